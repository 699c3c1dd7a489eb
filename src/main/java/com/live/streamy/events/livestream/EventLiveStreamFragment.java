/*
 * Shows live-stream events as a looping, cube-animated pager with a page indicator. onCreateView
 * creates the presenter and onViewCreated asks it to load events. The presenter calls back into
 * the view methods here: startLoading and stopLoading toggle the loading animation, displayError
 * shows a snackbar, and displayEventList wraps each event in an item fragment and passes the set
 * to initEventPager. setupOrResetAutoPager advances the pager from a timer thread through a
 * Handler.
 */
package com.live.streamy.events.livestream;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;
import com.live.streamy.ui.mainscreen.adapter.EventLiveStreamPagerAdapter;
import com.live.streamy.ui.view.CubeTransformer;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EventLiveStreamFragment extends Fragment implements EventLiveStreamView {
    public final static String TAG = "EventLiveStreamFragment";
    private EventLiveStreamPresenter eventRecommendedPresenter;
    private BaseFragmentPagerAdapter adapter;
    private EventLiveStreamPagerAdapter eventLiveStreamPagerAdapter;
    private Timer timer;
    private Handler handlerAutoPager;
    private int countTime;

    @BindView(R.id.fragment_live_stream_venue_vp_content) ViewPager vpContent;
    @BindView(R.id.fragment_live_stream_event_loading_new) LottieAnimationView loadingNew;
    @BindView(R.id.fragment_live_stream_event_layout_empty) View layoutEmpty;
    @BindView(R.id.fragment_live_stream_indicator_vp) PageIndicatorView indicatorView;

    private View rootView;

    public EventLiveStreamFragment() {
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_livestream_event, null);
        ButterKnife.bind(this, rootView);
        eventRecommendedPresenter = new EventLiveStreamPresenter(this);
        return rootView;
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView created the presenter.
        if (eventRecommendedPresenter != null) eventRecommendedPresenter.onDestroy();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, getArguments());
        eventRecommendedPresenter.loadEvents(1);
    }

    @Override public void displayEventList(List<Event> eventLiveStream) {
        List<Fragment> fragments = new ArrayList<>();
        for (Event event : eventLiveStream) {
            EventLiveStreamItemFragment fragment = new EventLiveStreamItemFragment();
            Bundle bundle = new Bundle();
            // EventLiveStreamItemFragment reads the event back under the same EVENT_ITEM key.
            bundle.putSerializable(EventLiveStreamItemFragment.EVENT_ITEM, event);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        initEventPager(fragments, eventLiveStream);
    }

    @Override public void displayError(Throwable throwable) {
        Snackbar.make(rootView, throwable.getMessage(), Snackbar.LENGTH_SHORT).show();
    }

    @Override public void startLoading() {
        loadingNew.setVisibility(View.VISIBLE);
    }

    @Override public void stopLoading() {
        loadingNew.setVisibility(View.GONE);
    }

    private void initEventPager(List<Fragment> fragments, final List<Event> events) {
        // There is one fragment per event, so returning here also keeps the modulo by
        // events.size() below from dividing by zero.
        if (fragments == null || fragments.isEmpty()) {
            this.vpContent.setVisibility(View.GONE);
            this.layoutEmpty.setVisibility(View.VISIBLE);
            return;
        }

        this.layoutEmpty.setVisibility(View.GONE);
        this.vpContent.setVisibility(View.VISIBLE);

        // The indicator counts events, and pager positions are mapped onto it with a modulo.
        indicatorView.setCount(events.size());

        vpContent.setPageTransformer(true, new CubeTransformer());
        eventLiveStreamPagerAdapter = new EventLiveStreamPagerAdapter(getChildFragmentManager(), events, fragments);
        vpContent.setAdapter(eventLiveStreamPagerAdapter);
        vpContent.setOffscreenPageLimit(0);
        // start away from the first page so the pager can be scrolled in both directions
        vpContent.setCurrentItem(500 + 1);
        // getCurrentItem is read back rather than 501, so the dot matches the page the pager
        // actually settled on. Example: at 501 with 3 events, 501 % 3 = 0 selects the first dot.
        indicatorView.setSelection(vpContent.getCurrentItem() % events.size());

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                // Keeps the dot in step as the user swipes. Example: position 502 with 3 events
                // lights dot 1.
                indicatorView.setSelection(position % events.size());
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupOrResetAutoPager() {

        // Created once and reused. It posts to the looper of the thread that first calls this
        // method, so pager changes run there and not on the timer thread.
        if (handlerAutoPager == null)
            handlerAutoPager = new Handler();

        final Runnable update = new Runnable() {
            public void run() {
                vpContent.setCurrentItem(vpContent.getCurrentItem() + 1, true);
            }
        };

        // schedule the runnable
        if (timer != null) {
            // Cancelling first means a reset does not leave two timers scheduling advances.
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override public void run() {
                // The timer ticks at 500 ms and then every 2000 ms. The first two ticks only
                // count, so the first advance comes on the third tick, about 4.5 s in. countTime
                // is not reset here, so after a reset the new timer advances from its first tick.
                if (countTime > 1) {
                    handlerAutoPager.post(update);
                }

                countTime++;
            }
        }, 500, 2000);
    }
}
