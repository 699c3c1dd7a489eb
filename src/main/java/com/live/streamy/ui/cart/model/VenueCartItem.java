/*
 * Maps a venue entry to the ORMLite table venueCartItem, with a generated id, a venue id, a name
 * and an image.
 */
package com.live.streamy.ui.cart.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "venueCartItem")
public class VenueCartItem {
    public static final String VENUE_ID = "venue_id";


    @DatabaseField(columnName = "id", generatedId = true)
    public int id;

    @DatabaseField(columnName = VENUE_ID)
    public String venueId;

    @DatabaseField
    public String venueName;

    @DatabaseField
    public String venueImage;

    /**
     * ORMLite requires a no-argument constructor; this one fills fixed sample values: venue id
     * "1", name "test" and an image URL.
     */
    public VenueCartItem() {
        this.venueId = "1";
        this.venueName = "test";
        this.venueImage = "http://cps-static.rovicorp.com/3/JPG_500/MI0000/094/MI0000094915.jpg";
    }

    /**
     * Sets only the name and image; venueId stays null.
     */
    public VenueCartItem(String venueName, String venueImage) {
        this.venueName = venueName;
        this.venueImage = venueImage;
    }

}
