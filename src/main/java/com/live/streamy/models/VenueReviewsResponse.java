/*
 * A Serializable page of VenueReview entries, built on AbstractPagingModel.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class VenueReviewsResponse extends AbstractPagingModel implements Serializable {

    public List<VenueReview> reviews;

}
