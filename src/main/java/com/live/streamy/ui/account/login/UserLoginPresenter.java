/*
 * Keeps the UserLoginView passed to its constructor and exposes a TAG constant; none of its shown
 * code calls the view.
 */
package com.live.streamy.ui.account.login;

import com.live.streamy.ui.account.BaseAccountActivity;

public class UserLoginPresenter implements UserLoginMvp.PresenterOps {
    /**
     * TAG takes the simple name of BaseAccountActivity, not of this class.
     */
    public static final String TAG = BaseAccountActivity.class.getSimpleName();

    private UserLoginMvp.UserLoginView mView;

    public UserLoginPresenter(UserLoginMvp.UserLoginView view) {
        mView = view;
    }

    private void updateProfileUI(final String uriAvatar, String uriCover) {
    }
}
