/*
 * Connects EmailLoginFragment to its layout: it fills six view fields by id and puts click
 * listeners on the forgot-password and login views that call onForgotPwdClicked and
 * onLoginClicked. It keeps those two clicked views so unbind can take their listeners off before
 * it nulls every field. After unbind the fragment holds no view references, and a second unbind
 * throws.
 */
package com.live.streamy.ui.account.login.login_email;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class EmailLoginFragment_ViewBinding<T extends EmailLoginFragment> implements Unbinder {
    protected T target;

    /**
     * The forgot-password view, kept so unbind can remove its click listener.
     */
    private View view2131429160;

    /**
     * The login button view, kept so unbind can remove its click listener.
     */
    private View view2131427750;

    @UiThread
    public EmailLoginFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Scratch variable reused for each of the two clickable views before it is stored in its
        // own field.
        View view;
        target.emailEdt = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'emailEdt'", EditText.class);
        target.passwordEdt = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEdt'", EditText.class);
        target.loginTv = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'loginTv'", TextView.class);
        target.tgRemember = Utils.findRequiredViewAsType(source, R.id.login_tg_remember, "field 'tgRemember'", CheckBox.class);
        target.layoutEdEmail = Utils.findRequiredViewAsType(source, R.id.fragment_email_login_layout_ed_email, "field 'layoutEdEmail'", TextInputLayout.class);
        target.layoutEdPassword = Utils.findRequiredViewAsType(source, R.id.fragment_email_login_layout_ed_password, "field 'layoutEdPassword'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'onForgotPwdClicked'");
        view2131429160 = view;
        // ButterKnife's debouncing listener drops a repeat click that comes before the previous
        // one has been handled, so a fast double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgotPwdClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginClicked'");
        view2131427750 = view;
        // Same pattern for login; onLoginClicked does the validation and sends the request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.emailEdt = null;
        target.passwordEdt = null;
        target.loginTv = null;
        target.tgRemember = null;
        target.layoutEdEmail = null;
        target.layoutEdPassword = null;

        // Listeners are removed so the views stop calling into the fragment, then the view
        // references are dropped.
        view2131429160.setOnClickListener(null);
        view2131429160 = null;
        view2131427750.setOnClickListener(null);
        view2131427750 = null;

        this.target = null;
    }
}
