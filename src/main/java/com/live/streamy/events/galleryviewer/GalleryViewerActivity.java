/*
 * Shows a swipeable set of gallery images, starting at a chosen page. A caller builds the launch
 * intent with newIntent, which wraps the list with Parceler. onCreate unwraps the list, hands it
 * and the start index to the presenter, and setupViewPager then reads both back from the presenter
 * to fill the pager. The back button closes the screen with a slide animation, and each pause
 * clears the presenter's subscriptions.
 */
package com.live.streamy.events.galleryviewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.Gallery;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.venue.detail.GalleryPagerAdapter;

import java.util.List;

import org.parceler.Parcels;

public class GalleryViewerActivity extends BaseActivity implements GalleryViewerView {
    public static final String TAG = "GalleryViewerActivity";
    public static final String GALLERIES = "galleries";
    public static final String FOCUS_INDEX = "focus index";

    @BindView(R.id.vp_gallery) ViewPager mVPGallery;

    GalleryViewerPresenter mPresenter;

    GalleryPagerAdapter mGalleryPagerAdapter;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_viewer);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Parcels.unwrap reverses the Parcels.wrap done in newIntent, so the extra has to be put
        // there under GALLERIES.
        List<Gallery> galleries = Parcels.unwrap(intent.getParcelableExtra(GALLERIES));
        // A launch intent without the index opens on the first page.
        int focusIndex = intent.getIntExtra(FOCUS_INDEX, 0);

        mPresenter = new GalleryViewerPresenter(this, this);
        mPresenter.setGalleries(galleries);
        mPresenter.setFocusIndex(focusIndex);

        // Runs last because it reads the galleries and the index back from the presenter, which
        // are set just above.
        setupViewPager();
    }

    public void setupViewPager() {
        mGalleryPagerAdapter = new GalleryPagerAdapter(this, mPresenter.getGalleries());

        mVPGallery.setAdapter(mGalleryPagerAdapter);
        mVPGallery.setCurrentItem(mPresenter.getFocusIndex());
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onPause() {
        mPresenter.clearOnPauseSubscription();

        super.onPause();
    }

    public static Intent newIntent(Context context, List<Gallery> galleries, int focusIndex) {
        Intent intent = new Intent(context, GalleryViewerActivity.class);
        intent.putExtra(GALLERIES, Parcels.wrap(galleries));
        intent.putExtra(FOCUS_INDEX, focusIndex);
        return intent;
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
        // Called right after finish, so the two animations apply to this screen closing instead of
        // the default transition.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
