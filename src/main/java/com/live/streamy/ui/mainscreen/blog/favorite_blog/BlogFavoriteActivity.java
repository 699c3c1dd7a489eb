/*
 * Shows the user's favourited blog articles in a vertical list and lets them like or unlike each
 * one. onCreate binds the views, creates the presenter and an empty BlogAdapter, and then asks the
 * presenter to load. The presenter calls back into getFavoriteBlogSuccess or getFavoriteFailed on
 * the main thread, and each callback shows either the list or the empty layout. Like and unlike
 * taps from the adapter go straight to the server through ServerTask, and only failures show a
 * toast. Tapping an article opens BlogDetailActivity, with a shared-element transition on Lollipop
 * and later.
 */
package com.live.streamy.ui.mainscreen.blog.favorite_blog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.Article;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.mainscreen.adapter.BlogAdapter;
import com.live.streamy.ui.mainscreen.blog.detail_blog.BlogDetailActivity;
import com.live.streamy.utility.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Show list blog favorite page
 * Show list blog and user can remove favorite
 */
public class BlogFavoriteActivity extends BaseActivity
        implements BlogFavoriteView, BlogAdapter.BlogItemListener {

    /**
     * Both views are filled in by ButterKnife.bind in onCreate, and the callbacks below keep
     * exactly one of them visible.
     */
    @BindView(R.id.activity_blog_favorite_rv_list) RecyclerView rvListFavorite;
    @BindView(R.id.activity_blog_favorite_layout_empty) LinearLayout layoutEmpty;

    private BlogFavoritePresenter favoritePresenter;

    private BlogAdapter adapter;

    /**
     * Holds the elapsedRealtime of the last accepted item tap and starts at 0, so the first tap
     * passes once the device has been up for more than a second.
     */
    private long mLastClickTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blog_favorite);

        // This must run after setContentView so the views exist, and before rvListFavorite is used
        // below.
        ButterKnife.bind(this);

        favoritePresenter = new BlogFavoritePresenter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getApplicationContext(), LinearLayoutManager.VERTICAL, false);

        rvListFavorite.setLayoutManager(layoutManager);
        // The adapter starts with no items, and a successful load replaces them through
        // setArticles.
        adapter = new BlogAdapter(new ArrayList<>(), this);
        rvListFavorite.setAdapter(adapter);

        // The load is started last, so the adapter is already attached when the main-thread
        // callback arrives.
        favoritePresenter.loadListFavorite();
    }

    @OnClick(R.id.activity_blog_favorite_btn_back)
    public void onActionBtnBack() {
        finish();
    }

    /**
     * Handle get list blog success from server
     * @param articles : list blog
     */
    @Override
    public void getFavoriteBlogSuccess(List<Article> articles) {
        // When the result is null or empty, the empty layout is shown and the adapter keeps its
        // current items.
        if (articles == null || articles.isEmpty()) {
            rvListFavorite.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
            return ;
        }

        rvListFavorite.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        // The request asked for favorited=1 only, so every returned article is flagged as
        // favourited before the adapter gets it.
        for (Article article : articles) {
            article.is_favourited = true;
        }
        adapter.setArticles(articles);
    }

    /**
     * Handle get list blog failed
     * @param throwable : result
     */
    @Override
    public void getFavoriteFailed(Throwable throwable) {
        // If the base class's onError returns true, nothing more is shown. Otherwise the list is
        // hidden behind the empty layout and a toast is shown.
        if (super.onError(throwable)) {
            return ;
        }

        rvListFavorite.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);

        ToastUtils.showToast(this,
                "Get list favorite blog failed",
                R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white,
                0);
    }

    @Override
    public void onActionBtnLike(long idBlog, boolean isLike, int position) {
        // Forwards the adapter's like toggle, where isLike is the new state the user chose.
        processLikeBlog(idBlog, isLike, position);
    }

    /**
     * Handle open blog detail
     * @param article : Object blog
     * @param imageView : Shared Element
     * @param title : Shared Element
     */
    @Override
    public void onBlogItemClick(Article article, ImageView imageView, TextView title) {
        // Taps less than 1000 ms apart are dropped. For example, if the last tap was accepted at
        // 5000 ms, a tap at 5600 gives 600 and is ignored, while a tap at 6100 gives 1100 and is
        // accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();

        Intent intent = new Intent(this, BlogDetailActivity.class);
        // Passes the blog id, logo URL and title under these keys.
        intent.putExtra("blog_id", article.id);
        intent.putExtra("photo_url", article.logo_url);
        intent.putExtra("title", article.title);

        // Scene transitions need API 21. The transition names "im_logo" and "tv_title" pair with
        // the tapped image and title, and the same names are also sent as extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    Pair.create((View) imageView, "im_logo"),
                    Pair.create((View) title, "tv_title"));

            intent.putExtra("shared_element_transition_card", "im_logo");
            intent.putExtra("shared_element_transition_title", "tv_title");

            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    // --------------------------------------------------------------------------------------------
    // ---------------------------------- Service Call --------------------------------------------
    // --------------------------------------------------------------------------------------------

    /**
     * Process like and un-like blog
     * @param idBlog : blog id
     * @param isLike : true/false
     * @param position : index
     */
    private void processLikeBlog(long idBlog, boolean isLike, int position) {
        // True calls the like endpoint and false calls the unlike endpoint.
        if (isLike) {
            likeBlog(idBlog, position);
        }
        else {
            unLike(idBlog, position);
        }
    }


    /**
     * Call Api like blog from server
     * @param idBlog : blog id
     * @param position : index
     */
    private void likeBlog(long idBlog, int position) {
        // The request runs on the io scheduler and its result is delivered on the main thread. The
        // success handler does nothing. On failure a toast is shown, unless the base class's
        // onError returns true.
        ServerTask.getInstance().getServices()
                .likeBlog(idBlog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, throwable -> {
                    if (super.onError(throwable)) {
                        return ;
                    }

                    ToastUtils.showToast(this,
                            "Like blog failed",
                            R.drawable.stun,
                            R.drawable.bg_toast_custom_orange_pink,
                            R.color.white,
                            0);
                });
    }


    /**
     * Call Api unlike blog from server
     * @param idBlog : blog id
     * @param position : index
     */
    private void unLike(long idBlog, int position) {
        // Works the same way as likeBlog but calls the unlikeBlog endpoint and shows its own
        // failure text.
        ServerTask.getInstance().getServices()
                .unlikeBlog(idBlog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, throwable -> {
                    if (super.onError(throwable)) {
                        return ;
                    }

                    ToastUtils.showToast(this,
                            "Unlike blog failed",
                            R.drawable.stun,
                            R.drawable.bg_toast_custom_orange_pink,
                            R.color.white,
                            0);
                });
    }
}
