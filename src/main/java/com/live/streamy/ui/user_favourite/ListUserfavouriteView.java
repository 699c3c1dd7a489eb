/*
 * Callbacks from ListUserFavouritePresenter; success carries the list position, and failure
 * carries the error.
 */
package com.live.streamy.ui.user_favourite;

public interface ListUserfavouriteView {

    void onFollowUserSuccess(int position);
    void onFollowUserFailed(Throwable throwable);

    void onUnFollowSuccess(int position);
    void onUnFollowFailed(Throwable throwable);
}
