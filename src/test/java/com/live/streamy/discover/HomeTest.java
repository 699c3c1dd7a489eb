/*
 * Exercises the home fragment of the main screen against events seeded in two cities, plus one
 * like from a second customer. topEvents waits for the nested top events list to hide its bottom
 * loader before reading row names. names and eventList are package-private and are reused by the
 * other discover tests. The tests walk through each home section, the cart badge and
 * pull-to-refresh; the category and view-all lists; the filter dialog with its city, dates, price
 * and category choices; and a passcode result routed through the main activity.
 */
package com.live.streamy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.Event;
import com.live.streamy.models.Reservation;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.cart.CartActivity;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.mainscreen.home.HomeFragment;
import com.live.streamy.ui.mainscreen.search.SingleListEventResultActivity;
import com.live.streamy.ui.mainscreen.story.StoryFragment;
import com.live.streamy.ui.passcode.ConfirmPasscodeActivity;
import com.live.streamy.ui.passcode.CreatePasscodeActivity;
import com.live.streamy.ui.venue.event.ListEventsFragment;
import com.live.streamy.utility.AppPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;

/** The home tab: featured, live and top events, categories, the cart badge and the filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h900dp")
public class HomeTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * hall owns every seeded event; jazz later gets the stream and the cart entry.
     */
    private Owner hall;
    private Event jazz;
    private Event food;

    /**
     * In Abu Dhabi: Jazz Night (Music, AED 100, tomorrow), Food Fair (Food, AED 50, in 3 days,
     * liked, so featured first), Rock Fest (Music, free, in 5 days); in Dubai, both Arts & Theatre
     * in 2 days: Dubai Gala (AED 300) and Royal Gala (AED 3,000,000).
     */
    @Before
    public void setUp() {
        hall = Owner.register(backend.server(), "hall@example.com", "Blue Hall", "ABUDHABI", 1);
        jazz = hall.publish("Jazz Night", "ABUDHABI", 1, 1, 100);
        food = hall.publish("Food Fair", "ABUDHABI", 4, 3, 50);
        hall.publish("Rock Fest", "ABUDHABI", 1, 5, 0);
        hall.publish("Dubai Gala", "DUBAI", 5, 2, 300);
        hall.publish("Royal Gala", "DUBAI", 5, 2, 3000000);
        // The like comes from a separate customer account, Fay; no test signs in as that account.
        Owner.like(Owner.customer(backend.server(), "fan@example.com", "Fay"), food.id);
    }

    private static HomeFragment home(MainVenueActivity main) {
        return Screen.fragment(main, HomeFragment.class);
    }

    /** The names in the top-events list, once loaded. */
    private static String topEvents(MainVenueActivity main) {
        // The container is looked up once, but its recycler view only after the wait, because the
        // list fragment inside is attached only after home has loaded.
        View container = main.findViewById(R.id.fragment_home_top_event_container);
        // Re-checked until it holds: a missing list fragment or view just means the list has not
        // loaded yet, and loading ends when the bottom loader is no longer visible.
        Ui.waitFor("the top events", () -> {
            ListEventsFragment list = Screen.fragment(home(main), ListEventsFragment.class);
            return list != null && list.getView() != null
                    && list.getView().findViewById(R.id.fragment_list_events_loading_bottom).getVisibility() != View.VISIBLE;
        });
        RecyclerView rows = container.findViewById(R.id.recycler_view);
        return names(rows);
    }

    /**
     * Appends each row's name followed by a bar. For example, two rows give "Jazz Night|Rock
     * Fest|", and an empty adapter gives "".
     */
    static String names(RecyclerView rows) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            names.append(((TextView) Screen.row(rows, i).findViewById(R.id.event_item_tv_name)).getText()).append('|');
        }
        return names.toString();
    }

    @Test
    public void homeShowsFeaturedLiveTopEventsCategoriesAndTheCartAndRefreshes() throws Exception {
        // The stream link makes Jazz Night the one event for the live section.
        hall.stream(jazz.id, "https://www.facebook.com/bluehall/videos/1");
        ActivityController<MainVenueActivity> controller = Screen.main();
        MainVenueActivity main = controller.get();
        Screen.settle(main);
        assertEquals("ABU DHABI", ((TextView) main.findViewById(R.id.fragment_home_tv_location)).getText().toString());

        // Featured: every open event, the most liked first.
        RecyclerView featured = main.findViewById(R.id.fragment_event_recommended_rv_events);
        Ui.waitFor("the featured events", () -> featured.getAdapter().getItemCount() == 5);
        // The carousel's adapter is read through its private events field by reflection, so
        // renaming that field breaks this line.
        List<Event> carousel = ReflectionHelpers.getField(featured.getAdapter(), "events");
        assertEquals("Food Fair", carousel.get(0).name);

        // Live: the event with a stream, one page of the looping pager.
        ViewPager live = main.findViewById(R.id.fragment_live_stream_venue_vp_content);
        // The live pager has no adapter until its events have arrived, so the adapter's presence
        // marks the load.
        Ui.waitFor("the live events", () -> live.getAdapter() != null);
        assertEquals(View.GONE, main.findViewById(R.id.fragment_live_stream_event_layout_empty).getVisibility());
        // The screen is settled again so the live pages are laid out before their texts are
        // collected.
        Screen.settle(main);
        assertTrue(Ui.texts(live).contains("Jazz Night"));

        // Top events of the city, the soonest first; the categories as a grid.
        assertEquals("Jazz Night|Food Fair|Rock Fest|", topEvents(main));
        RecyclerView categories = main.findViewById(R.id.fragment_category_simple_list_rv_content);
        Ui.waitFor("the categories", () -> categories.getAdapter().getItemCount() == 8);

        // The cart badge counts the tickets in the local cart when the screen comes back.
        assertEquals("0", ((TextView) main.findViewById(R.id.fragment_home_tv_quantity)).getText().toString());
        // combo 2 is the number the badge is expected to show afterwards.
        Reservation tickets = new Reservation();
        tickets.reservation_id = 7;
        tickets.combo = 2;
        tickets.status = "open_sale";
        // The reservation is written straight into the local cart database, bypassing the server,
        // because the badge counts the local cart.
        DatabaseManager.getInstance().addReservationToCart(1, jazz, jazz.startTime, jazz.endTime, tickets);
        App.click(main, R.id.fragment_home_btn_cart);
        // The cart button is shown to open the cart; the badge is checked only after the
        // controller pauses and resumes the main activity.
        App.next(main, CartActivity.class);
        controller.pause().resume();
        assertEquals("2", ((TextView) main.findViewById(R.id.fragment_home_tv_quantity)).getText().toString());

        // Pull to refresh asks again.
        hall.publish("Late Show", "ABUDHABI", 2, 4, 20);
        SwipeRefreshLayout swipe = main.findViewById(R.id.fragment_home_swipe_container);
        // SwipeRefreshLayout has no public way to fire its refresh listener, so the private
        // mListener field is read and called, as a pull gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Screen.settle(main);
        // Late Show appears only if the refresh fetched the list again.
        assertEquals("Jazz Night|Food Fair|Late Show|Rock Fest|", topEvents(main));
    }

    @Test
    public void aCategoryAndViewAllOpenTheirEventLists() {
        MainVenueActivity main = Screen.main().get();
        RecyclerView categories = main.findViewById(R.id.fragment_category_simple_list_rv_content);
        Ui.waitFor("the categories", () -> categories.getAdapter().getItemCount() == 8);
        // Row 0 of the category grid is Music; tapping its title opens that category's own list.
        App.tap(Screen.row(categories, 0).findViewById(R.id.fragment_search_option_item_tv_title));
        SingleListEventResultActivity music = App.next(main, SingleListEventResultActivity.class);
        assertEquals("Music", ((TextView) music.findViewById(R.id.single_list_event_result_tv_title)).getText().toString());
        // Only Abu Dhabi's category 1 events appear: Food Fair is category 4 and the Dubai galas
        // are category 5.
        assertEquals("Jazz Night|Rock Fest|", eventList(music));

        // The click is made on main, which is still the activity under test, to open the second
        // list.
        App.click(main, R.id.fragment_top_event_btn_view_all);
        SingleListEventResultActivity top = App.next(main, SingleListEventResultActivity.class);
        assertEquals("Top events", ((TextView) top.findViewById(R.id.single_list_event_result_tv_title)).getText().toString());
        // View all lists events from both cities by day: Jazz Night (1), the two galas (2), Food
        // Fair (3) and Rock Fest (5).
        assertEquals("Jazz Night|Dubai Gala|Royal Gala|Food Fair|Rock Fest|", eventList(top));
    }

    /**
     * Waits twice. First it waits for a first page that has rows; then, after settling lets the
     * list ask for more pages, it waits until the loader is hidden again. EventListTest relies on
     * this to see every page.
     */
    static String eventList(Activity screen) {
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        View loading = screen.findViewById(R.id.fragment_list_events_loading_bottom);
        Ui.waitFor("the event list", () -> loading.getVisibility() != View.VISIBLE && rows.getAdapter().getItemCount() > 0);
        Screen.settle(screen);
        Ui.waitFor("all pages", () -> loading.getVisibility() != View.VISIBLE);
        return names(rows);
    }

    @Test
    public void theFilterPicksCityDatesPriceAndCategoryAndDoneRebuildsTheFeed() {
        MainVenueActivity main = Screen.main().get();
        Screen.settle(main);
        assertEquals("Jazz Night|Food Fair|Rock Fest|", topEvents(main));

        App.click(main, R.id.fragment_home_tv_location);
        // The dialog's root view is reached through its done button, so all of its other views can
        // be looked up from one place.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_filter_home_btn_done).getRootView();
        RecyclerView categoryOptions = dialog.findViewById(R.id.dialog_filter_home_rv_category);
        Ui.waitFor("the categories", () -> categoryOptions.getAdapter().getItemCount() == 8);

        // City: the first tap loads the big cities of the country, the next opens them.
        AutoCompleteTextView city = dialog.findViewById(R.id.dialog_filter_home_cmb_city);
        // The first tap fetches the cities. The second tap, with the main looper idled, shows the
        // drop-down.
        App.tap(city);
        Ui.waitFor("the cities", () -> city.getAdapter().getCount() == 3);
        App.tap(city);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(city.isPopupShowing());
        Screen.pick(city, 1);
        assertEquals("DUBAI", city.getText().toString());
        // Picking a city writes the preference straight away, before Done is pressed.
        assertEquals("DUBAI", AppPreferences.getAppPreferences(main).getCityCodePreference());

        // Set dates: a single day is refused and both dialogs stay; a range is taken.
        App.tap(dialog.findViewById(R.id.dialog_filter_home_tv_set_dates));
        View range = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_filter_home_calendar_date_btn_apply).getRootView();
        // Apply with nothing selected shows the toast and keeps the range dialog open.
        App.tap(range.findViewById(R.id.dialog_filter_home_calendar_date_btn_apply));
        assertEquals("Please select from date - to date", App.lastToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        com.savvi.rangedatepicker.CalendarPickerView calendar = range.findViewById(R.id.dialog_filter_home_calendar_date_view);
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Two days ahead is the day of both Dubai galas, so the chosen range covers them.
        day.add(java.util.Calendar.DAY_OF_MONTH, 2);
        calendar.selectDate(day.getTime());
        App.tap(range.findViewById(R.id.dialog_filter_home_calendar_date_btn_apply));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, calendar.getSelectedDates().size());

        // Prices up to half the scale, and a category (Arts & Theatre).
        View price = dialog.findViewById(R.id.dialog_filter_home_seek_pricing);
        // Drags the price bar's upper end to half of the scale. The label reads AED 2,500,000, so
        // Royal Gala at 3,000,000 is excluded while Dubai Gala at 300 stays in.
        Screen.drag(price, 1, 0.5f);
        assertEquals("AED 0 - AED 2,500,000",
                ((TextView) dialog.findViewById(R.id.dialog_filter_home_tv_pricing)).getText().toString());
        // Row 4 is Arts & Theatre, the galas' category.
        App.tap(Screen.row(categoryOptions, 4).findViewById(R.id.fragment_search_option_item_tv_title));
        App.tap(dialog.findViewById(R.id.dialog_filter_home_btn_done));
        Screen.settle(main);
        // Dubai, the date range, the price cap and Arts & Theatre together leave only Dubai Gala.
        assertEquals("Dubai Gala|", topEvents(main));
        assertEquals("DUBAI", ((TextView) main.findViewById(R.id.fragment_home_tv_location)).getText().toString());

        // Opened again, the dialog keeps its categories once each.
        App.click(main, R.id.fragment_home_tv_location);
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_filter_home_rv_category);
        Screen.settle(main);
        // Still eight after the dialog is reopened: the category options are not added a second
        // time.
        assertEquals(8, again.getAdapter().getItemCount());
    }

    @Test
    public void anyDatesAfterTomorrowDropsTheDateFilter() {
        MainVenueActivity main = Screen.main().get();
        Screen.settle(main);
        App.click(main, R.id.fragment_home_tv_location);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_filter_home_btn_done).getRootView();
        // Tomorrow is picked and then replaced by Any dates, so Done applies no date filter and
        // the list matches the unfiltered one.
        App.tap(dialog.findViewById(R.id.dialog_filter_home_tv_tomorrow));
        App.tap(dialog.findViewById(R.id.dialog_filter_home_tv_any_dates));
        App.tap(dialog.findViewById(R.id.dialog_filter_home_btn_done));
        Screen.settle(main);
        assertEquals("Jazz Night|Food Fair|Rock Fest|", topEvents(main));
    }

    @Test
    public void storyRequestResultsReachTheHomeStoryStrip() {
        MainVenueActivity main = Screen.main().get();
        // The story strip is a child fragment of home.
        assertNotNull(Screen.fragment(home(main), StoryFragment.class));
        // The story strip asks for a passcode with the main screen's startActivityForResult; the
        // created passcode comes back there and goes on to the confirmation.
        Intent create = new Intent(main, CreatePasscodeActivity.class);
        // The request code is the story fragment's, but the call is made on main. The result
        // therefore arrives at main, which must pass it on.
        main.startActivityForResult(create, StoryFragment.STORY_TO_CREATE_PASSCODE_REQUEST);
        // Takes the passcode start off the recorded queue, so the next read returns only what the
        // result triggers.
        shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(create, Activity.RESULT_OK, new Intent());
        // Idles the main looper so that anything posted in response to the result runs before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConfirmPasscodeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
