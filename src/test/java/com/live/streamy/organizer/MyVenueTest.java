/*
 * Opens the dashboard's venue tab through settings and the passcode screen. It then drives the
 * venue form: editing place, category, hours and days, the checks run on confirm, and uploading
 * and deleting pictures. Results are read from the backend's organizers and galleries tables
 * through venue(), which returns a copy taken under the store's lock.
 */
package com.live.streamy.organizer;

import static com.live.streamy.organizer.Hall.text;
import static com.live.streamy.organizer.Hall.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.venue.dashboard.VenueDashboardActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Job 4: the organizer edits its venue on the dashboard's venue tab. */
@RunWith(RobolectricTestRunner.class)
public class MyVenueTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Set in openTheVenueTab before each test; each test drives the form on this one screen.
     */
    private VenueDashboardActivity dashboard;

    @Before
    public void openTheVenueTab() {
        Hall.signUpWithPasscode();
        MainVenueActivity main = Hall.settings();
        dashboard = Hall.dashboard(main, R.id.fragment_profile_btn_my_venue);
        // Waiting for the saved name means the tests begin from the loaded venue and not from
        // empty fields.
        Ui.waitFor("the venue", () -> "Blue Hall".equals(text(dashboard, R.id.fragment_my_venue_ed_name)));
    }

    private JsonObject venue() {
        // The store is locked while its table is read, as Hall.buy does. Only this one organizer
        // exists, so the first row is the venue. The deep copy keeps later server writes from
        // changing what the test inspects.
        synchronized (backend.server().store()) {
            return backend.server().store().table("organizers").values().iterator().next().deepCopy();
        }
    }

    /**
     * Used for inputs that must be rejected: one tap, then the toast it raised.
     */
    private void confirm(String expectedToast) {
        App.click(dashboard, R.id.fragment_my_venue_btn_confirm);
        assertEquals(expectedToast, App.lastToast());
    }

    private AutoCompleteTextView box(int id) {
        return (AutoCompleteTextView) dashboard.findViewById(id);
    }

    @Test
    public void theVenueIsSavedWithItsNewPlaceCategoryHoursAndDays() {
        // The country is already filled from the organizer's registration.
        assertEquals("UAE", text(dashboard, R.id.fragment_my_venue_cmb_country));
        type(dashboard, R.id.fragment_my_venue_ed_name, "Blue Hall & Garden");
        App.click(dashboard, R.id.fragment_my_venue_cmb_city);
        // The district list is picked after the city, so it offers Dubai's districts such as
        // Deira.
        Hall.pick(box(R.id.fragment_my_venue_cmb_city), "DUBAI");
        App.click(dashboard, R.id.fragment_my_venue_cmb_district);
        Hall.pick(box(R.id.fragment_my_venue_cmb_district), "Deira");
        App.click(dashboard, R.id.fragment_my_venue_cmb_category);
        Hall.pick(box(R.id.fragment_my_venue_cmb_category), "Sports");
        App.click(dashboard, R.id.fragment_my_venue_tv_from_hour);
        Hall.pickTime(dashboard, 9, 30);
        App.click(dashboard, R.id.fragment_my_venue_tv_open_date);
        Hall.tick(0, 4);
        assertEquals("Monday - Friday", text(dashboard, R.id.fragment_my_venue_tv_open_date));

        App.click(dashboard, R.id.fragment_my_venue_btn_confirm);
        Ui.waitFor("the update", dashboard::isFinishing);
        assertEquals("Update venue success", App.lastToast());
        JsonObject venue = venue();
        assertEquals("Blue Hall & Garden", venue.get("name").getAsString());
        assertEquals("DUBAI", venue.get("city").getAsString());
        // The store keeps the picked district as its id, 2301 for Deira, not its name.
        assertEquals(2301, venue.get("district_id").getAsInt());
        assertEquals("Sports", venue.get("category_name").getAsString());
        // pickTime(9, 30) is saved zero-padded as 09:30.
        assertEquals("09:30", venue.get("open_time").getAsString());
        assertEquals("[0,4]", venue.get("open_date").toString());
    }

    @Test
    public void confirmNeedsNameCountryCityAndAddressAndBackLeavesTheDashboard() {
        // Each field is emptied in turn and the previous one restored, so each confirm fails on
        // exactly one field: name, country, city, then address.
        type(dashboard, R.id.fragment_my_venue_ed_name, "");
        confirm("Please input name");
        type(dashboard, R.id.fragment_my_venue_ed_name, "Blue Hall");
        type(dashboard, R.id.fragment_my_venue_cmb_country, "");
        confirm("Please input country");
        type(dashboard, R.id.fragment_my_venue_cmb_country, "UAE");
        type(dashboard, R.id.fragment_my_venue_cmb_city, "");
        confirm("Please input city");
        type(dashboard, R.id.fragment_my_venue_cmb_city, "ABU DHABI");
        type(dashboard, R.id.fragment_my_venue_address, "");
        confirm("Please input address");
        // None of the four refused confirms closed the screen.
        assertFalse(dashboard.isFinishing());
        App.click(dashboard, R.id.fragment_my_venue_btn_back);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void theLogoAndGalleryPicturesAreUploadedAndAPictureIsDeleted() {
        App.click(dashboard, R.id.fragment_my_venue_logo);
        Hall.picked(dashboard, Intent.ACTION_PICK, "content://media/external/images/media/7");
        // The upload is done once the store holds a non-null photo for the venue.
        Ui.waitFor("the logo", () -> venue().has("photo") && !venue().get("photo").isJsonNull());

        // Storage permissions are granted first so the library button goes straight to the picker
        // that Hall.picked expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.click(dashboard, R.id.my_venue_gallery_btn_library);
        // The content is the same small PNG as every picked image; only the Uri's path, under file
        // rather than images, gets it refused with the toast.
        Hall.picked(dashboard, Intent.ACTION_PICK, "content://media/external/file/9");
        assertEquals("Please select photo or video file to upload", App.lastToast());
        App.click(dashboard, R.id.my_venue_gallery_btn_library);
        Hall.picked(dashboard, Intent.ACTION_PICK, "content://media/external/images/media/8");
        RecyclerView gallery = dashboard.findViewById(R.id.my_venue_list_gallery);
        Ui.waitFor("the picture", () -> gallery.getAdapter().getItemCount() == 1);
        // Exactly one galleries row matches the single picture the list shows.
        assertEquals(1, backend.server().store().table("galleries").size());

        // The tile's third child is tapped to remove it, and the confirming dialog's positive
        // button sends the deletion.
        Ui.waitFor("its tile", () -> gallery.getLayoutManager().findViewByPosition(0) != null);
        ((ViewGroup) gallery.getLayoutManager().findViewByPosition(0)).getChildAt(2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor("the deletion", () -> gallery.getAdapter().getItemCount() == 0);
        assertTrue(backend.server().store().table("galleries").isEmpty());
        // Deleting a gallery picture must leave the logo in place.
        assertNotNull(venue().get("photo").getAsString());
    }
}
