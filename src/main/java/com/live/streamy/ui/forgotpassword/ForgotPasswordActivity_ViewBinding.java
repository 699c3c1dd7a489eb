/*
 * Binds ForgotPasswordActivity's six view fields and three click handlers. The constructor looks
 * up each required id in the source view and fails with the quoted field or method description if
 * one is missing. It casts Send and the error text to their declared types and attaches debouncing
 * listeners that call send, errorMessageClicked and close. The three clickable views are kept so
 * unbind can remove their listeners after nulling the target's fields, and a second unbind throws.
 */
package com.live.streamy.ui.forgotpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gmail.samehadar.iosdialog.CamomileSpinner;
import com.live.streamy.R;

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
  protected T target;

  private View view2131427748;

  private View view2131427751;

  private View view2131428005;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.emailEdt = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'emailEdt'", EditText.class);
    // The send button is both a field and a click target, so one lookup feeds both castView and
    // the listener. castView fails if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'sendBtn' and method 'send'");
    target.sendBtn = Utils.castView(view, R.id.btn_send, "field 'sendBtn'", LinearLayout.class);
    view2131427751 = view;
    // The debouncing listener ignores a click that arrives before the previous one has finished
    // being posted, which damps double taps that would otherwise send two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.cs_loading, "field 'loadingView'", CamomileSpinner.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'loginTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.error_message_tv, "field 'errorMessageTv' and method 'errorMessageClicked'");
    target.errorMessageTv = Utils.castView(view, R.id.error_message_tv, "field 'errorMessageTv'", TextView.class);
    view2131428005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.errorMessageClicked();
      }
    });
    target.layoutError = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError'");
    // The close button has no field and is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    view2131427748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailEdt = null;
    target.sendBtn = null;
    target.loadingView = null;
    target.loginTv = null;
    target.errorMessageTv = null;
    target.layoutError = null;

    // Listeners are removed from the kept views so they no longer reach back into the released
    // activity.
    view2131427751.setOnClickListener(null);
    view2131427751 = null;
    view2131428005.setOnClickListener(null);
    view2131428005 = null;
    view2131427748.setOnClickListener(null);
    view2131427748 = null;

    this.target = null;
  }
}
