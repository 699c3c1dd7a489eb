/*
 * Callbacks that the presenter invokes on the main thread with the outcome of each of its four
 * requests, one success and one failure method per request. The follow and unfollow successes
 * carry no data.
 */
package com.live.streamy.ui.my_profile.public_profile;

import com.live.streamy.models.ProfileResponse;
import com.live.streamy.models.UserStory;

import java.util.List;

public interface PublicProfileView {

    void onGetPublicProfileSuccess(ProfileResponse profile);

    void onGetPublicProfileFailed(Throwable throwable);

    void onFollowUserSuccess();

    void onFollowUserFailed(Throwable throwable);

    void onUnFollowSuccess();

    void onUnFollowFailed(Throwable throwable);

    void onGetUserStoriesSuccess(List<UserStory> list);

    void onGetUserStoriesFailed(Throwable throwable);
}
