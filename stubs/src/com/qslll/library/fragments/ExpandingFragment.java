// Stand-in for ExpandingPager's ExpandingFragment (not served here): the app only implements its
// click listener interface.
package com.qslll.library.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class ExpandingFragment extends Fragment {

    public interface OnExpandingClickListener {
        void onExpandingClick(View view);
    }
}
