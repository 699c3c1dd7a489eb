/*
 * Callbacks a gallery screen implements so the presenter can show items, a loading indicator, and
 * the results of fetch, upload and delete requests, mostly delivered on the main thread.
 */
package com.live.streamy.events.gallery;

import com.live.streamy.models.Gallery;

import java.util.List;

public interface EventGalleryView {
    void setGalleryItems(int page, List<Gallery> galleries);
    void setCanAdd(boolean canAdd);
    void addGalleryItem(Gallery gallery);
    void showUploadPhotoSuccessfulMessage();
    void showUnsupportedImageFormatError();
    void showFailToUploadPhotoError(Throwable error);
    void showFailToGetGallery(Throwable error);
    void showLoadingProgress();
    void hideLoadingProgress();
    void onRemoveEventGalleryFail(Throwable error);
    void onRemoveEventGallerySuccess(int eventPositionInList);
    void onAuthenticateFailed();
}
