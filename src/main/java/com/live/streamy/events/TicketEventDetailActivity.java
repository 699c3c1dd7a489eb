/*
 * Shows a ticket screen whose whole content is one vertical RecyclerView, bound with ButterKnife.
 */
package com.live.streamy.events;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.ui.BaseActivity;

public class TicketEventDetailActivity extends BaseActivity {

  @BindView(R.id.activity_ticket_event_detail_rv_ticket)
  RecyclerView rvTicket;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The screen is its ticket list alone; the list is bound before it is used.
    RecyclerView list = new RecyclerView(this);
    // This id lets ButterKnife.bind find the list and assign it to rvTicket; without it the
    // required binding would fail.
    list.setId(R.id.activity_ticket_event_detail_rv_ticket);
    setContentView(list);
    ButterKnife.bind(this);

    // Lays the rows out top to bottom, not reversed, using the application context.
    LinearLayoutManager llmRes = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
    rvTicket.setLayoutManager(llmRes);

  }
}
