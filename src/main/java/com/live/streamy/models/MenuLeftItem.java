package com.live.streamy.models;

/**
 * A row of the side menu: its title and the drawable shown before it (0 for none).
 */
public class MenuLeftItem {

    private String name;
    private int icon;

    public MenuLeftItem(String title, int imageId) {
        this.name = title;
        this.icon = imageId;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
