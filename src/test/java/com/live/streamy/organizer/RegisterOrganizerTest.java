/*
 * Walks a signed-in customer through the three organizer-registration screens reached from the
 * settings screen. The first screen takes email, password and confirm. The second takes venue
 * details plus a city and a category picked from dropdowns, then sends the registration. The third
 * is started by the first after the second finishes. One test follows the happy path and checks
 * the stored organizer row and the changed settings screen; the other steps through each
 * validation message in order and then through two server failures.
 */
package com.live.streamy.organizer;

import static com.live.streamy.organizer.Hall.error;
import static com.live.streamy.organizer.Hall.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.organizer.RegisterOrganizerFirstActivity;
import com.live.streamy.ui.organizer.RegisterOrganizerSecondActivity;
import com.live.streamy.ui.organizer.RegisterOrganizerThirdActivity;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.backend.Account;

/** Job 1: a signed-in user registers an organizer from the settings screen in three steps. */
@RunWith(RobolectricTestRunner.class)
public class RegisterOrganizerTest {

    /**
     * The stub server's store is read to check the organizer row, and the server is shut down to
     * simulate an unreachable backend.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Opens step one from the settings link and fills its three fields. The password is always
     * Accounts.PASSWORD, so passing a different confirm value produces the mismatch case.
     */
    private static RegisterOrganizerFirstActivity firstStep(MainVenueActivity main, String email, String confirm) {
        App.click(main, R.id.tv_register_a_company);
        RegisterOrganizerFirstActivity first = App.next(main, RegisterOrganizerFirstActivity.class);
        type(first, R.id.activity_register_organizer_first_ed_email, email);
        type(first, R.id.activity_register_organizer_first_ed_pass, Accounts.PASSWORD);
        type(first, R.id.activity_register_organizer_first_ed_confirm, confirm);
        return first;
    }

    /**
     * Each dropdown is clicked before an entry is picked from it.
     */
    private static void pickCityAndCategory(RegisterOrganizerSecondActivity second) {
        App.click(second, R.id.activity_register_organizer_second_cmb_city);
        Hall.pick((AutoCompleteTextView) second.findViewById(R.id.activity_register_organizer_second_cmb_city), "DUBAI");
        App.click(second, R.id.activity_register_organizer_second_cmb_category);
        Hall.pick((AutoCompleteTextView) second.findViewById(R.id.activity_register_organizer_second_cmb_category), "Music");
    }

    /**
     * Fills every text field on step two and picks both dropdowns, so Continue passes the screen's
     * own checks and sends the request.
     */
    private static void fill(RegisterOrganizerSecondActivity second) {
        type(second, R.id.activity_register_organizer_second_ed_name, "Blue Hall");
        type(second, R.id.activity_register_organizer_second_ed_address, "1 Corniche Road");
        type(second, R.id.activity_register_organizer_second_ed_phone_number, "+97125550000");
        type(second, R.id.activity_register_organizer_second_ed_business_number, "BN-42");
        pickCityAndCategory(second);
    }

    @Test
    public void theThreeStepsRegisterTheOrganizerAndTheSettingsScreenThenOffersTheDashboard() {
        // A plain customer account is signed in first; the organizer is registered under a
        // different email.
        Accounts.customer("ann@example.com");
        MainVenueActivity main = Hall.settings();
        RegisterOrganizerFirstActivity first = firstStep(main, "hall@example.com", Accounts.PASSWORD);
        App.click(first, R.id.activity_register_organizer_first_btn_get_started);
        RegisterOrganizerSecondActivity second = App.next(first, RegisterOrganizerSecondActivity.class);
        fill(second);
        App.click(second, R.id.activity_register_organizer_second_btn_continue);
        Ui.waitFor("the registration", second::isFinishing);

        // The account points at its organizer row through organizerId. The row must hold what was
        // typed and picked on step two.
        Account organizer = backend.server().store().userByEmail("hall@example.com");
        JsonObject venue = backend.server().store().table("organizers").get(organizer.organizerId);
        assertEquals("Blue Hall", venue.get("name").getAsString());
        assertEquals("DUBAI", venue.get("city").getAsString());
        assertEquals("Music", venue.get("category_name").getAsString());
        assertEquals("BN-42", venue.get("business_number").getAsString());

        // Step three is started by step one, not step two, once step two finishes. Main is reached
        // after that, with the register link hidden and the dashboard section shown.
        Hall.returnTo(first, second);
        RegisterOrganizerThirdActivity third = App.next(first, RegisterOrganizerThirdActivity.class);
        Hall.returnTo(main, first);
        assertTrue(UserUtils.isUserHasOrganizer(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_profile_layout_dashboard).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_register_a_company).getVisibility());

        // Go home starts main with FLAG_ACTIVITY_CLEAR_TASK. The bitmask test checks only that
        // bit, so other flags may also be set.
        App.click(third, R.id.activity_register_organizer_third_btn_go_home);
        Intent home = shadowOf(third).getNextStartedActivity();
        assertEquals(MainVenueActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void eachStepChecksItsFieldsAndSocialAccountsAndTakenEmailsAreRefused() {
        Accounts.customer("ann@example.com");
        // With the Google sign-in preference set, the register link shows a toast and starts
        // nothing. The preference is cleared again before the rest of the test.
        AppPreferences.getAppPreferences(RuntimeEnvironment.getApplication()).setBooleanPreference("is_sign_in_gmail", true);
        MainVenueActivity main = Hall.settings();
        App.click(main, R.id.tv_register_a_company);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.request_sign_in_streamy_account), App.lastToast());
        AppPreferences.getAppPreferences(RuntimeEnvironment.getApplication()).setBooleanPreference("is_sign_in_gmail", false);
        // Advances the main looper by one second, so work posted after the refused click runs
        // before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Email and confirm are empty and the password is filled. A missing email or confirm is
        // shown as an error on the field itself, while a mismatch is shown as a toast.
        RegisterOrganizerFirstActivity first = firstStep(main, "", "");
        App.click(first, R.id.activity_register_organizer_first_btn_get_started);
        assertEquals("Please input your email!", error(first, R.id.activity_register_organizer_first_ed_email));
        type(first, R.id.activity_register_organizer_first_ed_email, "ann@example.com");
        App.click(first, R.id.activity_register_organizer_first_btn_get_started);
        assertEquals("Please input your confirm password!", error(first, R.id.activity_register_organizer_first_ed_confirm));
        type(first, R.id.activity_register_organizer_first_ed_confirm, "other-secret");
        App.click(first, R.id.activity_register_organizer_first_btn_get_started);
        assertEquals("Wrong confirm password!", App.lastToast());
        // A mismatched confirm must not start step two.
        assertNull(shadowOf(first).getNextStartedActivity());
        type(first, R.id.activity_register_organizer_first_ed_confirm, Accounts.PASSWORD);
        App.click(first, R.id.activity_register_organizer_first_btn_get_started);
        RegisterOrganizerSecondActivity second = App.next(first, RegisterOrganizerSecondActivity.class);

        // fields[i] and ids[i] must stay aligned: each pair is the error expected on ids[i] after
        // Continue and the value that clears it. Each Continue reports only the first empty field,
        // so the loop fills them in this order: name, address, phone, business number.
        String[][] fields = {
                {"Please input your organizer name", "Blue Hall"},
                {"Please input your organizer address", "1 Corniche Road"},
                {"Please input phone number", "+97125550000"},
                {"Please input your business number", "BN-42"}};
        int[] ids = {R.id.activity_register_organizer_second_ed_name, R.id.activity_register_organizer_second_ed_address,
                R.id.activity_register_organizer_second_ed_phone_number, R.id.activity_register_organizer_second_ed_business_number};
        for (int i = 0; i < ids.length; i++) {
            App.click(second, R.id.activity_register_organizer_second_btn_continue);
            assertEquals(fields[i][0], error(second, ids[i]));
            type(second, ids[i], fields[i][1]);
        }
        // With every text field filled, the city dropdown is the next check.
        App.click(second, R.id.activity_register_organizer_second_btn_continue);
        assertEquals("Please select city of organizer", error(second, R.id.activity_register_organizer_second_cmb_city));
        pickCityAndCategory(second);

        // ann@example.com is the customer's own e-mail: the server refuses it and says why.
        App.click(second, R.id.activity_register_organizer_second_btn_continue);
        Ui.waitFor("the refusal", () -> "Email has already been taken".equals(App.lastToast()));
        // The refusal must keep step two open so the email can be changed.
        assertFalse(second.isFinishing());

        // Without a reachable server there is no error body to show.
        backend.server().shutdown();
        App.click(second, R.id.activity_register_organizer_second_btn_continue);
        Ui.waitFor("the failure", () -> "Failed to register organizer".equals(App.lastToast()));
    }
}
