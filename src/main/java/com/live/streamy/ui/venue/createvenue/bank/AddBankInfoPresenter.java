/*
 * Sits between the bank-info view and AddBankInfoModel: submit goes to the model, and the model's
 * validated venue and field errors are passed unchanged to the view. updateBankInfo is a separate
 * step that sends the venue to the server and reports success or failure to the view.
 */
package com.live.streamy.ui.venue.createvenue.bank;

import com.live.streamy.models.Venue;
import com.live.streamy.network.RequestGenerator;
import com.live.streamy.network.ServerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddBankInfoPresenter implements AddBankInfoMVP.PresenterOps, AddBankInfoMVP.RequirePresenterOps {
  private final AddBankInfoMVP.RequireViewOps mRequireViewOps;
  private AddBankInfoMVP.ModelOps mModelOps;

  public AddBankInfoPresenter(AddBankInfoMVP.RequireViewOps requireViewOps) {
    this.mRequireViewOps = requireViewOps;
    // The model gets this presenter as its callback, so its results come back through the methods
    // below.
    mModelOps = new AddBankInfoModel(this);
  }

  @Override
  public void submit(Venue venue, String accountName, String iBAN, String bankBranch, String bankName,
      String swiftCode) {
    mModelOps.submit(venue, accountName, iBAN, bankBranch, bankName, swiftCode);
  }

  @Override
  public void onVenuValidate(Venue venue) {
    mRequireViewOps.onVenuValidate(venue);
  }

  @Override
  public void updateBankInfo(Venue venue) {
    mRequireViewOps.showLoading();
    // The request is subscribed on a new thread and observed on the main thread, so the view
    // callbacks run where UI updates are allowed.
    ServerTask.getInstance()
        .getServices()
        .updateVenue(RequestGenerator.getEditBankInfoRequest(venue))
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          // hideLoading runs before the outcome callback in both branches, closing the showLoading
          // call above.
          mRequireViewOps.hideLoading();
          mRequireViewOps.onSuccess();
        }, e -> {
          mRequireViewOps.hideLoading();
          // Any failure is reported with an empty message string; the throwable's details are not
          // passed on.
          mRequireViewOps.onError("");
        });
  }

  @Override
  public void onIBANNumberError() {
    mRequireViewOps.onIBANNumberError();
  }

  @Override
  public void onBankBranchError() {
    mRequireViewOps.onBankBranchError();
  }

  @Override
  public void onBankNameError() {
    mRequireViewOps.onBankNameError();
  }

  @Override
  public void onAccountNameError() {
    mRequireViewOps.onAccountNameError();
  }

  @Override
  public void onSwiftCodeError() {
    mRequireViewOps.onSwiftCodeError();
  }
}
