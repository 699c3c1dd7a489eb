/*
 * Implements the profile presenter contract, keeping a reference to the view given to its
 * constructor.
 */
package com.live.streamy.ui.my_profile;

public class ProfilePresenter implements ProfileConstract.Presenter {

    private ProfileConstract.View mView;

    public ProfilePresenter(ProfileConstract.View view) {
        mView = view;
    }

    @Override
    public void getProfile() {

    }
}
