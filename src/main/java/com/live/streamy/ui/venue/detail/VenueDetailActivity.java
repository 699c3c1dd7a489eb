/*
 * Shows the detail screen for one venue, whose id travels in the launch intent. getIntent(Context,
 * long) stores the id under VENUE_ID, and onCreate reads it back with 0 as the default. onCreate
 * then places a VenueDetailFragment built from that id into frame_layout. The iv_back image closes
 * the screen with a slide animation.
 */
package com.live.streamy.ui.venue.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.ui.BaseActivity;

public class VenueDetailActivity extends BaseActivity {

    /**
     * Intent extra key shared by getIntent(Context, long) and onCreate. VenueDetailFragment has a
     * key with the same text, but that one is used for fragment arguments, not intents.
     */
    public static final String VENUE_ID = "venue id";

    @BindView(R.id.iv_back) ImageView btnBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_venue_detail);
        // Binding must come after setContentView, so that iv_back exists in the inflated layout
        // when btnBack is looked up.
        ButterKnife.bind(this);

        /* set first fragment that we need to show */
        long venueId = getIntent().getLongExtra(VENUE_ID, 0);
        // A missing extra gives id 0, and that 0 is passed on to the fragment unchanged.
        VenueDetailFragment fragment = VenueDetailFragment.newInstance(venueId);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out whatever is already in frame_layout, so each onCreate leaves exactly
        // one detail fragment there.
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.commit();
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
        // Called right after finish so that it sets this exit's animation: left_in for the screen
        // returning, right_out for this one.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The id is stored as a long, which matches the getLongExtra call in onCreate.
     */
    public static Intent getIntent(Context context, long venueIdDiscover) {
        Intent intent = new Intent(context, VenueDetailActivity.class);
        intent.putExtra(VENUE_ID, venueIdDiscover);
        return intent;
    }
}
