/*
 * Serves a fixed list of fragments, supplied by the caller, to a ViewPager, with one page per
 * fragment in list order. Because this is a FragmentPagerAdapter, pages already created stay with
 * the fragment manager when they are scrolled away.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class EventRecommendedPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmens;

    public EventRecommendedPagerAdapter(FragmentManager fm, List<Fragment> fragmens) {
        super(fm);
        this.fragmens = fragmens;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmens.get(position);
    }

    @Override
    public int getCount() {
        return fragmens.size();
    }
}
