/*
 * Contract for putting venue detail markers on the map and removing all of them.
 */
package com.live.streamy.ui.custom.mapcontrol.cluster;

import com.live.streamy.ui.custom.mapcontrol.model.MapControlConversion;

import java.util.List;

/**
 * Defines map renderer manager contract
 */
public interface IMapControlRendererManager {
    void addMarkers(List<MapControlConversion.IDetailConversion> venueItems);
    void clearMap();
}
