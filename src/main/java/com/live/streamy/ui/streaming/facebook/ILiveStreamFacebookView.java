/*
 * Screen callbacks the presenter drives: stream to an RTMP address, stop, leave, show views and
 * status.
 */
package com.live.streamy.ui.streaming.facebook;

public interface ILiveStreamFacebookView {
    void enabledLiveStream(String rtmpStream);

    void stopLiveStream();

    void backToPrevious();

    void showStreamViews(int views);

    void showStreamStatus(String status);
}
