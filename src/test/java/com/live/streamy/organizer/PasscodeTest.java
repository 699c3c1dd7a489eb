/*
 * Drives the passcode screens that guard the venue dashboard through the real activities under
 * Robolectric, with a stub backend answering each request. Each test signs up an organizer, opens
 * the settings screen and reaches a passcode screen from a settings button. After plain sign-up
 * that button leads to the create screen; after signing up with a passcode it leads to the confirm
 * screen. Results are checked through the last toast, whether an activity is finishing, and what
 * the server store or local storage holds afterwards. Server replies arrive asynchronously, so
 * outcomes that depend on them are awaited with Ui.waitFor rather than asserted straight after a
 * click.
 */
package com.live.streamy.organizer;

import static com.live.streamy.organizer.Hall.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.PincodeObject;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.forgotpassword.DialogForgotPassword;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.passcode.ConfirmPasscodeActivity;
import com.live.streamy.ui.passcode.CreatePasscodeActivity;
import com.live.streamy.ui.venue.dashboard.VenueDashboardActivity;
import com.live.streamy.utility.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.OrganizerRoutes;

/** Job 2: the passcode in front of the venue dashboard: create, confirm, forgot, change. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {

    /**
     * The server store behind this rule is read directly to check what the app's requests changed
     * on the server side.
     */
    @Rule
    public final Backend backend = new Backend();


    /**
     * Clicks Next and reads the toast without waiting, so it suits only checks the screen makes
     * before sending any request.
     */
    private static void next(CreatePasscodeActivity create, String expectedToast) {
        App.click(create, R.id.dialog_create_passcode_btn_next);
        assertEquals(expectedToast, App.lastToast());
    }

    /**
     * Asks the server whether a passcode is accepted, without going through the UI. onErrorReturn
     * turns an error reply into a null item, so first() yields null and the method returns false;
     * any reply without an error counts as true.
     */
    private static boolean validates(String passcode) {
        PincodeObject pin = new PincodeObject();
        pin.pincode = passcode;
        return ServerTask.getInstance().getServices().validatePincode(pin).onErrorReturn(e -> null)
                .toBlocking().first() != null;
    }

    /**
     * Creating a passcode needs the pin twice plus the account password. The remember box on the
     * confirm screen is ticked so that the saved remember flag can be checked at the end.
     */
    @Test
    public void aNewPasscodeIsCreatedThenConfirmedAndTheDashboardOpensAtTheChosenTab() {
        Hall.signUp();
        MainVenueActivity main = Hall.settings();
        App.click(main, R.id.fragment_profile_btn_my_venue);
        CreatePasscodeActivity create = App.next(main, CreatePasscodeActivity.class);
        type(create, R.id.dialog_create_passcode_pv_pin_create, Hall.PASSCODE);
        type(create, R.id.dialog_create_passcode_pv_pin_confirm, Hall.PASSCODE);
        type(create, R.id.dialog_create_passcode_ed_confirm_pass, Accounts.PASSWORD);
        App.click(create, R.id.dialog_create_passcode_btn_next);
        // The create screen finishing is the sign that the server accepted the passcode. Both the
        // local user record and the server's account must then report one.
        Ui.waitFor("the new passcode", create::isFinishing);
        assertTrue(UserUtils.isUserHasPasscode(main));
        assertTrue(backend.server().store().userByEmail(Hall.EMAIL).hasPasscode);

        // Back on main, the next activity main started must be the confirm screen, not the
        // dashboard.
        Hall.returnTo(main, create);
        ConfirmPasscodeActivity confirm = App.next(main, ConfirmPasscodeActivity.class);
        type(confirm, R.id.dialog_confirm_passcode_pv_confirm, Hall.PASSCODE);
        App.click(confirm, R.id.dialog_confirm_passcode_check_remember);
        App.click(confirm, R.id.dialog_confirm_passcode_btn_next);
        Ui.waitFor("the passcode check", confirm::isFinishing);
        Hall.returnTo(main, confirm);
        // The dashboard was reached from the my-venue button, so its pager must end on
        // TAB_MY_VENUE.
        VenueDashboardActivity dashboard = App.next(main, VenueDashboardActivity.class);
        Ui.waitFor("the venue tab", () -> ((ViewPager) dashboard.findViewById(R.id.activity_venue_dashboard_vp_content))
                .getCurrentItem() == VenueDashboardActivity.TAB_MY_VENUE);
        assertTrue(DatabaseManager.getInstance().isRememberPasscode());
    }

    /**
     * The create screen's checks run in a fixed order, and each Next stops at the first failure:
     * create pin empty, confirm pin empty, pins differ, password empty. Each step fills only the
     * field the previous toast named.
     */
    @Test
    public void createAndConfirmCheckTheirFieldsAndTheServerRefusesAWrongPasswordOrPasscode() {
        Hall.signUp();
        MainVenueActivity main = Hall.settings();
        App.click(main, R.id.fragment_profile_btn_dashboard);
        CreatePasscodeActivity create = App.next(main, CreatePasscodeActivity.class);
        next(create, "Please input create pin code");
        type(create, R.id.dialog_create_passcode_pv_pin_create, Hall.PASSCODE);
        next(create, "Please input confirm pin code");
        // 1357 must differ from Hall.PASSCODE, or the mismatch toast would not appear.
        type(create, R.id.dialog_create_passcode_pv_pin_confirm, "1357");
        next(create, "confirm passcode is not matched");
        type(create, R.id.dialog_create_passcode_pv_pin_confirm, Hall.PASSCODE);
        next(create, "Please input your password");
        // A wrong password passes every local check and reaches the server. The server's refusal
        // must leave the screen open and the account's passcode flag false.
        type(create, R.id.dialog_create_passcode_ed_confirm_pass, "not-my-password");
        App.click(create, R.id.dialog_create_passcode_btn_next);
        Ui.waitFor("the refusal", () -> "Create passcode failed".equals(App.lastToast()));
        assertFalse(create.isFinishing());
        assertFalse(backend.server().store().userByEmail(Hall.EMAIL).hasPasscode);

        // Retyping only the password is enough, since both pins are still in their fields.
        type(create, R.id.dialog_create_passcode_ed_confirm_pass, Accounts.PASSWORD);
        App.click(create, R.id.dialog_create_passcode_btn_next);
        Ui.waitFor("the new passcode", create::isFinishing);
        Hall.returnTo(main, create);
        ConfirmPasscodeActivity confirm = App.next(main, ConfirmPasscodeActivity.class);
        App.click(confirm, R.id.dialog_confirm_passcode_btn_next);
        // An empty confirm pin is caught by the screen itself, so the toast is read without
        // waiting.
        assertEquals("Please input all field", App.lastToast());
        type(confirm, R.id.dialog_confirm_passcode_pv_confirm, "1357");
        App.click(confirm, R.id.dialog_confirm_passcode_btn_next);
        Ui.waitFor("the refusal", () -> "Incorrect passcode".equals(App.lastToast()));
        assertFalse(confirm.isFinishing());
    }

    /**
     * The forgot sheet asks the server for a new passcode, which the stub records as mailed. The
     * old passcode must then be refused and the mailed one accepted.
     */
    @Test
    public void aForgottenPasscodeIsReplacedByOneMailedToTheOrganizer() {
        Hall.signUpWithPasscode();
        MainVenueActivity main = Hall.settings();
        App.click(main, R.id.fragment_profile_btn_dashboard);
        ConfirmPasscodeActivity confirm = App.next(main, ConfirmPasscodeActivity.class);
        App.click(confirm, R.id.dialog_confirm_passcode_btn_forgot_pass);
        DialogFragment sheet = (DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag(DialogForgotPassword.TAG);
        View form = sheet.getView();
        // An empty form is refused by the screen itself; the wrong password after it is refused by
        // the server.
        App.tap(form.findViewById(R.id.dialog_forgot_passcode_btn_submit));
        assertEquals("Please input your email", App.lastToast());
        ((android.widget.TextView) form.findViewById(R.id.dialog_forgot_passcode_ed_password)).setText("not-my-password");
        App.tap(form.findViewById(R.id.dialog_forgot_passcode_btn_submit));
        Ui.waitFor("the refusal", () -> "Failed to request passcode".equals(App.lastToast()));

        // The sheet is reopened and looked up again by its tag rather than reusing the earlier
        // reference, since the fragment manager returns whichever fragment holds the tag now.
        App.click(confirm, R.id.dialog_confirm_passcode_btn_forgot_pass);
        sheet = (DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag(DialogForgotPassword.TAG);
        ((android.widget.TextView) sheet.getView().findViewById(R.id.dialog_forgot_passcode_ed_password)).setText(Accounts.PASSWORD);
        App.tap(sheet.getView().findViewById(R.id.dialog_forgot_passcode_btn_submit));
        Ui.waitFor("the request", () -> confirm.getString(R.string.passcode_request_message_success).equals(App.lastToast()));
        // Reads from the stub store the passcode the server generated for this email; null would
        // mean no mail was recorded.
        String mailed = OrganizerRoutes.lastMailedPasscode(backend.server().store(), Hall.EMAIL);
        assertNotNull(mailed);

        // The passcode set at sign-up must be refused after the reset.
        type(confirm, R.id.dialog_confirm_passcode_pv_confirm, Hall.PASSCODE);
        App.click(confirm, R.id.dialog_confirm_passcode_btn_next);
        Ui.waitFor("the refusal", () -> "Incorrect passcode".equals(App.lastToast()));
        type(confirm, R.id.dialog_confirm_passcode_pv_confirm, mailed);
        App.click(confirm, R.id.dialog_confirm_passcode_btn_next);
        Ui.waitFor("the passcode check", confirm::isFinishing);
    }

    /**
     * Changing the passcode takes the old, new and confirm values. The remember flag is set true
     * first so that the test can see a successful change clear it.
     */
    @Test
    public void thePasscodeTabChangesThePasscodeAndClosesTheDashboard() {
        Hall.signUpWithPasscode();
        MainVenueActivity main = Hall.settings();
        VenueDashboardActivity dashboard = Hall.dashboard(main, R.id.fragment_profile_btn_passcode);
        DatabaseManager.getInstance().setRememberPasscode(true);
        App.click(dashboard, R.id.fragment_change_passcode_btn_confirm);
        assertEquals("Please input all field", App.lastToast());
        // The old passcode 1357 is wrong while new and confirm agree, so only the server can
        // refuse this attempt.
        type(dashboard, R.id.fragment_change_passcode_old_passcode, "1357");
        type(dashboard, R.id.fragment_change_passcode_new_passcode, "8642");
        type(dashboard, R.id.fragment_change_passcode_confirm_passcode, "8642");
        App.click(dashboard, R.id.fragment_change_passcode_btn_confirm);
        Ui.waitFor("the refusal", () -> "Change passcode failed".equals(App.lastToast()));
        assertFalse(dashboard.isFinishing());

        // Only the old field is corrected; new and confirm still hold 8642.
        type(dashboard, R.id.fragment_change_passcode_old_passcode, Hall.PASSCODE);
        App.click(dashboard, R.id.fragment_change_passcode_btn_confirm);
        Ui.waitFor("the change", dashboard::isFinishing);
        assertEquals("Passcode successfully changed", App.lastToast());
        assertFalse(DatabaseManager.getInstance().isRememberPasscode());
        // The server is asked directly: 8642 must validate and the sign-up passcode must not.
        assertTrue(validates("8642"));
        assertFalse(validates(Hall.PASSCODE));
    }
}
