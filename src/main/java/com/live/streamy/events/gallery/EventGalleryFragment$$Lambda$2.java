/*
 * A Runnable that holds a fragment and a picked Uri; run asks the fragment's presenter to upload
 * that Uri as a video. lambdaFactory$ is the public way to build one, since the constructor is
 * private. mPresenter is read when run executes, not when the object is built.
 */
package com.live.streamy.events.gallery;

import android.net.Uri;

final class EventGalleryFragment$$Lambda$2 implements Runnable {
    private final EventGalleryFragment fragment;
    private final Uri uri;

    private EventGalleryFragment$$Lambda$2(EventGalleryFragment eventGalleryFragment, Uri uri) {
        this.fragment = eventGalleryFragment;
        this.uri = uri;
    }

    private static Runnable get$Lambda(EventGalleryFragment eventGalleryFragment, Uri uri) {
        return new EventGalleryFragment$$Lambda$2(eventGalleryFragment, uri);
    }

    public static Runnable lambdaFactory$(EventGalleryFragment eventGalleryFragment, Uri uri) {
        return new EventGalleryFragment$$Lambda$2(eventGalleryFragment, uri);
    }

    @Override
    public void run() {
        this.fragment.mPresenter.uploadGalleryData(this.uri, "video");
    }
}
