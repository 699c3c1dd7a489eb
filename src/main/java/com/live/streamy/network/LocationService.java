/*
 * Retrofit declaration of the country, city and district list endpoints, answered as CountryList,
 * CityList or DistrictList. The city, big-city and district calls send whatever query map the
 * caller builds. COUNTRY_ID and CITY_ID are key strings callers can use in those maps.
 */
package com.live.streamy.network;

import com.live.streamy.models.network.CityList;
import com.live.streamy.models.network.CountryList;
import com.live.streamy.models.network.DistrictList;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface LocationService {

    String GET_COUNTRIES = "api/v3/countries";

    String COUNTRY_ID = "country_id";

    String GET_CITIES = "api/v3/cities";

    String GET_BIG_CITIES = "api/v3/cities/big_cities";

    String CITY_ID = "city_id";

    String GET_DISTRICT = "api/v3/districts";

    /**
     * Sends no parameters, so it returns whatever full country list the server gives.
     */
    @GET("/" + GET_COUNTRIES)
    Observable<CountryList> getListCountry();

    @GET("/" + GET_CITIES)
    Observable<CityList> getListCity(@QueryMap Map<String, String> params);

    @GET("/" + GET_BIG_CITIES)
    Observable<CityList> getListBigCity(@QueryMap Map<String, String> params);

    @GET("/" + GET_DISTRICT)
    Observable<DistrictList> getListDistrict(@QueryMap Map<String, String> params);


}
