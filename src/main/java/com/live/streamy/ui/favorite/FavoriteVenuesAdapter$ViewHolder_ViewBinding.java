/*
 * Butter Knife binding for a favourite-venue row: the constructor looks up each annotated view in
 * the row layout, stores it on the holder, and hooks the row and remove-icon clicks to the
 * holder's handlers. unbind reverses all of this and may run only once.
 */
package com.live.streamy.ui.favorite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Built with the holder and its item view when the holder calls ButterKnife.bind.
 */
public class FavoriteVenuesAdapter$ViewHolder_ViewBinding<T extends FavoriteVenuesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the holder's
   * fields are cleared.
   */
  private View wrapperView;
  private View deleteView;

  @UiThread
  public FavoriteVenuesAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view throws, and the quoted text names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.cv_wrapper, "field 'rlWrapper' and method 'onWrapperClick'");
    target.rlWrapper = Utils.castView(view, R.id.cv_wrapper, "field 'rlWrapper'", RelativeLayout.class);
    wrapperView = view;
    // The debouncing listener drops repeat clicks that arrive before the current click has been
    // handled, so a quick double tap triggers onWrapperClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWrapperClick();
      }
    });
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_fav_thumbnail, "field 'ivThumbnail'", CircleImageView.class);
    target.tvFavTitle = Utils.findRequiredViewAsType(source, R.id.tv_fav_title, "field 'tvFavTitle'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.tvFavAddress = Utils.findRequiredViewAsType(source, R.id.tv_fav_address, "field 'tvFavAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fav_remove, "field 'ibDelete' and method 'onDeleteClick'");
    target.ibDelete = Utils.castView(view, R.id.iv_fav_remove, "field 'ibDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or an unbind after clearing, throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlWrapper = null;
    target.ivThumbnail = null;
    target.tvFavTitle = null;
    target.ratingBar = null;
    target.tvFavAddress = null;
    target.ibDelete = null;

    // Listeners are removed so the views no longer point back to the holder through the anonymous
    // listener.
    wrapperView.setOnClickListener(null);
    wrapperView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
