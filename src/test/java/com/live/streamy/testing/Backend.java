package com.live.streamy.testing;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.DialogUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import butterknife.internal.DebouncingOnClickListener;
import stubs.backend.BackendServer;

/**
 * Starts the backend stand-in on a free port for one test and points the app at it; the app's
 * process-wide state (preferences, network clients, cart) starts empty.
 */
public class Backend extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() {
        resetStatics();
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.getAppPreferences(context).clearPrefs();
        DatabaseManager.getInstance().setCartItemNew(new ArrayList<>());
        server = new BackendServer().start();
        System.setProperty(BackendServer.APP_URL_PROPERTY, server.url());
        ServerTask.clearOrResetServerTask();
        ServerTask.removeValidatePasscode();
    }

    @Override
    protected void after() {
        App.stopMains();
        System.clearProperty(BackendServer.APP_URL_PROPERTY);
        ServerTask.clearOrResetServerTask();
        server.shutdown();
    }

    /**
     * Static state of the app and its libraries that would carry one test's screens into the next
     * test of the same class.
     */
    private static void resetStatics() {
        // ButterKnife takes one click per frame: a test ending in between would leave clicks off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Screens of earlier tests stay registered, and sticky events stay posted.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // The event screen ignores an opening within a second of the last, on a clock that starts
        // again with each test.
        ReflectionHelpers.setStaticField(EventDetailActivity.class, "mLastClickTime", -1000L);
        // Picasso and FFmpeg keep what they built for an earlier test's app; Picasso finds the app
        // through its content provider.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        Robolectric.setupContentProvider(PicassoProvider.class, "com.live.streamy.com.squareup.picasso");
        ReflectionHelpers.setStaticField(FFmpeg.class, "instance", null);
        // The app keeps its dialogs and the "remember passcode" choice in static fields.
        DialogUtil.progressDialog = null;
        DialogUtil.alertDialog = null;
        DatabaseManager.getInstance().setRememberPasscode(false);
        DatabaseManager.getInstance().setRememberPasscode(false);
    }

    public BackendServer server() {
        return server;
    }
}
