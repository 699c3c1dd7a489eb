/*
 * Presenter for the QR scanning screen that reports results to a QRScannerView.
 */
package com.live.streamy.ui.qrcode_reader;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.live.streamy.models.Header;

import rx.Subscription;

public class QRScannerPresenter {
  private QRScannerView qrScannerView;
  private Header header;
  private Subscription subscription;
  private QRContent content;

  public QRScannerPresenter(QRScannerView qrScannerView) {
    this.qrScannerView = qrScannerView;
  }

  /**
   * Null or empty scanned text is reported to the view as a failure with an "Invalid qr value"
   * exception.
   */
  public void checkQRCodeValue(String text) {
    if (TextUtils.isEmpty(text)) {
      qrScannerView.displayScanningQrCodeFailure(new Exception("Invalid qr value"));
      return;
    }
  }

  /**
   * Cancels any pending request and clears the field, so a second call does nothing.
   */
  public void onDestroy() {
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
  }

  /**
   * Gson maps the JSON ticket_id key onto ticketId.
   */
  class QRContent {
    @SerializedName("ticket_id")
    public Long ticketId;
  }
}
