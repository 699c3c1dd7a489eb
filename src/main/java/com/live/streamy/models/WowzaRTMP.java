/*
 * One RTMP playback entry, a name and a URL matched by field name.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class WowzaRTMP implements Serializable {


    public String name;
    public String url;
}
