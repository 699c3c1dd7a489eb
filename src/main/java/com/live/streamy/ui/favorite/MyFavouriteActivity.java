/*
 * Activity that shows the favourites fragment in its container and closes with a slide animation
 * when the back button is tapped.
 */
package com.live.streamy.ui.favorite;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.ui.BaseActivity;

public class MyFavouriteActivity extends BaseActivity {

    protected FavoriteVenuesAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ButterKnife.bind(this);
        // The fragment is added under its tag so it can be looked up later through the fragment
        // manager.
        getSupportFragmentManager().beginTransaction().
                add(R.id.activity_favorite_container, new MyFavoriteFragment(), MyFavoriteFragment.TAG).commit();
    }

    @OnClick(R.id.activity_favorite_btn_back)
    public void actionBtnBack() {
        finish();
        // Called right after finish so the left-in/right-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
