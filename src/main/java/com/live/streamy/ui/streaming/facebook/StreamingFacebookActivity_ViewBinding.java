/*
 * Binds StreamingFacebookActivity's views: the constructor finds both views in source, assigns
 * them to the activity's fields, and attaches debounced click listeners that call
 * loginFacebookClicked and startLiveStreamClicked with the clicked view cast to Button. unbind
 * undoes this by clearing the fields and listeners, and a second call throws.
 */
package com.live.streamy.ui.streaming.facebook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.live.streamy.R;

public class StreamingFacebookActivity_ViewBinding<T extends StreamingFacebookActivity> implements Unbinder {
  protected T target;

  private View loginFacebookView;

  private View startLiveStreamView;

  @UiThread
  public StreamingFacebookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.login_facebook, "field 'loginButton' and method 'loginFacebookClicked'");
    target.loginButton = Utils.castView(view, R.id.login_facebook, "field 'loginButton'", LoginButton.class);
    loginFacebookView = view;
    // The debouncing listener drops clicks that come in rapid succession, so a double tap does not
    // start two flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginFacebookClicked(Utils.<Button>castParam(clicked, "doClick", 0, "loginFacebookClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.start_live_Stream, "field 'startLiveStream' and method 'startLiveStreamClicked'");
    target.startLiveStream = Utils.castView(view, R.id.start_live_Stream, "field 'startLiveStream'", Button.class);
    startLiveStreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startLiveStreamClicked(Utils.<Button>castParam(clicked, "doClick", 0, "startLiveStreamClicked", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginButton = null;
    target.startLiveStream = null;

    // The views are kept in this class so their listeners can still be removed after the
    // activity's fields are nulled.
    loginFacebookView.setOnClickListener(null);
    loginFacebookView = null;
    startLiveStreamView.setOnClickListener(null);
    startLiveStreamView = null;

    this.target = null;
  }
}
