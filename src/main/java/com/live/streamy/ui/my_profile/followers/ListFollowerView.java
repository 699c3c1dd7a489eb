/*
 * Callbacks the presenter invokes on the main thread: list load outcomes, and follow or unfollow
 * outcomes keyed by adapter position.
 */
package com.live.streamy.ui.my_profile.followers;

import com.live.streamy.models.User;

import java.util.List;

public interface ListFollowerView {
    void onGetFollowersSuccess(List<User> followers);

    void onGetFollowersFailed(Throwable error);

    void onFollowUserSuccess(int position);

    void onFollowUserFailed(Throwable error);

    void onUnFollowSuccess(int position);

    void onUnFollowFailed(Throwable error);
}
