/*
 * Inflates a tab strip and a ViewPager, fills the pager with a SignInFragment and a SignUpFragment
 * page on the child fragment manager, and links the tabs to the pager. Both pages get the same
 * listener, chosen once each time the view is created, and the view bindings are released in
 * onDestroyView.
 */
package com.live.streamy.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.live.streamy.R;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.account.login.SignInFragment;
import com.live.streamy.ui.account.register.SignUpFragment;
import com.live.streamy.ui.mainscreen.adapter.SignInSignupPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign in and sign up as two tabbed pages inside a fragment, like SignInSignUpActivity. The pages
 * report to the hosting activity when it is an IAccountListener, else to this fragment.
 */
public class SignInUpFragment extends BaseFragment {

    @BindView(R.id.tl_sign_in_out_header)
    TabLayout mTlSignInOutHeader;
    @BindView(R.id.vp_sign_in_out_body)
    ViewPager mVpSignInOutBody;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in_up, container, false);
        // Binding has to come before the uses of mTlSignInOutHeader and mVpSignInOutBody below;
        // the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // In the fallback, the BaseFragment callbacks find no listening host and do nothing,
        // except onRegisterAccountSuccess, which hides the keyboard.
        IAccountListener listener = getActivity() instanceof IAccountListener ? (IAccountListener) getActivity() : this;
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SignInFragment.newInstance(listener));
        fragments.add(SignUpFragment.newInstance(listener));
        // The child fragment manager nests the pages under this fragment rather than under the
        // activity.
        mVpSignInOutBody.setAdapter(new SignInSignupPagerAdapter(getChildFragmentManager(), fragments));
        // Creates one tab per pager page and keeps tab selection and the current page in step both
        // ways.
        mTlSignInOutHeader.setupWithViewPager(mVpSignInOutBody);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onValidatePasscodeClientSuccess(String passcode) {
        // Sign-in pages have no passcode step.
    }
}
