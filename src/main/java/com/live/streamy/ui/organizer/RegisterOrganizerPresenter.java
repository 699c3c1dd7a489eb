/*
 * Runs the network calls behind organizer registration and reports each outcome to a
 * RegisterOrganizerView. registerOrganizer and loadCityList use Rx observables subscribed on the
 * io scheduler and observed on the main thread. loadCategories uses a Retrofit Call with enqueue
 * instead. The methods share no state besides the view and can be called independently.
 */
package com.live.streamy.ui.organizer;

import com.live.streamy.models.OrganizerRequest;
import com.live.streamy.models.VenueTypesResponse;
import com.live.streamy.network.ServerTask;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterOrganizerPresenter {
    private RegisterOrganizerView view;

    public RegisterOrganizerPresenter(RegisterOrganizerView view) {
        this.view = view;
    }

    public void registerOrganizer(OrganizerRequest organizerRequest) {
        // The response body is ignored, and any emitted value counts as success.
        ServerTask.getInstance().getServices().registerOrganizer(organizerRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(jsonObject -> view.registerOrganizerSuccess(),
                        throwable -> view.registerOrganizerFailed(throwable));
    }

    public void loadCityList(String countryId) {
        Map<String, String> param = new HashMap<>();
        // Cities are filtered by the given country id, sent as the country_id parameter.
        param.put("country_id", countryId);

        ServerTask.getInstance().getLocationService().getListBigCity(param)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cityLocationResponse -> view.onGetCitySuccess(cityLocationResponse.cities),
                        throwable -> view.onGetCityFailed(throwable));
    }

    public void loadCategories() {
        ServerTask.getInstance().getServices().getListVenueType()
                .enqueue(new Callback<VenueTypesResponse>() {
                    @Override
                    public void onResponse(Call<VenueTypesResponse> call, Response<VenueTypesResponse> response) {
                        // A non-2xx response or an empty body reaches neither onGetcategorySuccess
                        // nor onGetcategoryFailed.
                        if (response.isSuccessful() && response.body() != null) {
                            view.onGetcategorySuccess(response.body().getVenueTypes());
                        }
                    }

                    @Override
                    public void onFailure(Call<VenueTypesResponse> call, Throwable t) {
                        // Retrofit calls this on network or conversion failure, not on HTTP error
                        // codes.
                        view.onGetcategoryFailed(t);
                    }
                });
    }
}
