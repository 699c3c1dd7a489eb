// Stand-in for Twitter Kit's TwitterLoginButton (not served here): a real Button, but no Twitter
// sign-in can happen here. A click reports failure ("sign-in is not available here") to the
// callback, unless a test has handed in a session with setSignInSession, in which case the click
// reports success with it. completeSignIn reports a session at once. Outcomes are posted on the
// main looper, as the real result arrives later.
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
    private static TwitterSession signInSession;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback<TwitterSession> callback;
    private OnClickListener onClickListener;

    public TwitterLoginButton(Context context) {
        super(context);
        init();
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TwitterLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (getText() == null || getText().length() == 0) {
            setText("Log in with Twitter");
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * For tests: the session every later click signs in with (null again makes clicks fail).
     */
    public static synchronized void setSignInSession(TwitterSession session) {
        signInSession = session;
    }

    private static synchronized TwitterSession getSignInSession() {
        return signInSession;
    }

    public void setCallback(Callback<TwitterSession> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Callback cannot be null");
        }
        this.callback = callback;
    }

    public Callback<TwitterSession> getCallback() {
        return callback;
    }

    /** Called after the sign-in has started. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    /** For tests: reports a finished sign-in with this session to the callback. */
    public void completeSignIn(final TwitterSession session) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.success(new Result<>(session));
                }
            }
        });
    }

    /** The stand-in starts no sign-in activity, so there is no result to take here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void signIn() {
        if (callback == null) {
            Log.e("Twitter", "Callback must not be null, did you call setCallback?");
            return;
        }
        TwitterSession session = getSignInSession();
        if (session != null) {
            completeSignIn(session);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.failure(new TwitterException("sign-in is not available here"));
                }
            }
        });
    }
}
