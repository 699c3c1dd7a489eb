/*
 * Drives the profile editor, the password sheet and sign-out through the real screens, with
 * helpers from SignInSignUpJobsTest for typing, clicking, finding fragments and returning to the
 * main screen. openProfileEditor reaches the editor from the profile tab and waits until the
 * server's profile fills the form. ann() reads the account back from the server's store, so
 * assertions see what the server saved. The last test instead points ServerTask at a MockWebServer
 * to read the headers a request carries.
 */
package com.live.streamy.account;

import static com.live.streamy.account.SignInSignUpJobsTest.click;
import static com.live.streamy.account.SignInSignUpJobsTest.find;
import static com.live.streamy.account.SignInSignUpJobsTest.returnTo;
import static com.live.streamy.account.SignInSignUpJobsTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.live.streamy.R;
import com.live.streamy.models.User;
import com.live.streamy.network.ServerTask;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.change_password.ChangePasswordFragment;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.my_profile.detail.ProfileInfoActivity;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import stubs.backend.Account;
import stubs.backend.BackendServer;

/**
 * The signed-in user's account from the profile tab: editing the profile (fields and avatar),
 * changing the password, signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAccountJobsTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The profile tab (own profile), its settings button, then the header that opens the editor. */
    private static ProfileInfoActivity openProfileEditor(MainVenueActivity main) {
        // A second of idle main-looper time comes first, keeping this tap a second after the
        // previous one, since SettingsJobsTest notes the tab takes one tap per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Index 4 is the profile tab.
        App.tab(main, 4);
        App.click(main, R.id.fragment_public_profile_detail_btn_setting);
        App.click(main, R.id.ll_user_info_panel);
        ProfileInfoActivity editor = App.next(main, ProfileInfoActivity.class);
        // The form is filled asynchronously; once the server's first name shows in the field, the
        // profile has loaded and later edits will not be overwritten.
        Ui.waitFor("the profile", () -> "Ann".equals(text(editor, R.id.set_first_name)));
        return editor;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Account ann() {
        // Looked up again on every call, so each assertion sees the server's latest copy.
        return backend.server().store().userByEmail("ann@example.com");
    }

    @Test
    public void editingTheProfileSavesItsFieldsAndAvatarAndTheSettingsScreenShowsThem() {
        Accounts.customer("ann@example.com");
        // Storage permissions are granted before the screens start, so the avatar pick and upload
        // run without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainVenueActivity main = App.main();
        ProfileInfoActivity editor = openProfileEditor(main);
        View form = editor.getWindow().getDecorView();

        // An empty first name makes the save fail with a toast, and the editor stays open.
        type(form, R.id.set_first_name, "");
        click(form, R.id.tv_save);
        Ui.waitFor("the refusal", () -> "Update profile failed!".equals(App.lastToast()));

        type(form, R.id.set_first_name, "Anna");
        type(form, R.id.set_phone_number, "0901234567");
        type(form, R.id.activity_my_profile_ed_about, "Jazz and rooftops");
        click(form, R.id.iv_avatar);
        // Tapping the avatar starts a picker for a result, which the test answers itself instead
        // of running a gallery.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0x01, 0x02, (byte) 0xFF, (byte) 0xD9};
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves these bytes for the picked URI, so whatever the editor reads
        // and uploads can be compared byte for byte below.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(image));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        click(form, R.id.tv_save);

        // The editor finishes only once the profile save and the avatar upload are done.
        Ui.waitFor("the save and upload", editor::isFinishing);
        assertEquals("Upload avatar success", App.lastToast());
        assertEquals("Anna Lee", ann().fullName());
        assertEquals("0901234567", ann().phoneNumber);
        assertEquals("Jazz and rooftops", ann().about);
        // The server stores the upload under the account's profilePicture value, and its data must
        // equal the picked bytes exactly.
        assertArrayEquals(image, backend.server().store().upload(ann().profilePicture).data);
        returnTo(main, editor);
        // The main screen's header must show the new full name after the editor closes.
        assertEquals("Anna Lee", text(main, R.id.tv_user_name));
    }

    /** The EditText inside one of the sheet's password boxes. */
    private static EditText box(View sheet, int id) {
        // Each password id names a container, not the field; the EditText is taken as the first
        // direct child of that type.
        ViewGroup box = sheet.findViewById(id);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof EditText) return (EditText) box.getChildAt(i);
        }
        throw new AssertionError("no field in the box");
    }

    private static void fill(View sheet, String current, String password, String confirmation) {
        box(sheet, R.id.tiet_current_password).setText(current);
        box(sheet, R.id.tiet_new_password).setText(password);
        box(sheet, R.id.tiet_confirm_password).setText(confirmation);
        // Every fill ends with a tap on save, so each call is one submission of the sheet.
        click(sheet, R.id.tv_save);
    }

    @Test
    public void changingThePasswordChecksEachFieldThenAsksTheServer() {
        Accounts.customer("ann@example.com");
        ProfileInfoActivity editor = openProfileEditor(App.main());
        App.click(editor, R.id.tv_change_password);
        // The sheet is a ChangePasswordFragment added to the editor, and the password boxes live
        // in its view.
        View sheet = find(editor.getSupportFragmentManager(), ChangePasswordFragment.class).getView();

        // Each case fills the fields before it correctly, so the error checked is for the first
        // rule broken, in form order: current empty, new empty, new under 8 characters ("short"
        // has 5), confirmation empty, and finally a confirmation that differs.
        fill(sheet, "", "", "");
        assertEquals(editor.getString(R.string.Please_enter_current_password), box(sheet, R.id.tiet_current_password).getError());
        fill(sheet, Accounts.PASSWORD, "", "");
        assertEquals(editor.getString(R.string.Please_enter_new_password), box(sheet, R.id.tiet_new_password).getError());
        fill(sheet, Accounts.PASSWORD, "short", "");
        assertEquals(editor.getString(R.string.Minimum_is_8_characters), box(sheet, R.id.tiet_new_password).getError());
        fill(sheet, Accounts.PASSWORD, "newpass123", "");
        assertEquals(editor.getString(R.string.Please_enter_confirm_password), box(sheet, R.id.tiet_confirm_password).getError());
        fill(sheet, Accounts.PASSWORD, "newpass123", "newpass124");
        assertEquals(editor.getString(R.string.Confirm_password_is_equal_with_new_password),
                box(sheet, R.id.tiet_confirm_password).getError());

        String failed = editor.getString(R.string.Failed_to_change_password);
        // This passes the local checks, so the wrong current password goes to the server and comes
        // back as the failure toast.
        fill(sheet, "not-my-password", "newpass123", "newpass123");
        Ui.waitFor("the refusal", () -> failed.equals(App.lastToast()));
        fill(sheet, Accounts.PASSWORD, "newpass123", "newpass123");
        Ui.waitFor("the change", () -> editor.getString(R.string.Change_password_successfully).equals(App.lastToast()));
        // The server now accepts the new password for the account.
        assertTrue(ann().checkPassword("newpass123"));

        // With the server down the request fails on the network and shows the same failure toast;
        // the current password given is now the one from the successful change.
        backend.server().shutdown();
        fill(sheet, "newpass123", "newpass456", "newpass456");
        Ui.waitFor("the network failure", () -> failed.equals(App.lastToast()));
    }

    @Test
    public void signingOutEndsTheSessionClearsTheUserAndTheProfileTabTurnsToSignIn() {
        User user = Accounts.customer("ann@example.com");
        MainVenueActivity main = App.main();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        App.tab(main, 4);
        App.click(main, R.id.fragment_public_profile_detail_btn_log_out);
        // Sign-out asks for confirmation in an AlertDialog, and its positive button carries on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Ui.waitFor("the sign-out", () -> "Log out success".equals(App.lastToast()));
        // Runs what the sign-out left queued on the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserUtils.isUserLoggedIn(app));
        // The stored access token is cleared to an empty string, and the server holds no sessions
        // for the user.
        assertEquals("", UserUtils.getHeaderInfo(app).getAccessToken());
        assertTrue(backend.server().store().sessionsOf(user.getId()).isEmpty());
        // The profile tab now offers sign-in and sign-up.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_sign_in_sign_up).getVisibility());
    }

    @Test
    public void aPinCodeConfirmedBeforeARestartStillGoesWithSignedInRequests() throws Exception {
        Accounts.customer("ann@example.com");
        // What ServerTask.setValidatePasscode stored when the passcode was confirmed in an earlier run.
        AppPreferences.getAppPreferences(app).setPinCodePreference("2468");
        MockWebServer server = new MockWebServer();
        // One canned answer, enough for the single request this test makes.
        server.enqueue(new MockResponse().setBody("{\"recommendations\":[]}"));
        server.start();
        // The test relies on a rebuilt ServerTask taking its base URL from this property;
        // clearOrResetServerTask drops the existing instance so the next getInstance builds
        // services against the mock server.
        System.setProperty(BackendServer.APP_URL_PROPERTY, server.url("/").toString());
        ServerTask.clearOrResetServerTask();

        ServerTask.getInstance().getServices().getRecommendations().toBlocking().first();
        // The stored PIN travels as the pin-code header even though no confirmation happened in
        // this run.
        assertEquals("2468", server.takeRequest().getHeader("pin-code"));
        server.shutdown();
    }
}
