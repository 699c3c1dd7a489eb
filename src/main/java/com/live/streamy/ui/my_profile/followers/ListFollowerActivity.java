/*
 * Shows one user's followers or followed users in a vertical list. Intent extras choose which list
 * and whose. ListFollowerPresenter fetches the list and reports back through the ListFollowerView
 * callbacks. Follow and unfollow taps from UserFollowerAdapter go through the presenter, which
 * echoes the row position so the matching row can be updated. Logged-out users are sent to sign-in
 * instead.
 */
package com.live.streamy.ui.my_profile.followers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.User;
import com.live.streamy.ui.account.SignInSignUpActivity;
import com.live.streamy.ui.mainscreen.adapter.UserFollowerAdapter;
import com.live.streamy.ui.my_profile.public_profile.PublicProfileActivity;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class ListFollowerActivity extends AppCompatActivity implements ListFollowerView,
        UserFollowerAdapter.UserFollowerAdapterListener {
    /**
     * Intent extra key; true selects the followers list, while a missing or false value selects
     * the following list.
     */
    public static final String LIST_FOLLOWERS = "list_followers";
    /**
     * Intent extra key for the owner's id; if it is missing, 0 is read and sent to the server as
     * is.
     */
    public static final String USER_ID = "user_id";
    public static final String LIST_FOLLOWING = "list_following";
    @BindView(R.id.activity_list_followers_rv_main)
    RecyclerView rvFollower;
    @BindView(R.id.activity_list_followers_tv_title)
    TextView tvTitle;
    @BindView(R.id.fragment_list_followers_loading)
    View loadingView;
    private ListFollowerPresenter presenter;
    private UserFollowerAdapter adapter;
    private int userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_followers);
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        rvFollower.setLayoutManager(layoutManager);
        // The adapter starts empty; rows appear only once onGetFollowersSuccess receives a
        // non-empty list.
        adapter = new UserFollowerAdapter(new ArrayList<>(), this);
        rvFollower.setAdapter(adapter);
        presenter = new ListFollowerPresenter(this);
        userId = getIntent().getIntExtra(USER_ID, 0);
        boolean listFollower = getIntent().getBooleanExtra(LIST_FOLLOWERS, false);
        if (listFollower) {
            // The loading view is hidden again only in onGetFollowersSuccess or
            // onGetFollowersFailed.
            loadingView.setVisibility(View.VISIBLE);
            tvTitle.setText("Follower");
            presenter.getListFollowers(userId);

        } else {
            loadingView.setVisibility(View.VISIBLE);
            tvTitle.setText("Following");
            presenter.getListFollowing(userId);
        }
    }

    @OnClick(R.id.activity_list_followers_btn_back)
    public void actionBtnBack() {
        finish();
    }

    /**
     * Called for both lists, because the presenter also routes the following list here. A null or
     * empty list hides the loading view and leaves the adapter empty.
     */
    @Override
    public void onGetFollowersSuccess(List<User> followers) {
        loadingView.setVisibility(View.GONE);
        if (followers == null || followers.isEmpty()) {
            return;
        }
        adapter.setData(followers);
    }

    @Override
    public void onGetFollowersFailed(Throwable error) {
        loadingView.setVisibility(View.GONE);
        ToastUtils.showToast(this, "Get list followers failed", R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onFollowUserSuccess(int position) {
        if (adapter == null) {
            return;
        }
        adapter.updateListWithFollow(position, true);
    }

    /**
     * Nothing is done, so the row keeps its previous follow state.
     */
    @Override
    public void onFollowUserFailed(Throwable error) {

    }

    @Override
    public void onUnFollowSuccess(int position) {
        if (adapter == null) {
            return;
        }
        adapter.updateListWithFollow(position, false);
    }

    @Override
    public void onUnFollowFailed(Throwable error) {

    }

    @Override
    public void onUserItemClick(int position, User user) {
        Intent intent = new Intent(this, PublicProfileActivity.class);
        intent.putExtra("profile_id", user.getId());
        startActivity(intent);
    }

    /**
     * This userId parameter is the tapped row's user and shadows the field holding the list
     * owner's id. When not logged in, the sign-in screen opens and no request is sent. Otherwise
     * isFollow true calls followUser and false calls unFollowUser.
     */
    @Override
    public void onActionFollowUser(int position, int userId, boolean isFollow) {
        if (!UserUtils.isUserLoggedIn(this)) {
            startActivity(new Intent(this, SignInSignUpActivity.class));
            return;
        }
        if (isFollow) {
            presenter.followUser(position, userId);
        } else {
            presenter.unFollowUser(position, userId);
        }
    }
}
