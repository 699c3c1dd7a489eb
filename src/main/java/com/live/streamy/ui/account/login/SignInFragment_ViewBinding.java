/*
 * Fills SignInFragment's four bound view fields by id from the inflated layout and clears them
 * again on unbind. ButterKnife.bind in onCreateView returns this Unbinder, which the fragment
 * keeps.
 */
package com.live.streamy.ui.account.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gmail.samehadar.iosdialog.CamomileSpinner;
import com.live.streamy.R;

public class SignInFragment_ViewBinding<T extends SignInFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SignInFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted string names the field in that error.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.cs_loading, "field 'loadingView'", CamomileSpinner.class);
        target.userAccountLayout = Utils.findRequiredView(source, R.id.layout_user_account, "field 'userAccountLayout'");
        target.errorMessagetv = Utils.findRequiredViewAsType(source, R.id.error_message_tv, "field 'errorMessagetv'", TextView.class);
        target.layoutError = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loadingView = null;
        target.userAccountLayout = null;
        target.errorMessagetv = null;
        target.layoutError = null;

        this.target = null;
    }
}
