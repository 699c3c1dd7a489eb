/*
 * Builds one onboarding page. It picks one of four layouts from the POS_PAGE argument and fills
 * its message view from MESSAGE_KEY. If there are no arguments, or POS_PAGE is outside 0 to 3,
 * nothing is inflated and rootView is returned unchanged. That is null on a first call.
 */
package com.live.streamy.ui.onboarding;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.ui.BaseFragment;

public class OnboardingItemFragment extends BaseFragment {
    public static final String POS_PAGE = "pos_page";
    public static final String RES_ID_KEY = "res_id_key";
    public static final String MESSAGE_KEY = "message_key";
    /**
     * rootView persists across onCreateView calls. A later call with no arguments or an unknown
     * index returns the view from an earlier call.
     */
    private View rootView;

    /**
     * This page takes no action on passcode success.
     */
    @Override
    public void onValidatePasscodeClientSuccess(String passcode) {

    }

    @BindView(R.id.fragment_onboarding_item_tv_message)
    TextView tvMessage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return rootView;
        }
        // Bundle.getInt returns 0 for a missing key, so a bundle without POS_PAGE gets the
        // page-one layout.
        switch (bundle.getInt(POS_PAGE)) {
            case 0:
                rootView = inflater.inflate(R.layout.fragment_onboarding_page_1, container, false);
                break;
            case 1:
                rootView = inflater.inflate(R.layout.fragment_onboarding_page_2, container, false);
                break;
            case 2:
                rootView = inflater.inflate(R.layout.fragment_onboarding_page_3, container, false);
                break;
            case 3:
                rootView = inflater.inflate(R.layout.fragment_onboarding_page_4, container, false);
                break;
            default:
                break;

        }
        // Every page layout has the message view; the text is the page's MESSAGE_KEY argument.
        if (rootView != null) {
            ButterKnife.bind(this, rootView);
            tvMessage.setText(bundle.getString(MESSAGE_KEY));
        }
        return rootView;
    }
}
