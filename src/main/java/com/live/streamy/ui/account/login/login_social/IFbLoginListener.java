/*
 * Callbacks for the presenter's Facebook sign-in results.
 */
package com.live.streamy.ui.account.login.login_social;

public interface IFbLoginListener {

    void onFacebookLoginSuccess();

    /**
     * Called by the presenter on a Facebook SDK error, not on a user cancel.
     */
    void onFacebookLoginCancel();

    void onFacebookLoginUserCancel();
}
