/*
 * Shows one blog article. The launching intent supplies the id, title and header image, so the
 * header fills in at once. BlogDetailPresenter then fetches the full article and calls back
 * onGetBlogDetailSuccess, which stores it in currentArticle and fills the text, the counts, the
 * like state and the HTML body. Like and share read currentArticle, so they do nothing until a
 * fetch has succeeded, while comment needs only blogId. On API 21 and up the shared-element enter
 * transition waits until the header image loads or fails. The app bar's collapse state sets the
 * toolbar's look and decides whether pull-to-refresh is allowed, and a refresh re-runs the fetch.
 */
package com.live.streamy.ui.mainscreen.blog.detail_blog;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.live.streamy.R;
import com.live.streamy.models.Article;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.view.AppBarStateChangeListener;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the BlogDetailView callbacks that BlogDetailPresenter invokes with the fetched
 * article or the error.
 */
public class BlogDetailActivity extends BaseActivity implements BlogDetailView {
	/**
	 * Intent extra keys read in onCreate; the launching code must use these same keys.
	 */
	public static final String TITLE = "title";
	public static final String PHOTO_URL = "photo_url";
	public static final String BLOG_ID = "blog_id";

	/**
	 * Used only to clear the refresh spinner after a fixed delay.
	 */
	private Handler handler;
	private BlogDetailPresenter blogDetailPresenter;
	/**
	 * Stays 0 when the intent carries no id, and 0 is still passed to the presenter.
	 */
	private long blogId;
	/**
	 * Null until the first successful fetch; actionBtnLike and actionBtnShare return early while
	 * it is null.
	 */
	private Article currentArticle;

	@BindView(R.id.activity_blog_detail_tv_title) TextView tvTitle;
	@BindView(R.id.activity_blog_detail_tv_author_posted_at) TextView tvAuthorAndPostedAt;
	@BindView(R.id.activity_blog_detail_tv_category) TextView tvCategory;
	@BindView(R.id.activity_blog_detail_tg_like) ToggleButton tgLike;
	@BindView(R.id.activity_blog_detail_tv_like) TextView tvLike;
	@BindView(R.id.activity_blog_detail_btn_comment) TextView btnComment;
	@BindView(R.id.activity_blog_detail_btn_share) TextView btnShare;
	@BindView(R.id.activity_blog_detail_im_logo) ImageView imLogo;
	@BindView(R.id.activity_blog_detail_wv_content) WebView wvContent;
	@BindView(R.id.activity_blog_detail_layout_footer) View layoutFooter;
	@BindView(R.id.activity_blog_detail_app_bar) AppBarLayout appBarLayout;
	@BindView(R.id.activity_blog_detail_swipe_container) SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.activity_blog_detail_tv_title_toolbar) TextView tvTitleToolbar;
	@BindView(R.id.activity_blog_detail_btn_back) ImageView btnBack;
	@BindView(R.id.activity_blog_detail_layout_header_toolbar) View layoutHeaderToolbar;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blog_detail);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		// Postponing keeps the shared image from animating before it has content; both Glide
		// listener callbacks below resume the transition, so a failed load still lets it run.
		if (Build.VERSION.SDK_INT >= 21) {
			supportPostponeEnterTransition();
			getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
				@TargetApi(Build.VERSION_CODES.LOLLIPOP)
				@Override
				public void onTransitionStart(Transition transition) {
					// When the transition starts, animates the int "focusable" property to 0, on
					// the logo over 1000 ms and on the title over 1500 ms.
					ObjectAnimator animator = ObjectAnimator.ofInt(imLogo, "focusable", 0);
					animator.setDuration(1000);
					animator.start();

					ObjectAnimator textAnimator = ObjectAnimator.ofInt(tvTitle, "focusable", 0);
					textAnimator.setDuration(1500);
					textAnimator.start();
				}

				@Override
				public void onTransitionEnd(Transition transition) {

				}

				@Override
				public void onTransitionCancel(Transition transition) {

				}

				@Override
				public void onTransitionPause(Transition transition) {

				}

				@Override
				public void onTransitionResume(Transition transition) {

				}
			});

			// Transition names come from the caller and must match the names it gave its own
			// shared views; they are applied only when non-empty, so otherwise the views keep
			// their layout names.
			String sharedElementNameCard = intent.getStringExtra("shared_element_transition_card");
			String sharedElementNameTitle = intent.getStringExtra("shared_element_transition_title");
			if (!TextUtils.isEmpty(sharedElementNameCard)) {
				ViewCompat.setTransitionName(imLogo, sharedElementNameCard);
			}
			if (!TextUtils.isEmpty(sharedElementNameTitle)) {
				ViewCompat.setTransitionName(tvTitle, sharedElementNameTitle);
			}
		}

		// With a plain WebViewClient set, links load inside this WebView instead of opening
		// another app; built-in zoom with hidden controls gives pinch zoom without on-screen
		// buttons.
		wvContent.setWebViewClient(new WebViewClient());
		wvContent.setWebChromeClient(new WebChromeClient());
		wvContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wvContent.getSettings().setJavaScriptEnabled(true);
		wvContent.getSettings().setBuiltInZoomControls(true);
		wvContent.getSettings().setDisplayZoomControls(false);

		// Initialize presenter
		blogDetailPresenter = new BlogDetailPresenter(this);

		if (intent != null) {
			blogId = intent.getLongExtra(BLOG_ID, 0);
			// Glide is given the application context, so this request is not tied to the
			// activity's lifecycle; on failure it shows bg_streamy_default_2.
			Glide.with(getApplicationContext())
					.load(intent.getStringExtra(PHOTO_URL))
					.error(R.drawable.bg_streamy_default_2)
					.centerCrop()
					.listener(new RequestListener<String, GlideDrawable>() {
						// Returning false lets Glide still place the result or the error drawable
						// into imLogo after the transition is resumed.
						@Override
						public boolean onException(Exception e, String model, Target<GlideDrawable> target,
						                           boolean isFirstResource) {
							supportStartPostponedEnterTransition();
							return false;
						}

						@Override
						public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
						                               boolean isFromMemoryCache, boolean isFirstResource) {
							supportStartPostponedEnterTransition();
							return false;
						}
					})
					.into(imLogo);
			// The title from the intent shows immediately; the toolbar title is filled only later,
			// from the fetched article.
			tvTitle.setText(intent.getStringExtra(TITLE));
			blogDetailPresenter.getBlogDetail(blogId);
		}

		// The footer with like, comment and share is shown only when the stored access token is
		// non-empty.
		if (TextUtils.isEmpty(UserUtils.getHeaderInfo(getApplicationContext()).getAccessToken())) {
			layoutFooter.setVisibility(View.GONE);
		} else {
			layoutFooter.setVisibility(View.VISIBLE);
		}
		// Pull-to-refresh is enabled only in the fully EXPANDED state. COLLAPSED switches to a
		// white header, a black back icon and a visible toolbar title. Any intermediate state
		// keeps the expanded look but still disables refresh.
		appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state) {
				if (state == State.EXPANDED) {
					swipeRefreshLayout.setEnabled(true);
					btnBack.setColorFilter(
							ContextCompat.getColor(getApplicationContext(), R.color.white),
							android.graphics.PorterDuff.Mode.MULTIPLY);
					tvTitleToolbar.setVisibility(View.GONE);
					layoutHeaderToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
				} else if (state == State.COLLAPSED) {
					swipeRefreshLayout.setEnabled(false);
					btnBack.setColorFilter(
							ContextCompat.getColor(getApplicationContext(), R.color.black),
							android.graphics.PorterDuff.Mode.MULTIPLY);
					tvTitleToolbar.setVisibility(View.VISIBLE);
					layoutHeaderToolbar.setBackgroundColor(getResources().getColor(R.color.white));
				} else {
					swipeRefreshLayout.setEnabled(false);
					btnBack.setColorFilter(
							ContextCompat.getColor(getApplicationContext(), R.color.white),
							android.graphics.PorterDuff.Mode.MULTIPLY);
					tvTitleToolbar.setVisibility(View.GONE);
					layoutHeaderToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
				}
			}
		});
		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
				getResources().getColor(android.R.color.holo_green_light),
				getResources().getColor(android.R.color.holo_orange_light),
				getResources().getColor(android.R.color.holo_red_light));
		handler = new Handler();
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// When online the same article is fetched again; when offline the activity closes
				// with a slide-out animation.
				if (ServerTask.isInternetAvailable()) {
					blogDetailPresenter.getBlogDetail(blogId);
				} else {
					finish();
					overridePendingTransition(R.anim.left_in, R.anim.right_out);
				}
				// The spinner is cleared after a fixed 2000 ms, whether or not the fetch has
				// finished.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
					}
				}, 2000);
			}
		});
	}

	/**
	 * Needs only blogId, so the comment dialog can open before the article has loaded.
	 */
	@OnClick(R.id.activity_blog_detail_btn_comment)
	public void actionBtnComment() {
		DialogBlogComment.newInstance(blogId).show(getSupportFragmentManager(), DialogBlogComment.TAG);
	}

	/**
	 * By the time the click arrives the toggle has already flipped, so isChecked is the requested
	 * new state: checked calls like, unchecked calls unlike.
	 */
	@OnClick(R.id.activity_blog_detail_tg_like)
	public void actionBtnLike() {
		if (currentArticle == null) return;
		processLikeBlog(currentArticle.id, tgLike.isChecked());
	}

	private void processLikeBlog(long articleId, boolean checked) {
		if (checked) {
			likeBlog(articleId);
		} else {
			unLike(articleId);
		}
	}

	/**
	 * The toggle is updated optimistically. The success response is ignored, so the like count
	 * text does not change. On error the toggle is reset to unchecked, and inside the lambda
	 * super.onError calls BaseActivity's handler; the toast is shown only when that returns false.
	 */
	private void likeBlog(long articleId) {
		ServerTask.getInstance().getServices()
				.likeBlog(articleId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {

				}, throwable -> {
					tgLike.setChecked(false);
					if (super.onError(throwable))
						return;
					ToastUtils.showToast(BlogDetailActivity.this, "Like blog failed", R.drawable.stun,
							R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
				});
	}

	/**
	 * Mirrors likeBlog, except that an error resets the toggle to checked.
	 */
	private void unLike(long articleId) {
		ServerTask.getInstance().getServices()
				.unlikeBlog(articleId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {

				}, throwable -> {
					tgLike.setChecked(true);
					if (super.onError(throwable))
						return;
					ToastUtils.showToast(BlogDetailActivity.this, "Unlike blog failed", R.drawable.stun,
							R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
				});
	}

	@OnClick(R.id.activity_blog_detail_btn_share)
	public void actionBtnShare() {
		if (currentArticle != null) {
			startActivity(getIntentShare(currentArticle.article_url));
		}
	}

	@OnClick(R.id.activity_blog_detail_btn_back)
	public void actionBtnBack() {
		onBackPressed();
	}

	@Override
	public void onGetBlogDetailSuccess(Article article) {
		fillBlogData(article);
	}

	/**
	 * The views keep the intent's title and image. As in the like calls, the toast appears only
	 * when BaseActivity's onError returns false.
	 */
	@Override
	public void onGetBlogDetailFailed(Throwable e) {
		if (super.onError(e))
			return;
		ToastUtils.showToast(this, "Cannot get blog detail", R.drawable.stun,
				R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
	}

	/**
	 * A null article is ignored and any earlier one is kept. setChecked on the toggle changes its
	 * state without firing its click listener, so filling it here sends no like request.
	 * created_at is parsed and shown as a date without the hour after the author and " - ".
	 */
	private void fillBlogData(Article article) {
		if (article == null) return;
		currentArticle = article;
		tvTitleToolbar.setText(article.title);
		tvCategory.setText(article.category_name);
		String formattedDate = DateTimeUtil.getDateStringNoHour(DateTimeUtil.toDateTimeFromString(article.created_at));
		tvAuthorAndPostedAt.setText(article.author + " - " + formattedDate);
		wvContent.loadData(article.content, "text/html; charset=utf-8", null);
		btnShare.setText(String.valueOf(article.total_shared));
		tvLike.setText(String.valueOf(article.total_liked));
		btnComment.setText(String.valueOf(article.total_comments));
		tgLike.setChecked(article.is_favourited);
	}

	/**
	 * Builds a plain-text ACTION_SEND carrying the link. If an installed activity's class name
	 * starts with one of the listed prefixes, the first such match becomes an explicit target
	 * launched in a new task. Otherwise the intent stays implicit and the system resolves it.
	 */
	private android.content.Intent getIntentShare(String link) {
		android.content.Intent share = new android.content.Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, "Streamy");
		share.putExtra(Intent.EXTRA_TEXT, link);
		// Prefer a known sharing app if one is installed
		List<ResolveInfo> resInfos = getApplicationContext().getPackageManager().queryIntentActivities(share, 0);
		for (ResolveInfo info : resInfos) {
			if (info.activityInfo.name.startsWith("com.facebook.katana")
					|| info.activityInfo.name.startsWith("com.google.android.gm.")
					|| info.activityInfo.name.startsWith("com.facebook.katana")
					|| info.activityInfo.name.startsWith("com.twitter.android.PostActivity")) {
				ActivityInfo activity = info.activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				share.addCategory(Intent.CATEGORY_LAUNCHER);
				share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				share.setComponent(name);
				break;
			}
		}
		return share;
	}

	/**
	 * Screen width as a percentage of 400, truncated: a width of 1080 gives 1080 / 400 = 2.7,
	 * times 100 is 270, and a width of 400 gives 100.
	 */
	private int getScale() {
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
		Double val = new Double(width) / new Double(400);
		val = val * 100d;
		return val.intValue();
	}
}
