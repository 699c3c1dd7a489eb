/*
 * Callbacks the presenter uses to report a finished file load or its failure.
 */
package com.live.streamy.ui.chat.file;

import com.live.streamy.models.ListFileConversationResponse;

public interface FileConversationView {
  void onGetFileSuccess(ListFileConversationResponse response);
  void onGetFileFailed(Throwable e);
}
