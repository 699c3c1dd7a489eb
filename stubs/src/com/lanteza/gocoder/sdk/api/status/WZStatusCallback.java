// Stand-in for the GoCoder SDK's WZStatusCallback (not served here): told about broadcast state
// changes and errors.
package com.lanteza.gocoder.sdk.api.status;

public interface WZStatusCallback {
    void onWZStatus(WZStatus status);

    void onWZError(WZStatus status);
}
