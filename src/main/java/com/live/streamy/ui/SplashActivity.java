/*
 * Launch screen that shows the logo, then routes the user onward after a fixed delay. onCreate
 * starts Crashlytics, binds the logo view and reads the installed version name, then branches on
 * connectivity. When offline it opens a blocking dialog whose OK button repeats the check; when
 * online it goes straight to loadLanguage and goNextScreen. loadLanguage applies the stored
 * language to the resources and picks the matching push topic, and onConfigurationChanged
 * reapplies that locale later. goNextScreen posts the routing step on the handler, which onDestroy
 * clears so a pending step cannot start a screen after the splash is gone.
 */
package com.live.streamy.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.live.streamy.MainApplication;
import com.live.streamy.R;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.ui.onboarding.OnboardingActivity;
import com.live.streamy.utility.AppPreferences;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";

    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    private String currentVersion;

    private Locale myLocale;
    private Subscription subscription;
    private String requiredVersion;
    private AlertDialog dialogVersion, dialogConnection;
    private LocationListener locationListener;
    private LocationRequest locationRequest;
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        Log.d(TAG, "onCreate: " + AppPreferences.getAppPreferences(getApplicationContext()).getCountryNamePreference());

        // setup version
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Language setup and routing run only once a connection is present; when offline they wait
        // for the dialog's OK button.
        if (!MainApplication.isInternetConnected()) {
            showAlertConnectInternet();
        } else {
            loadLanguage();
            goNextScreen();
        }

    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback, including the delayed routing runnable, so
        // backing out during the 2000 ms wait does not launch the next screen from a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroy();
    }

    public void loadLanguage() {
        String lang = AppPreferences.getAppPreferences(getApplicationContext()).getLanguagePreference();
        // The stored language code becomes the app locale; it must be non-null, since
        // setupTopicFireBase calls equals on the same value.
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // Updating the Resources configuration makes later string lookups through these resources
        // resolve in the chosen language.
        res.updateConfiguration(conf, dm);
        setupTopicFireBase(lang);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // myLocale is set only by loadLanguage, so before it runs (for instance while the offline
        // dialog is up) the new configuration is left untouched. Afterwards the stored locale
        // overrides whatever locale the system change carried and also becomes the JVM default.
        if (myLocale != null) {
            newConfig.locale = myLocale;
            Locale.setDefault(myLocale);
            getApplication().getResources().updateConfiguration(newConfig, getApplicationContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Check current version and required version
     */
    private void checkVersionAPI() {

        ServerTask.getInstance().getServices()
                .getStableVersion("android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requiredData -> {
                    requiredVersion = requiredData.get("version_stable").getAsString();
                    if (currentVersion.equals(requiredVersion)) {
                        goNextScreen();
                    } else {
                        showAlertUpdate();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    showAlertUpdate();
                });
    }


    private void showAlertUpdate() {

        String message = getResources().getString(R.string.request_update_message, currentVersion, requiredVersion);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.request_update_title));
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.live.streamy"));
                startActivity(browserIntent);
                finish();
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                goNextScreen();
            }
        });
// create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

// show it
        alertDialog.show();
    }

    private void goNextScreen() {

        // After 2000 ms the runnable chooses the next screen. While the onboarding preference is
        // true it clears it first and opens onboarding, so onboarding appears only once; otherwise
        // it opens the main venue screen. finish() removes the splash so Back does not return to
        // it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (AppPreferences.getAppPreferences(getApplicationContext()).getIsShowOnboarding()) {
                    AppPreferences.getAppPreferences(getApplicationContext()).setIsShowOnboarding(false);
                    startActivity(new Intent(SplashActivity.this, OnboardingActivity.class));
                } else {
                    Intent in = new Intent(SplashActivity.this, MainVenueActivity.class);
                    startActivity(in);
                }
                finish();


            }
        }, 2000);
    }


    private void showAlertConnectInternet() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("No internet connection. Please enable your internet");
        // The button is created with no listener and cancelable is off, so the dialog can only be
        // left through the handler attached after show().
        alertDialogBuilder.setPositiveButton("OK", null);
        alertDialogBuilder.setCancelable(false);
        dialogConnection = alertDialogBuilder.create();
        dialogConnection.show();
        // getButton returns the button only once the dialog has been shown, which is why this
        // comes after show(). A listener set this way also replaces the default dismiss. The
        // dialog therefore stays open while still offline and sends the user to Wi-Fi settings,
        // and pressing OK again after returning repeats the check.
        dialogConnection.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainApplication.isInternetConnected()) {
                    loadLanguage();
                    goNextScreen();
                    dialogConnection.dismiss();
                } else {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            }
        });

    }

    private void setupTopicFireBase(String lang) {
        // Only the exact code "en" selects the English topic; any other value, for example "vi" or
        // "fr", falls to the other topic. The opposite topic is unsubscribed each time so the
        // device stays on just one of the two.
        if (lang.equals("en")) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("streamy.vi.android");
            FirebaseMessaging.getInstance().subscribeToTopic("streamy.en.android");
        } else {

            FirebaseMessaging.getInstance().unsubscribeFromTopic("streamy.en.android");
            FirebaseMessaging.getInstance().subscribeToTopic("streamy.vi.android");
        }

    }
}
