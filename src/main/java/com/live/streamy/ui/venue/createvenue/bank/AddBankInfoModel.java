/*
 * Validates the five bank fields and, only when all are non-empty, copies them into the venue and
 * hands it back to the presenter. Checks run in a fixed order and stop at the first failure, so
 * exactly one error callback fires for each rejected submit.
 */
package com.live.streamy.ui.venue.createvenue.bank;

import android.text.TextUtils;

import com.live.streamy.models.Venue;

public class AddBankInfoModel implements AddBankInfoMVP.ModelOps {
  private AddBankInfoMVP.RequirePresenterOps mRequirePresenterOps;

  public AddBankInfoModel(AddBankInfoMVP.RequirePresenterOps requirePresenterOps) {
    this.mRequirePresenterOps = requirePresenterOps;
  }

  @Override
  public void submit(Venue venue, String accountName, String iBAN, String bankBranch, String bankName,
      String swiftCode) {
    // A null venue returns with no callback at all, so the view gets neither a validated venue nor
    // an error.
    if (venue == null) return;

    if (isBankInfoValidate(accountName, iBAN, bankBranch, bankName, swiftCode)) {
      venue.setBankName(bankName);
      venue.setAccountName(accountName);
      venue.setBankBranch(bankBranch);
      // The IBAN value is stored as the venue's account number.
      venue.setAccountNumber(iBAN);
      venue.setSwiftCode(swiftCode);
      mRequirePresenterOps.onVenuValidate(venue);
    }
  }

  /*
     VALIDATE DATA
   */

  private boolean isBankInfoValidate(String accountName, String iBAN, String bankBranch, String bankName,
      String swiftCode) {
    // The order is account name, IBAN, bank name, branch, SWIFT; for example, an empty IBAN and an
    // empty branch report only onIBANNumberError.
    if (!validateAccountName(accountName)) {
      mRequirePresenterOps.onAccountNameError();
      return false;
    }

    if (!validateIBANNumber(iBAN)) {
      mRequirePresenterOps.onIBANNumberError();
      return false;
    }

    if (!validateBankName(bankName)) {
      mRequirePresenterOps.onBankNameError();
      return false;
    }

    if (!validateBankBranch(bankBranch)) {
      mRequirePresenterOps.onBankBranchError();
      return false;
    }

    if (!validateSwiftCode(swiftCode)) {
      mRequirePresenterOps.onSwiftCodeError();
      return false;
    }

    return true;
  }

  private boolean validateIBANNumber(String iBAN) {
    // TextUtils.isEmpty treats null and "" alike, while whitespace-only text such as " " passes.
    return !TextUtils.isEmpty(iBAN);
  }

  private boolean validateBankBranch(String bankBranch) {
    return !TextUtils.isEmpty(bankBranch);
  }

  private boolean validateSwiftCode(String swiftCode) {
    return !TextUtils.isEmpty(swiftCode);
  }

  private boolean validateAccountName(String accountName) {
    return !TextUtils.isEmpty(accountName);
  }

  private boolean validateBankName(String bankName) {
    return !TextUtils.isEmpty(bankName);
  }
}
