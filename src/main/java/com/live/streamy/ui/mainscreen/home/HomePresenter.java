/*
 * Fetches categories and city lists from ServerTask services on the io scheduler and delivers the
 * results to the HomeView on the Android main thread. View callbacks may therefore touch the UI
 * directly.
 */
package com.live.streamy.ui.mainscreen.home;

import com.live.streamy.models.network.CityList;
import com.live.streamy.models.VenueTypesResponse;
import com.live.streamy.network.ServerTask;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter {
    private HomeView view;

    public HomePresenter(HomeView view) {
        this.view = view;
    }

    public void getCategoriesDialog(){
        ServerTask.getInstance().getServices().getCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((VenueTypesResponse response) -> {
                    // A null response produces no callback at all, neither success nor failure.
                    if (response != null)
                        view.onGetCategoriesSuccess(response.getVenueTypes());
                },e ->{
                    view.onGetCategoriesFailed(e);
                });
    }

    public void loadCityList(String countryId) {
        Map<String,String> params = new HashMap<>();
        params.put("country_id",countryId);
        // Sends country_id as the only query parameter; a failure is reported through
        // onGetCategoriesFailed.
        ServerTask.getInstance().getLocationService().getListBigCity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CityList response) -> view.onGetListCitySuccess(response.cities), e -> view.onGetCategoriesFailed(e));

    }
}
