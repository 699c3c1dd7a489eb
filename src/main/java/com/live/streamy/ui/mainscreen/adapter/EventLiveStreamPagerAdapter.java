/*
 * Feeds a ViewPager one fragment per event and repeats the events without end. It reports a page
 * count of Integer.MAX_VALUE and wraps positions onto the event list in getItem. Each page is a
 * fresh fragment from EventLiveStreamItemFragment.newInstance.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.live.streamy.events.livestream.EventLiveStreamItemFragment;
import com.live.streamy.models.Event;

import java.util.List;

public class EventLiveStreamPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragemtns;
    private List<Event> mEvents;
    private FragmentManager mFragmentManager;

    public EventLiveStreamPagerAdapter(FragmentManager fm, List<Event> events, List<Fragment> fragments) {
        super(fm);
        this.mEvents = events;
        this.mFragmentManager = fm;
        this.mFragemtns = fragments;

    }

    @Override
    public Fragment getItem(int position) {
        // Pages cycle through the events: with 3 events, position 7 shows event 7 % 3 = 1. An
        // empty list has no pages, so this is not called then.
        Fragment fragment = EventLiveStreamItemFragment.newInstance(mEvents.get(position % mEvents.size()));
        return fragment;
    }

    @Override
    public int getCount() {
        // Any non-empty list yields Integer.MAX_VALUE pages, so the pager can keep scrolling as if
        // the list were endless. An empty list yields zero pages.
        return mEvents.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
