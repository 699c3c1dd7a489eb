/*
 * Shows check-in statistics for the first event returned by the event-ready check-in request: its
 * name, checked-in versus total tickets, a percentage circle and a list of ticket details.
 * onCreate binds the views and starts the request. The success handler shows either the empty
 * layout or the content layout. When events exist, loadData fills the header and passes the first
 * event's ticket details to loadDataForTicketDetails. loadData also stores that event's
 * performanceId, which goToOrderChecking passes on as the "performance_id" extra to the order
 * search screen.
 */
package com.live.streamy.events.checkInStatistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.events.checkInStatistics.adapter.TicketDetailsAdapter;
import com.live.streamy.models.EventReadyCheckinModel;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.view.PercentCircleView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckInStatisticsActivity extends AppCompatActivity {

    private static final String TAG = CheckInStatisticsActivity.class.getSimpleName();

    @BindView(R.id.fragment_public_profile_detail_btn_back)
    ImageView backButton;

    @BindView(R.id.pcv_tickets_percent)
    PercentCircleView percentCircleView;

    @BindView(R.id.event_name_tv)
    TextView eventNameTv;

    @BindView(R.id.total_tickets_tv)
    TextView totalTicketsTv;

    @BindView(R.id.ticket_details_rv)
    RecyclerView ticketsDetailRv;

    @BindView(R.id.view_group)
    LinearLayout relativeLayout;

    @BindView(R.id.no_tickets_avaiable_layout)
    LinearLayout emptyLayout;

    /**
     * Stays 0 until a response with at least one event arrives, so tapping order checking before
     * then, or when the event list is empty, sends 0.
     */
    int performanceId = 0;

    TicketDetailsAdapter ticketDetailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_statistics);
        ButterKnife.bind(this);

        // Binding must come first, because the response handlers change the bound views.
        loadDataForCheckInStats();
    }

    private void loadDataForCheckInStats() {

        // The request runs on the io scheduler and its handlers run on the main thread, where
        // views may be changed.
        ServerTask.getInstance().
                getServices().getEventReadyCheckIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventReadyCheckinModel -> {
                    Log.d(TAG, "loadDataForCheckInStats: " + eventReadyCheckinModel);
                    if (eventReadyCheckinModel.getEvents().size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        relativeLayout.setVisibility(View.VISIBLE);
                        loadData(eventReadyCheckinModel);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        relativeLayout.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    // On failure neither layout's visibility is changed; the error is only logged
                    // and shown in a toast.
                    Log.e(TAG, "loadDataForCheckInStats: request failed", throwable);
                    Toast.makeText(CheckInStatisticsActivity.this,
                            "Could not load check-in statistics", Toast.LENGTH_LONG).show();
                });
    }


    private void loadData(EventReadyCheckinModel eventReadyCheckinModel) {

        // Only the first event in the list is shown; the caller has already checked that the list
        // is not empty.
        performanceId = eventReadyCheckinModel.getEvents().get(0).getPerformanceId();
        eventNameTv.setText(eventReadyCheckinModel.getEvents().get(0).getEventName());
        totalTicketsTv.setText(eventReadyCheckinModel.getEvents().get(0).getTotalCheckedin() + "/"
                + eventReadyCheckinModel.getEvents().get(0).getTotalTicket());
        int total = eventReadyCheckinModel.getEvents().get(0).getTotalTicket();
        // The percentage is integer and truncated: 45 of 60 gives 4500 / 60 = 75, and 1 of 3 gives
        // 33. Zero total tickets gives 0 instead of dividing by zero.
        int percentage = total == 0 ? 0 : eventReadyCheckinModel.getEvents().get(0).getTotalCheckedin() * 100 / total;
        percentCircleView.setValue(percentage);

        loadDataForTicketDetails(eventReadyCheckinModel.getEvents().get(0).getTicketDetails());
    }


    private void loadDataForTicketDetails(List<EventReadyCheckinModel.TicketDetail> ticketDetails) {

        // Each call builds a new adapter and a new layout manager for the list.
        ticketDetailsAdapter = new TicketDetailsAdapter(ticketDetails, this);
        ticketsDetailRv.setLayoutManager(new LinearLayoutManager(this));
        ticketsDetailRv.setAdapter(ticketDetailsAdapter);

    }


    @OnClick(R.id.order_checking_tv)
    public void goToOrderChecking() {
        startActivity(new Intent(CheckInStatisticsActivity.this, OrderCheckingActivity.class)
                .putExtra("performance_id", performanceId)
        );
    }

    @OnClick(R.id.fragment_public_profile_detail_btn_back)
    public void goBack() {
        finish();
    }

}
