/*
 * Socket channel identifier pairing a channel name with a performance id.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class ChannelPerformanceSocket implements Serializable {
    public String channel;
    public int performance_id;
}
