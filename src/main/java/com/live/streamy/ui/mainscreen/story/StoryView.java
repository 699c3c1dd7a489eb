/*
 * Callbacks that StoryPresenter uses on the main thread to deliver the results or errors of its
 * three requests and to toggle the loading indicator and the loading dialog.
 */
package com.live.streamy.ui.mainscreen.story;

import com.live.streamy.models.Event;
import com.live.streamy.models.Story;
import com.live.streamy.models.VenueStories;

import java.util.List;

public interface StoryView {

  void onGetStoriesSuccess(List<VenueStories> list);

  void onGetStoriesFailed(Throwable error);

  void onGetMyEventsSuccess(List<Event> events);

  void onGetMyEventFailed(Throwable e);

  void onUploadStorySuccess(Story response);

  void onUpLoadStoryFailed(Throwable e);

  void showLoadingDialog();

  void hideLoadingDialog();

  void showLoading();

  void hideLoading();
}
