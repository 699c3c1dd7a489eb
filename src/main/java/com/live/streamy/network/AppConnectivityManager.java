/*
 * Tracks network availability and fans connectivity broadcasts out to weakly held listeners.
 * Adding the first listener registers one BroadcastReceiver on the application context, and a
 * removal unregisters it once the list is empty. On each CONNECTIVITY_ACTION broadcast the
 * receiver asks ConnectivityManager for the active network and passes the answer to every live
 * listener, dropping entries whose listener was garbage collected. Because references are weak, a
 * caller must keep its own strong reference to its listener or it silently stops receiving
 * updates.
 */
package com.live.streamy.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Monitor network availability.</p>
 */
public class AppConnectivityManager {
    /**
     * Guards the empty-list check and the unregister step in
     * removeOnConnectivityStateChangedListener.
     */
    private static final Object lock = new Object();
    /**
     * The application context is kept so registration and unregistration use the same context,
     * whatever context the caller passed in.
     */
    private final Context appContext;
    private final ConnectivityManager connectivityManager;

    private final IntentFilter connectivityIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    /**
     * Prevents a second registerReceiver call while listeners remain, since the same receiver
     * object is reused.
     */
    private boolean receiverRegistered;
    private List<WeakReference<OnConnectivityStateChangedListener>> listeners = new ArrayList<>();
    private static volatile AppConnectivityManager instance;

    private AppConnectivityManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * A null context is ignored, leaving any earlier instance in place.
     */
    public static void initialize(Context context) {
        if (context == null) return;
        instance = new AppConnectivityManager(context);
    }

    /**
     * Returns the shared instance only after initialize; before that, each call builds a separate
     * manager with its own listener list and receiver state.
     */
    public static AppConnectivityManager getInstance(Context context) {
        if (instance == null) {
            return new AppConnectivityManager(context);
        }
        return instance;
    }

    public void addOnConnectivityStateChangedListener(OnConnectivityStateChangedListener listener) {
        throwIfListenerIsNull(listener);


        // There is no duplicate check: adding the same listener twice stores two references, each
        // gets its own callback, and each removal takes out only one.
        listeners.add(new WeakReference<>(listener));
        if (!receiverRegistered) {
            appContext.registerReceiver(networkStateChangedReceiver, connectivityIntentFilter);
            receiverRegistered = true;
        }
    }

    public void removeOnConnectivityStateChangedListener(OnConnectivityStateChangedListener listener) {
        throwIfListenerIsNull(listener);

        // Stops at the first match; entries whose referent was collected return null and never
        // equal the listener.
        for (int i = 0; i < listeners.size(); i++) {
            if (listener.equals(listeners.get(i).get())) {
                listeners.remove(i);
                break;
            }
        }

        synchronized (lock) {
            // Collected references not yet purged by onReceive still count, so the receiver stays
            // registered until the next broadcast clears them.
            if (listeners.isEmpty() && receiverRegistered) {
                appContext.unregisterReceiver(networkStateChangedReceiver);
                receiverRegistered = false;
            }
        }

    }

    private void throwIfListenerIsNull(OnConnectivityStateChangedListener listener) {
        if (listener == null)
            throw new IllegalArgumentException("Why would you pass null here?");
    }

    public boolean isNetworkAvailable() {
        // A null answer means no active network and counts as unavailable; a network that is still
        // connecting counts as available.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private final BroadcastReceiver networkStateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Availability is read once per broadcast so every listener receives the same
                // value.
                final boolean currentNetworkAvailable = isNetworkAvailable();
                for (int i = 0; i < listeners.size(); i++) {
                    WeakReference<OnConnectivityStateChangedListener> listenerRef = listeners.get(i);
                    OnConnectivityStateChangedListener listener = listenerRef.get();
                    if (listener != null) {
                        listener.onConnectionStateChanged(currentNetworkAvailable);
                    } else {
                        // Example: with references [A, dead, B], removing index 1 moves B to index
                        // 1, and the decrement makes the loop test it next.
                        listeners.remove(i);
                        // stay on this index, the next entry has shifted into it
                        i--;
                    }
                }
            }
        }
    };

    /**
     * <p>To be implemented for detecting changes for connectivity state.</p>
     */
    public interface OnConnectivityStateChangedListener {
        /**
         * <p>Called when connectivity state changed from "connected" to "disconnected" and vice versa.</p>
         *
         * @param isConnected boolean value representing current connectivity state.
         */
        void onConnectionStateChanged(boolean isConnected);
    }

}
