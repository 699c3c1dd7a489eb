/*
 * Fetches a conversation's gallery from the server on the io scheduler. The response or error is
 * delivered to the view on the Android main thread, so the callbacks may update widgets.
 */
package com.live.streamy.ui.chat.gallery;

import com.live.streamy.network.ServerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GalleryConversationPresenter {

  private GalleryConversationView view;
  public GalleryConversationPresenter(GalleryConversationView view) {
    this.view = view;
  }

  public void getGalleryConversation(int conversationId) {
    ServerTask.getInstance().getServices().getGalleryConversation(conversationId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
            view.onGetGallerySuccess(response);
          },
          throwable -> view.onGetGalleryFailed(throwable));
  }
}
