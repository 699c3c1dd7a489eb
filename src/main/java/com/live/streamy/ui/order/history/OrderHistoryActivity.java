/*
 * Lists the signed-in user's order tickets in a RecyclerView and serves as the view for
 * OrderHistoryPresenter. onCreate builds the presenter and adapter, hooks up row clicks and
 * end-of-list scrolling, and starts an animated loading image. Each onResume asks the presenter
 * for orders, and the results come back through displayOrderHistory or displayError. onDestroy
 * cancels the pending request. Tapping a row opens OrderHistoryDetailActivity for that ticket.
 */
package com.live.streamy.ui.order.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.live.streamy.ui.order.adapters.OrderListAdapter;
import com.live.streamy.ui.order.history.detail.OrderHistoryDetailActivity;
import com.live.streamy.utility.RecyclerItemClickListener;
import com.live.streamy.utility.Utils;

import java.util.List;

public class OrderHistoryActivity extends Activity implements OrderHistoryView, RecyclerItemClickListener.OnItemClickListener {

    @BindView(R.id.lvOrders)
    RecyclerView lvOrders;

    @BindView(R.id.loadingBar)
    ImageView loadingBar;

    @BindView(R.id.lblEmptyOrderHistory)
    TextView lblEmptyOrderHistory;

    @BindView(R.id.emptyView)
    View emptyView;

    private OrderListAdapter orderListAdapter;

    private OrderHistoryPresenter orderHistoryPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        ButterKnife.bind(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("History");

        orderHistoryPresenter = new OrderHistoryPresenter(this);

        orderListAdapter = new OrderListAdapter();
        lvOrders.setAdapter(orderListAdapter);
        // Routes taps on rows to onItemClick and long presses to onLongItemClick.
        lvOrders.addOnItemTouchListener(new RecyclerItemClickListener(this, lvOrders, this));
        lvOrders.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast needs lvOrders to have a LinearLayoutManager. None is set in this code,
                // so the layout must supply one, or the first scroll throws ClassCastException.
                if (Utils.isLastItemDisplaying((LinearLayoutManager) recyclerView.getLayoutManager(), orderListAdapter)) {
                    orderHistoryPresenter.scrolledToTheBottom();
                }
            }
        });
        //init loading progress bar
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(loadingBar);
        // Loads the raw animated resource into loadingBar through Glide's drawable target, so the
        // animation plays while loading.
        Glide.with(this).load(R.raw.icon_loading).into(imageViewTarget);
        //set message for empty view
        lblEmptyOrderHistory.setText(Html.fromHtml(getString(R.string.empty_order_history)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, not just once, so returning from the detail screen requests the
        // list again.
        orderHistoryPresenter.loadOrders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter unsubscribe so no response reaches this destroyed activity.
        orderHistoryPresenter.onDestroy();
    }

    @Override
    public void displayError(Throwable throwable) {
        // Posts to the UI thread and shows a fixed message. The throwable's details are not shown.
        runOnUiThread(() -> Toast.makeText(this, "Unable to load orders", Toast.LENGTH_SHORT).show());
    }

    @Override
    public void displayProgress() {
        // Shows progress by adding a progress entry to the adapter.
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
    public void addData(List<MyTicket> data) {
        runOnUiThread(() -> {
            // Appends to the current list, while displayOrderHistory replaces it.
            orderListAdapter.addItems(data);
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rejects positions that don't name a row. For example, -1, or 5 with five items, returns
        // early.
        if (position < 0 || position >= orderListAdapter.getItemCount()) {
            return;
        }

        MyTicket myTicket = (MyTicket) orderListAdapter.getItem(position);
        if (myTicket != null) {
            startActivity(OrderHistoryDetailActivity.getIntent(this, myTicket));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    @Override
    public void onLongItemClick(View view, int position) {
        //do nothing
    }

    @Override
    public void displayOrderHistory(List<MyTicket> data) {
        // With null or empty data only the empty view is shown, and any rows already in the
        // adapter stay.
        if (data == null || data.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            orderListAdapter.setItems(data);
            emptyView.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.btn_close)
    public void onClose() {
        // Calls the framework back handling directly, which finishes the activity as a back press
        // would.
        super.onBackPressed();
    }
}
