package com.live.streamy.ui.venue.detail;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.live.streamy.R;
import com.live.streamy.models.Gallery;
import com.live.streamy.ui.video.CustomVideoControlsMobile;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * One page per gallery item: a photo, or an inline video with CustomVideoControlsMobile. Each page
 * is tagged with getViewTag(position), and a video page also carries its VideoViewHolder under
 * the key R.string.gallery_view_holder_tag, so a host can find the player of any page. The
 * position of every page created is published once the page is in the pager.
 */
public class GalleryPagerAdapter extends PagerAdapter {

    private static final String VIEW_TAG_PREFIX = "gallery_page_";

    private final Context mContext;
    private final List<Gallery> mGalleries;
    private final PublishSubject<Integer> mOnInstantiateItemSubject = PublishSubject.create();
    /**
     * True: photos fill the page and are cropped. False: the whole photo shows on black, as in a
     * viewer.
     */
    private boolean mFullScreenPhoto;

    public GalleryPagerAdapter(Context context, List<Gallery> galleries) {
        mContext = context;
        mGalleries = galleries == null ? new ArrayList<Gallery>() : galleries;
    }

    public void setFullScreenPhoto(boolean fullScreenPhoto) {
        mFullScreenPhoto = fullScreenPhoto;
        notifyDataSetChanged();
    }

    public void addItems(List<Gallery> galleries) {
        if (galleries == null || galleries.isEmpty()) return;
        mGalleries.addAll(galleries);
        notifyDataSetChanged();
    }

    /**
     * Emits the position of each page right after it is added to the pager.
     */
    public Observable<Integer> getOnInstantiateItemSubject() {
        return mOnInstantiateItemSubject.asObservable();
    }

    public String getViewTag(int position) {
        return VIEW_TAG_PREFIX + position;
    }

    @Override
    public int getCount() {
        return mGalleries.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Only a page built in full-screen photo mode has no background; pages of the other mode are rebuilt.
        boolean builtFullScreen = ((View) object).getBackground() == null;
        return builtFullScreen == mFullScreenPhoto ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Gallery gallery = mGalleries.get(position);
        FrameLayout page = new FrameLayout(mContext);
        page.setTag(getViewTag(position));
        if (!mFullScreenPhoto) {
            page.setBackgroundColor(Color.BLACK);
        }

        String url = gallery.getUrl();
        if (isVideo(gallery) && !TextUtils.isEmpty(url)) {
            VideoView videoView = new VideoView(mContext);
            CustomVideoControlsMobile controls = new CustomVideoControlsMobile(mContext);
            videoView.setControls(controls);
            videoView.setVideoURI(Uri.parse(url));
            page.addView(videoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            page.setTag(R.string.gallery_view_holder_tag, new VideoViewHolder(videoView, url, controls));
        } else {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(mFullScreenPhoto ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            page.addView(imageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A photo's own URL, else its thumbnail (also used for a video without a URL).
            String imageUrl = !isVideo(gallery) && !TextUtils.isEmpty(url) ? url : gallery.url_thumbnail;
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(mContext).load(imageUrl).error(R.drawable.streamy_default).into(imageView);
            } else if (gallery.getUri() != null) {
                Glide.with(mContext).load(gallery.getUri()).error(R.drawable.streamy_default).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.streamy_default);
            }
        }

        container.addView(page);
        mOnInstantiateItemSubject.onNext(position);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View page = (View) object;
        Object holder = page.getTag(R.string.gallery_view_holder_tag);
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).mVideoView.stopPlayback();
        }
        container.removeView(page);
    }

    private static boolean isVideo(Gallery gallery) {
        return Gallery.Type.Video.value.equals(gallery.getType());
    }

    /**
     * The player of a video page and the URL it plays.
     */
    public static class VideoViewHolder {
        public final VideoView mVideoView;
        public final String mVideoUrl;
        private final CustomVideoControlsMobile mControl;

        VideoViewHolder(VideoView videoView, String videoUrl, CustomVideoControlsMobile control) {
            mVideoView = videoView;
            mVideoUrl = videoUrl;
            mControl = control;
        }

        public CustomVideoControlsMobile getControl() {
            return mControl;
        }
    }
}
