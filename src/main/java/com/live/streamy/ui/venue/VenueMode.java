/*
 * Two constants, CONNECT_VENUE and EDIT_VENUE, with no fields or behaviour.
 */
package com.live.streamy.ui.venue;

public enum VenueMode{
    CONNECT_VENUE, EDIT_VENUE
}
