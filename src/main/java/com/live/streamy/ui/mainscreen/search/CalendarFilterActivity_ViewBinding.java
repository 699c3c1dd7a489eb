/*
 * Connects a CalendarFilterActivity to its layout. The constructor looks up the calendar picker
 * and both buttons inside source, and wires the buttons' clicks to actionBtnBack and actionBtnSave
 * on the target. Each lookup is required, so a missing view id fails at once with an exception
 * that names the field or method. unbind reverses this by detaching the listeners and dropping
 * every reference, and it may be called only once.
 */
package com.live.streamy.ui.mainscreen.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;
import com.savvi.rangedatepicker.CalendarPickerView;

public class CalendarFilterActivity_ViewBinding<T extends CalendarFilterActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the back button's listener; the next field does the same for the
     * save button.
     */
    private View view2131427394;

    private View view2131427395;

    @UiThread
    public CalendarFilterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.calendarPickerView = Utils.findRequiredViewAsType(source, R.id.activity_calendar_filter_calendar_view,
                "field 'calendarPickerView'", CalendarPickerView.class);
        view = Utils.findRequiredView(source, R.id.activity_calendar_filter_btn_back,
                "method 'actionBtnBack'");
        view2131427394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionBtnBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_calendar_filter_btn_save,
                "method 'actionBtnSave'");
        view2131427395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionBtnSave();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching view
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.calendarPickerView = null;

        view2131427394.setOnClickListener(null);
        view2131427394 = null;
        view2131427395.setOnClickListener(null);
        view2131427395 = null;

        this.target = null;
    }
}
