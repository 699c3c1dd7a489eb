/*
 * Fragment form of the order list, sharing MyOrderPresenter, OrderListAdapter and the
 * activity_my_order layout with MyOrderActivity. Unlike the activity it does not load on resume:
 * orders load only when the host calls loadOrder or when onValidatePasscodeClientSuccess fires.
 * Views, presenter and adapter are all set up in onViewCreated, so none exist before the view
 * does. Empty results swap layoutEmpty for the list, and errors go to BaseFragment.onError before
 * any toast.
 */
package com.live.streamy.ui.order.myorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.VenueOrderItem;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.order.adapters.OrderListAdapter;
import com.live.streamy.ui.order.myorder.detail.MyOrderDetailActivity;
import com.live.streamy.utility.RecyclerItemClickListener;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;
import com.live.streamy.utility.Utils;

import java.util.List;

public class MyOrderFragment extends BaseFragment implements MyOrderView, RecyclerItemClickListener.OnItemClickListener {
    @BindView(R.id.lvOrders)
    RecyclerView lvOrders;

    @BindView(R.id.loadingBar)
    View loadingBar;

    @BindView(R.id.activity_my_order_layout_empty)
    LinearLayout layoutEmpty;

    private MyOrderPresenter myOrderPresenter;

    private OrderListAdapter orderListAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.activity_my_order, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the inflated root, since a fragment has no content view of its own to
        // search.
        ButterKnife.bind(this, view);
        // Header info comes from the host activity, which is attached while onViewCreated runs.
        myOrderPresenter = new MyOrderPresenter(this,UserUtils.getHeaderInfo(getActivity()));

        orderListAdapter = new OrderListAdapter();
        lvOrders.setAdapter(orderListAdapter);

        lvOrders.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), lvOrders, this));

        lvOrders.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same rule as in MyOrderActivity: every scroll event while the last row shows
                // calls scrolledToTheBottom, and the layout manager must be a LinearLayoutManager.
                if (Utils.isLastItemDisplaying((LinearLayoutManager) recyclerView.getLayoutManager(), orderListAdapter)) {
                    myOrderPresenter.scrolledToTheBottom();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        myOrderPresenter.onDestroy();
    }

    @Override
    public void displayError(Throwable e) {
        // A true result from BaseFragment.onError means it dealt with the error, and no toast is
        // shown.
        if(super.onError(e)) return;

        // Any other error gets the same fixed message regardless of its cause.
        ToastUtils.showToast(getActivity(), "Process failed...", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
    }

    @Override
    public void displayProgress() {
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
       // Unlike MyOrderActivity.addData, this is not posted to the UI thread, so it runs on
       // whatever thread calls it.
       orderListAdapter.addItems(datas);
    }


    @Override
    public void onItemClick(View view, int position) {
        // Skips positions outside the adapter, such as -1 for a touch on no row.
        if (position < 0 || position >= orderListAdapter.getItemCount()) return;
        VenueOrderItem venueOrderItem = (VenueOrderItem) orderListAdapter.getItem(position);
        if (venueOrderItem != null) {
            // Starts the detail screen through the host activity so that overridePendingTransition
            // applies to the host's transition.
            getActivity().startActivity(MyOrderDetailActivity.getIntent(getActivity(), venueOrderItem));
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    @Override
    public void onLongItemClick(View view, int position) {

    }

    @Override
    public void displayOrders(List<VenueOrderItem> list) {
		// An empty or null list hides the RecyclerView and shows layoutEmpty, leaving old rows in
		// the adapter; a non-empty list reverses the visibility and replaces the rows.
		if (list == null || list.isEmpty()) {
            layoutEmpty.setVisibility(View.VISIBLE);
            lvOrders.setVisibility(View.GONE);
		} else {
            layoutEmpty.setVisibility(View.GONE);
            lvOrders.setVisibility(View.VISIBLE);
			orderListAdapter.setItems(list);
		}
    }

    @Override
    public void onAccountActionFailed(Throwable throwable) {

    }

    @Override
    public void onValidatePasscodeClientSuccess(String str) {
        // A successful passcode check is what triggers an order load for this fragment.
        myOrderPresenter.loadOrders();
    }

    /**
     * Entry point for the host to request a load, since onResume does not load.
     */
    public void loadOrder() {
        myOrderPresenter.loadOrders();
    }
}
