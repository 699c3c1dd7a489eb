/*
 * Callbacks through which account screens report outcomes. Success carries optional headers and
 * user, and failure comes as message, throwable, nothing, or a code with a retry flag.
 */
package com.live.streamy.ui.account;

import android.support.annotation.Nullable;

import com.live.streamy.models.User;

import okhttp3.Headers;

public interface IAccountListener {

    void onAccountActionSuccess(@Nullable Headers headers, @Nullable User user);

    void onAccountActionFailed(@Nullable String message);

    void hideError();

    void onAccountActionFailed(@Nullable Throwable throwable);

    void onAccountActionFailed();

    void onRegisterAccountSuccess();

    void onAccountActionFailed(int code,boolean isRetry);
}
