package com.live.streamy.network;

import java.io.IOException;

/**
 * <p>Exception thrown when no internet connection available.</p>
 */
public class NoConnectivityException extends IOException {
    @Override
    public String getMessage() {
        // A fixed message, whatever caused the exception.
        return "No connectivity exception";
    }
}
