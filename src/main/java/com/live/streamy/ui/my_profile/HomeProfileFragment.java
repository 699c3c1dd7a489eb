/*
 * Hosts one child profile screen and swaps it as the user navigates: a logged-in user first sees
 * their public profile, anyone else sees the settings screen. Both child fragments call back
 * through the two listener interfaces, which switch between them. currentFragment records the
 * child last placed in the container so activity results can be forwarded to it.
 */
package com.live.streamy.ui.my_profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.ui.my_profile.public_profile.PublicProfileFragment;
import com.live.streamy.utility.UserUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeProfileFragment extends Fragment implements
        PublicProfileFragment.PublicProfileFragmentListener,
        ProfileSettingFragment.ProfileFragmentListener {

    public boolean isUserLogin;

    /**
     * Set by every swap through changeFragment and the target of forwarded activity results.
     */
    private Fragment currentFragment;

    public HomeProfileFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        initOrRefreshUIProfile();
    }

    /**
     * Re-reads login state on each call, so after logging in or out the right child is chosen.
     */
    private void initOrRefreshUIProfile() {
        if (UserUtils.isUserLoggedIn(getActivity())) {
            currentFragment = getPublicProfileFragment();
        } else {
            currentFragment = getSettingFragment();
        }
        changeFragment(currentFragment);
    }

    private Fragment getPublicProfileFragment() {
        Fragment fragment = PublicProfileFragment.newInstance(this);
        Bundle bundle = new Bundle();
        // Passes the logged-in user's id under the "profile_id" key so the public profile shows
        // the user's own profile.
        bundle.putInt("profile_id", UserUtils.getUserId(getActivity()));
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment getSettingFragment() {
        return ProfileSettingFragment.newInstance(this);
    }

    private void changeFragment(Fragment nextFragment) {
        currentFragment = nextFragment;
        // Uses the child fragment manager and replace, so only one child occupies the container at
        // a time.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_home_profile_container, nextFragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Can be null if a result arrives before onViewCreated has built a child, so one is
        // created first; otherwise the next line would throw.
        if (currentFragment == null) {
            initOrRefreshUIProfile();
        }
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGoToSettingProfile() {
        changeFragment(getSettingFragment());
    }

    /**
     * Going back from the public profile rechecks login, so a logged-out user lands on settings.
     */
    @Override
    public void onActionPublicProfileBack() {
        initOrRefreshUIProfile();
    }

    /**
     * Going back from settings always returns to the public profile.
     */
    @Override
    public void onActionProfileBack() {
        changeFragment(getPublicProfileFragment());
    }
}
