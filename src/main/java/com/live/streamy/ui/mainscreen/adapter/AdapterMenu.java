/*
 * Drives the side menu list, where each MenuLeftItem becomes one of three row kinds chosen by its
 * class. A plain row reports taps through OnMenuItemClick, a settings row expands to country and
 * language pickers, and an info row expands to a set of links. getItemViewType maps the item to a
 * type constant, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * recomputes the type to cast the holder back before calling its bindView. The three listeners are
 * set after construction; picks in the settings row reach them and Prefs, and
 * setCurrentCountryCode pushes a country code into settings items and rebinds.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.MenuInfoItem;
import com.live.streamy.models.MenuLeftItem;
import com.live.streamy.models.MenuSettingItem;
import com.live.streamy.models.network.CountryItem;
import com.live.streamy.models.network.LanguageItem;
import com.live.streamy.ui.home.menu.OnCountryChanged;
import com.live.streamy.ui.home.menu.OnLanguageChanged;
import com.live.streamy.ui.home.menu.OnMenuItemClick;
import com.live.streamy.ui.info.PrivacyActivity;
import com.live.streamy.ui.info.TermAndConditionActivity;
import com.live.streamy.utility.AnimationUtils;
import com.live.streamy.utility.LogManager;
import com.live.streamy.utility.Prefs;

import java.util.ArrayList;

public class AdapterMenu extends RecyclerView.Adapter<AdapterMenu.MenuHolder> {

    private static final String TAG = AdapterMenu.class.getSimpleName();

    /**
     * These are the row kinds returned by getItemViewType. onCreateViewHolder and onBindViewHolder
     * branch on the same values, so a new kind must be added in all three methods.
     */
    private static final int NORMAL_TYPE = 0;
    private static final int SETTING_TYPE = 1;
    private static final int INFO_TYPE = 2;

    private final Context mContext;
    /**
     * The caller's list is stored as is, and getItemCount and every lookup read it directly, so
     * changes made through the caller's reference take effect after a notify call.
     */
    private final ArrayList<MenuLeftItem> mList;
    private OnMenuItemClick listener;
    private OnCountryChanged onCountryChanged;
    private OnLanguageChanged onLanguageChanged;

    public AdapterMenu(Context context, ArrayList<MenuLeftItem> menuItems){
        this.mContext = context;
        mList = menuItems;
    }


    public void setListener(OnMenuItemClick listener) {
        this.listener = listener;
    }


    public void setOnCountryChanged(OnCountryChanged onCountryChanged) {
        this.onCountryChanged = onCountryChanged;
    }

    public void setOnLanguageChanged(OnLanguageChanged onLanguageChanged) {
        this.onLanguageChanged = onLanguageChanged;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if( SETTING_TYPE == viewType) {
            return new SettingMenuHolder(inflater.inflate(R.layout.item_menu_setting, parent, false));
        } else if( INFO_TYPE == viewType) {
            return new InfoMenuHolder(inflater.inflate(R.layout.item_menu_info, parent, false));
        } else {
            return new MenuHolder(inflater.inflate(R.layout.item_menu, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        MenuLeftItem menuLeftItem = mList.get(position);
        // The type is recomputed from the item rather than read from the holder. RecyclerView
        // passes a holder created for that same type, so the cast matches: for example, a
        // MenuSettingItem at position 2 yields SETTING_TYPE and a SettingMenuHolder.
        if( SETTING_TYPE == getItemViewType(position) ) {
            SettingMenuHolder settingMenuHolder = (SettingMenuHolder) holder;
            settingMenuHolder.bindView(menuLeftItem, position);
        } else if( INFO_TYPE == getItemViewType(position) ) {
            InfoMenuHolder infoMenuHolder = (InfoMenuHolder) holder;
            infoMenuHolder.bindView(menuLeftItem, position);
        } else {
            holder.bindView(menuLeftItem, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        MenuLeftItem item = mList.get(position);
        // MenuSettingItem is tested first, so it takes precedence over MenuInfoItem; any other
        // item falls back to the plain row.
        if( item instanceof MenuSettingItem) {
            return SETTING_TYPE;
        }
        if( item instanceof MenuInfoItem) {
            return INFO_TYPE;
        }
        return NORMAL_TYPE;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Writes the code into every MenuSettingItem in the list, then rebinds all rows so
     * bindCountryCombobox shows the matching country name.
     */
    public void setCurrentCountryCode(String countryCode) {
        for(int i = 0; i < mList.size(); i++) {
            MenuLeftItem item = mList.get(i);
            if( item instanceof MenuSettingItem) {
                ((MenuSettingItem) item).countryCode = countryCode;
            }
        }
        notifyDataSetChanged();
    }


    class MenuHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root)
        View root;

        @BindView(R.id.tv_menu)
        TextView tvMenu;

        MenuHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind picks the binding by the holder's runtime class. SettingMenuHolder
            // and InfoMenuHolder therefore get their own bindings, including their root click
            // handlers, from this one call.
            ButterKnife.bind(this, itemView);
        }

        public void bindView(MenuLeftItem menuLeftItem, int position) {
            tvMenu.setText(menuLeftItem.getName());
            tvMenu.setCompoundDrawablesWithIntrinsicBounds(menuLeftItem.getIcon(), 0, 0, 0);
            // The listener reports the position passed to this bind call; if no OnMenuItemClick
            // has been set, the tap is only logged.
            root.setOnClickListener(v -> {
                if(listener != null) {
                    listener.onMenuItemSelected(position);
                } else {
                    LogManager.LogE(TAG, "Let set listener for menu first!");
                }
            });
        }
    }

    class SettingMenuHolder extends MenuHolder {

        /**
         * Holds the largest settingView height seen so far, kept as the full height to expand back
         * to after a collapse; it is 0 until the first root click measures the view.
         */
        private int heightAccountLayout;

        @BindView(R.id.settingView)
        View settingView;

        @BindView(R.id.cmbCountry)
        AutoCompleteTextView cmbCountry;

        @BindView(R.id.cmbLanguage)
        AutoCompleteTextView cmbLanguage;


        SettingMenuHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.cmbCountry)
        public void onCountryClicked(){
            cmbCountry.showDropDown();
            // While the drop-down is open, the right-hand arrow points up; picking an item in
            // bindCountryCombobox switches it back to the down arrow.
            cmbCountry.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_country, 0, R.drawable.icon_arrow_up_white, 0);
        }

        @OnClick(R.id.cmbLanguage)
        public void onLanguageClicked(){
            cmbLanguage.showDropDown();
            cmbLanguage.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.icon_arrow_up_white, 0);
        }

        @OnClick(R.id.root)
        public void onRootClicked(){
            // Example: the panel is visible at 300 px, so the remembered height becomes 300, and
            // because the panel is at full height it collapses. On the next click, if the view is
            // GONE or shorter than 300, the remembered 300 is kept and the panel expands back to
            // 300. A click while the panel is partway, say at 150 px, also expands it.
            int height = settingView.getHeight();
            if(height > heightAccountLayout) {
                heightAccountLayout = height;
            }
            if(settingView.getVisibility() != View.GONE && settingView.getHeight() >= heightAccountLayout) {
                AnimationUtils.collapse(settingView, AnimationUtils.DURATION_SHOW_HIDE_VIEW, heightAccountLayout);
            } else {
                AnimationUtils.expand(settingView, AnimationUtils.DURATION_SHOW_HIDE_VIEW, heightAccountLayout);
            }
        }


        @Override
        public void bindView(MenuLeftItem menuLeftItem, int position) {
            // The root click toggles the settings panel, so no menu selection listener is set here
            tvMenu.setText(menuLeftItem.getName());
            tvMenu.setCompoundDrawablesWithIntrinsicBounds(menuLeftItem.getIcon(), 0, 0, 0);
            // The cast holds because this holder is created only for SETTING_TYPE, which means
            // only for MenuSettingItem rows.
            MenuSettingItem settingItem = (MenuSettingItem)menuLeftItem;

            bindCountryCombobox(settingItem);
            bindLanguageCombobox(settingItem);
        }

        private void bindCountryCombobox(MenuSettingItem settingItem) {
            // A fresh CountryAdapter is built and attached on every bind of this row.
            CountryAdapter countryAdapter = new CountryAdapter(itemView.getContext());
            cmbCountry.setAdapter(countryAdapter);
            // On a pick, the listener is told first, with the country's id and code; then the
            // code, id and currency are saved in Prefs.
            cmbCountry.setOnItemClickListener((parent, view, position, id) -> {
                CountryItem countryItem = (CountryItem) cmbCountry.getAdapter().getItem(position);
                cmbCountry.setText(countryItem.name);
                cmbCountry.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_country, 0, R.drawable.icon_arrow_down_white, 0);
                onCountryChanged.onCountryChanged(countryItem.id, countryItem.code);
                Prefs.setSelectedCountryCode(countryItem.code);
                Prefs.setSelectedCountryId(countryItem.id);
                Prefs.setSelectedCurrency(countryItem.currency);
            });

            // The initial text comes from the item's countryCode, which setCurrentCountryCode
            // fills; when the adapter finds no match, the text is left as it was.
            CountryItem countrySelected = countryAdapter.getSelectedCountry(settingItem.countryCode);
            if( countrySelected != null) {
                cmbCountry.setText(countrySelected.name);
            }
        }

        private void bindLanguageCombobox(MenuSettingItem settingItem) {
            LanguageAdapter languageAdapter = new LanguageAdapter(itemView.getContext());
            cmbLanguage.setAdapter(languageAdapter);
            cmbLanguage.setOnItemClickListener((parent, view, position, id) -> {
                LanguageItem item = (LanguageItem) cmbLanguage.getAdapter().getItem(position);
                cmbLanguage.setText(item.name);
                cmbLanguage.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_country, 0, R.drawable.icon_arrow_down_white, 0);
                onLanguageChanged.onLanguageChanged(item.id, item.code);
                Prefs.setSelectedLanguage(item.code);
            });

            // Unlike the country combo, the initial language comes from Prefs rather than from the
            // menu item, so the code saved on a pick is what the next bind looks up.
            LanguageItem languageSelected = languageAdapter.getSelectedLanguage(Prefs.getSelectedLanguage());
            if( languageSelected != null) {
                cmbLanguage.setText(languageSelected.name);
            }
        }
    }

    class InfoMenuHolder extends MenuHolder {

        /**
         * Plays the same role as in SettingMenuHolder: the largest infoView height seen, used as
         * the expand target.
         */
        private int heightAccountLayout;

        @BindView(R.id.infoView)
        View infoView;

        InfoMenuHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.info_contactus)
        public void onContactUsClicked(){
            // Builds a send intent with a preset recipient and a subject from string resources,
            // then shows a chooser so the user picks the app to send with.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@app.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, infoView.getContext().getString(R.string.contact_us_subject));
            intent.setType("text/html");
            infoView.getContext().startActivity(Intent.createChooser(
                    intent,
                    infoView.getContext().getString(R.string.contact_us_title)));
        }

        @OnClick(R.id.info_aboutus)
        public void onAboutUsClicked(){
            // Opens a fixed web address in whichever app handles ACTION_VIEW for that URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com"));
            infoView.getContext().startActivity(intent);
        }

        @OnClick(R.id.info_career)
        public void onCareerClicked(){

        }

        @OnClick(R.id.info_term_condition)
        public void onTermAndConditionClicked(){
            infoView.getContext().startActivity(
                    new Intent(infoView.getContext(), TermAndConditionActivity.class));
        }

        @OnClick(R.id.info_colophon)
        public void onColophonClicked(){
            infoView.getContext().startActivity(
                    new Intent(infoView.getContext(), PrivacyActivity.class));
        }

        @OnClick(R.id.root)
        public void onRootClicked(){
            // Applies the same toggle as SettingMenuHolder.onRootClicked to infoView, with its own
            // remembered height.
            int height = infoView.getHeight();
            if(height > heightAccountLayout) {
                heightAccountLayout = height;
            }
            if(infoView.getVisibility() != View.GONE && infoView.getHeight() >= heightAccountLayout) {
                AnimationUtils.collapse(infoView, AnimationUtils.DURATION_SHOW_HIDE_VIEW, heightAccountLayout);
            } else {
                AnimationUtils.expand(infoView, AnimationUtils.DURATION_SHOW_HIDE_VIEW, heightAccountLayout);
            }
        }

        @Override
        public void bindView(MenuLeftItem menuLeftItem, int position) {
            tvMenu.setText(menuLeftItem.getName());
            tvMenu.setCompoundDrawablesWithIntrinsicBounds(menuLeftItem.getIcon(), 0, 0, 0);
        }
    }
}
