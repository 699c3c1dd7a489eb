/*
 * Callbacks a menu host supplies: MenuPresenter reads labels through getBaseContext and pushes
 * each built list to setDataMenu, while the other methods report menu actions.
 */
package com.live.streamy.ui.home.menu;

import android.content.Context;

import com.live.streamy.models.MenuLeftItem;

import java.util.ArrayList;

public interface MenuOps {
    void setDataMenu(ArrayList<MenuLeftItem> menuLeftItems, MenuPresenter.MenuMode mode);

    Context getBaseContext();

    void onFavouriteClicked();

    void onSettingClicked();

    void onHistoryClicked();

    void onInfoClicked();

    void onConnectVenueClicked();

    void onLogout();

    void onChangingLanguage(int code, String codeCountry);

    void onCountryChanged(int position, String code);
}
