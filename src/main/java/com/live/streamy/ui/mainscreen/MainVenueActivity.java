package com.live.streamy.ui.mainscreen;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.User;
import com.live.streamy.models.Venue;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.account.IAccountListener;
import com.live.streamy.ui.chat.list_conversation.ListConversationFragment;
import com.live.streamy.ui.mainscreen.adapter.MainVenuePagerAdapter;
import com.live.streamy.ui.mainscreen.blog.BlogFragment;
import com.live.streamy.ui.mainscreen.home.HomeFragment;
import com.live.streamy.ui.mainscreen.my_notification.MyNotificationFragment;
import com.live.streamy.ui.mainscreen.search.SearchFragment;
import com.live.streamy.ui.mainscreen.story.StoryFragment;
import com.live.streamy.ui.mainscreen.venue_map.MainVenueEventMapFragment;
import com.live.streamy.ui.my_profile.HomeProfileFragment;
import com.live.streamy.ui.my_profile.ProfileSettingFragment;
import com.live.streamy.utility.LanguageUtils;
import com.live.streamy.utility.PermissionChecker;
import com.qslll.library.fragments.ExpandingFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: a five-page ViewPager driven by a custom tab bar. It holds a dim-screen wake lock
 * while it is on screen. Page order is search 0, blog 1, home 2, conversations 3, profile 4,
 * and changeTab and getPageFragment must agree on it.
 */
public class MainVenueActivity extends BaseActivity implements MainVenueView, ExpandingFragment.OnExpandingClickListener {

    public static final String NOTIFICATION_BUNDLE = "notification_bundle";
    /**
     * Static, so it is shared by every instance and outlives any one activity.
     */
    public static Venue selectedVenue = null;
    private static final int PERMISSION_LOCATION_REQUEST_CODE = 1;
    @BindView(R.id.activity_main_venues_btn_tab_search)
    ImageView btnTabSearch;
    @BindView(R.id.activity_main_venues_btn_tab_home)
    ImageView btnTabHome;
    @BindView(R.id.activity_main_venues_btn_tab_blog)
    ImageView btnTabBlog;
    @BindView(R.id.activity_main_venues_btn_tab_notify)
    ImageView btnTabNotify;
    @BindView(R.id.activity_main_venues_btn_tab_profile)
    ImageView btnTabProfile;
    @BindView(R.id.activity_main_venues_layout_main)
    FrameLayout layoutMain;
    @BindView(R.id.mainVenuePager)
    ViewPager viewPager;
    /**
     * Static and reassigned in each onCreate, so onMyNotification updates the badge in the newest
     * instance's layout.
     */
    public static TextView tvTotalNotifyUnread;
    private MainVenuePagerAdapter mainVenuePagerAdapter;
    private MainVenuePresenter mainVenuePresenter;

    private HomeFragment homeFragment;
    private SearchFragment searchFragment;
    private BlogFragment blogFragment;
    private MainVenueEventMapFragment mapFragment;
    private HomeProfileFragment homeProfileFragment;
    private ProfileSettingFragment profileSettingFragment;
    private ListConversationFragment listConversationFragment;
    private PermissionChecker permissionChecker;

    private boolean isTabCreated;
    /**
     * The page changeTab last showed, so a swipe onto another page can run it too.
     */
    private int selectedTab = 2;
    /**
     * Language in effect when this instance was created; onResume compares the current language
     * against it.
     */
    private String mCurrentLang;
    protected PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_venues);
        ButterKnife.bind(this);

        mCurrentLang = LanguageUtils.getCurrentLanguage(getApplicationContext());
        tvTotalNotifyUnread = (TextView) findViewById(R.id.activity_main_venues_tv_total_notify_unread);
        permissionChecker = new PermissionChecker();
        // If any one of the seven is missing, the whole set is requested in a single system dialog
        // under one shared request code.
        if (!permissionChecker.checkHavePermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                || !permissionChecker.checkHavePermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                || !permissionChecker.checkHavePermissions(Manifest.permission.CAMERA)
                || !permissionChecker.checkHavePermissions(Manifest.permission.RECORD_AUDIO)
                || !permissionChecker.checkHavePermissions(Manifest.permission.READ_PHONE_STATE)
                || !permissionChecker.checkHavePermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                || !permissionChecker.checkHavePermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    PERMISSION_LOCATION_REQUEST_CODE);
        }
        // Created before the pager is built so onStop always has a presenter, even when
        // buildViewPager returns early.
        mainVenuePresenter = new MainVenuePresenter(this);

        buildViewPager();
        // For the unread badge: notification counts are posted while other screens are in front.
        EventBus.getDefault().register(this);

        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Not reference counted, so the acquire in onResume and the releases in onStop and
        // onDestroy pair up however often they run. While this activity is on screen the screen
        // may dim but does not turn off.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        mWakeLock.setReferenceCounted(false);
        mWakeLock.acquire();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are forwarded. Cancelled results and any request code not listed
        // here are dropped.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Results meant for the home tab
                case StoryFragment.REQUEST_STORY_VIDEO_CAPTURE:
                case StoryFragment.STORY_TO_CONFIRM_PASSCODE_REQUEST:
                case StoryFragment.STORY_TO_CREATE_PASSCODE_REQUEST:
                    // The home fragment is null when no pager was built, and then the result is
                    // discarded.
                    if (homeFragment == null) {
                        return;
                    } else {
                        homeFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                // Results meant for the profile tab
                case ProfileSettingFragment.UPDATE_PROFILE_REQUEST:
                case ProfileSettingFragment.CONFIRM_PASSCODE_TO_PROFILE:
                case ProfileSettingFragment.CONFIRM_PASSCODE_TO_DASHBOARD:
                case ProfileSettingFragment.LOCATION_SETTING_REQUEST:
                case ProfileSettingFragment.REGISTER_COMPANY_REQUEST:
                case ProfileSettingFragment.SIGN_IN_REQUEST:
                case ProfileSettingFragment.CREATE_PASSCODE_TO_PROFILE:
                case ProfileSettingFragment.CREATE_PASSCODE_TO_DASHBOARD:
                    homeProfileFragment.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
        // The language changed while this screen was in the background. Relaunch so layouts and
        // strings are inflated in the new language, then drop this instance.
        if (!LanguageUtils.getCurrentLanguage(getApplicationContext()).equals(mCurrentLang)) {
            startActivity(new Intent(getApplicationContext(), MainVenueActivity.class));
            finish();
        }
    }

    private void buildViewPager() {
        // Without a connection the pager gets no adapter and the tab fragments stay null. Only
        // onCreate calls this, so nothing is built later.
        if (!ServerTask.isInternetAvailable()) {
            return;
        }
        mainVenuePagerAdapter = new MainVenuePagerAdapter(getSupportFragmentManager(), getPageFragment());
        viewPager.setAdapter(mainVenuePagerAdapter);
        // Opens on home, the middle of the five pages.
        viewPager.setCurrentItem(MainVenuePagerAdapter.TAB_HOME);
        // A limit of 5 keeps all five pages attached, so the fragment fields point at live pages
        // that changeTab can call into.
        viewPager.setOffscreenPageLimit(5);
        // A swipe selects a page without its tab: the tab bar and the tab's loading follow it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selectedTab) {
                    changeTab(position);
                }
            }
        });
    }

    @OnClick(R.id.activity_main_venues_btn_tab_home)
    public void actionBtnTabHome() {
        changeTab(MainVenuePagerAdapter.TAB_HOME);
    }

    @OnClick(R.id.activity_main_venues_btn_tab_search)
    public void actionBtnSearch() {
        changeTab(MainVenuePagerAdapter.TAB_SEARCH);
    }

    @OnClick(R.id.activity_main_venues_btn_tab_blog)
    public void actionBtnBlog() {
        changeTab(MainVenuePagerAdapter.TAB_BLOG);
    }

    @OnClick(R.id.activity_main_venues_tab_notify_container)
    public void actionBtnNotify() {
        // The notify tab is the conversation list, shown with the chat icon.
        changeTab(MainVenuePagerAdapter.TAB_NOTIFY);
    }

    @OnClick(R.id.activity_main_venues_btn_tab_profile)
    public void actionBtnProfile() {
        changeTab(MainVenuePagerAdapter.TAB_PROFILE);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation. Only Yes runs the default back handling, which finishes the
        // activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true).setMessage(R.string.exit_confirm);
        builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.yes, (dialog, which) -> super.onBackPressed());
        builder.show();
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void hideError() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        mainVenuePresenter.onStop();
        mWakeLock.release();
    }

    /**
     * List order is the page index used everywhere else: search 0, blog 1, home 2, conversations
     * 3, profile 4. Each fragment is also kept in a field so changeTab and onActivityResult can
     * reach it directly. After a recreation the pager shows the pages the fragment manager
     * restored, so those are kept instead of new ones.
     */
    private List<Fragment> getPageFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        searchFragment = restoredOr(SearchFragment.class, new SearchFragment());
        blogFragment = restoredOr(BlogFragment.class, new BlogFragment());
        homeFragment = restoredOr(HomeFragment.class, new HomeFragment());
        listConversationFragment = restoredOr(ListConversationFragment.class, new ListConversationFragment());
        homeProfileFragment = restoredOr(HomeProfileFragment.class, new HomeProfileFragment());
        fragmentList.add(searchFragment);
        fragmentList.add(blogFragment);
        fragmentList.add(homeFragment);
        fragmentList.add(listConversationFragment);
        fragmentList.add(homeProfileFragment);
        return fragmentList;
    }

    private <T extends Fragment> T restoredOr(Class<T> type, T page) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return page;
    }

    /**
     * Relies on the adapter returning the fragment instance held at that index.
     */
    private Fragment getCurrentFragment() {
        if (mainVenuePagerAdapter == null) {
            return null;
        }
        return mainVenuePagerAdapter.getItem(viewPager.getCurrentItem());
    }

    /**
     * Account callbacks reach a page only when the visible page implements IAccountListener. Pages
     * not on screen never receive them.
     */
    private boolean isCurrentFragmentOkForAccountCallBack() {
        return getCurrentFragment() instanceof IAccountListener;
    }

    @Override
    public void onAccountActionSuccess(Headers headers, User user) {
        super.onAccountActionSuccess(headers, user);
        if (isCurrentFragmentOkForAccountCallBack()) {
            ((IAccountListener) getCurrentFragment()).onAccountActionSuccess(headers, user);
        }
    }

    @Override
    public void onAccountActionFailed(String errorMsg) {
        super.onAccountActionFailed(errorMsg);
        if (isCurrentFragmentOkForAccountCallBack()) {
            ((IAccountListener) getCurrentFragment()).onAccountActionFailed(errorMsg);
        }
    }

    @Override
    public void onAccountActionFailed() {
        super.onAccountActionFailed();
        if (isCurrentFragmentOkForAccountCallBack()) {
            ((IAccountListener) getCurrentFragment()).onAccountActionFailed();
        }
    }

    /**
     * Unlike the other account callbacks, this one does not call the base implementation.
     */
    @Override
    public void onRegisterAccountSuccess() {
        if (isCurrentFragmentOkForAccountCallBack()) {
            ((IAccountListener) getCurrentFragment()).onRegisterAccountSuccess();
        }
    }

    @Override
    public void onAccountActionFailed(int verifyCode, boolean isVerifyError) {
        super.onAccountActionFailed(verifyCode, isVerifyError);
        if (isCurrentFragmentOkForAccountCallBack()) {
            ((IAccountListener) getCurrentFragment()).onAccountActionFailed(verifyCode, isVerifyError);
        }
    }

    /**
     * Moves the pager, then sets exactly one tab icon to its enabled drawable and runs that tab's
     * loading step. Values outside 0 to 4 change no icons.
     */
    public void changeTab(int itemId) {
        // Offline there is no pager and no page to show.
        if (mainVenuePagerAdapter == null) {
            return;
        }
        selectedTab = itemId;
        viewPager.setCurrentItem(itemId);

        switch (itemId) {
            case MainVenuePagerAdapter.TAB_SEARCH:
                btnTabSearch.setImageResource(R.drawable.ic_tab_search_enable);
                btnTabBlog.setImageResource(R.drawable.ic_tab_book_disable);
                btnTabHome.setImageResource(R.drawable.ic_tab_home_disable);
                btnTabNotify.setImageResource(R.drawable.ic_tab_chat_disable);
                btnTabProfile.setImageResource(R.drawable.ic_tab_profile_disable);

                break;
            case MainVenuePagerAdapter.TAB_BLOG:
                btnTabSearch.setImageResource(R.drawable.ic_tab_search_disable);
                btnTabBlog.setImageResource(R.drawable.ic_tab_book_enable);
                btnTabHome.setImageResource(R.drawable.ic_tab_home_disable);
                btnTabNotify.setImageResource(R.drawable.ic_tab_chat_disable);
                btnTabProfile.setImageResource(R.drawable.ic_tab_profile_disable);
                // The flag is cleared before refreshing, so a requested full reload runs once.
                // Otherwise loadBlogData runs on every visit.
                if (DatabaseManager.isRefreshDataBlog){
                    DatabaseManager.isRefreshDataBlog = false;
                    blogFragment.initOrRefreshBlogData();
                }else {
                    blogFragment.loadBlogData();
                }
                break;
            case MainVenuePagerAdapter.TAB_HOME:
                btnTabSearch.setImageResource(R.drawable.ic_tab_search_disable);
                btnTabBlog.setImageResource(R.drawable.ic_tab_book_disable);
                btnTabHome.setImageResource(R.drawable.ic_tab_home_enable);
                btnTabNotify.setImageResource(R.drawable.ic_tab_chat_disable);
                btnTabProfile.setImageResource(R.drawable.ic_tab_profile_disable);
                // Home is rebuilt only when the flag was set elsewhere. It is cleared first, so
                // each request causes one rebuild.
                if (DatabaseManager.isRefreshDataEventInhome){
                    DatabaseManager.isRefreshDataEventInhome = false;
                    homeFragment.initOrRefreshVenueEventsView();
                }
                break;
            case MainVenuePagerAdapter.TAB_NOTIFY:
                btnTabSearch.setImageResource(R.drawable.ic_tab_search_disable);
                btnTabBlog.setImageResource(R.drawable.ic_tab_book_disable);
                btnTabHome.setImageResource(R.drawable.ic_tab_home_disable);
                btnTabNotify.setImageResource(R.drawable.ic_tab_chat_enable);
                btnTabProfile.setImageResource(R.drawable.ic_tab_profile_disable);
                // Conversations reload on every visit to this tab.
                listConversationFragment.loadConversations();
                break;
            case MainVenuePagerAdapter.TAB_PROFILE:
                btnTabSearch.setImageResource(R.drawable.ic_tab_search_disable);
                btnTabBlog.setImageResource(R.drawable.ic_tab_book_disable);
                btnTabHome.setImageResource(R.drawable.ic_tab_home_disable);
                btnTabNotify.setImageResource(R.drawable.ic_tab_chat_disable);
                btnTabProfile.setImageResource(R.drawable.ic_tab_profile_enable);
                break;
        }
    }

    public void onVenueListDisplayed() {

    }

    /**
     * Delivered on the main thread because it touches views. A count of zero hides the badge; any
     * other count is shown as its number, e.g. 3 shows "3".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyNotification(MyNotificationFragment.MyNotificationEventBus myNotificationEventBus) {
        if (myNotificationEventBus.notifyUnRead == 0) {
            tvTotalNotifyUnread.setVisibility(View.GONE);
        } else {
            tvTotalNotifyUnread.setVisibility(View.VISIBLE);
            tvTotalNotifyUnread.setText(String.valueOf(myNotificationEventBus.notifyUnRead));
        }
    }

    @Override
    public void onExpandingClick(View view) {

    }

    @Override
    public void onDestroy() {
        // Releases the lock, if still held, before the base class tears the activity down.
        mWakeLock.release();
        EventBus.getDefault().unregister(this);
        if (tvTotalNotifyUnread == findViewById(R.id.activity_main_venues_tv_total_notify_unread)) {
            tvTotalNotifyUnread = null;
        }
        super.onDestroy();
    }
}
