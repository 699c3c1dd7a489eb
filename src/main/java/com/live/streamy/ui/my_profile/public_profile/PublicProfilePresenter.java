/*
 * Runs the public-profile screen's four server requests through the shared ServerTask service:
 * loading a profile, following, unfollowing and loading a user's stories. Each request subscribes
 * on the IO scheduler and observes on the Android main thread, so the network call stays off the
 * UI thread while results arrive where the view may touch widgets. Results come back through small
 * Action1 classes that call the package-private handle methods. Each handler then forwards to one
 * PublicProfileView callback.
 */
package com.live.streamy.ui.my_profile.public_profile;

import android.util.Log;

import com.google.gson.JsonObject;
import com.live.streamy.models.ProfileResponse;
import com.live.streamy.models.UserStoryResponse;
import com.live.streamy.network.ServerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublicProfilePresenter {
    private PublicProfileView view;

    public PublicProfilePresenter(PublicProfileView view) {
        this.view = view;
    }

    public void getPublicProfile(long id) {
        ServerTask.getInstance().getServices()
                .getPublicProfile(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProfileLoadedAction.create(this),
                        ProfileErrorAction.create(this));
    }

    /**
     * Package-private so that the Action1 classes in this package can call it.
     */
    final void handleProfileLoaded(ProfileResponse response) {
        view.onGetPublicProfileSuccess(response);
    }

    final void handleProfileError(Throwable throwable) {
        throwable.printStackTrace();
        view.onGetPublicProfileFailed(throwable);
    }

    /**
     * The request body is a JSON object with a single user_id field; for example, id 42 gives
     * {"user_id":42}. unFollowUser builds the same shape.
     */
    public void followUser(long id) {
        JsonObject bodyObj = new JsonObject();
        bodyObj.addProperty("user_id", id);
        ServerTask.getInstance().getServices()
                .followUser(bodyObj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FollowSuccessAction.create(this),
                        FollowErrorAction.create(this));
    }

    final void handleFollowSuccess(JsonObject jsonObject) {
        view.onFollowUserSuccess();
    }

    final void handleFollowError(Throwable throwable) {
        view.onFollowUserFailed(throwable);
    }

    public void unFollowUser(long id) {
        JsonObject bodyObj = new JsonObject();
        bodyObj.addProperty("user_id", id);
        ServerTask.getInstance().getServices()
                .unfollowUser(bodyObj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UnFollowSuccessAction.create(this),
                        UnFollowErrorAction.create(this));
    }

    final void handleUnFollowSuccess(JsonObject jsonObject) {
        view.onUnFollowSuccess();
    }

    final void handleUnFollowError(Throwable throwable) {
        view.onUnFollowFailed(throwable);
    }

    public void getUserStories(int id){
        Log.d("userid",id+"");
        ServerTask.getInstance().getServices()
                .getUserStories(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserStoriesLoadedAction.create(this),
                        UserStoriesErrorAction.create(this));
    }

    /**
     * A null response is dropped without calling either view method, so the view gets no callback.
     * An empty story list is still passed on; only the debug log of the first story's resourceType
     * is skipped.
     */
    final void handleUserStoriesLoaded(UserStoryResponse response){
        if(response != null) {
            if (!response.stories.isEmpty())
                Log.d("userid",response.stories.get(0).resourceType+"");
            view.onGetUserStoriesSuccess(response.stories);
        }
    }
    final void handleUserStoriesError(Throwable throwable)
    {
        view.onGetUserStoriesFailed(throwable);
    }


}
