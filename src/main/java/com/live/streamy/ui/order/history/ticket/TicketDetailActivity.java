/*
 * Shows one ticket from an order. onCreate unwraps the MyTicket put in the intent by getIntent,
 * picks the ticket at the passed index from its stickets list, and fills the bound views once
 * through bindViewData. The presenter is created in onCreate and released in onDestroy; no method
 * of this class asks it to load anything. Start and end times are parsed as UTC timestamps and
 * shown as a date-time range, and the raw strings are shown if parsing fails.
 */
package com.live.streamy.ui.order.history.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.MyTicket;
import com.live.streamy.models.TicketDetail;
import com.live.streamy.models.TicketDetailResult;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.Utils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.parceler.Parcels;

public class TicketDetailActivity extends Activity implements TicketDetailView {
	/**
	 * Extra key for the index into MyTicket.stickets, not for a TicketDetail object.
	 */
	private static final String TICKET_DETAIL = "TICKET_DETAIL";
	private static final String MY_TICKET = "MY_TICKET";
	@BindView(R.id.tv_event_name)
	TextView tvEventName;
	@BindView(R.id.tv_event_sub_name)
	TextView tvVenueName;
	@BindView(R.id.tv_event_time)
	TextView tvTicketTime;
	@BindView(R.id.tv_event_address)
	TextView tvPlace;
	@BindView(R.id.tv_full_name)
	TextView tvFullName;
	@BindView(R.id.tv_user_email)
	TextView tvEmail;
	@BindView(R.id.tv_ticket_status)
	TextView tvStatus;
	@BindView(R.id.tv_ticket_price)
	TextView tvTicketPrice;
	@BindView(R.id.imgQrCode)
	ImageView imgQrCode;

	private TicketDetailPresenter ticketDetailPresenter;

	private TicketDetail ticketDetail;
	private MyTicket mMyTicket;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ticket_detail_dialog);
		ButterKnife.bind(this);

		ticketDetailPresenter = new TicketDetailPresenter(this);
		mMyTicket = Parcels.unwrap(getIntent().getParcelableExtra(MY_TICKET));
		// The index defaults to 0 when the extra is absent; an index outside stickets makes
		// List.get throw before any view is filled.
		int position = getIntent().getIntExtra(TICKET_DETAIL, 0);
		ticketDetail = mMyTicket.stickets.get(position);
		bindViewData(mMyTicket, ticketDetail);
	}

	/**
	 * Builds the launch intent: the whole MyTicket is wrapped with Parceler and the chosen ticket
	 * travels as its position, so onCreate reads both keys.
	 */
	public static Intent getIntent(Context context, MyTicket myTicket, int position) {
		Intent intent = new Intent(context, TicketDetailActivity.class);
		intent.putExtra(MY_TICKET, Parcels.wrap(myTicket));
		intent.putExtra(TICKET_DETAIL, position);
		return intent;
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@OnClick(R.id.tv_close)
	public void onCloseClicked() {
		onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the presenter's subscription, if any, once the activity is gone.
		ticketDetailPresenter.onDestroy();
	}

	private void bindViewData(MyTicket myTicket,TicketDetail ticketDetail){

		// Only startTime is checked for emptiness, but endTime is parsed in the same try block, so
		// a bad end time also takes the fallback.
		if (!TextUtils.isEmpty(myTicket.startTime)) {
			try {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
				// The pattern has a literal trailing 'Z', so the zone must be set here for the
				// parsed instant to be read as UTC rather than device time.
				simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
				tvTicketTime.setText(DateTimeUtil.getDateTimeString(new DateTime(simpleDateFormat.parse(myTicket.startTime))) + " - "
						      + DateTimeUtil.getTimeString(new DateTime(simpleDateFormat.parse(myTicket.endTime))));
			} catch (Exception e) {
				e.printStackTrace();

				// On any parse failure the two raw strings are shown joined by " - ".
				tvTicketTime.setText(myTicket.startTime + " - " + myTicket.endTime);
			}
		}
		tvEventName.setText(myTicket.name);
		tvVenueName.setText(myTicket.venueName);
		tvPlace.setText(myTicket.address);
		tvFullName.setText(ticketDetail.customer_name);
		tvEmail.setText(ticketDetail.customer_email);
		tvStatus.setText(ticketDetail.statusTicket);
		// price is boxed and unwrapped with doubleValue, so it must be non-null for the screen to
		// bind.
		tvTicketPrice.setText(Utils.formatPrice(ticketDetail.price.doubleValue()));

		// The QR image is requested only for a non-empty URL; Glide shows default_qr_code until
		// the image arrives.
		if(ticketDetail.qrCode!=null && !TextUtils.isEmpty(ticketDetail.qrCode)){
			Glide.with(this).load(ticketDetail.qrCode).placeholder(R.drawable.default_qr_code).into(imgQrCode);
		}
	}

	@Override
	public void startLoading() {

	}

	@Override
	public void stopLoading() {

	}

	@Override
	public void displayTicketData(TicketDetailResult ticketDetailResult) {
		if(ticketDetailResult.ticket==null) return;
	}

	@Override
	public void displayError(Throwable throwable) {

	}
}
