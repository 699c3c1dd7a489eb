/*
 * Feeds a ViewPager the caller's fragments, where each page index is the fragment's position in
 * the list, and a null list gives zero pages. The TAB constants name positions 0 to 4 for search,
 * blog, home, notify and profile. They match the pages only when the caller builds the list in
 * that order.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainVenuePagerAdapter extends FragmentStatePagerAdapter {

    public static final int TAB_SEARCH = 0;
    public static final int TAB_BLOG = 1;
    public static final int TAB_HOME = 2;
    public static final int TAB_NOTIFY = 3;
    public static final int TAB_PROFILE = 4;

    private List<Fragment> fragments;

    public MainVenuePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

}
