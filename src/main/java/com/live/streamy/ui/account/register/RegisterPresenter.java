/*
 * Presenter side of the register contract. It keeps the view it is built with in a final field and
 * declares a Facebook callback manager and the registration form's input fields.
 */
package com.live.streamy.ui.account.register;

import android.widget.EditText;

import com.facebook.CallbackManager;

class RegisterPresenter implements RegisterMvp.RegisterPresenter {
    private static final String TAG = "RegisterPresenter";

    private final RegisterMvp.RegisterView mRegisterView;
    private CallbackManager mCallbackManager;
    private EditText mEdtEmail;
    private EditText mEdtFirstName;
    private EditText mEdtLastName;
    private EditText mEdtPass;
    private EditText mEdtConfirmPass;

    RegisterPresenter(RegisterMvp.RegisterView view) {
        mRegisterView = view;
    }

}
