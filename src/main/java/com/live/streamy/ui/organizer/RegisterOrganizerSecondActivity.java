/*
 * Runs the second step of organizer registration. It completes an OrganizerRequest passed in from
 * the caller with a name, address, phone number, business number, city and category, then hands it
 * to RegisterOrganizerPresenter. The activity passes itself to the presenter as the
 * RegisterOrganizerView. The city and category dropdowns load lazily: the first click asks the
 * presenter for data, and the matching success callback fills the adapter and opens the list. A
 * pick from either list is stored in a field that validation requires. On success the result is
 * RESULT_OK; a failure shows a toast with the server's "errors" text when the HTTP body has one.
 */
package com.live.streamy.ui.organizer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.live.streamy.R;
import com.live.streamy.models.Category;
import com.live.streamy.models.Organizer;
import com.live.streamy.models.OrganizerRequest;
import com.live.streamy.models.network.AreaItem;
import com.live.streamy.ui.mainscreen.adapter.CategoryAdapter;
import com.live.streamy.ui.mainscreen.adapter.CityAdapter;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;

import java.io.IOException;
import java.util.List;

import retrofit2.HttpException;

public class RegisterOrganizerSecondActivity extends AppCompatActivity implements RegisterOrganizerView{

    /**
     * Intent extra key under which the caller must put a Serializable OrganizerRequest; onCreate
     * reads it back with getSerializableExtra.
     */
    public static final String ORGANIZER_REQUEST = "organizer_request";

    @BindView(R.id.activity_register_organizer_second_ed_name)
    EditText edName;

    @BindView(R.id.activity_register_organizer_second_ed_address)
    EditText edAddress;

    @BindView(R.id.activity_register_organizer_second_ed_phone_number)
    EditText edPhoneNumber;

    @BindView(R.id.activity_register_organizer_second_ed_business_number)
    EditText edBusinessNumber;

    @BindView(R.id.activity_register_organizer_second_cmb_city)
    AutoCompleteTextView cmbCity;

    @BindView(R.id.activity_register_organizer_second_cmb_category)
    AutoCompleteTextView cmbCategory;

    private CityAdapter cityAdapter;
    private CategoryAdapter categoryAdapter;
    /**
     * Stays null until the user picks an item from the category dropdown; typing in the field
     * alone never sets it, and isValidData rejects the form while it is null.
     */
    private Category selectedCategory;
    /**
     * Same rule as selectedCategory, for the city dropdown.
     */
    private AreaItem selectedCityItem;
    /**
     * Null when the launching intent had no extra; actionBtnContinue checks for this before
     * building anything.
     */
    private OrganizerRequest organizerRequest;
    private RegisterOrganizerPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_organizer_second);
        ButterKnife.bind(this);
        organizerRequest = (OrganizerRequest) getIntent().getSerializableExtra(ORGANIZER_REQUEST);
        // Passing the activity as the view means presenter results arrive through the callbacks
        // below.
        presenter = new RegisterOrganizerPresenter(this);
        initDropdownCity();
        initCategoryList();
    }

    private void initDropdownCity() {
        cityAdapter = new CityAdapter(this);
        cmbCity.setAdapter(cityAdapter);
        cmbCity.setOnItemClickListener((parent, view, position, id) -> {
            // Only a pick from the list fills selectedCityItem; the field shows the item's name,
            // and the arrow resets to down because the list closes on selection.
            selectedCityItem = cityAdapter.getItem(position);
            cmbCity.setText(selectedCityItem.name);
            cmbCity.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_arrow_down,0);
        });
    }

    private void initCategoryList() {
        categoryAdapter = new CategoryAdapter(this);
        cmbCategory.setAdapter(categoryAdapter);
        cmbCategory.setOnItemClickListener((parent, view, position, id) -> {
            // The picked Category is kept whole so its id can be sent later, while the field shows
            // only its name.
            selectedCategory = categoryAdapter.getItem(position);
            cmbCategory.setText(selectedCategory.name);

        });
    }

    @OnClick(R.id.activity_register_organizer_second_btn_back)
    public void actionBtnBack(){
        // RESULT_CANCELED tells the caller that this step was left without registering; the
        // success path uses RESULT_OK.
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.activity_register_organizer_second_cmb_category)
    public void actionCategoryClick(){
        // Categories are fetched only when the adapter has none, and an empty list also triggers a
        // reload; otherwise the cached list opens at once with the arrow flipped up.
        if(categoryAdapter.getCategories() != null && !categoryAdapter.getCategories().isEmpty()){
            cmbCategory.showDropDown();
            cmbCategory.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_arrow_up,0);
        }else{
            // The dropdown then opens from onGetcategorySuccess instead of here.
            presenter.loadCategories();
        }
    }

    @OnClick(R.id.activity_register_organizer_second_cmb_city)
    public void actionCmbCity(){
        if(cityAdapter.getCityItems() == null || cityAdapter.getCityItems().isEmpty()){
            // Same lazy load for cities, keyed by the country id from AppPreferences converted to
            // a string.
            presenter.loadCityList(String.valueOf(AppPreferences.getAppPreferences(RegisterOrganizerSecondActivity.this).getCountryIdPreference()));
        }else{
            cmbCity.showDropDown();
            cmbCity.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_arrow_up,0);
        }
    }

    @OnClick(R.id.activity_register_organizer_second_btn_continue)
    public void actionBtnContinue(){
        // Without the request from the previous step there is nothing to complete, so the screen
        // closes without calling setResult and the caller sees Android's default RESULT_CANCELED.
        if(organizerRequest == null){
            ToastUtils.showToast(this,"Failed to register organizer",R.drawable.stun,R.drawable.bg_toast_custom_orange_pink,R.color.white,Toast.LENGTH_SHORT);
            finish();
            return;
        }
        if(isValidData()) {
            // A new Organizer is built on every valid press, so a retry after a failure sends the
            // current field values.
            organizerRequest.organizer = new Organizer();
            organizerRequest.organizer.name = edName.getText().toString();
            organizerRequest.organizer.street = edAddress.getText().toString();
            organizerRequest.organizer.setPhoneNumber(edPhoneNumber.getText().toString());
            organizerRequest.organizer.setBusinessNumber(edBusinessNumber.getText().toString());
            // The country comes from UserUtils.getUserCountryId; the city is the code of the
            // picked AreaItem, not its displayed name.
            organizerRequest.organizer.setCountry(String.valueOf(UserUtils.getUserCountryId(this)));
            // Both selections are non-null here because isValidData has just checked them.
            organizerRequest.organizer.city = selectedCityItem.code;
            organizerRequest.organizer.setCategoryId(selectedCategory.id);
            presenter.registerOrganizer(organizerRequest);
        }
    }

    /**
     * Checks name, address, phone, business number, city and category in that order and stops at
     * the first failure, so only that field shows an error. For example, with name "A" and an
     * empty address, the error on name is cleared, address gets its error, and phone keeps
     * whatever error it had. TextUtils.isEmpty treats only null or zero length as empty, so a
     * value of spaces passes.
     */
    private boolean isValidData() {
        String name = edName.getText().toString();
        String address = edAddress.getText().toString();
        String phoneNumber = edPhoneNumber.getText().toString();
        String businessNumber = edBusinessNumber.getText().toString();
        if(TextUtils.isEmpty(name)){
            edName.setError("Please input your organizer name");
            return false;
        }else{
            edName.setError(null);
        }

        if(TextUtils.isEmpty(address)){
            edAddress.setError("Please input your organizer address");
            return false;
        }else{
            edAddress.setError(null);
        }

        if(TextUtils.isEmpty(phoneNumber)){
            edPhoneNumber.setError("Please input phone number");
            return false;
        }else{
            edPhoneNumber.setError(null);
        }

        if(TextUtils.isEmpty(businessNumber)){
            edBusinessNumber.setError("Please input your business number");
            return false;
        }else{
            edBusinessNumber.setError(null);
        }

        // City and category are checked by their stored selection, not by the text in the field.
        if(selectedCityItem == null){
            cmbCity.setError("Please select city of organizer");
            return false;
        }else{
            cmbCity.setError(null);
        }

        if(selectedCategory == null){
            cmbCategory.setError("Please select category of city");
            return false;
        }else{
            cmbCategory.setError(null);
        }

       return true;
    }

    @Override
    public void registerOrganizerSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void registerOrganizerFailed(Throwable error) {
        onHandleCheckInError(error);
    }

    @Override
    public void onGetCitySuccess(List<AreaItem> items) {
        // Stores the loaded cities and opens the list in answer to the click that started the
        // load.
        cityAdapter.setCityItems(items);
        cmbCity.showDropDown();
    }

    @Override
    public void onGetCityFailed(Throwable error) {

    }

    @Override
    public void onGetcategorySuccess(List<Category> items) {
        // Stores the loaded categories and opens the list, as for cities.
        categoryAdapter.setCategories(items);
        cmbCategory.showDropDown();
    }

    @Override
    public void onGetcategoryFailed(Throwable error) {

    }

    private void onHandleCheckInError(Throwable throwable) {
        // Only an HTTP error has a body to read; a network failure gets the screen's failure text.
        if (!(throwable instanceof HttpException)) {
            ToastUtils.showToast(this, "Failed to register organizer", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
            return;
        }
        JsonObject errorObject;
        try {
            HttpException exception = (HttpException) throwable;
            // Reads the raw error body as a string; that read can throw the IOException caught
            // below.
            String errorMessage = exception.response().errorBody().string();
            Gson gson = new Gson();
            // Gson returns null for empty body text, and a body that is not valid JSON raises
            // JsonParseException, which falls through to the generic toast.
            errorObject = gson.fromJson(errorMessage, JsonObject.class);
            if (errorObject == null || errorObject.get("errors") == null) {
                ToastUtils.showToast(this, "Failed to register organizer", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
                return;
            }
            errorObject.getAsJsonObject(errorMessage);
            // toString gives JSON text, so a string value keeps its quotes and an object or array
            // comes out as raw JSON.
            String errStr = errorObject.get("errors").toString();
            if (!TextUtils.isEmpty(errStr)) {
                // a JSON string value comes with its surrounding quotes
                if(errStr.charAt(0) == '\"') {
                    // Example: "Phone taken" with quotes is 13 characters, so substring(1, 12)
                    // leaves the 11 characters Phone taken.
                    errStr = errStr.substring(1, errStr.length() - 1);
                }
                ToastUtils.showToast(this, errStr, R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
            }else {
                ToastUtils.showToast(this, errStr, R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
            }

        } catch (IOException e) {
            // A failed body read is only logged, so no toast appears in this case.
            e.printStackTrace();
        } catch (JsonParseException e) {
            ToastUtils.showToast(this, "Failed to register organizer", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        }
    }
}
