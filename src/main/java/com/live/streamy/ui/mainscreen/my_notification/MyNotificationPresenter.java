/*
 * Issues the notification network calls for a MyNotificationView. Each method starts a request on
 * the io scheduler, delivers the result on the Android main thread and calls the matching view
 * callback. The read result of a single notification is only logged.
 */
package com.live.streamy.ui.mainscreen.my_notification;

import android.util.Log;

import com.live.streamy.network.ServerTask;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyNotificationPresenter {

	private MyNotificationView notificationView;
	/**
	 * Each call overwrites this field, so onStop cancels only the most recently started request.
	 */
	private Subscription subscription;

	public MyNotificationPresenter(MyNotificationView notificationView) {
		this.notificationView = notificationView;
	}

	public void getListNotification(int page) {
		Map<String, String> map = new HashMap<>();
		map.put("page", String.valueOf(page));
		// Pages hold 10 items, so page 3 covers items 21 to 30.
		map.put("per_page", "10");

		subscription = ServerTask.getInstance().getServices().getMyListNotification(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					notificationView.onGetNotificationSuccess(response);
				}, error -> {
					notificationView.onGetNotificationError(error);
				});
	}

	public void deleteAllNotification() {
		subscription = ServerTask.getInstance().getServices().deleteAllNotification()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					notificationView.onDeleteAllNotificationSuccess();
				}, error -> {
					notificationView.onDeleteAllNotificationFailed(error);
				});
	}

	public void readNotification(long id) {
		subscription = ServerTask.getInstance().getServices().readNotification(id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					Log.d("Notification", "Read notification success");
				}, error -> {
					Log.d("Notification", "Read notification failed");
				});
	}

	public void readAllNotification() {
		subscription = ServerTask.getInstance().getServices().readAllNotification()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					Log.d("Notification", "Read all notification success");
					notificationView.onReadAllNotificationSuccess();
				}, error -> {
					Log.d("Notification", "Read all notification failed");
					notificationView.onReadAllNotificationFailed();
				});
	}

	/**
	 * Unsubscribing stops the callbacks for that request from reaching the view.
	 */
	public void onStop() {
		if (subscription != null) {
			subscription.unsubscribe();
			subscription = null;
		}
	}
}
