/*
 * Holds no state and no behavior, and has only a public no-argument constructor.
 */
package com.live.streamy.ui.venue.info;

public class VenueInfosPresenter {

    public VenueInfosPresenter() {
    }
}
