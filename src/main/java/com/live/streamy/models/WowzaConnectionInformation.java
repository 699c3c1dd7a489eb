/*
 * Source connection details nested in WowzaLiveStreamItem: the primary_server key fills
 * hostAddress and host_port fills port, alongside application and stream name.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WowzaConnectionInformation implements Serializable {


    @SerializedName("application")
    public String application;
    @SerializedName("host_port")
    public int port;
    @SerializedName("primary_server")
    public String hostAddress;
    @SerializedName("stream_name")
    public String streamName;
}
