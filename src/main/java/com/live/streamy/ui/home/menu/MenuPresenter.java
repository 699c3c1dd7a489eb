/*
 * Builds the side menu's item list for one of three login states and hands it, together with a
 * mode, to the MenuOps host. The constructor builds a list at once, so the host must already
 * answer getBaseContext when the presenter is created. updateAdapterByMode rebuilds the list
 * whenever the state changes. Each call makes a new ArrayList of labels read from string
 * resources, and every item gets 0 as its second argument.
 */
package com.live.streamy.ui.home.menu;

import com.live.streamy.R;
import com.live.streamy.models.MenuInfoItem;
import com.live.streamy.models.MenuLeftItem;
import com.live.streamy.models.MenuSettingItem;

import java.util.ArrayList;

public class MenuPresenter {
    private MenuOps mMenuOps;
    private MenuMode mMenuMode;

    public MenuPresenter(MenuOps menuOps, MenuMode mode) {
        mMenuOps = menuOps;
        mMenuMode = mode;
        updateAdapterByMode(mMenuMode);
    }

    private void initAdapterWithoutLogin() {
        ArrayList<MenuLeftItem> menuLeftItems = new ArrayList<>();
        menuLeftItems.add(new MenuLeftItem(mMenuOps.getBaseContext().getString(R.string.main_menu_sign_in), 0));
        menuLeftItems.add(new MenuLeftItem(mMenuOps.getBaseContext().getString(R.string.main_menu_sign_up), 0));
        // Signed-out users get three rows: sign in, sign up and a MenuSettingItem for settings.
        menuLeftItems.add(new MenuSettingItem(mMenuOps.getBaseContext().getString(R.string.setting), 0));
        mMenuOps.setDataMenu(menuLeftItems, MenuMode.NOT_LOGGED_IN);
    }

    /**
     * Any mode other than the two tested, null included, falls through to the venue list.
     */
    public void updateAdapterByMode(MenuMode mode) {
        if (mode == MenuMode.NOT_LOGGED_IN) {
            initAdapterWithoutLogin();
        } else if (MenuMode.LOGGED_IN_NON_VENUE == mode) {
            initAdapterLoggedInNonVenue();
        } else {
            initAdapterLoggedInHasVenue();
        }
    }

    /**
     * This list matches the non-venue list minus the connect-to-venue row, so position 4 is log
     * out here but connect to venue there.
     */
    private void initAdapterLoggedInHasVenue() {
        ArrayList<MenuLeftItem> menuLeftItems = new ArrayList<>();
        menuLeftItems.add(new MenuLeftItem(mMenuOps.getBaseContext().getString(R.string.favourite), 0));
        menuLeftItems.add(new MenuLeftItem(mMenuOps.getBaseContext().getString(R.string.history), 0));
        menuLeftItems.add(new MenuInfoItem(mMenuOps.getBaseContext().getString(R.string.info), 0));
        menuLeftItems.add(new MenuSettingItem(mMenuOps.getBaseContext().getString(R.string.setting), 0));
        menuLeftItems.add(new MenuLeftItem(mMenuOps.getBaseContext().getString(R.string.main_menu_log_out), 0));
        mMenuOps.setDataMenu(menuLeftItems, MenuMode.LOGGED_IN_WITH_VENUE);
    }

    private void initAdapterLoggedInNonVenue() {
        ArrayList<MenuLeftItem> menuLeftItems = new ArrayList<>();
        menuLeftItems.add(new MenuLeftItem(mMenuOps.getBaseContext().getString(R.string.favourite), 0));
        menuLeftItems.add(new MenuLeftItem(mMenuOps.getBaseContext().getString(R.string.history), 0));
        menuLeftItems.add(new MenuInfoItem(mMenuOps.getBaseContext().getString(R.string.info), 0));
        menuLeftItems.add(new MenuSettingItem(mMenuOps.getBaseContext().getString(R.string.setting), 0));
        menuLeftItems.add(new MenuLeftItem(mMenuOps.getBaseContext().getString(R.string.connect_to_venue), 0));
        menuLeftItems.add(new MenuLeftItem(mMenuOps.getBaseContext().getString(R.string.main_menu_log_out), 0));
        mMenuOps.setDataMenu(menuLeftItems, MenuMode.LOGGED_IN_NON_VENUE);
    }

    public enum MenuMode {
        NOT_LOGGED_IN, LOGGED_IN_WITH_VENUE, LOGGED_IN_NON_VENUE
    }
}
