/*
 * Robolectric tests walk a signed-in customer through the company registration screen, the social
 * account screen and the venue type picker, then check what the in-memory server behind the
 * Backend rule stored. The helpers follow the screen's order: company() opens registration,
 * fillVenue and takeLicence complete the venue step, and a next click moves on to the bank step,
 * whose inputs are listed in BANK. Assertions read both the screens and the server's store, so
 * each test checks what the user sees as well as what was sent. A static Twitter sign-in session
 * set by one test is cleared after every test.
 */
package com.live.streamy.organizer;

import static com.live.streamy.organizer.Hall.error;
import static com.live.streamy.organizer.Hall.text;
import static com.live.streamy.organizer.Hall.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.models.Category;
import com.live.streamy.models.Venue;
import com.live.streamy.models.VenueTypesResponse;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.venue.createvenue.RegisterCompanyActivity;
import com.live.streamy.ui.venue.createvenue.info.VenueTypeSelectActivity;
import com.live.streamy.ui.venue.createvenue.social.AddSocialMediaActivity;
import com.live.streamy.ui.venue.createvenue.social.LoginInstagramActivity;
import com.live.streamy.utility.Constants;
import com.live.streamy.utility.UserUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stubs.backend.Account;

/**
 * Job 12: a signed-in user registers a company in two steps (venue, bank), then connects its
 * social accounts; the venue type picker. Nothing in the app starts these screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyRegistrationTest {

    /**
     * Provides the server whose store the tests query through backend.server().store(); JUnit
     * builds a new test instance, and so a new rule, for each test.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * TwitterLoginButton.setSignInSession is static, so the session set in
     * theVenuesSocialAccountsAreConnected would otherwise carry into later tests run in the same
     * process.
     */
    @After
    public void forgetTwitterSession() {
        TwitterLoginButton.setSignInSession(null);
    }

    /**
     * Starts the registration screen with a bare explicit intent that carries no extras.
     */
    private static RegisterCompanyActivity company() {
        return Hall.start(RegisterCompanyActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterCompanyActivity.class));
    }

    /**
     * Clicks next on the venue step and expects the message as the error of the given input field
     * rather than as a toast; a missing or different message fails the assertion.
     */
    private static void next(Activity company, String expectedError, int field) {
        App.click(company, R.id.fragment_register_company_info_btn_next);
        assertEquals(expectedError, error(company, field));
    }

    /**
     * Completes every venue-step field, so a following next click can only stop on the missing
     * licence photo. The city and category are chosen from their dropdowns after clicking them
     * open; the opening day ticks 4 and 5 are later expected on the server as open_date [4,5], and
     * the 18:00 start as open_time.
     */
    private static void fillVenue(RegisterCompanyActivity company) {
        type(company, R.id.fragment_register_company_info_ed_venue_name, "Ann's Rooftop");
        type(company, R.id.fragment_register_company_info_ed_business_number, "BN-77");
        App.click(company, R.id.fragment_register_company_info_cmb_city);
        Hall.pick((AutoCompleteTextView) company.findViewById(R.id.fragment_register_company_info_cmb_city), "DUBAI");
        type(company, R.id.fragment_register_company_info_ed_address, "5 Marina Walk");
        type(company, R.id.fragment_register_company_ed_phone_number, "+97145551234");
        App.click(company, R.id.fragment_register_company_info_tv_open_date);
        Hall.tick(4, 5);
        App.click(company, R.id.fragment_register_company_info_tv_from_hour);
        Hall.pickTime(company, 18, 0);
        App.click(company, R.id.fragment_register_company_info_tv_to_hour);
        Hall.pickTime(company, 23, 30);
        App.click(company, R.id.fragment_register_company_info_cmb_category);
        Hall.pick((AutoCompleteTextView) company.findViewById(R.id.fragment_register_company_info_cmb_category), "Nightlife");
    }

    /**
     * The licence button opens the cropper; an image is picked there and the cropper's result is
     * handed back to the registration screen, which the venue step requires before next lets it
     * through.
     */
    private static void takeLicence(RegisterCompanyActivity company) {
        App.click(company, R.id.fragment_register_company_info_btn_business_license);
        CropImageActivity cropper = App.next(company, CropImageActivity.class);
        Hall.picked(cropper, Intent.ACTION_GET_CONTENT, "content://media/external/images/media/31");
        Hall.returnTo(company, cropper);
    }

    /**
     * Bank-step inputs in the order the confirm button checks them, which the validation loop in
     * bothStepsCheckTheirFieldsAndBackReturnsToTheVenueStep relies on; the values array in the
     * first test is indexed in step with it.
     */
    private static final int[] BANK = {R.id.fragment_register_company_bank_account_name, R.id.fragment_register_company_bank_account_number,
            R.id.fragment_register_company_bank_name, R.id.fragment_register_company_bank_branch, R.id.fragment_register_company_swift_code};

    @Test
    public void aCompanyRegisteredInTwoStepsMakesTheSettingsScreenOfferTheDashboard() {
        Accounts.customer("ann@example.com");
        // The settings screen stays open while registration runs; the checks at the end show that
        // this same instance switches to offering the dashboard.
        MainVenueActivity main = Hall.settings();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_register_a_company).getVisibility());
        RegisterCompanyActivity company = company();
        fillVenue(company);
        takeLicence(company);
        // With every venue field and the licence set, nothing stops this click, so it moves to the
        // bank step.
        App.click(company, R.id.fragment_register_company_info_btn_next);
        String[] bank = {"Ann Lee", "0012345678", "Emirates Bank", "Marina", "EBILAEAD"};
        for (int i = 0; i < BANK.length; i++) type(company, BANK[i], bank[i]);
        App.click(company, R.id.fragment_register_company_bank_btn_confirm);
        // Registration completes asynchronously, so the test waits for the screen to finish before
        // reading the toast and the result code.
        Ui.waitFor("the company", company::isFinishing);
        assertEquals("Register company success", App.lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(company).getResultCode());

        // On the server the account gains an organizer flag and id, and the organizer row holds
        // the venue and bank values typed above.
        Account ann = backend.server().store().userByEmail("ann@example.com");
        assertTrue(ann.hasOrganizer);
        JsonObject venue = backend.server().store().table("organizers").get(ann.organizerId);
        assertEquals("Ann's Rooftop", venue.get("name").getAsString());
        assertEquals("DUBAI", venue.get("city").getAsString());
        assertEquals("Nightlife", venue.get("category_name").getAsString());
        assertEquals("18:00", venue.get("open_time").getAsString());
        assertEquals("[4,5]", venue.get("open_date").toString());
        assertEquals("EBILAEAD", venue.get("swift_code").getAsString());
        // The license field holds a key that must resolve to an upload in the store, showing the
        // licence image itself reached the server.
        assertNotNull(backend.server().store().upload(venue.get("license").getAsString()));

        // The user's stored flag and the settings screen both reflect the new organizer: dashboard
        // shown, registration entry hidden.
        assertTrue(UserUtils.isUserHasOrganizer(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_profile_layout_dashboard).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_register_a_company).getVisibility());
    }

    @Test
    public void bothStepsCheckTheirFieldsAndBackReturnsToTheVenueStep() {
        Accounts.customer("ann@example.com");
        RegisterCompanyActivity company = company();
        // Each next click stops at the first empty field, so filling fields one at a time walks
        // the checks in order: name, business number, city, address, phone.
        next(company, "Please input venue name", R.id.fragment_register_company_info_ed_venue_name);
        type(company, R.id.fragment_register_company_info_ed_venue_name, "Ann's Rooftop");
        next(company, "Please input business number", R.id.fragment_register_company_info_ed_business_number);
        type(company, R.id.fragment_register_company_info_ed_business_number, "BN-77");
        next(company, "Please select a city", R.id.fragment_register_company_info_cmb_city);
        App.click(company, R.id.fragment_register_company_info_cmb_city);
        Hall.pick((AutoCompleteTextView) company.findViewById(R.id.fragment_register_company_info_cmb_city), "DUBAI");
        // No district is asked for: its picker is hidden outside country 1.
        next(company, "Please input address", R.id.fragment_register_company_info_ed_address);
        type(company, R.id.fragment_register_company_info_ed_address, "5 Marina Walk");
        next(company, "Please input phone number", R.id.fragment_register_company_ed_phone_number);
        type(company, R.id.fragment_register_company_ed_phone_number, "+97145551234");
        // Once the text fields are filled, the missing opening hour is reported by toast, not as a
        // field error.
        App.click(company, R.id.fragment_register_company_info_btn_next);
        assertEquals("Please select a open hour", App.lastToast());
        // fillVenue retypes the earlier fields as well, leaving only the licence photo missing.
        fillVenue(company);
        App.click(company, R.id.fragment_register_company_info_btn_next);
        assertEquals("Please take a license photo", App.lastToast());
        takeLicence(company);
        App.click(company, R.id.fragment_register_company_info_btn_next);

        String[] checks = {"Please input account name", "Please input account number", "Please input bank name",
                "Please input bank branch", "Please input swift code"};
        // Each confirm click fails on the next empty bank field; typing "x" there lets the
        // following click reach the field after it.
        for (int i = 0; i < BANK.length; i++) {
            App.click(company, R.id.fragment_register_company_bank_btn_confirm);
            assertEquals(checks[i], error(company, BANK[i]));
            type(company, BANK[i], "x");
        }
        // Back replaces the bank step with the venue step, which keeps the typed venue name;
        // nothing was confirmed, so the server has no organizer for the account.
        App.click(company, R.id.fragment_register_company_bank_btn_back);
        assertNotNull(company.findViewById(R.id.fragment_register_company_info_ed_venue_name));
        assertEquals("Ann's Rooftop", text(company, R.id.fragment_register_company_info_ed_venue_name));
        assertFalse(backend.server().store().userByEmail("ann@example.com").hasOrganizer);
    }

    @Test
    public void theVenuesSocialAccountsAreConnected() throws IOException {
        Accounts.customer("ann@example.com");
        // The venue is created directly through the service before the screen opens, and the same
        // Venue object is passed to the social screen as an extra.
        JsonObject body = new JsonObject();
        Venue venue = new Venue();
        venue.name = "Ann's Rooftop";
        venue.city = "DUBAI";
        venue.street = "5 Marina Walk";
        venue.setCategoryId(2);
        venue.license_data = "bGljZW5jZQ==";
        body.add("venue", new com.google.gson.Gson().toJsonTree(venue));
        ServerTask.getInstance().getServices().createVenue(body).toBlocking().first();
        AddSocialMediaActivity social = Hall.start(AddSocialMediaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddSocialMediaActivity.class).putExtra("venue", venue));

        // Sending before any account is connected must show the has_one_venue_error text; the wait
        // compares against the string resource rather than a literal.
        App.click(social, R.id.btn_send);
        Ui.waitFor("the refusal", () -> social.getString(R.string.has_one_venue_error).equals(text(social, R.id.error_message_tv)));

        // Switching Facebook on starts its login for a result; returning RESULT_CANCELED with no
        // data must produce the cancellation toast and leave Facebook unconnected, as the null
        // check near the end confirms.
        App.click(social, R.id.switch_fb);
        Intent facebook = shadowOf(social).getNextStartedActivityForResult().intent;
        shadowOf(social).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        assertEquals("Facebook login was cancelled.", App.lastToast());

        // Instagram login runs in a WebView inside LoginInstagramActivity; the test checks it
        // loaded the authorize endpoint, then feeds its client a redirect to CALLBACK_URL carrying
        // code insta-7, the value later stored.
        App.click(social, R.id.switch_insta);
        LoginInstagramActivity instagram = App.next(social, LoginInstagramActivity.class);
        WebView page = instagram.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://api.instagram.com/oauth/authorize/"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, LoginInstagramActivity.CALLBACK_URL + "?code=insta-7");
        Hall.returnTo(social, instagram);

        // The Twitter session is set before the switch is clicked, so the switch can take token
        // tw-token-9 from it, which is what the server later holds.
        TwitterLoginButton.setSignInSession(new TwitterSession(new TwitterAuthToken("tw-token-9", "secret"), 9, "annlee"));
        App.click(social, R.id.switch_twitter);
        // This send succeeds and ends with a dialog; by then the organizer row holds the Instagram
        // code and the Twitter token, and Facebook stays JSON null.
        App.click(social, R.id.btn_send);
        Ui.waitFor("the connection", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        JsonObject stored = backend.server().store().table("organizers").get(backend.server().store().userByEmail("ann@example.com").organizerId);
        assertEquals("insta-7", stored.get("connect_to_instagram").getAsString());
        assertEquals("tw-token-9", stored.get("connect_to_twitter").getAsString());
        assertTrue(stored.get("connect_to_facebook").isJsonNull());
        // Idling the main looper after dismissing runs whatever the dismissal posted, after which
        // the screen must be finishing and the user marked as having a venue.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(social.isFinishing());
        assertTrue(UserUtils.isUserHasVenue(social));
    }

    @Test
    public void theVenueTypePickerReturnsTheOneTypeTapped() throws IOException {
        Accounts.customer("ann@example.com");
        // The type list comes from the same service the app uses and reaches the picker as a
        // Serializable extra.
        VenueTypesResponse types = ServerTask.getInstance().getServices().getListVenueType().execute().body();
        VenueTypeSelectActivity picker = Hall.start(VenueTypeSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VenueTypeSelectActivity.class).putExtra(Constants.VENUES_TYPE, types));
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // Taps Music, Sports twice, then Nightlife; whatever the earlier taps did, the returned
        // list must mark only Nightlife as selected.
        Hall.clickItem(list, R.id.root, "Music");
        Hall.clickItem(list, R.id.root, "Sports");
        Hall.clickItem(list, R.id.root, "Sports");
        Hall.clickItem(list, R.id.root, "Nightlife");
        App.click(picker, R.id.save);
        assertTrue(picker.isFinishing());
        VenueTypesResponse chosen = (VenueTypesResponse) shadowOf(picker).getResultIntent().getSerializableExtra(Constants.VENUES_TYPE);
        // Concatenating every selected name makes the check exact: any second selected type would
        // add its name to the string and fail the comparison.
        StringBuilder selected = new StringBuilder();
        for (Category type : chosen.getVenueTypes()) {
            if (type.isSelected) selected.append(type.name);
        }
        assertEquals("Nightlife", selected.toString());
    }
}
