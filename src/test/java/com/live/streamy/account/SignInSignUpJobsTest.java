/*
 * Drives the sign-in and sign-up screen end to end under Robolectric, with the Backend rule's
 * server store read after each flow to see what really reached it. Each test opens the main
 * screen, reaches the screen through openSignIn, fills fields with type and presses with click,
 * then polls with Ui.waitFor or toastAfter for the asynchronous reply before checking toasts, the
 * saved session and the server's records. Social sign-ins never run the SDK screens: started reads
 * the intent the screen launched, and the test delivers the result those SDK activities would
 * return through receiveResult. find walks fragment managers depth first, so fragments nested in
 * pagers or child managers are reachable.
 */
package com.live.streamy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.live.streamy.R;
import com.live.streamy.models.Header;
import com.live.streamy.testing.Accounts;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.account.SignInSignUpActivity;
import com.live.streamy.ui.account.register.SignUpFragment;
import com.live.streamy.ui.forgotpassword.DialogForgotPassword;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.my_profile.HomeProfileFragment;
import com.live.streamy.ui.my_profile.public_profile.PublicProfileFragment;
import com.live.streamy.utility.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;

import stubs.backend.Account;

/**
 * Signing in (e-mail, Facebook, Google), signing up and the password reset, from the profile
 * tab's "Sign in / Sign up" entry, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInSignUpJobsTest {

    /**
     * JUnit builds a new test instance for every test method, so each test gets its own Backend
     * rule; its store holds the accounts, device tokens and reset tokens that the assertions read.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * The application context, through which UserUtils reads the session the app saved after a
     * sign-in.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The profile tab of a signed-out user, then its sign-in entry. */
    static SignInSignUpActivity openSignIn(MainVenueActivity main) {
        // The profile screen ignores taps during the first second after boot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tab position 4 is the profile tab; the preceding one-second idle is what lets this tap
        // and the next click register.
        App.tab(main, 4);
        App.click(main, R.id.tv_sign_in_sign_up);
        // Returns the activity that the click started, typed as the sign-in screen, so the caller
        // can drive its views directly.
        return App.next(main, SignInSignUpActivity.class);
    }

    /**
     * Sets the text directly rather than through key events; any TextWatcher the screen registered
     * still fires, because setText notifies it.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Reads what the screen's validation put on the field with setError; null means the field
     * passed, which is what the assertNull checks rely on.
     */
    static CharSequence error(View root, int id) {
        return ((EditText) root.findViewById(id)).getError();
    }

    /**
     * performClick runs the listener synchronously, and idling the main looper then runs whatever
     * it posted, such as fragment transactions or dialog changes. Replies from the network arrive
     * on other threads, so callers still wait for those with Ui.waitFor.
     */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks each fragment of this manager, then recurses into its child manager before moving on,
     * and returns the first match or null. For example, HomeProfileFragment is found in the main
     * screen's manager and PublicProfileFragment in that fragment's child manager.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** Hands the screen's result to the main screen, as the system does when it closes. */
    static void returnTo(MainVenueActivity main, Activity finished) {
        // Uses the finished screen's own starting intent, result code and result data, so the main
        // screen's onActivityResult sees the same request it issued.
        shadowOf(main).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        // Runs what the main screen posted on receiving the result, so the profile tab's fragments
        // are in place before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void toastAfter(String what, String expected) {
        // The toast only appears after the server's reply, so this polls for it instead of
        // checking once.
        Ui.waitFor(what, () -> expected.equals(App.lastToast()));
    }

    private Account account(String email) {
        // Looks up the server-side account by e-mail, to check what sign-up or a token upload left
        // on the server.
        return backend.server().store().userByEmail(email);
    }

    @Test
    public void signInWithEmailStoresTheSessionUploadsThePushTokenAndShowsTheProfile() {
        // Creates the account on the server before the app starts, so the sign-in has something to
        // match.
        Accounts.register("ann@example.com", "Ann", "Lee");
        // The push token the app was given at install; once signed in the app must upload it to
        // the account, as the wait further down checks.
        String pushToken = PushJobsTest.tokenIssuedAtInstall();
        MainVenueActivity main = App.main();
        SignInSignUpActivity signIn = openSignIn(main);

        View root = signIn.getWindow().getDecorView();
        type(root, R.id.email_address, "ann@example.com");
        type(root, R.id.password, Accounts.PASSWORD);
        click(root, R.id.btn_login);
        // The screen finishes only once the server has accepted the credentials, so its finishing
        // marks the end of the sign-in.
        Ui.waitFor("the sign-in", signIn::isFinishing);

        assertEquals("Login Success", App.lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertTrue(UserUtils.isUserLoggedIn(context));
        assertEquals("Ann", UserUtils.getUserFirstname(context));
        Header session = UserUtils.getHeaderInfo(context);
        // The uid, client and access token the app saved must authenticate against the server,
        // which proves the stored session is the one the server issued.
        assertNotNull(backend.server().store().authenticate(session.getuId(), session.getClient(), session.getAccessToken()));
        Ui.waitFor("the push token upload", () -> pushToken.equals(account("ann@example.com").lastDeviceToken));

        // Without handing the result back, the main screen would never learn of the sign-in and
        // its profile tab would not switch to the signed-in view.
        returnTo(main, signIn);
        HomeProfileFragment profileTab = find(main.getSupportFragmentManager(), HomeProfileFragment.class);
        assertNotNull(find(profileTab.getChildFragmentManager(), PublicProfileFragment.class));
    }

    @Test
    public void signInMarksBadFieldsAndShowsTheServersRefusal() {
        Accounts.register("ann@example.com", "Ann", "Lee");
        SignInSignUpActivity signIn = openSignIn(App.main());
        View root = signIn.getWindow().getDecorView();

        // The address has no top-level domain and the password is empty, so a single press marks
        // both fields.
        type(root, R.id.email_address, "ann@example");
        click(root, R.id.btn_login);
        assertEquals(signIn.getString(R.string.error_msg_email), error(root, R.id.email_address));
        assertEquals(signIn.getString(R.string.error_msg_pass), error(root, R.id.password));

        type(root, R.id.email_address, "ann@example.com");
        type(root, R.id.password, "wrong-password");
        click(root, R.id.btn_login);
        // Once the address is well formed its error is cleared, so the request goes out and the
        // refusal shown next comes from the server.
        assertNull(error(root, R.id.email_address));
        toastAfter("the refusal", "Invalid login credentials. Please try again.");
        // A refused sign-in keeps the screen open and saves no session.
        assertFalse(signIn.isFinishing());
        assertFalse(UserUtils.isUserLoggedIn(context));
    }

    @Test
    public void signUpCreatesTheAccountAndClosesTheScreen() {
        SignInSignUpActivity screen = openSignIn(App.main());
        // Sign-up is the second tab of the same screen.
        View form = signUpPage(screen);
        type(form, R.id.firstName, "Bob");
        type(form, R.id.lastName, "Ray");
        type(form, R.id.email, "bob@example.com");
        type(form, R.id.password, "password1");
        type(form, R.id.confirmation_pwd, "password1");
        click(form, R.id.signUpBtn);

        Ui.waitFor("the sign-up", screen::isFinishing);
        assertEquals(screen.getString(R.string.account_created_successfully), App.lastToast());
        // The server joins the first and last names into the full name.
        assertEquals("Bob Ray", account("bob@example.com").fullName());
        // The password is stored in a form that checkPassword accepts, so the new account can sign
        // in.
        assertTrue(account("bob@example.com").checkPassword("password1"));
    }

    @Test
    public void signUpChecksEachFieldAndShowsTheServersErrorOrTheNetworkFailure() {
        Accounts.register("ann@example.com", "Ann", "Lee");
        SignInSignUpActivity screen = openSignIn(App.main());
        View form = signUpPage(screen);

        // An empty form marks all five fields in one press.
        click(form, R.id.signUpBtn);
        assertEquals(screen.getString(R.string.incorrect_firstname), error(form, R.id.firstName));
        assertEquals(screen.getString(R.string.incorrect_lastname), error(form, R.id.lastName));
        assertEquals(screen.getString(R.string.incorrect_email), error(form, R.id.email));
        // Unlike the other messages, this one is compared as a literal rather than read from the
        // string resources.
        assertEquals("Password is too short!", error(form, R.id.password));
        assertEquals(screen.getString(R.string.incorrect_confirm_password), error(form, R.id.confirmation_pwd));

        type(form, R.id.firstName, "Ann");
        type(form, R.id.lastName, "Lee");
        type(form, R.id.email, "ann@example.com");
        // "short1" has six characters and is still refused as too short, and a confirmation that
        // differs from it is marked as well, while the now valid address loses its error.
        type(form, R.id.password, "short1");
        type(form, R.id.confirmation_pwd, "short2");
        click(form, R.id.signUpBtn);
        assertNull(error(form, R.id.email));
        assertEquals("Password is too short!", error(form, R.id.password));
        assertEquals(screen.getString(R.string.incorrect_confirm_password), error(form, R.id.confirmation_pwd));

        // With every field valid the request reaches the server, which refuses the already
        // registered address.
        type(form, R.id.password, "password1");
        type(form, R.id.confirmation_pwd, "password1");
        click(form, R.id.signUpBtn);
        toastAfter("the refusal", "Email has already been taken");

        // With the server shut down the next request fails at the network level; the address is
        // changed first, so the duplicate-address refusal cannot answer instead.
        backend.server().shutdown();
        type(form, R.id.email, "ann2@example.com");
        click(form, R.id.signUpBtn);
        toastAfter("the network failure", "Process is error, please try later!");
        // Neither the refusal nor the network failure closes the screen.
        assertFalse(screen.isFinishing());
    }

    private static View signUpPage(SignInSignUpActivity screen) {
        // The bottom tab bar switches between the sign-in page and the sign-up page.
        TabLayout tabs = screen.findViewById(R.id.dialog_signin_signup_bottom_tab);
        // Index 1 selects the sign-up page.
        tabs.getTabAt(1).select();
        // Selecting the tab makes the pager attach the sign-up fragment, which happens when the
        // main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the fragment's root view, which type and click then use to find the form's
        // fields.
        return find(screen.getSupportFragmentManager(), SignUpFragment.class).getView();
    }

    /** The result FacebookActivity hands back: LoginClient.Result built by its own factories. */
    private static Intent facebookResult(Intent started, String factory, Object... more) throws Exception {
        // The request travels in a bundle inside the start intent; the result must carry this same
        // request for the SDK to accept it.
        Object request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        for (Method method : Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethods()) {
            // Matching both name and arity selects among overloads, and the first method in
            // declaration order that fits is used.
            if (method.getName().equals(factory) && method.getParameterCount() == more.length + 1) {
                Object[] args = new Object[more.length + 1];
                args[0] = request;
                System.arraycopy(more, 0, args, 1, more.length);
                // The factories are not public, so reflection must be allowed to call them.
                method.setAccessible(true);
                return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) method.invoke(null, args));
            }
        }
        // No factory with that name and arity exists, so the test fails with the name it asked
        // for.
        throw new AssertionError("no " + factory);
    }

    private static ShadowActivity.IntentForResult started(Activity activity, Class<?> expected) {
        // Removes the next activity the screen started for a result, so repeated calls in one test
        // see each launch in turn.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The check fails if the button launched a different screen than expected.
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        // Returns the record with its intent, which receiveResult needs to route the result back
        // to the matching request.
        return started;
    }

    @Test
    public void signInWithFacebookHandsTheSdksTokenToTheServer() throws Exception {
        SignInSignUpActivity signIn = openSignIn(App.main());
        // The Facebook button starts FacebookActivity for a result instead of signing in by
        // itself.
        App.click(signIn, R.id.fb_login_btn);
        ShadowActivity.IntentForResult login = started(signIn, FacebookActivity.class);

        // A token for user "1001" with only the public_profile permission, using the SDK's own
        // application id so that the SDK accepts it.
        AccessToken token = new AccessToken("fb-token-ann", FacebookSdk.getApplicationId(), "1001",
                Collections.singletonList("public_profile"), null, AccessTokenSource.WEB_VIEW, null, null, null);
        // A successful token result reaches the SDK's callback in the screen, which sends the
        // token to the server.
        shadowOf(signIn).receiveResult(login.intent, Activity.RESULT_OK,
                facebookResult(login.intent, "createTokenResult", token));
        Ui.waitFor("the sign-in", signIn::isFinishing);

        assertEquals("Login Success", App.lastToast());
        assertTrue(UserUtils.isSignFacebook(context));
        // The server keys the account by provider and token, and the user id saved on the device
        // must be that account's id.
        Account account = backend.server().store().userBySocial("facebook", "fb-token-ann");
        assertEquals(account.id, UserUtils.getUserId(context));
    }

    @Test
    public void signInWithGoogleHandsTheAccountsIdTokenToTheServer() throws Exception {
        SignInSignUpActivity signIn = openSignIn(App.main());
        // The Google button starts SignInHubActivity for a result.
        App.click(signIn, R.id.gplus_btn);
        ShadowActivity.IntentForResult login = started(signIn, SignInHubActivity.class);

        // The account as SignInHubActivity returns it, built from the SDK's own stored form.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"2002\",\"tokenId\":\"google-id-token-ann\","
                + "\"email\":\"ann@example.com\",\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600)
                + "\",\"obfuscatedIdentifier\":\"ann\",\"grantedScopes\":[\"email\"]}");
        // The account built above carries an expiration of the current time in seconds plus 3600,
        // one hour ahead, and goes under the extra key the Google Sign-In SDK reads its result
        // from.
        shadowOf(signIn).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        Ui.waitFor("the sign-in", signIn::isFinishing);

        assertEquals("Login Success", App.lastToast());
        assertTrue(UserUtils.isSignGmail(context));
        // The account the server made for this id token must be the one whose id the app saved.
        assertEquals(backend.server().store().userBySocial("google", "google-id-token-ann").id,
                UserUtils.getUserId(context));
    }

    @Test
    public void cancelledOrFailedSocialSignInsShowTheirMessagesOnTheSignUpPage() throws Exception {
        SignInSignUpActivity screen = openSignIn(App.main());
        // The social buttons also sit on the sign-up page, and they report failures there as well.
        View page = signUpPage(screen);

        click(page, R.id.fb_login_btn);
        ShadowActivity.IntentForResult login = started(screen, FacebookActivity.class);
        // A cancel result built by the SDK's own factory must show the cancel message.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_CANCELED,
                facebookResult(login.intent, "createCancelResult", "User canceled log in."));
        assertEquals(screen.getString(R.string.error_fb_user_cancel), App.lastToast());

        click(page, R.id.fb_login_btn);
        login = started(screen, FacebookActivity.class);
        // An error result leads to the generic try-later message, even when the result code is OK.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK,
                facebookResult(login.intent, "createErrorResult", "Login failed", null));
        assertEquals(screen.getString(R.string.error_an_error_occurred_try_later), App.lastToast());

        click(page, R.id.gplus_btn);
        login = started(screen, SignInHubActivity.class);
        // A cancelled Google sign-in comes back as a status only, with no account, and the app
        // reports it as "Account not found".
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_CANCELED, new Intent()
                .putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        assertEquals("Account not found", App.lastToast());

        // None of the three failures closes the screen or signs anyone in.
        assertFalse(screen.isFinishing());
        assertFalse(UserUtils.isUserLoggedIn(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void forgotPasswordSendsTheResetMailAndRefusesAnEmptyOrUnknownEmail() {
        Accounts.register("ann@example.com", "Ann", "Lee");
        SignInSignUpActivity signIn = openSignIn(App.main());
        App.click(signIn, R.id.tv_forgot_password);
        // The forgot-password dialog is added as a fragment to the sign-in screen's manager, which
        // is why it can be found there.
        DialogForgotPassword dialog = find(signIn.getSupportFragmentManager(), DialogForgotPassword.class);
        // The dialog's fields live in its own window, so they are searched from that window's
        // decor view.
        View sheet = dialog.getDialog().getWindow().getDecorView();

        // With no e-mail the request is refused on the device, so the toast appears at once
        // without any wait.
        click(sheet, R.id.dialog_forgot_password_btn_submit);
        assertEquals("Please input your email", App.lastToast());

        type(sheet, R.id.dialog_forgot_password_ed_email, "nobody@example.com");
        click(sheet, R.id.dialog_forgot_password_btn_submit);
        // An unknown address is refused by the server, and the dialog stays open for another try.
        toastAfter("the refusal", "Change password failed");
        assertTrue(dialog.getDialog().isShowing());

        type(sheet, R.id.dialog_forgot_password_ed_email, "ann@example.com");
        click(sheet, R.id.dialog_forgot_password_btn_submit);
        // A registered address gets the success toast, a reset token is stored on the server and
        // the dialog is dismissed.
        toastAfter("the reset mail", signIn.getString(R.string.change_password_success));
        assertNotNull(backend.server().store().lastResetToken("ann@example.com"));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void forgotPasswordClosedBeforeTheReplyLeavesTheSignInScreenOpen() {
        Accounts.register("ann@example.com", "Ann", "Lee");
        SignInSignUpActivity signIn = openSignIn(App.main());
        App.click(signIn, R.id.tv_forgot_password);
        DialogForgotPassword dialog = find(signIn.getSupportFragmentManager(), DialogForgotPassword.class);
        View sheet = dialog.getDialog().getWindow().getDecorView();
        type(sheet, R.id.dialog_forgot_password_ed_email, "ann@example.com");
        // The submit and the back tap both happen while this thread holds the store's lock, so the
        // sheet is already closed when the reply is handled.
        synchronized (backend.server().store()) {
            // the backend answers once the sheet is closed
            sheet.findViewById(R.id.dialog_forgot_password_btn_submit).performClick();
            App.tap(sheet.findViewById(R.id.dialog_forgot_password_btn_back));
        }

        // The loading bar is hidden once the late reply has been handled, even though the dialog
        // is already gone.
        Ui.waitFor("the reply", () -> sheet.findViewById(R.id.loadingBar).getVisibility() == View.GONE);
        // The request itself completed, because a reset token was still stored.
        assertNotNull(backend.server().store().lastResetToken("ann@example.com"));
        assertFalse(dialog.isAdded());
        // Handling the reply after the dialog closed does not finish the sign-in screen behind it.
        assertFalse(signIn.isFinishing());
    }
}
