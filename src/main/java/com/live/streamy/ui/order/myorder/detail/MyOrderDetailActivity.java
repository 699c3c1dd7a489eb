/*
 * Screen showing one venue order and its tickets. The order arrives as a serialized extra, which
 * getIntent puts in and onCreate reads. onCreate builds a MyOrderDetailPresenter, a list adapter
 * and a scroll listener that asks the presenter for more data at the last item. The presenter
 * reports back through the MyOrderDetailView methods, which update the adapter and the loading
 * bar. If the extra is missing, the screen shows a toast and closes.
 */
package com.live.streamy.ui.order.myorder.detail;

import android.app.Activity;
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

import com.live.streamy.R;
import com.live.streamy.models.VenueOrderDetailTicketItem;
import com.live.streamy.models.VenueOrderItem;
import com.live.streamy.ui.order.adapters.OrderListAdapter;
import com.live.streamy.utility.RecyclerItemClickListener;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderDetailActivity extends Activity implements MyOrderDetailView,
        RecyclerItemClickListener.OnItemClickListener {
    /**
     * One key shared by getIntent, which writes the extra, and onCreate, which reads it.
     */
    private static final String ORDER_ITEM = "ORDER_ITEM";

    @BindView(R.id.rv_list_ticket)
    RecyclerView lvOrders;
    @BindView(R.id.loadingBar)
    ImageView loadingBar;
    @BindView(R.id.activity_my_order_detail_tv_venue_name)
    TextView tvVenueName;

    private OrderListAdapter orderListAdapter;

    private MyOrderDetailPresenter myOrderDetailPresenter;
    private VenueOrderItem venueOrderItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        ButterKnife.bind(this);
        // Null when the intent carries no extra under this key.
        venueOrderItem = (VenueOrderItem) getIntent().getSerializableExtra(ORDER_ITEM);
        if (venueOrderItem != null) {
            tvVenueName.setText(venueOrderItem.venueName);
            // The presenter exists only when an order item is present, which is why onDestroy
            // checks it for null.
            myOrderDetailPresenter = new MyOrderDetailPresenter(this, venueOrderItem);
            orderListAdapter = new OrderListAdapter();
            lvOrders.setAdapter(orderListAdapter);
            lvOrders.addOnItemTouchListener(new RecyclerItemClickListener(this, lvOrders, this));
            lvOrders.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The cast requires the RecyclerView's layout manager to be a
                    // LinearLayoutManager.
                    if (Utils.isLastItemDisplaying((LinearLayoutManager) recyclerView.getLayoutManager(),
                            orderListAdapter)) {
                        myOrderDetailPresenter.scrolledToTheBottom();
                    }
                }
            });
            // Loading starts only after the adapter and both listeners are attached.
            myOrderDetailPresenter.loadOrderDetail();
        } else {
            ToastUtils.showToast(this,
                    "Cannot load order detail",
                    R.drawable.stun,
                    R.drawable.bg_toast_custom_orange_pink,
                    R.color.white,
                    Toast.LENGTH_SHORT);
            // The screen closes with a left-in, right-out transition when there is no order to
            // show.
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    /**
     * Companion to onCreate: the item travels as a Serializable extra under ORDER_ITEM.
     */
    public static Intent getIntent(Activity activity, VenueOrderItem venueOrderItem) {
        Intent intent = new Intent(activity, MyOrderDetailActivity.class);
        intent.putExtra(ORDER_ITEM, venueOrderItem);
        return intent;
    }

    @OnClick(R.id.activity_my_order_detail_btn_back)
    public void onClose() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myOrderDetailPresenter != null) {
            myOrderDetailPresenter.onDestroy();
        }
    }

    @Override
    public void displayProgress() {
        // Appends a progress row to the adapter while the presenter fetches the next page.
        orderListAdapter.addProgress();
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void startLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void addData(List<VenueOrderDetailTicketItem> orders) {
        // Posted to the UI thread so the adapter is changed only on that thread, whatever thread
        // the caller uses.
        runOnUiThread(()-> orderListAdapter.addItems(orders));
    }

    @Override
    public void onItemClick(View view, int position) {
        // The bounds check guards against touch positions outside the adapter, such as -1.
        if (position >= 0 && position < orderListAdapter.getItemCount()) {
            // The list mixes types: position 0 holds the VenueOrderItem, so only ticket rows pass
            // this check.
            if (orderListAdapter.getItem(position) instanceof VenueOrderDetailTicketItem) {
                VenueOrderDetailTicketItem ticketHistoryItem = (VenueOrderDetailTicketItem) orderListAdapter.getItem(position);
            }
        }
    }

    @Override
    public void onLongItemClick(View view, int position) {

    }

    @Override
    public void displayOrderDetailHistory(List<VenueOrderDetailTicketItem> ticketHistoryList) {
        // The adapter content is rebuilt with the order as the first row followed by the tickets.
        // For example, three tickets give four rows, numbered 0 to 3.
        List<Object> objects = new ArrayList<>();
        objects.add(venueOrderItem);
        objects.addAll(ticketHistoryList);
        orderListAdapter.setItems(objects);
    }

    @Override
    public void displayError(Throwable e) {

    }
}
