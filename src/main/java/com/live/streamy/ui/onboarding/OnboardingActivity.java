/*
 * Shows a four-page onboarding pager with a dot indicator and then opens MainVenueActivity.
 * onCreate binds the views and forces the "language" preference to "en". It then builds the pages
 * with getFragments and gives them to the pager, the indicator and a page transformer. A page
 * listener shows the start button only on the last page. Both buttons start MainVenueActivity and
 * finish this activity, so pressing back does not return to onboarding.
 */
package com.live.streamy.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eftimoff.viewpagertransformers.DrawFromBackTransformer;
import com.live.streamy.R;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;
import com.live.streamy.utility.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class OnboardingActivity extends BaseActivity {
    @BindView(R.id.activity_onboarding_vp_content)
    ViewPager vpcontent;
    @BindView(R.id.activity_onboarding_indicator)
    CircleIndicator indicator;
    @BindView(R.id.activity_onboarding_btn_let_start)
    Button btnLetStart;
    BaseFragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this);
        // This runs on every onCreate, so any language stored earlier is overwritten with "en".
        AppPreferences.getAppPreferences(getApplicationContext()).setStringPreference("language", "en");
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), getFragments());
        vpcontent.setAdapter(pagerAdapter);
        // The indicator is linked after setAdapter, so the pager already holds its four pages at
        // that point.
        indicator.setViewPager(vpcontent);
        // Passing true asks the pager to draw its pages in reverse order, which the back-to-front
        // transformer animation relies on.
        vpcontent.setPageTransformer(true, new DrawFromBackTransformer());
        vpcontent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Index 3 is the fourth and last page built in getFragments, so adding or removing
                // a page means changing this number. The listener only fires on selection changes,
                // so the button's state on the first page comes from the layout.
                if (position == 3) {
                    btnLetStart.setVisibility(View.VISIBLE);
                } else {
                    btnLetStart.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick(R.id.activity_onboarding_btn_skip)
    public void actionBtnSkip() {
        Intent intent = new Intent(this, MainVenueActivity.class);
        // With SINGLE_TOP and REORDER_TO_FRONT, an existing MainVenueActivity is brought forward
        // rather than a second copy being stacked. The MAIN action and LAUNCHER category make the
        // intent look like a launcher start.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.activity_onboarding_btn_let_start)
    public void actionBtnLetStart() {
        // Unlike skip, this adds no flags and plays a slide-in transition.
        startActivity(new Intent(this, MainVenueActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
    }

    /**
     * Each page gets two arguments. POS_PAGE selects its layout in OnboardingItemFragment, and
     * MESSAGE_KEY carries its message text.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        OnboardingItemFragment page1 = new OnboardingItemFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt(OnboardingItemFragment.POS_PAGE, 0);
        bundle1.putString(OnboardingItemFragment.MESSAGE_KEY, getString(R.string.message_onboarding_page_1));
        page1.setArguments(bundle1);

        OnboardingItemFragment page2 = new OnboardingItemFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt(OnboardingItemFragment.POS_PAGE, 1);
        bundle2.putString(OnboardingItemFragment.MESSAGE_KEY, getString(R.string.message_onboarding_page_2));
        page2.setArguments(bundle2);

        OnboardingItemFragment page3 = new OnboardingItemFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt(OnboardingItemFragment.POS_PAGE, 2);
        bundle3.putString(OnboardingItemFragment.MESSAGE_KEY, getString(R.string.message_onboarding_page_3));
        page3.setArguments(bundle3);

        OnboardingItemFragment page4 = new OnboardingItemFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt(OnboardingItemFragment.POS_PAGE, 3);
        bundle4.putString(OnboardingItemFragment.MESSAGE_KEY, getString(R.string.message_onboarding_page_4));
        page4.setArguments(bundle4);

        // The insertion order is the pager order. It must match each page's POS_PAGE and the
        // position == 3 check above.
        fragmentList.add(page1);
        fragmentList.add(page2);
        fragmentList.add(page3);
        fragmentList.add(page4);
        return fragmentList;
    }
}
