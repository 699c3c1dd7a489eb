/*
 * ButterKnife binding for VenueReviewsFragment. The constructor finds recycler_view and the empty
 * layout in the source view and stores them in the fragment's fields, throwing if either is absent
 * or of the wrong type. unbind nulls both fields and drops the target.
 */
package com.live.streamy.ui.venue.review;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.live.streamy.R;

public class VenueReviewsFragment_ViewBinding<T extends VenueReviewsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VenueReviewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mERVReviews = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mERVReviews'", EasyRecyclerView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_venue_review_layout_empty, "field 'layoutEmpty'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the second call throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mERVReviews = null;
    target.layoutEmpty = null;

    this.target = null;
  }
}
