/*
 * Callbacks through which ListBlogPresenter delivers the loaded articles or the load error on the
 * main thread.
 */
package com.live.streamy.ui.mainscreen.blog.list_blog;

import com.live.streamy.models.Article;

import java.util.List;

public interface ListBlogView {
    void onGetBlogSuccess(List<Article> articles);
    void onGetBlogFailed(Throwable e);
}
