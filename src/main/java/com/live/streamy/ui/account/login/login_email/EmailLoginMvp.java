/*
 * Defines the email-login view, an IAccountListener with keyboard and error hiding added, and the
 * presenter's single loginRequest call.
 */
package com.live.streamy.ui.account.login.login_email;

import com.live.streamy.ui.account.IAccountListener;

public interface EmailLoginMvp {
    interface FbGmailLoginView extends IAccountListener {
        void hideKeyboard();

        @Override
        void hideError();
    }

    interface FbGmailLoginPresenter {
        void loginRequest(String email, String password);
    }
}
