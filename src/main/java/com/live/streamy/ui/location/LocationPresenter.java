/*
 * Loads the city list for a country and reports the outcome to a LocationConstract.View. The
 * request runs on the io scheduler and its results come back on the Android main thread, so the
 * view callbacks can touch widgets. Each call shows the loading state first, and each outcome
 * hides it again.
 */
package com.live.streamy.ui.location;

import com.live.streamy.models.network.CityList;
import com.live.streamy.network.ServerTask;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocationPresenter implements LocationConstract.Presenter {
    /**
     * Set once in the constructor and used by every callback of every request.
     */
    private LocationConstract.View mView;

    public LocationPresenter(LocationConstract.View view) {
        this.mView = view;
    }

    @Override
    public void getLocationList() {

    }

    @Override
    public void getCountryList() {

    }


    @Override
    public void getCityList(String countryCode) {
        // Loading is shown before the request is built, so the view sees it even if the request
        // fails at once.
        this.mView.showLoading();

        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("country_id", countryCode);

        ServerTask
                .getInstance()
                .getLocationService()
                .getListCity(mapParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityList>() {
                    @Override
                    public void onCompleted() {
                        // On success hideLoading runs twice, once in onNext and again here, so the
                        // view must allow repeated hides.
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        // Throwable.getMessage() may be null, so the view can get a null failure
                        // message.
                        mView.onLoadCitiesFailed(e.getMessage());

                    }

                    @Override
                    public void onNext(CityList cityList) {
                        mView.hideLoading();
                        // The list is passed exactly as the server's CityList gives it.
                        mView.onLoadCitiesSuccess(cityList.cities);

                    }
                });
    }
}
