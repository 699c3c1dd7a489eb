/*
 * Displays a single ticket: customer, event name, ticket type, the event's time range, address, a
 * QR image, seat count, price and serial number. All the data comes from the arguments that
 * newInstance packs. onViewCreated reads them back into public fields and fills the views only
 * when both the event and the ticket detail are present. deleteTicket sends a server request and
 * passes its outcome to two handlers.
 */
package com.live.streamy.ui.my_ticket;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.models.Event;
import com.live.streamy.models.TicketDetail;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.Utils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows one ticket. event and ticketDetail must be in the arguments (see newInstance), or the
 * views keep their layout defaults.
 */
public class MyTicketItemFragment extends BaseFragment {
    public static final String TAG = MyTicketItemFragment.class.getSimpleName();
    /**
     * Bundle keys shared by newInstance and onViewCreated; both sides must use the same names.
     */
    public static final String TICKET_DETAIL = "ticket_detail";
    public static final String EVENT = "event";
    public static final String NO_OF_SEAT = "no_of_seat";
    @BindView(R.id.fragment_my_ticket_item_tv_customer_name)
    TextView tvCustomerName;

    @BindView(R.id.fragment_my_ticket_item_tv_event_name)
    TextView tvEventName;

    @BindView(R.id.fragment_my_event_ticket_item_time)
    TextView tvTime;

    @BindView(R.id.fragment_my_ticket_item_address)
    TextView tvAddress;

    @BindView(R.id.fragment_my_ticket_item_im_qr_code)
    ImageView imQRcode;

    @BindView(R.id.tv_ticket_type)
    TextView tvTicketType;

    @BindView(R.id.tv_seat)
    TextView tvSeat;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_ticket_number)
    TextView tvTicketNumber;

    /**
     * ticketType and ticketName are set directly by MyTicketVpContentFragment when it builds the
     * page; the other three are read from the arguments set by newInstance.
     */
    public String ticketType;
    public String ticketName;
    public int noOfSeat;
    public TicketDetail ticketDetail;
    public Event event;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_ticket_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Needs the arguments Bundle set by newInstance, because getArguments() returns null for a
        // fragment created without arguments.
        ticketDetail = (TicketDetail) getArguments().getSerializable(TICKET_DETAIL);
        event = (Event) getArguments().getSerializable(EVENT);
        // getInt yields 0 if the key is absent.
        noOfSeat = getArguments().getInt(NO_OF_SEAT);
        if (null == event || null == ticketDetail) return;

        tvCustomerName.setText(ticketDetail.customer_name);
        tvEventName.setText(event.name);
        tvTicketType.setText(ticketDetail.ticketType);
        // Start and end (ISO with an offset) are each parsed in the event's time zone and
        // formatted, then joined as "start - end".
        String timeZone = DateTimeUtil.reformatTimeZoneID(event.timeZone);
        String dateString = DateTimeUtil.getDateString(DateTimeUtil.toDateTimeFromString(event.startTime, timeZone))
                + " - "
                + DateTimeUtil.getDateString(DateTimeUtil.toDateTimeFromString(event.endTime, timeZone));
        tvTime.setText(dateString);

        tvAddress.setText(event.address);
        // Glide loads the image asynchronously and ties the request to the activity's lifecycle.
        Glide.with(getActivity()).load(ticketDetail.qrCode).into(imQRcode);
        // String.valueOf matters here: setText(int) would treat the count as a string resource id.
        tvSeat.setText(String.valueOf(noOfSeat));
        // price must be non-null, because doubleValue() is called on it; the formatted amount
        // follows the fixed "AED " prefix.
        tvPrice.setText("AED " + Utils.formatPrice(ticketDetail.price.doubleValue()));
        tvTicketNumber.setText(ticketDetail.serialNo);
        Log.d(TAG, "onViewCreated: " + ticketDetail.toString());

    }

    private void deleteTicket(String ticketId) {
        // The delete call runs on an io thread, and its result is delivered on the main thread to
        // onDeleteTicketSuccess or onDeleteTicketFailed.
        ServerTask.getInstance().getServices()
                .deleteTicket(ticketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    onDeleteTicketSuccess();
                }, error -> {
                    error.printStackTrace();
                    onDeleteTicketFailed(error);
                })
        ;
    }

    private void onDeleteTicketFailed(Throwable error) {

    }

    private void onDeleteTicketSuccess() {

    }

    /**
     * The ticket, its event and the seat count travel in the arguments, so they come back when the
     * system recreates the page.
     */
    public static MyTicketItemFragment newInstance(TicketDetail ticketDetail, Event event, int noOfSeat) {
        MyTicketItemFragment fragment = new MyTicketItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TICKET_DETAIL, ticketDetail);
        bundle.putSerializable(EVENT, event);
        bundle.putInt(NO_OF_SEAT, noOfSeat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onValidatePasscodeClientSuccess(String clientToken) {

    }
}
