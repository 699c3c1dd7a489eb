/*
 * Callbacks through which BlogPresenter delivers category and header-article results, or failures,
 * to the screen.
 */
package com.live.streamy.ui.mainscreen.blog;

import com.live.streamy.models.Article;
import com.live.streamy.models.ArticleSummary;

import java.util.List;

public interface BlogView {
    void onGetCategoriesSuccess(List<ArticleSummary> listArticleSumaries);

    void onGetCategoriesFailed(Throwable e);

    void onGetBlogHeaderSuccess(List<Article> articles);

    void onGetBlogFailed(Throwable e);
}
