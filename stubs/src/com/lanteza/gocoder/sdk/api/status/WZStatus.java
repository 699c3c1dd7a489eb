// Stand-in for the GoCoder SDK's WZStatus (not served here): the state of a broadcast (idle,
// starting, ready, running, stopping) and the last error, if any.
package com.lanteza.gocoder.sdk.api.status;

public class WZStatus {
    public static final int IDLE = 0;
    public static final int STARTING = 1;
    public static final int READY = 2;
    public static final int RUNNING = 3;
    public static final int STOPPING = 4;

    private int state;
    private Throwable lastError;

    public WZStatus() {
        this(IDLE, null);
    }

    public WZStatus(int state, Throwable lastError) {
        this.state = state;
        this.lastError = lastError;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    public synchronized Throwable getLastError() {
        return lastError;
    }

    public synchronized void setLastError(Throwable lastError) {
        this.lastError = lastError;
    }

    public synchronized boolean hasLastError() {
        return lastError != null;
    }

    public boolean isIdle() {
        return getState() == IDLE;
    }

    public boolean isStarting() {
        return getState() == STARTING;
    }

    public boolean isReady() {
        return getState() == READY;
    }

    public boolean isRunning() {
        return getState() == RUNNING;
    }

    public boolean isStopping() {
        return getState() == STOPPING;
    }

    @Override
    public String toString() {
        String[] names = {"Idle", "Starting", "Ready", "Running", "Stopping"};
        int s = getState();
        String name = s >= 0 && s < names.length ? names[s] : "Unknown (" + s + ")";
        Throwable error = getLastError();
        return error == null ? name : name + " (" + error.getMessage() + ")";
    }
}
