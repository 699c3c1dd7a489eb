// Stand-in for Twitter Kit's TwitterSession (not served here): a signed-in user and their token.
package com.twitter.sdk.android.core;

/**
 * This stub has no equals, unlike Twitter Kit's session, so two sessions with the same values
 * compare unequal.
 */
public class TwitterSession {
    private final TwitterAuthToken authToken;
    private final long userId;
    private final String userName;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        if (authToken == null) {
            throw new IllegalArgumentException("AuthToken must not be null.");
        }
        this.authToken = authToken;
        this.userId = userId;
        this.userName = userName;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
