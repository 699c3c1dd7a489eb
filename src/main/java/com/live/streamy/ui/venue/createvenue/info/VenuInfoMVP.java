/*
 * Contracts for the venue basic-info screen, split into model, presenter and view. The view calls
 * PresenterOps. The presenter passes submits and venue-type requests to ModelOps. The model
 * reports validation failures, loading state and API results through RequirePresenterOps, and the
 * presenter relays them to the view through RequireViewOps. Each checked field has its own error
 * callback, so the view can mark the exact input that failed.
 */
package com.live.streamy.ui.venue.createvenue.info;

import com.live.streamy.models.PaymentMethod;
import com.live.streamy.models.Venue;
import com.live.streamy.models.VenueTypesResponse;
import com.live.streamy.models.network.AreaItem;

import java.util.List;

public interface VenuInfoMVP {
    /**
     * Implemented by the model. It covers only the two operations the presenter delegates; city,
     * district and payment requests are not part of it.
     */
    interface ModelOps {
        void submit(Venue venue);
        void requestCategoryTypes();
    }

    interface PresenterOps {
        void requestCategoryTypes();
        void submit(Venue venue);
        void requestPayments();
        void loadListCity(final String countryId);
        void loadDistricts(int cityId);
        void loadDistrictsByCityName(String name);
    }

    /**
     * Callbacks the model invokes. VenueInfoPresenter implements both this and PresenterOps, so
     * the model sees only this narrower view of it.
     */
    interface RequirePresenterOps {
        void onValidateSuccess(Venue venue);
        void onVenueTypesResponse(VenueTypesResponse response);
        void showLoading();
        void hideLoading();
        void onError(Throwable e);
        void onUpdateVenueSuccess(Venue venue);
        void onCountryError();
        void onCityError();
        void onNumberPhoneBusinessError();
        void onNameError();
        void onStreesError();
        void onNumberPhoneError();
        void onOpeningHourError();
        void paymentMethodError();
        void onDistrictError();
    }

    /**
     * Calls the presenter makes on the view. Errors arrive here as message text, not as the
     * Throwable the model reported.
     */
    interface RequireViewOps {
        void showAPIError(String message);
        void onValidateSuccess(Venue venue);
        void onVenueTypesResponse(VenueTypesResponse response);
        void showLoading();
        void hideLoading();
        void updateVenueSuccess(Venue venue);
        void onCityError();
        void onCountryError();
        void onNameError();
        void onStreesError();
        void onNumberPhoneError();
        void onNumberPhoneBusinessError();
        void onOpeningHourError();
        void updatePaymentMethods(List<PaymentMethod> methods);
        void paymentMethodError();
        void updateCityList(List<AreaItem> continents);
        void updateDistrictList(List<AreaItem> districts);
        void onDistrictError();
    }
}
