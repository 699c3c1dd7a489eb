/*
 * Shows the user's saved shipping addresses, fetched from the server, and opens
 * AddOrEditShippingAddressActivity to add one. onCreate binds the views, then fetches, and the
 * result fills a RecyclerView through AddedShippingAddressAdapter, which handles choosing, editing
 * and deleting rows. Adding and editing both use request code 99. So any RESULT_OK from that
 * screen clears the list, shows the loading bar again and fetches the list anew.
 */
package com.live.streamy.ui.shipping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.live.streamy.R;
import com.live.streamy.models.GetShippingAddressModel;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.shipping.adapter.AddedShippingAddressAdapter;
import com.live.streamy.utility.ErrorUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShippingAddressActivity extends AppCompatActivity{

    @BindView(R.id.added_address_recycler)
    RecyclerView addedShippingRecycler;
    @BindView(R.id.loadingBar)
    LottieAnimationView loadingBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);
        // Binding must come before getAddedAddress(), because its callbacks use loadingBar and
        // addedShippingRecycler.
        ButterKnife.bind(this);
        getAddedAddress();
    }

    /**
     * The fetch runs on the io scheduler, and results are delivered on the main thread because
     * they touch views. The loading bar is hidden on success and on failure, which is shown as a
     * toast.
     */
    private void getAddedAddress() {
        ServerTask.getInstance()
                .getServices()
                .getShippingAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((GetShippingAddressModel model) -> {
                    loadingBar.setVisibility(View.GONE);
                    addedShippingRecycler.setNestedScrollingEnabled(false);
                    // A fresh adapter is built on each fetch, so a refetch replaces the whole
                    // list. The activity is passed as the context because the adapter casts it to
                    // Activity to finish it or to start the edit screen for a result.
                    AddedShippingAddressAdapter addedShippingAddressAdapter = new AddedShippingAddressAdapter(model.getShippingAddresses(), ShippingAddressActivity.this);
                    addedShippingRecycler.setLayoutManager(new LinearLayoutManager(ShippingAddressActivity.this));
                    addedShippingRecycler.setAdapter(addedShippingAddressAdapter);
                },throwable -> {
                    loadingBar.setVisibility(View.GONE);
                    Toast.makeText(this, ErrorUtils.getContentErrorAPI(throwable), Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Takes a View so its signature matches an Android click handler.
     */
    public void toTheAddingTheAddress(View view) {
        // The adapter uses the same request code 99 for edits, so onActivityResult handles both
        // cases the same way.
        startActivityForResult(new Intent(ShippingAddressActivity.this, AddOrEditShippingAddressActivity.class), 99);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or another request code leaves the current list as it is.
        if (requestCode == 99 && resultCode==RESULT_OK) {
            // Removing the adapter hides the old rows while the loading bar shows during the new
            // fetch.
            addedShippingRecycler.setAdapter(null);
            loadingBar.setVisibility(View.VISIBLE);
            getAddedAddress();
        }
    }

    public void finishThisActivity(View view) {
        finish();
    }
}
