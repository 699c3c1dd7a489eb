/*
 * Sends follow and unfollow requests for a user id through the app's ServerTask service. Requests
 * run on the IO scheduler, and results are delivered on the Android main thread to the
 * ListUserfavouriteView given in the constructor. The list position passes through unchanged so
 * the view can update the matching row.
 */
package com.live.streamy.ui.user_favourite;

import com.google.gson.JsonObject;
import com.live.streamy.network.ServerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListUserFavouritePresenter {

    private ListUserfavouriteView view;

    public ListUserFavouritePresenter(ListUserfavouriteView view) {
        this.view = view;
    }

    public void followUser(final int position, long userId) {
        JsonObject params = new JsonObject();
        // The request body is a JSON object such as {"user_id": 42}.
        params.addProperty("user_id", userId);
        ServerTask.getInstance().getServices().followUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            view.onFollowUserSuccess(position);
                        },
                        throwable -> {
                            view.onFollowUserFailed(throwable);
                        });
    }

    public void unFollowUser(final int position, long userId) {
        JsonObject params = new JsonObject();
        params.addProperty("user_id", userId);
        ServerTask.getInstance().getServices().unfollowUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            view.onUnFollowSuccess(position);
                        },
                        throwable -> {
                            view.onUnFollowFailed(throwable);
                        }
                );
    }

}
