/*
 * Holds a page of venues, in a list that starts empty.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LatestVenueList extends AbstractPagingModel implements Serializable {

    public List<Venue> venues = new ArrayList<>();
}
