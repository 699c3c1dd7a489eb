/*
 * Callbacks the presenter drives: loading starts and stops, then either an event list or an error
 * is shown.
 */
package com.live.streamy.events.livestream;

import com.live.streamy.models.Event;

import java.util.List;

public interface EventLiveStreamView {

    void startLoading();
    void stopLoading();
    void displayEventList(List<Event> events);
    void displayError(Throwable error);
}
