/*
 * Holds the gallery list and start index for the gallery viewer between onCreate and pager setup,
 * plus a subscription group that the activity clears on each pause. Values are stored as given,
 * with no copying or range check.
 */
package com.live.streamy.events.galleryviewer;

import android.content.Context;

import com.live.streamy.models.Gallery;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class GalleryViewerPresenter {
    Context mContext;
    GalleryViewerView mView;
    CompositeSubscription mStopOnPauseSubscription = new CompositeSubscription();

    List<Gallery> mGalleries;
    int mFocusIndex;

    public GalleryViewerPresenter(GalleryViewerView mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    public void setGalleries(List<Gallery> galleries) {
        mGalleries = galleries;
    }

    public List<Gallery> getGalleries() {
        return mGalleries;
    }

    public int getFocusIndex() {
        return mFocusIndex;
    }

    public void setFocusIndex(int focusIndex) {
        mFocusIndex = focusIndex;
    }

    public void clearOnPauseSubscription() {
        // clear unsubscribes whatever the group holds but keeps the group usable, so later pauses
        // can clear it again.
        mStopOnPauseSubscription.clear();
    }
}
