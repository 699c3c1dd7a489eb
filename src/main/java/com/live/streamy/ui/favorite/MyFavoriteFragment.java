/*
 * Screen with two tabs of favourites, events first and venues second. After the view is inflated,
 * fields are bound, then a pager adapter is built from a fragment list and a title list that must
 * match index by index, and the tab layout follows the pager. The two account callbacks required
 * by the base class do nothing here.
 */
package com.live.streamy.ui.favorite;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;
import com.live.streamy.ui.venue.ListVenuesFragment;
import com.live.streamy.ui.venue.event.ListEventsFragment;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteFragment extends BaseFragment {

    public static final String TAG = "MyFavoriteFragment";

    @BindView(R.id.fragment_my_favourite_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.fragment_my_favourite_vp_content)
    ViewPager vpContent;

    private BaseFragmentPagerAdapter pagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_favorite, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the pager setup below, which uses both bound views.
        ButterKnife.bind(this, view);

        // The child fragment manager is used because the page fragments live inside this fragment
        // rather than directly in the activity.
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), getPageFragment(), getListTitle());
        vpContent.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(vpContent);
    }

    /**
     * Account callbacks from the base fragment have no effect on this screen.
     */
    @Override
    public void onAccountActionFailed(Throwable throwable) {

    }

    @Override
    public void onValidatePasscodeClientSuccess(String responseId) {

    }

    /**
     * Both list fragments get the "list_favorite" flag set to true in their arguments; index 0 is
     * events and index 1 is venues, matching the order in getListTitle.
     */
    private List<Fragment> getPageFragment() {
        List<Fragment> list = new ArrayList<>();

        ListEventsFragment eventsFragment = new ListEventsFragment();

        Bundle bundleEventFragment = new Bundle();
        bundleEventFragment.putBoolean("list_favorite", true);
        eventsFragment.setArguments(bundleEventFragment);

        ListVenuesFragment venuesFragment = new ListVenuesFragment();
        Bundle bundleVenueFragment = new Bundle();
        bundleVenueFragment.putBoolean("list_favorite", true);
        venuesFragment.setArguments(bundleVenueFragment);

        list.add(eventsFragment);
        list.add(venuesFragment);
        return list;
    }

    /**
     * Title order must match getPageFragment, since the pager pairs each page with the title at
     * the same index.
     */
    private List<String> getListTitle() {
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.event));
        list.add(getResources().getString(R.string.venue));
        return list;
    }

}
