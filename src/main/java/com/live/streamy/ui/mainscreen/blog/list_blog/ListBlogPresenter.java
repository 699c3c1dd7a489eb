/*
 * Runs the blog list request on an IO thread and hands the articles or the error to ListBlogView
 * on the main thread. It keeps at most one request subscribed at a time.
 */
package com.live.streamy.ui.mainscreen.blog.list_blog;

import com.live.streamy.network.ServerTask;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListBlogPresenter {

    /**
     * The current list request; null before the first load and after onStop.
     */
    private Subscription subscription;
    private ListBlogView listBlogView;

    public ListBlogPresenter(ListBlogView listBlogView) {
        this.listBlogView = listBlogView;
    }

    public void loadBlogsWithCategoryId(HashMap<String, String> params) {
        // Each call cancels and replaces the stored subscription, and onStop cancels the current one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription =
                ServerTask.getInstance()
                        .getServices()
                        .getBlogs(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(blogResponseList -> listBlogView.onGetBlogSuccess(blogResponseList.articles), throwable -> listBlogView.onGetBlogFailed(throwable));
    }

    public void onStop() {
        if (subscription != null) {
            subscription.unsubscribe();
            // Set to null so a later load does not unsubscribe an already cancelled request again.
            subscription = null;
        }
    }
}
