/*
 * Shows one list of events, either the top events or the events of a single category, chosen by
 * the SEARCH_TYPE extra. It builds the request bundle, sets the title, and places a
 * ListEventsFragment in the container.
 */
package com.live.streamy.ui.mainscreen.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.Category;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.venue.event.ListEventsFragment;

public class SingleListEventResultActivity extends BaseActivity{

    public static final String SEARCH_TYPE = "search_type";
    public static final int RESULT_TOP_EVENTS = 0;
    public static final int RESULT_EVENT_BY_CATEGORY = 1;
    public static final String CATEGORY_DATA = "category_data";
    @BindView(R.id.single_list_event_result_tv_title) TextView tvTitle;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular_live_event_result);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing extra defaults to 0, which is RESULT_TOP_EVENTS.
        int searchType = intent.getIntExtra(SEARCH_TYPE,0);
        Category category = (Category) intent.getSerializableExtra(CATEGORY_DATA);
        ListEventsFragment listEventsFragment = new ListEventsFragment();
        Bundle bundle = new Bundle();
        if(searchType==RESULT_TOP_EVENTS){
            bundle.putBoolean("get_list_hot",true);
            tvTitle.setText(getString(R.string.top_events));
        }else if(searchType==RESULT_EVENT_BY_CATEGORY){
            bundle.putBoolean("list_by_categories",true);
            // Without a category, the list still gets the category flag, but it gets no ids and
            // the title is left unchanged.
            if(category!=null) {
                bundle.putString("category_ids",String.valueOf(category.id));
                tvTitle.setText(category.name);
            }
        }
        listEventsFragment.setArguments(bundle);
        // replace removes any fragment already in the container; the tag lets the fragment be
        // found later.
        getSupportFragmentManager().beginTransaction().replace(R.id.single_list_event_result_container
                ,listEventsFragment, ListEventsFragment.TAG).commit();
    }


    @OnClick(R.id.single_list_event_result_btn_back)
    public void actionBtnBack(){
        // Closes the screen with a left-in, right-out animation for the transition back.
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
