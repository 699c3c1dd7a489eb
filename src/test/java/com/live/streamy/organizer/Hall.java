package com.live.streamy.organizer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.live.streamy.R;
import com.live.streamy.models.Category;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventPricing;
import com.live.streamy.models.EventWrapper;
import com.live.streamy.models.OrganizerRequest;
import com.live.streamy.models.PincodeObject;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.passcode.ConfirmPasscodeActivity;
import com.live.streamy.ui.venue.dashboard.VenueDashboardActivity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.backend.BackendServer;

/**
 * The organizer of these tests ("Blue Hall" in Abu Dhabi, signed in on the app) and the customers
 * buying its tickets, all through the backend stand-in's API.
 */
final class Hall {

    static final String EMAIL = "hall@example.com";
    static final String PASSCODE = "2468";

    private Hall() {
    }

    /** Registers the organizer through the app's service and signs it in as the app does. */
    static void signUp() {
        OrganizerRequest request = Accounts.organizer(EMAIL, "Blue Hall", "ABUDHABI");
        request.organizer.street = "1 Corniche Road";
        ServerTask.getInstance().getServices().registerOrganizer(request).toBlocking().first();
        Accounts.signIn(EMAIL);
    }

    /** The organizer with a passcode, signed in again so the app knows it has one. */
    static void signUpWithPasscode() {
        signUp();
        PincodeObject pin = new PincodeObject();
        pin.pincode = PASSCODE;
        pin.passConfirm = Accounts.PASSWORD;
        ServerTask.getInstance().getServices().createPincode(pin).toBlocking().first();
        Accounts.signIn(EMAIL);
    }

    /**
     * Publishes an event of the signed-in organizer that runs now (it started an hour ago and
     * ends in three hours, so its tickets are on sale and ready for check-in); one tier per
     * price, 10 seats each, named "Tier 1", "Tier 2"...
     */
    static Event liveEvent(String name, double... prices) {
        return event(name, Event.STATUS_EVENT_PUBLISHED, -1, prices);
    }

    /** An event of the signed-in organizer with the status, starting in the hours, four hours long. */
    static Event event(String name, String status, int startsInHours, double... prices) {
        OffsetDateTime start = OffsetDateTime.now(ZoneOffset.ofHours(4)).truncatedTo(ChronoUnit.MINUTES).plusHours(startsInHours);
        Event event = new Event();
        event.name = name;
        event.city = "ABUDHABI";
        event.categoryID = 1;
        event.startTime = start.toString();
        event.endTime = start.plusHours(4).toString();
        event.description = "About " + name;
        event.phoneNumber = "+97125550000";
        event.status = status;
        event.eventPricingsAttributes = new ArrayList<>();
        for (int i = 0; i < prices.length; i++) {
            EventPricing tier = new EventPricing();
            tier.ticketType = "Tier " + (i + 1);
            tier.price = prices[i];
            tier.seat = 10;
            event.eventPricingsAttributes.add(tier);
        }
        EventWrapper wrapper = new EventWrapper();
        wrapper.event = event;
        return ServerTask.getInstance().getServices().createNewEvent(wrapper).toBlocking().first();
    }

    /** The profile tab's settings screen, a second after the tab opened (its taps are guarded). */
    static MainVenueActivity settings() {
        MainVenueActivity main = App.main();
        App.tab(main, 4);
        App.click(main, R.id.fragment_public_profile_detail_btn_setting);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Opens the venue dashboard with a settings button (fragment_profile_btn_*) of an organizer
     * that has a passcode: the passcode screen, then the dashboard at that button's tab.
     */
    static VenueDashboardActivity dashboard(MainVenueActivity main, int button) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        App.click(main, button);
        ConfirmPasscodeActivity confirm = App.next(main, ConfirmPasscodeActivity.class);
        type(confirm, R.id.dialog_confirm_passcode_pv_confirm, PASSCODE);
        App.click(confirm, R.id.dialog_confirm_passcode_btn_next);
        Ui.waitFor("the passcode check", confirm::isFinishing);
        returnTo(main, confirm);
        VenueDashboardActivity dashboard = App.next(main, VenueDashboardActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return dashboard;
    }

    /**
     * What a picker the screen started last (ACTION_PICK, ACTION_GET_CONTENT) hands back: the
     * picked file's Uri, its content a small PNG.
     */
    static void picked(Activity screen, String action, String uri) {
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(action, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image(uri)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A content Uri whose content is an 8 by 8 PNG. */
    static Uri image(String uri) {
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(Uri.parse(uri), () -> new ByteArrayInputStream(png.toByteArray()));
        return Uri.parse(uri);
    }

    /** Taps the item with the title in the pop-up menu shown last. */
    static void popupItem(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = Ui.find(window.getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getChildAt(i), i, items.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + title + " in the menu");
    }

    /** Clicks the view with the id that holds the text (a row showing it). */
    static void clickItem(View root, int id, String text) {
        Ui.waitFor(text, () -> holder(root, id, text) != null);
        holder(root, id, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View holder(View view, int id, String text) {
        if (view.getId() == id && texts(view).contains("[" + text + "]")) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = holder(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Sets the time on the time picker a screen shows and confirms it. */
    static void pickTime(Activity screen, int hour, int minute) {
        TimePickerDialog picker = shown(screen, TimePickerDialog.class);
        Ui.find(picker.getView(), RadialPickerLayout.class).setTime(new Timepoint(hour, minute));
        picker.notifyOnDateListener();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the day (month 0-based) on the date picker a screen shows and confirms it. */
    static void pickDate(Activity screen, int year, int month, int day) {
        DatePickerDialog picker = shown(screen, DatePickerDialog.class);
        picker.onDayOfMonthSelected(year, month, day);
        picker.notifyOnDateListener();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T shown(Activity screen, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (String tag : new String[]{"timePicker", "datePicker"}) {
            android.app.Fragment fragment = screen.getFragmentManager().findFragmentByTag(tag);
            if (type.isInstance(fragment) && fragment.isAdded()) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Ticks the items of the multiple-choice dialog shown last and presses its OK. */
    static void tick(int... items) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        for (int item : items) list.performItemClick(list.getChildAt(item), item, item);
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of a screen's fragment of the given class (a page of its pager). */
    static View page(FragmentActivity screen, Class<?> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Hands the result a finished screen set to the screen that started it. */
    static void returnTo(Activity caller, Activity finished) {
        assertEquals(finished.getClass().getSimpleName() + " finished", true, finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a screen the way nothing in the app does (started directly, created to resumed). */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks the named item of a drop-down once its list has loaded, as a tap on it does. */
    static void pick(AutoCompleteTextView box, String name) {
        Ui.waitFor("the list holding " + name, () -> index(box, name) >= 0);
        int index = index(box, name);
        box.getOnItemClickListener().onItemClick(null, null, index, box.getAdapter().getItemId(index));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int index(AutoCompleteTextView box, String name) {
        for (int i = 0; i < box.getAdapter().getCount(); i++) {
            Object item = box.getAdapter().getItem(i);
            String itemName = item instanceof AreaItem ? ((AreaItem) item).name : ((Category) item).name;
            if (name.equals(itemName)) return i;
        }
        return -1;
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The texts of the shown views under a view, scrolled or paged away or not, each in brackets. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The texts of the app's own toasts (a custom view) shown so far. */
    static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null) texts.add(Ui.find(toast.getView(), TextView.class).getText().toString());
        }
        return texts;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String error(Activity screen, int id) {
        CharSequence error = ((TextView) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    // ---- customers, through the API ----

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json");

    /**
     * A customer (registered on first use) buying seats of one tier of the event's first date,
     * paid online; returns the serial numbers of the tickets.
     */
    static List<String> buy(BackendServer backend, String email, String firstName, long eventId, int tier, int seats) {
        return buy(backend, email, firstName, eventId, tier, seats, false);
    }

    /** The same, paid online or cash on delivery (to an address in Dubai). */
    static List<String> buy(BackendServer backend, String email, String firstName, long eventId, int tier, int seats,
                            boolean cashOnDelivery) {
        JsonObject account = new JsonObject();
        account.addProperty("email", email);
        account.addProperty("password", Accounts.PASSWORD);
        account.addProperty("password_confirmation", Accounts.PASSWORD);
        account.addProperty("first_name", firstName);
        account.addProperty("last_name", "Buyer");
        account.addProperty("terms_of_service", true);
        if (backend.store().userByEmail(email) == null) call(backend, "POST", "api/v3/auth", account, null);
        Reply login = call(backend, "POST", "api/v3/auth/sign_in", account, null);
        JsonObject planning = call(backend, "GET", "api/v3/events/" + eventId + "/show_planning", null, login).json;
        JsonObject reservation = planning.getAsJsonArray("planning").get(0).getAsJsonObject()
                .getAsJsonArray("reservations").get(tier).getAsJsonObject();
        JsonObject line = new JsonObject();
        line.add("reservation_id", reservation.get("reservation_id"));
        line.add("event_pricing_id", reservation.get("event_pricing_id"));
        line.addProperty("no_of_seats", seats);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject order = account.deepCopy();
        order.addProperty("phone_number", "+971500000" + seats);
        order.add("order_details", lines);
        if (cashOnDelivery) {
            JsonObject address = new JsonObject();
            address.addProperty("full_name", firstName + " Buyer");
            address.addProperty("phone_number", "+971500000000");
            address.addProperty("street", "5 Marina Walk");
            address.addProperty("city_code", "DUBAI");
            address.addProperty("district_id", 2304);
            order.add("shipping_address_id", call(backend, "POST", "api/v3/shipping_addresses", address, login).json
                    .getAsJsonObject("shipping_address").get("id"));
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("order", order);
        JsonObject created = call(backend, "POST", "api/v3/orders", wrapper, login).json;
        String payment = created.get("payment_url").getAsString().substring(backend.url().length());
        if (!cashOnDelivery) call(backend, "GET", payment + "/pay", null, null);
        List<String> serials = new ArrayList<>();
        synchronized (backend.store()) {
            for (JsonObject ticket : backend.store().table("tickets").values()) {
                if (ticket.get("order_id").getAsLong() == created.get("order_id").getAsLong()) {
                    serials.add(ticket.get("serial_no").getAsString());
                }
            }
        }
        return serials;
    }

    /** A customer looking at the event's detail page. */
    static void view(BackendServer backend, String email, long eventId) {
        JsonObject account = new JsonObject();
        account.addProperty("email", email);
        account.addProperty("password", Accounts.PASSWORD);
        call(backend, "GET", "api/v3/events/" + eventId, null, call(backend, "POST", "api/v3/auth/sign_in", account, null));
    }

    /** The response's headers (for the session) and its body as JSON (null when not JSON). */
    private static Reply call(BackendServer backend, String method, String path, JsonObject body, Reply session) {
        Request.Builder request = new Request.Builder().url(backend.url() + path)
                .method(method, body == null ? null : RequestBody.create(JSON, body.toString()));
        if (session != null) {
            for (String header : new String[]{"Access-Token", "Client", "Uid"}) request.header(header, session.headers.get(header));
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) throw new AssertionError(method + " " + path + ": " + response.code() + " " + text);
            Reply reply = new Reply();
            reply.headers = response.headers();
            reply.json = text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : null;
            return reply;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static final class Reply {
        Headers headers;
        JsonObject json;
    }
}
