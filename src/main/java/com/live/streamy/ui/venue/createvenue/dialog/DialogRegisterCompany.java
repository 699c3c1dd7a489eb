/*
 * Runs a two-step company registration inside a bottom sheet, swapping a venue info step and a
 * bank info step in one child container. When a RegisterCompanyInfoEventBus event arrives, the
 * handler greys the first title and darkens the second. It then gives the event's venue to the
 * bank step and shows that step. The bank step posts back or create keys, which pop the child back
 * stack or finish the host activity with RESULT_OK. Events reach this dialog only between onStart
 * and onStop, and one shared instance lives in a static field that onDestroy clears.
 */
package com.live.streamy.ui.venue.createvenue.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.live.streamy.R;
import com.live.streamy.ui.venue.createvenue.dialog.bank_info.RegisterCompanyBankFragment;
import com.live.streamy.ui.venue.createvenue.dialog.venue_info.RegisterCompanyInfoFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogRegisterCompany extends BottomSheetDialogFragment {
    /**
     * Empty marker event that the bank step posts after a successful create; this dialog has no
     * handler for it.
     */
    public static class DialogRegisterCompanyEventBus {

    }

    public static final String TAG = "DialogRegisterCompany";

    @BindView(R.id.fragment_register_company_tv_title_venue_info)
    TextView tvVenueInfoTitle;

    @BindView(R.id.fragment_register_company_tv_title_bank_info)
    TextView tvBankInfoTitle;

    /**
     * Both steps are built in onViewCreated and kept here, so the bank step can receive its venue
     * before it is shown.
     */
    private RegisterCompanyInfoFragment infoFragment;
    private RegisterCompanyBankFragment bankFragment;

    /**
     * Shared instance handed out by newIntance; onDestroy clears it only if it still points at
     * that destroyed object.
     */
    private static DialogRegisterCompany dialogRegisterCompany;

    private Unbinder unbinder;

    /**
     * Returns the instance currently held, creating one if none is held. The held instance is
     * released when it is destroyed, so a later call after that gets a new dialog object.
     */
    public static DialogRegisterCompany newIntance() {
        if (dialogRegisterCompany == null) {
            dialogRegisterCompany = new DialogRegisterCompany();
        }
        return dialogRegisterCompany;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_company, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before any event handler touches the title views, and the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        ArrayList<Fragment> fragments = new ArrayList<>();

        infoFragment = new RegisterCompanyInfoFragment();
        bankFragment = new RegisterCompanyBankFragment();

        // The first step is also added to the back stack, so popping from the bank step returns to
        // it.
        replaceFragment(infoFragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check keeps a repeated onDestroyView from unbinding twice, which the binding
        // would reject with IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance, destroyed late, from clearing a newer shared
        // instance.
        if (dialogRegisterCompany == this) {
            dialogRegisterCompany = null;
        }
    }

    @OnClick(R.id.fragment_register_company_btn_cancel)
    public void actionBtnCancel() {
        dismiss();
    }

    /**
     * Runs on the main thread because it changes views; the title colours mark the bank step as
     * current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterCompanyInfoNext(RegisterCompanyInfoFragment.RegisterCompanyInfoEventBus event) {
        tvVenueInfoTitle.setTextColor(getResources().getColor(R.color.grey_white));
        tvBankInfoTitle.setTextColor(getResources().getColor(R.color.black));

        // Must come before replaceFragment, because the bank step writes its fields into this same
        // venue object on confirm and then sends it.
        bankFragment.venue = event.venue;

        replaceFragment(bankFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusRegisterCompanyBank(RegisterCompanyBankFragment.RegisterCompanyBankEventBus event) {
        // The key is compared with equals, so a null key throws NullPointerException. Back
        // restores the title colours and pops the bank step, returning to the info step. Create
        // finishes the host activity with RESULT_OK and a slide transition.
        if (event.key.equals(RegisterCompanyBankFragment.EVENT_KEY_BACK)) {
            tvVenueInfoTitle.setTextColor(getResources().getColor(R.color.black));
            tvBankInfoTitle.setTextColor(getResources().getColor(R.color.grey_white));

            getChildFragmentManager().popBackStack();
        } else if (event.key.equals(RegisterCompanyBankFragment.EVENT_KEY_CREATE)) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    /**
     * Each step shown is put on the back stack, which is what lets popBackStack go from bank info
     * back to venue info; commit is scheduled, not run at once.
     */
    private void replaceFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_register_company_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop so events are delivered only while the dialog is started; EventBus
        // throws if the same object registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


}
