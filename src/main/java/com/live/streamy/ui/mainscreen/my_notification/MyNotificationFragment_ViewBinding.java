/*
 * Connects MyNotificationFragment's annotated fields and click methods to views in the inflated
 * layout. The constructor finds each required view by id, stores it in the target's fields and
 * attaches debounced click listeners that call actionBtnDeleteAll, actionBtnBack and
 * actionBtnReadAll. The clickable views are kept so that unbind can detach their listeners and
 * null every field. unbind may be called only once.
 */
package com.live.streamy.ui.mainscreen.my_notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class MyNotificationFragment_ViewBinding<T extends MyNotificationFragment> implements Unbinder {
	protected T target;

	/**
	 * Delete-all button, kept so unbind can remove its listener.
	 */
	private View view2131428233;

	/**
	 * Back button, kept only for listener removal; it has no field in the fragment.
	 */
	private View view2131428232;

	/**
	 * Read-all button, kept only for listener removal.
	 */
	private View view2131428231;

	@UiThread
	public MyNotificationFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// ButterKnife's findRequiredView methods throw if the id is absent, and the description
		// string names the field or method in that error.
		target.rvNotification = Utils.findRequiredViewAsType(source, R.id.fragment_my_notification_rv_list, "field 'rvNotification'", RecyclerView.class);
		target.loadingView = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingView'");
		target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_my_notification_layout_empty, "field 'layoutEmpty'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.fragment_my_notification_btn_delete_all, "field 'btnDeleteAll' and method 'actionBtnDeleteAll'");
		target.btnDeleteAll = view;
		view2131428233 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.actionBtnDeleteAll();
			}
		});
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_my_notification_swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		target.tvMessageEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_my_notification_tv_message_empty, "field 'tvMessageEmpty'", TextView.class);
		view = Utils.findRequiredView(source, R.id.fragment_my_notification_btn_back, "method 'actionBtnBack'");
		view2131428232 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.actionBtnBack();
			}
		});
		view = Utils.findRequiredView(source, R.id.fragment_my_notification_btn_all_read, "method 'actionBtnReadAll'");
		view2131428231 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.actionBtnReadAll();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// After this, the fragment's null checks on loadingView and rvNotification make late
		// responses return early.
		target.rvNotification = null;
		target.loadingView = null;
		target.layoutEmpty = null;
		target.btnDeleteAll = null;
		target.swipeRefreshLayout = null;
		target.tvMessageEmpty = null;

		view2131428233.setOnClickListener(null);
		view2131428233 = null;
		view2131428232.setOnClickListener(null);
		view2131428232 = null;
		view2131428231.setOnClickListener(null);
		view2131428231 = null;

		this.target = null;
	}
}
