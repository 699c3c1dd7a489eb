/*
 * Callbacks through which RegisterOrganizerPresenter reports results, with one success and failure
 * pair each for registration, cities and categories.
 */
package com.live.streamy.ui.organizer;

import com.live.streamy.models.Category;
import com.live.streamy.models.network.AreaItem;

import java.util.List;

public interface RegisterOrganizerView {
    void registerOrganizerSuccess();
    void registerOrganizerFailed(Throwable error);
    void onGetCitySuccess(List<AreaItem> items);
    void onGetCityFailed(Throwable error);
    void onGetcategorySuccess(List<Category> items);
    void onGetcategoryFailed(Throwable error);
}
