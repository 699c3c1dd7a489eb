/*
 * Application entry point that stores itself as a static context and sets up fonts, Facebook,
 * Twitter, connectivity tracking and Crashlytics once per process. It installs MultiDex before any
 * of that runs.
 */
package com.live.streamy;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.live.streamy.network.AppConnectivityManager;
import com.live.streamy.utility.FontUtils;
import com.twitter.sdk.android.core.Twitter;

import io.fabric.sdk.android.Fabric;

public class MainApplication extends Application {

    private static MainApplication sApplication;

    /**
     * Null until onCreate runs, so getAppContext returns null before then.
     */
    private static Context context;

    public static Context getAppContext(){
        return context;
    }


    /**
     * True when the device has a connected network. False until onCreate has run.
     */
    public static boolean isInternetConnected() {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Foreground.init(this);

        sApplication = this;
        // Set before the SDK and connectivity setup, so isInternetConnected and getAppContext work
        // from this point on.
        context = this;
        FontUtils.initDefaultFont();

        // The Facebook SDK is initialised before AppEventsLogger.activateApp, which relies on it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        Twitter.initialize(this);
        AppConnectivityManager.initialize(context);

        Fabric.with(this, new Crashlytics());
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // by the time initialisation starts.
        MultiDex.install(this);
    }


}
