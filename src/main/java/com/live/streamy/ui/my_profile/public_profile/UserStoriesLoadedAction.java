/*
 * Routes a user-stories reply to the presenter. The item is cast to UserStoryResponse and given to
 * handleUserStoriesLoaded, which passes its story list to the view. If the response is null, the
 * view gets nothing.
 */
package com.live.streamy.ui.my_profile.public_profile;

import com.live.streamy.models.UserStoryResponse;

import rx.functions.Action1;

final class UserStoriesLoadedAction
        implements Action1 {

    private final PublicProfilePresenter presenter;

    private UserStoriesLoadedAction(PublicProfilePresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 get(PublicProfilePresenter presenter) {
        return new UserStoriesLoadedAction(presenter);
    }

    public static Action1 create(PublicProfilePresenter presenter) {
        return new UserStoriesLoadedAction(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleUserStoriesLoaded((UserStoryResponse) o);
    }
}
