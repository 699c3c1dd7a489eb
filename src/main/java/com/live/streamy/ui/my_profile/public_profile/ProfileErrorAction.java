/*
 * Routes a failed public-profile request to the presenter. The error that RxJava passes to call is
 * cast to Throwable and given to handleProfileError, which prints its stack trace and then reports
 * it to the view.
 */
package com.live.streamy.ui.my_profile.public_profile;

import rx.functions.Action1;

final class ProfileErrorAction
    implements Action1 {

    private final PublicProfilePresenter presenter;

    private ProfileErrorAction(PublicProfilePresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 get(PublicProfilePresenter presenter) {
        return new ProfileErrorAction(presenter);
    }

    public static Action1 create(PublicProfilePresenter presenter) {
        return new ProfileErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleProfileError((Throwable) o);
    }
}
