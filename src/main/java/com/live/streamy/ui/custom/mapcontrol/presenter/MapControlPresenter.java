/*
 * Drives a map control view. It holds the map data converted from a MapControlModel, pushes
 * venues, videos, the radius circle and routes to the view, and tracks the user's position through
 * Google Play services location. preSetupPresenter builds and connects a GoogleApiClient; once it
 * connects, a high-accuracy location request starts. Each location fix updates the view's current
 * location and, once a model is set, redraws the circle. The first fix posts showCurrentLocation
 * and the setup callback to the main thread, so setMapControlModel and setSetupCallback are
 * expected to run before then.
 */
package com.live.streamy.ui.custom.mapcontrol.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import com.annimon.stream.Stream;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.live.streamy.models.mapcontrol.MapControlModel;
import com.live.streamy.ui.custom.mapcontrol.model.MapControlConversion;
import com.live.streamy.ui.custom.mapcontrol.router.IMapControlRouter;
import com.live.streamy.ui.custom.mapcontrol.util.MapDirectionAsync;
import com.live.streamy.ui.custom.mapcontrol.view.IMapControlView;
import com.live.streamy.ui.custom.mapcontrol.view.IMapControlViewSetupCallback;

import java.util.List;

/**
 * A map control presenter
 */
public class MapControlPresenter implements IMapControlPresenter {

    private boolean isFirstLoad = false;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    private IMapControlView mapControlView;
    private MapControlConversion mapControlConversion;
    private LocationListener locationListener;
    private IMapControlViewSetupCallback mapControlViewSetupCallback;
    /**
     * Bound to the main looper, so location callbacks use it to run view updates on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced by each getDirection call.
     */
    private MapDirectionAsync mapDirectionAsync;
    private IMapControlRouter mapControlRouter;

    public MapControlPresenter(IMapControlView mapControlView) {
        this.mapControlView = mapControlView;
    }

    public void showDirection(List<LatLng> pathPoint) {
        mapControlView.renderDirection(pathPoint);
    }

    /**
     * Starts a new MapDirectionAsync on every call, giving it this presenter and all destinations
     * at once.
     */
    public void getDirection(LatLng... dest) {
        mapDirectionAsync = new MapDirectionAsync(this);
        mapDirectionAsync.execute(dest);
    }

    /**
     * Does nothing until setMapControlModel has run.
     */
    public void setRadius() {
        if (mapControlConversion != null) {
            mapControlView.drawCircleArea(mapControlConversion.getAreaRadius());
        }
    }

    public void setType() {

    }

    /**
     * Always builds a fresh conversion; a null model still yields an instance with empty lists and
     * a null base location.
     */
    public void setMapControlModel(MapControlModel mapControlModel ) {
        mapControlConversion = new MapControlConversion(mapControlModel);
    }

    public void showVenues() {
        if (mapControlConversion != null) {
            mapControlView.showVenues(mapControlConversion.getVenueDetailConversions());
        }
    }

    /**
     * Shows every venue first. For each venue whose id equals venueId, it posts to the main thread
     * a route request from the view's current location and opens that marker's detail, keyed by
     * the id as a string. The return ends only that lambda call, so the scan continues and each
     * duplicate id posts again. The conversion is read without a null check, so a model must be
     * set first.
     */
    public void showVenuesById(final int venueId) {
        final List<MapControlConversion.VenueDetailConversion> venueDetailConversions = mapControlConversion.getVenueDetailConversions();
        mapControlView.showVenues(venueDetailConversions);
        Stream.of(venueDetailConversions)
                .forEach(conversion -> {
                    if (conversion.getId().equals(venueId)) {
                        mHandler.post(() -> {
                            mapControlView.chooseDirection(mapControlView.getCurrentLocation(), conversion.getLocation());
                            mapControlView.showMarkerDetail(String.valueOf(venueId));
                        });
                        return;
                    }
                });

    }

    public void showVideos() {
        // Like showVenuesById, this reads the conversion without a null check, so a model must be
        // set first.
        mapControlView.showVideos(mapControlConversion.getVideoDetailConversions());
    }

    /**
     * Return the first location of the venue list
     */
    public LatLng getFirstVenueLocation() {
        // Throws if no model was set or if the venue list is empty.
        return mapControlConversion.getVenueDetailConversions().get(0).getLocation();
    }

    public void preSetupPresenter() {
        // Needs the view's context, so the view must already have one; calling this again replaces
        // the client.
        initGoogleApiClient(mapControlView.getRootContext());
    }

    public void setRouter(IMapControlRouter mapControlRouter) {
        this.mapControlRouter = mapControlRouter;
    }

    public void processRouter(Object... choice) {
        mapControlRouter.navigateToView(choice);
    }

    /**
     * @param mapControlViewSetupCallback Receive this callback to mark the presenter side had been done
     */
    public void setSetupCallback(IMapControlViewSetupCallback mapControlViewSetupCallback) {
        this.mapControlViewSetupCallback = mapControlViewSetupCallback;
    }

    public void setUpGoogleMapAPI() {
    }

    /**
     * Handle when google api client connect or is suspended
     * This method defines two callback events of google api client
     * @param context
     */
    private void initGoogleApiClient(Context context) {
        // Disconnects the client from an earlier call before building a new one, so repeated setup
        // leaves a single client.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        // The location request is built only after the connection succeeds,
                        // because requestLocationUpdates needs a connected client.
                        locationRequest = LocationRequest.create();
                        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                        //lenh set nay se cho lang nghe moi giay
                        locationRequest.setInterval(1000);
                        setLocationListener();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                    }
                }).build();
        // connect returns at once; nothing location-related runs until onConnected fires.
        googleApiClient.connect();
    }

    /**
     * Handle events when user location change
     */
    private void setLocationListener() {
        // The listener is created before the permission check, so it exists even when updates are
        // never requested.
        setUpLocationListener();
        // If neither fine nor coarse location permission is granted, this returns without
        // requesting updates or asking for permission, so no fix and no post-setup callback
        // follow.
        if (ActivityCompat.checkSelfPermission(mapControlView.getRootContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mapControlView.getRootContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Updates are requested only on a connected client; otherwise nothing is requested.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, locationListener);
        }
    }

    /**
     * Set a location listener on map
     * In this method contain the callback for post setup phase
     */
    private void setUpLocationListener() {
        // Runs on every fix. It sets the view's location first, then, if a model is set, draws the
        // circle with the model radius; for example, a radius of 250 is drawn as 250.
        locationListener = location -> {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            mapControlView.setCurrentLocation(new LatLng(lat, lon));
            if(mapControlConversion != null) {
                // A fix sets the radius to 100 only when the model gave none.
                if (mapControlConversion.getAreaRadius() == 0) {
                    mapControlConversion.setAreaRadius(100);
                }
                mapControlView.drawCircleArea(mapControlConversion.getAreaRadius());
            }

            // The flag is per presenter, so only its first fix runs showCurrentLocation and
            // doPostSetUp.
            if (!isFirstLoad) {
                synchronized (mapControlView.getCurrentLocation()) {
                    isFirstLoad = true;
                    // Posting through mHandler moves the view calls and doPostSetUp onto the main
                    // thread. mapControlViewSetupCallback must be set by this point.
                    mHandler.post(() -> {
                        mapControlView.showCurrentLocation();
                        // signal setup done
                        mapControlViewSetupCallback.doPostSetUp();
                    });
                }
            }
        };
    }

    /**
     * Remove location listener from map
     */
    public void removeLocationListener() {
        // googleApiClient stays null until preSetupPresenter has run, so call this only after
        // setup.
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
    }
}
