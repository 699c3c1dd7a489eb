/*
 * Settings menu entry that also carries a country code with a preset default.
 */
package com.live.streamy.models;

public class MenuSettingItem extends MenuLeftItem {

    public String countryCode = "UAE";

    public MenuSettingItem(String title, int imageId) {
        super(title, imageId);
    }

}
