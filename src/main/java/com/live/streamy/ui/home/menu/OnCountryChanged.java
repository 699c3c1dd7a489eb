/*
 * Callback for a country pick, giving its list position and code.
 */
package com.live.streamy.ui.home.menu;

public interface OnCountryChanged {
    void onCountryChanged(int position, String countryCode);
}
