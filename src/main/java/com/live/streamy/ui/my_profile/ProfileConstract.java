/*
 * Pairs the profile screen and its presenter: the presenter loads the profile, the view shows
 * loading state and the result.
 */
package com.live.streamy.ui.my_profile;

import com.live.streamy.models.User;

public interface ProfileConstract {

    interface View {
        void showLoading();

        void hideLoading();

        void onLoadProfileSuccess(User user);

        void onLoadProfileFailed(String message);
    }

    interface Presenter {
        void getProfile();
    }
}
