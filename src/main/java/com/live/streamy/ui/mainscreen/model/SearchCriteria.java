/*
 * Holds the venue search criteria in one process-wide instance and turns them into query maps for
 * the server. buildQueryMap uses coordinates, radius, a single district and a type id list.
 * buildQuerySearchVenueAdv instead uses pre-joined district and category strings and sends no
 * coordinates. Both fill in a default country, write it back to the field, and log the finished
 * map.
 */
package com.live.streamy.ui.mainscreen.model;

import android.text.TextUtils;
import android.util.Log;

import com.live.streamy.BuildConfig;
import com.live.streamy.utility.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCriteria {
    public static final String NAME = "name";
    public static final String RADIUS = "radius";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String COUNTRY_CODE = "country";
    public static final String TYPEIDS = "type_ids";
    public static final String DISTRICT_ID ="district_id";
    public static final String DISTRICT_IDS ="district_ids";
    public static final String SEARCH_ADDRESS = "address";

    public String keyword;
    public Float longtitude;
    public Float latitude;
    public Float radius;
    public String countryCode;
    public List<String> typeIds = new ArrayList<>();
    public int districtId;
    public String districtIDs;
    public String categorytIDs;
    public String address;
    /**
     * The default page size comes from the build configuration; page starts at 1 and is sent as
     * is, so callers must advance it for later pages.
     */
    public int perPage = BuildConfig.DEFAULT_VENUE_SEARCH_NUMBER;
    public int page = 1;

    private SearchCriteria() {
    }

    private static SearchCriteria searchCriteria;

    /**
     * Lazily creates the one instance, so field changes made by any caller are seen by every other
     * caller.
     */
    public static SearchCriteria getInstance() {
        if (searchCriteria == null) {
            searchCriteria = new SearchCriteria();
        }
        return searchCriteria;
    }

    public Map<String, String> buildQuerySearchVenueAdv() {
        Map<String, String> queryMap = new HashMap<>();
        if (!TextUtils.isEmpty(countryCode)) {
            queryMap.put(COUNTRY_CODE, countryCode);
        } else {
            // The default is stored back into countryCode, so it persists into later calls and
            // into buildQueryMap too.
            countryCode = "UAE";
            queryMap.put(COUNTRY_CODE, countryCode);
        }
        if (!TextUtils.isEmpty(address)) {
            queryMap.put(SEARCH_ADDRESS, address);
        }

        if (!TextUtils.isEmpty(keyword)) {
            queryMap.put(NAME, keyword);
        }
        if (!TextUtils.isEmpty(districtIDs)) {
            queryMap.put(DISTRICT_IDS, String.valueOf(districtIDs));
        }
        if (!TextUtils.isEmpty(categorytIDs)) {
            queryMap.put(TYPEIDS, String.valueOf(categorytIDs));
        }

        // per_page and page are always sent, even when no other filter is set.
        queryMap.put("per_page", Integer.toString(perPage));
        queryMap.put("page", Integer.toString(page));

        Log.d("Streamy_Header", "------------- Header Start ------------");
        Log.d("Streamy_Header", queryMap.toString());
        Log.d("Streamy_Header", "------------- Header End ------------");

        return queryMap;
    }

    public Map<String, String> buildQueryMap() {
        Map<String, String> queryMap = new HashMap<>();
        if (!TextUtils.isEmpty(countryCode)) {
            queryMap.put(COUNTRY_CODE, countryCode);
        } else {
            countryCode = "UAE";
            queryMap.put(COUNTRY_CODE, countryCode);
        }
        // Location precedence: an address wins. Otherwise the field coordinates are used when both
        // are set, then the stored coordinates when the Prefs latitude is not -1, and finally the
        // address "ABU DHABI". A latitude set without longtitude falls through to the stored
        // values.
        if (!TextUtils.isEmpty(address)) {
            queryMap.put(SEARCH_ADDRESS, address);
        }else{
            if (latitude != null && longtitude != null) {
                queryMap.put(LATITUDE, latitude.toString());
                queryMap.put(LONGITUDE, longtitude.toString());
            } else if(Prefs.getLatitude() != -1){
                queryMap.put(LATITUDE, Float.toString(Prefs.getLatitude()));
                queryMap.put(LONGITUDE, Float.toString(Prefs.getLongtitude()));
            }else{
                queryMap.put(SEARCH_ADDRESS, "ABU DHABI");
            }
        }

        if (radius != null) {
            queryMap.put(RADIUS, radius.toString());
        }
        if (!TextUtils.isEmpty( keyword)) {
            queryMap.put(NAME, keyword);
        }
        // A zero or negative districtId sends no district filter.
        if (districtId > 0) {
            queryMap.put(DISTRICT_ID, String.valueOf(districtId));
        }
        if (typeIds != null && typeIds.size() > 0) {
            // For typeIds ["3","7"] this sends type_ids=3,7; an empty list sends nothing.
            queryMap.put(TYPEIDS, TextUtils.join(",", typeIds));
        }

        queryMap.put("per_page", Integer.toString(perPage));
        queryMap.put("page", Integer.toString(page));

        Log.d("Streamy_Header", "------------- Header Start ------------");
        Log.d("Streamy_Header", queryMap.toString());
        Log.d("Streamy_Header", "------------- Header End ------------");

        return queryMap;
    }
}
