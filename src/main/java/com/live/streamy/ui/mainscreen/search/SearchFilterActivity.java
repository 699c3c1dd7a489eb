/*
 * Hosts a SearchFilterFragment inside the activity_search_filter_container view.
 */
package com.live.streamy.ui.mainscreen.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.live.streamy.R;

public class SearchFilterActivity extends AppCompatActivity {

    private SearchFilterFragment searchFilterFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_filter);

        searchFilterFragment = (SearchFilterFragment) getSupportFragmentManager().findFragmentById(R.id.activity_search_filter_container);
        // After a configuration change the fragment manager restores the earlier fragment, so a
        // new one is added only when none is found, which avoids two stacked copies.
        if (searchFilterFragment == null) {
            searchFilterFragment = new SearchFilterFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.activity_search_filter_container, searchFilterFragment).commit();
        }
    }
}
