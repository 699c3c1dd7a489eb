/*
 * Shows the user's tickets in two tabs, unused then used, over a NonSwipeableViewPager. The view
 * starts with an empty page list and a visible loading bar. The unused list is fetched and stored
 * in a field, and only then is the used list fetched. When the used list arrives, both pages are
 * built from the two stored lists and added to the adapter, so no page appears until both calls
 * succeed. A failure in either call hides the loading bar and shows a toast, unless the base class
 * handles the error.
 */
package com.live.streamy.ui.my_ticket;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.MyTicketV2;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;
import com.live.streamy.ui.view.NonSwipeableViewPager;
import com.live.streamy.utility.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyTicketFragment extends BaseFragment {

    /**
     * The activity uses this as the fragment's tag when it adds it.
     */
    public static final String TAG = MyTicketFragment.class.getSimpleName();
    @BindView(R.id.fragment_my_ticket_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.fragment_my_ticket_vp_content)
    NonSwipeableViewPager vpContent;
    @BindView(R.id.loadingBar)
    View loadingBar;

    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Handed to pagerAdapter at creation; the two pages are appended later and the adapter is then
     * notified.
     */
    private List<Fragment> fragments;
    /**
     * Reassigned by each load, so onDestroyView cancels whichever request was started last.
     */
    private Subscription subscription;

    /**
     * Set when the first request succeeds and read when the second succeeds; null before that.
     */
    private List<MyTicketV2> ticketUnused;
    private List<MyTicketV2> ticketUses;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_ticket, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Stays visible until the used-ticket request ends, whether it succeeds or fails.
        loadingBar.setVisibility(View.VISIBLE);

        fragments = new ArrayList<>();
        // Index 0 is unused and index 1 is used, the same order in which onLoadTicketUseSuccess
        // adds the pages.
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.unused));
        titles.add(getResources().getString(R.string.used));

        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        vpContent.setAdapter(pagerAdapter);
        // With this call, TabLayout rebuilds its tabs from the adapter whenever the adapter
        // reports a change.
        tabLayout.setupWithViewPager(vpContent);
        loadUnuseTicket();
    }

    @OnClick(R.id.fragment_my_ticket_btn_back)
    public void actionBtnBack() {
        getActivity().finish();
        // Sets the animation pair for the closing transition; it has to follow finish() to take
        // effect.
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    // Used tickets are requested only after the unused ones have arrived
    private void loadUnuseTicket() {
        // The request runs on an io thread and the callbacks run on the main thread, because they
        // touch views. On success the response's order_details are kept and the used list is
        // requested; on error the chain stops there.
        subscription = ServerTask.getInstance().getServices().getTicketUnused()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        txs -> {
                            onLoadTicketUnusedSuccess(txs.order_details);
                            loadUseTicket();
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            onLoadTicketFaield(throwable);
                        });
    }

    private void loadUseTicket() {
        // Same threading as the first request; this replaces the stored subscription with the
        // newer one.
        subscription = ServerTask.getInstance().getServices().getTicketUsed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        txs -> onLoadTicketUseSuccess(txs.order_details),
                        throwable -> {
                            throwable.printStackTrace();
                            onLoadTicketFaield(throwable);
                        });
    }

    private void onLoadTicketUnusedSuccess(List<MyTicketV2> ticketUnused) {
        this.ticketUnused = ticketUnused;
    }

    private void onLoadTicketUseSuccess(List<MyTicketV2> ticketUses) {
        // loadingBar is hidden here on used-ticket success, and in onLoadTicketFaield on failure.
        loadingBar.setVisibility(View.GONE);
        this.ticketUses = ticketUses;
        // Lists are handed over in the arguments, so restored pages keep them. A null or empty
        // list makes the page show its empty layout.
        MyTicketVpContentFragment unused = MyTicketVpContentFragment.newInstance(this.ticketUnused);

        MyTicketVpContentFragment used = MyTicketVpContentFragment.newInstance(this.ticketUses);

        fragments.add(unused);
        fragments.add(used);
        // Page 0 (unused) and page 1 (used) line up with the titles given at creation.
        pagerAdapter.notifyDataSetChanged();
    }

    private void onLoadTicketFaield(Throwable e) {
        loadingBar.setVisibility(View.GONE);
        // If the base class consumes the error, its handling stands and no toast is shown.
        if (super.onError(e)) {
            return;
        }
        ToastUtils.showToast(getActivity(), "Cannot get ticket", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending request so that no callback touches views that are already gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onValidatePasscodeClientSuccess(String clientToken) {

    }

    @Override
    public void onAccountActionFailed(Throwable e) {

    }
}
