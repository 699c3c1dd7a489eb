/*
 * Routes a failed unfollow request to the presenter. The error is cast to Throwable and passed to
 * handleUnFollowError, which forwards it to the view's unfollow-failure callback without logging
 * it.
 */
package com.live.streamy.ui.my_profile.public_profile;

import rx.functions.Action1;

final class UnFollowErrorAction
        implements Action1 {

    private final PublicProfilePresenter presenter;

    private UnFollowErrorAction(PublicProfilePresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 get(PublicProfilePresenter presenter) {
        return new UnFollowErrorAction(presenter);
    }

    public static Action1 create(PublicProfilePresenter presenter) {
        return new UnFollowErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleUnFollowError((Throwable) o);
    }
}
