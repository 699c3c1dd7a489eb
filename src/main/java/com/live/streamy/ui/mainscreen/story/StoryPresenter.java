/*
 * Loads stories and events from the server and uploads a video story for an event, reporting each
 * result to a StoryView. Each request runs on the io scheduler, delivers its outcome on the
 * Android main thread and is kept in one shared Subscription field, which onStop unsubscribes.
 * loadStories and uploadEventStory show the loading indicator first and hide it on success or
 * error. getMyEvent hides the loading dialog in both outcomes.
 */
package com.live.streamy.ui.mainscreen.story;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.GalleryRequestBody;
import com.live.streamy.models.GalleryRequestObject;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.ImageUtil;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoryPresenter {
  private DatabaseManager mDatabaseManager;

  private StoryView storyView;
  private Context mContext;

  /**
   * Holds only the most recent request; a new request replaces it, and onStop cancels whichever
   * one is held.
   */
  private Subscription subscription;

  public StoryPresenter(Context context, StoryView storyView) {
    this.storyView = storyView;
    this.mContext = context;
    mDatabaseManager = DatabaseManager.getInstance();
  }

  public void onStop() {
    unSubscribeSubscription(this.subscription);
  }

  /**
   * Checks for null because onStop may run before any request has been started.
   */
  private void unSubscribeSubscription(Subscription subscription) {
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  public void loadStories() {
    storyView.showLoading();
    this.subscription = ServerTask.getInstance()
        .getServices()
        .getStories()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          storyView.hideLoading();
          storyView.onGetStoriesSuccess(response.getVenueStories());
        }, e -> {
          storyView.hideLoading();
          storyView.onGetStoriesFailed(e);
        });
  }

  public void getMyEvent() {
    Map<String, String> param = new HashMap<>();
    this.subscription = ServerTask.getInstance()
        .getServices()
        .getMyEvents(param)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          storyView.hideLoadingDialog();
          storyView.onGetMyEventsSuccess(response.events);
        }, e -> {
          storyView.hideLoadingDialog();
          storyView.onGetMyEventFailed(e);
        });
  }

  public void uploadEventStory(Uri imageUri, long eventId) {
    storyView.showLoading();
    GalleryRequestBody gallaryBody = new GalleryRequestBody();
    gallaryBody.gallery = new GalleryRequestObject();
    try {
      String name = ImageUtil.getFileNameFromURI(mContext, imageUri);
      // When no file name can be read for the URI, the current time in milliseconds followed by
      // .mp4 is used, so the multipart part always has a filename.
      if (TextUtils.isEmpty(name)){
        name = String.valueOf(DateTime.now().getMillis()) + ".mp4";
      }
      Log.d("StoryVideo", name);
      // The file is streamed as the request is written and sent as form part "resource", always
      // typed video/mp4.
      MultipartBody.Part postImage = MultipartBody.Part.createFormData("resource",
          name,
          ImageUtil.getRequestBodyFromUri(mContext, imageUri, MediaType.parse("video/mp4")));
      // A second part carries the plain-text type value "video" alongside the file.
      RequestBody typeRequestBody = RequestBody.create(MediaType.parse("text/plain"), "video");

      this.subscription = ServerTask.getInstance().getServices().uploadEventStory(eventId, postImage, typeRequestBody)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(response -> {
            storyView.hideLoading();
            storyView.onUploadStorySuccess(response);
          }, e -> {
            storyView.hideLoading();
            storyView.onUpLoadStoryFailed(e);
          });

    } catch (FileNotFoundException e) {
      // Reached when either ImageUtil call throws FileNotFoundException; only the loading
      // indicator is hidden and no request is sent.
      e.printStackTrace();
      storyView.hideLoading();
    }

  }
}
