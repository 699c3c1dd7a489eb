/*
 * Holds a response's status code, success flag, user count and an inner Data object carrying an
 * id, all mapped by Gson.
 */
package com.live.streamy.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserCount implements Serializable {
    @SerializedName("status_code")
    @Expose
    int statusCode;
    @SerializedName("user_count")
    @Expose
    int userCount;
    /**
     * Named UserData in Java but read from the data key; its setter assigns it without this.
     * because the parameter name differs in case.
     */
    @SerializedName("data")
    @Expose
    Data UserData;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public Data getUserData() {
        return UserData;
    }

    public void setUserData(Data userData) {
        UserData = userData;
    }

    @SerializedName("success")
    @Expose
    boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


    public class Data implements Serializable {

        int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
