/*
 * Routes a loaded public profile to the presenter. Each item the profile request emits is cast to
 * ProfileResponse and passed to handleProfileLoaded, which hands it unchanged to the view's
 * success callback. An item of any other type fails the cast with a ClassCastException.
 */
package com.live.streamy.ui.my_profile.public_profile;

import com.live.streamy.models.ProfileResponse;

import rx.functions.Action1;

final class ProfileLoadedAction
    implements Action1 {

    private final PublicProfilePresenter presenter;

    private ProfileLoadedAction(PublicProfilePresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 get(PublicProfilePresenter presenter) {
        return new ProfileLoadedAction(presenter);
    }

    public static Action1 create(PublicProfilePresenter presenter) {
        return new ProfileLoadedAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleProfileLoaded((ProfileResponse) o);
    }
}
