/*
 * Declares the contract between the profile detail screen and its presenter: the presenter offers
 * four requests, and the view receives loading toggles plus a success and a failure callback for
 * each request.
 */
package com.live.streamy.ui.my_profile.detail;

import android.content.Context;
import android.net.Uri;

import com.live.streamy.models.User;

public interface MyProfileConstract {
    interface View {
        void showLoading();

        void hideLoading();

        void onLoadProfileSuccess(User user);

        void onLoadProfileFailed(String message);

        void onUpdateProfileSuccess(User user);

        void onUpdateProfileFailed(String message);

        void onUploadAvatarSuccess();

        void onUploadAvatarFailed(Throwable e);

        void onLogoutFailed();

        void onLogoutSucess();
    }

    /**
     * Implemented by MyProfilePresenter, which reports every result back through View.
     */
    interface Presenter {
        void getProfile();

        void updateProfile(User user);

        void uploadAvatar(Uri imgUri, Context context);

        void logout();
    }
}
