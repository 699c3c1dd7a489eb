/*
 * Shows the account and settings screen: a collapsing header that switches between a signed-in
 * user panel and a sign-in prompt, plus rows that open location, language, web pages, company
 * registration and the venue dashboard. updateLoginUI reads the stored access token and organizer
 * flag through UserUtils and decides which sections appear. It runs when the view is created,
 * after results that change account state, and when a company-registered event arrives. Protected
 * screens go through checkPasscode, which starts the create or confirm passcode activities with a
 * request code; onActivityResult picks up the returned code and starts the next step. Most click
 * handlers share one mLastClickTime, so a second tap within a second is dropped even when it lands
 * on a different row.
 */
package com.live.streamy.ui.my_profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.User;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.account.SignInSignUpActivity;
import com.live.streamy.ui.language.LanguageActivity;
import com.live.streamy.ui.location.LocationSettingActivity;
import com.live.streamy.ui.mainscreen.blog.detail_blog.DialogBlogComment;
import com.live.streamy.ui.my_profile.detail.ProfileInfoActivity;
import com.live.streamy.ui.organizer.RegisterOrganizerFirstActivity;
import com.live.streamy.ui.passcode.ConfirmPasscodeActivity;
import com.live.streamy.ui.passcode.CreatePasscodeActivity;
import com.live.streamy.ui.setting.SettingDetailActivity;
import com.live.streamy.ui.venue.createvenue.dialog.DialogRegisterCompany;
import com.live.streamy.ui.venue.dashboard.VenueDashboardActivity;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.ImageUtil;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;

import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view that ProfilePresenter reports to, and as the app bar offset listener that
 * drives the collapsing title.
 */
public class ProfileSettingFragment extends BaseFragment implements ProfileConstract.View, AppBarLayout.OnOffsetChangedListener {
    /**
     * Request codes are passed to the host activity's startActivityForResult, and onActivityResult
     * switches on them, so each must stay distinct from the others, including the 2001 and 2002
     * create-passcode codes below.
     */
    public static final int UPDATE_PROFILE_REQUEST = 1001;
    public static final int CONFIRM_PASSCODE_TO_PROFILE = 1002;
    public static final int CONFIRM_PASSCODE_TO_DASHBOARD = 1003;
    public static final int LOCATION_SETTING_REQUEST = 1004;
    public static final int REGISTER_COMPANY_REQUEST = 1005;
    public static final int SIGN_IN_REQUEST = 1006;
    /**
     * Fractions of the app bar's total scroll range: the toolbar title appears at 0.75 collapsed,
     * and the expanded title block fades out at 0.3.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.75f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    /**
     * Fade length in milliseconds used for the title block.
     */
    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    public static final int CREATE_PASSCODE_TO_PROFILE = 2001;
    public static final int CREATE_PASSCODE_TO_DASHBOARD = 2002;
    @BindView(R.id.main_textview_title)
    TextView mTitle;
    @BindView(R.id.main_linearlayout_title)
    View mTitleContainer;
    @BindView(R.id.main_appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_register_a_company)
    View mTvRegisterACompany;
    @BindView(R.id.fragment_profile_tv_about)
    TextView tvAbout;
    @BindView(R.id.fragment_profile_tv_location_value)
    TextView tvLocation;
    @BindView(R.id.fragment_profile_btn_back)
    ImageView btnBack;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.fragment_profile_layout_dashboard)
    LinearLayout layoutDashboard;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.fragment_profile_layout_header)
    View layoutHeader;
    @BindView(R.id.fragment_profile_content_spacing_top)
    View contentSpacingTop;
    @BindView(R.id.tv_selected_language)
    TextView mTvSelectedLanguage;
    @BindView(R.id.tv_venue_dashboard)
    View btnVenueDashboard;
    @BindView(R.id.fragment_profile_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sign_in_sign_up)
    TextView mTvSignInSignUp;
    @BindView(R.id.ll_user_info_panel)
    LinearLayout mLlUserInfoPanel;
    @BindView(R.id.fragment_profile_layout_dashboard_option)
    LinearLayout layoutDashboardOption;
    @BindView(R.id.fragment_profile_tv_version)
    TextView tvVersion;
    /**
     * These record what the last toggle applied, so the offset callbacks, which fire on every
     * scroll step, change views only when a threshold is crossed.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    private ProfileConstract.Presenter mPresenter;
    private ProfileFragmentListener listener;
    /**
     * Filled from stored preferences by getUserInfoFromLocal; it stays null until a signed-in
     * refresh has run.
     */
    private User currentUser;
    /**
     * Debounce timestamp from SystemClock.elapsedRealtime, shared by every guarded click, so a tap
     * on one row also blocks taps on other rows for 1000 ms.
     */
    private long mLastClickTime = 0;
    /**
     * Dashboard tab chosen before the passcode flow starts; it is read when
     * CONFIRM_PASSCODE_TO_DASHBOARD returns OK, so it must be set before checkPasscode runs.
     */
    private int posTabDashboard;

    /**
     * Host callback that closes this screen; the back button and a successful sign-in both call
     * it.
     */
    public interface ProfileFragmentListener {
        void onActionProfileBack();
    }

    /**
     * The listener is assigned here, or from the host in onAttach after recreation; the back
     * button and a successful sign-in depend on it.
     */
    public static ProfileSettingFragment newInstance(ProfileFragmentListener mListener) {
        ProfileSettingFragment fragment = new ProfileSettingFragment();
        fragment.listener = mListener;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills only a missing listener and prefers a parent fragment over the activity, so a
        // listener given to newInstance is kept.
        if (listener == null) {
            if (getParentFragment() instanceof ProfileFragmentListener) {
                listener = (ProfileFragmentListener) getParentFragment();
            } else if (context instanceof ProfileFragmentListener) {
                listener = (ProfileFragmentListener) context;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // A new presenter is built for each created view and receives this fragment as its view.
        mPresenter = new ProfilePresenter(this);

        // The stored code is compared in lower case, so "en" or "EN" shows English and any other
        // value shows the Vietnamese label.
        String languageSelected = AppPreferences.getAppPreferences(getContext()).getStringPreference("language");
        Log.d(DialogBlogComment.TAG, "onViewCreated: " + languageSelected);
        if (languageSelected.toLowerCase().equals("en")) {
            mTvSelectedLanguage.setText("English");
        } else {
            mTvSelectedLanguage.setText("Tiếng Việt");
        }

        // City name comes from preferences; the LOCATION_SETTING_REQUEST result sets it again
        // after the user changes it.
        tvLocation.setText(AppPreferences.getAppPreferences(getActivity()).getCityNamePreference());
        // The version name is read from the package manager for this app's own package; on
        // NameNotFoundException the label keeps its layout text.
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            tvVersion.setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Sets which sections are visible before the header click listener and the offset listener
        // are attached.
        updateLoginUI();

        mTvSignInSignUp.setEnabled(true);
        // The signed-in header opens the profile editor, behind the passcode for organizers.
        mLlUserInfoPanel.setOnClickListener(v -> checkPasscode(CREATE_PASSCODE_TO_PROFILE, CONFIRM_PASSCODE_TO_PROFILE));

        mAppBarLayout.addOnOffsetChangedListener(this);

        // The toolbar title starts hidden; handleToolbarTitleVisibility shows it once the bar is
        // collapsed past 75%.
        mTitle.setVisibility(View.INVISIBLE);

        // Subscribed while the views exist, so a company registered on another screen updates them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onViewCreated, so events stop before the bound views are
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.fragment_profile_btn_back)
    public void actionBtnBack() {
        // Calls the listener set by newInstance or onAttach.
        this.listener.onActionProfileBack();
    }
    @OnClick(R.id.fragment_profile_layout_dashboard)
    public void actionShowDashboardItem() {
        // Drops the tap if any guarded click happened less than 1000 ms ago; for example, clicks
        // at 5000 and 5600 ms elapsed keep only the first.
        if  (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Each accepted tap flips the dashboard option list between shown and gone.
        if (layoutDashboardOption.getVisibility() == View.VISIBLE) {
            layoutDashboardOption.setVisibility(View.GONE);
        } else {
            layoutDashboardOption.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.fragment_profile_btn_location)
    public void actionBtnLocation() {
        if  (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Started from the host activity with LOCATION_SETTING_REQUEST, the code that
        // onActivityResult below handles by re-reading the city.
        getActivity().startActivityForResult(new Intent(getActivity(), LocationSettingActivity.class),
                LOCATION_SETTING_REQUEST);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @OnClick(R.id.tv_sign_in_sign_up)
    void openSignInUpView() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        getActivity().startActivityForResult(new Intent(getActivity(), SignInSignUpActivity.class),
                SIGN_IN_REQUEST);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    // region Dashboard Items
    @OnClick(R.id.tv_register_a_company)
    void openRegisterACompany() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Accounts signed in through Gmail or Facebook get a toast asking for a native account
        // instead of the organizer registration screen.
        if (UserUtils.isSignGmail(getActivity()) || UserUtils.isSignFacebook(getActivity())) {
            ToastUtils.showToast(
                    FacebookSdk.getApplicationContext(),
                    getResources().getString(R.string.request_sign_in_streamy_account),
                    R.drawable.smile,
                    R.drawable.bg_toast_custom_orange_pink,
                    R.color.white,
                    Toast.LENGTH_SHORT);
        } else {
            getActivity().startActivityForResult(new Intent(getActivity(), RegisterOrganizerFirstActivity.class),
                    REGISTER_COMPANY_REQUEST);
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Each dashboard row passes its own tab index, from 0 to 6, to goVenueDashboardWithTab, which
     * stores it and runs the passcode check.
     */
    @OnClick(R.id.fragment_profile_btn_my_dashboard)
    public void actionBtnMyDashboardClick() {
        goVenueDashboardWithTab(0);
    }

    @OnClick(R.id.fragment_profile_btn_my_venue)
    public void actionBtnMyVenueClick() {
        goVenueDashboardWithTab(1);
    }

    @OnClick(R.id.fragment_profile_btn_my_event)
    public void actionBtnMyEventClick() {
        goVenueDashboardWithTab(2);
    }

    @OnClick(R.id.fragment_profile_btn_invoice)
    public void actionBtnInvoice() {
        goVenueDashboardWithTab(3);
    }

    @OnClick(R.id.fragment_profile_btn_orders)
    public void actionBtnOrders() {
        goVenueDashboardWithTab(4);
    }

    @OnClick(R.id.fragment_profile_btn_passcode)
    public void actionBtnPasscode() {
        goVenueDashboardWithTab(6);
    }

    @OnClick(R.id.fragment_profile_btn_review)
    public void actionBtnReview() {
        goVenueDashboardWithTab(5);
    }

    //endregion

    @Override
    public void showLoading() {
        // The loading view is shown only when the host is a BaseActivity; any other host gets no
        // indicator, and hideLoading follows the same rule.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingView();
        }
    }

    /**
     * Presenter callbacks that this screen does not react to are left empty.
     */
    @Override
    public void onRegisterAccountSuccess() {

    }

    @Override
    public void onAccountActionFailed(int statusCode, boolean willLogout) {

    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingView();
        }
    }

    @Override
    public void onLoadProfileSuccess(User user) {
        mTvUserName.setText(user.getFirstName() + " " + user.getLastName());
        mTitle.setText(user.getFirstName() + " " + user.getLastName());
        String about = user.about;
        tvAbout.setText(!TextUtils.isEmpty(about) ? about : "");
        // Glide includes the signature in its cache key, so a new value from ImageUtil forces the
        // avatar to reload; if loading fails, the default drawable is shown.
        Glide.with(this)
                .load(user.getProfilePicture())
                .signature(ImageUtil.getAvatarSignature())
                .error(R.drawable.streamy_default)
                .into(mIvAvatar);
    }

    @Override
    public void onAccountActionSuccess(Headers headers, User user) {
        // Saves the headers, profile fields and venue and organizer flags before updateLoginUI
        // runs, because that method reads its state back from preferences and sees only what has
        // been stored.
        UserUtils.updateApiHeaderInfo(getContext(), headers);
        UserUtils.updateUserLoginPreferences(getContext(), user);
        UserUtils.updateHasVenue(getContext(), user.isHasVenue());
        UserUtils.updateHasOrganizer(getContext(), user.hasOrganizer);
        updateLoginUI();
    }


    @Override
    public void onAccountActionFailed() {

    }

    @Override
    public void onAccountActionFailed(Throwable e) {

    }

    @Override
    public void onAccountActionFailed(String message) {

    }

    @Override
    public void onLoadProfileFailed(String message) {

    }

    @Override
    public void hideError() {

    }

    @Override
    public void onValidatePasscodeClientSuccess(String passcode) {
        // An accepted passcode opens the profile editor, the same step as a
        // CONFIRM_PASSCODE_TO_PROFILE result.
        getActivity().startActivityForResult(new Intent(getContext(), ProfileInfoActivity.class), UPDATE_PROFILE_REQUEST);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues a flow, so a cancelled sign-in or passcode screen leaves the
        // page unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SIGN_IN_REQUEST:
                    // A successful sign-in closes this screen through the host listener.
                    listener.onActionProfileBack();
                    break;
                case LOCATION_SETTING_REQUEST:
                    tvLocation.setText(AppPreferences.getAppPreferences(getActivity()).getCityNamePreference());
                    // Sets the shared DatabaseManager flag after the location or profile changes.
                    DatabaseManager.isRefreshDataEventInhome = true;
                    break;
                case UPDATE_PROFILE_REQUEST:
                    updateLoginUI();
                    DatabaseManager.isRefreshDataEventInhome = true;
                    break;
                // A newly created passcode goes straight to confirmation, so the chain runs
                // create, then confirm, then the profile editor.
                case CREATE_PASSCODE_TO_PROFILE:
                    getActivity().startActivityForResult(new Intent(getContext(), ConfirmPasscodeActivity.class), CONFIRM_PASSCODE_TO_PROFILE);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    break;
                case CONFIRM_PASSCODE_TO_PROFILE:
                    getActivity().startActivityForResult(new Intent(getContext(), ProfileInfoActivity.class), UPDATE_PROFILE_REQUEST);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    break;
                // Same chain as for the profile, but it ends at the dashboard instead.
                case CREATE_PASSCODE_TO_DASHBOARD:
                    getActivity().startActivityForResult(new Intent(getContext(), ConfirmPasscodeActivity.class), CONFIRM_PASSCODE_TO_DASHBOARD);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    break;
                case CONFIRM_PASSCODE_TO_DASHBOARD:
                    // tab_pos carries the index stored by goVenueDashboardWithTab; the dashboard
                    // is started without a request code.
                    Intent dashboardIntent = new Intent(getActivity(), VenueDashboardActivity.class);
                    dashboardIntent.putExtra("tab_pos", posTabDashboard);
                    getActivity().startActivity(dashboardIntent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    break;
                case REGISTER_COMPANY_REQUEST:
                    // Marks the user as owning a venue and an organizer, so updateLoginUI replaces
                    // the register row with the dashboard section.
                    UserUtils.updateHasVenue(getActivity(), true);
                    UserUtils.updateHasOrganizer(getActivity(), true);
                    updateLoginUI();
                    break;
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is zero when the bar is expanded and falls to minus the total range when it
        // is collapsed, so percentage runs from 0 to 1; an offset of -150 with a range of 200
        // gives 0.75, which is enough to show the toolbar title.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    private void handleToolbarTitleVisibility(float percentage) {
        // At exactly 0.75 the title is shown; below that it is set to GONE and the toolbar
        // background goes back to transparent.
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
            if (!mIsTheTitleVisible) {
                mTitle.setVisibility(View.VISIBLE);
                toolbar.setBackgroundResource(R.drawable.simple_drawer_header);
                mIsTheTitleVisible = true;
            }
        } else {
            if (mIsTheTitleVisible) {
                mTitle.setVisibility(View.GONE);
                toolbar.setBackgroundResource(R.drawable.transparent);
                mIsTheTitleVisible = false;
            }
        }
    }

    private void handleAlphaOnTitle(float percentage) {
        // At 0.3 or more the block is hidden once with a fade, and below 0.3 it fades back in; for
        // example, an offset of -60 with a range of 200 gives 0.3 and hides it. The block is set
        // to GONE first, then left INVISIBLE by startAlphaAnimation.
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                mTitleContainer.setVisibility(View.GONE);
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }
        } else {
            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    public static void startAlphaAnimation(View v, long duration, int visibility) {
        // Any visibility other than VISIBLE fades from opaque to clear. setFillAfter keeps the
        // final alpha after the animation ends, and the visibility change takes effect at once,
        // not when the fade finishes.
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
        v.setVisibility(visibility);
    }

    /**
     * The licence, FAQ, about, terms and privacy rows each open SettingDetailActivity with a fixed
     * web address, behind the shared debounce.
     */
    @OnClick(R.id.tv_license_number)
    public void actionImLicense() {
        if  (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        startSettingDetailActivity("http://online.gov.vn/HomePage/AppDisplay.aspx?DocId=291?mobile=1");
    }

    @OnClick(R.id.tv_faqs)
    void openFAQ() {
        if  (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        startSettingDetailActivity("https://www.app.example/faqs?mobile=1");
    }

    @OnClick(R.id.fragment_profile_btn_about)
    public void actionBtnAbout() {
        if  (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        startSettingDetailActivity("https://www.app.example/about-us?mobile=1");
    }

    @OnClick(R.id.tv_term_of_use)
    void openTermOfUse() {
        if  (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        startSettingDetailActivity("https://www.app.example/terms-conditions?mobile=1");
    }

    @OnClick(R.id.tv_privacy_policy)
    void openPrivacyPolicy() {
        if  (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        startSettingDetailActivity("https://www.app.example/privacy?mobile=1");
    }

    private void startSettingDetailActivity(String url) {
        // The intent is built with the application context from FacebookSdk and started from the
        // host activity with the shared slide transition.
        getActivity().startActivity(SettingDetailActivity.newInstance(FacebookSdk.getApplicationContext(), url));
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public void updateLoginUI() {
        // Signed-in means the stored access token is not empty. The organizer flag then chooses
        // between the register-a-company row (no organizer) and the dashboard section (organizer);
        // when signed out, both are hidden.
        boolean isUserHasOrganizer = UserUtils.isUserHasOrganizer(getContext());
        boolean isSignIn = !TextUtils.isEmpty(UserUtils.getHeaderInfo(getContext()).getAccessToken());
        mLlUserInfoPanel.setVisibility(isSignIn ? View.VISIBLE : View.GONE);
        mTvSignInSignUp.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
        btnBack.setVisibility(isSignIn ? View.VISIBLE : View.GONE);
        // When signed in, the collapsing app bar is hidden and the user panel and back button are
        // shown; when signed out, the app bar and sign-in prompt are shown instead.
        mAppBarLayout.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
        if (isSignIn && !isUserHasOrganizer) {
            mTvRegisterACompany.setVisibility(View.VISIBLE);
        } else {
            mTvRegisterACompany.setVisibility(View.GONE);
        }
        if (isSignIn && isUserHasOrganizer) {
            layoutDashboard.setVisibility(View.VISIBLE);
        } else {
            layoutDashboard.setVisibility(View.GONE);
        }
        if (isSignIn) {
            // Rebuilds currentUser from preferences and fills the panel; this also sets
            // currentUser before the title check further down.
            getUserInfoFromLocal();
            contentSpacingTop.setVisibility(View.VISIBLE);
            layoutHeader.setBackgroundColor(getResources().getColor(R.color.white));
            // The back icon is tinted black on the white signed-in header and white on the
            // transparent signed-out header.
            btnBack.setColorFilter(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.black), PorterDuff.Mode.MULTIPLY);
        } else {
            Glide.with(this).load(R.drawable.ic_avatar_default).into(mIvAvatar);
            contentSpacingTop.setVisibility(View.GONE);
            layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
            btnBack.setColorFilter(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
        }
        // The title shows the stored name when signed in; otherwise it shows the account-settings
        // string and the title flag is set to visible.
        if (isSignIn && currentUser != null) {
            mTitle.setText(currentUser.getFirstName() + " " + currentUser.getLastName());
        } else {
            mTitle.setText(getResources().getString(R.string.account_setting_v2));
            mIsTheTitleVisible = true;
        }
    }

    private void getUserInfoFromLocal() {
        // Builds a new User on every call from values stored through UserUtils, then reuses
        // onLoadProfileSuccess to fill the views.
        currentUser = new User();
        currentUser.setFirstName(UserUtils.getUserFirstname(getContext()));
        currentUser.setLastName(UserUtils.getUserLastName(getContext()));
        currentUser.setEmail(UserUtils.getUserEmail(getContext()));
        currentUser.setProfilePicture(UserUtils.getProfileUrl(getContext()));
        currentUser.setHasVenue(UserUtils.isUserHasVenue(getContext()));
        currentUser.hasOrganizer = UserUtils.isUserHasOrganizer(getContext());
        currentUser.about = UserUtils.getAbout(getContext());
        onLoadProfileSuccess(currentUser);
    }

    @OnClick(R.id.fragment_profile_btn_language)
    void openLanguageActivity() {
        if  (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Started without a request code; the language label is read only in onViewCreated, so a
        // change appears only once the view is created again.
        getActivity().startActivity(new Intent(getContext(), LanguageActivity.class));
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    private void goVenueDashboardWithTab(int tab) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Stored before checkPasscode so the chosen tab is still available when the confirmation
        // result returns.
        posTabDashboard = tab;
        checkPasscode(CREATE_PASSCODE_TO_DASHBOARD,
                CONFIRM_PASSCODE_TO_DASHBOARD);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRegisterCompanySuccess(DialogRegisterCompany.DialogRegisterCompanyEventBus event) {
        UserUtils.updateHasVenue(getContext(), true);
        UserUtils.updateHasOrganizer(getContext(), true);
        updateLoginUI();
    }

    /**
     * There are three outcomes: Gmail or Facebook sign-ins get a toast; users without an organizer
     * are sent to the profile editor with UPDATE_PROFILE_REQUEST; organizers either confirm an
     * existing passcode or create one first. The two codes passed in tell onActivityResult where
     * to go after the create or confirm screen returns.
     */
    public void checkPasscode(int createPasscodeRequestCode, int confirmPasscodeRequestCode) {
        if (UserUtils.isSignFacebook(getActivity()) || UserUtils.isSignGmail(getActivity())) {
            ToastUtils.showToast(
                    getActivity(),
                    getResources().getString(R.string.request_sign_in_streamy_account),
                    R.drawable.stun,
                    R.drawable.bg_toast_custom_orange_pink,
                    R.color.white,
                    Toast.LENGTH_SHORT);
        } else if (!UserUtils.isUserHasOrganizer(getActivity())) {
            getActivity().startActivityForResult(new Intent(getContext(), ProfileInfoActivity.class), UPDATE_PROFILE_REQUEST);
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else {
            if (UserUtils.isUserHasPasscode(getActivity())) {
                getActivity().startActivityForResult(new Intent(getActivity(), ConfirmPasscodeActivity.class), confirmPasscodeRequestCode);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else {
                getActivity().startActivityForResult(new Intent(getActivity(), CreatePasscodeActivity.class), createPasscodeRequestCode);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }
    }
}
