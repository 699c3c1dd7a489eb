/*
 * Runs a blog title search screen. The keyboard's search action reads the typed text and, when it
 * is not empty, searchBlogTitle sends it as a "title" parameter to the blog service on an IO
 * thread and delivers the reply on the main thread. onSearchBlogSuccess then either fills the
 * adapter or shows the empty layout naming the search term, while onSearchBlogFailed hides the
 * loading bar and may show a toast. The adapter calls back for likes and item taps: likes go to
 * the server and the item's like state is set from the outcome. The one stored search subscription
 * is cancelled on each new search and in onDestroy.
 */
package com.live.streamy.ui.mainscreen.blog.search_blog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlogSearchActivity extends BaseActivity implements BlogAdapter.BlogItemListener {

    @BindView(R.id.activity_blog_search_rv_result)
    RecyclerView rvResult;
    @BindView(R.id.activity_blog_search_ed_search_name)
    EditText edSearchName;
    @BindView(R.id.activity_blog_search_layout_item)
    LinearLayout layoutEmpty;
    @BindView(R.id.loadingBar)
    View loadingBar;

    @BindView(R.id.activity_blog_search_tv_empty)
    TextView tvBlogEmpty;

    /**
     * Created in onCreate with an empty list; it receives each non-empty search result and the
     * like state changes by position.
     */
    private BlogAdapter adapter;
    /**
     * Last submitted search text, kept so the empty-result message can name it when the reply
     * arrives later.
     */
    private String textSearch;
    /**
     * Holds only the current search request; like and unlike requests are not stored in it.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_search);
        ButterKnife.bind(this);
        // The activity itself is the adapter's listener, so item taps and like buttons arrive in
        // onBlogItemClick and onActionBtnLike.
        adapter = new BlogAdapter(new ArrayList<>(), this);
        rvResult.setAdapter(adapter);
        edSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false so their
                // default handling still runs. An empty field is consumed but sends no request, so
                // the previous results stay on screen.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    textSearch = v.getText().toString();
                    if (!TextUtils.isEmpty(textSearch)) {
                        searchBlogTitle(textSearch);
                    }
                    return true;
                }
                return false;
            }
        });
        // Sets the empty message before any search has run, formatting the string with an empty
        // term.
        tvBlogEmpty.setText(getResources().getString(R.string.blog_search_empty, ""));
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending search from updating the views of a destroyed activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.activity_blog_search_btn_cancel)
    public void actionBtnCancel() {
        finish();
        // Replaces the default closing animation with left_in and right_out; it is called right
        // after finish so it applies to this exit.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @OnClick(R.id.activity_blog_search_btn_clear_search_name)
    public void actionBtnClearSearchName() {
        // Empties the list along with the field; the visibility of the list and the empty layout
        // is not changed here.
        if (adapter != null) {
            adapter.clearAllData();
        }
        edSearchName.setText("");
    }

    private void searchBlogTitle(String title) {
        // The loading bar shown here is hidden again by both the success and the failure handler.
        loadingBar.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("title", title);
        // Each search cancels the previous request and stores the newest subscription.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Only the response's articles list is passed on; a null or empty list is treated as no
        // result.
        subscription = ServerTask.getInstance().getServices().getBlogs(params)
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(response2 -> {
                                              onSearchBlogSuccess(response2.articles);
                                          },
                                   throwable -> {
                                       onSearchBlogFailed(throwable);
                                   });
    }

    private void onSearchBlogSuccess(List<Article> response) {
        loadingBar.setVisibility(View.GONE);
        // Example: searching "abc" and getting zero articles hides the list and shows the empty
        // layout with the message formatted with "abc".
        if (response == null || response.isEmpty()) {
            rvResult.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
            tvBlogEmpty.setText(getResources().getString(R.string.blog_search_empty, textSearch));
        } else {
            // A non-empty result goes to the adapter and makes the list visible again, hiding any
            // earlier empty message.
            adapter.setArticles(response);
            rvResult.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    private void onSearchBlogFailed(Throwable throwable) {
        loadingBar.setVisibility(View.GONE);
        // When the base activity's onError returns true, the error counts as handled and no toast
        // is shown.
        if (super.onError(throwable)) {
            return;
        }
        ToastUtils.showToast(this, "Cannot get blog result", R.drawable.stun,
                             R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    }

    @Override
    public void onActionBtnLike(long blogId, boolean isSelected, int pos) {
        processLikeBlog(blogId, isSelected, pos);
    }

    @Override
    public void onBlogItemClick(Article article, ImageView imageView, TextView textView) {
        Intent intent = new Intent(this, BlogDetailActivity.class);
        // The detail screen receives the blog's id, logo URL and title as extras under these keys.
        intent.putExtra("blog_id", article.id);
        intent.putExtra("photo_url", article.logo_url);
        intent.putExtra("title", article.title);
        // Shared element transitions need API 21 (Lollipop); older devices start the detail screen
        // without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                                                                                               Pair.create(
                                                                                                       (View) imageView,
                                                                                                       "im_logo"),
                                                                                               Pair.create(
                                                                                                       (View) textView,
                                                                                                       "tv_title"));
            // The transition names used in the Pair objects above are also sent as extras under
            // these keys.
            intent.putExtra("shared_element_transition_card",
                            "im_logo");
            intent.putExtra("shared_element_transition_title",
                            "tv_title");
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }

    }

    private void processLikeBlog(long blogId, boolean isSelected, int pos) {
        if (isSelected) {
            likeBlog(blogId, pos);
        } else {
            unLike(blogId, pos);
        }
    }

    /**
     * On success the item at pos is marked liked; on an error that onError does not handle, it is
     * set back to not liked and a toast is shown.
     */
    private void likeBlog(long blogId, int pos) {
        ServerTask.getInstance().getServices().likeBlog(blogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> adapter.setLikeItem(pos, true),
                           throwable -> {
                               if (super.onError(throwable)) {
                                   return;
                               }
                               // Resets the item to not liked so the button matches the server
                               // after a failed like.
                               adapter.setLikeItem(pos, false);
                               ToastUtils.showToast(this,
                                                    "Like blog failed", R.drawable.stun,
                                                    R.drawable.bg_toast_custom_orange_pink, R.color.white,
                                                    Toast.LENGTH_SHORT);
                           });
    }

    /**
     * Mirrors likeBlog: success sets the item to not liked, while an unhandled failure restores
     * the liked state and shows a toast.
     */
    private void unLike(long blogId, int pos) {
        ServerTask.getInstance().getServices().unlikeBlog(blogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> adapter.setLikeItem(pos, false),
                           throwable -> {
                               if (super.onError(throwable)) {
                                   return;
                               }
                               adapter.setLikeItem(pos, true);
                               ToastUtils.showToast(this,
                                                    "Unlike blog failed", R.drawable.stun,
                                                    R.drawable.bg_toast_custom_orange_pink, R.color.white,
                                                    Toast.LENGTH_SHORT);
                           });
    }

}
