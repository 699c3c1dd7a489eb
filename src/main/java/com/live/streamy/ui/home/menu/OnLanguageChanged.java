/*
 * Callback for a language pick, giving its index and a country code.
 */
package com.live.streamy.ui.home.menu;

public interface OnLanguageChanged {
    void onLanguageChanged(int langIndex, String countryCode);
}
