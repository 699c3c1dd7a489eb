/*
 * Info menu entry that passes only its title and image id up to MenuLeftItem.
 */
package com.live.streamy.models;

public class MenuInfoItem extends MenuLeftItem {
    public MenuInfoItem(String title, int imageId) {
        super(title, imageId);
    }
}
