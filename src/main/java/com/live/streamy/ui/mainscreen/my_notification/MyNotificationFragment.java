/*
 * Shows a paged notification list with pull-to-refresh, mark-read, read-all and delete-all. Button
 * taps and adapter callbacks call MyNotificationPresenter, which reports back on the main thread
 * through the MyNotificationView methods. Page responses are appended to notifications and handed
 * to the adapter. currentPage and isRefresh are set when a request starts and read when its
 * response arrives, so they must stay in step with the requests in flight. Each page response
 * posts the unread total on the default EventBus.
 */
package com.live.streamy.ui.mainscreen.my_notification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.models.MyNotification;
import com.live.streamy.models.MyNotificationResponse;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.adapter.MyNotificationAdapter;
import com.live.streamy.ui.my_profile.public_profile.PublicProfileActivity;
import com.live.streamy.utility.BottomOffsetDecoration;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyNotificationFragment extends BaseFragment implements MyNotificationView, MyNotificationAdapter.MyNotificationListener {

	@BindView(R.id.fragment_my_notification_rv_list)
	RecyclerView rvNotification;
	@BindView(R.id.loadingBar)
	View loadingView;
	@BindView(R.id.fragment_my_notification_layout_empty)
	LinearLayout layoutEmpty;
	@BindView(R.id.fragment_my_notification_btn_delete_all)
	View btnDeleteAll;
	@BindView(R.id.fragment_my_notification_swipe_container)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.fragment_my_notification_tv_message_empty)
	TextView tvMessageEmpty;

	private MyNotificationPresenter myNotificationPresenter;
	/**
	 * Can be null after clearAndLoadNewNotifications; the next page response then starts a fresh
	 * list.
	 */
	private List<MyNotification> notifications;
	private MyNotificationAdapter adapter;
	/**
	 * 1-based number of the last page requested. It is compared with total_pages to decide when
	 * paging ends.
	 */
	private int currentPage;
	private Handler handler;
	/**
	 * Set by a pull-to-refresh so the next page response replaces the list instead of appending to
	 * it.
	 */
	private boolean isRefresh;
	/**
	 * Held in a final field so that onStop can cancel this same instance with removeCallbacks.
	 */
	private final Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {   // Refresh items
			isRefresh = true;
			currentPage = 1;
			// Clears the stop that was set once the last page was reached, so scrolling
			// can load more again.
			adapter.stopLoadMore(false);
			myNotificationPresenter.getListNotification(currentPage);
			// The spinner is hidden as soon as the request is sent, not when the response arrives.
			swipeRefreshLayout.setRefreshing(false);
		}
	};

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_notification, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);

		// Init recycle view
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		rvNotification.setLayoutManager(layoutManager);
		notifications = new ArrayList<>();
		adapter = new MyNotificationAdapter(notifications, this);
		rvNotification.setAdapter(adapter);
		// The small content padding becomes extra space below the list.
		float padding = getResources().getDimension(R.dimen.padding_content_small);
		BottomOffsetDecoration decoration = new BottomOffsetDecoration((int) padding);
		rvNotification.addItemDecoration(decoration);

		// Init presenter
		myNotificationPresenter = new MyNotificationPresenter(this);
		handler = new Handler();

		// Init SwipeRefreshLayout
		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright), getResources().getColor(android.R.color.holo_green_light),
				getResources().getColor(android.R.color.holo_orange_light), getResources().getColor(android.R.color.holo_red_light));
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A swipe waits 3000 ms before refreshing, so the spinner stays up for those three
				// seconds.
				handler.postDelayed(refreshRunnable, 3000);
			}
		});

		loadListNotification();
	}

	@OnClick(R.id.fragment_my_notification_btn_back)
	public void actionBtnBack() {
		getActivity().finish();
	}

	@OnClick(R.id.fragment_my_notification_btn_delete_all)
	public void actionBtnDeleteAll() {
		// The loading view stays visible until a presenter callback hides it.
		loadingView.setVisibility(View.VISIBLE);
		myNotificationPresenter.deleteAllNotification();
	}

	@OnClick(R.id.fragment_my_notification_btn_all_read)
	public void actionBtnReadAll() {
		loadingView.setVisibility(View.VISIBLE);
		myNotificationPresenter.readAllNotification();
	}

	@Override
	public void onStart() {
		super.onStart();
		// A refresh still pending when the screen stopped runs again on return.
		if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
			handler.post(refreshRunnable);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		handler.removeCallbacks(refreshRunnable);
		// Cancels the presenter's latest request, so no response reaches this fragment while it is
		// stopped.
		myNotificationPresenter.onStop();
	}

	@Override
	public void onReadAllNotificationSuccess() {
		notifications.clear();
		// The list is now empty, so loadListNotification passes its guard and fetches page 1
		// again; that response hides the loading view.
		loadListNotification();
	}

	@Override
	public void onReadAllNotificationFailed() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onGetNotificationSuccess(MyNotificationResponse response) {
		// Posted before the view check, so the unread count still goes out when the views have
		// been unbound. On an empty result, showMessageEmptyContent posts again with 0, so
		// listeners receive total_unread and then 0.
		EventBus.getDefault().post(new MyNotificationEventBus(response.total_unread));
		// These fields are null once the bindings are cleared by the view binding's unbind.
		if (loadingView == null || rvNotification == null) return;

		if (notifications == null || isRefresh) {
			isRefresh = false;
			notifications = new ArrayList<>();
		}
		// Appends one page. For example, page 2 after page 1 with 10 items each gives 20 entries
		// in the list.
		notifications.addAll(response.notifications);

		if (notifications == null || notifications.isEmpty()) {
			rvNotification.setVisibility(View.GONE);
			btnDeleteAll.setVisibility(View.GONE);
			layoutEmpty.setVisibility(View.VISIBLE);

			showMessageEmptyContent();
		} else {
			rvNotification.setVisibility(View.VISIBLE);
			btnDeleteAll.setVisibility(View.VISIBLE);
			layoutEmpty.setVisibility(View.GONE);
			adapter.setMyNotifications(notifications);
		}

		// With total_pages 3, paging stops once page 3 has been returned.
		if (currentPage >= response.total_pages) {
			adapter.stopLoadMore(true);
		}

		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onGetNotificationError(Throwable error) {
		// Any failed page request, including a later page, hides the list and shows the empty
		// layout.
		if (loadingView == null || rvNotification == null) return;

		loadingView.setVisibility(View.GONE);
		rvNotification.setVisibility(View.GONE);
		btnDeleteAll.setVisibility(View.GONE);
		layoutEmpty.setVisibility(View.VISIBLE);

		showMessageEmptyContent();
	}

	@Override
	public void onDeleteAllNotificationSuccess() {
		loadingView.setVisibility(View.GONE);
		// The adapter is cleared directly; notifications is not cleared here.
		adapter.deleteAllNotifications();
		rvNotification.setVisibility(View.GONE);
		btnDeleteAll.setVisibility(View.GONE);
		layoutEmpty.setVisibility(View.VISIBLE);

		showMessageEmptyContent();
	}

	@Override
	public void onDeleteAllNotificationFailed(Throwable error) {
		loadingView.setVisibility(View.GONE);

		// When BaseFragment.onError returns true, no toast is shown.
		if (super.onError(error)) {
			return;
		}

		ToastUtils.showToast(getActivity(), "Clear notification failed", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
	}

	@Override
	public void onValidatePasscodeClientSuccess(String base64Encode) {

	}

	/**
	 * Nulling the list makes loadListNotification refetch page 1, and the response builds a new
	 * list.
	 */
	public void clearAndLoadNewNotifications() {
		notifications = null;
		loadListNotification();
	}

	/**
	 * Fetches page 1 only when there is nothing loaded; if items are already shown, it does
	 * nothing. It resets paging so the adapter may ask for more pages again.
	 */
	public void loadListNotification() {
		if (notifications == null || notifications.isEmpty()) {
			// Covers calls that arrive before onViewCreated has created the presenter.
			if (myNotificationPresenter == null) {
				myNotificationPresenter = new MyNotificationPresenter(this);
			}
			currentPage = 1;
			if (adapter != null) {
				adapter.stopLoadMore(false);
			}
			myNotificationPresenter.getListNotification(currentPage);
		}
	}

	@Override
	public void markReadNotificationItem(long id) {
		// The outcome of the read request is only logged; the list is not updated here.
		myNotificationPresenter.readNotification(id);
	}

	@Override
	public void onLoadMore() {
		// Called by the adapter when more items are wanted. Page n+1 is requested and appended
		// when it returns.
		currentPage += 1;
		myNotificationPresenter.getListNotification(currentPage);
	}

	@Override
	public void onNotificationItemClick(MyNotification myNotification) {
		if (myNotification == null) return;
		Intent intent;
		// A notiObjectName of "User" opens the public profile with userId. Any other value opens
		// the event detail with event_id and watch_stream_now set to true.
		if (myNotification.notiObjectName.equals("User")) {
			intent = new Intent(getActivity(), PublicProfileActivity.class);
			intent.putExtra("profile_id", myNotification.userId);
		} else {
			intent = new Intent(getActivity(), EventDetailActivity.class);
			intent.putExtra("event_id", myNotification.event_id);
			intent.putExtra("watch_stream_now", true);
		}
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	/**
	 * Chooses the empty-state text according to whether a user is logged in, then tells listeners
	 * the unread count is 0.
	 */
	private void showMessageEmptyContent() {
		if (UserUtils.isUserLoggedIn(getActivity())) {
			tvMessageEmpty.setText(getString(R.string.notification_description_empty));
		} else {
			tvMessageEmpty.setText(getString(R.string.request_signin_message));
		}
		EventBus.getDefault().post(new MyNotificationEventBus(0));
	}

	// define event bus class
	public static class MyNotificationEventBus {
		/**
		 * Unread total carried to EventBus subscribers.
		 */
		public int notifyUnRead;

		public MyNotificationEventBus(int notifyUnRead) {
			this.notifyUnRead = notifyUnRead;
		}
	}
}
