/*
 * Wires the QR scanner activity's views and click handlers to a layout and later releases them.
 * The constructor looks up each required view from the source view and assigns it to the
 * activity's fields. It also attaches debounced click listeners to the back, check-in and
 * close-result buttons, and each listener calls the matching activity method. unbind clears those
 * fields, detaches the listeners and drops the target, so it must run once, after construction.
 */
package com.live.streamy.ui.qrcode_reader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.live.streamy.R;

public class QRScannerActivity_ViewBinding<T extends QRScannerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  private View view2131427607;

  /**
   * The check-in button is bound to a method but to no field, so this reference is the only one
   * unbind has to detach its listener.
   */
  private View view2131427608;

  /**
   * The close-result button is held for the same reason.
   */
  private View view2131427609;

  @UiThread
  public QRScannerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing from the layout
    // or, for typed lookups, the view has another class, so a layout mismatch shows up at bind
    // time.
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scannerView, "field 'scannerView'", QRCodeReaderView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", ImageView.class);
    target.layoutScanQR = Utils.findRequiredView(source, R.id.activity_qr_scanner_layout_scan_qr, "field 'layoutScanQR'");
    target.layoutScanResultFailed = Utils.findRequiredView(source, R.id.activity_qr_scanner_layout_scan_result_failed, "field 'layoutScanResultFailed'");
    target.layoutScanResultSuccess = Utils.findRequiredView(source, R.id.activity_qr_scanner_layout_scan_result_success, "field 'layoutScanResultSuccess'");
    target.layoutBtnScanSuccess = Utils.findRequiredView(source, R.id.activity_qr_scanner_layout_scan_btn_success, "field 'layoutBtnScanSuccess'");
    // The back button is both a field and a click target, so one lookup fills the activity field
    // and the unbind reference.
    view = Utils.findRequiredView(source, R.id.activity_qr_scanner_btn_back, "field 'btnBackScanResult' and method 'actionBtnBack'");
    target.btnBackScanResult = view;
    view2131427607 = view;
    // The debounced listener turns a fast double tap into a single actionBtnBack call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.actionBtnBack();
      }
    });
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.activity_qr_scanner_tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvTicketType = Utils.findRequiredViewAsType(source, R.id.activity_qr_scanner_tv_ticket_type, "field 'tvTicketType'", TextView.class);
    target.tvSeatId = Utils.findRequiredViewAsType(source, R.id.activity_qr_scanner_ticket_tv_seat_id, "field 'tvSeatId'", TextView.class);
    target.tvTicketTime = Utils.findRequiredViewAsType(source, R.id.activity_qr_scanner_ticket_tv_time, "field 'tvTicketTime'", TextView.class);
    target.tvTicketStatus = Utils.findRequiredViewAsType(source, R.id.activity_qr_scanner_ticket_tv_status, "field 'tvTicketStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_qr_scanner_btn_success_check_in, "method 'actionBtnCheckIn'");
    view2131427608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.actionBtnCheckIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_qr_scanner_btn_success_close_result, "method 'actionBtnCloseResult'");
    view2131427609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.actionBtnCloseResult();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the view tree; any later use of them
    // in the activity sees null.
    target.scannerView = null;
    target.loadingBar = null;
    target.layoutScanQR = null;
    target.layoutScanResultFailed = null;
    target.layoutScanResultSuccess = null;
    target.layoutBtnScanSuccess = null;
    target.btnBackScanResult = null;
    target.tvEventName = null;
    target.tvTicketType = null;
    target.tvSeatId = null;
    target.tvTicketTime = null;
    target.tvTicketStatus = null;

    // Removing the listeners breaks the link from the views back to target that the anonymous
    // listeners hold.
    view2131427607.setOnClickListener(null);
    view2131427607 = null;
    view2131427608.setOnClickListener(null);
    view2131427608 = null;
    view2131427609.setOnClickListener(null);
    view2131427609 = null;

    // Cleared last, so the guard above trips on a repeat call.
    this.target = null;
  }
}
