/*
 * API response carrying district AreaItems; it is Serializable, and its list starts empty so a
 * missing key yields no null.
 */
package com.live.streamy.models.network;

import com.live.streamy.models.AbstractApiModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DistrictList extends AbstractApiModel implements Serializable {
    public List<AreaItem> districts = new ArrayList<>();
}
