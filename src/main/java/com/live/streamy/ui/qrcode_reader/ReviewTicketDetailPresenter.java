/*
 * Loads a ticket's details and sends check-in requests for the ticket detail screen, reporting
 * through ReviewTicketDetailView. Both calls show the loading view first and, when their
 * precondition fails, hide it and return early. Otherwise the network call runs on an io thread
 * and its results arrive on the main thread. The latest request is kept in one field, and
 * onDestroy unsubscribes it so the view gets no later callbacks from it.
 */
package com.live.streamy.ui.qrcode_reader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.live.streamy.models.Header;
import com.live.streamy.models.TicketDetailResult;
import com.live.streamy.models.network.SimpleModel;
import com.live.streamy.network.ServerTask;
import com.live.streamy.utility.UserUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviewTicketDetailPresenter {
  private static final String TAG = ReviewTicketDetailPresenter.class.getSimpleName();

  /**
   * Application context from the activity, used to read the stored auth header.
   */
  private Context context;

  private ReviewTicketDetailView reviewTicketDetailView;
  private Header header;
  /**
   * Holds only the most recent request; each load or check-in overwrites it.
   */
  private Subscription subscription;

  public ReviewTicketDetailPresenter(Context context, ReviewTicketDetailView reviewTicketDetailView) {
    this.reviewTicketDetailView = reviewTicketDetailView;
    this.context = context;
  }

  /**
   * The loading indicator is shown before the auth check. Without a stored access token, no
   * request is sent, the indicator is hidden and an error is logged.
   */
  public void loadTicketDetail(String serialId) {
    reviewTicketDetailView.startLoading();
    Header header = UserUtils.getHeaderInfo(context);
    if (header == null
        || TextUtils.isEmpty(header.getAccessToken())) {
      Log.e(TAG, "No authentication information!");
      reviewTicketDetailView.stopLoading();
      return;
    }

    String accessToken = header.getAccessToken();
    String client = header.getClient();
    String expiry = header.getExpiry();

    // The fetch runs on the io scheduler and its callbacks run on the main thread, because they
    // update widgets.
    subscription = ServerTask.getInstance()
        .getCartService()
        .getTicketDetail(serialId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((TicketDetailResult reviewDetailResponse) -> {
              // Data is shown before the loading view is hidden.
              reviewTicketDetailView.displayTicketData(reviewDetailResponse);
              reviewTicketDetailView.stopLoading();
            },
            throwable -> {
              // Loading is hidden before displayError, which closes the screen.
              reviewTicketDetailView.stopLoading();
              reviewTicketDetailView.displayError(throwable);
            });
  }

  public void changeTicketStatus(String serialId) {
    reviewTicketDetailView.startLoading();
    // A null or empty id sends nothing; the loading view is shown and hidden again with no
    // message.
    if (TextUtils.isEmpty(serialId)) {
      reviewTicketDetailView.stopLoading();
      return;
    }
    Map<String, String> params = new HashMap<>();
    // The check-in request body has a single serial_no entry.
    params.put("serial_no", serialId);
    subscription = ServerTask.getInstance().getVenueService()
        .changeTicketStatus(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((SimpleModel simpleModel) -> {
          // finishCheckTicket confirms the check-in and closes the screen.
          reviewTicketDetailView.finishCheckTicket();
          reviewTicketDetailView.stopLoading();
        }, throwable -> {
          reviewTicketDetailView.stopLoading();
          // Failures go to the view's HTTP error handler, which shows the server's "errors"
          // message.
          reviewTicketDetailView.displayScanningQrCodeFailure(throwable);
        });
  }

  /**
   * Unsubscribing stops callbacks into a destroyed view, and nulling the field makes a repeat call
   * do nothing.
   */
  public void onDestroy() {
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
  }
}
