/*
 * Shows the user's events as seven filter tabs over a ViewPager. Each page is a ListEventsFragment
 * whose argument bundle carries a single true flag naming its filter. Tab styling follows the
 * pager both ways: a tap on a tab button moves the pager and restyles the buttons, and a swipe
 * calls onPageSelected, which restyles them. Three things must stay in the same order: the
 * fragments list, the switch in onPageSelected and the indices in the button handlers (all 0,
 * published 1, live 2, closed 3, draft 4, pending 5, rejected 6). A create button opens
 * CreateEditEventActivity.
 */
package com.live.streamy.events.myevent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.events.myevent.create_edit.CreateEditEventActivity;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;
import com.live.streamy.ui.venue.event.ListEventsFragment;

import java.util.ArrayList;
import java.util.List;

public class MyEventFragment extends BaseFragment {

    /**
     * Seven filter buttons. initUiFilter restyles all of them on every call.
     */
    @BindView(R.id.fragment_my_event_btn_all)
    TextView btnAll;
    @BindView(R.id.fragment_my_event_btn_closed)
    TextView btnClosed;
    @BindView(R.id.fragment_my_event_btn_draft)
    TextView btnDraft;
    @BindView(R.id.fragment_my_event_btn_live)
    TextView btnLived;
    @BindView(R.id.fragment_my_event_btn_pending)
    TextView btnPending;
    @BindView(R.id.fragment_my_event_btn_published)
    TextView btnPublished;
    @BindView(R.id.fragment_my_event_btn_rejected)
    TextView btnRejected;

    /**
     * Pager holding one list page per filter, in the order the fragments are added below.
     */
    @BindView(R.id.fragment_my_event_vp_content)
    ViewPager vpContent;

    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * A fragment's position in this list is the pager index the handlers and the switch refer to.
     */
    private List<Fragment> fragments;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the binding in onViewCreated needs it to exist first.
        return inflater.inflate(R.layout.fragment_my_event, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of vpContent or the buttons below.
        ButterKnife.bind(MyEventFragment.this, view);

        // The pages are rebuilt each time the view is created.
        fragments = new ArrayList<>();
        fragments.add(getListEventFragment("list_my_event_all"));
        fragments.add(getListEventFragment("list_my_event_published"));
        fragments.add(getListEventFragment("list_my_event_live"));
        fragments.add(getListEventFragment("list_my_event_closed"));
        fragments.add(getListEventFragment("list_my_event_draft"));
        fragments.add(getListEventFragment("list_my_event_pending"));
        fragments.add(getListEventFragment("list_my_event_rejected"));

        // The child fragment manager nests the pages under this fragment rather than the activity.
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        vpContent.setAdapter(pagerAdapter);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case marks just the tab matching the page. A tap on a button that changes
                // the page also lands here, through ViewPager.setCurrentItem, with the same flags.
                switch (position) {
                    case 0:
                        initUiFilter(true, false, false, false, false , false, false);
                        break;
                    case 1:
                        initUiFilter(false, true, false, false, false , false, false);
                        break;
                    case 2:
                        initUiFilter(false, false, true, false, false , false, false);
                        break;
                    case 3:
                        initUiFilter(false, false, false, true, false , false, false);
                        break;
                    case 4:
                        initUiFilter(false, false, false, false, true , false, false);
                        break;
                    case 5:
                        initUiFilter(false, false, false, false, false ,true, false);
                        break;
                    case 6:
                        initUiFilter(false, false, false, false, false ,false, true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick(R.id.fragment_my_event_btn_all)
    public void actionBtnAll() {
        // setCurrentItem does not call onPageSelected when the page is already current, so the
        // styling is applied here directly as well.
        vpContent.setCurrentItem(0);
        initUiFilter(true, false, false, false, false, false, false);
    }

    @OnClick(R.id.fragment_my_event_btn_published)
    public void actionBtnPublished() {
        vpContent.setCurrentItem(1);
        initUiFilter(false, true, false, false, false, false, false);
    }

    @OnClick(R.id.fragment_my_event_btn_live)
    public void actionBtnLive() {
        vpContent.setCurrentItem(2);
        initUiFilter(false, false, true, false, false, false, false);
    }

    @OnClick(R.id.fragment_my_event_btn_closed)
    public void actionBtnClosed() {
        vpContent.setCurrentItem(3);
        initUiFilter(false, false, false, true, false, false, false);
    }

    @OnClick(R.id.fragment_my_event_btn_draft)
    public void actionBtnDraft() {
        vpContent.setCurrentItem(4);
        initUiFilter(false, false, false, false, true, false, false);
    }

    @OnClick(R.id.fragment_my_event_btn_pending)
    public void actionBtnPending() {
        vpContent.setCurrentItem(5);
        initUiFilter(false, false, false, false, false, true, false);
    }

    @OnClick(R.id.fragment_my_event_btn_rejected)
    public void actionBtnRejected() {
        vpContent.setCurrentItem(6);
        initUiFilter(false, false, false, false, false, false, true);
    }

    @OnClick(R.id.fragment_my_event_btn_create)
    public void actionBtnCreateEvent(){
        Intent intent = new Intent(getActivity(), CreateEditEventActivity.class);
        getActivity().startActivity(intent);
        // Custom enter and exit animations apply to the transition that startActivity just began.
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * The bundle key equals the tab name, so "list_my_event_live" yields a bundle holding
     * list_my_event_live = true. A name matching no branch yields an empty bundle.
     */
    private ListEventsFragment getListEventFragment(String tabName) {
        ListEventsFragment listEventsFragment = new ListEventsFragment();

        Bundle bundle = new Bundle();
        if (tabName.equals("list_my_event_all")) {
            bundle.putBoolean("list_my_event_all", true);
        } else if (tabName.equals("list_my_event_published")) {
            bundle.putBoolean("list_my_event_published", true);
        } else if (tabName.equals("list_my_event_live")) {
            bundle.putBoolean("list_my_event_live", true);
        } else if (tabName.equals("list_my_event_closed")) {
            bundle.putBoolean("list_my_event_closed", true);
        } else if (tabName.equals("list_my_event_draft")) {
            bundle.putBoolean("list_my_event_draft", true);
        } else if (tabName.equals("list_my_event_pending")) {
            bundle.putBoolean("list_my_event_pending", true);
        } else if (tabName.equals("list_my_event_rejected")) {
            bundle.putBoolean("list_my_event_rejected", true);
        }
        listEventsFragment.setArguments(bundle);

        return listEventsFragment;
    }

    /**
     * The flags are positional in the order all, published, live, closed, draft, pending,
     * rejected. Each true flag gives white text on the selected background, and each false flag
     * gives black text on the default background. Every caller here passes exactly one true flag.
     */
    private void initUiFilter(boolean viewAll, boolean viewPublish, boolean viewLived,
                              boolean viewClosed, boolean viewDraft, boolean viewPending, boolean viewRejected) {

        if (viewAll) {
            btnAll.setTextColor(getResources().getColor(R.color.white));
            btnAll.setBackgroundResource(R.drawable.bg_filter_my_event_selected);
        } else {
            btnAll.setTextColor(getResources().getColor(R.color.black));
            btnAll.setBackgroundResource(R.drawable.bg_filter_my_event_default);
        }

        if (viewPublish) {
            btnPublished.setTextColor(getResources().getColor(R.color.white));
            btnPublished.setBackgroundResource(R.drawable.bg_filter_my_event_selected);
        } else {
            btnPublished.setTextColor(getResources().getColor(R.color.black));
            btnPublished.setBackgroundResource(R.drawable.bg_filter_my_event_default);
        }

        if (viewLived) {
            btnLived.setTextColor(getResources().getColor(R.color.white));
            btnLived.setBackgroundResource(R.drawable.bg_filter_my_event_selected);
        } else {
            btnLived.setTextColor(getResources().getColor(R.color.black));
            btnLived.setBackgroundResource(R.drawable.bg_filter_my_event_default);
        }

        if (viewClosed) {
            btnClosed.setTextColor(getResources().getColor(R.color.white));
            btnClosed.setBackgroundResource(R.drawable.bg_filter_my_event_selected);
        } else {
            btnClosed.setTextColor(getResources().getColor(R.color.black));
            btnClosed.setBackgroundResource(R.drawable.bg_filter_my_event_default);
        }

        if (viewDraft) {
            btnDraft.setTextColor(getResources().getColor(R.color.white));
            btnDraft.setBackgroundResource(R.drawable.bg_filter_my_event_selected);
        } else {
            btnDraft.setTextColor(getResources().getColor(R.color.black));
            btnDraft.setBackgroundResource(R.drawable.bg_filter_my_event_default);
        }

        if (viewPending) {
            btnPending.setTextColor(getResources().getColor(R.color.white));
            btnPending.setBackgroundResource(R.drawable.bg_filter_my_event_selected);
        } else {
            btnPending.setTextColor(getResources().getColor(R.color.black));
            btnPending.setBackgroundResource(R.drawable.bg_filter_my_event_default);
        }

        if (viewRejected) {
            btnRejected.setTextColor(getResources().getColor(R.color.white));
            btnRejected.setBackgroundResource(R.drawable.bg_filter_my_event_selected);
        } else {
            btnRejected.setTextColor(getResources().getColor(R.color.black));
            btnRejected.setBackgroundResource(R.drawable.bg_filter_my_event_default);
        }
    }

    /**
     * Override from BaseFragment; this screen does nothing with a passcode result.
     */
    @Override
    public void onValidatePasscodeClientSuccess(String orderId) {

    }

    /**
     * Override from BaseFragment; account action failures are not handled on this screen.
     */
    @Override
    public void onAccountActionFailed(Throwable error) {

    }
}
