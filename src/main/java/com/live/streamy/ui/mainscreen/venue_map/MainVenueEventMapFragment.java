/*
 * Shows either venues or events as markers on a night-styled Google map, depending on the MAP_TYPE
 * argument. onCreateView reads the arguments and asks the presenter for one list, chosen by the
 * first boolean flag that is set. The answer arrives through displayVenueList or
 * displayEventResponse, which store the list and then start the map. Once the map is ready, each
 * item with coordinates gets a marker carrying that Venue or Event as its tag. An info window
 * adapter builds a card from the tag, and tapping the card opens the matching detail screen.
 */
package com.live.streamy.ui.mainscreen.venue_map;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.live.streamy.R;
import com.live.streamy.events.EventUtil;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.models.Event;
import com.live.streamy.models.Venue;
import com.live.streamy.ui.venue.detail.VenueDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MainVenueEventMapFragment extends Fragment implements MainVenueMapView {

    /**
     * Argument key for the map kind; its value is MAP_VENUE or MAP_EVENT, and a missing key reads
     * as 0, which is MAP_VENUE.
     */
    public static final String MAP_TYPE = "map_key";
    public static final int MAP_VENUE = 0;
    public static final int MAP_EVENT = 1;
    /**
     * The GET_LIST_* and GET_ALL keys are boolean flags in the arguments, of which only the first
     * true one in the request methods' order counts; CITY_CODE, CATEGORY_IDS and
     * GET_LIST_FROM_NAME_VALUE carry the string the chosen request needs.
     */
    public static final String GET_LIST_HOT = "get_list_hot";
    public static final String GET_LIST_TODAY = "get_list_today";
    public static final String GET_LIST_LOCATION = "get_list_location";
    public static final String CITY_CODE = "city_code";
    public static final String GET_LIST_HANOI = "get_list_hanoi";
    public static final String GET_LIST_HOCHIMINH = "get_list_hochiminh";
    public static final String GET_LIST_LIVE_STREAMING = "live_streaming";
    public static final String GET_LIST_LIVE_TODAY = "live_to_day";
    public static final String GET_LIST_FROM_FILTER = "list_from_filter";
    public static final String GET_LIST_FROM_NAME = "list_from_name";
    public static final String GET_LIST_BY_CATEGORIES = "list_by_categories";
    public static final String CATEGORY_IDS = "category_ids";
    public static final String GET_LIST_FROM_NAME_VALUE = "list_from_name_value";
    public static final String HOT_EVENT = "hot_event";
    public static final String GET_ALL = "get_all";
    public static final String VENUE_ID = "venue id";
    private GoogleMap googleMap;
    private MapView mMapView;
    private View rootView;
    /**
     * Both lists start empty and are replaced wholesale by the display callbacks before the map
     * reads them.
     */
    private List<Venue> listVenues = new ArrayList<>();
    private List<Event> listEvents = new ArrayList<>();
    private int mapType;
    private Handler handler;
    private MainVenueMapPresenter mainVenueEventPresenter;
    private MainVenueMapView mainVenueMapView;

    @BindView(R.id.loadingBar) View loadingBar;
    @BindView(R.id.image_temp) ImageView imTemp;
    private ImageView imLogoEvent;
    private TextView tvNameEvent;
    /**
     * imLogoEvent and tvNameEvent are overwritten each time an event card is built, so they point
     * at the views of the most recent card.
     */
    private boolean isPhotoLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_venue_map, container, false);
        ButterKnife.bind(this, rootView);
        mMapView = rootView.findViewById(R.id.fragment_main_venue_map_view);
        // MapView needs its lifecycle calls forwarded by hand, starting with onCreate here; the
        // later onResume, onPause, onLowMemory and onDestroy overrides pass the rest through.
        mMapView.onCreate(savedInstanceState);
        mainVenueEventPresenter = new MainVenueMapPresenter(this);
        handler = new Handler();
        Bundle bundle = getArguments();
        // Without arguments the presenter is asked for nothing, so neither display callback is
        // triggered from here.
        if (bundle == null) return rootView;
            // Any mapType other than MAP_EVENT, including the default 0, goes down the venue path.
            mapType = bundle.getInt(MAP_TYPE);
            if (mapType == MAP_EVENT) {
                getEventsByRequest(bundle);
            } else {
                getVenuesByRequest(bundle);
            }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void reloadDataWithMap() {
        // The view is resumed before getMapAsync; this method can run after the fragment's own
        // onResume, and the map reports ready only once its view is running.
        mMapView.onResume();
        try {
            // A failure here is only printed, and the method goes on to request the map anyway.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                // The map comes later than the list; the page may have been closed meanwhile.
                if (!isAdded()) return;
                googleMap = mMap;
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.map_in_night));
                // Markers are added only now, since the list is already stored while googleMap
                // exists only inside this callback.
                loadMapTypeByKey(mapType);

                // Either fine or coarse permission is enough. With neither, the user sees the
                // styled map with its markers but without the location layer.
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // without any location permission the location layer stays off
                    return;
                }
                googleMap.setMyLocationEnabled(true);
                initGPSButton();

            }
        });

    }

    /**
     * Any choice other than MAP_VENUE takes the event branch.
     */
    private void loadMapTypeByKey(int choice) {
        if (choice == MAP_VENUE) {
            processAddMakerVenueOnMap();
        } else {
            processAddMakerEventOnMap();
        }
    }

    private void processAddMakerVenueOnMap() {
        for (final Venue venue : listVenues) {
            // A venue without a place has no marker.
            if (venue.getLatitude() == null || venue.getLongitude() == null) continue;
            // Each photo is loaded into imTemp with a placeholder; the marker itself uses the
            // fixed ic_map_marker icon, not this image.
            Picasso.get()
                    .load(venue.photo)// url of photo
                    .placeholder(R.drawable.streamy_default)
                    .into(imTemp);
            LatLng venueLatLng = new LatLng(venue.getLatitude(), venue.getLongitude());
            MarkerOptions markerOptions = new MarkerOptions().position(venueLatLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker));
            Marker marker = googleMap.addMarker(markerOptions);
            marker.setTag(venue);
            // The adapter is set on the whole map, so each call replaces the previous one; because
            // it reads the venue from the tapped marker's tag, the last one set serves every
            // marker.
            setInfoVenueMapMarker();
        }

    }

    private void processAddMakerEventOnMap() {
        // After the loop this holds the last event with a marker. With none it stays null, and then
        // the camera does not move.
        Event event = null;
        for (Event tempEvent : listEvents) {
            // An event without a place has no marker.
            if (tempEvent.latitude == null || tempEvent.longitude == null) continue;
            event = tempEvent;
            Picasso.get()
                    .load(tempEvent.photo)// url of photo
                    .placeholder(R.drawable.streamy_default)
                    .into(imTemp);
            LatLng venueLatLng = new LatLng(event.latitude, event.longitude);
            MarkerOptions markerOptions = new MarkerOptions().position(venueLatLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker));
            Marker marker = googleMap.addMarker(markerOptions);
            marker.setTag(tempEvent);
            setInfoEventMapMarker();
        }
        if (event == null) {
            return;
        }
        LatLng venueLatLng = new LatLng(event.latitude, event.longitude);
        // The camera centres on the last event that got a marker, at zoom 10; the venue path moves
        // no camera.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(venueLatLng).zoom(10).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

    }

    /**
     * Finds the view with id 1 inside the map view, then the view with id 2 inside that view's
     * parent, and moves the latter to the bottom of its RelativeLayout with a 15-pixel margin on
     * the right and bottom. The casts and lookups assume both views exist and that the second uses
     * RelativeLayout params.
     */
    private void initGPSButton() {
        // initialize MyLocation Button
        final int myLocationButtonId = Integer.parseInt("1");
        final int myLocationCompass = Integer.parseInt("2");
        View mapMyLocationButton;
        mapMyLocationButton = mMapView.findViewById(myLocationButtonId);

        View mapCompassButton;
        mapCompassButton = ((View) mapMyLocationButton.getParent()).findViewById(myLocationCompass);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mapCompassButton.getLayoutParams();
        // move to the bottom
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP,0);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // setMargins takes pixels, so the 15 is not scaled for screen density.
        rlp.setMargins(0, 0, 15, 15);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mMapView is set only in onCreateView, so the null checks cover callbacks that come
        // before a view exists.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void displayVenueList(List<Venue> response) {
        // The list is stored before the map is requested, because onMapReady reads listVenues when
        // it adds the markers.
        this.listVenues = response;
        reloadDataWithMap();
    }

    @Override
    public void displayEventResponse(List<Event> response) {
        this.listEvents = response;
        reloadDataWithMap();
    }

    @Override
    public void startLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void displayError(Throwable error) {

    }

    private void setInfoVenueMapMarker() {
        // Returning null from getInfoWindow makes the map draw its default window frame and ask
        // getInfoContents for the inner view.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                final Venue venue = (Venue) marker.getTag();
                // The click listener is replaced each time a card is built and captures that
                // card's venue, so a tap opens the venue whose window was shown last.
                googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        getActivity().startActivity(VenueDetailActivity.getIntent(getActivity(), venue.id));
                        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out );
                    }
                });
                return getViewContentVenueInfo(venue);
            }
        });
    }

    private void setInfoEventMapMarker() {
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Same pattern as the venue adapter: the event comes from the marker's tag, and
                // the click listener set here captures it for the tap.
                final Event eventTemp = (Event) marker.getTag();
                googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        // imLogoEvent is the image view of the card built most recently, and it is
                        // handed over together with the event.
                        EventDetailActivity.goEventDetail(getActivity(), eventTemp, imLogoEvent);
                    }
                });
                return getViewContentEventInfo(eventTemp);
            }
        });
    }

    private View getViewContentVenueInfo(Venue venue) {
        // The screen size is read on every call so the logo can be sized against the display, as
        // set further down.
        DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int deviceHeight = displayMetrics.heightPixels;
            int deviceWidth = displayMetrics.widthPixels;
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.main_venue_search_result_item, null);
        LinearLayout layer = v.findViewById(R.id.main_venue_search_result_item_layout);
        TextView tvName = v.findViewById(R.id.main_venue_search_result_item_tv_name);
        RatingBar ratingBar = v.findViewById(R.id.main_venue_search_result_item_rating_bar);
        ImageView imLogo = v.findViewById(R.id.main_venue_search_result_item_img);

        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // The cast assumes the rating bar's progress drawable is a LayerDrawable with at least
        // three layers, and only the layer at index 2 is tinted yellow.
        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);

        layer.setVisibility(View.VISIBLE);
        tvName.setText(venue.name);
        // A venue nobody rated yet has no rating.
        ratingBar.setRating(venue.rating == null ? 0 : venue.rating.floatValue());
        if(venue.nextEvent != null) {
            EventUtil eventUtil = new EventUtil();
            eventUtil.setTimeFormat(getString(R.string.remaining_time_format));
            eventUtil.setMinutesFormat(getString(R.string.remaining_minutes_format));
            eventUtil.setTimeAgoFormat(getString(R.string.time_ago));
        }




        // Logo size is a fifth of the screen height by three fifths of the width; on a 1080 x 1920
        // display that is 384 px high and 648 px wide (1920 / 5, 1080 * 3 / 5). Both divisions are
        // integer, so remainders are dropped.
        imLogo.getLayoutParams().height = deviceHeight / 5;
        imLogo.getLayoutParams().width = deviceWidth * 3 / 5;
        // requestLayout applies the changed layout params, which were edited in place.
        imLogo.requestLayout();
        Picasso.get()
                .load(venue.photo)// url of photo
                .placeholder(R.drawable.streamy_default)
                .into(imLogo);
        return v;
    }

    private View getViewContentEventInfo(Event event) {
        // Builds the same card layout as the venue version, but stores the name and image views in
        // fields and takes the rating without a null check.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceHeight = displayMetrics.heightPixels;
        int deviceWidth = displayMetrics.widthPixels;
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.main_venue_search_result_item, null);
        LinearLayout layer = v.findViewById(R.id.main_venue_search_result_item_layout);
        tvNameEvent = v.findViewById(R.id.main_venue_search_result_item_tv_name);
        RatingBar ratingBar = v.findViewById(R.id.main_venue_search_result_item_rating_bar);
        imLogoEvent = v.findViewById(R.id.main_venue_search_result_item_img);

        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);

        layer.setVisibility(View.VISIBLE);
        tvNameEvent.setText(event.name);
        // Unlike the venue card, there is no null check here before the rating is cast to float.
        ratingBar.setRating((float)event.rating);

        imLogoEvent.getLayoutParams().height = deviceHeight / 5;
        imLogoEvent.getLayoutParams().width = deviceWidth * 3 / 5;
        imLogoEvent.requestLayout();
        Picasso.get()
                .load(event.photo)// url of photo
                .placeholder(R.drawable.streamy_default)
                .into(imLogoEvent);
        return v;
    }

    /**
     * Checks the flags in a fixed order and calls the presenter for the first one that is true;
     * with flags for both GET_ALL and GET_LIST_HOT set, for example, only getAllEvent runs. If no
     * flag is set, nothing is requested.
     */
    private void getEventsByRequest(Bundle bundle) {
        if (bundle == null) return;
        if (bundle.getBoolean(GET_ALL, false)) {
            mainVenueEventPresenter.getAllEvent();
            return;
        }
        if (bundle.getBoolean(GET_LIST_HOT, false)) {
            mainVenueEventPresenter.getEventsHot();
            return;
        }
        if (bundle.getBoolean(GET_LIST_TODAY, false)) {
            mainVenueEventPresenter.getEvensToday();
            return;
        }
        if (bundle.getBoolean(GET_LIST_LOCATION, false)) {
            // A missing CITY_CODE is passed on as null.
            String city = bundle.getString(CITY_CODE);
            mainVenueEventPresenter.getEvensLocation(city);
            return;
        }
        if (bundle.getBoolean(GET_LIST_LIVE_TODAY, false)) {
            mainVenueEventPresenter.getEventLiveToday();
            return;
        }
        if (bundle.getBoolean(GET_LIST_LIVE_STREAMING, false)) {
            mainVenueEventPresenter.getEventLiveStreaming();
            return;
        }
        if (bundle.getBoolean(GET_LIST_FROM_FILTER, false)) {
            mainVenueEventPresenter.getEventFromFilter();
            return;
        }
        if (bundle.getBoolean(GET_LIST_FROM_NAME, false)) {
            // The name search falls back to an empty string when no value is given, unlike the
            // city and category requests, which may pass null.
            String name = bundle.getString(GET_LIST_FROM_NAME_VALUE, "");
            mainVenueEventPresenter.getEventFromName(name);
            return;
        }
        if (bundle.getBoolean(GET_LIST_BY_CATEGORIES, false)) {
            String id = bundle.getString(CATEGORY_IDS);
            mainVenueEventPresenter.getEventByCategory(id);
            return;
        }
    }

    /**
     * Same first-true-flag rule as the event version, but in a different order: here the location
     * check comes after the name check, so with both set the name search wins.
     */
    private void getVenuesByRequest(Bundle bundle) {
        if (bundle == null) return;
        if (bundle.getBoolean(GET_ALL, false)) {
            mainVenueEventPresenter.getAllVenues();
            return;
        }
        if (bundle.getBoolean(GET_LIST_HOT, false)) {
            mainVenueEventPresenter.getVenuesHot();
            return;
        }
        if (bundle.getBoolean(GET_LIST_TODAY, false)) {
            mainVenueEventPresenter.getVenuesToday();
            return;
        }
        if (bundle.getBoolean(GET_LIST_LIVE_TODAY, false)) {
            mainVenueEventPresenter.getVenuesLiveToday();
            return;
        }
        if (bundle.getBoolean(GET_LIST_LIVE_STREAMING, false)) {
            mainVenueEventPresenter.getVenuesLiveStreaming();
            return;
        }
        if (bundle.getBoolean(GET_LIST_FROM_FILTER, false)) {
            mainVenueEventPresenter.getVenuesFromFilter();
            return;
        }
        if (bundle.getBoolean(GET_LIST_FROM_NAME, false)) {
            String name = bundle.getString(GET_LIST_FROM_NAME_VALUE, "");
            mainVenueEventPresenter.getVenuesFromName(name);
            return;
        }
        if (bundle.getBoolean(GET_LIST_LOCATION, false)) {
            String city = bundle.getString(CITY_CODE);
            mainVenueEventPresenter.getVenueLocation(city);
            return;
        }
        if (bundle.getBoolean(GET_LIST_BY_CATEGORIES, false)) {
            String id = bundle.getString(CATEGORY_IDS);
            mainVenueEventPresenter.getVenueByCategory(id);
            return;
        }
    }
}
