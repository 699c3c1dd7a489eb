/*
 * Base for API responses that carry an integer status: only 200 counts as success, and ErrorUtils
 * turns any other status into a message.
 */
package com.live.streamy.models;

import android.content.Context;

import com.live.streamy.network.ErrorUtils;

public abstract class AbstractApiModel {
    private static final int STATUS_SUCCESS = 200;

    public int status;

    public boolean isSuccess() {
        return STATUS_SUCCESS == status;
    }

    /**
     * Returns an empty string on success, and a message looked up from the status otherwise.
     */
    public String getErrorMessage(Context context) {

        String result = "";
        if (!isSuccess()) {
            result = ErrorUtils.getErrorMessage(context, status);
        }

        return result;
    }
}
