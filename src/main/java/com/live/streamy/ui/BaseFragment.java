package com.live.streamy.ui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.live.streamy.models.User;
import com.live.streamy.ui.account.IAccountListener;

import okhttp3.Headers;

/**
 * Base of the app's fragments. The account callbacks go to the hosting screen unless a subclass
 * routes them elsewhere; request errors get the screen's common handling.
 */
public abstract class BaseFragment extends Fragment implements IAccountListener {

    /**
     * Called with the passcode the user confirmed for the organizer's screens.
     */
    public abstract void onValidatePasscodeClientSuccess(String passcode);

    /**
     * See BaseActivity.onError: true when a message was already shown.
     */
    public boolean onError(Throwable throwable) {
        Activity activity = getActivity();
        return activity instanceof BaseActivity && ((BaseActivity) activity).onError(throwable);
    }

    @Nullable
    private IAccountListener hostListener() {
        return getActivity() instanceof IAccountListener ? (IAccountListener) getActivity() : null;
    }

    @Override
    public void onAccountActionSuccess(@Nullable Headers headers, @Nullable User user) {
        IAccountListener host = hostListener();
        if (host != null) host.onAccountActionSuccess(headers, user);
    }

    @Override
    public void onAccountActionFailed(@Nullable String message) {
        IAccountListener host = hostListener();
        if (host != null) host.onAccountActionFailed(message);
    }

    @Override
    public void hideError() {
        IAccountListener host = hostListener();
        if (host != null) host.hideError();
    }

    @Override
    public void onAccountActionFailed(@Nullable Throwable throwable) {
        IAccountListener host = hostListener();
        if (host != null) host.onAccountActionFailed(throwable);
    }

    @Override
    public void onAccountActionFailed() {
        IAccountListener host = hostListener();
        if (host != null) host.onAccountActionFailed();
    }

    @Override
    public void onAccountActionFailed(int messageId, boolean show) {
        IAccountListener host = hostListener();
        if (host != null) host.onAccountActionFailed(messageId, show);
    }

    /**
     * The form is done: the keyboard goes away. The subclasses tell their listener themselves.
     */
    @Override
    public void onRegisterAccountSuccess() {
        View view = getView();
        if (view != null && getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
