/*
 * Fetches one article by id through the server task's services and passes it to a BlogDetailView;
 * the request runs on the I/O scheduler and both outcomes arrive on the Android main thread.
 */
package com.live.streamy.ui.mainscreen.blog.detail_blog;

import com.live.streamy.network.ServerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlogDetailPresenter {
    private BlogDetailView mView;
    public BlogDetailPresenter(BlogDetailView view){
        this.mView = view;
    }

    public void getBlogDetail(long articleId){
        ServerTask
                .getInstance()
                .getServices()
                .getBlogDetail(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(article -> {
                    mView.onGetBlogDetailSuccess(article);
                }, throwable -> {
                    // The stack trace is only printed here, and the error still goes to the view,
                    // which decides what the user sees.
                    throwable.printStackTrace();
                    mView.onGetBlogDetailFailed(throwable);
                });
    }
}
