/*
 * Collects bank details as the second registration step, copies them into the venue set by the
 * dialog and asks RegisterCompanyBankPresenter to send it. Confirm first validates five fields in
 * order, then shows the loading bar and calls createVenue. The presenter answers through
 * onCreateVenueSuccess or onCreateVenueFailed, and both hide the bar. Back posts EVENT_KEY_BACK so
 * the dialog returns to the info step. The venue field must be set before confirm, because
 * validation writes into it.
 */
package com.live.streamy.ui.venue.createvenue.dialog.bank_info;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.Venue;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.venue.createvenue.dialog.DialogRegisterCompany;
import com.live.streamy.utility.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class RegisterCompanyBankFragment extends BaseFragment implements RegisterCompanyBankView {
    /**
     * Event read by DialogRegisterCompany, which decides what to do by comparing key with
     * EVENT_KEY_BACK or EVENT_KEY_CREATE.
     */
    public class RegisterCompanyBankEventBus {
        public String key;

        public RegisterCompanyBankEventBus(String key) {
            this.key = key;
        }
    }

    /**
     * The dialog matches these keys with equals, so a sender must use these exact constants.
     */
    public static final String EVENT_KEY_BACK = "event_key_back";
    public static final String EVENT_KEY_CREATE = "event_key_cretae";

    @BindView(R.id.fragment_register_company_bank_account_name)
    EditText edAccountName;

    @BindView(R.id.fragment_register_company_bank_account_number)
    EditText edAccountNumber;

    @BindView(R.id.fragment_register_company_bank_branch)
    EditText edBankBranch;

    @BindView(R.id.fragment_register_company_bank_name)
    EditText edBankName;

    @BindView(R.id.fragment_register_company_swift_code)
    EditText edSwiftCode;

    @BindView(R.id.loadingBar)
    View loadingBar;

    /**
     * Set by the dialog before this fragment is shown; validation fills its bank fields and
     * createVenue sends it, so it must not be null when confirm is tapped.
     */
    public Venue venue;

    /**
     * Created in onViewCreated, so it exists only after the view is bound.
     */
    private RegisterCompanyBankPresenter bankPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_company_bank, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        bankPresenter = new RegisterCompanyBankPresenter(this);
    }

    @OnClick(R.id.fragment_register_company_bank_btn_confirm)
    public void actionBtnConfirm() {

        // Stops at the first empty field and leaves the loading bar hidden.
        if (!isValidateBankInfo()) {
            return;
        }

        // The bar stays visible until one of the presenter callbacks hides it.
        loadingBar.setVisibility(View.VISIBLE);
        bankPresenter.createVenue(venue);
    }

    @OnClick(R.id.fragment_register_company_bank_btn_back)
    public void actionBtnBack() {
        EventBus.getDefault().post(new RegisterCompanyBankEventBus(EVENT_KEY_BACK));
    }

    /**
     * Checks account name, account number, bank name, bank branch and swift code in that order,
     * and returns false at the first empty one with an error set on it. Each field that passes has
     * its error cleared and its text stored in venue, so the fields before a failure are already
     * stored. Example: with name and number filled and bank name empty, the result is false after
     * setAccountName and setAccountNumber, and the error shows on bank name. Text made only of
     * spaces counts as not empty.
     */
    private boolean isValidateBankInfo() {
        if (TextUtils.isEmpty(edAccountName.getText().toString())) {
            edAccountName.setError("Please input account name");
            return false;
        } else {
            edAccountName.setError(null);
            venue.setAccountName(edAccountName.getText().toString());
        }

        if (TextUtils.isEmpty(edAccountNumber.getText().toString())) {
            edAccountNumber.setError("Please input account number");
            return false;
        } else {
            edAccountNumber.setError(null);
            venue.setAccountNumber(edAccountNumber.getText().toString());
        }

        if (TextUtils.isEmpty(edBankName.getText().toString())) {
            edBankName.setError("Please input bank name");
            return false;
        } else {
            edBankName.setError(null);
            venue.setBankName(edBankName.getText().toString());
        }

        if (TextUtils.isEmpty(edBankBranch.getText().toString())) {
            edBankBranch.setError("Please input bank branch");
            return false;
        } else {
            edBankBranch.setError(null);
            venue.setBankBranch(edBankBranch.getText().toString());
        }

        if (TextUtils.isEmpty(edSwiftCode.getText().toString())) {
            edSwiftCode.setError("Please input swift code");
            return false;
        } else {
            edSwiftCode.setError(null);
            venue.setSwiftCode(edSwiftCode.getText().toString());
        }

        return true;
    }

    /**
     * Tells the profile screen the company exists, then closes the host activity directly with
     * RESULT_OK, without posting the create event to the dialog.
     */
    @Override
    public void onCreateVenueSuccess() {
        loadingBar.setVisibility(View.GONE);
        ToastUtils.showToast(getActivity(), "Register company success", R.drawable.tounge, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        EventBus.getDefault().post(new DialogRegisterCompany.DialogRegisterCompanyEventBus());

        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onCreateVenueFailed(Throwable e) {
        // The entered values stay in the fields, so confirm can be tapped again.
        loadingBar.setVisibility(View.GONE);
        ToastUtils.showToast(getActivity(), "Create Venue failed", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    }

    @Override
    public void onAccountActionFailed(Throwable e) {
    }

    @Override
    public void onValidatePasscodeClientSuccess(String pcode) {
    }
}
