/*
 * Sends conversation and friend-story requests through the ServerTask singleton's services and
 * hands each outcome to the ListConversationView given at construction. Every call subscribes on
 * the io scheduler and observes on the Android main thread, so view callbacks run on the UI
 * thread. Delete and notification toggles pass the caller's position back on success so the view
 * can update that row, while failures forward only the throwable.
 */
package com.live.streamy.ui.chat.list_conversation;

import android.util.Log;

import com.live.streamy.models.UserStory;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.search.SearchFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListConversationPresenter {
    /**
     * Receives every success and failure callback; it is set once in the constructor and used
     * without a null check.
     */
    public ListConversationView view;

    public ListConversationPresenter(ListConversationView view) {
        this.view = view;
    }

    public void getConversations() {
        ServerTask
                .getInstance()
                .getServices()
                .getConversations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.onGetConversationSuccess(response);
                }, throwable -> view.onGetConversationFailed(throwable));
    }

    public void getListFriendStory() {
        ServerTask
                .getInstance()
                .getServices()
                .getListFriendStory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Walks each story group and logs every UserStory under the search screen's
                    // tag; this is logging only, and the response reaches the view unchanged.
                    for (int i = 0; i < response.stories.size(); i++) {
                        for (UserStory data : response.stories.get(i).getUserFreindStories()
                        ) {
                            Log.d(SearchFragment.TAG, "getListFriendStory: " + data.toString());
                        }
                    }
                    Log.d(SearchFragment.TAG, "getListFriendStory: " + response.toString());
                    view.onGetFriendStorySuccess(response);
                }, throwable -> view.onGetFriendStoryFailed(throwable));
    }

    /**
     * Only id goes to the server; position is echoed back on success, e.g. deleteConversation(3,
     * 42) deletes conversation 42 and reports row 3.
     */
    public void deleteConversation(int position, int id) {
        ServerTask
                .getInstance()
                .getServices()
                .deleteConversation(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> view.onDeleteConversationSuccess(position), throwable -> view.onDeleteConversationFailed(throwable));
    }

    public void turnOffNotification(int position, int id) {
        ServerTask
                .getInstance()
                .getServices()
                .turnOffNotifyConversation(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> view.onTurnOffNotifySucess(position), throwable -> view.onTurnOffNotifyfailed(throwable));
    }

    /**
     * Mirrors turnOffNotification: id selects the conversation on the server, and position is
     * returned untouched on success.
     */
    public void turnOnNotification(int position, int id) {
        ServerTask
                .getInstance()
                .getServices()
                .turnOnNotifyConversation(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> view.onTurnOnNotifySuccess(position), throwable -> view.onTurnOnNotifyFailed(throwable));
    }
}
