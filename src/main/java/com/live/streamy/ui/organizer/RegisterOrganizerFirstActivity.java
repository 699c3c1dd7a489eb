/*
 * First step of organizer registration: collects email, password and confirmation, checks them,
 * and passes them inside an OrganizerRequest to RegisterOrganizerSecondActivity. When that screen
 * returns RESULT_OK, this one opens RegisterOrganizerThirdActivity, reports RESULT_OK to its own
 * caller and closes. The back button just finishes the screen.
 */
package com.live.streamy.ui.organizer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.OrganizerRequest;
import com.live.streamy.utility.ToastUtils;

public class RegisterOrganizerFirstActivity extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult to recognise the second step's result.
     */
    public static final int REQUEST_REGISTER_ORGANIZER_SECOND = 1;

    @BindView(R.id.activity_register_organizer_first_ed_email)
    EditText edEmail;
    @BindView(R.id.activity_register_organizer_first_ed_pass)
    EditText edPass;
    @BindView(R.id.activity_register_organizer_first_ed_confirm)
    EditText edConfirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_organizer_first);

        ButterKnife.bind(this);
    }

    @OnClick(R.id.activity_register_organizer_first_btn_get_started)
    public void actionBtnGetStarted() {
        if(isValidData()) {
            OrganizerRequest organizerRequest = new OrganizerRequest();
            organizerRequest.email = edEmail.getText().toString();
            organizerRequest.password = edPass.getText().toString();
            organizerRequest.passwordConfirm = edConfirm.getText().toString();
            organizerRequest.termsOfService = true;

            Intent intent = new Intent(this, RegisterOrganizerSecondActivity.class);
            // The request travels as an Intent extra under the key "organizer_request", so the
            // receiving screen has to read that key.
            intent.putExtra("organizer_request", organizerRequest);

            startActivityForResult(intent, REQUEST_REGISTER_ORGANIZER_SECOND);
        }
    }

    @OnClick(R.id.activity_register_organizer_first_btn_back)
    public void actionBtnBack() {
        finish();
    }

    /**
     * Checks the fields in order and stops at the first problem. An empty field gets an inline
     * error, and fields that passed have any earlier error cleared. A mismatch between password
     * and confirmation shows a toast instead and sets no field error.
     */
    private boolean isValidData() {
        String email = edEmail.getText().toString();
        String pass = edPass.getText().toString();
        String confirm = edConfirm.getText().toString();

        if(TextUtils.isEmpty(email)) {
            edEmail.setError("Please input your email!");
            return false;
        }
        edEmail.setError(null);

        if(TextUtils.isEmpty(pass)) {
            edPass.setError("Please input your pass word!");
            return false;
        }
        edPass.setError(null);

        if(TextUtils.isEmpty(confirm)) {
            edConfirm.setError("Please input your confirm password!");
            return false;
        }
        edConfirm.setError(null);

        // The comparison is exact and case-sensitive, so "abc" and "abc " count as different.
        if(!pass.equals(confirm)) {
            ToastUtils.showToast(this, "Wrong confirm password!", R.drawable.stun,
                    R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as the user backing out of step two, leaves this screen open
        // with its fields still filled.
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_REGISTER_ORGANIZER_SECOND) {
                // The third screen is started before finish so it comes up in place of this one.
                startActivity(new Intent(this, RegisterOrganizerThirdActivity.class));
                // The profile screen that started this flow records the new organizer on RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
