/*
 * Contracts between the social-login fragment and its presenter; the view side merges account
 * results with Facebook SDK outcome callbacks.
 */
package com.live.streamy.ui.account.login.login_social;

import android.content.Intent;

import com.live.streamy.ui.account.IAccountListener;

public interface FbGmailLoginMvp {

    interface FbGmailLoginPresenter {

        /**
         * Receives every activity result that is not a Google sign-in result.
         */
        void onResultFacebookCallback(int requestCode, int resultCode, Intent data);

        void loginGooglePlusRequest(String idToken);
    }

    interface FbGmailLoginView extends IAccountListener, IFbLoginListener {
    }
}
