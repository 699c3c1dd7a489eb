/*
 * Shows the order history detail for one ticket. The ticket passed in the launching intent fills
 * the header views and seeds the list, and a presenter then fetches order detail pages from the
 * server. onCreate must run before the other lifecycle callbacks, because onResume and onDestroy
 * call the presenter it builds. Each onResume reloads the first page, which replaces the list with
 * the ticket followed by its orders. Scrolling to the last row asks for the next page, which is
 * appended; the presenter reports back through the view callbacks at the end of the class.
 */
package com.live.streamy.ui.order.history.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.live.streamy.R;
import com.live.streamy.models.MyTicket;
import com.live.streamy.models.OrderDetailHistoryItem;
import com.live.streamy.ui.order.adapters.OrderListAdapter;
import com.live.streamy.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeFieldType;
import org.joda.time.Instant;
import org.parceler.Parcels;

public class OrderHistoryDetailActivity extends Activity implements OrderHistoryDetailView {

    /**
     * Intent extra key under which getIntent stores the wrapped ticket and onCreate reads it back.
     */
    private static final String ORDER_HISTORY = "order_history";

    private OrderHistoryDetailPresenter orderHistoryDetailPresenter;

    @BindView(R.id.iv_event_thumbnail)
    ImageView mIvEventThumbnail;

    @BindView(R.id.tv_event_name)
    TextView mTvEventName;

    @BindView(R.id.tv_event_status)
    TextView mTvEventStatus;

    @BindView(R.id.tv_event_total_ticket)
    TextView mTvEventTotalTicket;

    @BindView(R.id.tv_event_short_detail)
    TextView mTvEventShortDetail;

    @BindView(R.id.rv_list_ticket)
    RecyclerView lvOrders;

    @BindView(R.id.loadingBar)
    ImageView loadingBar;

    private OrderListAdapter orderListAdapter;

    /**
     * Ticket unwrapped from the intent; it is kept because displayOrderDetailHistory puts it at
     * the head of every reloaded list.
     */
    private MyTicket mMyTicket;

    /**
     * Wraps the ticket with Parceler so that it can travel as a Parcelable extra; onCreate unwraps
     * it with the same key.
     */
    public static Intent getIntent(Context context, MyTicket orderHistoryItem) {
        Intent intent = new Intent(context, OrderHistoryDetailActivity.class);
        intent.putExtra(ORDER_HISTORY, Parcels.wrap(orderHistoryItem));
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_detail);
        ButterKnife.bind(this);

        // The layout is shared with other screens, so some of its views are switched on or off
        // here by id rather than bound.
        findViewById(R.id.v_divider_dash).setVisibility(View.GONE);
        findViewById(R.id.iv_event_detail).setVisibility(View.GONE);
        findViewById(R.id.iv_event_location).setVisibility(View.VISIBLE);

        mMyTicket = Parcels.unwrap(getIntent().getParcelableExtra(ORDER_HISTORY));
        bindDataToView(mMyTicket);

        orderHistoryDetailPresenter = new OrderHistoryDetailPresenter(this, mMyTicket);

        // The adapter is seeded with the ticket's own stickets, so the list is filled before the
        // first server page arrives.
        orderListAdapter = new OrderListAdapter(mMyTicket);
        orderListAdapter.addItems(mMyTicket.stickets);
        lvOrders.setAdapter(orderListAdapter);

        lvOrders.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires the RecyclerView's layout manager to be a LinearLayoutManager;
                // any other manager throws ClassCastException on the first scroll.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires on every scroll event while the last row is visible; the presenter's
                // loading flag is what keeps this to one request at a time.
                if (Utils.isLastItemDisplaying(layoutManager, orderListAdapter)) {
                    orderHistoryDetailPresenter.scrolledToTheBottom();
                }
            }
        });

        // Animates the raw loading resource into loadingBar; startLoading and stopLoading only
        // toggle its visibility.
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(loadingBar);
        Glide.with(this).load(R.raw.icon_loading).into(imageViewTarget);
    }

    private void bindDataToView(MyTicket myTicket) {
        // Without a thumbnail URL, Glide is not called and the image view keeps whatever the
        // layout gives it.
        if (myTicket.photoThumbnail != null) {
            Glide.with(getApplicationContext())
                    .load(myTicket.photoThumbnail)
                    .placeholder(R.drawable.icon_venue_default)
                    .into(mIvEventThumbnail);
        }
        mTvEventName.setText(myTicket.venueName);

        mTvEventTotalTicket.setText(myTicket.soldSeats);
        mTvEventStatus.setText("[" + myTicket.status + "]");

        // Get time and parse to string, we don't need to display second or millisecond
        Instant startTime = Instant.parse(myTicket.startTime);
        // Fields are joined without zero padding: day 5, month 3, hour 9 and minute 7 print as
        // 5/3/<year> | 9:7.
        mTvEventShortDetail.setText("ID" + myTicket.id + "No | "
                + startTime.get(DateTimeFieldType.dayOfMonth()) + "/"
                + startTime.get(DateTimeFieldType.monthOfYear()) + "/"
                + startTime.get(DateTimeFieldType.year()) + " | "
                + startTime.get(DateTimeFieldType.hourOfDay()) + ":"
                + startTime.get(DateTimeFieldType.minuteOfHour())
        );
    }

    @OnClick(R.id.btn_close)
    public void onClose() {
        // Behaves the same as the system back key, which finishes the activity.
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first start and on every return to the screen, so the list is reloaded from
        // page 1 each time.
        orderHistoryDetailPresenter.loadOrderDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight so that its callbacks do not reach this destroyed
        // activity.
        orderHistoryDetailPresenter.onDestroy();
    }

    @Override
    public void displayProgress() {
        // Appends a progress row to the adapter while the next page loads.
        orderListAdapter.addProgress();
    }

    @Override
    public void startLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // Not use
    }

    @Override
    public void stopLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void displayError(Throwable e) {
        // Shows the error message to the user.
        runOnUiThread(() -> Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show());
    }

    @Override
    public void addData(List<OrderDetailHistoryItem> orderDetailHistory) {
        runOnUiThread(() -> {
            orderListAdapter.addItems(orderDetailHistory);
        });
    }

    @Override
    public void displayOrderDetailHistory(List<OrderDetailHistoryItem> orderDetailHistory) {
        // Rebuilds the list as the ticket followed by the page-1 orders; setItems replaces
        // everything, including the stickets added in onCreate.
        List items = new ArrayList<>();
        items.add(mMyTicket);
        items.addAll(orderDetailHistory);
        orderListAdapter.setItems(items);
    }
}
