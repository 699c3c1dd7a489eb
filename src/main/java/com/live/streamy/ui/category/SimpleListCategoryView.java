/*
 * Callbacks through which a category screen learns whether its fetch succeeded or failed.
 */
package com.live.streamy.ui.category;

import com.live.streamy.models.Category;

import java.util.List;

public interface SimpleListCategoryView {

  void onGetCategorySuccess(List<Category> categories);
  void onGetCategoryFailed(Throwable throwable);

}
