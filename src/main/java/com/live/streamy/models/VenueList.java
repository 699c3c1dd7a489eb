/*
 * Adds a list of venues to the paging fields of AbstractPagingModel.
 */
package com.live.streamy.models;

import java.util.List;

public class VenueList extends AbstractPagingModel {
    public List<Venue> venues;

}
