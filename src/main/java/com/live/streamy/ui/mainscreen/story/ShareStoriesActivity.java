/*
 * Lets the user pick followers or followed users to send a story to, or choose to add it to their
 * own story, and returns that choice to the calling screen as an activity result. onCreate reads
 * the user id and the list mode from the intent and asks ListFollowerPresenter for the list; the
 * presenter answers through the ListFollowerView callbacks, which fill UserFollowerAdapter. Row
 * clicks arrive through the adapter listener and toggle the user in two parallel selection lists.
 * Either sendStories or addToYourStoryContainer then sets RESULT_OK and closes the screen.
 */
package com.live.streamy.ui.mainscreen.story;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.User;
import com.live.streamy.ui.account.SignInSignUpActivity;
import com.live.streamy.ui.mainscreen.adapter.UserFollowerAdapter;
import com.live.streamy.ui.my_profile.followers.ListFollowerPresenter;
import com.live.streamy.ui.my_profile.followers.ListFollowerView;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareStoriesActivity extends AppCompatActivity implements ListFollowerView, UserFollowerAdapter.UserFollowerAdapterListener {
    private static final String TAG = ShareStoriesActivity.class.getSimpleName();

    private UserFollowerAdapter adapter;
    private ListFollowerPresenter presenter;
    /**
     * Id whose list is loaded and sent to the presenter; it is 0 when the intent has no USER_ID
     * extra.
     */
    private int userId;

    @BindView(R.id.activity_list_followers_rv_main)
    RecyclerView rvFollower;
    @BindView(R.id.activity_list_followers_tv_title)
    TextView tvTitle;
    @BindView(R.id.fragment_list_followers_loading)
    View loadingView;
    @BindView(R.id.activity_list_followers_name_tv)
    TextView nameOfTheFollowers;
    @BindView(R.id.send_stories_to_friends_bt)
    CardView sendStoriesToFriendsBt;
    @BindView(R.id.activity_list_followers_search)
    EditText searchView;
    @BindView(R.id.add_to_your_story_container)
    RelativeLayout addToYourStoryContainer;
    /**
     * Parallel to shareStoriesWithFriendsList: index i holds the full name of the user whose id is
     * at index i there, so both lists must always change together.
     */
    ArrayList<String> name = new ArrayList<>();
    ArrayList<Integer> shareStoriesWithFriendsList = new ArrayList<>();

    /**
     * Full unfiltered list, kept so that clearing the search box can restore it after
     * adapter.filter has narrowed the rows.
     */
    List<User> dataOfTheUser = new ArrayList<>();
    public static final String USER_ID = "user_id";
    public static final String LIST_FOLLOWERS = "list_followers";
    public static final String LIST_FOLLOWING = "list_following";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_stories);
        ButterKnife.bind(this);

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        rvFollower.setLayoutManager(manager);
        adapter = new UserFollowerAdapter(new ArrayList<>(), this);
        rvFollower.setAdapter(adapter);

        presenter = new ListFollowerPresenter(this);

        userId = getIntent().getIntExtra(USER_ID, 0);

        // A missing or false LIST_FOLLOWERS extra falls into the else branch, so the default mode
        // is the following list.
        boolean isFollower = getIntent().getBooleanExtra(LIST_FOLLOWERS, false);
        if (isFollower) {
            loadingView.setVisibility(View.VISIBLE);
            tvTitle.setText("Follower");
            presenter.getListFollowers(userId);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            tvTitle.setText("Following");
            presenter.getListFollowing(userId);
        }
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query puts back the last loaded list instead of filtering by "", which
                // stays empty if the load returned no users.
                if (s.toString().length() == 0) {
                    adapter.setData(dataOfTheUser);
                } else {
                    adapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onGetFollowersSuccess(List<User> followers) {
        loadingView.setVisibility(View.GONE);
        // A null or empty result leaves the adapter on its initial empty list and keeps
        // dataOfTheUser as it was.
        if (followers == null || followers.isEmpty()) {
            return;
        }
        adapter.setData(followers);
        dataOfTheUser = followers;
    }

    @Override
    public void onGetFollowersFailed(Throwable t) {
        loadingView.setVisibility(View.GONE);
        ToastUtils.showToast(this, "Get list followers failed", R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
        // A failed load closes the screen without setting a result.
        finish();
    }

    @OnClick(R.id.activity_list_followers_btn_back)
    public void actionBtnBack() {
        finish();
    }

    @Override
    public void onFollowUserSuccess(int userId) {
        if (adapter == null) {
            return;
        }
        adapter.updateListWithFollow(userId, true);
    }

    @Override
    public void onFollowUserFailed(Throwable t) {
    }

    @Override
    public void onUnFollowSuccess(int userId) {
        if (adapter == null) {
            return;
        }
        adapter.updateListWithFollow(userId, false);
    }

    @Override
    public void onUnFollowFailed(Throwable t) {
    }

    @Override
    public void onUserItemClick(int position, User user) {
        // Selection is toggled by id, so a second click on the same user removes them.
        if (shareStoriesWithFriendsList.contains(user.getId())){
            // indexOf returns an int, so remove(int) drops by position; the name is removed first,
            // while the id is still present to look up, keeping both lists aligned.
            name.remove(shareStoriesWithFriendsList.indexOf(user.getId()));
            shareStoriesWithFriendsList.remove(shareStoriesWithFriendsList.indexOf(user.getId()));
            // Strips the brackets from List.toString, e.g. [Ann, Bo] becomes "Ann, Bo", and an
            // empty list's "[]" becomes "".
            nameOfTheFollowers.setText(name.toString().substring(1,name.toString().length()-1));
        } else {
            shareStoriesWithFriendsList.add(user.getId());
            name.add(user.fullName);
            nameOfTheFollowers.setText(name.toString().substring(1,name.toString().length()-1));
        }
    }


    @OnClick(R.id.send_stories_to_friends_bt)
    public void sendStories() {
        Log.d(TAG, "sendStories: "+shareStoriesWithFriendsList.toString());
        Intent intent = new Intent();

        intent.putExtra("add_to_story", false);
        // Copies the boxed ids into an int array in selection order, e.g. a selection of 7 then 3
        // gives {7, 3}; with nothing selected the array is empty.
        int[] arrId = new int[shareStoriesWithFriendsList.size()];

        for (int i=0; i<shareStoriesWithFriendsList.size(); i++)
            arrId[i] = shareStoriesWithFriendsList.get(i);
        intent.putExtra("send_story", arrId);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    private void hitApiForSharingStories(ArrayList<Integer> shareStoriesWithFriendsList) {
        Toast.makeText(this, "Share", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.add_to_your_story_container)
    public void addToYourStoryContainer() {
        Intent intent = new Intent();
        intent.putExtra("add_to_story", true);
        // Here send_story holds a String, while sendStories puts an int array under the same key,
        // so a reader of the result must check add_to_story first.
        intent.putExtra("send_story", "");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActionFollowUser(int userId, int targetId, boolean isFollow) {
        // A logged-out user is sent to sign-in and the follow action is dropped, not queued.
        if (!UserUtils.isUserLoggedIn(this)) {
            startActivity(new Intent(ShareStoriesActivity.this, SignInSignUpActivity.class));
            return;
        }
        if (isFollow) {
            presenter.followUser(userId, targetId);
        } else {
            presenter.unFollowUser(userId, targetId);
        }
    }
}
