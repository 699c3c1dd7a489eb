/*
 * Screen callbacks the presenter uses to show events or errors, start login, and begin a live
 * stream, possibly with a null url.
 */
package com.live.streamy.events.myevent;

import android.app.Activity;

import com.live.streamy.models.Event;

import java.util.List;

public interface MyEventsView {

  void addEventsData(List<Event> events);

  void showGetEventsErrorMessage();

  Activity getActivity();

  void postLiveStream(String url);
}
