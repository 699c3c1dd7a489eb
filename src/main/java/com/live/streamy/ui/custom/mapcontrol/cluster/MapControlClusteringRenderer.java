/*
 * Draws venue markers and clusters on a Google map and handles clicks on them. As items render,
 * their detail data is stored by id in a map shared with the info-window adapter, and each
 * marker's id is written into its snippet so the adapter can find that data. Rendered markers and
 * clusters are recorded so clicks can locate them, open or close info windows and track the
 * current selection. A venue can be flagged with showMarkerDetail before rendering, and its window
 * opens when its marker appears. setUpView must be called before any click, since click handling
 * goes through the map control view.
 */
package com.live.streamy.ui.custom.mapcontrol.cluster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.live.streamy.R;
import com.live.streamy.ui.custom.mapcontrol.model.MapControlConversion;
import com.live.streamy.ui.custom.mapcontrol.view.IMapControlView;

import java.util.HashMap;
import java.util.Map;

public class MapControlClusteringRenderer extends DefaultClusterRenderer<MapControlClusterItem> implements 
        IMapControlClusteringRenderer,
        ClusterManager.OnClusterItemClickListener<MapControlClusterItem>,
        ClusterManager.OnClusterClickListener<MapControlClusterItem>,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener
       {
    /**
     * Minimum zoom after an item click: at zoom 12 the camera moves to 15, and at zoom 17 it stays
     * at 17.
     */
    public static final int DEFAULT_ZOOM_FACTOR = 15;
    private final IconGenerator clusterIconGenerator;
    private IMapControlView mapControlView ;
    private final LayoutInflater layoutInflater;
    private final View clusterView;
    private Map<Cluster<MapControlClusterItem>, Marker> clusterMarkerMap = new HashMap<>();
    private Cluster<MapControlClusterItem> oldSelectedCluster;
    private Marker oldSelectedMarker;
    private Map<String, Marker> markersMap = new HashMap<>();
    private Map<String, MapControlConversion.IDetailConversion> markerData = new HashMap<>();
    /**
     * Venue id whose info window should open once its marker renders; it is cleared after that one
     * use.
     */
    private String needDispayInfoID;
    private GoogleMap googleMap;
    private MapControlMarkerInfoWindowAdapter mapControlMarkerInfoWindowAdapter;

    /**
     * Registers the adapter and this object as the map's marker and info-window click listeners,
     * which replaces any such listeners set on the map earlier.
     */
    public MapControlClusteringRenderer(Context context, GoogleMap map, ClusterManager<MapControlClusterItem> clusterManager) {
        super(context, map, clusterManager);
        this.googleMap = map;
        clusterIconGenerator = new IconGenerator(context);
        clusterIconGenerator.setBackground(new ColorDrawable(Color.TRANSPARENT));
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        clusterView = layoutInflater.inflate(R.layout.cluster_marker, null);
        clusterIconGenerator.setContentView(clusterView);

        mapControlMarkerInfoWindowAdapter = new MapControlMarkerInfoWindowAdapter(context);        
        map.setInfoWindowAdapter(mapControlMarkerInfoWindowAdapter);
        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);
    }
    @Override
    protected void onBeforeClusterItemRendered(MapControlClusterItem item, MarkerOptions markerOptions) {
        // Entries are keyed by the id string and accumulate here; the adapter holds this same map
        // instance.
        markerData.put(item.getMapItem().getId().toString(), item.getMapItem());
        mapControlMarkerInfoWindowAdapter.setMarkerData(markerData);
        super.onBeforeClusterItemRendered(item, markerOptions);
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<MapControlClusterItem> cluster, MarkerOptions markerOptions) {
        // Clusters use the single-marker drawable instead of a count icon.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_single_marker));
        super.onBeforeClusterRendered(cluster, markerOptions);
    }

    @Override
    protected void onClusterRendered(Cluster<MapControlClusterItem> cluster, Marker marker) {
        super.onClusterRendered(cluster, marker);
        clusterMarkerMap.put(cluster, marker);
        // A fresh render drops the tracked cluster selection, so the next cluster click starts as
        // a first selection.
        oldSelectedCluster = null ;
    }

    @Override
    protected void onClusterItemRendered(MapControlClusterItem clusterItem, Marker marker) {
        super.onClusterItemRendered(clusterItem, marker);
        // Recording the marker by id lets a click on the item find its marker later.
        markersMap.put(clusterItem.getMapItem().getId().toString(), marker);
        oldSelectedMarker = null ;

        if (needDispayInfoID != null
                && !needDispayInfoID.isEmpty()
                && clusterItem.getMapItem().getId().toString().equals(needDispayInfoID)) {
            setMarkerSelected(marker, true, needDispayInfoID);
            needDispayInfoID = null ;
        }
    }

    @Override
    public void setUpView(IMapControlView mapControlView) {
        this.mapControlView = mapControlView;
    }

    @Override
    public boolean onClusterItemClick(MapControlClusterItem clusterItem) {
        // Requires the item to have been rendered; without a recorded marker this lookup yields
        // null and reading its position fails.
        Marker correspondMarker = markersMap.get(clusterItem.getMapItem().getId().toString());
        LatLng positionToMove = correspondMarker.getPosition();
        float currentZoom = googleMap.getCameraPosition().zoom;
        if (currentZoom < DEFAULT_ZOOM_FACTOR) {
            currentZoom = DEFAULT_ZOOM_FACTOR;
        }
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(positionToMove, currentZoom));
        setMarkerSelected(correspondMarker, true, clusterItem.getMapItem().getId().toString());
        // Asks the presenter for a route from the user's current location to the clicked venue;
        // returning true consumes the click.
        mapControlView.getPresenter().getDirection(mapControlView.getCurrentLocation(), clusterItem.getPosition());
        return true;
    }

    @Override
    public boolean onClusterClick(Cluster<MapControlClusterItem> cluster) {
        // Clicking the selected cluster again closes its window and clears the selection; clicking
        // another cluster closes the old window first and then selects the new one.
        if (null != oldSelectedCluster) {
            setClusterSelected(oldSelectedCluster, false);
            if (cluster.equals(oldSelectedCluster)) {
                oldSelectedCluster = null;
                return true;
            }
        }
        oldSelectedCluster = cluster;
        setClusterSelected(cluster, true);
        return true;
    }

    /**
     * The venue id is passed as the snippet and becomes the adapter's lookup key; showInfoWindow
     * reads oldSelectedMarker before it is reassigned, so the previous window closes.
     */
    private void setMarkerSelected(Marker marker, boolean isSelected, String markerSnippet) {
        if (isSelected) {
            showInfoWindow(marker, markerSnippet);
        } else {
            hideInfoWindow(marker);
        }
        oldSelectedMarker = marker ;
    }

    private void showInfoWindow(Marker markerToShow, String snippet) {
        if (null == markerToShow) {
            return;
        }
        if (oldSelectedMarker != null) {
            oldSelectedMarker.hideInfoWindow();
        }
        // Width is handed over before showing, since the map asks the adapter for the contents
        // during showInfoWindow.
        mapControlMarkerInfoWindowAdapter.setViewWidth(mapControlView.getControlMapWidth());
        if (snippet != null) {
            markerToShow.setSnippet(snippet);
        }
        markerToShow.showInfoWindow();
    }

    private void hideInfoWindow(Marker markerToShow) {
        if (null == markerToShow) {
            return;
        }
        markerToShow.hideInfoWindow();
    }

    private void setClusterSelected(Cluster<MapControlClusterItem> cluster, boolean isSelected) {
        Marker markerToShow = clusterMarkerMap.get(cluster);
        // Read before oldSelectedCluster is overwritten at the end; a null selection finds no
        // marker, so nothing is hidden.
        Marker oldMarker = clusterMarkerMap.get(oldSelectedCluster);
        if (isSelected) {
            if (null != oldMarker) {
                oldMarker.hideInfoWindow();
            }
            showInfoWindow(markerToShow, null);
        } else {
            hideInfoWindow(markerToShow);
        }
        oldSelectedCluster = cluster;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Any info-window click, whatever marker it belongs to, routes through the presenter with
        // no argument.
        mapControlView.getPresenter().processRouter(null);
    }

    /**
     * Only takes effect when the matching item renders next; an id that is already on screen does
     * not open a window here.
     */
    public void showMarkerDetail(String venueId) {
        needDispayInfoID = venueId ;
    }


       @Override
       public boolean onMarkerClick(Marker marker) {
           // Returning false leaves the map's default marker handling in place.
           return false;
       }
   }
