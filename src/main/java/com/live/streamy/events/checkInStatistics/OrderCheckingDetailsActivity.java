/*
 * Shows one order's buyer name, email and phone number and lists its tickets. onCreate reads the
 * order that OrderCheckingActivity.goToDetails passes under the "data" extra, then init finds the
 * views and fills them.
 */
package com.live.streamy.events.checkInStatistics;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.streamy.R;
import com.live.streamy.events.checkInStatistics.adapter.TicketCheckInAfterSearchAdapter;
import com.live.streamy.events.checkInStatistics.model.TicketSearchDetailsModel;

public class OrderCheckingDetailsActivity extends AppCompatActivity {

    TextView nameTv;
    TextView phoneNumberTv;
    TextView emailTv;
    RecyclerView ticketSearchCheckInAdapter;

    TicketSearchDetailsModel.Order data;

    TicketCheckInAfterSearchAdapter ticketCheckInAfterSearchAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_checking_details);

        // init reads this order directly, so the screen expects the "data" extra to be set.
        data = (TicketSearchDetailsModel.Order) getIntent().getSerializableExtra("data");

        init();

    }

    public void init() {

        // init must run after setContentView, because findViewById searches the content layout.
        nameTv = (TextView) findViewById(R.id.name_tv);
        phoneNumberTv = (TextView) findViewById(R.id.phone_number_tv);
        emailTv = (TextView) findViewById(R.id.email_id_tv);
        ticketSearchCheckInAdapter = (RecyclerView) findViewById(R.id.ticket_details_rv);

        nameTv.setText(data.getFirstName() + " " + data.getLastName());
        emailTv.setText(data.getEmail());
        phoneNumberTv.setText(data.getPhoneNumber());

        ticketCheckInAfterSearchAdapter = new TicketCheckInAfterSearchAdapter(
                data.getTickets(),
                OrderCheckingDetailsActivity.this
        );

        // The RecyclerView needs a layout manager before it can lay out any ticket rows.
        ticketSearchCheckInAdapter.setLayoutManager(new LinearLayoutManager(this));
        ticketSearchCheckInAdapter.setAdapter(ticketCheckInAfterSearchAdapter);

    }

    /**
     * Takes a View so it can serve as a layout onClick handler.
     */
    public void finishThis(View view) {
        finish();
    }
}
