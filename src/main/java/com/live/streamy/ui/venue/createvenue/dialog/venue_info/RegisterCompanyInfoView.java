/*
 * Callbacks through which the presenter reports each lookup: either a success with the list taken
 * from the response, or a failure with the Throwable behind it.
 */
package com.live.streamy.ui.venue.createvenue.dialog.venue_info;

import com.live.streamy.models.Category;
import com.live.streamy.models.network.AreaItem;

import java.util.List;

public interface RegisterCompanyInfoView {
    void onGetListcitySuccess(List<AreaItem> cities);
    void onGetListCityFailed(Throwable throwable);
    void onGetListDistrictSuccess(List<AreaItem> districts);
    void onGetListDistrictFailed(Throwable throwable);

    void onGetcategoriesSuccess(List<Category> categories);

    void onGetCategoriesFailed(Throwable throwable);
}
