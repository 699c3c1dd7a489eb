/*
 * Builds one tab page of the ticket screen from a list of orders. newInstance stores the list in
 * the arguments, and onViewCreated reads it back. If the list is null or empty, the page shows its
 * empty layout; otherwise it shows the content layout with an inner ViewPager and a
 * CircleIndicator. Each ticket page shares its order's event and seat count, and also its ticket
 * type and name.
 */
package com.live.streamy.ui.my_ticket;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.MyTicketV2;
import com.live.streamy.models.TicketDetail;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class MyTicketVpContentFragment extends BaseFragment {

    public static final String MY_TICKETS = "my_tickets";
    /**
     * Read from the arguments set by newInstance. null and an empty list are treated the same.
     */
    public List<MyTicketV2> myTickets;
    @BindView(R.id.fragment_my_ticket_vp_layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.fragment_my_ticket_vp_layout_content)
    RelativeLayout layoutContent;
    @BindView(R.id.fragment_my_ticket_indicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.fragment_my_ticket_vp_content_viewpager)
    ViewPager vpContent;
    private BaseFragmentPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_ticket_vp_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Unchecked cast: the list that newInstance stored comes back typed only as Serializable.
        myTickets = (List<MyTicketV2>) getArguments().getSerializable(MY_TICKETS);
        if (null == myTickets || myTickets.isEmpty()) {
            layoutContent.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
            return;
        }

        layoutEmpty.setVisibility(View.GONE);
        layoutContent.setVisibility(View.VISIBLE);
        // Uses the child fragment manager because these pages live inside a page of the outer
        // pager.
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), getPageFragments());
        vpContent.setAdapter(pagerAdapter);
        // Bound after setAdapter, since the indicator takes its page count from the pager's
        // adapter.
        circleIndicator.setViewPager(vpContent);
    }

    // One page per single ticket of every order
    private List<Fragment> getPageFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Returns an empty list rather than null when there are no orders.
        if (null == myTickets || myTickets.isEmpty()) return fragments;

        for (MyTicketV2 myTicketV2 : myTickets) {
            // For example, orders holding 2 and 3 tickets give 5 pages; the 3 pages of the second
            // order all show that order's event and no_of_seats.
            for (TicketDetail ticketDetail : myTicketV2.tickets) {
                MyTicketItemFragment fragment = MyTicketItemFragment.newInstance(ticketDetail, myTicketV2.event,
                        myTicketV2.no_of_seats);
                // These two are set on the instance directly, not through the arguments.
                fragment.ticketType = myTicketV2.ticket_type;
                fragment.ticketName = myTicketV2.ticket_name;
                fragments.add(fragment);
            }

        }
        return fragments;
    }

    /**
     * The tickets travel as a Serializable in the arguments, so they come back when the system
     * recreates the page.
     */
    public static MyTicketVpContentFragment newInstance(List<MyTicketV2> myTickets) {
        MyTicketVpContentFragment fragment = new MyTicketVpContentFragment();
        Bundle bundle = new Bundle();
        // The cast requires a list that is Serializable, such as an ArrayList; a null list is
        // stored as null and later shows the empty layout.
        bundle.putSerializable(MY_TICKETS, (Serializable) myTickets);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onValidatePasscodeClientSuccess(String clientToken) {

    }

    @Override
    public void onAccountActionFailed(Throwable e) {

    }
}
