/*
 * Holds a service reply's status and query text.
 */
package com.live.streamy.models;

public class IPServiceResult {

    private static final String FAILURE = "fail";
    private static final String SUCCESS = "success";
    public String status;
    public String query;

    /**
     * True only when status is "success" in any letter case; a null status gives false.
     */
    public boolean isSuccess() {
        return SUCCESS.equalsIgnoreCase(status);
    }
}
