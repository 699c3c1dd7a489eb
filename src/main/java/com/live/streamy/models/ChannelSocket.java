/*
 * Socket command message whose identifier names the target channel and performance.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class ChannelSocket implements Serializable {
    public String command;
    public ChannelPerformanceSocket identifier;
}
