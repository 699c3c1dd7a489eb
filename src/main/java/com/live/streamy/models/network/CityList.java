/*
 * API response holding cities, initialised empty so a missing key leaves no null.
 */
package com.live.streamy.models.network;

import com.live.streamy.models.AbstractApiModel;

import java.util.ArrayList;
import java.util.List;

public class CityList extends AbstractApiModel {
    public List<AreaItem> cities = new ArrayList<>();
}
