/*
 * Callbacks the presenter uses to report a finished gallery load or its failure.
 */
package com.live.streamy.ui.chat.gallery;

import com.live.streamy.models.ListGalleryConversationResponse;

public interface GalleryConversationView {
  void onGetGallerySuccess(ListGalleryConversationResponse response);
  void onGetGalleryFailed(Throwable e);
}
