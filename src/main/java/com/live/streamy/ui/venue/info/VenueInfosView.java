/*
 * Declares no members, so its instances carry no state or behavior.
 */
package com.live.streamy.ui.venue.info;

public class VenueInfosView {
}
