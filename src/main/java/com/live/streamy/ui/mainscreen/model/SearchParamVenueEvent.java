/*
 * Builds query maps for event listing requests. Most methods start from getParamDefault, a fresh
 * map holding page and a page size of 8, and add one filter, so each call returns an independent
 * map. The advanced filter works differently: setParamSearchFilter stores its values in a static
 * map, and getParamFilterAdvance adds paging to that same map and returns it. Those filters
 * therefore persist between calls until they are overwritten or removed. The name filter likewise
 * lives in a static string shared by every instance.
 */
package com.live.streamy.ui.mainscreen.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchParamVenueEvent {
    public static final String STATUS = "status";
    public static final String FEATURE = "feature";
    public static final String DRAFT = "draft";
    public static final String STATUS_LIVE = "live";
    public static final String STATUS_TODAY = "today";
    public static final String STATUS_STREAMING = "streaming";
    public static final String STATUS_CLOSED = "closed";
    public static final String STATUS_PENDING = "to_be_reviewed";
    public static final String STATUS_REJECTED = "rejected";
    public static final String NAME = "name";
    public static final String CITY = "city";
    public static final String TYPE_IDS = "type_ids";
    public static final String VENUE_ID = "organizer_id";
    public static final String COUNTRY = "country";
    public static final String PUBLISHED = "published";
    public static final String DISTRICT_IDS = "district_ids";
    public static final String PER_PAGE = "per_page";
    public static final String PAGE = "page";
    public static final String STATUS_UPCOMING = "upcoming";
    public static final String START_TIME = "start_time";
    public static final String PRICE_MIN = "price_min";
    public static final String PRICE_MAX = "price_max";
    public static final String PRICING = "pricing";

    /**
     * Created on first use by either setParamSearchFilter or getParamFilterAdvance and never
     * cleared afterwards, so keys such as page stay in it between searches.
     */
    private static Map<String, String> paramSearchFilter ;

    /**
     * Static, so a name set through any instance is read by getParamFromName on every instance.
     */
    private static String strName = "";

    private static SearchParamVenueEvent searchParamVenueEvent;

    /**
     * Returns the same shared instance on every call after the first.
     */
    public static SearchParamVenueEvent getInstance() {
        if (searchParamVenueEvent == null) {
            searchParamVenueEvent = new SearchParamVenueEvent();
        }
        return searchParamVenueEvent;
    }
    /**
     * Returns a new map on each call; the methods below add their own filter to it.
     */
    public Map<String, String> getParamDefault(int page) {
        Map<String, String> params = new HashMap<>();
        params.put(PAGE, String.valueOf(page));
        params.put(PER_PAGE, "8");
        return params;
    }
    public Map<String, String> getParamAll(int page) {
        Map<String, String> params = new HashMap<>();
        // Joins three statuses into one comma-separated value, status=upcoming,live,today. It is
        // built without getParamDefault but uses the same paging.
        params.put(SearchParamVenueEvent.STATUS, SearchParamVenueEvent.STATUS_UPCOMING+","+SearchParamVenueEvent.STATUS_LIVE+","+SearchParamVenueEvent.STATUS_TODAY);
        params.put(PAGE, String.valueOf(page));
        params.put(PER_PAGE, "8");
        return params;
    }

    public Map<String, String> getParamBigEvent(int page) {
        Map<String, String> params = getParamDefault(page);
        params.put(SearchParamVenueEvent.FEATURE, String.valueOf(true));
        return params;
    }

    /**
     * Writes page and per_page into the caller's map and returns that same map, so the caller's
     * map is changed and any page or per_page it held is overwritten.
     */
    public Map<String, String> getParamCustom(int page, Map<String, String> mapSearch) {
        mapSearch.putAll(getParamDefault(page));
        return mapSearch;
    }

    public Map<String, String> getParamHot(int page) {
        Map<String, String> params = getParamDefault(page);
        params.put(SearchParamVenueEvent.STATUS, SearchParamVenueEvent.STATUS_UPCOMING);
        return params;
    }
    public Map<String, String> getParamToday(int page) {
        Map<String, String> params = getParamDefault(page);
        params.put(SearchParamVenueEvent.STATUS, SearchParamVenueEvent.STATUS_TODAY);
        return params;
    }

    public Map<String, String> getParamLocation(int page, String city) {
        Map<String, String> params = getParamDefault(page);
        params.put(CITY, city);
        return params;
    }

    public Map<String, String> getParamCountry(int page, String zipCode) {
        Map<String, String> params = getParamDefault(page);
        // The argument is sent under the country key.
        params.put(COUNTRY, zipCode);
        return params;
    }

    public Map<String, String> getParamLiveStreaming(int page) {
        Map<String, String> params = getParamDefault(page);
        params.put(STATUS, STATUS_STREAMING);
        return params;
    }

    /**
     * Unlike getParamLiveStreaming, this sends streaming=true as its own key rather than
     * status=streaming.
     */
    public Map<String, String> getParamBoolLiveStreaming(int page) {
        Map<String, String> params = getParamDefault(page);
        params.put(SearchParamVenueEvent.STATUS_STREAMING, String.valueOf(true));
        return params;
    }

    public Map<String, String> getParamClosed(int page) {
        Map<String, String> params = getParamDefault(page);
        params.put(STATUS, STATUS_CLOSED);
        return params;
    }

    public Map<String, String> getParamFromName(int page) {
        Map<String, String> params = getParamDefault(page);
        params.put(NAME, getValueParamName());
        return params;
    }

    public Map<String, String> getParamFromVenueId(long organizerId, int page) {
        Map<String, String> params = getParamDefault(page);
        params.put(VENUE_ID, String.valueOf(organizerId));
        return params;
    }

    public Map<String, String> getParamPublished(int page) {
        Map<String, String> params = getParamDefault(page);
        params.put(PUBLISHED, Boolean.toString(true));
        return params;
    }

    /**
     * The my-event methods send the status word as a key with the value "true", not as a status
     * value.
     */
    public Map<String, String> getParamMyEventLive(int page) {
        Map<String, String> params = getParamDefault(page);
        params.put(STATUS_LIVE, "true");
        return params;
    }

    public Map<String, String> getParamMyEventClosed(int page) {
        Map<String, String> params = getParamDefault(page);
        params.put(STATUS_CLOSED, "true");
        return params;
    }

    public Map<String, String> getParamMyEventDraft(int page) {
        Map<String, String> params = getParamDefault(page);
        params.put(DRAFT, "true");
        return params;
    }

    public Map<String, String> getParamMyEventPending(int page) {
        Map<String, String> params = getParamDefault(page);
        params.put(STATUS_PENDING, "true");
        return params;
    }

    public Map<String, String> getParamMyEventRejected(int page) {
        Map<String, String> params = getParamDefault(page);
        params.put(STATUS_REJECTED, "true");
        return params;
    }

    public Map<String, String> getParamCategoryIds(int page, String typeIds) {
        Map<String, String> params = getParamDefault(page);
        params.put(TYPE_IDS, typeIds);
        return params;
    }

    public Map<String, String> getParamDraft(int page) {
        Map<String, String> params = getParamDefault(page);
        params.put(DRAFT, Boolean.toString(true));
        return params;
    }

    public void setValueParamName(String strName) {
        SearchParamVenueEvent.strName = strName;
    }

    /**
     * Turns a null or empty stored name into "", so the name key is always present with a non-null
     * value.
     */
    public String getValueParamName() {
        if (TextUtils.isEmpty(strName)) {
            return "";
        }
        return strName;
    }

    /**
     * Overwrites start_time, city, type_ids, district_ids, price_min and price_max on every call,
     * and null strings are stored as null values. Prices are sent in double form, so 10 becomes
     * "10.0".
     */
    public static void setParamSearchFilter(String streamingTime, String city, String typeIds, String districtIds, String status, double priceMin,
                                            double priceMax, boolean isLiveStreaming, Boolean eventPay){
        if (paramSearchFilter==null){
            paramSearchFilter = new HashMap<>();
        }

        paramSearchFilter.put(START_TIME,streamingTime);
        paramSearchFilter.put(CITY,city);
        paramSearchFilter.put(TYPE_IDS,typeIds);
        paramSearchFilter.put(DISTRICT_IDS,districtIds);
        paramSearchFilter.put(PRICE_MIN,String.valueOf(priceMin));
        paramSearchFilter.put(PRICE_MAX,String.valueOf(priceMax));

        // The status value comes from the status and streaming arguments. An empty status without
        // streaming removes the key, and an empty status with streaming gives "streaming".
        // "upcoming" with streaming gives "upcoming,streaming", and "upcoming" without streaming
        // gives "upcoming".
        if (TextUtils.isEmpty(status) && !isLiveStreaming) {
            paramSearchFilter.remove(STATUS);
        }else {
            paramSearchFilter.put(STATUS, isLiveStreaming ? (TextUtils.isEmpty(status) ? STATUS_STREAMING : status + "," + STATUS_STREAMING) : status);
        }

        // A null eventPay removes pricing, while true or false is sent as "true" or "false".
        if (eventPay != null) {
            paramSearchFilter.put(PRICING, String.valueOf(eventPay.toString()));
        }else{
            paramSearchFilter.remove(PRICING);
        }
    }

    public Map<String,String> getParamFilterAdvance(int page){
        if ( paramSearchFilter == null){
            paramSearchFilter = new HashMap<>();
        }
        // Returns the shared map itself, so changes made by the caller stay for later calls; page
        // and per_page replace those from the previous call.
        paramSearchFilter.put(PAGE, String.valueOf(page));
        paramSearchFilter.put(PER_PAGE, "8");
        return paramSearchFilter;
    }
}
