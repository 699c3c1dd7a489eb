/*
 * Turns a failed network call into a message string for display.
 */
package com.live.streamy.utility;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

public class ErrorUtils {

    /**
     * Reads the "errors" field of an HttpException's JSON body. Any other error, or an
     * IOException while reading, gives the default message.
     */
    public static String getContentErrorAPI(Throwable t){
        String content = "Process is error, please try later!";
        // Only Retrofit HTTP errors have a body to read; anything else, such as a connection
        // failure, gets the default text.
        if (!(t instanceof HttpException)) {
            return content;
        }
        try {
            String error = ((HttpException)t).response().errorBody().string();
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(error, JsonObject.class);
            jsonObject.getAsJsonObject(error);
            // A missing errors member throws NullPointerException, which is caught below and
            // leaves the default text.
            content = jsonObject.get("errors").toString();
            if(!TextUtils.isEmpty(content)){
                // A JSON string prints with its quotes, so they are stripped; an object or array
                // value is returned as raw JSON text.
                if(content.charAt(0) == '"'){
                    content = content.substring(1, content.length() - 1);
                }
            }
        } catch (IOException | JsonParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return content;
    }
}
