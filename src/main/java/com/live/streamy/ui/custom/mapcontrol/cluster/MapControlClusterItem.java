/*
 * Adapts a venue detail item to the clustering library's ClusterItem so it can be placed and
 * grouped on the map. The item must have a non-null location when constructed, because the
 * constructor dereferences it.
 */
package com.live.streamy.ui.custom.mapcontrol.cluster;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.live.streamy.ui.custom.mapcontrol.model.MapControlConversion;

public class MapControlClusterItem implements ClusterItem {
    private MapControlConversion.IDetailConversion mapItem;
    private final LatLng mPosition;

    public MapControlClusterItem(MapControlConversion.IDetailConversion mapItem) {
        mPosition = new LatLng(mapItem.getLocation().latitude, mapItem.getLocation().longitude);
        this.mapItem = mapItem;
    }

    public MapControlConversion.IDetailConversion getMapItem() {
        return mapItem;
    }

    public void setMapItem(MapControlConversion.IDetailConversion mapItem) {
        this.mapItem = mapItem;
    }

    /**
     * Reads the location from the current item, so a later setMapItem moves the reported position.
     */
    @Override
    public LatLng getPosition() {
        return mapItem.getLocation();
    }
}
