// Stand-in for the Google Maps SDK's GoogleMap (not served here): draws no map tiles, but holds
// what the app adds (markers, circles, polylines), keeps the camera position it was moved to, and
// hands marker and info-window taps to the listeners the app set. Tests simulate taps with
// performMarkerClick and performInfoWindowClick, and read the overlays back with getMarkers,
// getCircles and getPolylines.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    /** Builds the view of a marker's info window. */
    public interface InfoWindowAdapter {
        /** A whole window for the marker, or null to use the default frame around getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The contents of the default frame, or null for the default title and snippet. */
        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        /** Returns true when the tap is consumed; false lets the map centre on the marker and open its window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    /** The camera a new map starts with: looking at 0,0 from zoom level 2. */
    private static final float DEFAULT_ZOOM = 2f;

    private final MapView mapView;
    private final UiSettings uiSettings;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    private CameraPosition cameraPosition =
            CameraPosition.fromLatLngZoom(new LatLng(0, 0), DEFAULT_ZOOM);
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    private MapStyleOptions mapStyle;
    private boolean myLocationEnabled;
    private Marker infoWindowMarker;
    private View infoWindowView;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
        this.uiSettings = new UiSettings(this);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        synchronized (markers) {
            markers.add(marker);
        }
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        synchronized (circles) {
            circles.add(circle);
        }
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        synchronized (polylines) {
            polylines.add(polyline);
        }
        return polyline;
    }

    /** Removes every marker, circle and polyline. Removing one of them again later does nothing. */
    public void clear() {
        List<Object> all = new ArrayList<>();
        synchronized (markers) {
            all.addAll(markers);
        }
        synchronized (circles) {
            all.addAll(circles);
        }
        synchronized (polylines) {
            all.addAll(polylines);
        }
        for (Object overlay : all) {
            if (overlay instanceof Marker) {
                ((Marker) overlay).remove();
            } else if (overlay instanceof Circle) {
                ((Circle) overlay).remove();
            } else {
                ((Polyline) overlay).remove();
            }
        }
    }

    /**
     * Moves the camera at once (there is no animation here); the camera-idle listener is called
     * afterwards on the main looper, as when a real animation ends.
     */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraIdleListener != null) {
                    onCameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Uses the map view's size once laid out, and the screen size before that. */
    public Projection getProjection() {
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        int width = mapView.getWidth() > 0 ? mapView.getWidth() : metrics.widthPixels;
        int height = mapView.getHeight() > 0 ? mapView.getHeight() : metrics.heightPixels;
        return new Projection(cameraPosition, Math.max(width, 1), Math.max(height, 1), metrics.density);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Returns false when the style is not a JSON array; null resets the style. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException | RuntimeException e) {
                return false;
            }
        }
        mapStyle = style;
        return true;
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    /**
     * Turning the location layer on needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION.
     *
     * @throws SecurityException if neither permission is granted
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled) {
            Context context = mapView.getContext();
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION "
                        + "or ACCESS_COARSE_LOCATION");
            }
        }
        myLocationEnabled = enabled;
        updateControls();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    // ---- Reading the map back, and simulating taps (for tests) ----

    /** The markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        synchronized (markers) {
            return new ArrayList<>(markers);
        }
    }

    public List<Circle> getCircles() {
        synchronized (circles) {
            return new ArrayList<>(circles);
        }
    }

    public List<Polyline> getPolylines() {
        synchronized (polylines) {
            return new ArrayList<>(polylines);
        }
    }

    /**
     * Taps a marker: the marker-click listener gets it first; unless it returns true, the map
     * centres on the marker and opens its info window. Returns whether the listener consumed it.
     */
    public boolean performMarkerClick(Marker marker) {
        if (marker.isRemoved() || !marker.isVisible()) {
            return false;
        }
        boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumed) {
            animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            marker.showInfoWindow();
        }
        return consumed;
    }

    /** Taps a marker's info window: the info-window-click listener gets it. */
    public void performInfoWindowClick(Marker marker) {
        if (onInfoWindowClickListener != null && marker != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** The marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** The view of the open info window, or null. */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    // ---- Called by the overlays ----

    /**
     * Opens the marker's info window (closing any other), built by the InfoWindowAdapter: its
     * getInfoWindow, else its getInfoContents, else the marker's title and snippet. A marker
     * without a title and without an adapter view gets no window.
     */
    public void showInfoWindow(Marker marker) {
        if (marker.isRemoved()) {
            return;
        }
        if (infoWindowMarker != null && infoWindowMarker != marker) {
            hideInfoWindow(infoWindowMarker);
        }
        View view = null;
        boolean framed = true;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view != null) {
                framed = false;
            } else {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            if (marker.getTitle() == null) {
                hideInfoWindow(marker);
                return;
            }
            TextView text = new TextView(mapView.getContext());
            text.setText(marker.getSnippet() == null
                    ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            view = text;
        }
        infoWindowMarker = marker;
        infoWindowView = view;
        mapView.showInfoWindowView(view, framed);
    }

    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == infoWindowMarker) {
            infoWindowMarker = null;
            infoWindowView = null;
            mapView.hideInfoWindowView();
        }
    }

    /** Drops a removed marker, circle or polyline from the map's lists. */
    public void removeOverlay(Object overlay) {
        if (overlay instanceof Marker) {
            synchronized (markers) {
                markers.remove(overlay);
            }
        } else if (overlay instanceof Circle) {
            synchronized (circles) {
                circles.remove(overlay);
            }
        } else if (overlay instanceof Polyline) {
            synchronized (polylines) {
                polylines.remove(overlay);
            }
        }
    }

    void updateControls() {
        mapView.setMyLocationButtonShown(myLocationEnabled && uiSettings.isMyLocationButtonEnabled());
    }
}
