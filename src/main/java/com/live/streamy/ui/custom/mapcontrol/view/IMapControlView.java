/*
 * Contract a map screen offers its presenter: storing and showing the user's location, showing
 * venue and video markers, and drawing a radius circle. It also exposes the presenter, the
 * location, the map width and the context. Routes take two steps: chooseDirection starts a
 * request, and renderDirection later draws the returned points.
 */
package com.live.streamy.ui.custom.mapcontrol.view;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.live.streamy.ui.custom.mapcontrol.model.MapControlConversion;
import com.live.streamy.ui.custom.mapcontrol.presenter.IMapControlPresenter;

import java.util.List;

public interface IMapControlView {
    void setUpPresenter();
    void setCurrentLocation(LatLng latLng);
    void showCurrentLocation();
    void showVenues(List<MapControlConversion.VenueDetailConversion> data);
    void showVideos(List<MapControlConversion.VideoDetailConversion> data);

    void chooseDirection(LatLng from, LatLng to);
    void renderDirection(List<LatLng> latLngs);
    void drawCircleArea(int distance);
    void showMarkerDetail(String ID);

    IMapControlPresenter getPresenter();
    LatLng getCurrentLocation();
    int getControlMapWidth();
    void moveCameraTo(LatLng top, LatLng right, LatLng left, LatLng bottom);
    Context getRootContext();
}
