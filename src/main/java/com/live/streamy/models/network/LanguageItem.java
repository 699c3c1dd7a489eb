package com.live.streamy.models.network;

/**
 * A language choice of the settings menu; code is the locale code stored in the preferences.
 */
public class LanguageItem {

    public int id;
    public String code;
    public String name;

    public LanguageItem(int id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    /**
     * The text a dropdown shows for this item.
     */
    @Override
    public String toString() {
        return name;
    }
}
