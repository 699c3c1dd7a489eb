package com.live.streamy.ui.mainscreen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps of the create/edit event flow. All steps stay in memory, so the activity can keep calling
 * the fragment instances it put in the list, whichever page is showing.
 */
public class CreateEditEventPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public CreateEditEventPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
