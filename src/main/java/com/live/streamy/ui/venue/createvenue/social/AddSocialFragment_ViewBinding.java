/*
 * Connects AddSocialFragment's view fields to the layout, routes switch changes and clicks to its
 * handlers, and undoes all of it on unbind. The four switches and the error panel are looked up
 * once and used both as fields and as listener sources, while field-only views get no listener.
 * Each view with a listener is also kept here, because unbind needs it to detach that listener
 * after the fragment's fields are cleared.
 */
package com.live.streamy.ui.venue.createvenue.social;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gmail.samehadar.iosdialog.CamomileSpinner;
import com.live.streamy.R;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class AddSocialFragment_ViewBinding<T extends AddSocialFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear the checked-change listeners.
   */
  private View fbSwitchView;
  private View gplusSwitchView;
  private View instaSwitchView;
  private View twitterSwitchView;

  /**
   * Held only so unbind can clear the click listeners.
   */
  private View layoutErrorView;
  private View sendView;

  @UiThread
  public AddSocialFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks switch_fb; castView then throws if the view is not a Switch.
    view = Utils.findRequiredView(source, R.id.switch_fb, "field 'mSwitchFb' and method 'onCheckedChangeFb'");
    target.mSwitchFb = Utils.castView(view, R.id.switch_fb, "field 'mSwitchFb'", Switch.class);
    fbSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // The checked value is ignored because the fragment reads isChecked itself. This also
          // fires on a programmatic setChecked, which is how the fragment's failure paths re-enter
          // these handlers.
          target.onCheckedChangeFb();
        }
      });
    view = Utils.findRequiredView(source, R.id.switch_gplus, "field 'mSwitchGPlus' and method 'onCheckedChangeGPlus'");
    target.mSwitchGPlus = Utils.castView(view, R.id.switch_gplus, "field 'mSwitchGPlus'", Switch.class);
    gplusSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChangeGPlus();
        }
      });
    view = Utils.findRequiredView(source, R.id.switch_insta, "field 'mSwitchInsta' and method 'onCheckedChangeInsta'");
    target.mSwitchInsta = Utils.castView(view, R.id.switch_insta, "field 'mSwitchInsta'", Switch.class);
    instaSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChangeInsta();
        }
      });
    view = Utils.findRequiredView(source, R.id.switch_twitter, "field 'mSwitchTwitter' and method 'onCheckedChangeTwitter'");
    target.mSwitchTwitter = Utils.castView(view, R.id.switch_twitter, "field 'mSwitchTwitter'", Switch.class);
    twitterSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChangeTwitter();
        }
      });
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'layoutErrorClicked'");
    target.layoutError = view;
    layoutErrorView = view;
    // A debounced click on the error panel collapses it through layoutErrorClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutErrorClicked();
      }
    });
    // These views are fields only and get no listener, so unbind only nulls them.
    target.errorMessageTv = Utils.findRequiredViewAsType(source, R.id.error_message_tv, "field 'errorMessageTv'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.cs_loading, "field 'loadingView'", CamomileSpinner.class);
    target.nextTv = Utils.findRequiredViewAsType(source, R.id.next, "field 'nextTv'", TextView.class);
    target.mTwitterLoginButton = Utils.findRequiredViewAsType(source, R.id.twitter_login_btn, "field 'mTwitterLoginButton'", TwitterLoginButton.class);
    // The send button has no field; only its click is wired, to nextClicked.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'nextClicked'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared before the listeners come off, so the fragment holds no view reference
    // once this returns.
    target.mSwitchFb = null;
    target.mSwitchGPlus = null;
    target.mSwitchInsta = null;
    target.mSwitchTwitter = null;
    target.layoutError = null;
    target.errorMessageTv = null;
    target.loadingView = null;
    target.nextTv = null;
    target.mTwitterLoginButton = null;

    ((CompoundButton) fbSwitchView).setOnCheckedChangeListener(null);
    fbSwitchView = null;
    ((CompoundButton) gplusSwitchView).setOnCheckedChangeListener(null);
    gplusSwitchView = null;
    ((CompoundButton) instaSwitchView).setOnCheckedChangeListener(null);
    instaSwitchView = null;
    ((CompoundButton) twitterSwitchView).setOnCheckedChangeListener(null);
    twitterSwitchView = null;

    // Click listeners come off too, so these views keep no reference back to the fragment.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    this.target = null;
  }
}
