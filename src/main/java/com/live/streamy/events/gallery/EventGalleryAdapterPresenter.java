/*
 * Holds the canAdd flag that EventGalleryAdapter reads to show the upload cell and remove buttons;
 * it starts false.
 */
package com.live.streamy.events.gallery;

import android.content.Context;

public class EventGalleryAdapterPresenter {
    Context mContext;
    boolean canAdd;
    public EventGalleryAdapterPresenter(Context context){
        mContext = context;
    }

    public boolean isCanAdd() {
        return canAdd;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }
}
