/*
 * Fetches the city list for a country and the suggested event names. Each request runs on the io
 * scheduler and delivers its result or error to the SearchMainView on the Android main thread. The
 * two calls subscribe independently, so the view may get their answers in either order.
 */
package com.live.streamy.ui.mainscreen.search.main;

import com.live.streamy.network.ServerTask;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchMainPresenter {
    private SearchMainView view;

    public SearchMainPresenter(SearchMainView view){
        this.view = view;
    }

    public void getCity(String countryId){
        Map<String, String> query = new HashMap<>();
        // The country id travels as the country_id query parameter.
        query.put("country_id", countryId);
        ServerTask.getInstance()
                .getLocationService()
                .getListBigCity(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(city -> view.onGetCitySuccess(city.cities), error -> view.onGetCityFailed(error));
    }

    public void getSuggestEventName(){
        ServerTask.getInstance().getServices().getRecommendations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null response makes no call to the view at all.
                    if(response != null) view.onGetSuggestEventNameSuccess(response.recommendations);
                }, error -> view.onGetSuggestEventNameFailed(error));
    }
}
