/*
 * Binds the activity's views. It finds the required search field and back button in the source
 * view, stores the field on the target, and routes debounced back clicks to actionBtnBack; unbind
 * clears these references.
 */
package com.live.streamy.ui.chat.list_user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ListUserActivity_ViewBinding<T extends ListUserActivity> implements Unbinder {
  protected T target;

  private View actionBtnBackView;

  @UiThread
  public ListUserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field or
    // method in that error.
    view = Utils.findRequiredView(source, R.id.activity_list_user_ed_search, "field 'edSearch'");
    target.edSearch = Utils.castView(view, R.id.activity_list_user_ed_search, "field 'edSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_list_user_btn_back, "method 'actionBtnBack'");
    actionBtnBackView = view;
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
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edSearch = null;

    // Removing the listener drops the anonymous class's reference to the target activity.
    actionBtnBackView.setOnClickListener(null);
    actionBtnBackView = null;

    this.target = null;
  }
}
