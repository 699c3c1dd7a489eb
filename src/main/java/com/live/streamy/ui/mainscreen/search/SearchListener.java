/*
 * Callbacks a search child screen uses to drive its host: configure header controls, swap the
 * child screen, reach the name input and loading view, and start a name search.
 */
package com.live.streamy.ui.mainscreen.search;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AutoCompleteTextView;

public interface SearchListener {
    void initToolbar(String numberResult, boolean showSearch, boolean showCloseSearch, boolean showBackBtn, boolean showFilterBtn, boolean showFilterHeader);
    void replaceFragment(Fragment fragment, String tag);
    AutoCompleteTextView getSearchNameHeader();
    View getLoadingSearchName();
    void goToSearchName(String name);
}
