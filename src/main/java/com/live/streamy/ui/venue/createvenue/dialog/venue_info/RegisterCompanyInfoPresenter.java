/*
 * Fetches the city, district and category lists for the company-info form and hands each result or
 * error to a RegisterCompanyInfoView. City and district lookups go through the location service as
 * Rx streams that run the request on the io scheduler and deliver on the Android main thread.
 * Categories use an enqueued Retrofit call instead. The three load methods are independent and can
 * be called in any order, and each outcome reaches the view through the matching success or
 * failure callback.
 */
package com.live.streamy.ui.venue.createvenue.dialog.venue_info;

import android.util.Log;

import com.live.streamy.models.VenueTypesResponse;
import com.live.streamy.network.ServerTask;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterCompanyInfoPresenter {
    /**
     * Receives every result and error from all three loads.
     */
    private RegisterCompanyInfoView mView;

    public RegisterCompanyInfoPresenter(RegisterCompanyInfoView view) {
        this.mView = view;
    }

    public void loadListCity(String location) {
        Map<String, String> params = new HashMap<>();
        // The country id is sent exactly as given under the key country_id, so "84" gives the
        // parameter map {country_id=84}.
        params.put("country_id", location);
        // Observing on the main thread lets the view callbacks update widgets directly.
        ServerTask.getInstance().getLocationService().getListCity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        cityList -> {
                            mView.onGetListcitySuccess(cityList.cities);
                        },
                        throwable -> {
                            Log.e("city","cannot load list city");
                            mView.onGetListCityFailed(throwable);
                        }
                );

    }

    public void loadDistricts(int location) {
        Map<String, String> params = new HashMap<>();
        // The int city id becomes a string by concatenation with an empty string, so 12 is sent as
        // "12".
        params.put("city_id", location+"");
        ServerTask.getInstance().getLocationService().getListDistrict(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        districtList -> {
                            mView.onGetListDistrictSuccess(districtList.districts);
                        },
                        throwable -> {
                            Log.e("district","get district error");
                            mView.onGetListDistrictFailed(throwable);
                        }
                );

    }

    public void loadCategories() {
        // This request uses the general service and a Retrofit Call rather than Rx. On Android,
        // Retrofit delivers enqueue callbacks on the main thread.
        ServerTask.getInstance().getServices().getListVenueType()
                .enqueue(new Callback<VenueTypesResponse>() {
                    @Override
                    public void onResponse(Call<VenueTypesResponse> call, Response<VenueTypesResponse> response) {
                        // Only a successful response with a body reaches the view as success. An
                        // error status or empty body is reported through the failure callback.
                        if (response.isSuccessful() && response.body() != null)
                            mView.onGetcategoriesSuccess(response.body().getVenueTypes());
                        else
                            mView.onGetCategoriesFailed(new Exception("cannot load categories, code " + response.code()));
                    }

                    // Reached when the request could not complete, for example because of a
                    // network or parsing error. The throwable goes to the view unchanged.
                    @Override
                    public void onFailure(Call<VenueTypesResponse> call, Throwable t) {
                        mView.onGetCategoriesFailed(t);
                    }
                });
    }
}
