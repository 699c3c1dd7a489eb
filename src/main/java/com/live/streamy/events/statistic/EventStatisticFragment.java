/*
 * Shows sales and attendance statistics for one event, whose id is passed in through the
 * fragment's arguments. newInstance stores the id, and onViewCreated binds the labels, reads the
 * id back and starts a request through a new presenter. The presenter reports back through the
 * EventStatisticView callbacks, which write the figures into the labels or show a Snackbar.
 * onDestroyView cancels any request still running.
 */
package com.live.streamy.events.statistic;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.EventStatistic;
import com.live.streamy.utility.Prefs;

public class EventStatisticFragment extends Fragment implements EventStatisticView {
    public static final String TAG = EventStatisticFragment.class.getSimpleName();

    /**
     * Bundle key shared by newInstance, which writes it, and onViewCreated, which reads it back.
     */
    public static final String EVENT_ID = "event_id";

    /**
     * These are null until ButterKnife.bind runs in onViewCreated, so the view callbacks below
     * rely on that having happened first.
     */
    @BindView(R.id.tv_price) TextView mTVPrice;
    @BindView(R.id.tv_ticket_sold) TextView mTVTicketSold;
    @BindView(R.id.tv_ticket_available) TextView mTVTicketAvailable;
    @BindView(R.id.tv_showed_up) TextView mTVShowedUp;
    @BindView(R.id.tv_revenue) TextView mTVRevenue;
    EventStatisticPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_statistic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // The fragment must be made through newInstance, because getArguments is null without
        // arguments set; a bundle lacking the key yields 0.
        long eventId = getArguments().getLong(EVENT_ID);

        // A new presenter is made each time the view is created. Its request starts here and is
        // cancelled in onDestroyView.
        mPresenter = new EventStatisticPresenter(getActivity(), this);
        mPresenter.setEventId(eventId);
        mPresenter.getEventStatistic();
    }

    public static EventStatisticFragment newInstance(long eventId) {
        EventStatisticFragment fragment = new EventStatisticFragment();

        Bundle arguments = new Bundle();
        arguments.putLong(EVENT_ID, eventId);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void showPleaseLoginMessage() {
        // The Snackbar is anchored on the price label only as a way to find the screen's parent
        // view.
        Snackbar.make(mTVPrice, R.string.login_required,
                Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showFailToGetStatisticMessage() {
        Snackbar.make(mTVPrice, R.string.Failed_to_get_statistic_data,
                Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void fillData(EventStatistic eventStatistic) {
        // The currency string and the value are joined with no space, so a currency of "$" and a
        // price of 20 would read "$20".
        mTVPrice.setText(Prefs.getSelectedCurrency()+String.valueOf(eventStatistic.price));
        mTVTicketSold.setText(String.valueOf(eventStatistic.ticketsSold));
        mTVTicketAvailable.setText(String.valueOf(eventStatistic.ticketsAvailable));
        mTVShowedUp.setText(String.valueOf(eventStatistic.showedUpPeople));
        mTVRevenue.setText(Prefs.getSelectedCurrency()+String.valueOf(eventStatistic.revenue));
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before super, so no result arrives to touch the views
        // after they are gone. A pause lets the request finish.
        mPresenter.clearOnPauseSubscription();

        super.onDestroyView();
    }
}
