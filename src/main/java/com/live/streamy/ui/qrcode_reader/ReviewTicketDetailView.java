/*
 * Callbacks the ticket detail presenter drives: loading toggles, detail display, load error,
 * check-in success and check-in failure.
 */
package com.live.streamy.ui.qrcode_reader;

import com.live.streamy.models.TicketDetailResult;

public interface ReviewTicketDetailView {

  void startLoading();

  void stopLoading();

  void displayError(Throwable e);

  void displayTicketData(TicketDetailResult reviewDetailResponse);

  void finishCheckTicket();

  void displayScanningQrCodeFailure(Throwable throwable);
}
