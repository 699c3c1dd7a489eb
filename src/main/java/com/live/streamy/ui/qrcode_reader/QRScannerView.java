/*
 * Callbacks a QR scanning screen implements so its presenter can show loading, success and
 * failure.
 */
package com.live.streamy.ui.qrcode_reader;

public interface QRScannerView {

  void startLoading();

  void stopLoading();

  void displayScanningQrCodeSuccess(String text);

  void displayScanningQrCodeFailure(Throwable throwable);
}
