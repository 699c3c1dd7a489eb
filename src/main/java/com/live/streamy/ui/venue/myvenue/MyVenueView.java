/*
 * Callbacks that a my-venue screen implements so results can be pushed to it. Most loads and
 * updates come as pairs: a success method carrying the loaded data or the updated Venue, and a
 * failure method carrying the Throwable. Loading, message, photo and gallery callbacks sit beside
 * them.
 */
package com.live.streamy.ui.venue.myvenue;

import android.net.Uri;

import com.live.streamy.models.Category;
import com.live.streamy.models.Gallery;
import com.live.streamy.models.Organizer;
import com.live.streamy.models.PaymentMethod;
import com.live.streamy.models.Venue;
import com.live.streamy.models.network.AreaItem;

import java.util.List;

public interface MyVenueView {
    void updatePaymentMethods(List<PaymentMethod> items);
    void showMyVenue(Organizer organizer);
    void showMessageLoadMyVenueError();
    void onUpdateVenueSuccess();
    void onUpdateVenueFailed(Throwable error);
    void onUpdateGmailSuccess(Venue venue);
    void onUpdateGmailFailed(Throwable error);
    void onUpdateFBSuccess(Venue venue);
    void onUpdateFBFailed(Throwable error);
    void onGetCategoriesFailed(Throwable error);
    void onGetCategoriesSuccess(List<Category> categories);
    void showErrorMessage(String message);
    void uploadVenuePhotoSuccess(Uri uri);
    void deleteGallerySuccess(int galleryId);
    void addVideo(Gallery gallery);
    void videoInvalid();
    void uploadGallerySuccess(Gallery gallery);
    //City
    void onGetListcitySuccess(List<AreaItem> list);
    void onGetListCityFailed(Throwable throwable);
    void onGetListDistrictSuccess(List<AreaItem> list);
    void onGetListDistrictFailed(Throwable throwable);
    void showLoading(String event);
    void hideLoading();
}
