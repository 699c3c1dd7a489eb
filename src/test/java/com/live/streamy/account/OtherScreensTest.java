/*
 * Starts screens straight from an Intent and checks what each shows first. start() fails with the
 * screen's name when the manifest does not declare it; otherwise it runs the screen through
 * Robolectric's create, start and resume. The info screens are checked through the URL their
 * WebView last loaded, the account screens through the views their forms contain, and the close
 * buttons through isFinishing().
 */
package com.live.streamy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.live.streamy.R;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.ui.account.register.RegisterActivity;
import com.live.streamy.ui.change_password.ChangePasswordActivity;
import com.live.streamy.ui.forgotpassword.ForgotPasswordActivity;
import com.live.streamy.ui.info.PrivacyActivity;
import com.live.streamy.ui.info.TermAndConditionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account and info screens no other screen opens: each is declared and runs from its Intent. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T start(Class<T> screen) {
        Intent intent = new Intent(app, screen);
        // resolveActivity returns null for an Activity missing from the manifest, which gives a
        // readable failure here instead of an error inside Robolectric.
        assertNotNull(screen.getSimpleName() + " is not declared", app.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void termsAndPrivacyShowTheirPagesAndClose() {
        TermAndConditionActivity terms = start(TermAndConditionActivity.class);
        // The shadow WebView records the URL handed to it, so no page is fetched.
        assertEquals("https://app-site.example/terms-conditions/",
                shadowOf((WebView) terms.findViewById(R.id.webContent)).getLastLoadedUrl());
        App.click(terms, R.id.img_close);
        // Tapping the close button finishes the screen.
        assertTrue(terms.isFinishing());

        PrivacyActivity privacy = start(PrivacyActivity.class);
        assertEquals("https://app-site.example/privacy-policy/",
                shadowOf((WebView) privacy.findViewById(R.id.webContent)).getLastLoadedUrl());
    }

    @Test
    public void registerChangePasswordAndForgotPasswordScreensStartWithTheirForms() {
        RegisterActivity register = start(RegisterActivity.class);
        assertNotNull(register.findViewById(R.id.signUpBtn));
        assertNotNull(register.findViewById(R.id.fb_login_btn));
        App.click(register, R.id.img_close);
        assertTrue(register.isFinishing());

        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        assertNotNull(change.findViewById(R.id.tiet_current_password));

        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        // The send button stays disabled while the email field is empty and turns on once an
        // address is typed, with no tap needed.
        assertFalse(forgot.findViewById(R.id.btn_send).isEnabled());
        ((EditText) forgot.findViewById(R.id.edt_email)).setText("ann@example.com");
        assertTrue(forgot.findViewById(R.id.btn_send).isEnabled());
    }
}
