package com.live.streamy.network;

/**
 * HTTP status codes of the backend's account errors.
 */
public enum ErrorCode {
    BAD_REQUEST(400),
    WRONG_CREDENTIALS(401),
    EMAIL_HAS_NOT_CONFIRM_YET(403),
    HAS_VENUE_ERROR(409),
    EMAIL_ALREADY_REGISTED(422);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
