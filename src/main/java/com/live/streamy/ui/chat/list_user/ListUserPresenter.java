/*
 * Fetches user lists from the server through ServerTask's services and reports the results to
 * ListUserView. Follow and unfollow handling comes from ListUserFavouritePresenter, which receives
 * the favourite view. Each request runs on the io scheduler and delivers its result on the Android
 * main thread.
 */
package com.live.streamy.ui.chat.list_user;

import com.live.streamy.models.ListUserResponse;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.user_favourite.ListUserFavouritePresenter;
import com.live.streamy.ui.user_favourite.ListUserfavouriteView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListUserPresenter extends ListUserFavouritePresenter {
    private ListUserView listUserView;

    public ListUserPresenter(ListUserView chatView, ListUserfavouriteView listUserFavouriteView) {
        super(listUserFavouriteView);
        this.listUserView = chatView;
    }

    /**
     * Each call subscribes anew, so overlapping searches each report back, and the one that
     * finishes last decides what the list shows.
     */
    public void searchUserByName(String name) {
        ServerTask.getInstance().getServices()
                .searchUserByName(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (listUserResponse) -> listUserView.onGetUserByNameSuccess(listUserResponse),
                        (error) -> listUserView.onGetUserByNameFailed(error)
                );
    }

    /**
     * Both outcomes are delivered to the by-name callbacks, which the fragment also passes to
     * updateNewListUserData.
     */
    public void getListUserChat() {
        ServerTask.getInstance().getServices()
                .getListUserChat()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (listUserResponse) -> listUserView.onGetUserByNameSuccess(listUserResponse),
                        (error) -> listUserView.onGetUserByNameFailed(error)
                );
    }
}
