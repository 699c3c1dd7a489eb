/*
 * Hosts the venue reviews list in a screen with its own title bar and close button. onCreate
 * inflates the layout, binds views through ButterKnife and adds a VenueReviewsFragment to
 * fl_container only on first creation. Both setTitle overloads copy the title into the bound
 * TextView, and onDestroy releases the binding.
 */
package com.live.streamy.ui.venue.dashboard.review_detail;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.live.streamy.R;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.venue.review.VenueReviewsFragment;

public class ReviewDetailActivity extends BaseActivity {
    private Unbinder mUnbinder;


    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Both overloads write to mTvTitle, so calling either before onCreate has bound the views
     * throws a NullPointerException.
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        mTvTitle.setText(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTvTitle.setText(title);
    }

    @OnClick(R.id.btn_close)
    void close(){
        finish();
        // Called right after finish so the exit plays the left_in/right_out slide instead of the
        // default transition.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_detail);
        mUnbinder = ButterKnife.bind(this);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            initFragment();
        }

    }

    private void initFragment() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, VenueReviewsFragment.newInstance())
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}
