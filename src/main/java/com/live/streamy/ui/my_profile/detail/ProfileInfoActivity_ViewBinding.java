/*
 * Connects the activity's fields and click handlers to views inside the given source view. The
 * constructor looks up each required view by id, casts it to the field's type, and, for clickable
 * views, sets a debouncing listener that calls the matching activity method. Each view that gets a
 * listener is also kept in a private field so that unbind can detach it. unbind nulls every bound
 * field and listener reference and then clears target, so a second call throws
 * IllegalStateException.
 */
package com.live.streamy.ui.my_profile.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class ProfileInfoActivity_ViewBinding<T extends ProfileInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Like the other view fields below, kept only so that unbind can remove this view's click
     * listener.
     */
    private View view2131428939;

    private View view2131428942;

    private View view2131428574;

    private View view2131429138;

    private View view2131429135;

    private View view2131429193;

    @UiThread
    public ProfileInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field for the error raised when the id is missing or the view
        // has the wrong type.
        target.mSetFirstName = Utils.findRequiredViewAsType(source, R.id.set_first_name, "field 'mSetFirstName'", EditText.class);
        target.mSetLastName = Utils.findRequiredViewAsType(source, R.id.set_last_name, "field 'mSetLastName'", EditText.class);
        target.mSetEmailAddress = Utils.findRequiredViewAsType(source, R.id.set_emaiL_address, "field 'mSetEmailAddress'", EditText.class);
        target.mSetPhoneNumber = Utils.findRequiredViewAsType(source, R.id.set_phone_number, "field 'mSetPhoneNumber'", EditText.class);
        // A view that is both a field and a click target is found once, then cast, so the field
        // and the listener refer to the same instance.
        view = Utils.findRequiredView(source, R.id.set_birthday, "field 'mSetBirthDay' and method 'actionEdBirthday'");
        target.mSetBirthDay = Utils.castView(view, R.id.set_birthday, "field 'mSetBirthDay'", EditText.class);
        view2131428939 = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a quick double tap opens a single date picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionEdBirthday();
            }
        });
        view = Utils.findRequiredView(source, R.id.set_gender, "field 'mSetGender' and method 'actionGender'");
        target.mSetGender = Utils.castView(view, R.id.set_gender, "field 'mSetGender'", EditText.class);
        view2131428942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionGender();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onCameraClick'");
        target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        view2131428574 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCameraClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_password, "field 'mTvChangePassword' and method 'openChangePassword'");
        target.mTvChangePassword = Utils.castView(view, R.id.tv_change_password, "field 'mTvChangePassword'", TextView.class);
        view2131429138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openChangePassword();
            }
        });
        // Stays a plain View, since the activity only changes its visibility.
        target.loadingView = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingView'");
        target.edAbout = Utils.findRequiredViewAsType(source, R.id.activity_my_profile_ed_about, "field 'edAbout'", EditText.class);
        // Cancel and save have no activity fields; only their listener references are kept here.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
        view2131429135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onSaveClick'");
        view2131429193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, which makes repeated calls fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSetFirstName = null;
        target.mSetLastName = null;
        target.mSetEmailAddress = null;
        target.mSetPhoneNumber = null;
        target.mSetBirthDay = null;
        target.mSetGender = null;
        target.mIvAvatar = null;
        target.mTvChangePassword = null;
        target.loadingView = null;
        target.edAbout = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the activity.
        view2131428939.setOnClickListener(null);
        view2131428939 = null;
        view2131428942.setOnClickListener(null);
        view2131428942 = null;
        view2131428574.setOnClickListener(null);
        view2131428574 = null;
        view2131429138.setOnClickListener(null);
        view2131429138 = null;
        view2131429135.setOnClickListener(null);
        view2131429135 = null;
        view2131429193.setOnClickListener(null);
        view2131429193 = null;

        // Cleared last; after this, the guard above rejects any further unbind.
        this.target = null;
    }
}
