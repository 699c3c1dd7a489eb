/*
 * Settings for creating a live stream, sent as JSON; with no annotations, Gson uses each
 * snake_case field name as its key. Unset booleans and ints go out as false and 0, while unset
 * strings stay null and Gson omits them by default.
 */
package com.live.streamy.models;

public class WowzaLivestreamInputItem {
    public String delivery_method;
    public String name;
    public String broadcast_location;
    public boolean recording;
    public String transcoder_type;
    public String billing_mode;
    public String target_delivery_protocol;
    public String closed_caption_type;
    public String encoder;
    public String player_type;
    public boolean player_responsive;
    public boolean player_countdown;
    public boolean hosted_page;
    public boolean hosted_page_sharing_icons;
    public boolean disable_authentication;
    public boolean use_stream_source;
    public int aspect_ratio_height;
    public int aspect_ratio_width;

}
