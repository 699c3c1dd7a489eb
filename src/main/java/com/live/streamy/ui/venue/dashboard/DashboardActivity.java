/*
 * Shows a venue dashboard of ticket, turnout and revenue statistics behind a password prompt.
 * onCreate binds the views, creates a DashboardPresenter and opens the prompt. Submit turns the
 * typed passcode and the stored user id into a Basic Authorization header, resets ServerTask, and
 * asks the presenter for a FULL statistic from fromCalendarSeats to toCalendarSeats. The presenter
 * answers through showLoading, hideLoading, showStatistic or loadStatisticError. The two calendar
 * labels toggle their CalendarViews and echo the picked day, and onDestroy unsubscribes the
 * presenter, dismisses the progress dialog and unbinds the views.
 */
package com.live.streamy.ui.venue.dashboard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.Header;
import com.live.streamy.models.Rating;
import com.live.streamy.models.Statistic;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.venue.dashboard.review_detail.ReviewDetailActivity;
import com.live.streamy.ui.view.PercentCircleView;
import com.live.streamy.ui.view.RatingView;
import com.live.streamy.utility.AnimationUtils;
import com.live.streamy.utility.DateUtils;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

public class DashboardActivity extends BaseActivity implements DashboardView, DashboardConstract.View {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rav_rating)
    RatingView mRavRating;
    @BindView(R.id.tv_showed_up_value)
    TextView mTvShowedUp;
    @BindView(R.id.tv_booking_value)
    TextView mTvBooking;
    @BindView(R.id.tv_earning_revenue_value)
    TextView mTvEarningRevenue;
    @BindView(R.id.tv_expected_revenue_value)
    TextView mTvExpectedRevenue;
    @BindView(R.id.tv_avaliable_tickets_value)
    TextView mTvAvaliableTicket;
    @BindView(R.id.tv_sold_tickets_value)
    TextView mTvSoldTicket;
    @BindView(R.id.pcv_revenue_percent)
    PercentCircleView mPcvRevenue;
    @BindView(R.id.pcv_tickets_percent)
    PercentCircleView mPcvTicket;
    @BindView(R.id.pcv_turn_out_percent)
    PercentCircleView mPcvTurnOut;
    @BindView(R.id.tv_calendar_from)
    TextView mTvCalendarFrom;
    @BindView(R.id.cv_calendar_from)
    CalendarView mCvCalendarFrom;
    @BindView(R.id.tv_calendar_to)
    TextView mTvCalendarTo;
    @BindView(R.id.cv_calendar_to)
    CalendarView mCvCalendarTo;

    private Unbinder mUnbinder;
    private DashboardPresenter mPresenter;

    private ProgressDialog mProgressDialog;
    private boolean isOpeningRatingDetail;
    private int layoutRatingHeight = 0;

    /**
     * This is the range sent to loadStatistic. Both ends start as the moment onCreate runs, and
     * the calendar listeners change only label text, never these fields.
     */
    private Calendar fromCalendarSeats;
    private Calendar toCalendarSeats;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        mUnbinder = ButterKnife.bind(this);
        mTvTitle.setText(R.string.my_dashboard);
        mPresenter = new DashboardPresenter(this);
        // The prompt is shown before the calendars below are assigned, but they are read only when
        // Submit is tapped, which happens after onCreate has returned.
        showDialogInputPassword();

        fromCalendarSeats = Calendar.getInstance();
        toCalendarSeats = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        mCvCalendarFrom.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView months start at 0, so month + 1 is shown; month 0 prints as 1.
                mTvCalendarFrom.setText(year + " / " + (month + 1) + " / " + dayOfMonth);
            }
        });

        mCvCalendarTo.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                mTvCalendarTo.setText(year + " / " + (month + 1) + " / " + dayOfMonth);
            }
        });

        // Starts both calendars collapsed, passing each one's current layout-param height as the
        // height to collapse from.
        closeCalendar(mCvCalendarFrom);
        closeCalendar(mCvCalendarTo);
    }

    @OnClick(R.id.btn_close)
    void close() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @OnClick(R.id.tv_view_more)
    void ViewDetailReview() {
        startActivity(new Intent(getApplicationContext(), ReviewDetailActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @OnClick(R.id.tv_calendar_from)
    void onTvClendarFromClick() {
        openCalendarView(mCvCalendarFrom);
    }

    @OnClick(R.id.tv_calendar_to)
    void onTvClendarToClick() {
        openCalendarView(mCvCalendarTo);
    }

    /**
     * Toggles only between GONE and VISIBLE: any state other than GONE, including INVISIBLE,
     * becomes GONE.
     */
    void openCalendarView(CalendarView calendar) {
        if (calendar.getVisibility() == View.GONE) {
            calendar.setVisibility(View.VISIBLE);
        } else {
            calendar.setVisibility(View.GONE);
        }
    }

    private void openCalendar(CalendarView view) {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int targetHeight = view.getMeasuredHeight();
        AnimationUtils.expand(view, AnimationUtils.DURATION_SHOW_HIDE_VIEW, targetHeight);
    }

    private void closeCalendar(CalendarView view) {
        int startHeight = view.getLayoutParams().height;
        AnimationUtils.collapse(view, 0, startHeight);
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed and the dialog dismissed before unbind nulls the bound
        // view fields that callbacks such as showStatistic write to.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void showRating(Rating rating) {
        mRavRating.setRateCount(rating.getRateOne(),
                rating.getRateTwo(),
                rating.getRateThree(),
                rating.getRateFour(),
                rating.getRateFive());
        setupRatingLayout(rating);

    }

    @Override
    public void showStatistic(Statistic statistic, DashboardPresenter.Type type) {
        mTvAvaliableTicket.setText(String.valueOf(statistic.getTotalSeat()));
        mTvSoldTicket.setText(String.valueOf(statistic.getSeatSold()));

        mTvShowedUp.setText(String.valueOf(statistic.getShowedUp()));
        mTvBooking.setText(String.valueOf(statistic.getBooking()));
        mTvEarningRevenue.setText(String.valueOf(statistic.getEarning()));
        mTvExpectedRevenue.setText(String.valueOf(statistic.getExpected()));

        // The casts make each division floating-point before it is scaled to a percentage; earning
        // 50 of expected 200 gives 0.25 × 100 = 25.
        mPcvRevenue.setValue((float) statistic.getEarning() / (float) statistic.getExpected() * 100);
        // Casting only the numerator is enough to make the division floating-point; 30 sold of 120
        // total seats gives 25.
        mPcvTicket.setValue((float) statistic.getSeatSold() / statistic.getTotalSeat() * 100);
        mPcvTurnOut.setValue((float) statistic.getShowedUp() / statistic.getBooking() * 100);

        updateFullInfomation(statistic);
    }

    private void updateFullInfomation(Statistic statistic) {
        fillLayoutSeat(statistic);
        fillLayoutTotalRevenue(statistic);
        fillLayoutTurnOut(statistic);
    }


    @Override
    public void loadStatisticError() {
        ToastUtils.showToast(this, getString(R.string.error_get_statistic), R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    }

    @Override
    public void loadStatisticError(Throwable e) {
        loadStatisticError();
    }

    @Override
    public void showLoading() {
        // One dialog is created on first use and reused by later calls; touching outside it does
        // not dismiss it while loading.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();

    }

    @Override
    public void hideLoading() {
        // Before the first showLoading there is no dialog, so this does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

    }


    @Override
    public void loadRatingError() {
        ToastUtils.showToast(this, getString(R.string.error_get_rating), R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    }

    private void setupRatingLayout(Rating rating) {
    }


    private void showRatingContent(TextView tvRatingPercent, ProgressBar progressRating, int percent, int rate) {
        // The rate == 0 branch shows 0 instead of dividing by zero, which for these int values
        // would throw ArithmeticException.
        tvRatingPercent.setText(getString(R.string.rate_format, (rate == 0 ? 0 : percent / rate * 100)));
        // rate becomes the bar's maximum and percent its progress, so percent 3 with rate 4 fills
        // three quarters of the bar.
        progressRating.setMax(rate);
        progressRating.setProgress(percent);
    }


    /**
     * Formats the date with the pattern "MMM yyyy", a short month name followed by a four-digit
     * year.
     */
    private void fillLayoutsTime(TextView tv, Date date) {
        tv.setText(DateUtils.dateToStringDate(date, "MMM yyyy"));
    }

    private void fillLayoutSeat(Statistic statistic) {
    }

    private void fillLayoutTotalRevenue(Statistic statistic) {
    }

    private void fillLayoutTurnOut(Statistic statistic) {
    }

    private void showDialogInputPassword() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Input your password");

        final EditText input = new EditText(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        alert.setView(input);

        // The dialog has only a Submit button; closing it any other way loads nothing.
        alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String passcode = input.getText().toString();
                loadDataDashboard(passcode);
            }
        });

        alert.create().show();
    }

    private void loadDataDashboard(String passcode) {

        DatabaseManager databaseManager = DatabaseManager.getInstance();
        Header headerInfo = UserUtils.getHeaderInfo(this.getApplicationContext());

        // Stops with a sign-in toast when no header is stored or it has no user id, so no request
        // is sent without one.
        if (headerInfo != null && !TextUtils.isEmpty(headerInfo.getuId())) {
            // Basic credentials are "uid:passcode" in UTF-8, then Base64-encoded. For uid u1 and
            // passcode p that is "u1:p" → "dTE6cA==", sent as "Basic dTE6cA==".
            String basicAuth = headerInfo.getuId() + ":" + passcode;
            try {
                byte[] data = basicAuth.getBytes("UTF-8");
                String base64 = Base64.encodeToString(data, Base64.DEFAULT);
                // Base64.DEFAULT splits long output into lines and ends it with a newline, which
                // does not belong in a header value, so all newlines are removed.
                base64 = base64.replace("\n", "");
                headerInfo.setAuthorization("Basic " + base64);
                // The header is updated first, then ServerTask is fetched and reset, and the
                // presenter request is issued only after that reset.
                ServerTask.getInstance();
                ServerTask.clearOrResetServerTask();

                mPresenter.loadStatistic(this.fromCalendarSeats, this.toCalendarSeats, DashboardPresenter.Type.FULL);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(this, "Please sign in to use it", R.drawable.stun,
                    R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        }

    }
}
