/*
 * Callbacks by which BlogDetailPresenter reports a fetched article or the request's error.
 */
package com.live.streamy.ui.mainscreen.blog.detail_blog;

import com.live.streamy.models.Article;

public interface BlogDetailView {
    void onGetBlogDetailSuccess(Article article);
    void onGetBlogDetailFailed(Throwable throwable);
}
