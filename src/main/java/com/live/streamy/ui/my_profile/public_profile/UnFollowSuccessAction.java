/*
 * Routes the reply of a successful unfollow request to the presenter. The item is cast to a Gson
 * JsonObject and given to handleUnFollowSuccess, which drops the body and only tells the view that
 * the unfollow succeeded.
 */
package com.live.streamy.ui.my_profile.public_profile;

import com.google.gson.JsonObject;

import rx.functions.Action1;

final class UnFollowSuccessAction
        implements Action1 {

    private final PublicProfilePresenter presenter;

    private UnFollowSuccessAction(PublicProfilePresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 get(PublicProfilePresenter presenter) {
        return new UnFollowSuccessAction(presenter);
    }

    public static Action1 create(PublicProfilePresenter presenter) {
        return new UnFollowSuccessAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleUnFollowSuccess((JsonObject) o);
    }
}
