/*
 * Validates a venue's basic fields and then either hands back a fresh Venue without a network call
 * (for a VenueTemp) or sends an update request for an existing venue. Every outcome goes back
 * through the RequirePresenterOps callback given to the constructor. Validation always runs first
 * and stops submit at the first empty field. Venue types are fetched separately through a queued
 * Retrofit call whose failures are only logged.
 */
package com.live.streamy.ui.venue.createvenue.info;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.live.streamy.models.MyVenueResponse;
import com.live.streamy.models.Venue;
import com.live.streamy.models.VenueTemp;
import com.live.streamy.models.VenueTypesResponse;
import com.live.streamy.network.RequestGenerator;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.venue.VenueMode;
import com.live.streamy.utility.LogManager;
import com.live.streamy.utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VenueInfoModel implements VenuInfoMVP.ModelOps {
    private static final String TAG = "VenueInfoModel";
    private VenuInfoMVP.RequirePresenterOps mRequirePresenterOps;
    private final VenueMode mVenueMode;

    public VenueInfoModel(VenuInfoMVP.RequirePresenterOps p, VenueMode venueMode) {
        mRequirePresenterOps = p;
        mVenueMode = venueMode;
    }

    /**
     * A VenueTemp and a plain Venue take different paths after validation, and only the plain
     * Venue path touches the server.
     */
    public void submit(Venue venue) {
        // When validation fails, the matching error callback has already fired, so returning here
        // just drops the submit.
        if (!excuteValidateVenue(venue)) {
            return;
        }

        if (venue instanceof VenueTemp) {
            // A new Venue is filled from the temp object through updateBasicInfoVenue, so the
            // presenter receives a plain Venue rather than the VenueTemp itself.
            final Venue mainVenue = new Venue();
            ((VenueTemp) venue).updateBasicInfoVenue(mainVenue);
            mRequirePresenterOps.onValidateSuccess(mainVenue);
        } else {
            requestUpdateVenue(venue);
        }

    }

    private void requestUpdateVenue(Venue venue) {
        // Loading is shown before the request, and both the success and the error handler hide it
        // again.
        mRequirePresenterOps.showLoading();
        final JsonObject connectVenue = RequestGenerator.getConnectVenue(venue);
        ServerTask.getInstance()
                .getServices()
                .updateVenue(connectVenue)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<MyVenueResponse>() {
                            @Override
                            public void call(MyVenueResponse myVenueResponse) {
                                mRequirePresenterOps.hideLoading();
                                // Only the venue field of the response is handed on.
                                mRequirePresenterOps.onUpdateVenueSuccess(myVenueResponse.venue);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mRequirePresenterOps.onError(throwable);
                                mRequirePresenterOps.hideLoading();
                            }
                        }
                );
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each submit fires at most one
     * error callback. For example, a venue with an empty name and an empty phone number reports
     * only onNameError.
     */
    private boolean excuteValidateVenue(Venue venue) {
        if (!validateVenueName(venue.getName())) {
            mRequirePresenterOps.onNameError();
            return false;
        }

        if (!validatePhoneNumber(venue.getPhoneNumber())) {
            mRequirePresenterOps.onNumberPhoneError();
            return false;
        }

        if (!validateCountry(venue.getCountry())) {
            mRequirePresenterOps.onCountryError();
            return false;
        }

        if (!validateCity(venue.getCity())) {
            mRequirePresenterOps.onCityError();
            return false;
        }

        // A district is required only when Utils.isVietnam accepts the country; for any other
        // country a null district passes.
        if (Utils.isVietnam(venue.getCountry()) && venue.district == null) {
            mRequirePresenterOps.onDistrictError();
            return false;
        }

        if (!validateBusinessPhoneNumber(venue.getBusinessNumber())) {
            mRequirePresenterOps.onNumberPhoneBusinessError();
            return false;
        }

        if (!validateStreet(venue.getAddress())) {
            mRequirePresenterOps.onStreesError();
            return false;
        }

        if (!validateOpeningHour(venue.getOpeningHours())) {
            mRequirePresenterOps.onOpeningHourError();
            return false;
        }

        return true;
    }

    @Override
    public void requestCategoryTypes() {
        final Call<VenueTypesResponse> listVenueType = ServerTask.getInstance().getServices().getListVenueType();
        // On Android, Retrofit's enqueue delivers this callback on the main thread. No loading
        // indicator is shown for this request.
        listVenueType.enqueue(new Callback<VenueTypesResponse>() {
            @Override
            public void onResponse(Call<VenueTypesResponse> call, Response<VenueTypesResponse> response) {
                if (response.isSuccessful()) {
                    mRequirePresenterOps.onVenueTypesResponse(response.body());
                } else {
                    // A non-success HTTP status is only logged; the presenter and view are not
                    // told, and onVenueTypesResponse is not called.
                    LogManager.LogE(TAG, "requestCategoryType " + response.code());
                }
            }


            @Override
            public void onFailure(Call<VenueTypesResponse> call, Throwable t) {
                LogManager.LogE(TAG, "requestCategoryType " + t.getMessage());
            }
        });
    }

    /**
     * TextUtils.isEmpty is true for null or zero length, so each of these checks rejects null and
     * "", but accepts whitespace such as " ".
     */
    private boolean validateCountry(String country) {
        return !TextUtils.isEmpty(country);
    }

    private boolean validateVenueName(String venueName) {
        return !TextUtils.isEmpty(venueName);
    }

    private boolean validateStreet(String street) {
        return !TextUtils.isEmpty(street);
    }

    private boolean validateCity(String city) {
        return !TextUtils.isEmpty(city);
    }

    private boolean validatePhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone);
    }

    private boolean validateBusinessPhoneNumber(String businessPhone) {
        return !TextUtils.isEmpty(businessPhone);
    }

    private boolean validateOpeningHour(String openingHour) {
        return !TextUtils.isEmpty(openingHour);
    }
}
