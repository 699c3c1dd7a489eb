/*
 * Callbacks the presenter invokes on the main thread, one success and one failure method per
 * request. Success methods that take a position receive the list index the caller passed alongside
 * the conversation id.
 */
package com.live.streamy.ui.chat.list_conversation;

import com.live.streamy.models.ListConversationResponse;
import com.live.streamy.models.UserFriendStoryResponse;

public interface ListConversationView {

    //Using for get list conversation And Get list Story
    void onGetConversationSuccess(ListConversationResponse response);

    void onGetConversationFailed(Throwable throwable);

    void onGetFriendStorySuccess(UserFriendStoryResponse response);

    void onGetFriendStoryFailed(Throwable throwable);

    void onDeleteConversationSuccess(int position);

    void onDeleteConversationFailed(Throwable throwable);

    void onTurnOffNotifySucess(int position);

    void onTurnOffNotifyfailed(Throwable throwable);

    void onTurnOnNotifySuccess(int position);

    void onTurnOnNotifyFailed(Throwable throwable);
}
