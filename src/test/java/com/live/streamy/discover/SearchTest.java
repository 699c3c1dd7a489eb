/*
 * Exercises the main screen's search tab: the start page, the name search, the advanced filter and
 * a city's events, against data that two organizers publish in setUp through Owner. Each test
 * begins with openSearchTab, which fills the controller, main and search fields; turn() replaces
 * them after the activity is recreated. results() waits until both pages of a result ViewPager
 * stop loading, then flattens them into one "events / venues" string, so each result is asserted
 * in a single comparison. The filter tests pick options by their visible title with choose() and
 * read the selection back from the adapter's model with chosen().
 */
package com.live.streamy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.adapter.OptionSearchAdapter;
import com.live.streamy.ui.mainscreen.model.OptionSearchItem;
import com.live.streamy.ui.mainscreen.model.SearchParamVenueEvent;
import com.live.streamy.ui.mainscreen.search.CalendarFilterActivity;
import com.live.streamy.ui.mainscreen.search.SearchFilterFragment;
import com.live.streamy.ui.mainscreen.search.SearchFragment;
import com.live.streamy.ui.mainscreen.search.SearchResultFragment;
import com.live.streamy.ui.mainscreen.search.SingleListEventResultActivity;
import com.live.streamy.ui.mainscreen.search.city.EventByCitiesActivity;
import com.live.streamy.ui.mainscreen.venue_map.MainVenueEventMapFragment;
import com.live.streamy.ui.venue.ListVenuesFragment;
import com.live.streamy.ui.venue.event.ListEventsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The search tab: its start page, the name search, the advanced filter and a city's events. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class SearchTest {

    /**
     * Its server() is passed to Owner.register so both organizers act on the same backend the app
     * queries.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Kept so tests can pause, stop, restart and recreate the main screen.
     */
    private ActivityController<MainVenueActivity> controller;
    private MainVenueActivity main;
    /**
     * Re-fetched after every recreate, since the old instance belongs to the destroyed activity.
     */
    private SearchFragment search;

    /**
     * Blue Hall (Abu Dhabi): Jazz Night (Music, AED 100, tomorrow, Al Markaziyah) and Food Fair
     * (Food, AED 50, in 3 days). Jazz Night Club (Dubai): Dubai Gala (Arts, AED 300, in 2 days,
     * Jumeirah), Palace Gala (the same at AED 3,000,000) and Harbour Gala (Arts, free, in 4 days,
     * Dubai Marina, not placed on the map).
     */
    @Before
    public void setUp() {
        // getInstance() returns shared state. Clearing the name here stops a search text left over
        // from earlier in the run from narrowing this test's results.
        SearchParamVenueEvent.getInstance().setValueParamName("");
        // describe places each venue on the map, which is why each city's venue map shows one
        // marker.
        Owner hall = Owner.register(backend.server(), "hall@example.com", "Blue Hall", "ABUDHABI", 1)
                .describe("A hall", 24.45, 54.37);
        Owner club = Owner.register(backend.server(), "club@example.com", "Jazz Night Club", "DUBAI", 2)
                .describe("A club", 25.2, 55.27);
        // inDistrict sets the district id before publishing. Owner.event starts each event inDays
        // days ahead at 20:00.
        hall.publish(inDistrict(Owner.event("Jazz Night", "ABUDHABI", 1, 1, 100), 2201));
        hall.publish("Food Fair", "ABUDHABI", 4, 3, 50);
        club.publish(inDistrict(Owner.event("Dubai Gala", "DUBAI", 5, 2, 300), 2303));
        // Same district and day as Dubai Gala, but priced above the 2,500,000 cap the filter test
        // sets. Only the price keeps it out of that result.
        club.publish(inDistrict(Owner.event("Palace Gala", "DUBAI", 5, 2, 3000000), 2303));
        Event harbour = inDistrict(Owner.event("Harbour Gala", "DUBAI", 5, 4, 0), 2304);
        // Owner.event filled in coordinates; clearing them keeps Harbour Gala in list results but
        // off every map.
        harbour.latitude = null;
        harbour.longitude = null;
        club.publish(harbour);
    }

    /**
     * Mutates and returns the same event so the call can wrap Owner.event inline.
     */
    private static Event inDistrict(Event event, int districtId) {
        event.district_id = districtId;
        return event;
    }

    private void openSearchTab() {
        controller = Screen.main();
        main = controller.get();
        // Tab 0 is search. Settling lets its fragment attach, since Screen.fragment returns null
        // for fragments not yet added.
        App.tab(main, 0);
        Screen.settle(main);
        search = Screen.fragment(main, SearchFragment.class);
    }

    /**
     * Looks inside whichever SearchFragment is current, so after turn() it reads the new one.
     */
    private View view(int id) {
        return search.getView().findViewById(id);
    }

    /**
     * Joins each row's text with a trailing '|', for example "ABU DHABI|DUBAI|SHARJAH|". A textId
     * of 0 takes the first TextView found under the row. Each row is scrolled into place first, so
     * off-screen rows are read too.
     */
    private static String texts(RecyclerView list, int textId) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Screen.row(list, i);
            texts.append(Screen.text(textId == 0 ? row : row.findViewById(textId))).append('|');
        }
        return texts.toString();
    }

    /** The result screen's list pages: "events list" then the venue names. */
    private static String results(ViewPager lists) {
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) lists.getAdapter();
        // Page 0 is cast to the events list and page 1 to the venues list.
        ListEventsFragment events = (ListEventsFragment) adapter.getItem(0);
        ListVenuesFragment venues = (ListVenuesFragment) adapter.getItem(1);
        // Both lists load asynchronously. The wait needs both views to exist and both loading
        // indicators to be hidden before anything is read.
        Ui.waitFor("the results", () -> events.getView() != null && venues.getView() != null
                && events.getView().findViewById(R.id.fragment_list_events_loading_bottom).getVisibility() != View.VISIBLE
                && venues.getView().findViewById(R.id.loadingBar).getVisibility() != View.VISIBLE);
        RecyclerView venueRows = venues.getView().findViewById(R.id.recycler_view);
        // A hidden venue list means its empty message is read instead, for example No venues found
        // for "Dubai Gala".
        String venueNames = venueRows.getVisibility() == View.VISIBLE ? texts(venueRows, 0)
                : ((TextView) venues.getView().findViewById(R.id.fragment_list_venues_tv_empty)).getText().toString();
        View eventsEmpty = events.getView().findViewById(R.id.fragment_list_events_layout_search_empty);
        // The events page works the same way: the empty text when its empty layout shows,
        // otherwise the row names from HomeTest.names.
        String eventNames = eventsEmpty.getVisibility() == View.VISIBLE
                ? ((TextView) events.getView().findViewById(R.id.fragment_list_events_tv_empty)).getText().toString()
                : HomeTest.names(events.getView().findViewById(R.id.recycler_view));
        // For example, "Jazz Night| / Jazz Night Club|".
        return eventNames + " / " + venueNames;
    }

    private static String tabTitles(TabLayout tabs) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(tabs.getTabAt(i).getText()).append('|');
        return titles.toString();
    }

    @Test
    public void theSearchTabShowsCitiesSuggestedNamesAndCategoriesAndEachOpensItsResults() {
        openSearchTab();
        RecyclerView cities = (RecyclerView) view(R.id.fragment_search_main_rv_city);
        RecyclerView names = (RecyclerView) view(R.id.fragment_search_main_rv_suggest_name);
        RecyclerView categories = (RecyclerView) view(R.id.fragment_category_simple_list_rv_content);
        // Three cities, one suggested name per published event (five), and eight categories.
        Ui.waitFor("the start page", () -> cities.getAdapter().getItemCount() == 3
                && names.getAdapter().getItemCount() == 5 && categories.getAdapter().getItemCount() == 8);
        assertEquals("ABU DHABI|DUBAI|SHARJAH|", texts(cities, R.id.list_city_search_item_tv_name));
        assertEquals("Jazz Night|Dubai Gala|Palace Gala|Food Fair|Harbour Gala|", texts(names, R.id.suggest_event_name_search_item_tv_name));
        assertEquals(View.GONE, view(R.id.fragment_search_main_loading_suggestion).getVisibility());

        // A city: its events and venues, each also on a map of that city.
        App.tap(Screen.row(cities, 1).findViewById(R.id.list_city_search_item_container));
        // App.next returns the activity the tap started.
        EventByCitiesActivity dubai = App.next(main, EventByCitiesActivity.class);
        assertEquals("DUBAI", ((TextView) dubai.findViewById(R.id.city_name_tv)).getText().toString());
        assertEquals("Events|Venues|", tabTitles(dubai.findViewById(R.id.fragment_search_result_tabs)));
        // All three Dubai events are listed, including Harbour Gala, which has no coordinates,
        // along with the one Dubai venue.
        assertEquals("Dubai Gala|Palace Gala|Harbour Gala| / Jazz Night Club|", results(dubai.findViewById(R.id.fragment_search_result_vp_list_result)));
        App.click(dubai, R.id.fragment_search_result_btn_map_result);
        // The map button swaps pagers: the list pager is hidden while the map pager shows.
        assertEquals(View.GONE, dubai.findViewById(R.id.fragment_search_result_vp_list_result).getVisibility());
        ViewPager maps = dubai.findViewById(R.id.fragment_search_result_vp_map_result);
        // Harbour Gala is missing here because its coordinates were cleared in setUp.
        assertEquals("Dubai Gala|Palace Gala|", MapTest.markers((MainVenueEventMapFragment) ((FragmentStatePagerAdapter) maps.getAdapter()).getItem(0)));
        assertEquals("Jazz Night Club|", MapTest.markers((MainVenueEventMapFragment) ((FragmentStatePagerAdapter) maps.getAdapter()).getItem(1)));
        App.click(dubai, R.id.iv_back);
        assertTrue(dubai.isFinishing());

        // A category opens its events; a suggested name opens the name search with it.
        App.tap(Screen.row(categories, 4).findViewById(R.id.fragment_search_option_item_tv_title));
        // The three galas share one category in setUp, so that category's single-list screen holds
        // exactly them.
        assertEquals("Dubai Gala|Palace Gala|Harbour Gala|", HomeTest.eventList(App.next(main, SingleListEventResultActivity.class)));
        // Row 1 of the suggestions is Dubai Gala. Tapping it fills the name field and opens a
        // SearchResultFragment inside the search fragment.
        App.tap(Screen.row(names, 1).findViewById(R.id.suggest_event_name_search_item_tv_name));
        Screen.settle(main);
        assertEquals("Dubai Gala", ((TextView) view(R.id.fragment_search_cmb_search_name)).getText().toString());
        SearchResultFragment result = Screen.fragment(search, SearchResultFragment.class);
        // Neither venue name contains "Dubai Gala", so the venues page shows its name-specific
        // empty message.
        assertEquals("Dubai Gala| / No venues found for \"Dubai Gala\".",
                results(result.getView().findViewById(R.id.fragment_search_result_vp_list_result)));
    }

    @Test
    public void searchByNameSuggestsFromTheServerAndShowsEventsAndVenuesAsListAndMap() {
        openSearchTab();
        App.tap(view(R.id.fragment_search_btn_search_name));
        Screen.settle(main);
        AutoCompleteTextView name = (AutoCompleteTextView) view(R.id.fragment_search_cmb_search_name);
        assertEquals(View.VISIBLE, view(R.id.fragment_search_layout_search_name).getVisibility());
        // Only one event name contains "jazz", so one suggestion is expected.
        name.setText("jazz");
        Screen.settle(main);
        Ui.waitFor("the suggestions", () -> name.getAdapter().getCount() == 1);
        // The field opens its dropdown for the new suggestions when its window shows, which the
        // test window never reports; it is opened as the field would.
        name.showDropDown();
        // pick lays out the popup's private list and clicks row 0, which puts the suggestion's
        // name in the field and runs the search.
        Screen.pick(name, 0);
        Screen.settle(main);
        assertEquals("Jazz Night", name.getText().toString());

        SearchResultFragment result = Screen.fragment(search, SearchResultFragment.class);
        View page = result.getView();
        assertEquals("Events|Venues|", tabTitles(page.findViewById(R.id.fragment_search_result_tabs)));
        // The events page matches Jazz Night, and the venues page matches Jazz Night Club, whose
        // name also contains the text.
        assertEquals("Jazz Night| / Jazz Night Club|", results(page.findViewById(R.id.fragment_search_result_vp_list_result)));

        App.tap(page.findViewById(R.id.fragment_search_result_btn_map_result));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fragment_search_result_vp_map_result).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fragment_search_result_vp_list_result).getVisibility());
        ViewPager maps = page.findViewById(R.id.fragment_search_result_vp_map_result);
        // The event map page shows a marker only for Jazz Night.
        assertEquals("Jazz Night|", MapTest.markers((MainVenueEventMapFragment) ((FragmentStatePagerAdapter) maps.getAdapter()).getItem(0)));
        App.tap(page.findViewById(R.id.fragment_search_result_btn_list_result));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fragment_search_result_vp_list_result).getVisibility());

        // Close: back to the start page with the search bar reset.
        App.tap(view(R.id.fragment_search_btn_close_search_name));
        Screen.settle(main);
        // Closing clears the field as well as hiding the search layout.
        assertEquals("", name.getText().toString());
        assertEquals(View.GONE, view(R.id.fragment_search_layout_search_name).getVisibility());
    }

    /**
     * Taps each row whose title equals one of the names. A tap toggles, so a name chosen twice
     * ends up unselected. Rows are scrolled into place one by one, so every option can be reached.
     */
    private static void choose(RecyclerView options, String... names) {
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            TextView title = Screen.row(options, i).findViewById(R.id.fragment_search_option_item_tv_title);
            for (String name : names) {
                if (name.contentEquals(title.getText())) App.tap(title);
            }
        }
    }

    /** Picks Dubai in the filter's city box; its five districts come with it. */
    private static void pickDubai(View page, RecyclerView districts) {
        // Tapped twice: the wait for three cities sits between the taps, and pick needs the
        // dropdown open.
        AutoCompleteTextView city = page.findViewById(R.id.fragment_search_filter_cmb_city);
        App.tap(city);
        Ui.waitFor("the cities", () -> city.getAdapter().getCount() == 3);
        App.tap(city);
        // Index 1 is DUBAI in the city order ABU DHABI, DUBAI, SHARJAH. Choosing it reloads the
        // district list, which then holds five rows.
        Screen.pick(city, 1);
        Ui.waitFor("Dubai's districts", () -> districts.getAdapter().getItemCount() == 5);
    }

    /**
     * Reads isSelected from the adapter's model rather than the views, so rows that are not laid
     * out still count.
     */
    private static String chosen(RecyclerView options) {
        StringBuilder names = new StringBuilder();
        for (OptionSearchItem item : ((OptionSearchAdapter) options.getAdapter()).getListOptions()) {
            if (item.isSelected) names.append(item.name).append('|');
        }
        return names.toString();
    }

    @Test
    public void theAdvancedFilterNarrowsByCityDistrictsCategoryStatusPriceAndDates() {
        openSearchTab();
        App.tap(view(R.id.fragment_search_btn_filter));
        Screen.settle(main);
        SearchFilterFragment filter = Screen.fragment(search, SearchFilterFragment.class);
        View page = filter.getView();
        RecyclerView districts = page.findViewById(R.id.fragment_search_filter_rv_district);
        RecyclerView categories = page.findViewById(R.id.fragment_search_filter_rv_category);
        RecyclerView statuses = page.findViewById(R.id.fragment_search_filter_rv_status);
        // Four district rows show before any city is picked; pickDubai later waits for five.
        Ui.waitFor("the options", () -> districts.getAdapter().getItemCount() == 4
                && categories.getAdapter().getItemCount() == 8 && statuses.getAdapter().getItemCount() == 4);
        assertEquals("Filters", ((TextView) view(R.id.fragment_search_tv_title)).getText().toString());

        // Clear all resets the choices.
        choose(categories, "Music");
        choose(statuses, "closed");
        App.tap(page.findViewById(R.id.fragment_search_filter_check_pricing_no));
        // Clear resets categories, statuses and the pricing radio group; the next two assertions
        // check all three.
        App.tap(page.findViewById(R.id.fragment_search_filter_btn_clear_filter));
        assertEquals("", chosen(categories) + chosen(statuses));
        assertFalse(((android.widget.RadioButton) page.findViewById(R.id.fragment_search_filter_check_pricing_no)).isChecked());

        pickDubai(page, districts);
        choose(districts, "Jumeirah", "Dubai Marina");
        choose(categories, "Arts & Theatre");
        choose(statuses, "published");
        App.tap(page.findViewById(R.id.fragment_search_filter_check_pricing_yes));
        // Dragging the upper thumb from the track's end (1) to its middle sets the top of the
        // range shown as AED 2,500,000. That is below Palace Gala's 3,000,000.
        Screen.drag(page.findViewById(R.id.fragment_search_filter_seek_pricing), 1, 0.5f);
        assertEquals("AED 0 - AED 2,500,000", ((TextView) page.findViewById(R.id.fragment_search_filter_tv_price)).getText().toString());

        // Dates from the calendar screen: today (preset) and two more days.
        App.tap(page.findViewById(R.id.fragment_search_filter_btn_calendar));
        // Main is paused and stopped as it would be under the calendar screen. The later restart
        // runs its return callbacks, after which the button's label shows the picked dates.
        controller.pause().stop();
        CalendarFilterActivity calendarScreen = App.next(main, CalendarFilterActivity.class);
        com.savvi.rangedatepicker.CalendarPickerView calendar = calendarScreen.findViewById(R.id.activity_calendar_filter_calendar_view);
        Calendar day = Calendar.getInstance();
        // Today is preselected. Adding today + 2 (Dubai Gala's day) and today + 4 (Harbour Gala's
        // day) gives three dates, so the label splits into three parts.
        day.add(Calendar.DAY_OF_MONTH, 2);
        calendar.selectDate(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 2);
        calendar.selectDate(day.getTime());
        App.click(calendarScreen, R.id.activity_calendar_filter_btn_save);
        assertTrue(calendarScreen.isFinishing());
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        String label = ((TextView) page.findViewById(R.id.fragment_search_filter_btn_calendar)).getText().toString();
        assertEquals(3, label.split(", ").length);

        // Apply: the paid, published Arts event of those districts on those days, up to the price.
        App.tap(page.findViewById(R.id.fragment_search_filter_btn_apply));
        // Trace for Dubai: Dubai Gala passes every filter. Palace Gala fails on price, and Harbour
        // Gala is free, so the paid option excludes it despite its district and day.
        Screen.settle(main);
        SearchResultFragment result = Screen.fragment(search, SearchResultFragment.class);
        // Venues go by their own category and district, which no venue here matches.
        assertEquals("Dubai Gala| / No results found.",
                results(result.getView().findViewById(R.id.fragment_search_result_vp_list_result)));

        // Back to the filter: its choices are kept, its categories listed once.
        App.tap(view(R.id.fragment_search_btn_back));
        Screen.settle(main);
        RecyclerView again = Screen.fragment(search, SearchFilterFragment.class).getView()
                .findViewById(R.id.fragment_search_filter_rv_category);
        // Reopening the filter keeps eight categories rather than appending a second copy, and
        // keeps the one chosen category.
        assertEquals(8, again.getAdapter().getItemCount());
        assertEquals("Arts & Theatre|", chosen(again));
    }

    @Test
    public void theAdvancedFilterKeepsTheEventsOfTheChosenDistrict() {
        openSearchTab();
        App.tap(view(R.id.fragment_search_btn_filter));
        Screen.settle(main);
        View page = Screen.fragment(search, SearchFilterFragment.class).getView();
        RecyclerView districts = page.findViewById(R.id.fragment_search_filter_rv_district);
        pickDubai(page, districts);
        // Only a city and one district are chosen, so no price, category or date filter applies.
        // Harbour Gala is listed even though it has no coordinates.
        choose(districts, "Dubai Marina");
        App.tap(page.findViewById(R.id.fragment_search_filter_btn_apply));
        Screen.settle(main);
        SearchResultFragment result = Screen.fragment(search, SearchResultFragment.class);
        assertEquals("Harbour Gala| / No results found.",
                results(result.getView().findViewById(R.id.fragment_search_result_vp_list_result)));
    }

    /** A turn of the device: the main screen is made anew, with the search tab as it was. */
    private void turn() {
        // recreate destroys and rebuilds the activity, so main and search are fetched again; the
        // old references point at the destroyed instances.
        controller.recreate();
        main = controller.get();
        Screen.settle(main);
        search = Screen.fragment(main, SearchFragment.class);
    }

    @Test
    public void afterTheScreenTurnsASuggestedNameAndTheFilterStillOpenTheirResults() {
        openSearchTab();
        turn();
        RecyclerView names = (RecyclerView) view(R.id.fragment_search_main_rv_suggest_name);
        // The suggested names load again on the recreated screen.
        Ui.waitFor("the suggested names", () -> names.getAdapter().getItemCount() == 5);
        App.tap(Screen.row(names, 1).findViewById(R.id.suggest_event_name_search_item_tv_name));
        Screen.settle(main);
        assertEquals("Dubai Gala", ((TextView) view(R.id.fragment_search_cmb_search_name)).getText().toString());

        App.tap(view(R.id.fragment_search_btn_close_search_name));
        App.tap(view(R.id.fragment_search_btn_filter));
        Screen.settle(main);
        // The filter page survives the second recreate and is looked up afresh from the new
        // fragment tree.
        turn();
        View page = Screen.fragment(search, SearchFilterFragment.class).getView();
        RecyclerView categories = page.findViewById(R.id.fragment_search_filter_rv_category);
        Ui.waitFor("the options", () -> categories.getAdapter().getItemCount() == 8);
        choose(categories, "Music");
        App.tap(page.findViewById(R.id.fragment_search_filter_btn_apply));
        Screen.settle(main);
        SearchResultFragment result = Screen.fragment(search, SearchResultFragment.class);
        // Jazz Night is the only event with the Music category. Blue Hall was registered with the
        // same category id (1) as Jazz Night, which is why the venues page lists it.
        assertEquals("Jazz Night| / Blue Hall|", results(result.getView().findViewById(R.id.fragment_search_result_vp_list_result)));
    }
}
