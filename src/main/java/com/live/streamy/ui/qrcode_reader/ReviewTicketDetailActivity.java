/*
 * Shows one ticket's details, fetched by its id, and lets the user check the ticket in. onCreate
 * binds the views, builds the presenter with the application context, reads the id from the extra
 * that getIntent writes, and requests the details. onResume requests them again each time the
 * screen returns to the front. The presenter calls back into this activity to toggle the loading
 * bar, fill the fields, confirm check-in or report errors. Most of those paths close the activity
 * with the same slide animation, and onDestroy cancels the presenter's request.
 */
package com.live.streamy.ui.qrcode_reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.TicketDetailResult;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.Utils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class ReviewTicketDetailActivity extends Activity implements ReviewTicketDetailView{
  @BindView(R.id.activity_review_ticket_detail_tv_event_name)
  TextView tvEventName;

  @BindView(R.id.activity_review_ticket_detail_tv_venue_name)
  TextView tvVenueName;

  @BindView(R.id.activity_review_ticket_detail_tv_time)
  TextView tvTime;

  @BindView(R.id.activity_review_ticket_detail_tv_address)
  TextView tvAddress;

  @BindView(R.id.activity_review_ticket_detail_tv_full_name)
  TextView tvFullName;

  @BindView(R.id.activity_review_ticket_detail_tv_email)
  TextView tvEmail;

  @BindView(R.id.activity_review_ticket_detail_tv_status)
  TextView tvStatus;

  @BindView(R.id.activity_review_ticket_detail_tv_ticket_type)
  TextView tvTicketType;

  @BindView(R.id.activity_review_ticket_detail_tv_price)
  TextView tvPrice;

  @BindView(R.id.activity_review_ticket_detail_btn_check_in)
  Button btnCheckInTicket;

  @BindView(R.id.loadingBar)
  View loadingBar;

  private ReviewTicketDetailPresenter reviewTicketDetailPresenter;

  /**
   * Extra key shared by getIntent, which writes it, and onCreate, which reads it.
   */
  private static final String TICKET_ID = "ticketId";
  /**
   * Ticket id from the intent, used both for loading the details and for the check-in request.
   */
  private String ticketSerialNo;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_review_ticket_detail);
    ButterKnife.bind(this);
    reviewTicketDetailPresenter = new ReviewTicketDetailPresenter(getApplicationContext(), this);
    Intent intent = getIntent();
    ticketSerialNo = intent.getStringExtra(TICKET_ID);
    reviewTicketDetailPresenter.loadTicketDetail(ticketSerialNo);
  }

  /**
   * Callers start this screen with this intent so the id lands under the key that onCreate reads.
   */
  public static Intent getIntent(Context context, String ticketId) {
    Intent intent = new Intent(context, ReviewTicketDetailActivity.class);
    intent.putExtra(TICKET_ID, ticketId);
    return intent;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume, so returning to this screen shows the current status and button
    // label.
    reviewTicketDetailPresenter.loadTicketDetail(ticketSerialNo);
  }

  @Override
  public void startLoading() {
    loadingBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void stopLoading() {
    loadingBar.setVisibility(View.GONE);
  }

  @Override
  public void displayError(Throwable msg) {
    // Any load failure shows a fixed message and closes the screen instead of leaving empty fields
    // on screen.
    ToastUtils.showToast(this, "Failed to load detail ticket", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    finish();
    overridePendingTransition(R.anim.left_in, R.anim.right_out);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    reviewTicketDetailPresenter.onDestroy();
  }

  @Override
  public void displayTicketData(TicketDetailResult reviewDetailResponse) {
    // A response with no ticket closes the screen without a message.
    if (reviewDetailResponse.ticket == null) {
      finish();
      overridePendingTransition(R.anim.left_in, R.anim.right_out);
      return;
    }
    // DateTimeUtil parses start_time and reformats it for display.
    String dateStr = DateTimeUtil.getDateString(DateTimeUtil.toDateTimeFromString(reviewDetailResponse.ticket.start_time));
    tvEventName.setText(reviewDetailResponse.ticket.event_name);
    tvVenueName.setText(reviewDetailResponse.ticket.venue_name);
    tvTime.setText(dateStr);
    tvAddress.setText(reviewDetailResponse.ticket.event_address);
    tvFullName.setText(reviewDetailResponse.ticket.customer_name);
    tvEmail.setText(reviewDetailResponse.ticket.customer_email);
    tvStatus.setText(reviewDetailResponse.ticket.statusTicket);
    tvTicketType.setText(reviewDetailResponse.ticket.ticketType);
    // The price gets a fixed "AED " prefix ahead of the amount formatted by Utils.formatPrice
    // after converting it to double.
    tvPrice.setText("AED " + Utils.formatPrice(reviewDetailResponse.ticket.price.doubleValue()));
    // The button label follows the status: exactly "available" gives "Check in", and any other
    // status gives "OK". actionBtnCheckIn makes the same test on tvStatus.
    if (reviewDetailResponse.ticket.statusTicket.equals("available")) {
      btnCheckInTicket.setText("Check in");
    } else {
      btnCheckInTicket.setText("OK");
    }
  }

  @OnClick(R.id.activity_review_ticket_detail_btn_back)
  public void actionBtnBack() {
    finish();
    overridePendingTransition(R.anim.left_in, R.anim.right_out);
  }

  @OnClick(R.id.activity_review_ticket_detail_btn_check_in)
  public void actionBtnCheckIn() {
    // Tests the displayed status text that displayTicketData sets. Text equal to "available" sends
    // the check-in request for this id, and any other text closes the screen.
    if (tvStatus.getText().toString().equals("available")) {
      reviewTicketDetailPresenter.changeTicketStatus(ticketSerialNo);
    } else {
      finish();
      overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
  }

  @Override
  public void finishCheckTicket() {
    // The presenter calls this after the check-in request succeeds; it confirms and closes the
    // screen.
    ToastUtils.showToast(this, "Ticket checkin success", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    finish();
    overridePendingTransition(R.anim.left_in, R.anim.right_out);
  }

  @Override
  public void displayScanningQrCodeFailure(Throwable throwable) {
    try {
      // Only HTTP errors carry a server message to show
      HttpException exception = throwable instanceof HttpException ? (HttpException) throwable : null;
      // Non-HTTP errors return right away, so the screen stays open and shows nothing; only HTTP
      // errors reach the finish below.
      if (exception == null) {
        return;
      } else {
        // The error body is parsed as a JSON object and its "errors" field is shown. A body that
        // cannot be read, is not JSON or lacks that key only prints the stack trace.
        String responseBody = exception.response().errorBody().string();
        JSONObject jsonObject = new JSONObject(responseBody);
        if (jsonObject != null) {
          ToastUtils.showToast(this, jsonObject.getString("errors"), R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        }
      }
    } catch (IOException e1) {
      e1.printStackTrace();
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    // Reached after any HTTP error, whether or not its message could be shown.
    finish();
    overridePendingTransition(R.anim.left_in, R.anim.right_out);
  }
}
