/*
 * Shows a top-events section: it inflates its layout, then nests a ListEventsFragment in its
 * container and passes that fragment its own arguments bundle. A button opens
 * SingleListEventResultActivity and asks it for top-event results. The child list is added only
 * when arguments exist and the container is still empty, so re-creating the view does not add a
 * second list.
 */
package com.live.streamy.ui.venue.event.top_event;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.ui.mainscreen.search.SingleListEventResultActivity;
import com.live.streamy.ui.venue.event.ListEventsFragment;

import java.util.List;

public class ListTopEventFragment extends Fragment {
    public final static String TAG = "ListTopEventFragment";
    public List<Event> directEvents;
    private Bundle bundle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_event, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        bundle = getArguments();
        // The lookup by container id finds a ListEventsFragment that the child fragment manager
        // has already restored, for example after a rotation, so no duplicate is added. Without
        // arguments nothing is added and the container stays empty.
        if (bundle!=null && getChildFragmentManager().findFragmentById(R.id.fragment_top_event_container) == null){
            ListEventsFragment listEventsFragment = new ListEventsFragment();
            // The same Bundle object is handed on, so whatever keys the caller put in this
            // fragment's arguments reach the list as they are.
            listEventsFragment.setArguments(bundle);
            // commit() only schedules the add, so the child fragment attaches on a later
            // main-thread pass and not before this method returns.
            getChildFragmentManager().beginTransaction().add(R.id.fragment_top_event_container,listEventsFragment).commit();
        }
    }

    /**
     * ButterKnife.bind in onViewCreated hooks this handler to the view-all button. It sends only
     * the result-type extra and no event data.
     */
    @OnClick(R.id.fragment_top_event_btn_view_all)
    public void actionBtnViewAll(){
        Intent change = new Intent(getActivity(), SingleListEventResultActivity.class);
        // search result type to show
        change.putExtra(SingleListEventResultActivity.SEARCH_TYPE, SingleListEventResultActivity.RESULT_TOP_EVENTS);
        startActivity(change);
    }
}
