/*
 * Callbacks through which the presenter reports whether creating a venue succeeded.
 */
package com.live.streamy.ui.venue.createvenue.dialog.bank_info;

public interface RegisterCompanyBankView {
    public void onCreateVenueSuccess();
    public void onCreateVenueFailed(Throwable throwable);
}
