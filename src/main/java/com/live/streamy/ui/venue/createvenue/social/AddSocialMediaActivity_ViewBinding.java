/*
 * Links the views of AddSocialMediaActivity's layout to its annotated fields and handler methods,
 * and undoes that on unbind. The constructor finds each required view, casts it and assigns the
 * matching field. It then attaches listeners: the four switches forward checked changes, and the
 * error layout and send button forward clicks through a debouncing listener. Each view given a
 * listener is kept in a private field so unbind can detach it. unbind nulls the activity's fields,
 * removes those listeners and clears target, so a second call throws.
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

public class AddSocialMediaActivity_ViewBinding<T extends AddSocialMediaActivity> implements Unbinder {
  protected T target;

  /**
   * These view fields exist only so unbind can remove the listeners set in the constructor.
   */
  private View view2131429003;

  private View view2131429005;

  private View view2131429006;

  private View view2131429007;

  private View view2131428594;

  private View view2131427751;

  @UiThread
  public AddSocialMediaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names the field and method this view serves; findRequiredView uses it in the
    // error it raises when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.switch_fb, "field 'mSwitchFb' and method 'onCheckedChangeFb'");
    target.mSwitchFb = Utils.castView(view, R.id.switch_fb, "field 'mSwitchFb'", Switch.class);
    view2131429003 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChangeFb();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_gplus, "field 'mSwitchGPlus' and method 'onCheckedChangeGPlus'");
    target.mSwitchGPlus = Utils.castView(view, R.id.switch_gplus, "field 'mSwitchGPlus'", Switch.class);
    view2131429005 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChangeGPlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_insta, "field 'mSwitchInsta' and method 'onCheckedChangeInsta'");
    target.mSwitchInsta = Utils.castView(view, R.id.switch_insta, "field 'mSwitchInsta'", Switch.class);
    view2131429006 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChangeInsta();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_twitter, "field 'mSwitchTwitter' and method 'onCheckedChangeTwitter'");
    target.mSwitchTwitter = Utils.castView(view, R.id.switch_twitter, "field 'mSwitchTwitter'", Switch.class);
    view2131429007 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChangeTwitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'layoutErrorClicked'");
    target.layoutError = view;
    view2131428594 = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layoutErrorClicked();
      }
    });
    // Views with no handler are assigned directly and are not kept, since unbind has no listener
    // to remove from them.
    target.errorMessageTv = Utils.findRequiredViewAsType(source, R.id.error_message_tv, "field 'errorMessageTv'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.cs_loading, "field 'loadingView'", CamomileSpinner.class);
    target.nextTv = Utils.findRequiredViewAsType(source, R.id.next, "field 'nextTv'", TextView.class);
    target.mTwitterLoginButton = Utils.findRequiredViewAsType(source, R.id.twitter_login_btn, "field 'mTwitterLoginButton'", TwitterLoginButton.class);
    // btn_send has no field in the activity, only the nextClicked handler.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'nextClicked'");
    view2131427751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwitchFb = null;
    target.mSwitchGPlus = null;
    target.mSwitchInsta = null;
    target.mSwitchTwitter = null;
    target.layoutError = null;
    target.errorMessageTv = null;
    target.loadingView = null;
    target.nextTv = null;
    target.mTwitterLoginButton = null;

    ((CompoundButton) view2131429003).setOnCheckedChangeListener(null);
    view2131429003 = null;
    ((CompoundButton) view2131429005).setOnCheckedChangeListener(null);
    view2131429005 = null;
    ((CompoundButton) view2131429006).setOnCheckedChangeListener(null);
    view2131429006 = null;
    ((CompoundButton) view2131429007).setOnCheckedChangeListener(null);
    view2131429007 = null;
    view2131428594.setOnClickListener(null);
    view2131428594 = null;
    view2131427751.setOnClickListener(null);
    view2131427751 = null;

    this.target = null;
  }
}
