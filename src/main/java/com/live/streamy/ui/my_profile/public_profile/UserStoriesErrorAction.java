/*
 * Routes a failed user-stories request to the presenter. The error is cast to Throwable and passed
 * to handleUserStoriesError, which hands it straight to the view's stories-failure callback.
 */
package com.live.streamy.ui.my_profile.public_profile;

import rx.functions.Action1;

final class UserStoriesErrorAction
        implements Action1 {

    private final PublicProfilePresenter presenter;

    private UserStoriesErrorAction(PublicProfilePresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 get(PublicProfilePresenter presenter) {
        return new UserStoriesErrorAction(presenter);
    }

    public static Action1 create(PublicProfilePresenter presenter) {
        return new UserStoriesErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleUserStoriesError((Throwable) o);
    }
}
