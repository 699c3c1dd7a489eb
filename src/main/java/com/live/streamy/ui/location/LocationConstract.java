/*
 * Pairs a location view with the presenter that loads its data. The view shows and hides a loading
 * state and receives lists of cities or countries, or a failure message for each kind of load. The
 * presenter starts those loads.
 */
package com.live.streamy.ui.location;

import com.live.streamy.models.network.AreaItem;
import com.live.streamy.models.network.CountryItem;

import java.util.List;

public interface LocationConstract {
    interface View {

        void showLoading();

        void hideLoading();

        void onLoadCitiesSuccess(List<AreaItem> cities);

        void onLoadCountriesSuccess(List<CountryItem> countries);

        void onLoadLocationFailed(String message);

        void onLoadCitiesFailed(String message);

        void onLoadCountryFailed(String message);

    }

    interface Presenter {
        void getLocationList();

        void getCountryList();

        /**
         * LocationPresenter sends this value to the server as the "country_id" parameter.
         */
        void getCityList(String countryCode);
    }


}
