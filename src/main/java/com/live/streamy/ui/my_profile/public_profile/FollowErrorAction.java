/*
 * Routes the error of a follow request to the presenter. RxJava passes the failure to call, which
 * casts it to Throwable and hands it to handleFollowError; that method forwards it to the view's
 * follow-failure callback.
 */
package com.live.streamy.ui.my_profile.public_profile;

import rx.functions.Action1;

final class FollowErrorAction
        implements Action1 {

    private final PublicProfilePresenter presenter;

    private FollowErrorAction(PublicProfilePresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 get(PublicProfilePresenter presenter) {
        return new FollowErrorAction(presenter);
    }

    public static Action1 create(PublicProfilePresenter presenter) {
        return new FollowErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleFollowError((Throwable) o);
    }
}
