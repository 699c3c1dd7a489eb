/*
 * Collects venue form values into a Venue subclass and copies its basic fields onto another Venue
 * through updateBasicInfoVenue.
 */
package com.live.streamy.models;

import com.live.streamy.models.network.AreaItem;

import java.util.ArrayList;

public class VenueTemp extends Venue {

    /**
     * Fills the inherited fields through the Venue setters and assigns license_data and
     * license_type directly; district and dress code are not assigned by this constructor.
     */
    public VenueTemp(String name, String address, String city, String state, String country, String phoneNumber, String businessNumber, String openingHours, int categoryId, String subVenue, ArrayList<Integer> paymentIds, String zipCode, AreaItem district, String licenseData, String licenseType) {
        setName(name);
        setAddress(address);
        setCity(city);
        setState(state);
        setCountry(country);
        setPhoneNumber(phoneNumber);
        setBusinessNumber(businessNumber);
        setOpeningHours(openingHours);
        setCategoryId(categoryId);
        setSubVenue(subVenue);
        setZipCode(zipCode);
        setPaymentIds(paymentIds);
        this.license_data = licenseData;
        this.license_type = licenseType;
    }

    public VenueTemp() {
    }

    /**
     * Overwrites venueUpdate's basic fields with this object's values; this object's address is
     * written into venueUpdate's street, not its address. district must be non-null before the
     * call, because district.id is read for district_id, and a null district throws
     * NullPointerException after the earlier fields have already been copied.
     */
    public void updateBasicInfoVenue(Venue venueUpdate) {
        venueUpdate.setStreet(getAddress());
        venueUpdate.setName(getName());
        venueUpdate.setCity(getCity());
        venueUpdate.district = district;
        venueUpdate.district_id = district.id;
        venueUpdate.setState(getState());
        venueUpdate.setCountry(getCountry());
        venueUpdate.setPhoneNumber(getPhoneNumber());
        venueUpdate.setBusinessNumber(getBusinessNumber());
        venueUpdate.setOpeningHours(getOpeningHours());
        venueUpdate.setCategoryId(getCategoryId());
        venueUpdate.setSubVenue(getSubVenue());
        venueUpdate.setZipCode(getZipCode());
        venueUpdate.setPaymentIds(getPaymentIds());
        venueUpdate.setDressCode(getDressCode());
        venueUpdate.license_data = license_data;
        venueUpdate.license_type = license_type;
    }
}
