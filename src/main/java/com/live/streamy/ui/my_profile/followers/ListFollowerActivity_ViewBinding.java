/*
 * Binds the activity's list, title and loading views by id into its fields, and routes back-button
 * clicks to actionBtnBack. unbind undoes all of this.
 */
package com.live.streamy.ui.my_profile.followers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ListFollowerActivity_ViewBinding<T extends ListFollowerActivity> implements Unbinder {
  protected T target;

  private View actionBtnBackView;

  @UiThread
  public ListFollowerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type;
    // the quoted text names the field in that error.
    target.rvFollower = Utils.findRequiredViewAsType(source, R.id.activity_list_followers_rv_main, "field 'rvFollower'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_list_followers_tv_title, "field 'tvTitle'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.fragment_list_followers_loading, "field 'loadingView'");
    view = Utils.findRequiredView(source, R.id.activity_list_followers_btn_back, "method 'actionBtnBack'");
    actionBtnBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // finish is not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; the target is nulled at the end, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvFollower = null;
    target.tvTitle = null;
    target.loadingView = null;

    // The listener is removed so the button no longer refers to the activity.
    actionBtnBackView.setOnClickListener(null);
    actionBtnBackView = null;

    this.target = null;
  }
}
