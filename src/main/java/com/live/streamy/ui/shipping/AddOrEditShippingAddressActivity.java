/*
 * Collects a shipping address and sends it to the server, either as a new address or as an update
 * of the one passed in the "data" extra. onCreate fills the text fields in edit mode and starts
 * the city request. loadSpinner fills the city spinner, and each city selection fetches that
 * city's districts into the district spinner. On submit the fields are validated, and the chosen
 * spinner positions are mapped back to a city code and a district id for createAddress or
 * updateTheAddress. The label lists start with a placeholder entry, which the index arithmetic has
 * to skip.
 */
package com.live.streamy.ui.shipping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.CODShippingCitiesModel;
import com.live.streamy.models.CODShippingDistricts;
import com.live.streamy.models.CreateAddressModel;
import com.live.streamy.models.GetShippingAddressModel;
import com.live.streamy.network.ServerTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddOrEditShippingAddressActivity extends AppCompatActivity {
    static final String TAG = "AddOrEditShippingAddressActivity";

    @BindView(R.id.add_or_edit_phone_et)
    EditText phoneNumberEt;
    @BindView(R.id.activity_checkout_ed_address)
    EditText addressEt;
    @BindView(R.id.add_or_edit_name_et)
    EditText fullNameEt;

    HashMap<String, List<CODShippingCitiesModel.District>> hashMap = new HashMap<>();

    @BindView(R.id.cod_city_spinner)
    Spinner citySpinner;
    @BindView(R.id.cod_district_spinner)
    Spinner districtSpinner;

    /**
     * cityArray holds a placeholder plus names while cityCodeArray holds only codes, so city
     * position p maps to code p - 1; the district lists both hold a placeholder at index 0, so
     * district position p maps straight to districtIdArray at p.
     */
    ArrayList<String> cityArray = new ArrayList<>();
    ArrayList<String> districtArray = new ArrayList<>();
    ArrayList<String> cityCodeArray = new ArrayList<>();
    ArrayList<String> districtIdArray = new ArrayList<>();

    GetShippingAddressModel.ShippingAddress shippingAddress;
    /**
     * Set only when an address arrives in the intent; on submit it selects update over create.
     */
    boolean isEditable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit);
        ButterKnife.bind(this);
        // The presence of the "data" extra is what switches the screen into edit mode.
        if (getIntent().hasExtra("data")) {
            shippingAddress = (GetShippingAddressModel.ShippingAddress) getIntent().getSerializableExtra("data");
            // Only the text before the first comma is shown, so "12 Main St, Ward 3" fills the
            // field with "12 Main St".
            addressEt.setText(shippingAddress.getAddress().split(",")[0]);
            phoneNumberEt.setText(shippingAddress.getPhoneNumber());
            fullNameEt.setText(shippingAddress.getFullName());
            isEditable = true;
            Log.d(TAG, "onCreate: " + shippingAddress.toString());
        }
        // Cities are fetched in both modes; edit mode does not preselect the stored city or
        // district, so the user must choose them again.
        loadCODCities();
    }

    private void loadCODCities() {
        // Results are delivered on the main thread because loadSpinner updates views; a failure is
        // only logged, which leaves the city spinner without items.
        ServerTask.getInstance().getServices().getCODCities().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                            loadSpinner(model);
                        },
                        e -> {
                            Log.d(TAG, "loadCODCities: " + e);
                        });
    }

    final void loadSpinner(CODShippingCitiesModel model) {
        // Placeholders take position 0 of each label list, and that position counts as no choice
        // at submit.
        cityArray.add("Select City *");
        districtArray.add("Select District *");
        for (int i = 0; i < model.getCities().size(); i++) {
            cityArray.add(model.getCities().get(i).getName());
            cityCodeArray.add(model.getCities().get(i).getCode());
            hashMap.put(model.getCities().get(i).getName(), model.getCities().get(i).getDistricts());

        }
        ArrayAdapter adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, cityArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //setting adapter to spinner
        citySpinner.setAdapter(adapter);

        if (isEditable) {
            Log.d(TAG, "loadSpinner dis-id => " + shippingAddress.getDistrictId());
        }

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    // The district spinner shows districtArray itself, so the lists are emptied
                    // only when the new districts arrive, not while the request runs.
                    // Position 0 is the placeholder, so cities are offset by one
                    Log.d(TAG, "onItemSelected: " + model.getCities().get(i - 1).getId());

                    // The district request is keyed by the city's server id, not by its code.
                    ServerTask.getInstance().getServices().getCODDistricts(model.getCities().get(i - 1).getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(districts -> {
                                        Log.d(TAG, "onItemSelected: " + districts);
                                        List<CODShippingDistricts.District> list = districts.getDistricts();
                                        // Both lists are cleared only here, when the new districts
                                        // have arrived, so the previous city's entries cannot
                                        // remain alongside the new ones.
                                        districtArray.clear();
                                        districtIdArray.clear();
                                        // Adding a placeholder to the id list as well keeps it
                                        // index-aligned with districtArray.
                                        districtIdArray.add("Select District *");
                                        districtArray.add("Select District *");
                                        for (int index = 0; index < list.size(); index++) {
                                            districtArray.add(list.get(index).getName());
                                            // Ids are stored as strings and parsed back with
                                            // Integer.valueOf on submit.
                                            districtIdArray.add("" + list.get(index).getId());
                                        }

                                        //creating adapter for spinner
                                        ArrayAdapter dataAdapter = new ArrayAdapter(AddOrEditShippingAddressActivity.this, android.R.layout.simple_spinner_dropdown_item, districtArray);
                                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        //setting adapter to spinner
                                        districtSpinner.setAdapter(dataAdapter);
                                    },
                                    e -> {
                                        Log.d(TAG, "loadCODCities: " + e);
                                    });
                } else {
                    // When the placeholder city is chosen, the district spinner is reset to a
                    // single placeholder; its empty id is never parsed because submit rejects
                    // position 0.
                    districtArray.clear();
                    districtArray.add("Select District *");
                    districtIdArray.clear();
                    districtIdArray.add("");

                    //creating adapter for spinner
                    ArrayAdapter dataAdapter = new ArrayAdapter(AddOrEditShippingAddressActivity.this, android.R.layout.simple_spinner_dropdown_item, districtArray);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    //setting adapter to spinner
                    districtSpinner.setAdapter(dataAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @BindView(R.id.add_this_address_bt)
    TextView addThisAddress;

    @OnClick(R.id.add_this_address_bt)
    public void addThisAddress() {
        // The checks run in order, and the first one that fails shows its message and stops the
        // submit.
        if (fullNameEt.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "Enter your name!", Toast.LENGTH_SHORT).show();
        } else if (phoneNumberEt.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "Enter your phone number!", Toast.LENGTH_SHORT).show();
        } else if (addressEt.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "Enter your address!", Toast.LENGTH_SHORT).show();
        } else if (districtSpinner.getSelectedItemPosition() <= 0 || citySpinner.getSelectedItemPosition() <= 0) {
            Toast.makeText(this, "Please select city and district", Toast.LENGTH_SHORT).show();
        } else {
            // The same validated input goes to update when an address was passed in, and to create
            // otherwise.
            if (isEditable) {
                updateTheAddress();
            } else {
                createAddress();
            }
        }
    }

    private void updateTheAddress() {
        CreateAddressModel model = new CreateAddressModel();
        CreateAddressModel.ShippingAddress shippingAddress = new CreateAddressModel.ShippingAddress();
        // The city position is shifted down by one to skip the placeholder: position 3 reads
        // cityCodeArray at index 2, the third city.
        shippingAddress.setCityCode(cityCodeArray.get((citySpinner.getSelectedItemPosition() - 1)));
        // The district position needs no shift because districtIdArray also starts with a
        // placeholder.
        shippingAddress.setDistrictId(Integer.valueOf(districtIdArray.get(districtSpinner.getSelectedItemPosition())));
        shippingAddress.setStreet(addressEt.getText().toString());
        shippingAddress.setFullName(fullNameEt.getText().toString());
        shippingAddress.setPhoneNumber(phoneNumberEt.getText().toString());
        model.setShippingAddress(shippingAddress);
        // The local shippingAddress shadows the field, so this.shippingAddress is needed to reach
        // the id of the address being edited.
        ServerTask.getInstance().getServices().updateAnAddress(this.shippingAddress.getId(), model).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> {
                            // On success the caller receives RESULT_OK with these two extras, and
                            // the screen closes.
                            Intent intent = new Intent();
                            intent.putExtra( "add_to_story", true );
                            intent.putExtra( "send_story", "" );
                            setResult( RESULT_OK, intent );
                            finish();
                            Log.d(TAG, "createAddress: " + obj);
                        },
                        e -> {
                            Log.d(TAG, "loadCODCities: " + e);
                        });
    }

    private void createAddress() {
        CreateAddressModel model = new CreateAddressModel();
        CreateAddressModel.ShippingAddress shippingAddress = new CreateAddressModel.ShippingAddress();
        shippingAddress.setCityCode(cityCodeArray.get((citySpinner.getSelectedItemPosition() - 1)));
        // The district id is looked up the same way as in updateTheAddress.
        shippingAddress.setDistrictId(Integer.valueOf(districtIdArray.get(districtSpinner.getSelectedItemPosition())));
        shippingAddress.setStreet(addressEt.getText().toString());
        shippingAddress.setFullName(fullNameEt.getText().toString());
        shippingAddress.setPhoneNumber(phoneNumberEt.getText().toString());
        model.setShippingAddress(shippingAddress);
        // Unlike the update, this request sends no existing id, so the server stores the address
        // as a new one.
        ServerTask.getInstance().getServices().createShippingAddress(model).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> {
                            Intent intent = new Intent();
                            intent.putExtra( "add_to_story", true );
                            intent.putExtra( "send_story", "" );
                            setResult( RESULT_OK, intent );
                            finish();
                            Log.d(TAG, "createAddress: " + obj);
                        },
                        e -> {
                            Log.d(TAG, "loadCODCities: " + e);
                        });
    }

    /**
     * Closes without calling setResult, so the caller gets Android's default RESULT_CANCELED.
     */
    public void backItUp(View view) {
        finish();
    }
}
