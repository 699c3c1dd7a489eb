/*
 * Callbacks that MyNotificationPresenter delivers on the main thread, reporting the result of
 * list, delete-all and read-all requests.
 */
package com.live.streamy.ui.mainscreen.my_notification;

import com.live.streamy.models.MyNotificationResponse;

public interface MyNotificationView {

	void onGetNotificationSuccess(MyNotificationResponse response);

	void onGetNotificationError(Throwable error);

	void onDeleteAllNotificationSuccess();

	void onDeleteAllNotificationFailed(Throwable error);

	void onReadAllNotificationSuccess();

	void onReadAllNotificationFailed();
}
