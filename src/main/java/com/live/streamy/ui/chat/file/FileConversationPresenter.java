/*
 * Fetches a conversation's files from the server on the io scheduler. The response or error
 * reaches the view on the Android main thread, so the callbacks may touch widgets.
 */
package com.live.streamy.ui.chat.file;

import com.live.streamy.network.ServerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileConversationPresenter {

  private FileConversationView view;
  public FileConversationPresenter(FileConversationView view) {
    this.view = view;
  }

  public void getFileConversation(int conversationId) {
    ServerTask.getInstance().getServices().getFilesConversation(conversationId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
            view.onGetFileSuccess(response);
          },
          throwable -> view.onGetFileFailed(throwable));
  }
}
