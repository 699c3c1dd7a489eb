/*
 * Drives four screens directly, each set up the way its own code expects, against one shared setup
 * where Blue Hall has a live event and a next-day one. The first test hosts the home events
 * fragment in a bare activity and walks its pager. The others start an activity with the extras or
 * permission it reads. Each check first waits on a loading view, adapter counts or a drawn
 * polyline, because the lists and the map fill in after the first layout.
 */
package com.live.streamy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.live.streamy.R;
import com.live.streamy.events.in_home.EventsInHomeFragment;
import com.live.streamy.models.Venue;
import com.live.streamy.models.mapcontrol.MapControlModel;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.custom.mapcontrol.MapControlTestActivity;
import com.live.streamy.ui.custom.mapcontrol.view.MapControlView;
import com.live.streamy.ui.mainscreen.adapter.EventsAdapter;
import com.live.streamy.ui.mainscreen.search.SearchFilterActivity;
import com.live.streamy.ui.mainscreen.search.city.EventByCitiesActivity;
import com.live.streamy.ui.venue.event.ListEventsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The screens nothing in the app starts or attaches, run the way their code implies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class UnstartedScreensTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own Backend, and
     * setUp rebuilds its data.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Kept so the map test can fetch this venue's profile by its id.
     */
    private Owner hall;

    /** Blue Hall on the map, with Late Jam (live now) and Jazz Night (tomorrow). */
    @Before
    public void setUp() {
        // The coordinates given here are the venue end of the route that the map test checks.
        hall = Owner.register(backend.server(), "hall@example.com", "Blue Hall", "ABUDHABI", 1)
                .describe("A hall", 24.45, 54.37);
        hall.publish(Owner.running("Late Jam", "ABUDHABI"));
        hall.publish("Jazz Night", "ABUDHABI", 1, 1, 100);
    }

    @Test
    public void eventsInHomeShowsAllHotTodayAndNearbyLists() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EventsInHomeFragment()).commitNow();
        Screen.settle(host);
        ViewPager pages = host.findViewById(R.id.fragment_events_in_home_vp_content);
        // One expected string per pager page, in the order all, hot, today, nearby, with each name
        // followed by a bar. The nearby page expects no events, so its string is empty.
        String[] expected = {"Late Jam|Jazz Night|", "Jazz Night|", "Late Jam|", ""};
        for (int i = 0; i < expected.length; i++) {
            // Moving to the page and then settling lets its fragment and view exist before getItem
            // and getView are read.
            pages.setCurrentItem(i);
            Screen.settle(host);
            ListEventsFragment list = (ListEventsFragment) ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(i);
            View loading = list.getView().findViewById(R.id.fragment_list_events_loading_bottom);
            // The bottom loading view going away marks the page's load as done. Reading the rows
            // before that could see a partial list.
            Ui.waitFor("page " + i, () -> loading.getVisibility() != View.VISIBLE);
            RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
            assertEquals("page " + i, expected[i], HomeTest.names(rows));
        }

        // A list given a new set of events shows those in place of its own.
        pages.setCurrentItem(0);
        Screen.settle(host);
        RecyclerView all = ((ListEventsFragment) ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0))
                .getView().findViewById(R.id.recycler_view);
        EventsAdapter adapter = (EventsAdapter) all.getAdapter();
        // Row 1 of the all-events list is Jazz Night (expected "Late Jam|Jazz Night|"). The list
        // is given only that event and must now show just it.
        adapter.setEvents(new ArrayList<>(Collections.singletonList(adapter.getItem(1))));
        assertEquals("Jazz Night|", HomeTest.names(all));
    }

    @Test
    public void theCityScreenSearchesItsEventsByAName() {
        AreaItem city = new AreaItem();
        city.code = "ABUDHABI";
        city.name = "ABU DHABI";
        // The extras choose name search, pass the city as an AreaItem with its code and display
        // name, and give a suggested name, "Jazz". The screen shows that name in its search box
        // and searches with it.
        EventByCitiesActivity screen = App.start(EventByCitiesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventByCitiesActivity.class)
                        .putExtra(EventByCitiesActivity.RESULT_KEY, EventByCitiesActivity.RESULT_SEARCH_NAME)
                        .putExtra(EventByCitiesActivity.CITY_DATA, city)
                        .putExtra(EventByCitiesActivity.NAME_SUGGESTED, "Jazz"));
        Screen.settle(screen);
        assertEquals("Jazz", ((TextView) screen.findViewById(R.id.activity_event_by_cities_cmb_search_name)).getText().toString());
        ViewPager lists = screen.findViewById(R.id.fragment_search_result_vp_list_result);
        ListEventsFragment events = (ListEventsFragment) ((FragmentStatePagerAdapter) lists.getAdapter()).getItem(0);
        View loading = events.getView().findViewById(R.id.fragment_list_events_loading_bottom);
        Ui.waitFor("the events", () -> loading.getVisibility() != View.VISIBLE);
        // Of the two events, only Jazz Night matches "Jazz", so the first result page holds just
        // that one.
        assertEquals("Jazz Night|", HomeTest.names(events.getView().findViewById(R.id.recycler_view)));
    }

    @Test
    public void theMapControlDrawsTheWayFromHereToAVenue() {
        // Fine location is granted before start so the map can turn on its my-location layer,
        // which is checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapControlTestActivity screen = App.start(MapControlTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapControlTestActivity.class));
        MapControlView control = (MapControlView) screen.getSupportFragmentManager().findFragmentById(R.id.activity_map_view);
        // A one-element array lets the callback lambda store the map, since a lambda can only
        // capture effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        control.getMapAsync(m -> map[0] = m);
        Screen.settle(screen);
        assertTrue(map[0].isMyLocationEnabled());

        // A venue from the backend, the position a location fix gives, then the set-up's end.
        Venue venue = ServerTask.getInstance().getServices().getVenueProfileNew(hall.id).toBlocking().first();
        MapControlModel model = new MapControlModel();
        model.mapViewType = MapControlModel.MapViewType.VENUE_VIDEO_ON_MAP;
        model.totalVenues = 1;
        model.venuesList = Collections.singletonList(venue);
        // The order is the model, then the current location, then doPostSetUp. The route is drawn
        // from these values, so both must be in place before the set-up ends.
        control.getPresenter().setMapControlModel(model);
        control.setCurrentLocation(new LatLng(24.40, 54.30));
        screen.doPostSetUp();
        Ui.waitFor("the way", () -> !map[0].getPolylines().isEmpty());
        List<LatLng> way = map[0].getPolylines().get(0).getPoints();
        // The route runs from the fix (24.40, 54.30) to the venue's coordinates from setUp (24.45,
        // 54.37), so its first and last points are checked.
        assertEquals(new LatLng(24.40, 54.30), way.get(0));
        assertEquals(new LatLng(24.45, 54.37), way.get(way.size() - 1));
    }

    @Test
    public void theFilterScreenShowsTheFilterWithItsOptions() {
        SearchFilterActivity screen = App.start(SearchFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchFilterActivity.class));
        RecyclerView districts = screen.findViewById(R.id.fragment_search_filter_rv_district);
        RecyclerView categories = screen.findViewById(R.id.fragment_search_filter_rv_category);
        // Four districts and eight categories are the option counts expected from the backend.
        // Waiting on both keeps the city check from running before the options have loaded.
        Ui.waitFor("the options", () -> districts.getAdapter().getItemCount() == 4 && categories.getAdapter().getItemCount() == 8);
        // With no city chosen by the test, the city box is expected to show the display name for
        // ABUDHABI.
        assertEquals("ABU DHABI", ((android.widget.TextView) screen.findViewById(R.id.fragment_search_filter_cmb_city)).getText().toString());
    }

}
