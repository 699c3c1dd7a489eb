/*
 * Shows the blog articles of one category in a RecyclerView. ListBlogPresenter loads them and
 * reports back through the ListBlogView callbacks, which switch between the list and an
 * empty-state layout. Swipe-to-refresh reloads with the same parameters as the first load. Tapping
 * a row opens BlogDetailActivity with a shared-element transition. Tapping like sends a like or
 * unlike request straight to the server and updates that adapter row with the result.
 */
package com.live.streamy.ui.mainscreen.blog.list_blog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.Article;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.adapter.BlogAdapter;
import com.live.streamy.ui.mainscreen.blog.detail_blog.BlogDetailActivity;
import com.live.streamy.utility.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListBlogFragment extends BaseFragment implements ListBlogView ,BlogAdapter.BlogItemListener {

    /**
     * Key for the fragment argument and also for the query parameter sent to getBlogs.
     */
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    /**
     * Category id that means no filter, so no category_id parameter is sent.
     */
    public static final int CATEGORY_ALL = -1;

    private View rootView;
    /**
     * Created in onViewCreated only when arguments exist; it posts the delayed stop of the refresh
     * spinner.
     */
    private Handler handler;

    @BindView(R.id.fragment_list_blog_rv_blog)
    RecyclerView rvBlog;
    @BindView(R.id.fragment_list_blog_swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fragment_list_blog_layout_empty)
    View layoutEmpty;
    @BindView(R.id.loadingBar)
    View loadingBar;
    @BindView(R.id.fragment_list_blog_tv_empty)
    TextView tvBlogEmpty;

    private BlogAdapter blogAdapter;
    private ListBlogPresenter listBlogPresenter;
    private String categoryName;

    /**
     * Starts at 0, so the first tap always passes the one-second check unless it comes within a
     * second of boot.
     */
    private long mLastClickTime = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list_blog, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        ButterKnife.bind(this, rootView);
        // The presenter and adapter are set up before the arguments check, so the list exists even
        // when no load happens.
        listBlogPresenter = new ListBlogPresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        blogAdapter = new BlogAdapter(new ArrayList<>(), this);
        rvBlog.setLayoutManager(linearLayoutManager);
        rvBlog.setAdapter(blogAdapter);
        Bundle args = getArguments();
        // Without arguments nothing is loaded, and swipe-to-refresh gets no listener.
        if (args == null) {
            return;
        }
        // getInt returns 0 when the key is missing.
        int catId = args.getInt(CATEGORY_ID);
        categoryName = args.getString(CATEGORY_NAME);
        // Declared final so the refresh listener can reuse the same parameters.
        final HashMap<String, String> params = new HashMap<>();
        // For example, catId 7 gives {"category_id": "7"}, while CATEGORY_ALL (-1) leaves the map
        // empty.
        if (catId != CATEGORY_ALL) {
            params.put(CATEGORY_ID, String.valueOf(catId));
        }
        loadingBar.setVisibility(View.VISIBLE);
        listBlogPresenter.loadBlogsWithCategoryId(params);
        handler = new Handler();
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadingBar.setVisibility(View.VISIBLE);
                // The presenter cancels any load still running before it starts this one.
                listBlogPresenter.loadBlogsWithCategoryId(params);
                // The spinner stops after 3000 ms whether or not the response has arrived; the
                // loading bar is hidden by the result callbacks instead.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void onGetBlogSuccess(List<Article> articles) {
        loadingBar.setVisibility(View.GONE);
        // Null and empty both count as the empty state, with the message built from
        // blog_search_empty and categoryName. The adapter keeps whatever it held before.
        if (articles == null || articles.isEmpty()) {
            rvBlog.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
            tvBlogEmpty.setText(getResources().getString(R.string.blog_search_empty, categoryName));
        } else {
            blogAdapter.setArticles(articles);
            rvBlog.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);

        }
    }

    @Override
    public void onGetBlogFailed(Throwable e) {
        loadingBar.setVisibility(View.GONE);
        // When BaseFragment.onError returns true, the error counts as handled and no toast is
        // shown.
        if (super.onError(e)) {
            return;
        }
        ToastUtils.showToast(getActivity(), "Cannot load blogs", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the running list load so its callbacks no longer reach the views once the
        // fragment has stopped.
        listBlogPresenter.onStop();
    }

    @Override
    public void onActionBtnLike(long blogId, boolean isLike, int position) {
        // isLike true sends a like request and false an unlike request; position is the adapter
        // row to update.
        processLikeBlog(blogId, isLike, position);
    }

    @Override
    public void onBlogItemClick(Article article, ImageView imPhoto, TextView tvTitle) {
        // Same 1000 ms guard as the header item: taps within one second of the last accepted one
        // are ignored.
        if(SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(getActivity(), BlogDetailActivity.class);
        intent.putExtra("blog_id", article.id);
        intent.putExtra("photo_url", article.logo_url);
        intent.putExtra("title", article.title);
        // Same transition setup as the header item. From API 21 the tapped row's photo and title
        // become shared elements named "im_logo" and "tv_title"; below that the activity starts
        // plainly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Pair<View, String> imPair = Pair.create((View) imPhoto, "im_logo");
            Pair<View, String> tvPair = Pair.create((View) tvTitle, "tv_title");
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(getActivity(), imPair, tvPair);
            intent.putExtra("shared_element_transition_card", "im_logo");
            intent.putExtra("shared_element_transition_title", "tv_title");
            getActivity().startActivity(intent, options.toBundle());
        } else {
            getActivity().startActivity(intent);
        }
    }

    private void processLikeBlog(long blogId, boolean isLike, int position) {
        if (isLike) {
            likeBlog(blogId, position);
        } else {
            unLike(blogId, position);
        }
    }

    private void likeBlog(long blogId, int position) {
        // The row changes only after the server responds, on the main thread. On failure it goes
        // back to its state before the tap.
        ServerTask.getInstance()
                .getServices()
                .likeBlog(blogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> blogAdapter.setLikeItem(position, true), throwable -> {
                            // When BaseFragment.onError handles the error, the row keeps its
                            // current state and no toast is shown.
                            if (super.onError(throwable)) return;
                            blogAdapter.setLikeItem(position, false);
                            ToastUtils.showToast(getActivity(), "Like blog failed", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
                        }
                );
    }

    /**
     * Mirror of likeBlog. After success the row shows unliked. On failure it goes back to liked
     * and shows a toast, unless BaseFragment.onError has handled the error.
     */
    private void unLike(long blogId, int position) {
        ServerTask.getInstance()
                .getServices()
                .unlikeBlog(blogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> blogAdapter.setLikeItem(position, false), throwable -> {
                            if (super.onError(throwable)) return;
                            blogAdapter.setLikeItem(position, true);
                            ToastUtils.showToast(getActivity(), "Unlike blog failed", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
                        }
                );
    }

    @Override
    public void onValidatePasscodeClientSuccess(String validatePass) {

    }
}
