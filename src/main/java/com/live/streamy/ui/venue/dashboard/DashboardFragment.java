/*
 * Fragment version of the dashboard, which shows statistics in four custom views.
 * loadDataDashboard creates a DashboardPresenter and requests a FULL statistic for a range that
 * starts and ends at the current moment. onValidatePasscodeClientSuccess repeats that request and
 * needs loadDataDashboard to have run first, because that method creates mPresenter and the
 * calendars. The presenter reports back through showLoading, hideLoading, showStatistic and
 * loadStatisticError.
 */
package com.live.streamy.ui.venue.dashboard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.Statistic;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.view.RatingsView;
import com.live.streamy.ui.view.TicketsView;
import com.live.streamy.ui.view.TotalRevenueView;
import com.live.streamy.ui.view.TurnOutView;
import com.live.streamy.utility.ToastUtils;

import java.util.Calendar;

public class DashboardFragment extends BaseFragment implements DashboardConstract.View {
    @BindView(R.id.trv_total_revenue)
    TotalRevenueView mTrvTotalRevenue;
    @BindView(R.id.tsv_tickets)
    TicketsView mTsvTickets;
    @BindView(R.id.tov_turn_out)
    TurnOutView mTovTurnOut;
    @BindView(R.id.rv_ratings)
    RatingsView mRvRating;

    /**
     * Null until loadDataDashboard runs.
     */
    private DashboardConstract.Presenter mPresenter;

    private Calendar fromCalendarSeats;
    private Calendar toCalendarSeats;

    @BindView(R.id.loadingBar)
    View loadingBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound here, so the bound fields stay null until onViewCreated; showLoading and
        // hideLoading check loadingBar for that reason.
        ButterKnife.bind(this, view);

    }

    @Override
    public void onValidatePasscodeClientSuccess(String passcode) {
        mPresenter.loadStatistic(fromCalendarSeats, toCalendarSeats, DashboardPresenter.Type.FULL);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showStatistic(Statistic statistic, DashboardPresenter.Type type) {
        // Each view receives two figures in this order: expected then earning, total seats then
        // sold, bookings then showed-up.
        mTrvTotalRevenue.setValue(statistic.getExpected(), statistic.getEarning());
        mTsvTickets.setValue(statistic.getTotalSeat(), statistic.getSeatSold());
        mTovTurnOut.setValue(statistic.getBooking(), statistic.getShowedUp());
        mRvRating.setAvr(statistic.getTotalRatePercent());
        // Star counts come from the statistic's rates object, from one star to five in order.
        mRvRating.setStar(statistic.rates.getRateOne(),
                statistic.rates.getRateTwo(),
                statistic.rates.getRateThree(),
                statistic.rates.getRateFour(),
                statistic.rates.getRateFive());

    }

    @Override
    public void loadStatisticError(Throwable e) {
        // onError from the base fragment is consulted first; if it returns true, the error counts
        // as handled and no toast is shown.
        if (onError(e)) {
            return;
        }
        // Otherwise two toasts appear: the raw exception message and a fixed failure notice.
        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        ToastUtils.showToast(getActivity(), "Load statistic failed", R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisited flips to true the first time the fragment becomes visible, and nothing here
        // resets it.
        if (isVisibleToUser && !isVisited) {
            isVisited = true;
        }
    }

    @Override
    public void onAccountActionFailed(Throwable throwable) {

    }

    public void loadDataDashboard() {
        mPresenter = new DashboardPresenter(this);

        this.fromCalendarSeats = Calendar.getInstance();
        this.toCalendarSeats = Calendar.getInstance();

        mPresenter.loadStatistic(this.fromCalendarSeats, this.toCalendarSeats, DashboardPresenter.Type.FULL);
    }

    boolean isVisited = false;
}
