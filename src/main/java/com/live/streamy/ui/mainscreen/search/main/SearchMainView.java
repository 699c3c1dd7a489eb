/*
 * Callbacks through which SearchMainPresenter hands city and suggestion results, or their errors,
 * back on the main thread.
 */
package com.live.streamy.ui.mainscreen.search.main;

import com.live.streamy.models.network.AreaItem;

import java.util.List;

public interface SearchMainView {
    void onGetCitySuccess(List<AreaItem> response);
    void onGetCityFailed(Throwable error);
    void onGetSuggestEventNameSuccess(List<String> response);
    void onGetSuggestEventNameFailed(Throwable error);
}
