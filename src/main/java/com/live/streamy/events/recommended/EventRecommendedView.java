/*
 * Callbacks the presenter drives: startLoading before each request, then stopLoading followed by
 * either displayEventList or displayError.
 */
package com.live.streamy.events.recommended;

import com.live.streamy.models.Event;

import java.util.List;

public interface EventRecommendedView {

    void startLoading();

    void stopLoading();

    void displayEventList(List<Event> events);

    void displayError(Throwable throwable);
}
