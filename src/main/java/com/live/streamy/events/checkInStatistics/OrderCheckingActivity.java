/*
 * Searches the orders of one performance as the user types and lists the matches. Each text change
 * in searchEt sends a request with the performance id from the "performance_id" extra and the
 * current text. The response replaces the adapter through loadDataInAdapter, which also stores the
 * orders list. goToDetails maps a tapped row back to that stored list and opens the details screen
 * for that order. The live request is held in searchSubscription, so a newer keystroke or
 * onDestroy can cancel it.
 */
package com.live.streamy.events.checkInStatistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.events.checkInStatistics.adapter.TicketSearchDetailsAdapter;
import com.live.streamy.events.checkInStatistics.model.TicketSearchDetailsModel;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.ErrorUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderCheckingActivity extends AppCompatActivity {

    private static final String TAG = "OrderCheckingActivity";

    @BindView(R.id.activity_blog_search_ed_search_name)
    EditText searchEt;

    @BindView(R.id.ticket_search_rv)
    RecyclerView searchResultRecycler;

    @BindView(R.id.no_result_tv)
    TextView noResultTv;

    /**
     * The orders listed now, for goToDetails.
     */
    private List<TicketSearchDetailsModel.Order> orders;

    /**
     * Holds only the most recent search request; it is null until the first text change.
     */
    private Subscription searchSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_checking);
        ButterKnife.bind(this);

        // Each text change starts its own request and cancels the earlier one, and each
        // response that arrives redraws the list. A failed request shows its error in a toast.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cancelling the earlier request keeps a slow, older response from overwriting the
                // results for newer text.
                if (searchSubscription != null) searchSubscription.unsubscribe();
                searchSubscription = ServerTask
                        .getInstance()
                        .getServices()
                        .getCheckInSearchResult(getIntent().getIntExtra("performance_id", 0)
                                , charSequence.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ticketSearchDetailsModel -> {

                            // An empty result shows the no-result text and clears the rows from
                            // the previous adapter.
                            if (ticketSearchDetailsModel.getOrders().size() > 0) {
                                noResultTv.setVisibility(View.GONE);
                                loadDataInAdapter(ticketSearchDetailsModel);
                            } else {
                                noResultTv.setVisibility(View.VISIBLE);
                                loadDataInAdapter(ticketSearchDetailsModel);
                            }

                        }, throwable -> {
                            Toast.makeText(OrderCheckingActivity.this,
                                    ErrorUtils.getContentErrorAPI(throwable), Toast.LENGTH_SHORT).show();
                        });
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here keeps a late response from touching the views of a destroyed
        // activity.
        if (searchSubscription != null) searchSubscription.unsubscribe();
        super.onDestroy();
    }

    void loadDataInAdapter(TicketSearchDetailsModel ticketSearchDetailsModel) {
        // orders comes from the same model the adapter is built from, so goToDetails can index it
        // by a row's adapter position.
        orders = ticketSearchDetailsModel.getOrders();

        TicketSearchDetailsAdapter ticketSearchDetailsAdapter = new TicketSearchDetailsAdapter(
                ticketSearchDetailsModel.getOrders(),
                OrderCheckingActivity.this
        );

        // Every response gets a new adapter and a new layout manager.
        searchResultRecycler.setLayoutManager(new LinearLayoutManager(OrderCheckingActivity.this));
        searchResultRecycler.setAdapter(ticketSearchDetailsAdapter);

    }


    /**
     * Takes the clicked view rather than a position and finds the row that contains it, so any
     * view inside a row can trigger it.
     */
    public void goToDetails(View view) {
        // The details screen needs the tapped row's order as its "data" extra.
        RecyclerView.ViewHolder row = searchResultRecycler.findContainingViewHolder(view);
        // A view outside the list, or a tap before any result has loaded, opens nothing.
        if (row == null || orders == null) return;
        startActivity(new Intent(OrderCheckingActivity.this, OrderCheckingDetailsActivity.class)
                .putExtra("data", orders.get(row.getAdapterPosition())));
    }

    /**
     * Has the public, View-taking signature that a layout onClick handler needs; it only finishes
     * the activity.
     */
    public void finishIt(View view) {
        finish();
    }
}
