/*
 * Opens the Abu Dhabi city screen from the search tab, switches it to map results, and inspects
 * the map of each of its two pages, events first and venues second. setUp seeds one event and one
 * venue with coordinates and one of each without, so each map is expected to carry a single
 * marker. map() gets the GoogleMap synchronously by idling the looper after getMapAsync. markers()
 * names each marker from its Event or Venue tag. The tests then click the marker and its info
 * window, read the recorded intent, and compare runs with and without location permission.
 */
package com.live.streamy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.live.streamy.R;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.models.Event;
import com.live.streamy.models.Venue;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.search.city.EventByCitiesActivity;
import com.live.streamy.ui.mainscreen.venue_map.MainVenueEventMapFragment;
import com.live.streamy.ui.venue.detail.VenueDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** The events and venues map of the search results: markers, their info windows and details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class MapTest {

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() {
        // describe gives the hall its coordinates, which makes Blue Hall the venue that has a
        // place.
        Owner hall = Owner.register(backend.server(), "hall@example.com", "Blue Hall", "ABUDHABI", 1)
                .describe("A hall", 24.45, 54.37);
        hall.publish("Jazz Night", "ABUDHABI", 1, 1, 100);
        // Owner.event builds an event without publishing it. Its coordinates are cleared before it
        // is published, so the event map has no place for it.
        Event unplaced = Owner.event("Open Mic", "ABUDHABI", 1, 2, 0);
        unplaced.latitude = null;
        unplaced.longitude = null;
        hall.publish(unplaced);
        // A venue with no place yet.
        Owner.register(backend.server(), "cafe@example.com", "Corner Cafe", "ABUDHABI", 4);
    }

    /** The map the fragment draws on, once the fragment has its view. */
    static GoogleMap map(MainVenueEventMapFragment fragment) {
        Ui.waitFor("the map page", () -> fragment.getView() != null);
        // A one-element array lets the lambda store the map, because a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) fragment.getView().findViewById(R.id.fragment_main_venue_map_view)).getMapAsync(m -> map[0] = m);
        // Idling runs the getMapAsync callback; without it, map[0] would still be null.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** The names of the events or venues marked on the fragment's map, once there are any. */
    static String markers(MainVenueEventMapFragment fragment) {
        GoogleMap map = map(fragment);
        Ui.waitFor("the markers", () -> !map.getMarkers().isEmpty());
        StringBuilder names = new StringBuilder();
        for (Marker marker : map.getMarkers()) {
            Object tag = marker.getTag();
            // An Event tag gives the event's name, and every other tag is cast to Venue.
            names.append(tag instanceof Event ? ((Event) tag).name : ((Venue) tag).name).append('|');
        }
        return names.toString();
    }

    /** The city screen of Abu Dhabi as the search tab opens it, on its map. */
    private EventByCitiesActivity abuDhabiMap(boolean location) {
        MainVenueActivity main = Screen.main().get();
        // Both location permissions are denied after the main screen starts but before the city
        // screen and its maps open.
        if (!location) {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        EventByCitiesActivity city = Screen.abuDhabi(main);
        // Switches the results to the map view so the map pager has its adapter.
        App.click(city, R.id.fragment_search_result_btn_map_result);
        Screen.settle(city);
        return city;
    }

    private static MainVenueEventMapFragment page(EventByCitiesActivity city, int index) {
        ViewPager maps = city.findViewById(R.id.fragment_search_result_vp_map_result);
        // The fragment is taken from the adapter's getItem and cast, as in FavouritesTest.
        return (MainVenueEventMapFragment) ((FragmentStatePagerAdapter) maps.getAdapter()).getItem(index);
    }

    @Test
    public void aMarkersInfoWindowOpensTheEventOrTheVenue() {
        EventByCitiesActivity city = abuDhabiMap(true);

        // Events: the one with a place has a marker; its window shows it and opens its detail.
        MainVenueEventMapFragment events = page(city, 0);
        assertEquals("Jazz Night|", markers(events));
        GoogleMap map = map(events);
        Marker jazz = map.getMarkers().get(0);
        // The info window view is read only after the marker click opens it.
        map.performMarkerClick(jazz);
        assertEquals("Jazz Night", ((TextView) map.getInfoWindowView()
                .findViewById(R.id.main_venue_search_result_item_tv_name)).getText().toString());
        map.performInfoWindowClick(jazz);
        Intent detail = shadowOf(city).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of 0 makes a missing event_id extra fail the check.
        assertEquals(((Event) jazz.getTag()).id, detail.getLongExtra("event_id", 0));
        // With permission granted, the my-location layer is switched on.
        assertTrue(map.isMyLocationEnabled());

        // Venues: Corner Cafe has no place; Blue Hall's window opens the venue.
        ((ViewPager) city.findViewById(R.id.fragment_search_result_vp_map_result)).setCurrentItem(1);
        MainVenueEventMapFragment venues = page(city, 1);
        assertEquals("Blue Hall|", markers(venues));
        GoogleMap venueMap = map(venues);
        Marker hallMarker = venueMap.getMarkers().get(0);
        venueMap.performMarkerClick(hallMarker);
        assertEquals("Blue Hall", ((TextView) venueMap.getInfoWindowView()
                .findViewById(R.id.main_venue_search_result_item_tv_name)).getText().toString());
        venueMap.performInfoWindowClick(hallMarker);
        Intent venue = shadowOf(city).getNextStartedActivity();
        assertEquals(VenueDetailActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals(((Venue) hallMarker.getTag()).id, venue.getLongExtra(VenueDetailActivity.VENUE_ID, 0));
    }

    @Test
    public void withoutALocationPermissionTheMapShowsItsMarkersWithoutTheLocationLayer() {
        EventByCitiesActivity city = abuDhabiMap(false);
        MainVenueEventMapFragment events = page(city, 0);
        assertEquals("Jazz Night|", markers(events));
        // With permission denied, the markers still draw but the location layer stays off.
        assertFalse(map(events).isMyLocationEnabled());
    }
}
