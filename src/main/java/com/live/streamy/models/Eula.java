package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

/**
 * Latest end-user licence agreement (GET api/v3/eula/latest.json). The id is what the account
 * update sends back as eula_id once accepted.
 */
public class Eula {

    @SerializedName("id")
    public int id;

    @SerializedName("content")
    public String content;
}
