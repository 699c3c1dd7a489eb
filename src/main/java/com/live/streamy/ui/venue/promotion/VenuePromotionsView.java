/*
 * Empty class with no fields or methods, so it adds no behavior.
 */
package com.live.streamy.ui.venue.promotion;

public class VenuePromotionsView {
}
