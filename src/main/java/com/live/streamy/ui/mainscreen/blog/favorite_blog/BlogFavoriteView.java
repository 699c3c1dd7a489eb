/*
 * Callbacks through which a screen receives the loaded favourite list or the load error.
 */
package com.live.streamy.ui.mainscreen.blog.favorite_blog;

import com.live.streamy.models.Article;

import java.util.List;

public interface BlogFavoriteView {
    void getFavoriteBlogSuccess(List<Article> articles);
    void getFavoriteFailed(Throwable throwable);
}
