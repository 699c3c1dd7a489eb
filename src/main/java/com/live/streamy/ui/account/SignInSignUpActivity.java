/*
 * Screen that hosts sign-in and sign-up as two swipeable pages under a tab strip. Both fragments
 * receive this activity as their IAccountListener, so their outcomes come back here. A successful
 * sign-in sets two DatabaseManager refresh flags, shows a toast, returns RESULT_OK and closes with
 * a slide-out animation. A successful registration closes without setting a result.
 */
package com.live.streamy.ui.account;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.User;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.account.login.SignInFragment;
import com.live.streamy.ui.account.register.SignUpFragment;
import com.live.streamy.ui.mainscreen.adapter.SignInSignupPagerAdapter;
import com.live.streamy.utility.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class SignInSignUpActivity extends BaseActivity implements IAccountListener {
    public static final String TAG = "SignInSignUpActivity";

    @BindView(R.id.dialog_signin_signup_bottom_tab)
    TabLayout tabLayout;

    @BindView(R.id.dialog_signin_signup_bottom_vp_content)
    ViewPager vpContent;

    private static AlertDialog signInSignUpDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_signup);
        ButterKnife.bind(this);
        initPagerSignInSignUp(getSupportFragmentManager());
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initPagerSignInSignUp(FragmentManager fragmentManager) {
        List<Fragment> fragments = new ArrayList<>();
        // Page order matters: index 0 is sign-in and index 1 is sign-up, matching the tab indices
        // used by the listener below.
        fragments.add(SignInFragment.newInstance(this));
        fragments.add(SignUpFragment.newInstance(this));

        SignInSignupPagerAdapter signInSignupPagerAdapter = new SignInSignupPagerAdapter(fragmentManager, fragments);
        vpContent.setAdapter(signInSignupPagerAdapter);

        TabLayout.Tab signInTab = tabLayout.newTab();
        signInTab.setText(R.string.sign_in);
        tabLayout.addTab(signInTab);

        TabLayout.Tab signUpTab = tabLayout.newTab();
        signUpTab.setText(R.string.sign_up);
        tabLayout.addTab(signUpTab);

        // setupWithViewPager rebuilds the tabs from the pager's adapter, replacing the two tabs
        // added above and taking their titles from the adapter.
        tabLayout.setupWithViewPager(vpContent);

        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpContent) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Re-setting both texts on every selection change keeps the labels fixed at the
                // sign_in and sign_up strings, whatever the adapter supplies. The super call is
                // what moves the pager to the chosen tab. getTabAt(0) and getTabAt(1) assume
                // exactly two tabs.
                tabLayout.getTabAt(0).setText(R.string.sign_in);
                tabLayout.getTabAt(1).setText(R.string.sign_up);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                tabLayout.getTabAt(0).setText(R.string.sign_in);
                tabLayout.getTabAt(1).setText(R.string.sign_up);
            }
        });
    }


    @OnClick(R.id.activity_signin_signup_btn_back)
    public void actionBtnBack() {
        finish();
        // Calling overridePendingTransition right after finish() makes the closing use the
        // left_in/right_out slide instead of the default animation.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onAccountActionSuccess(@Nullable Headers headers, @Nullable User user) {
        super.onAccountActionSuccess(headers, user);
        // The flags are static, so they stay raised after this screen finishes.
        DatabaseManager.isRefreshDataEventInhome = true;
        DatabaseManager.isRefreshDataBlog = true;
        ToastUtils.showToast(getApplicationContext(),"Login Success",R.drawable.tounge, R.drawable.bg_toast_custom_orange_pink,R.color.white,0);
        // The result is set before finish() so it is delivered to the launching activity.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onRegisterAccountSuccess() {
        super.onRegisterAccountSuccess();
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void hideError() {

    }
}
