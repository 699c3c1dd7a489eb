/*
 * Hosts a PublicProfileFragment in its container, passing the profile id from the launching intent
 * (0 if absent) and always marking the profile as opened from a list. It is the fragment's
 * listener: back finishes the activity and the setting callback does nothing.
 */
package com.live.streamy.ui.my_profile.public_profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.live.streamy.R;

public class PublicProfileActivity extends AppCompatActivity implements PublicProfileFragment.PublicProfileFragmentListener {
    public static final String PROFILE_ID = "profile_id";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_profile);
        ButterKnife.bind(this);

        // newInstance gives the fragment this activity as its listener; if the system recreates
        // the fragment, its onAttach finds this activity through the context instead.
        final PublicProfileFragment publicProfileFragment = PublicProfileFragment.newInstance(this);
        final Bundle bundle = new Bundle();
        bundle.putInt(PROFILE_ID, getIntent().getIntExtra(PROFILE_ID, 0));
        bundle.putBoolean(PublicProfileFragment.IS_VIEW_PROFILE_FROM_LIST, true);
        publicProfileFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_public_profile_container, publicProfileFragment).commit();
    }

    @Override
    public void onActionPublicProfileBack() {
        finish();
    }

    @Override
    public void onGoToSettingProfile() {
        // Do nothing, don't have setting in this page
    }
}
