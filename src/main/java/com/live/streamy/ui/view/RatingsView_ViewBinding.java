/*
 * Connects RatingsView's two child-view fields to views found by id under the given source, and
 * clears them again on unbind.
 */
package com.live.streamy.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class RatingsView_ViewBinding<T extends RatingsView> implements Unbinder {
    protected T target;

    @UiThread
    public RatingsView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is absent or
        // the view has another type.
        target.mPrvRatingPercent = Utils.findRequiredViewAsType(source, R.id.prv_rating_percent,
                "field 'mPrvRatingPercent'", PercentRatingView.class);
        target.mRvRating = Utils.findRequiredViewAsType(source, R.id.rv_rating, "field 'mRvRating'",
                RatingView.class);
    }

    @CallSuper @Override public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPrvRatingPercent = null;
        target.mRvRating = null;

        this.target = null;
    }
}
