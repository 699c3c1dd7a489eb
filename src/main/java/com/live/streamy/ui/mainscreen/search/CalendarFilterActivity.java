/*
 * Lets the user pick dates on a calendar and hands them to the rest of the app. onCreate inflates
 * the layout, binds the picker through ButterKnife and opens it in multiple-selection mode with
 * today preselected. The back button closes the screen without sending anything. The save button
 * posts the selected dates as a sticky EventBus event, then closes with the same slide animation.
 */
package com.live.streamy.ui.mainscreen.search;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.ui.BaseActivity;
import com.savvi.rangedatepicker.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CalendarFilterActivity extends BaseActivity {

    public static final String START_DATE_KEY = "start_date_key";
    public static final String END_DATE_KEY = "end_date_key";

    @BindView(R.id.activity_calendar_filter_calendar_view)
    CalendarPickerView calendarPickerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calendar_filter);
        ButterKnife.bind(this);

        // Despite the variable names, both bounds lie three months from the current moment, so the
        // picker spans about six months around today.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.MONTH, 3);

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.MONTH, -3);

        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM, yyyy", Locale.getDefault());
        calendarPickerView.init(lastYear.getTime(), nextYear.getTime(), dateFormat)
                .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                .withSelectedDate(new Date());
    }

    @OnClick(R.id.activity_calendar_filter_btn_back)
    public void actionBtnBack() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @OnClick(R.id.activity_calendar_filter_btn_save)
    public void actionBtnSave() {
        // A sticky post keeps the event stored in EventBus, so a subscriber that registers after
        // this activity finishes still receives the latest dates.
        EventBus.getDefault().postSticky(new CalendarFilterEventBus(calendarPickerView.getSelectedDates()));
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    public static class CalendarFilterEventBus {
        public List<Date> listDates;

        public CalendarFilterEventBus(List<Date> list) {
            this.listDates = list;
        }
    }
}
