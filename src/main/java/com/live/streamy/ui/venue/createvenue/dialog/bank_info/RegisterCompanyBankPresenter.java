/*
 * Sends a venue to the server's createVenue call and reports the outcome to a
 * RegisterCompanyBankView.
 */
package com.live.streamy.ui.venue.createvenue.dialog.bank_info;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.live.streamy.models.Venue;
import com.live.streamy.network.ServerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterCompanyBankPresenter {
    private RegisterCompanyBankView mView;

    public RegisterCompanyBankPresenter(RegisterCompanyBankView view) {
        mView = view;
    }

    /**
     * Wraps the venue's Gson tree under a "venue" key, as in {"venue": {...}}. The request runs on
     * the io scheduler and results come back on the main thread, so the view can update widgets.
     * The returned model is ignored, and an error is printed and passed to onCreateVenueFailed.
     */
    public void createVenue(Venue venue) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("venue", new Gson().toJsonTree(venue));
        ServerTask.getInstance().getServices().createVenue(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> mView.onCreateVenueSuccess(), throwable -> {
                    throwable.printStackTrace();
                    mView.onCreateVenueFailed(throwable);
                });
    }
}
