/*
 * Makes the action-bar home button an up arrow that acts like the back key, and plays the
 * left_in/right_out animations on each back, by either route.
 */
package com.live.streamy.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.live.streamy.R;

/**
 * A screen under the action bar, whose up arrow goes back. Its title is the activity's title.
 */
public class BackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Without an action bar in the theme, no up arrow is shown.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so the animations apply to the transition that call
        // starts.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
