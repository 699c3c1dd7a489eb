/*
 * Callback that reports the list position of a selected menu item.
 */
package com.live.streamy.ui.home.menu;

public interface OnMenuItemClick {
    void onMenuItemSelected(int position);
}
