/*
 * Callbacks HomePresenter invokes on the main thread with city lists, categories, or the Throwable
 * from a failed request.
 */
package com.live.streamy.ui.mainscreen.home;

import com.live.streamy.models.Category;
import com.live.streamy.models.network.AreaItem;

import java.util.List;

public interface HomeView {
    void onGetListCitySuccess(List<AreaItem> response);

    void onGetListCityFailed(Throwable e);

    void onGetCategoriesSuccess(List<Category> response);

    void onGetCategoriesFailed(Throwable e);
}
