/*
 * Fetches blog categories and header articles for a BlogView and reports the results through its
 * callbacks. requestCategoryTypes uses a Retrofit callback, while loadBlogsHeader uses an Rx
 * stream that runs on an IO thread and is observed on the main thread. The two requests are
 * independent and may finish in either order.
 */
package com.live.streamy.ui.mainscreen.blog;

import com.live.streamy.models.ArticleSummary;
import com.live.streamy.models.BlogResponseList;
import com.live.streamy.network.ServerTask;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlogPresenter {

    private BlogView blogView;

    public BlogPresenter(BlogView blogView) {
        this.blogView = blogView;
    }

    public void requestCategoryTypes() {
        ServerTask.getInstance().getServices().getArticleSumaries().enqueue(new Callback<List<ArticleSummary>>() {
            @Override
            public void onResponse(Call<List<ArticleSummary>> call, Response<List<ArticleSummary>> response) {
                // A response without a body, such as an error status, reaches neither callback.
                if (response.body() != null) {
                    blogView.onGetCategoriesSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<ArticleSummary>> call, Throwable t) {
                blogView.onGetCategoriesFailed(t);
            }
        });
    }

    public void loadBlogsHeader() {
        // The articles list is passed on as it is, possibly null, and onGetBlogHeaderSuccess
        // handles that case.
        ServerTask.getInstance().getServices().getTopBlogs().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BlogResponseList response) -> blogView.onGetBlogHeaderSuccess(response.articles), t -> blogView.onGetBlogFailed(t));
    }
}
