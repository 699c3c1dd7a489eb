/*
 * Contracts for a view, presenter and model handling bank-info entry. The view submits fields
 * through the presenter. The model validates them and reports back through RequirePresenterOps,
 * and the presenter forwards the validated venue or a per-field error to RequireViewOps.
 * updateBankInfo is a separate step that sends a venue to the server.
 */
package com.live.streamy.ui.venue.createvenue.bank;

import com.live.streamy.models.Venue;

public interface AddBankInfoMVP {
  interface RequireViewOps {
    void showLoading();

    void hideLoading();

    void onVenuValidate(Venue venue);

    void onSuccess();

    void onError(String err);

    void onAccountNameError();

    void onBankNameError();

    void onBankBranchError();

    void onIBANNumberError();

    void onSwiftCodeError();
  }

  interface PresenterOps {
    void submit(Venue venue, String accountName, String iBAN, String bankBranch, String bankName, String swiftCode);

    void updateBankInfo(Venue venue);
  }

  interface RequirePresenterOps {
    void onVenuValidate(Venue venue);

    void onAccountNameError();

    void onBankNameError();

    void onBankBranchError();

    void onIBANNumberError();

    void onSwiftCodeError();
  }

  interface ModelOps {
    void submit(Venue venue, String accountName, String iBAN, String bankBranch, String bankName, String swiftCode);
  }
}
