// Stand-in for the GoCoder SDK's WZBroadcastConfig (not served here): where a broadcast goes and
// what it sends.
package com.lanteza.gocoder.sdk.api.broadcast;

import com.lanteza.gocoder.sdk.api.devices.WZCameraView;

public class WZBroadcastConfig {
    private String hostAddress;
    private int portNumber = 1935;
    private String applicationName = "live";
    private String streamName;
    private WZCameraView videoBroadcaster;

    public WZBroadcastConfig() {
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public WZCameraView getVideoBroadcaster() {
        return videoBroadcaster;
    }

    /** The camera view whose camera the broadcast sends. */
    public void setVideoBroadcaster(WZCameraView videoBroadcaster) {
        this.videoBroadcaster = videoBroadcaster;
    }

    /** What is missing for a broadcast, or null when the configuration is complete. */
    public String validate() {
        if (hostAddress == null || hostAddress.trim().isEmpty()) {
            return "No host address was specified";
        }
        if (portNumber <= 0 || portNumber > 65535) {
            return "Invalid port number: " + portNumber;
        }
        if (applicationName == null || applicationName.trim().isEmpty()) {
            return "No application name was specified";
        }
        if (streamName == null || streamName.trim().isEmpty()) {
            return "No stream name was specified";
        }
        return null;
    }
}
