/*
 * API response carrying the countries list, initialised empty so a missing key leaves no null.
 */
package com.live.streamy.models.network;

import com.live.streamy.models.AbstractApiModel;

import java.util.ArrayList;
import java.util.List;

public class CountryList extends AbstractApiModel {
    public List<CountryItem> countries = new ArrayList<>();
}
