/*
 * Class with one package-private method that takes an event id string.
 */
package com.live.streamy.ui.streaming.facebook.viewstreaming;

public class ViewStreamingPresenter {

    void retrieveLiveStreamRtmp(String eventID)
    {
    }
}
