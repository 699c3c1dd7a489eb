/*
 * Walks the settings screen of the signed-out profile tab with the real Activities. settings()
 * opens the tab, open() taps one entry and returns the screen it started, and pick() chooses from
 * the server-filled drop-down lists of the location screen. Results are checked in AppPreferences,
 * in the started Intents, in the WebView's last loaded URL and on the main screen after returning
 * to it.
 */
package com.live.streamy.account;

import static com.live.streamy.account.SignInSignUpJobsTest.returnTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.live.streamy.R;
import com.live.streamy.testing.App;
import com.live.streamy.testing.Backend;
import com.live.streamy.testing.Ui;
import com.live.streamy.ui.SplashActivity;
import com.live.streamy.ui.language.LanguageActivity;
import com.live.streamy.ui.location.LocationSettingActivity;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.setting.SettingDetailActivity;
import com.live.streamy.utility.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The settings screen of the profile tab: language, the web pages, country and city. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Read through the app's preference helper, so the tests see exactly what the screens saved.
     */
    private final AppPreferences preferences = AppPreferences.getAppPreferences(RuntimeEnvironment.getApplication());

    /** The signed-out profile tab is the settings screen; it takes one tap per second. */
    private static MainVenueActivity settings() {
        MainVenueActivity main = App.main();
        App.tab(main, 4);
        return main;
    }

    private static <T extends Activity> T open(MainVenueActivity main, int button, Class<T> screen) {
        // Idling a second before each tap keeps taps a second apart, so repeated calls of open()
        // on the same main screen each register.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        App.click(main, button);
        // App.next returns the screen of this class that the main screen started.
        return App.next(main, screen);
    }

    @Test
    public void aChosenLanguageIsSavedAndTheAppRestartsAtTheSplashInIt() {
        MainVenueActivity main = settings();
        LanguageActivity languages = open(main, R.id.fragment_profile_layout_language, LanguageActivity.class);
        // Tapping the vi entry saves "vi" and restarts the app instead of only recreating this
        // screen.
        App.click(languages, R.id.tv_lang_vi);

        assertEquals("vi", preferences.getLanguagePreference());
        assertTrue(languages.isFinishing());
        Intent restart = shadowOf(languages).getNextStartedActivity();
        // The masked value equals FLAG_ACTIVITY_CLEAR_TASK only when that bit is set, so the
        // restart clears the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Starting the splash from that Intent replays the restart as the system would.
        SplashActivity splash = App.start(SplashActivity.class, restart);
        assertEquals("vi", splash.getResources().getConfiguration().locale.getLanguage());
        // The push topic follows the language: the vi topic is subscribed and the en one dropped.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("streamy.vi.android"));
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("streamy.en.android"));
        // Two seconds of idle time let the splash move on to the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        App.next(splash, MainVenueActivity.class);
    }

    @Test
    public void eachSettingsPageOpensWithItsTitleAndItsPageInTheAppsLanguage() {
        MainVenueActivity main = settings();
        int[] buttons = {R.id.fragment_profile_im_license, R.id.tv_faq, R.id.fragment_profile_btn_about,
                R.id.tv_term_of_use, R.id.tv_privacy_policy};
        // Three parallel arrays hold, for entry i, its button, expected title and expected base
        // URL. For example, i = 0 taps the license entry and expects the license title and
        // licenseURL with "&locale=en" appended.
        int[] titles = {R.string.license, R.string.faqs_v2, R.string.about, R.string.terms_of_use_v2,
                R.string.privacy_policy_v2};
        String[] pages = {SettingDetailActivity.licenseURL, SettingDetailActivity.faqUrl,
                SettingDetailActivity.aboutUrl, SettingDetailActivity.termUrl, SettingDetailActivity.privacyUrl};
        for (int i = 0; i < buttons.length; i++) {
            SettingDetailActivity page = open(main, buttons[i], SettingDetailActivity.class);
            assertEquals(page.getString(titles[i]), page.getTitle().toString());
            WebView web = page.findViewById(R.id.wv_setting_page);
            // The app language is English here, so the locale parameter appended is en.
            assertEquals(pages[i] + "&locale=en", shadowOf(web).getLastLoadedUrl());
        }
    }

    /** The position of the drop-down row showing the name, or -1. */
    private static int row(AutoCompleteTextView box, String name) {
        // Compares the text each row would show, built through the adapter's getView with the
        // box's root as parent.
        ListAdapter rows = box.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            TextView row = rows.getView(i, null, (ViewGroup) box.getRootView()).findViewById(R.id.tvOptionName);
            // contentEquals compares the String with the row's CharSequence text.
            if (name.contentEquals(row.getText())) return i;
        }
        return -1;
    }

    /** Waits for the row in the box's drop-down list, then taps it. */
    private static void pick(AutoCompleteTextView box, String name) {
        // The lists are filled from the server asynchronously, so the row may not exist yet.
        Ui.waitFor(name + " in the list", () -> row(box, name) >= 0);
        box.showDropDown();
        int position = row(box, name);
        // Calls the box's item-click listener directly with the row's position and id, as a tap on
        // that row would, passing null for the AdapterView and row view.
        box.getOnItemClickListener().onItemClick(null, null, position, box.getAdapter().getItemId(position));
        // Runs whatever the selection queued on the main thread before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void countryAndCityAreChosenFromTheServersListsAndBothAreRequired() {
        MainVenueActivity main = settings();
        LocationSettingActivity location = open(main, R.id.fragment_profile_layout_location, LocationSettingActivity.class);
        AutoCompleteTextView country = location.findViewById(R.id.activity_setting_location_cmb_country);
        AutoCompleteTextView city = location.findViewById(R.id.activity_setting_location_cmb_city);

        // With the country cleared, the back button refuses to leave and toasts the missing
        // country.
        country.setText("");
        App.click(location, R.id.activity_setting_location_btn_back);
        assertEquals("Please select country", App.lastToast());

        App.click(location, R.id.activity_setting_location_cmb_country);
        pick(country, "UAE");
        // Picking a country loads its cities; DUBAI appearing shows the city list follows the
        // chosen country.
        Ui.waitFor("the cities of UAE", () -> row(city, "DUBAI") >= 0);
        pick(country, "Vietnam");
        // Changing the country empties the city field, so back refuses again until a city is
        // picked.
        assertEquals("", city.getText().toString());
        App.click(location, R.id.activity_setting_location_btn_back);
        assertEquals("Please select city", App.lastToast());
        assertFalse(location.isFinishing());

        pick(city, "Da Nang");
        App.click(location, R.id.activity_setting_location_btn_back);
        // Only with both chosen does back finish the screen and save the two names.
        assertTrue(location.isFinishing());
        assertEquals("Vietnam", preferences.getCountryNamePreference());
        assertEquals("Da Nang", preferences.getCityNamePreference());
        returnTo(main, location);
        // The main screen shows the saved city once back on it.
        assertEquals("Da Nang", ((TextView) main.findViewById(R.id.fragment_profile_tv_location_value)).getText().toString());
    }
}
