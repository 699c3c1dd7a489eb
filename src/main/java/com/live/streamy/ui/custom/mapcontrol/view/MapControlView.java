/*
 * Hosts the Google map as a fragment and acts both as the presenter's view and as the cluster
 * renderer's manager. onCreate builds the presenter and requests the map. Later, onMapReady stores
 * the map, turns on the controls and the location layer, and wires a cluster manager and renderer
 * to camera-idle and marker taps. Methods that draw need onMapReady to have run, because googleMap
 * and clusterManager are null until then. The presenter feeds venue, video and route data back in.
 * Each new route line and each new area circle replaces the one before.
 */
package com.live.streamy.ui.custom.mapcontrol.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.live.streamy.ui.custom.mapcontrol.cluster.IMapControlRendererManager;
import com.live.streamy.ui.custom.mapcontrol.cluster.MapControlClusterItem;
import com.live.streamy.ui.custom.mapcontrol.cluster.MapControlClusteringRenderer;
import com.live.streamy.ui.custom.mapcontrol.model.MapControlConversion;
import com.live.streamy.ui.custom.mapcontrol.presenter.IMapControlPresenter;
import com.live.streamy.ui.custom.mapcontrol.presenter.MapControlPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapControlView extends SupportMapFragment implements IMapControlView,
        IMapControlRendererManager,
        OnMapReadyCallback {

    /**
     * Keys into currentPointsDirection for the two ends of the route last requested.
     */
    private static final String FROM_POINT = "FROM";
    private static final String TO_POINT = "TO";
    private MapControlClusteringRenderer mapControlMarkerRenderer;
    private IMapControlPresenter mapControlPresenter;
    private GoogleMap googleMap;
    private LatLng currentLocation;




    /**
     * The circle now on the map, kept so that drawCircleArea can remove it before adding a new
     * one.
     */
    private Circle currentArea;
    private boolean isCurrentShowingDirection;

    private Map<String, LatLng> currentPointsDirection;
    private PolylineOptions currentLineDirectionOptions;
    /**
     * The route line now drawn, kept so that renderDirection can remove it before drawing the
     * next.
     */
    private Polyline currentPolyLineDirection;

    @Deprecated
    private MapControlConversion conversionModel;

    private ClusterManager<MapControlClusterItem> clusterManager;
    /**
     * Mirrors the items given to clusterManager, so that clearMap can remove them one by one.
     */
    private List<MapControlClusterItem> clusterItems = new ArrayList<>();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpPresenter();
        // The map arrives later in onMapReady, so googleMap and clusterManager stay null until
        // that callback runs.
        getMapAsync(this);
        MapsInitializer.initialize(getContext());
        // Created here so that chooseDirection can read it before any route exists.
        currentPointsDirection = new HashMap<>();
    }

    @Override
    public void setUpPresenter() {
        mapControlPresenter = new MapControlPresenter(this);
    }

    @Override
    public void showCurrentLocation() {
        // Needs both setCurrentLocation and onMapReady to have run first; zoom level 10 is city
        // scale.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 10));

    }

    @Override
    public void showVenues(List<MapControlConversion.VenueDetailConversion> data) {
        // The copy widens the list to the shared interface type, because a List of a subtype is
        // not a List of its supertype. addMarkers then replaces every marker, so venues and videos
        // never show at the same time.
        List<MapControlConversion.IDetailConversion> detailConversionList = new ArrayList<>(data);
        addMarkers(detailConversionList);
    }

    @Override
    public void showVideos(List<MapControlConversion.VideoDetailConversion> data) {
        List<MapControlConversion.IDetailConversion> detailConversionList = new ArrayList<>(data);
        addMarkers(detailConversionList);
    }

    @Override
    public void chooseDirection(LatLng from, LatLng to) {
        // When a complete route is already recorded, a fresh point map is started; the puts below
        // overwrite both keys in any case.
        if (isCurrentShowingDirection) {
            if ((currentPointsDirection.get(FROM_POINT) != null) && (currentPointsDirection.get(TO_POINT) != null)) {
                isCurrentShowingDirection = false;
                currentPointsDirection = new HashMap<>();
            }
        }

        isCurrentShowingDirection = true;
        currentPointsDirection.put(FROM_POINT, from);
        currentPointsDirection.put(TO_POINT, to);
        // The presenter fetches the route; nothing is drawn here.
        mapControlPresenter.getDirection(from, to);
    }

    @Override
    public void renderDirection(List<LatLng> latLngs) {
        // Null until the first route has been drawn.
        if (currentPolyLineDirection != null) {
            currentPolyLineDirection.remove();
        }

        currentLineDirectionOptions = new PolylineOptions();
        currentLineDirectionOptions.addAll(latLngs);
        currentLineDirectionOptions.width(10);
        currentLineDirectionOptions.color(Color.BLUE);
        currentPolyLineDirection = googleMap.addPolyline(currentLineDirectionOptions);
    }

    @Override
    public IMapControlPresenter getPresenter() {
        return mapControlPresenter;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(true);

        // Either permission is enough. The location layer is only skipped when both are denied.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without a location permission the map is left without location layer
        } else {
            googleMap.setMyLocationEnabled(true);
        }

        // The cluster manager and renderer are created only here. The renderer is set before the
        // first cluster call, so it draws every item.
        clusterManager = new ClusterManager<MapControlClusterItem>(getContext(), googleMap);
        mapControlMarkerRenderer = new MapControlClusteringRenderer(getContext(), googleMap, clusterManager);
        clusterManager.setRenderer(mapControlMarkerRenderer);
        mapControlMarkerRenderer.setUpView(this);

        // No items exist yet at this point; addMarkers clusters again after it fills the manager.
        clusterManager.cluster();
        clusterManager.setOnClusterClickListener(mapControlMarkerRenderer);
        clusterManager.setOnClusterItemClickListener(mapControlMarkerRenderer);
        // The cluster manager clusters again when the camera settles, and it routes marker taps to
        // the renderer's click listeners set above.
        googleMap.setOnCameraIdleListener(clusterManager);
        googleMap.setOnMarkerClickListener(clusterManager);
    }


    /**
     * @param radius unit meter
     */
    @Override
    public void drawCircleArea(int radius) {
        if (currentArea != null) {
            currentArea.remove();
        }
        // Centered on currentLocation, which must be set before this call. A radius of 500 draws a
        // circle half a kilometer wide from center to edge.
        CircleOptions areaOptions = new CircleOptions();
        areaOptions.center(currentLocation);
        areaOptions.strokeColor(Color.BLUE);
        areaOptions.strokeWidth(3);
        // An alpha of 85 out of 255 gives a one-third opaque gray fill.
        areaOptions.fillColor(Color.argb(85, 127, 127, 127));
        areaOptions.radius(radius);
        currentArea = googleMap.addCircle(areaOptions);
    }

    @Override
    public void addMarkers(List<MapControlConversion.IDetailConversion> data) {
        if (clusterItems == null)
            return;

        // Without a cluster manager (map not ready) the data is
        // dropped, not queued.
        if (clusterManager == null)
            return;

        // Both lists are emptied first, so each call replaces the previous marker set. An empty
        // data list leaves no items at all.
        clusterItems.clear();
        clusterManager.clearItems();
        for (MapControlConversion.IDetailConversion tmp : data) {
            MapControlClusterItem item = new MapControlClusterItem(tmp);
            clusterItems.add(item);
        }
        clusterManager.addItems(clusterItems);
        clusterManager.cluster();

    }


    @Override
    public void clearMap() {
        // Removes the markers, the route line and the circle from the map. The loop then drops
        // each item from the cluster manager's own item set, which clearing the map does not
        // touch.
        googleMap.clear();
        for (MapControlClusterItem tmp : clusterItems) {
            clusterManager.removeItem(tmp);
        }
        clusterItems.clear();
    }

    @Deprecated
    public MapControlConversion getConversionModel() {
        return conversionModel;
    }

    @Deprecated
    public void setConversionModel(MapControlConversion conversionModel) {
        this.conversionModel = conversionModel;
    }

    public IMapControlPresenter getMapControlePresenter() {
        return mapControlPresenter;
    }

    @Deprecated
    public void directionFromCurrentLocationToVenue() {
        // Goes straight to the presenter, so unlike chooseDirection it records neither end of the
        // route.
        mapControlPresenter.getDirection(currentLocation, mapControlPresenter.getFirstVenueLocation());
    }

    @Override
    public LatLng getCurrentLocation() {
        return currentLocation;
    }

    @Override
    public int getControlMapWidth() {
        // Returns 0 before the view has been measured.
        return getView().getMeasuredWidth();
    }


    @Override
    public void showMarkerDetail(String data) {
        mapControlMarkerRenderer.showMarkerDetail(data);
    }

    @Override
    public Context getRootContext() {
        return getContext();
    }

    @Override
    public void setCurrentLocation(LatLng currentLocation) {
        this.currentLocation = currentLocation;
    }

    @Override
    public void moveCameraTo(LatLng top, LatLng right, LatLng left, LatLng bottom) {

    }
}
