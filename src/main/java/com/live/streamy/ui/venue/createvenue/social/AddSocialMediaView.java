/*
 * Callbacks the presenter uses to drive the screen: loading state, submit outcome and Facebook
 * login results.
 */
package com.live.streamy.ui.venue.createvenue.social;

import com.live.streamy.models.APIError;
import com.live.streamy.models.Venue;

public interface AddSocialMediaView {
    void showLoading();

    void hideLoading();

    void onCreateVenueSuccess(Venue venue);

    void onError(APIError apiError);

    void onNetworkError();

    void onFacebookLoginCancel(String error);

    void onFacebookLoginUserCancel();

    void onFacebookLoginComplete(String fbAccessToken);
}
