/*
 * Lists the user's orders in a RecyclerView backed by OrderListAdapter. MyOrderPresenter, built
 * with the header info from UserUtils, loads orders each time the activity resumes and is told
 * when the last row scrolls into view; results come back through displayOrders, which replaces the
 * rows, and addData, which appends them. Tapping a row opens MyOrderDetailActivity for that
 * VenueOrderItem with a slide transition.
 */
package com.live.streamy.ui.order.myorder;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.VenueOrderItem;
import com.live.streamy.ui.order.adapters.OrderListAdapter;
import com.live.streamy.ui.order.myorder.detail.MyOrderDetailActivity;
import com.live.streamy.utility.RecyclerItemClickListener;
import com.live.streamy.utility.UserUtils;
import com.live.streamy.utility.Utils;

import java.util.List;

public class MyOrderActivity extends Activity implements MyOrderView, RecyclerItemClickListener.OnItemClickListener {
    @BindView(R.id.lvOrders)
    RecyclerView lvOrders;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.loadingBar)
    View loadingBar;
    @BindView(R.id.emptyView)
    View emptyView;

    private MyOrderPresenter myOrderPresenter;

    private OrderListAdapter orderListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);

        // The application context is used for header info so the presenter holds no reference to
        // this activity through it.
        myOrderPresenter = new MyOrderPresenter(this,UserUtils.getHeaderInfo(getApplicationContext()));

        mTvTitle.setText(R.string.orders);
        orderListAdapter = new OrderListAdapter();
        lvOrders.setAdapter(orderListAdapter);

        // RecyclerItemClickListener turns touches on rows into onItemClick and onLongItemClick
        // calls with adapter positions.
        lvOrders.addOnItemTouchListener(new RecyclerItemClickListener(this, lvOrders, this));

        lvOrders.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires on every scroll event, so scrolledToTheBottom can be called many times
                // while the last row stays visible; the cast throws ClassCastException unless the
                // list uses a LinearLayoutManager.
                if (Utils.isLastItemDisplaying((LinearLayoutManager) recyclerView.getLayoutManager(), orderListAdapter)) {
                    myOrderPresenter.scrolledToTheBottom();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Loading here rather than in onCreate means orders are requested again each time the user
        // returns, for example from a detail screen.
        myOrderPresenter.loadOrders();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        myOrderPresenter.onDestroy();
    }

    @Override
    public void displayError(Throwable e) {

    }

    @Override
    public void displayProgress() {
        // Adds a progress row through the adapter, which then counts toward getItemCount.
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
    public void addData(final List<VenueOrderItem> datas) {
        // runOnUiThread runs the block at once on the main thread and posts it otherwise, so the
        // presenter may call addData from any thread.
        runOnUiThread(() -> {
            orderListAdapter.addItems(datas);
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        // Guards against positions outside the adapter, such as -1 when a touch hits no row; the
        // null check below skips rows whose item is null.
        if (position < 0 || position >= orderListAdapter.getItemCount()) return;
        VenueOrderItem venueOrderItem = (VenueOrderItem) orderListAdapter.getItem(position);
        if (venueOrderItem != null) {
            startActivity(MyOrderDetailActivity.getIntent(this, venueOrderItem));
            // Slides the new screen in from the right and this one out to the left.
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    @Override
    public void onLongItemClick(View view, int position) {

    }

    @Override
    public void displayOrders(List<VenueOrderItem> list) {
		// A null or empty list shows emptyView and leaves the adapter's previous rows as they
		// were; otherwise setItems replaces them.
		if (list == null || list.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			orderListAdapter.setItems(list);
		}

    }






    @OnClick(R.id.btn_close)
    public void onClose() {
        // Calls the superclass directly, skipping any onBackPressed override.
        super.onBackPressed();
    }
}
