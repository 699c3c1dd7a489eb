/*
 * Mediates between the venue info view and VenueInfoModel, and also loads city and district lists
 * itself from the location service. Each location request shows loading first, hides it on success
 * or failure, and passes the list to the view only on success; failures are not reported to the
 * view. The model's callbacks mostly forward unchanged to the same-named view methods.
 */
package com.live.streamy.ui.venue.createvenue.info;

import com.live.streamy.models.Venue;
import com.live.streamy.models.VenueTypesResponse;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.models.network.CityList;
import com.live.streamy.models.network.DistrictList;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.venue.VenueMode;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VenueInfoPresenter implements VenuInfoMVP.PresenterOps, VenuInfoMVP.RequirePresenterOps {

    private VenuInfoMVP.RequireViewOps mRequireViewOps;
    private VenuInfoMVP.ModelOps mModelOps;
    private final VenueMode mVenueMode;

    public VenueInfoPresenter(VenuInfoMVP.RequireViewOps mRequireViewOps, VenueMode venueMode) {
        // The model is given this presenter as its callback target, so everything it reports comes
        // back through the RequirePresenterOps methods below.
        this.mModelOps = new VenueInfoModel(this, venueMode);
        this.mRequireViewOps = mRequireViewOps;
        this.mVenueMode = venueMode;
    }

    @Override
    public void submit(Venue venue) {
        mModelOps.submit(venue);
    }

    @Override
    public void requestCategoryTypes() {
        mModelOps.requestCategoryTypes();
    }

    @Override
    public void requestPayments() {
    }

    @Override
    public void loadListCity(final String countryId) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        // The country id is sent as a string-valued request parameter under "country_id".
        map.put("country_id", countryId);
        ServerTask.getInstance()
                .getLocationService()
                .getListCity(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<CityList>() {
                            @Override
                            public void call(CityList list) {
                                hideLoading();
                                mRequireViewOps.updateCityList(list.cities);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the view only sees loading hidden; its city list is
                                // left as it was.
                                handleLoadCityList();
                            }
                        }
                );
    }

    @Override
    public void loadDistricts(int cityId) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        // The int city id is converted to a string because the parameter map holds only strings.
        map.put("city_id", String.valueOf(cityId));
        ServerTask.getInstance().getLocationService().getListDistrict(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DistrictList>() {
                    @Override
                    public void call(DistrictList list) {
                        hideLoading();
                        mRequireViewOps.updateDistrictList(list.districts);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleListDistrictError();
                    }
                });
    }

    @Override
    public void loadDistrictsByCityName(final String cityName) {
        showLoading();
        Map<String, String> startParams = new HashMap<>();
        // The city list is always requested for country_id 1, whatever the current country
        // selection.
        startParams.put("country_id", String.valueOf(1));
        ServerTask.getInstance()
                .getLocationService()
                .getListCity(startParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<CityList>() {
                            @Override
                            public void call(CityList cityList) {
                                // A response that arrives but reports isSuccess false is handled
                                // like a network error: loading is hidden and nothing is updated.
                                if (cityList.isSuccess()) {
                                    // Loading is hidden before loadDistricts, which shows it again
                                    // for its own request.
                                    hideLoading();
                                    for (AreaItem city : cityList.cities) {
                                        // Matching ignores case, and the first match wins:
                                        // "example city" matches a city named "Example City". If
                                        // no city matches, no district request is made.
                                        if (city.name.toLowerCase().equals(cityName.toLowerCase())) {
                                            loadDistricts(city.id);
                                            break;
                                        }
                                    }
                                    // The city list is sent to the view whether or not a matching
                                    // city was found.
                                    mRequireViewOps.updateCityList(cityList.cities);
                                } else {
                                    handleLoadCityList();
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleLoadCityList();
                            }
                        }
                );
    }

    private void handleListDistrictError() {
        hideLoading();
    }

    private void handleLoadCityList() {
        hideLoading();
    }

    @Override
    public void onValidateSuccess(Venue venue) {
        mRequireViewOps.onValidateSuccess(venue);
    }

    @Override
    public void onVenueTypesResponse(VenueTypesResponse response) {
        mRequireViewOps.onVenueTypesResponse(response);
    }

    @Override
    public void showLoading() {
        mRequireViewOps.showLoading();
    }

    @Override
    public void hideLoading() {
        mRequireViewOps.hideLoading();
    }

    /**
     * Only the Throwable's message reaches the view; the view receives null if the exception has
     * no message.
     */
    @Override
    public void onError(Throwable e) {
        mRequireViewOps.showAPIError(e.getMessage());
    }

    @Override
    public void onUpdateVenueSuccess(Venue venue) {
        // The model already calls hideLoading before this callback, so the view gets hideLoading
        // twice on a successful update and must tolerate repeated calls.
        hideLoading();
        mRequireViewOps.updateVenueSuccess(venue);
    }

    /**
     * This and each remaining field error callback forward straight to the same-named view method
     * with no other work.
     */
    @Override
    public void onCountryError() {
        mRequireViewOps.onCountryError();
    }

    @Override
    public void onCityError() {
        mRequireViewOps.onCityError();
    }

    @Override
    public void onNumberPhoneBusinessError() {
        mRequireViewOps.onNumberPhoneBusinessError();
    }

    @Override
    public void onNameError() {
        mRequireViewOps.onNameError();
    }

    @Override
    public void onStreesError() {
        mRequireViewOps.onStreesError();
    }

    @Override
    public void onNumberPhoneError() {
        mRequireViewOps.onNumberPhoneError();
    }

    @Override
    public void onOpeningHourError() {
        mRequireViewOps.onOpeningHourError();
    }

    @Override
    public void paymentMethodError() {
        mRequireViewOps.paymentMethodError();
    }

    @Override
    public void onDistrictError() {
        mRequireViewOps.onDistrictError();
    }
}
