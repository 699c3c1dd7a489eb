/*
 * Shows four event lists in a pager: all events, hot, today and by location. onCreateView builds
 * the four list fragments, keeps each in a field, and puts them in the pager in that order. When
 * the home screen signals a scroll to the bottom over EventBus, onEventLoadmore asks the list on
 * the page now showing for more events. The tab actions instead swap a list into a child
 * container, using the same fragment instances the pager holds.
 */
package com.live.streamy.events.in_home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;
import com.live.streamy.ui.mainscreen.home.HomeFragment;
import com.live.streamy.ui.venue.event.ListEventsFragment;
import com.live.streamy.ui.view.HeightWrappingViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventsInHomeFragment extends BaseFragment {
    public final static String TAG = "EventsInHomeFragment";

    private ListEventsFragment listAllEventsFragment;
    private ListEventsFragment listHotestEvent;
    private ListEventsFragment listEventsToday;
    private ListEventsFragment listEventsLocation;

    @BindView(R.id.fragment_events_in_home_tab_all) TextView tabAll;
    @BindView(R.id.fragment_events_in_home_tab_hot) TextView tabHot;
    @BindView(R.id.fragment_events_in_home_tab_today) TextView tabToday;
    @BindView(R.id.fragment_events_in_home_tab_location) TextView tabLocation;
    @BindView(R.id.fragment_events_in_home_vp_content) HeightWrappingViewPager vpContent;

    private BaseFragmentPagerAdapter pagerAdapter;

    private View rootView;

    public EventsInHomeFragment() {
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_events_in_home, container, false);
        ButterKnife.bind(this, rootView);

        // The child fragment manager ties the list pages to this fragment's lifecycle rather than
        // the activity's.
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), initFragments());
        vpContent.setAdapter(pagerAdapter);
        // select the first page after a short delay
        vpContent.postDelayed(new Runnable() {
            @Override public void run() {
                vpContent.setCurrentItem(0);
            }
        }, 500);

        return rootView;
    }

    /**
     * Does nothing on a passcode success for this screen.
     */
    @Override public void onValidatePasscodeClientSuccess(String passcodeValue) {
    }

    /**
     * Actions of Views
     */

    public void actionTabAll() {
        // Shows the all-events list in the child container under tag event_all; the other three
        // tab actions do the same for their own list and tag.
        replaceFragment(listAllEventsFragment, "event_all");
    }

    public void actionTabHot() {
        replaceFragment(listHotestEvent, "event_hot");
    }

    public void actionTabToday() {
        replaceFragment(listEventsToday, "event_today");
    }

    public void actionTabLocation() {
        replaceFragment(listEventsLocation, "event_location");
    }

    /**
     * Each list fragment gets one boolean argument, and that key is the only thing that tells the
     * four otherwise identical fragments apart.
     */
    private List<Fragment> initFragments() {
        List<Fragment> fragments = new ArrayList<>();

        listAllEventsFragment = new ListEventsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("get_all", true);
        listAllEventsFragment.setArguments(bundle);

        listHotestEvent = new ListEventsFragment();
        Bundle bundleHot = new Bundle();
        bundleHot.putBoolean("get_list_hot", true);
        listHotestEvent.setArguments(bundleHot);

        listEventsToday = new ListEventsFragment();
        Bundle bundleToday = new Bundle();
        bundleToday.putBoolean("get_list_today", true);
        listEventsToday.setArguments(bundleToday);

        listEventsLocation = new ListEventsFragment();
        Bundle bundleLocation = new Bundle();
        bundleLocation.putBoolean("get_list_location", true);
        listEventsLocation.setArguments(bundleLocation);

        // The adding order fixes the page indexes (0 all, 1 hot, 2 today, 3 location), and the
        // switch in onEventLoadmore relies on this order.
        fragments.add(listAllEventsFragment);
        fragments.add(listHotestEvent);
        fragments.add(listEventsToday);
        fragments.add(listEventsLocation);

        return fragments;
    }

    /**
     * Each swap goes on the child back stack under its tag, so popping that stack undoes the last
     * swap.
     */
    private void replaceFragment(Fragment fragment, String tag) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_events_in_home_container,
                        fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Event Bus onEvent Load More Event
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoadmore(HomeFragment.HomeFragmentEventScrollBottom event) {
        // The cases follow the page order from initFragments, and any other value loads nothing.
        // currentPos follows the page the pager is showing.
        currentPos = vpContent.getCurrentItem();
        // Example: with the today page showing, getCurrentItem returns 2 and only listEventsToday
        // loads more.
        switch (currentPos) {
            case 0:
                listAllEventsFragment.loadMoreEvent();
                break;
            case 1:
                listHotestEvent.loadMoreEvent();
                break;
            case 2:
                listEventsToday.loadMoreEvent();
                break;
            case 3:
                listEventsLocation.loadMoreEvent();
                break;
            default:
                break;
        }
    }

    /**
     * Set from the pager on each load-more event, just before the switch reads it.
     */
    private int currentPos;
}
