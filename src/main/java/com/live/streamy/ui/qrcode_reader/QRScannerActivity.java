/*
 * Scans QR codes with the camera, looks up the ticket that a code names, and lets the user check
 * that ticket in. Each decoded text passes through onQRCodeRead, which extracts a serial and hands
 * it to displayScanningQrCodeSuccess. That method stores the serial in currentTicketSerialNo and
 * fetches the ticket detail; a usable detail fills the text views and shows the success layout.
 * The isShowTicketSuccess flag, set by the success layout and cleared by showLayoutScanQR, makes
 * further scans ignored while a ticket is shown. The camera runs only between onResume and
 * onPause.
 */
package com.live.streamy.ui.qrcode_reader;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.live.streamy.R;
import com.live.streamy.models.TicketDetailResult;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.ToastUtils;

import java.io.IOException;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QRScannerActivity extends Activity implements QRCodeReaderView.OnQRCodeReadListener, QRScannerView {

    @BindView(R.id.scannerView)
    QRCodeReaderView scannerView;
    @BindView(R.id.loadingBar)
    ImageView loadingBar;
    @BindView(R.id.activity_qr_scanner_tv_ticket_type)
    TextView tvTicketType;
    @BindView(R.id.activity_qr_scanner_tv_event_name)
    TextView tvEventName;
    @BindView(R.id.activity_qr_scanner_ticket_tv_time)
    TextView tvTicketTime;
    @BindView(R.id.activity_qr_scanner_ticket_tv_seat_id)
    TextView tvSeatId;
    @BindView(R.id.activity_qr_scanner_ticket_tv_status)
    TextView tvTicketStatus;
    @BindView(R.id.activity_qr_scanner_btn_back)
    View btnBackScanResult;
    @BindView(R.id.activity_qr_scanner_layout_scan_btn_success)
    View layoutBtnScanSuccess;
    @BindView(R.id.activity_qr_scanner_layout_scan_result_failed)
    View layoutScanResultFailed;
    @BindView(R.id.activity_qr_scanner_layout_scan_result_success)
    View layoutScanResultSuccess;
    @BindView(R.id.activity_qr_scanner_layout_scan_qr)
    View layoutScanQR;

    private QRScannerPresenter qrScannerPresenter;
    /**
     * True while a ticket's details are on screen; onQRCodeRead drops every frame then, so a code
     * held in view does not refetch its ticket on each decode.
     */
    private boolean isShowTicketSuccess;
    /**
     * Set on each accepted scan before its details load, and not cleared when returning to the
     * scan layout; the next accepted scan replaces it.
     */
    private String currentTicketSerialNo;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_qr_scanner);
        ButterKnife.bind(this);
        // The image view target lets Glide play the raw GIF animation in the loading image.
        final GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(loadingBar);
        Glide.with(this).load(R.raw.icon_loading).into(gifImage);

        qrScannerPresenter = new QRScannerPresenter(this);

        // Receive decoded QR code results in this activity
        scannerView.setOnQRCodeReadListener(this);

        // Use this function to enable/disable decoding
        scannerView.setQRDecodingEnabled(true);

        // Use this function to change the autofocus interval
        scannerView.setAutofocusInterval(2000L);

        // Use this function to enable/disable Torch
        scannerView.setTorchEnabled(true);

        // Use this function to set front camera preview
        scannerView.setFrontCamera();

        // Use this function to set back camera preview
        scannerView.setBackCamera();

    }

    @OnClick(R.id.activity_qr_scanner_btn_success_check_in)
    public void actionBtnCheckIn() {
        // Checks in the serial stored at the last accepted scan; changeTicketStatus ignores an
        // empty one.
        changeTicketStatus(currentTicketSerialNo);
    }

    @OnClick(R.id.activity_qr_scanner_btn_back)
    public void actionBtnBack() {
        showLayoutScanQR();
    }

    @OnClick(R.id.activity_qr_scanner_btn_success_close_result)
    public void actionBtnCloseResult() {
        showLayoutScanQR();
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // Empty reads are dropped, and so is every read while a ticket result is shown.
        if (TextUtils.isEmpty(text) || isShowTicketSuccess) {
            return;
        }
        // Text without "TK" switches to the failed-result panel, from which the back button
        // returns to scanning.
        if (!(text.contains("TK"))) {
            showLayoutScanQRInvalid();
            return;
        }
        // Serial number starts at "TK" and drops the last two characters
        String ticketSerialNo = text.substring(text.indexOf("TK"), text.length() - 2);
        // Because "TK" fits inside the text, its start index is at most length minus 2, so
        // substring never gets a start past its end. For example, "xxTK123456ab" gives start 2 and
        // end 10, which yields "TK123456". When "TK" is the last two characters the result is
        // empty, and the read is dropped here without any message.
        if (TextUtils.isEmpty(ticketSerialNo)) {
            return;
        }
        displayScanningQrCodeSuccess(ticketSerialNo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview starts with each resume and stops in onPause, so it is not held while
        // the activity is in the background.
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void displayScanningQrCodeSuccess(String result) {
        // Stored before the request so that the check-in button acts on this ticket once its
        // details appear.
        currentTicketSerialNo = result;
        loadTicketDetail(result);
    }

    @Override
    public void displayScanningQrCodeFailure(Throwable throwable) {
        ToastUtils.showToast(this,
                "Load ticket failed",
                R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white,
                0);
        // Returns to the scan layout, which also re-enables scanning.
        showLayoutScanQR();
    }

    @Override
    public void startLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    private void showLayoutScanQRInvalid() {
        // Hides the scan area and shows the failed panel with its back button, which leads to
        // showLayoutScanQR.
        layoutScanQR.setVisibility(View.GONE);
        layoutBtnScanSuccess.setVisibility(View.GONE);
        layoutScanResultFailed.setVisibility(View.VISIBLE);
        btnBackScanResult.setVisibility(View.VISIBLE);
    }

    private void showLayoutScanQR() {
        // Clearing the flag lets onQRCodeRead accept codes again.
        isShowTicketSuccess = false;
        layoutBtnScanSuccess.setVisibility(View.GONE);
        layoutScanResultSuccess.setVisibility(View.GONE);
        layoutScanResultFailed.setVisibility(View.GONE);
        btnBackScanResult.setVisibility(View.GONE);
        layoutScanQR.setVisibility(View.VISIBLE);
    }

    private void showLayoutScanQRSuccess() {
        // From here until showLayoutScanQR runs, decoded codes are ignored.
        isShowTicketSuccess = true;
        layoutScanResultSuccess.setVisibility(View.VISIBLE);
        layoutBtnScanSuccess.setVisibility(View.VISIBLE);
        layoutScanResultFailed.setVisibility(View.GONE);
        layoutScanQR.setVisibility(View.GONE);
    }

    public void loadTicketDetail(String ticketSerialNo) {
        // The request runs on an IO thread and its result is delivered on the main thread, because
        // both handlers change views.
        ServerTask.getInstance().getCartService()
                .getTicketDetail(ticketSerialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ticketDetailResult -> onLoadTicketDetailSuccess(ticketDetailResult),
                        throwable -> onLoadTicketDetailFailed(throwable));
    }

    public void changeTicketStatus(String ticketId) {
        if (TextUtils.isEmpty(ticketId)) {
            return;
        }
        // Builds a body of the form {"ticket":{"serial_no":"TK123456"}}.
        JsonObject ticketJsonObject = new JsonObject();
        ticketJsonObject.addProperty("serial_no", ticketId);
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("ticket", ticketJsonObject);
        ServerTask.getInstance().getVenueService()
                .changeTicketStatus(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changeTicketModel -> {
                    ToastUtils.showToast(this,
                            "Check-in Success",
                            R.drawable.tounge,
                            R.drawable.bg_toast_custom_orange_pink,
                            R.color.white,
                            0);
                    // Both outcomes go back to the scan layout, ready for the next ticket.
                    showLayoutScanQR();
                }, throwable -> {
                    onHandleCheckInError(throwable);
                    showLayoutScanQR();
                });
    }

    private void onLoadTicketDetailSuccess(TicketDetailResult ticketDetailResult) {
        // A missing result or ticket is treated the same as a failed request.
        if (ticketDetailResult == null || ticketDetailResult.ticket == null) {
            ToastUtils.showToast(this,
                    "Failed to load ticket detail",
                    R.drawable.stun,
                    R.drawable.bg_toast_custom_orange_pink,
                    R.color.white,
                    0);
            showLayoutScanQR();
            return;
        }
        // start_time is parsed into a date and then reformatted for display by DateTimeUtil.
        String time = DateTimeUtil.getDateString(DateTimeUtil.toDateTimeFromString(ticketDetailResult.ticket.start_time));
        String eventType = ticketDetailResult.ticket.event_name;
        String ticketType = ticketDetailResult.ticket.ticketType;
        String status = ticketDetailResult.ticket.statusTicket;
        tvEventName.setText(eventType);
        tvTicketType.setText(ticketType);
        tvTicketStatus.setText(status);
        tvTicketTime.setText(time);
        showLayoutScanQRSuccess();

    }

    private void onLoadTicketDetailFailed(Throwable throwable) {
        ToastUtils.showToast(this,
                "Failed to load ticket detail",
                R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white,
                0);
        showLayoutScanQR();
    }

    private void onHandleCheckInError(Throwable throwable) {
        // The server's error body is expected to be JSON with an "errors" member, and its text is
        // shown to the user. Other failures (no network, or a body that is empty, not JSON or has
        // no "errors") show "Check-in failed".
        if (!(throwable instanceof HttpException)) {
            ToastUtils.showToast(this, "Check-in failed", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
            return;
        }
        try {
            HttpException httpException = (HttpException) throwable;
            // Reading the body can throw IOException, which the catch below turns into the generic
            // message.
            String errorBody = httpException.response().errorBody().string();
            //convert string to json
            Gson gson = new Gson();
            JsonObject errorJsonObject = gson.fromJson(errorBody, JsonObject.class);
            errorJsonObject.getAsJsonObject(errorBody);
            // A missing "errors" member makes get return null, and the resulting
            // NullPointerException is caught below. toString yields JSON text, so a string value
            // keeps its surrounding quotes.
            String content = errorJsonObject.get("errors").toString();
            if (!TextUtils.isEmpty(content)) {
                // For example, {"errors":"Ticket already used"} gives "\"Ticket already used\""
                // with its quotes, which is cut to Ticket already used. An array or object value
                // is shown as raw JSON text.
                if ('"' == content.charAt(0)) {
                    content = content.substring(1, content.length() - 1);
                }
            }
            ToastUtils.showToast(this,
                    content,
                    R.drawable.stun,
                    R.drawable.bg_toast_custom_orange_pink,
                    R.color.white,
                    0);
        } catch (IOException | JsonParseException | NullPointerException e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "Check-in failed", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
        }
    }

}
