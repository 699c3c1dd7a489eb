/*
 * Contract for the login screen: view callbacks for loading, network and system errors and
 * clearing profile data, plus an empty presenter interface.
 */
package com.live.streamy.ui.account.login;

import com.live.streamy.models.APIError;

public interface UserLoginMvp {
    interface UserLoginView {
        void showLoading();

        void hideLoading();

        void displayNetworkError();

        void clearProfileData();

        void displaySystemError(APIError e);
    }

    interface PresenterOps {

    }
}
