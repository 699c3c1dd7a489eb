/*
 * Callbacks the presenter uses to report user-list requests back to the screen, with a success and
 * a failure method for each request kind.
 */
package com.live.streamy.ui.chat.list_user;

import com.live.streamy.models.ListUserResponse;

public interface ListUserView {
    void onGetUserByNameSuccess(ListUserResponse listUserResponse);

    void onGetUserByNameFailed(Throwable e);

    void onGetListUserChatSuccess(ListUserResponse listUserResponse);

    void onGetListUserChatFailed(Throwable e);
}
