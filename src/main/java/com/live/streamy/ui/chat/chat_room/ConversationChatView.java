/*
 * Callbacks the presenter calls on the main thread, one success and one failure method for each
 * request, plus the Context it uses to open attachment URIs.
 */
package com.live.streamy.ui.chat.chat_room;

import android.content.Context;

import com.live.streamy.models.Conversation;
import com.live.streamy.models.ListChatMessageResponse;

public interface ConversationChatView {
    Context getViewContext();

    void onCreateConversationSuccess(Conversation conversation);
    void onCreateConversationFailed(Throwable throwable);

    void onShowConversationSuccess(Conversation conversation);
    void onShowConversationFailed(Throwable throwable);

    void onGetMessageHistorySuccess(ListChatMessageResponse response);
    void onGetMessageHistoryFailed(Throwable throwable);

    /**
     * Used by both send methods for network errors and unreadable files.
     */
    void onPostFileFailed(Throwable throwable);
}
