/*
 * Screen where the user picks a country and a city from two dropdowns backed by CountryAdapter and
 * CityAdapter. Each list is fetched from the server the first time its field is tapped while the
 * adapter is empty. Each pick is written to AppPreferences straight away. Choosing a country also
 * clears the cart, sets the currency, resets ServerTask and loads that country's cities. Leaving
 * through back or the back button only works when both fields have text, and it then returns
 * RESULT_OK.
 */
package com.live.streamy.ui.location;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.models.network.CountryItem;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.mainscreen.adapter.CityAdapter;
import com.live.streamy.ui.mainscreen.adapter.CountryAdapter;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.Prefs;
import com.live.streamy.utility.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocationSettingActivity extends BaseActivity {

    /**
     * These three views are filled in by ButterKnife.bind in onCreate, so they are null before
     * that call.
     */
    @BindView(R.id.activity_setting_location_cmb_country)
    AutoCompleteTextView cmbCountry;

    @BindView(R.id.activity_setting_location_cmb_city)
    AutoCompleteTextView cmbCity;

    @BindView(R.id.activity_setting_location_loading_country)
    LottieAnimationView loadingCountry;


    /**
     * Both adapters are created in the init methods called from onCreate, and the click handlers
     * assume they exist.
     */
    private CountryAdapter countryAdapter;
    private CityAdapter cityAdapter;
    /**
     * Each selection stays null until the user picks an item from the matching dropdown.
     */
    private CountryItem selectedCountryItem;
    private AreaItem selectedCityItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_location);
        ButterKnife.bind(this);

        // initDropdownCity sets the city text from preferences; the lines below then set it again,
        // using a default when nothing is stored.
        initDropdownCountry();
        initDropdownCity();
        String cityName = AppPreferences.getAppPreferences(getApplicationContext()).getCityNamePreference();
        if (TextUtils.isEmpty(cityName)) {
            // When no city name is stored, the field shows "ABU DHABI". This text is not written
            // to preferences, but it still passes the empty-field check when leaving.
            cmbCity.setText("ABU DHABI");
        } else {
            cmbCity.setText(cityName);

        }
    }

    @OnClick(R.id.activity_setting_location_cmb_city)
    public void actionCmbCityclick() {
        // With no city list loaded, this tap only starts the request for the stored country id;
        // the dropdown is not opened on this tap.
        if (cityAdapter.getCityItems() == null || cityAdapter.isEmpty()) {
            loadCityList(String.valueOf(AppPreferences.getAppPreferences(getApplicationContext()).getCountryIdPreference()));
        } else
            cmbCity.showDropDown();

    }

    @OnClick(R.id.activity_setting_location_cmb_country)
    public void actionCmbCountryClick() {
        // The country list is fetched only while the adapter has no items; once it has some, taps
        // just open the dropdown.
        if (countryAdapter.getCountryList() == null || countryAdapter.getCountryList().isEmpty()) {
            loadCountryList();
        } else
            cmbCountry.showDropDown();


    }


    @OnClick(R.id.activity_setting_location_btn_back)
    public void actionBtnBack() {
        // Stops here when a field is empty; the check has already shown its toast.
        if (validateIsEmptyData())
            return;
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);

    }


    /**
     * Used to init data for dropdown listview contain list city
     */
    private void initDropdownCity() {
        cityAdapter = new CityAdapter(this);
        cmbCity.setAdapter(cityAdapter);
        cmbCity.setText(AppPreferences.getAppPreferences(getApplicationContext()).getCityNamePreference());
        // A city pick saves its name, code and id (as a string) to preferences and puts the
        // down-arrow icon back on the right of the field.
        cmbCity.setOnItemClickListener((parent, view, position, id) -> {
            selectedCityItem = cityAdapter.getItem(position);
            cmbCity.setText(selectedCityItem.name);
            cmbCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
            AppPreferences.getAppPreferences(getApplicationContext()).setCityLocationPreference(selectedCityItem.name, selectedCityItem.code, String.valueOf(selectedCityItem.id));
        });
    }


    /**
     * Used to init data for dropdown listview contain list country
     */
    private void initDropdownCountry() {
        countryAdapter = new CountryAdapter(this);
        cmbCountry.setAdapter(countryAdapter);
        cmbCountry.setText(AppPreferences.getAppPreferences(getApplicationContext()).getCountryNamePreference());
        // The steps below run in order: clear the cart, show the name, clear the city, fetch
        // cities, set the currency, then save the country.
        cmbCountry.setOnItemClickListener((parent, view, position, id) -> {
            DatabaseManager.getInstance().clearCartData();
            selectedCountryItem = countryAdapter.getItem(position);
            cmbCountry.setText(selectedCountryItem.name);
            // Only the field text is cleared; the stored city preference stays until a new city is
            // picked. The empty field means the empty-field check blocks leaving until then.
            cmbCity.setText("");
            loadCityList(String.valueOf(selectedCountryItem.id));
            Prefs.setSelectedCurrency(selectedCountryItem.currency);
            AppPreferences.getAppPreferences(getApplicationContext()).setCountryLocationPreference(selectedCountryItem.name, selectedCountryItem.code, selectedCountryItem.id);
            // Reset the server task when the country changes
            ServerTask.clearOrResetServerTask();
        });
    }

    /**
     * Used both after a country pick, with the new id, and on a city tap, with the stored id. No
     * loading indicator is shown for cities.
     */
    public void loadCityList(String countryId) {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("country_id", countryId);
        ServerTask.getInstance().getLocationService().getListBigCity(mapParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> updateCityList(list.cities), e -> {
                    Log.d("City", "Cannot load city list");
                    ToastUtils.showToast(this, "Cannot load city list", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
                });
    }

    public void loadCountryList() {
        // The animation is hidden again in both the success and the failure path.
        loadingCountry.setVisibility(View.VISIBLE);
        ServerTask.getInstance().getLocationService().getListCountry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    loadingCountry.setVisibility(View.GONE);
                    updateListCountry(list.countries);
                }, e -> onLoadCountryFailed(e));
    }


    /**
     * The list is passed on unchecked, so a null list leaves getCityItems() null and the next city
     * tap fetches again.
     */
    public void updateCityList(List<AreaItem> cityList) {
        cityAdapter.setCityItems(cityList);
    }

    public void updateListCountry(List<CountryItem> countryList) {
        // A null or empty result keeps the adapter as it was, so the next country tap fetches
        // again.
        if (countryList == null || countryList.isEmpty()) {
            return;
        }
        countryAdapter.setCountryItems(countryList);

    }


    /**
     * Only the loading animation is hidden; no message is shown to the user.
     */
    public void onLoadCountryFailed(Throwable throwable) {
        loadingCountry.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
       // super.onBackPressed is not called; finishing and the exit animation happen in
       // actionBtnBack, which runs the same check again.
       if(validateIsEmptyData())
           return;
        actionBtnBack();
    }

    /**
     * Returns true when a field is empty. Country is checked first, so when both are empty only
     * the country toast appears.
     */
    private boolean validateIsEmptyData() {
        if (TextUtils.isEmpty(cmbCountry.getText().toString())) {
            ToastUtils.showToast(this, "Please select country", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
            return true;
        }

        if (TextUtils.isEmpty(cmbCity.getText().toString())) {
            ToastUtils.showToast(this, "Please select city", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
            return true;
        }
        return false;
    }
}
