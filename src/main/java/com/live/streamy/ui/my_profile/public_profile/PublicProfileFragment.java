/*
 * Shows one user's profile: a loading view stays up until the presenter's profile callback, then
 * fillUserProfile fills the header, a two-tab pager of joined and favorited events and the buttons
 * that fit the viewer. The profile id comes from the arguments, which are cached in a field and
 * reread on each pull-to-refresh to request the profile and stories again. Follow, unfollow and
 * stories results return through PublicProfileView callbacks that update currentUser and the view.
 * App-bar scrolling fades the toolbar title and allows refresh only when fully expanded; logout
 * ends external sign-ins, calls the server and, on a reply, clears local user data.
 */
package com.live.streamy.ui.my_profile.public_profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.login.LoginManager;
import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.events.checkInStatistics.CheckInStatisticsActivity;
import com.live.streamy.models.GeneralResponse;
import com.live.streamy.models.ProfileResponse;
import com.live.streamy.models.Story;
import com.live.streamy.models.User;
import com.live.streamy.models.UserStory;
import com.live.streamy.models.VenueStories;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.account.SignInSignUpActivity;
import com.live.streamy.ui.account.login.login_social.FbGmailLoginFragment;
import com.live.streamy.ui.chat.chat_room.ConversationChatActivity;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;
import com.live.streamy.ui.mainscreen.my_notification.MyNotificationActivity;
import com.live.streamy.ui.mainscreen.my_notification.MyNotificationFragment;
import com.live.streamy.ui.mainscreen.story.StoryFragment;
import com.live.streamy.ui.my_profile.followers.ListFollowerActivity;
import com.live.streamy.ui.my_ticket.MyTicketActivity;
import com.live.streamy.ui.venue.event.ListEventsFragment;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublicProfileFragment extends Fragment implements PublicProfileView,
        AppBarLayout.OnOffsetChangedListener {

    /**
     * Fractions of the app bar's total scroll range. From 0.75 collapsed the toolbar title fades
     * in; 0.3 is the mark handleAlphaOnTitle compares against.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.75f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    /**
     * Same string as PublicProfileActivity.PROFILE_ID, so the id the activity puts in the
     * arguments is the one read here; a missing id reads as 0.
     */
    public static final String PROFILE_ID = "profile_id";
    public static final String IS_VIEW_PROFILE_FROM_LIST = "is_view_profile_from_list";

    @BindView(R.id.fragment_public_profile_detail_im_avatar)
    CircleImageView imAvatar;
    @BindView(R.id.fragment_public_profile_detail_tv_name)
    TextView tvName;
    @BindView(R.id.fragment_public_profile_detail_tv_about)
    TextView tvAbout;
    @BindView(R.id.fragment_public_profile_detail_tv_events)
    TextView tvEvents;
    @BindView(R.id.fragment_public_profile_detail_tv_followers)
    TextView tvFollowers;
    @BindView(R.id.fragment_public_profile_detail_tv_following)
    TextView tvFollowing;
    @BindView(R.id.fragment_public_profile_detail_btn_back)
    View btnBack;
    @BindView(R.id.fragment_public_profile_detail_btn_setting)
    View btnSetting;
    @BindView(R.id.fragment_public_profile_detail_btn_follow)
    Button btnFollow;
    @BindView(R.id.fragment_public_profile_detail_btn_chat)
    View btnChat;
    @BindView(R.id.fragment_public_profile_detail_loading_view)
    View loadingView;
    @BindView(R.id.fragment_public_profile_detail_tab)
    TabLayout tabLayout;
    @BindView(R.id.fragment_public_profile_vp_content)
    ViewPager vpContent;
    @BindView(R.id.fragment_public_profile_detail_main_textview_title)
    TextView mTitle;
    @BindView(R.id.fragment_public_profile_detail_main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.fragment_public_profile_detail_main_linearlayout_title)
    View mTitleContainer;
    @BindView(R.id.fragment_public_profile_detail_btn_log_out)
    View btnLogout;
    @BindView(R.id.fragment_public_profile_detail_main_appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.fragment_public_profile_detail_swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fragment_public_profile_detail_btn_my_ticket)
    View btnMyTicket;
    @BindView(R.id.fragment_public_profile_order_checking_btn)
    ImageView checkInStatisticsIv;


    private PublicProfilePresenter presenter;
    private PublicProfileFragmentListener listener;
    /**
     * Set only by fillUserProfile from a loaded profile and null until then, which the followers,
     * following and follow handlers check before using it. The follow callbacks flip its followed
     * flag.
     */
    private User currentUser;
    /**
     * Last shown state of the toolbar title, so the fade runs once per crossing of the threshold
     * rather than on every offset event.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    /**
     * Arguments cached on the first load and reused by every refresh.
     */
    private Bundle bundle;
    /**
     * Created in onViewCreated; it only posts the delayed stop of the refresh spinner.
     */
    private Handler handler;
    private boolean isViewProfileFromList;
    /**
     * Time of the last accepted logout tap from SystemClock.elapsedRealtime; starts at 0.
     */
    private long mLastClickTime;

    /**
     * Sets the listener, which is otherwise taken from the host in onAttach after recreation. The
     * back, setting and logout paths all call it.
     */
    public static PublicProfileFragment newInstance(PublicProfileFragmentListener listener) {
        PublicProfileFragment fragment = new PublicProfileFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a listener passed to newInstance. Otherwise, as after the system recreates the
        // fragment, it takes a parent fragment first and then the host context; if neither
        // implements the interface it stays null.
        if (listener == null) {
            if (getParentFragment() instanceof PublicProfileFragmentListener) {
                listener = (PublicProfileFragmentListener) getParentFragment();
            } else if (context instanceof PublicProfileFragmentListener) {
                listener = (PublicProfileFragmentListener) context;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_public_profile_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the app bar listener, loading view and refresh setup below
        // touch them.
        ButterKnife.bind(this, view);

        appBarLayout.addOnOffsetChangedListener(this);
        handler = new Handler();
        // The presenter must exist before initOrRefreshPublicProfile uses it. The loading view is
        // hidden again by either profile callback.
        presenter = new PublicProfilePresenter(this);
        loadingView.setVisibility(View.VISIBLE);
        initOrRefreshPublicProfile();

       // The check-in statistics button is shown only for a user UserUtils reports as an
       // organizer.
       if (UserUtils.isUserHasOrganizer(getActivity())){
           checkInStatisticsIv.setVisibility(View.VISIBLE);
       } else {
           checkInStatisticsIv.setVisibility(View.GONE);
       }

        initSwipeRefresh();
    }

    private void initOrRefreshPublicProfile() {
        // Reads the arguments once; later refreshes reuse the cached bundle. With no arguments
        // nothing is requested and the loading view stays up.
        if (bundle == null) {
            bundle = getArguments();
        }

        if (bundle != null) {
            int userId = bundle.getInt(PROFILE_ID, 0);
            // Profile and stories are two separate requests, each answering through its own
            // callback; a missing id asks for user 0.
            presenter.getPublicProfile(userId);
            presenter.getUserStories(userId);
            isViewProfileFromList = bundle.getBoolean(IS_VIEW_PROFILE_FROM_LIST, false);
        }
    }

    private void initSwipeRefresh() {
        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, a pull does not reload anything, but the spinner is still cleared
                // below.
                if (ServerTask.isInternetAvailable()) {
                    initOrRefreshPublicProfile();
                }

                // The spinner stops after a fixed 3000 ms whatever the state of the requests, not
                // when the responses arrive.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
    }

    /**
     * Uses replace, so every stories response, including each refresh, swaps the StoryFragment in
     * the container for a new one. The stories go in through a field, not the arguments bundle.
     */
    protected void initUserStory(List<UserStory> userStories) {
        final StoryFragment storyFragment = new StoryFragment();
        final Bundle fragmentBundle = new Bundle();
        fragmentBundle.putBoolean("show_add_story", true);
        fragmentBundle.putBoolean("stories_event", true);
        fragmentBundle.putBoolean("hide_title", true);
        storyFragment.stories = getListVenueStoryFromListUserStory(userStories);
        storyFragment.setArguments(fragmentBundle);
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_public_profile_detail_story_container, storyFragment, StoryFragment.TAG).commit();
    }

    @OnClick(R.id.fragment_public_profile_detail_btn_notify)
    public void actionBtnNotify(){
        Intent intent = new Intent(getActivity(), MyNotificationActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.fragment_public_profile_detail_btn_log_out)
    public void actionLogout(){
        // Ignores a tap within 1000 ms of the last accepted one, so a quick double tap opens one
        // dialog: taps at 5000 and 5600 ms show it once, and a tap at 6100 ms shows it again.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        showDialogLogout();
    }

    @OnClick(R.id.fragment_public_profile_detail_btn_chat)
    public void actionBtnChat() {
        Intent intent = new Intent(getActivity(), ConversationChatActivity.class);
        // The chat recipient is the loaded profile's id, so this needs currentUser to have been
        // set by a profile response.
        intent.putExtra("recipient_id", currentUser.getId());
        startActivity(intent);
    }

    @OnClick(R.id.fragment_public_profile_order_checking_btn)
    public void showTheCheckInStatistics(){
        Intent intent = new Intent(getActivity(), CheckInStatisticsActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.fragment_public_profile_detail_btn_my_ticket)
    public void actionBtnMyTicket() {
        Intent intent = new Intent(getActivity(), MyTicketActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.fragment_public_profile_detail_tv_events)
    public void actionTotalEvents() {

    }

    @OnClick(R.id.fragment_public_profile_detail_tv_followers)
    public void actionTotalFollowers() {
        // Before the profile loads, or when the count is 0, the tap does nothing; otherwise the
        // follower list opens for this profile's user id.
        if (currentUser == null || currentUser.followers == 0) {
            return;
        }

        Intent intent = new Intent(getActivity(), ListFollowerActivity.class);
        intent.putExtra("user_id", currentUser.getId());
        intent.putExtra("list_followers", true);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.fragment_public_profile_detail_tv_following)
    public void actionTotalFollowing() {
        // Same guard as the followers tap, opening the list in following mode.
        if (currentUser == null || currentUser.following == 0) {
            return;
        }

        Intent intent = new Intent(getActivity(), ListFollowerActivity.class);
        intent.putExtra("user_id", currentUser.getId());
        intent.putExtra("list_following", true);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.fragment_public_profile_detail_btn_back)
    public void actionBtnBack() {
        listener.onActionPublicProfileBack();
    }

    @OnClick(R.id.fragment_public_profile_detail_btn_setting)
    public void actionBtnSetting() {
        listener.onGoToSettingProfile();
    }

    @OnClick(R.id.fragment_public_profile_detail_btn_follow)
    public void actionBtnFollow() {
        if (currentUser == null) {
            return;
        }

        // A viewer who is not logged in is sent to sign in instead of following.
        if (!UserUtils.isUserLoggedIn(getActivity())) {
            Intent intent = new Intent(getActivity(), SignInSignUpActivity.class);
            startActivity(intent);
            return;
        }

        // The request is chosen from the cached followed flag. The button changes only when a
        // success callback flips that flag; the empty failure callbacks leave it as it was.
        if (currentUser.followed) {
            presenter.unFollowUser(currentUser.getId());
        } else {
            presenter.followUser(currentUser.getId());
        }
    }

    /**
     * Runs for each successful profile response, refreshes included, so the header, pager and
     * button state are rebuilt every time; a null user changes nothing.
     */
    private void fillUserProfile(User user) {
        if (user == null) {
            return;
        }

        currentUser = user;
        tvName.setText(user.getFirstName() + " " + user.getLastName());
        mTitle.setText(user.getFirstName() + " " + user.getLastName());
        tvAbout.setText(user.about);
        tvEvents.setText(String.valueOf(user.totalJoined));
        tvFollowers.setText(String.valueOf(user.followers));
        tvFollowing.setText(String.valueOf(user.following));

        if (TextUtils.isEmpty(user.avatar)) {
            Glide.with(this).load(R.drawable.ic_streamy_default).into(imAvatar);
        } else {
            Glide.with(this).load(user.avatar).into(imAvatar);
        }

        // Tab order fixes the pager: index 0 is joined events and index 1 favorited, matching the
        // titles added in the same order. Each event list goes in through the directEvents field,
        // not the arguments.
        List<Fragment> list = new ArrayList<>();

        ListEventsFragment joinedEventFragment = new ListEventsFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("list_join_events", true);
        joinedEventFragment.setArguments(bundle1);
        joinedEventFragment.directEvents = user.eventJoined;

        ListEventsFragment likedEventFragment = new ListEventsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("list_like_events", true);
        likedEventFragment.setArguments(bundle2);
        likedEventFragment.directEvents = user.eventFavorited;

        list.add(joinedEventFragment);
        list.add(likedEventFragment);

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.joined_event));
        titles.add(getString(R.string.favorited_event));

        // A new adapter on the child fragment manager replaces any earlier one, and
        // setupWithViewPager rebuilds the tabs from its titles.
        BaseFragmentPagerAdapter baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), list, titles);
        vpContent.setAdapter(baseFragmentPagerAdapter);
        tabLayout.setupWithViewPager(vpContent);

        updateUIFollowUser(user.followed);

        // Own profile when the loaded id equals the stored user id: back is hidden and settings,
        // logout and tickets shown, unless the profile was opened from a list.
        // PublicProfileActivity always sets that flag, so there only back shows. Chat and follow
        // are hidden on one's own profile either way.
        if (user.getId() == UserUtils.getUserId(getActivity())) {
            btnBack.setVisibility(View.GONE);
            btnSetting.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.VISIBLE);
            btnMyTicket.setVisibility(View.VISIBLE);

            if (isViewProfileFromList) {
                btnBack.setVisibility(View.VISIBLE);
                btnSetting.setVisibility(View.GONE);
                btnMyTicket.setVisibility(View.GONE);
                btnLogout.setVisibility(View.GONE);
            }

            btnChat.setVisibility(View.GONE);
            btnFollow.setVisibility(View.GONE);
        } else {
            // Another user's profile: back, follow and chat are shown and the own-account buttons
            // hidden.
            btnBack.setVisibility(View.VISIBLE);
            btnFollow.setVisibility(View.VISIBLE);
            btnChat.setVisibility(View.VISIBLE);
            btnSetting.setVisibility(View.GONE);
            btnLogout.setVisibility(View.GONE);
            btnMyTicket.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFollowUserSuccess() {
        // The cached flag is updated too, so the next tap on the button sends unfollow.
        currentUser.followed = true;
        updateUIFollowUser(true);
    }

    @Override
    public void onFollowUserFailed(Throwable error) {

    }

    @Override
    public void onUnFollowSuccess() {
        currentUser.followed = false;
        updateUIFollowUser(false);
    }

    @Override
    public void onUnFollowFailed(Throwable error) {

    }

    @Override
    public void onGetUserStoriesSuccess(List<UserStory> userStories) {
        if (userStories != null && !userStories.isEmpty()) {
            initUserStory(userStories);
        } else {
            initUserStory(userStories);
        }
    }

    @Override
    public void onGetUserStoriesFailed(Throwable error) {

    }

    @Override
    public void onGetPublicProfileSuccess(ProfileResponse response) {
        // Hidden before the null check so the loading view also clears when the response carries
        // no user.
        loadingView.setVisibility(View.GONE);

        if (response == null || response.user == null) {
            ToastUtils.showToast(getActivity(), "Failed to load public profile", R.drawable.stun,
                    R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
            return;
        }

        fillUserProfile(response.user);
    }

    @Override
    public void onGetPublicProfileFailed(Throwable error) {
        loadingView.setVisibility(View.GONE);
        ToastUtils.showToast(getActivity(), "Failed to get public profile", R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Turns the app bar offset into a collapse fraction. The offset is 0 when expanded and
        // negative when scrolled, so with a total range of 400 an offset of -300 gives 0.75, which
        // shows the toolbar title, and -100 gives 0.25.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(i) / (float) maxScroll;

        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    private void handleToolbarTitleVisibility(float percentage) {
        // At or above 0.75 the title fades in and the toolbar gets a background; below it the
        // title fades out and the toolbar turns transparent. The flag makes a move from 0.74 to
        // 0.76 fire the fade once, and further offsets above 0.75 do nothing.
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
            if (!mIsTheTitleVisible) {
                startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                toolbar.setBackgroundResource(R.drawable.simple_drawer_header);
                mIsTheTitleVisible = true;
            }
        } else {
            if (mIsTheTitleVisible) {
                startAlphaAnimation(mTitle, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                toolbar.setBackgroundResource(R.color.transparent);
                mIsTheTitleVisible = false;
            }
        }

        if (percentage == 0) {
            // Pull-to-refresh is only allowed while the app bar is fully expanded
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Keeps mIsTheTitleContainerVisible true below 0.3 collapse and false at or above it: 0.25
     * sets it true, 0.4 sets it false.
     */
    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                mIsTheTitleContainerVisible = false;
            }
        } else {
            if (!mIsTheTitleContainerVisible) {
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    public static void startAlphaAnimation(View v, long duration, int visibility) {
        // Fades alpha from 0 to 1 for VISIBLE and from 1 to 0 for any other value; the view's
        // visibility property itself is not changed.
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        // Fill-after keeps the end alpha once the animation ends, so a faded-out title stays
        // hidden instead of snapping back.
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * Label and background show the action a tap will take: a followed user shows UnFollow on the
     * grey background, otherwise Follow on the orange-pink one.
     */
    private void updateUIFollowUser(boolean isFollowed) {
        if (isFollowed) {
            btnFollow.setBackground(getResources().getDrawable(R.drawable.bg_rect_corner_grey));
            btnFollow.setText("UnFollow");
        } else {
            btnFollow.setBackground(getResources().getDrawable(R.drawable.bg_btn_rect_orange_pink));
            btnFollow.setText("Follow");
        }
    }

    /**
     * Groups stories by user_id, in order of first appearance, into VenueStories for
     * StoryFragment. A story joins the group whose first story has its user_id, else starts a new
     * group whose thumbnails come from that story. User ids 5, 7, 5 give two groups, [5, 5] and
     * [7]. A group is never empty once created and each user_id has at most one group, so a story
     * is added at most once.
     */
    private List<VenueStories> getListVenueStoryFromListUserStory(List<UserStory> userStories) {
        List<VenueStories> list = new ArrayList<>();

        for (UserStory userStory : userStories) {
            boolean isNewVenue = true;

            for (int i = 0; i < list.size(); i++) {
                VenueStories venueStories = list.get(i);

                if (!venueStories.getStories().isEmpty() && venueStories.getStories().get(0).user_id == userStory.user_id) {
                    venueStories.getStories().add(getVenueStoryFromUserStory(userStory));
                    isNewVenue = false;
                }
            }

            if (isNewVenue) {
                final VenueStories venueStories = new VenueStories();
                venueStories.venue_url_thumb = userStory.userUrlThumb;
                venueStories.storyLogoUrl = userStory.urlThumbnail;
                venueStories.getStories().add(getVenueStoryFromUserStory(userStory));
                list.add(venueStories);
            }
        }

        return list;
    }

    /**
     * Copies the fields StoryFragment reads, putting the user's thumbnail in the venue-logo slot;
     * a null input yields an empty Story.
     */
    private Story getVenueStoryFromUserStory(UserStory userStory) {
        if (userStory == null) {
            return new Story();
        }

        final Story venueStory = new Story();
        venueStory.user_id = userStory.user_id;
        venueStory.contentUrl = userStory.url;
        venueStory.resource_type = userStory.resourceType;
        venueStory.storyLogoUrl = userStory.urlThumbnail;
        venueStory.venueLogoUrl = userStory.userUrlThumb;
        venueStory.mentionees = userStory.getMentionees();

        return venueStory;
    }

    /**
     * OK starts logout; Cancel only dismisses, leaving the user signed in.
     */
    public void showDialogLogout(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.logout_message));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Ends Google sign-in only when the Gmail flag is set and a client exists, and Facebook
     * sign-in when its flag is set, then sends the server logout.
     */
    public void logout() {
        // from facebook and gmail
        if (UserUtils.isSignGmail(getActivity())) {
            if (FbGmailLoginFragment.getGoogleSignInClient() != null) {
                FbGmailLoginFragment.getGoogleSignInClient().signOut();
            }
        }

        if (UserUtils.isSignFacebook(getActivity())) {
            LoginManager.getInstance().logOut();
        }

        // Retrofit calls onResponse for any HTTP reply, error statuses included, so only a network
        // or conversion failure takes the failed path; local data is cleared only from onResponse.
        ServerTask.getInstance().getServices().logout().enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                onLogoutSucess();
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                onLogoutFailed();
            }
        });
    }

    public void onLogoutSucess() {
        // Flags other screens to reload their data, then clears the remembered passcode and user
        // preferences before leaving through the listener, which PublicProfileActivity answers by
        // finishing. A MyNotificationEventBus carrying 0 is then posted to the default EventBus.
        DatabaseManager.isRefreshDataEventInhome = true;
        DatabaseManager.isRefreshDataBlog = true;
        ToastUtils.showToast(getActivity(), "Log out success", R.drawable.smile,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);

        DatabaseManager.getInstance().setRememberPasscode(false);
        UserUtils.clearUserPreferences(getActivity());
        listener.onActionPublicProfileBack();
        EventBus.getDefault().post(new MyNotificationFragment.MyNotificationEventBus(0));
    }

    public void onLogoutFailed() {
        ToastUtils.showToast(getActivity(), "Log out failed", R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    }

    /**
     * Callbacks the host answers: back is used both by the back button and after logout, and
     * PublicProfileActivity ignores the setting callback.
     */
    public interface PublicProfileFragmentListener {
        void onActionPublicProfileBack();

        void onGoToSettingProfile();
    }
}
