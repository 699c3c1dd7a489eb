package com.live.streamy.testing;

import android.content.Context;

import com.live.streamy.database.DatabaseManager;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.AppPreferences;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubs.backend.BackendServer;

/**
 * Starts the backend stand-in on a free port for one test and points the app at it; the app's
 * process-wide state (preferences, network clients, cart) starts empty.
 */
public class Backend extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() {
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
        System.clearProperty(BackendServer.APP_URL_PROPERTY);
        ServerTask.clearOrResetServerTask();
        server.shutdown();
    }

    public BackendServer server() {
        return server;
    }
}
