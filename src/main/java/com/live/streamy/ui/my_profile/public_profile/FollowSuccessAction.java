/*
 * Routes the reply of a successful follow request to the presenter. The emitted item is cast to a
 * Gson JsonObject and given to handleFollowSuccess, which ignores its content and only tells the
 * view that the follow succeeded.
 */
package com.live.streamy.ui.my_profile.public_profile;

import com.google.gson.JsonObject;

import rx.functions.Action1;

final class FollowSuccessAction
        implements Action1 {

    private final PublicProfilePresenter presenter;

    private FollowSuccessAction(PublicProfilePresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 get(PublicProfilePresenter presenter) {
        return new FollowSuccessAction(presenter);
    }

    public static Action1 create(PublicProfilePresenter presenter) {
        return new FollowSuccessAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleFollowSuccess((JsonObject) o);
    }
}
