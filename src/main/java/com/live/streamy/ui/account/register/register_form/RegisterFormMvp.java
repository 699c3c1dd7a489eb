/*
 * Defines the contract between the registration form's view and its presenter. The view side
 * extends IAccountListener, so the object that shows field errors also receives account outcomes,
 * while the presenter side covers input checks and several sign-up routes. RegisterFormFragment
 * implements the view and calls only validateInput and signUpServerRequest on the presenter.
 */
package com.live.streamy.ui.account.register.register_form;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.live.streamy.models.RegisterRequest;
import com.live.streamy.ui.account.IAccountListener;

/**
 * Register form MVP contract
 */
public interface RegisterFormMvp {
    interface RegisterFormView extends IAccountListener {


        void enableRegisterButton(boolean enable);

        /**
         * Each field has a String and an int overload; the int one takes a string resource id that
         * the view resolves itself.
         */
        void showInputEmailIncorrect(String errorMsg);

        void showInputFirstNameIncorrect(String errorMsg);

        void showInputLastNameIncorrect(String errorMsg);

        void showInputPasswordIncorrect(String errorMsg);

        void showInputConfirmPasswordIncorrect(String errorMsg);

        void showInputEmailIncorrect(int messageId);

        void showInputFirstNameIncorrect(int messageId);

        void showInputLastNameIncorrect(int messageId);

        void showInputPasswordIncorrect(int messageId);

        void showInputConfirmPasswordIncorrect(int messageId);

        /**
         * The Correct methods take no message; the fragment uses them to clear the field's error
         * and mark it green.
         */
        void showInputEmailCorrect();

        void showInputFirstNameCorrect();

        void showInputLastNameCorrect();

        void showInputPasswordCorrect();

        void showInputConfirmPasswordCorrect();

    }

    interface RegisterFormPresenter {

        /**
         * Takes the EditText widgets themselves rather than a snapshot of their text; the fragment
         * calls it once each time its view is created.
         */
        void validateInput(EditText edtEmail, EditText edtPassword,
                           EditText edtConfirmPassword, EditText edtFirstName, EditText edtLastName);

        boolean isFilled(String email, String password, String edtConfirmPassword, String firstName, String lastName);

        void signUpServerRequest(RegisterRequest request);

        void signUpEmailRequest(String username, String email);

        void signUpGooglePlusRequest(String idgoogle);

        void onResultFacebookCallback(int requestCode, int resultCode, Intent data);

        boolean isDataValid(Activity activity, RegisterRequest request);

        boolean isDataValid(RegisterRequest registerRequest);

        boolean isValidEmail(String email);

        boolean isValidUsername(String firstname);

        boolean isValidConfirmPassword(String password, String confirmPassword);

        boolean isValidPassword(String password);
    }

}
