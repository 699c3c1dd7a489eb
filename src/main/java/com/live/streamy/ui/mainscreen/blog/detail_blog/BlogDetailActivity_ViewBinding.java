/*
 * Connects BlogDetailActivity's annotated fields and click methods to the views in its layout. The
 * constructor finds each view by id in source, casts it to the field's type and assigns it to
 * target. For the like, comment, share and back views it also installs a click listener that calls
 * the matching action method. It must run after the layout is inflated, which onCreate ensures by
 * binding after setContentView. unbind reverses all of this and may be called only once.
 */
package com.live.streamy.ui.mainscreen.blog.detail_blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

/**
 * Holds the bound activity until unbind clears it, which also marks the bindings as released.
 */
public class BlogDetailActivity_ViewBinding<T extends BlogDetailActivity> implements Unbinder {
	protected T target;

	/**
	 * These keep the four clickable views so unbind can still remove their listeners after the
	 * target's fields have been nulled.
	 */
	private View view2131427376;
	private View view2131427369;
	private View view2131427370;
	private View view2131427368;

	@UiThread
	public BlogDetailActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The quoted field description goes into the error raised when a required view is missing
		// or has the wrong type.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_blog_detail_tv_title, "field 'tvTitle'", TextView.class);
		target.tvAuthorAndPostedAt = Utils.findRequiredViewAsType(source, R.id.activity_blog_detail_tv_author_posted_at, "field 'tvAuthorAndPostedAt'", TextView.class);
		target.tvCategory = Utils.findRequiredViewAsType(source, R.id.activity_blog_detail_tv_category, "field 'tvCategory'", TextView.class);
		// The like toggle is looked up once and serves both as the field value and as the click
		// source.
		view = Utils.findRequiredView(source, R.id.activity_blog_detail_tg_like, "field 'tgLike' and method 'actionBtnLike'");
		target.tgLike = Utils.castView(view, R.id.activity_blog_detail_tg_like, "field 'tgLike'", ToggleButton.class);
		view2131427376 = view;
		// The debouncing listener ignores rapid repeat clicks, so a quick double tap does not send
		// two like or unlike requests.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.actionBtnLike();
			}
		});
		target.tvLike = Utils.findRequiredViewAsType(source, R.id.activity_blog_detail_tv_like, "field 'tvLike'", TextView.class);
		view = Utils.findRequiredView(source, R.id.activity_blog_detail_btn_comment, "field 'btnComment' and method 'actionBtnComment'");
		target.btnComment = Utils.castView(view, R.id.activity_blog_detail_btn_comment, "field 'btnComment'", TextView.class);
		view2131427369 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.actionBtnComment();
			}
		});
		view = Utils.findRequiredView(source, R.id.activity_blog_detail_btn_share, "field 'btnShare' and method 'actionBtnShare'");
		target.btnShare = Utils.castView(view, R.id.activity_blog_detail_btn_share, "field 'btnShare'", TextView.class);
		view2131427370 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.actionBtnShare();
			}
		});
		target.imLogo = Utils.findRequiredViewAsType(source, R.id.activity_blog_detail_im_logo, "field 'imLogo'", ImageView.class);
		target.wvContent = Utils.findRequiredViewAsType(source, R.id.activity_blog_detail_wv_content, "field 'wvContent'", WebView.class);
		target.layoutFooter = Utils.findRequiredView(source, R.id.activity_blog_detail_layout_footer, "field 'layoutFooter'");
		target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_blog_detail_app_bar, "field 'appBarLayout'", AppBarLayout.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_blog_detail_swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.activity_blog_detail_tv_title_toolbar, "field 'tvTitleToolbar'", TextView.class);
		view = Utils.findRequiredView(source, R.id.activity_blog_detail_btn_back, "field 'btnBack' and method 'actionBtnBack'");
		target.btnBack = Utils.castView(view, R.id.activity_blog_detail_btn_back, "field 'btnBack'", ImageView.class);
		view2131427368 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.actionBtnBack();
			}
		});
		target.layoutHeaderToolbar = Utils.findRequiredView(source, R.id.activity_blog_detail_layout_header_toolbar, "field 'layoutHeaderToolbar'");
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvTitle = null;
		target.tvAuthorAndPostedAt = null;
		target.tvCategory = null;
		target.tgLike = null;
		target.tvLike = null;
		target.btnComment = null;
		target.btnShare = null;
		target.imLogo = null;
		target.wvContent = null;
		target.layoutFooter = null;
		target.appBarLayout = null;
		target.swipeRefreshLayout = null;
		target.tvTitleToolbar = null;
		target.btnBack = null;
		target.layoutHeaderToolbar = null;

		// Clearing the listeners drops the anonymous classes' references to the activity, so the
		// views no longer hold onto it.
		view2131427376.setOnClickListener(null);
		view2131427376 = null;
		view2131427369.setOnClickListener(null);
		view2131427369 = null;
		view2131427370.setOnClickListener(null);
		view2131427370 = null;
		view2131427368.setOnClickListener(null);
		view2131427368 = null;

		this.target = null;
	}
}
