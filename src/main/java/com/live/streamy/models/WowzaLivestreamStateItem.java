/*
 * Holds the stream state string, matched by Gson on the key state.
 */
package com.live.streamy.models;

public class WowzaLivestreamStateItem {

    public String state;


}
