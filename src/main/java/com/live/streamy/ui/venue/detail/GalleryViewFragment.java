/*
 * Shows a paged gallery of venue or event media with a dot indicator, an empty-state panel and
 * auto-advance. Callers set venue or galleries, galleryType and isFullScreenPhoto before the view
 * is created, because onCreateView reads them once. As the adapter builds each video page, its
 * playback position is saved per URL and restored on rebuild. The expand control opens a
 * full-screen player for result, and the position it returns is seeked back into the current page.
 * A timer advances pages every four seconds until onDestroyView cancels it.
 */
package com.live.streamy.ui.venue.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.Gallery;
import com.live.streamy.models.Venue;
import com.live.streamy.ui.video.CustomVideoControlsMobile;
import com.live.streamy.ui.video.VideoPlayerViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class GalleryViewFragment extends Fragment {
    /**
     * GALLERY_EVENT reads the galleries list; any other galleryType, including the default 0,
     * reads venue.
     */
    public static final int GALLERY_EVENT = 1;
    public static final int GALLERY_VENUE = 0;
    public static final String GALLERY_TYPE = "gallery_type";
    /**
     * Matches the full-screen player's result in onActivityResult.
     */
    public static final int RC_PLAY_VIDEO = 99;
    public Venue venue;
    public int galleryType;
    public List<Gallery> galleries;
    /**
     * Passed to the adapter only when the view is created, so changing it later does not affect an
     * existing adapter.
     */
    public boolean isFullScreenPhoto;

    @BindView(R.id.vp_gallery)
    ViewPager mVPGallery;
    @BindView(R.id.indicator)
    CircleIndicator mCIGallery;
    @BindView(R.id.rl_no_gallery)
    RelativeLayout mRLNoGallery;
    @BindView(R.id.rl_gallery_wrapper)
    RelativeLayout mRLGallery;
    private GalleryPagerAdapter mGalleryPagerAdapter;
    private View rootView;
    /**
     * Last reported playback position per video URL; pages that share a URL share one entry.
     */
    private Map<String, Long> mVideoPositionMap = new HashMap<>();
    private Timer mAutoPagerTimer;

    public GalleryViewFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gallery_view, container, false);
        ButterKnife.bind(this, rootView);
        mGalleryPagerAdapter = new GalleryPagerAdapter(getActivity(), new ArrayList<>(10));
        mGalleryPagerAdapter.setFullScreenPhoto(isFullScreenPhoto);
        mVPGallery.setAdapter(mGalleryPagerAdapter);
        mCIGallery.setViewPager(mVPGallery);
        // The indicator's observer is registered before items are added, so its dots follow the
        // adapter when the load methods fill it.
        mGalleryPagerAdapter.registerDataSetObserver(mCIGallery.getDataSetObserver());
        // Listeners are attached before data is loaded, so pages built for the loaded items
        // already reach the instantiate subscriber.
        setupVPGallery();
        if (galleryType == GALLERY_EVENT) {
            loadGalleryEventData();
        } else {
            loadGalleryVenueData();
        }
        setupAutoPager();
        return rootView;
    }

    private void loadGalleryVenueData() {
        // With no venue, both panels keep their layout visibility and the adapter stays empty.
        if (venue == null) return;
        if (venue.getGallery() == null || venue.getGallery().isEmpty()) {
            mRLGallery.setVisibility(View.GONE);
            mRLNoGallery.setVisibility(View.VISIBLE);
        } else {
            mGalleryPagerAdapter.addItems(venue.getGallery());
            mRLGallery.setVisibility(View.VISIBLE);
            mRLNoGallery.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same visibility rule as the venue variant to the galleries list, where a null
     * list counts as empty.
     */
    private void loadGalleryEventData() {

        if (galleries == null || galleries.isEmpty()) {
            mRLGallery.setVisibility(View.GONE);
            mRLNoGallery.setVisibility(View.VISIBLE);
        } else {
            mGalleryPagerAdapter.addItems(galleries);
            mRLGallery.setVisibility(View.VISIBLE);
            mRLNoGallery.setVisibility(View.GONE);
        }

    }

    protected void setupVPGallery() {
        mVPGallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // pause the visible video as soon as the user starts swiping
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Dragging has only just begun, so getCurrentItem is still the page being
                    // left; a photo page yields null and nothing is paused.
                    final int currentItem = mVPGallery.getCurrentItem();
                    final GalleryPagerAdapter.VideoViewHolder videoViewHolder = getVideoViewHolder(currentItem);
                    if (videoViewHolder != null) {
                        videoViewHolder.mVideoView.pause();
                    }
                }
            }
        });
        // The adapter emits a position each time it builds a page; both hooks look that page up by
        // tag and do nothing for photo pages.
        mGalleryPagerAdapter.getOnInstantiateItemSubject().subscribe((Integer position) -> {
            setUpVideoPositionListener(position);
            setupOnExpandClick(position);
        });
    }

    @Nullable
    protected GalleryPagerAdapter.VideoViewHolder getVideoViewHolder(int position) {
        if (mGalleryPagerAdapter != null) {
            String viewTag = mGalleryPagerAdapter.getViewTag(position);
            View view = mVPGallery.findViewWithTag(viewTag);
            if (view != null) {
                final Object tag = view.getTag(R.string.gallery_view_holder_tag);
                if (tag instanceof GalleryPagerAdapter.VideoViewHolder) {
                    return (GalleryPagerAdapter.VideoViewHolder) tag;
                }
            }
        }
        return null;
    }

    protected void handlePlayVideoResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The seek targets whichever video page is current when the player returns.
            final GalleryPagerAdapter.VideoViewHolder activeVideoViewHolder = getActiveVideoViewHolder();
            if (activeVideoViewHolder != null) {
                // A missing position extra yields -1, which is treated as nothing to restore.
                final long position = data.getLongExtra("position", -1);
                if (position != -1) {
                    activeVideoViewHolder.mVideoView.seekTo(position);
                }
            }
        }
    }

    protected GalleryPagerAdapter.VideoViewHolder getActiveVideoViewHolder() {
        if (mVPGallery != null) {
            return getVideoViewHolder(mVPGallery.getCurrentItem());
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the player request is handled here; other request codes go to the superclass.
        if (requestCode == RC_PLAY_VIDEO) {
            handlePlayVideoResult(resultCode, data);
        }
        else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void setUpVideoPositionListener(int position) {
        final GalleryPagerAdapter.VideoViewHolder videoViewHolder = getVideoViewHolder(position);
        if (videoViewHolder != null) {
            final String videoUrl = videoViewHolder.mVideoUrl;
            // The first time a URL is seen, 0 is recorded. On later builds the saved position is
            // restored; for example, a video left at 12000 is seeked to 12000 when its page is
            // rebuilt after being scrolled away.
            if (!mVideoPositionMap.containsKey(videoUrl)) {
                mVideoPositionMap.put(videoUrl, 0L);
            } else {
                videoViewHolder.mVideoView.seekTo(mVideoPositionMap.get(videoUrl).longValue());
            }
            // Each update overwrites the entry, so the map holds the latest position reported
            // before the page was destroyed.
            videoViewHolder.getControl().getVideoPositionUpdateSubject()
                    .subscribe((Long currentPosition) -> mVideoPositionMap.put(videoUrl, currentPosition),
                            (Throwable e) -> e.printStackTrace()
                    );
        }
    }

    protected void setupOnExpandClick(int position) {
        final GalleryPagerAdapter.VideoViewHolder videoViewHolder = getVideoViewHolder(position);
        if (videoViewHolder != null) {
            // The emitted size is ignored. Each emission captures the current position, pauses the
            // inline video and opens the full-screen player at that position under RC_PLAY_VIDEO.
            videoViewHolder.getControl().getVideoSizeBehaviorSubject()
                    .subscribe((CustomVideoControlsMobile.VideoSize currentVideoSize) -> {
                                long currentPosition = videoViewHolder.mVideoView.getCurrentPosition();
                                videoViewHolder.mVideoView.pause();
                                startActivityForResult(
                                        VideoPlayerViewActivity.
                                                getIntent(getActivity(), videoViewHolder.mVideoUrl, currentPosition)
                                        , RC_PLAY_VIDEO);
                            }, (Throwable e) -> e.printStackTrace()
                    );
        }
    }

    private void setupAutoPager() {
        // The Handler belongs to the thread running onCreateView, the main thread, so page changes
        // requested from the timer thread run where the ViewPager may be touched.
        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            public void run() {
                // At the last page the pager wraps to 0, so with 3 items the order is 0, 1, 2, 0.
                // With an empty adapter, count - 1 is -1, which also selects page 0.
                if (mVPGallery.getCurrentItem() >= mGalleryPagerAdapter.getCount() - 1) {
                    mVPGallery.setCurrentItem(0, true);
                } else {
                    mVPGallery.setCurrentItem(mVPGallery.getCurrentItem() + 1, true);
                }
            }
        };

        mAutoPagerTimer = new Timer();
        mAutoPagerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 500, 4000);
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops new page changes from being scheduled against this view; the next
        // onCreateView creates a fresh timer.
        if (mAutoPagerTimer != null) {
            mAutoPagerTimer.cancel();
            mAutoPagerTimer = null;
        }
        super.onDestroyView();
    }

}
