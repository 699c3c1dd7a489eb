/*
 * Robolectric tests drive the event wizard of CreateEditEventActivity through its info, ticket and
 * gallery steps, starting from the organizer dashboard, and check both the screens and the events
 * stored by the Backend rule's server. Every test first signs up with a passcode and is granted
 * camera and storage permissions. The helpers follow the wizard's order: newEvent opens it,
 * fillInfo and takeLicence complete the info step, addTicketClass adds one ticket class through
 * TicketClassActivity, and next advances. storedEvent reads an event back from the server by name
 * for the assertions. Other tests cover the field checks, editing a draft and the licence fragment
 * on its own.
 */
package com.live.streamy.organizer;

import static com.live.streamy.organizer.Hall.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.events.myevent.create_edit.CreateEditEventActivity;
import com.live.streamy.events.myevent.create_edit.CreateEditEventLicenseFragment;
import com.live.streamy.events.myevent.ticketClass.TicketClassActivity;
import com.live.streamy.models.Event;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.venue.dashboard.VenueDashboardActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.TimeZone;

/** Job 6: creating an event in three steps (info, tickets, photos) and editing a draft. */
@RunWith(RobolectricTestRunner.class)
public class CreateEventTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * One date, three days after the class is loaded, shared by every picker, so stored start
     * times can be compared against DAY followed by "T19:00".
     */
    private static final LocalDate DAY = LocalDate.now().plusDays(3);

    /**
     * Runs before each test: an account with a passcode, plus granted camera and storage
     * permissions.
     */
    @Before
    public void organizer() {
        Hall.signUpWithPasscode();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Reaches the wizard as a user does, from settings to the dashboard's my-event page and its
     * create button, and returns only once the info step's name field exists.
     */
    private static CreateEditEventActivity newEvent() {
        VenueDashboardActivity dashboard = Hall.dashboard(Hall.settings(), R.id.fragment_profile_btn_my_event);
        App.click(dashboard, R.id.fragment_my_event_btn_create_event);
        CreateEditEventActivity wizard = App.next(dashboard, CreateEditEventActivity.class);
        Ui.waitFor("the steps", () -> wizard.findViewById(R.id.fragment_create_edit_event_page_info_ed_name) != null);
        return wizard;
    }

    private static void next(CreateEditEventActivity wizard) {
        App.click(wizard, R.id.activity_create_edit_event_btn_next);
    }

    /**
     * Picks DAY and the given hour on the hour; LocalDate months run 1 to 12 while the date picker
     * takes 0 to 11, so a DAY in March is passed as month 2.
     */
    private static void pickDay(Activity screen, int field, int hour) {
        App.click(screen, field);
        Hall.pickDate(screen, DAY.getYear(), DAY.getMonthValue() - 1, DAY.getDayOfMonth());
        Hall.pickTime(screen, hour, 0);
    }

    /**
     * Fills every info field except the licence photo, with start at DAY 19:00 and end at DAY
     * 23:00 on the same day.
     */
    private static void fillInfo(CreateEditEventActivity wizard) {
        type(wizard, R.id.fragment_create_edit_event_page_info_ed_name, "Desert Beats");
        App.click(wizard, R.id.fragment_create_edit_event_page_info_cmb_city);
        Hall.pick((AutoCompleteTextView) wizard.findViewById(R.id.fragment_create_edit_event_page_info_cmb_city), "DUBAI");
        App.click(wizard, R.id.fragment_create_edit_event_page_info_cmb_category);
        Hall.pick((AutoCompleteTextView) wizard.findViewById(R.id.fragment_create_edit_event_page_info_cmb_category), "Music");
        App.click(wizard, R.id.fragment_create_edit_event_page_info_ed_start_date);
        Hall.pickDate(wizard, DAY.getYear(), DAY.getMonthValue() - 1, DAY.getDayOfMonth());
        App.click(wizard, R.id.fragment_create_edit_event_page_info_ed_start_time);
        Hall.pickTime(wizard, 19, 0);
        App.click(wizard, R.id.fragment_create_edit_event_page_info_ed_end_date);
        Hall.pickDate(wizard, DAY.getYear(), DAY.getMonthValue() - 1, DAY.getDayOfMonth());
        App.click(wizard, R.id.fragment_create_edit_event_page_info_ed_end_time);
        Hall.pickTime(wizard, 23, 0);
        type(wizard, R.id.fragment_create_edit_event_page_info_ed_address, "Dubai Desert Camp");
        type(wizard, R.id.fragment_create_edit_event_page_info_ed_phone_number, "+97145550000");
        type(wizard, R.id.fragment_create_edit_event_page_info_ed_description, "Music under the stars");
    }

    /** The licence photo: the cropper stand-in lets the user pick an image and hands it back. */
    private static void takeLicence(CreateEditEventActivity wizard) {
        App.click(wizard, R.id.fragment_create_edit_event_btn_get_photo_license);
        CropImageActivity cropper = App.next(wizard, CropImageActivity.class);
        Hall.picked(cropper, Intent.ACTION_GET_CONTENT, "content://media/external/images/media/21");
        Hall.returnTo(wizard, cropper);
    }

    /**
     * Opens the ticket class form from the wizard's add button and returns the form that was
     * started.
     */
    private static TicketClassActivity ticketClass(CreateEditEventActivity wizard) {
        App.click(wizard, R.id.add_ticket_class_fab);
        return App.next(wizard, TicketClassActivity.class);
    }

    private static void fillTicketClass(TicketClassActivity form) {
        type(form, R.id.ticket_name_et, "VIP");
        type(form, R.id.message_et, "Front rows");
        type(form, R.id.price_et, "120");
        type(form, R.id.quantity_et, "30");
        pickDay(form, R.id.start_date_layout, 10);
        pickDay(form, R.id.end_date_layout, 18);
    }

    /**
     * Fills and saves one ticket class, then hands the form's result back to the wizard, which
     * adds the row to its ticket list.
     */
    private static void addTicketClass(CreateEditEventActivity wizard) {
        TicketClassActivity form = ticketClass(wizard);
        fillTicketClass(form);
        App.click(form, R.id.save_tv);
        Hall.returnTo(wizard, form);
    }

    /**
     * The store is iterated under a lock on the store object, so the loop cannot run while another
     * holder of that lock changes it, and a deep copy is returned so later changes leave the
     * asserted values alone. The first event with the name wins; none found fails the test.
     */
    private JsonObject storedEvent(String name) {
        synchronized (backend.server().store()) {
            for (JsonObject event : backend.server().store().table("events").values()) {
                if (name.equals(event.get("name").getAsString())) return event.deepCopy();
            }
        }
        throw new AssertionError("no event " + name);
    }

    @Test
    public void aNewEventWithATicketClassLicenceLogoAndGalleryIsSentToReview() {
        CreateEditEventActivity wizard = newEvent();
        fillInfo(wizard);
        takeLicence(wizard);
        // Moves from the info step to the ticket step; by the time the gallery step shows after
        // the next click, the event and its single pricing are stored on the server.
        next(wizard);
        addTicketClass(wizard);
        RecyclerView tickets = wizard.findViewById(R.id.fragment_create_edit_event_page_ticket_list);
        assertEquals(1, tickets.getAdapter().getItemCount());

        next(wizard);
        Ui.waitFor("the gallery step", () -> wizard.findViewById(R.id.cell_upload_media_btn_add) != null);
        JsonObject event = storedEvent("Desert Beats");
        assertEquals(1, event.getAsJsonArray("event_pricings").size());
        JsonObject vip = event.getAsJsonArray("event_pricings").get(0).getAsJsonObject();
        assertEquals("VIP", vip.get("ticket_name").getAsString());
        assertEquals(120, vip.get("price").getAsDouble(), 0);
        assertEquals(30, vip.get("seat").getAsInt());
        assertEquals(23, event.get("city_id").getAsInt());
        assertEquals(1, event.get("category_id").getAsInt());
        // Only the prefix is compared, so whatever seconds or offset follow 19:00 do not matter
        // here.
        assertTrue(event.get("start_time").getAsString().startsWith(DAY + "T19:00"));
        assertFalse(event.get("license").isJsonNull());

        // The logo is picked and uploaded; the test waits until the stored event's photo is no
        // longer null.
        App.click(wizard, R.id.fragment_create_edit_event_page_gallery_logo_venue);
        Hall.picked(wizard, Intent.ACTION_PICK, "content://media/external/images/media/22");
        Ui.waitFor("the logo", () -> !storedEvent("Desert Beats").get("photo").isJsonNull());
        // A gallery picture is added and then removed, each confirmed by the galleries table going
        // from one row to empty.
        App.click(wizard, R.id.cell_upload_media_btn_add);
        Hall.picked(wizard, Intent.ACTION_PICK, "content://media/external/images/media/23");
        Ui.waitFor("the gallery picture", () -> wizard.findViewById(R.id.cell_event_gallery_btn_remove) != null);
        assertEquals(1, backend.server().store().table("galleries").size());
        App.click(wizard, R.id.cell_event_gallery_btn_remove);
        Ui.waitFor("its removal", () -> backend.server().store().table("galleries").isEmpty());

        // The last next shows a success dialog; starting review sets the status to to_be_reviewed,
        // finishes the wizard and opens the detail screen with the event id, where a missing extra
        // would read as 0 and fail.
        next(wizard);
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.dialog_create_event_success_btn_start_review).performClick();
        Ui.waitFor("the review request", wizard::isFinishing);
        assertEquals("to_be_reviewed", storedEvent("Desert Beats").get("status").getAsString());
        Intent detail = shadowOf(wizard).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(event.get("id").getAsLong(), detail.getLongExtra(CreateEditEventActivity.EVENT_ID, 0));
    }

    @Test
    public void aStartPickedOnADeviceSevenHoursAheadOfUtcIsSentAtThatInstant() {
        // Both the JDK and Joda default zones are switched to Bangkok and restored in finally, so
        // other tests run in the original zones.
        TimeZone home = TimeZone.getDefault();
        DateTimeZone jodaHome = DateTimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"));
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Bangkok"));
        try {
            CreateEditEventActivity wizard = newEvent();
            fillInfo(wizard);
            takeLicence(wizard);
            next(wizard);
            addTicketClass(wizard);
            next(wizard);
            Ui.waitFor("the gallery step", () -> wizard.findViewById(R.id.cell_upload_media_btn_add) != null);
            // Picking 19:00 in Bangkok must be sent as that wall time with a +07:00 offset, the
            // instant 12:00 UTC.
            String start = storedEvent("Desert Beats").get("start_time").getAsString();
            assertTrue(start, start.startsWith(DAY + "T19:00") && start.endsWith("+07:00"));
        } finally {
            TimeZone.setDefault(home);
            DateTimeZone.setDefault(jodaHome);
        }
    }

    @Test
    public void theInfoTicketAndTicketClassStepsCheckTheirFields() {
        // Clicking next on an empty form reports the name as a field error plus a general toast.
        CreateEditEventActivity wizard = newEvent();
        next(wizard);
        assertEquals("Please input event name", Hall.error(wizard, R.id.fragment_create_edit_event_page_info_ed_name));
        assertEquals("Please input required field", App.lastToast());
        type(wizard, R.id.fragment_create_edit_event_page_info_ed_name, "Desert Beats");
        // With a name but no city, the city message is the second-to-last toast, so one more toast
        // follows it on the same click.
        next(wizard);
        List<String> toasts = Hall.toasts();
        assertEquals("Please select city", toasts.get(toasts.size() - 2));
        fillInfo(wizard);
        // fillInfo is reused and then the description cleared, so only the description check can
        // fail.
        type(wizard, R.id.fragment_create_edit_event_page_info_ed_description, "");
        next(wizard);
        assertEquals("Please input event description", Hall.error(wizard, R.id.fragment_create_edit_event_page_info_ed_description));
        type(wizard, R.id.fragment_create_edit_event_page_info_ed_description, "Music under the stars");
        // Only the licence photo is missing now, again reported as the second-to-last toast.
        next(wizard);
        toasts = Hall.toasts();
        assertEquals("Please take a license photo", toasts.get(toasts.size() - 2));
        takeLicence(wizard);
        // The first next reaches the ticket step; the second is refused because no ticket class
        // was added.
        next(wizard);
        next(wizard);
        assertEquals("Please add at least 1 ticket for event", App.lastToast());

        TicketClassActivity form = ticketClass(wizard);
        String[] checks = {"Enter Ticket Name!", "Enter Description!", "Enter Price!", "Enter Quantity!"};
        int[] fields = {R.id.ticket_name_et, R.id.message_et, R.id.price_et, R.id.quantity_et};
        // Each save stops at the first empty field and toasts its message; the value typed
        // afterwards fills that field so the next click reaches the following one, with price 120
        // at index 2 and quantity 30 at index 3.
        for (int i = 0; i < fields.length; i++) {
            App.click(form, R.id.save_tv);
            assertEquals(checks[i], App.lastToast());
            type(form, fields[i], i == 2 ? "120" : i == 3 ? "30" : "VIP");
        }
        // With the text filled, the dates are checked in turn; after the start date only the end
        // date is missing, so the form must stay open.
        App.click(form, R.id.save_tv);
        assertEquals("Enter start date!", App.lastToast());
        pickDay(form, R.id.start_date_layout, 10);
        App.click(form, R.id.save_tv);
        assertEquals("Enter end date!", App.lastToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aDraftIsEditedFromItsDetailScreen() {
        // A draft is made on the server and opened on its detail screen by id; its single ticket
        // class later shows in the wizard.
        Event draft = Hall.event("Draft Party", Event.STATUS_EVENT_DRAFT, 120, 20);
        EventDetailActivity detail = Hall.start(EventDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)
                        .putExtra(CreateEditEventActivity.EVENT_ID, draft.id));
        // The test waits for the more button to show before opening its menu and choosing Edit.
        Ui.waitFor("the draft", () -> detail.findViewById(R.id.activity_event_detail_btn_more).getVisibility() == View.VISIBLE);
        App.click(detail, R.id.activity_event_detail_btn_more);
        Hall.popupItem("Edit");
        CreateEditEventActivity wizard = App.next(detail, CreateEditEventActivity.class);
        // The wizard fills its fields from the server, so the wait needs both the name field and
        // the draft's name in it.
        Ui.waitFor("the draft's info", () -> wizard.findViewById(R.id.fragment_create_edit_event_page_info_ed_name) != null
                && "Draft Party".equals(Hall.text(wizard, R.id.fragment_create_edit_event_page_info_ed_name)));
        type(wizard, R.id.fragment_create_edit_event_page_info_ed_name, "Garden Party");
        next(wizard);
        RecyclerView tickets = wizard.findViewById(R.id.fragment_create_edit_event_page_ticket_list);
        assertEquals(1, tickets.getAdapter().getItemCount());
        next(wizard);
        Ui.waitFor("the gallery step", () -> wizard.findViewById(R.id.cell_upload_media_btn_add) != null);
        // Saving a draft shows a dialog whose OK button finishes the wizard with RESULT_OK; the
        // stored event keeps the draft's id and status under its new name, so it was updated in
        // place.
        next(wizard);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_create_event_success_btn_ok).performClick();
        assertTrue(wizard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        JsonObject event = storedEvent("Garden Party");
        assertEquals(draft.id, event.get("id").getAsLong());
        assertEquals("draft", event.get("status").getAsString());
        assertNotNull(event.get("event_pricings"));
    }

    @Test
    public void theLicenceScreenShowsThePhotoTakenWithTheCameraAndCropped() {
        // The licence fragment runs alone inside a plain AppCompatActivity; commitNow attaches it
        // at once, so its upload button can be clicked on the next line.
        AppCompatActivity host = Hall.start(AppCompatActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class));
        CreateEditEventLicenseFragment licence = new CreateEditEventLicenseFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, licence).commitNow();
        App.click(host, R.id.fragment_create_edit_event_license_btn_upload);
        // The upload button starts a camera capture for a result.
        Intent camera = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The host hands the camera's result on, as the event editor does for its pages.
        licence.onActivityResult(1888, Activity.RESULT_OK, new Intent().setData(Hall.image("content://media/external/images/media/41")));
        // After the camera result the fragment opens the cropper; returning from it must put a
        // bitmap on the licence photo, whose width is then checked.
        CropImageActivity cropper = App.next(host, CropImageActivity.class);
        Hall.returnTo(host, cropper);
        ImageView photo = host.findViewById(R.id.fragment_create_edit_event_license_photo);
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
        assertEquals(8, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }
}
