/*
 * Declares what a map control view calls on its presenter: setting a model, showing venues, videos
 * and the radius, starting location setup, routing, and fetching and drawing directions.
 */
package com.live.streamy.ui.custom.mapcontrol.presenter;

import com.google.android.gms.maps.model.LatLng;
import com.live.streamy.models.mapcontrol.MapControlModel;
import com.live.streamy.ui.custom.mapcontrol.router.IMapControlRouter;
import com.live.streamy.ui.custom.mapcontrol.view.IMapControlViewSetupCallback;

import java.util.List;

public interface IMapControlPresenter {
    void setRadius();
    void setType();
    void setMapControlModel(MapControlModel mapControlModel);
    void showVenues();
    void showVenuesById(int venueId);
    void showVideos();
    void setUpGoogleMapAPI();
    @Deprecated
    LatLng getFirstVenueLocation();
    void preSetupPresenter();
    void setRouter(IMapControlRouter mapControlRouter);
    void processRouter(Object... choice);
    void setSetupCallback(IMapControlViewSetupCallback mMapControlViewSetupCallback);
    void getDirection(LatLng... dest);
    void showDirection(List<LatLng> pathPoint);
}
