/*
 * Parsed reply of the Google geocoding endpoint called through GoogleLocationService, with helpers
 * that read only the first result. Each getter returns an empty string when there are no results;
 * the component getters scan that result's address_components and keep the short name of the last
 * component whose types match.
 */
package com.live.streamy.models.network;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapGeoData {

    public List<GoogleMapGeoItem> results = new ArrayList<>();
    public String status;


    public String getCountry(){
        if(results.isEmpty()){
            return "";
        }
        String address = "";
        // The loop never breaks, so if two components carry the country type the later one wins.
        for(GoogleMapAddressItem addressItem: results.get(0).addressComponents){
            if(addressItem.types.contains("country")){
                address = addressItem.shortName;
            }
        }
        return address;
    }

    public String getCity(){
        if(results.isEmpty()){
            return "";
        }
        String address = "";
        for(GoogleMapAddressItem addressItem: results.get(0).addressComponents){
            // Both tags are required: types [locality, political] match, [locality] alone does
            // not.
            if(addressItem.types.contains("political") &&
                    addressItem.types.contains("locality")){
                address = addressItem.shortName;
            }
        }
        return address;
    }

    public String getDistrict(){
        if(results.isEmpty()){
            return "";
        }
        String address = "";
        for(GoogleMapAddressItem addressItem: results.get(0).addressComponents){
            // Same two-tag rule, with administrative_area_level_2 in place of locality.
            if(addressItem.types.contains("political") &&
                    addressItem.types.contains("administrative_area_level_2")){
                address = addressItem.shortName;
            }
        }
        return address;
    }

    public String getAddress(){
        if(results.isEmpty()){
            return "";
        }
        // Null if the result carried no formatted_address.
        return results.get(0).formattedAddress;
    }
}
