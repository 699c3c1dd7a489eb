package com.live.streamy.ui;

import android.support.v4.app.Fragment;

import com.live.streamy.R;

/**
 * A screen that can slide a fragment up from the bottom over its content; back slides it away.
 */
public class BottomSheetActivity extends BaseActivity {

    private Fragment bottomSheetFragment;

    public void setBottomSheetView(Fragment fragment) {
        bottomSheetFragment = fragment;
    }

    public void showBottomSheetView() {
        if (bottomSheetFragment == null || bottomSheetFragment.isAdded()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out, R.anim.bottom_in, R.anim.bottom_out)
                .add(android.R.id.content, bottomSheetFragment)
                .addToBackStack(null)
                .commit();
    }
}
