/*
 * Fetches the favourited blog articles and reports them to a BlogFavoriteView. loadListFavorite
 * sends getBlogs on the io scheduler and calls the view back on the main thread with
 * response.articles or the error.
 */
package com.live.streamy.ui.mainscreen.blog.favorite_blog;

import com.live.streamy.network.ServerTask;

import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlogFavoritePresenter {
    private BlogFavoriteView favoriteView;

    private Subscription subscription;


    public BlogFavoritePresenter(BlogFavoriteView favoriteView) {
        this.favoriteView = favoriteView;
    }


    /**
     * Get list blog favorite from server
     */
    public void loadListFavorite() {
        HashMap<String, String> params = new HashMap<>();
        // This filter asks getBlogs for favourited articles only.
        params.put("favorited", "1");

        // Each call replaces the stored subscription with the new request.
        subscription = ServerTask.getInstance().getServices()
                .getBlogs(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    favoriteView.getFavoriteBlogSuccess(response.articles);
                }, throwable -> {
                    favoriteView.getFavoriteFailed(throwable);
                });
    }
}
