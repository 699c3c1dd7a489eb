/*
 * Sends follower-related REST calls through the ServerTask singleton. Each call subscribes on the
 * RxJava io scheduler and observes on the Android main thread, so the view callbacks can touch UI.
 * Both list fetches report through onGetFollowersSuccess or onGetFollowersFailed. Follow and
 * unfollow return the caller's position unchanged. The only state held is the view reference.
 */
package com.live.streamy.ui.my_profile.followers;

import com.google.gson.JsonObject;
import com.live.streamy.network.ServerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListFollowerPresenter {
    public ListFollowerView view;

    public ListFollowerPresenter(ListFollowerView view) {
        this.view = view;
    }

    public void getListFollowers(int userId) {
        ServerTask.getInstance().getServices()
                .getFollowers(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // A null response triggers no callback at all, so the activity's
                            // loading view stays visible.
                            if (response != null) {
                                view.onGetFollowersSuccess(response.followers);
                            }
                        },
                        error -> view.onGetFollowersFailed(error));
    }

    public void getListFollowing(int userId) {
        ServerTask.getInstance().getServices()
                .getFollowing(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            if (response != null) {
                                // The following list goes through the same success callback as
                                // followers, so the activity treats both lists the same way.
                                view.onGetFollowersSuccess(response.following);
                            }
                        },
                        error -> view.onGetFollowersFailed(error));
    }

    public void followUser(final int position, int userId) {
        // The request body carries only the target id; for example, userId 42 gives
        // {"user_id":42}.
        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("user_id", userId);
        ServerTask.getInstance().getServices()
                .followUser(bodyJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.onFollowUserSuccess(position),
                        error -> view.onFollowUserFailed(error));
    }

    public void unFollowUser(final int position, int userId) {
        JsonObject bodyJson = new JsonObject();
        // Same body shape as followUser, sent to the unfollow endpoint.
        bodyJson.addProperty("user_id", userId);
        ServerTask.getInstance().getServices()
                .unfollowUser(bodyJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.onUnFollowSuccess(position),
                        error -> view.onUnFollowFailed(error));
    }
}
