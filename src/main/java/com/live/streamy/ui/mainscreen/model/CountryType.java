/*
 * Maps a lowercased country name to its search-screen layout: whether one input field is shown,
 * and which string resources hint the first and second fields. Lookup goes through
 * getCountryTypeDataByCode.
 */
package com.live.streamy.ui.mainscreen.model;

import com.live.streamy.R;

import java.util.HashMap;
import java.util.Map;

public class CountryType {

    /**
     * Keys are stored lowercased so lookups match whatever case the caller uses; -1 marks entries
     * given no second hint resource.
     */
    private static Map<String, CountryType> countryTypeMap = new HashMap<String, CountryType>() {{
        //The data for country in search screen
        //isSingleField: The search screen just only have one field input
        put("Vietnam".toLowerCase(), new CountryType(false, R.string.cmb_select_city, R.string.cmb_select_district));
        put("Australia".toLowerCase(), new CountryType(true, R.string.enter_street_number_or_zipcode, -1));
        put("USA".toLowerCase(), new CountryType(true, R.string.enter_street_number_or_zipcode, -1));
        put("Thailand".toLowerCase(), new CountryType(true, R.string.cmb_select_city, R.string.cmb_select_area));
        put("Netherlands".toLowerCase(), new CountryType(true, R.string.enter_street_number_or_zipcode, -1));
        put("Germany".toLowerCase(), new CountryType(true, R.string.enter_street_and_city, -1));
        put("France".toLowerCase(), new CountryType(true, R.string.enter_street_and_city, -1));
    }};

    public boolean isSingleField;
    public int firstInputHint;
    public int secondInputHint;

    public CountryType(boolean isSingleField, int firstInputHint, int secondInputHint) {
        this.isSingleField = isSingleField;
        this.firstInputHint = firstInputHint;
        this.secondInputHint = secondInputHint;
    }

    public static CountryType getCountryTypeDataByCode(String code) {
        // A null code throws NullPointerException here, and an unknown name such as "Japan"
        // returns null, so callers must handle null.
        if (countryTypeMap.containsKey(code.toLowerCase())) {
            return countryTypeMap.get(code.toLowerCase());
        } else {
            return null;
        }
    }
}
