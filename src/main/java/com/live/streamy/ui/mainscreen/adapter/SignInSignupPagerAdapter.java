/*
 * Supplies a pager with the given fragments in list order and titles the pages "Sign in" and "Sign
 * up". The page count comes from the fragment list, while the titles come from a fixed array that
 * has entries only for positions 0 and 1.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SignInSignupPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmens;

    private String[] tabTitles = {"Sign in", "Sign up"};

    public SignInSignupPagerAdapter(FragmentManager fm, List<Fragment> fragmens) {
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
