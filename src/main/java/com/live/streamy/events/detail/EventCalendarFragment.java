/*
 * Shows an event's dated sessions as a horizontal date strip above a swipeable pager that has one
 * reservation page per session, and lets the user move chosen tickets into the cart. Setting up
 * the view fetches the event's calendars from the server, and the success path builds the pages
 * and the dates together, so a strip position and a page index name the same session. Date taps
 * and page swipes both update the shared current-page index that the add-to-cart button reads.
 * Cart changes arrive from a page listener or from the event bus, and each shows a notice that
 * slides down, waits, then slides away, timed by one handler and two runnables.
 */
package com.live.streamy.events.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventCalendar;
import com.live.streamy.models.EventCalendarDate;
import com.live.streamy.models.Reservation;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.cart.CartActivity;
import com.live.streamy.ui.cart.model.CartItem;
import com.live.streamy.ui.checkout.CheckoutActivity;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;
import com.live.streamy.ui.mainscreen.adapter.EventCalendarDateAdapter;
import com.live.streamy.ui.mainscreen.adapter.ReservationAdapter;
import com.live.streamy.ui.view.HeightWrappingViewPager;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.Prefs;
import com.live.streamy.utility.Utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Listens to its own reservation pages, to the date strip and to the pager, so it sees every way
 * the current session can change.
 */
public class EventCalendarFragment extends Fragment implements ReservationAdapter.ReservationAdapterListener, EventCalendarDateAdapter.EventCalendarDateListener, ViewPager.OnPageChangeListener {
    public static final String PAGE_ID = "page_id";
    public static final String EVENT_DATA = "event_data";
    public static final String TAG = EventCalendar.class.getSimpleName();
    /**
     * Request code under which a result from the cart screen triggers a reload in
     * onActivityResult.
     */
    public static final int REQUEST_CART = 1;

    @BindView(R.id.activity_event_calendar_detail_rv_date)
    RecyclerView rvDate;

    @BindView(R.id.activity_event_calendar_detail_vp_ticket)
    HeightWrappingViewPager vpTicket;
    @BindView(R.id.activity_event_calendar_detail_layout_ticket)
    View layoutTicket;
    @BindView(R.id.activity_event_calendar_detail_layout_noti_add_cart)
    View layoutNotiAddCart;
    @BindView(R.id.activity_event_calendar_detail_noti_im_logo)
    ImageView imNotiAddLogoEvent;
    @BindView(R.id.activity_event_calendar_detail_noti_tv_event_name)
    TextView tvNotiEventName;
    @BindView(R.id.activity_event_calendar_detail_noti_tv_ticket_type)
    TextView tvNotiTicketType;
    @BindView(R.id.activity_event_calendar_detail_noti_tv_total)
    TextView tvNotiAddTotal;
    @BindView(R.id.activity_event_calendar_detail_noti_tv_quantity)
    TextView tvNotiAddQuantity;
    @BindView(R.id.activity_event_calendar_detail_loading_view)
    View loadingView;
    @BindView(R.id.fragment_event_calendar_layout_calendar_date)
    View layoutCalendarDate;

    private EventCalendarDateAdapter calendarDateAdapter;
    private ReservationAdapter calendarTicketAdapter;

    /**
     * Reservation pages in display order; index i here is the same session as date i in the strip,
     * so skipped calendars never leave a gap.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private BaseFragmentPagerAdapter pagerAdapter;

    private Handler handler;
    private TranslateAnimation animationUp, animationDown;

    private Event currentEvent;

    private List<EventCalendar> eventCalendars;
    private Subscription subscription;
    /**
     * Index of the page currently shown, set by date taps and page swipes and read by the
     * add-to-cart button to pick its target page.
     */
    private int posEventCalendarHeader;
    private int selectedPos;
    /**
     * Outer listener that receives every reservation a page sends to the cart, after this fragment
     * has shown its notice.
     */
    private ReservationAdapter.ReservationAdapterListener reservationAdapterListener;

    /**
     * Starts the slide-up and schedules the hide 300 ms later, matching the slide's duration, so
     * the notice disappears just as it leaves view.
     */
    private Runnable runnableAddToCart = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(runnableHideCart, 300);
            layoutNotiAddCart.startAnimation(animationUp);
        }
    };

    private Runnable runnableHideCart = new Runnable() {
        @Override
        public void run() {
            layoutNotiAddCart.setVisibility(View.GONE);
        }
    };

    /**
     * The listener is kept only in a field, not in the arguments; the caller must still supply the
     * event under EVENT_DATA through setArguments, since onViewCreated reads it without a null
     * check.
     */
    public static EventCalendarFragment newInstance(ReservationAdapter.ReservationAdapterListener reservationAdapterListener) {
        EventCalendarFragment instance = new EventCalendarFragment();
        instance.reservationAdapterListener = reservationAdapterListener;
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_calendar, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvDate.setLayoutManager(layoutManager);

        // setup adapter
        calendarDateAdapter = new EventCalendarDateAdapter(new ArrayList<>(), this);
        rvDate.setAdapter(calendarDateAdapter);

        currentEvent = (Event) getArguments().getSerializable(EVENT_DATA);

        // Created on the main thread, so the notice runnables run there too.
        handler = new Handler();

        // Stays visible until a load either succeeds with data or fails; onStart also checks it to
        // tell whether a load is still owed.
        loadingView.setVisibility(View.VISIBLE);

        loadEventCalendarData();
    }

    @OnClick(R.id.activity_event_calendar_detail_layout_noti_add_cart)
    public void actionLayoutNotiAddCart() {
        Intent intent = new Intent(getActivity(), CartActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @OnClick(R.id.activity_event_calendar_detail_btn_add_to_cart)
    public void actionBtnAddToCart() {
        // Guards against a tap before the pages exist, or after a reload left fewer pages than the
        // saved index.
        if (fragments == null || posEventCalendarHeader >= fragments.size()) return;

        // Quantities chosen on the pages collect in this shared temporary list until they are
        // moved to the cart.
        List<Reservation> listReservationTemp = DatabaseManager.getInstance().getListReservationTemp();

        EventReservationListFragment fragment = (EventReservationListFragment) fragments.get(posEventCalendarHeader);
        if (listReservationTemp.isEmpty() || fragment == null) return;

        // Adds the pending reservations to the cart for the shown page's session and event, then
        // resets that page's quantities so the same tickets are not added twice.
        DatabaseManager.getInstance().addListReservationToCart(fragment.currentEventCalendar, fragment.event, listReservationTemp);

        fragment.clearQuantityReservation();
    }

    @OnClick(R.id.activity_event_calendar_detail_layout_bottom)
    public void actionBtnCheckout() {
        Intent intent = new Intent(getActivity(), CheckoutActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void onGetEventCalendarSuccess(List<EventCalendar> result) {

        // An empty answer leaves the loading view up and keeps the earlier pages in place.
        if (result == null || result.isEmpty()) {
            return;
        }

        eventCalendars = result;

        fragments.clear();
        List<EventCalendarDate> eventCalendarDates = new ArrayList<>();

        // add event calendar date
        for (int i = 0; i < result.size(); i++) {
            EventCalendar calendar = result.get(i);

            // A session with no seats left and no seat plan gets neither a page nor a date; with
            // three calendars where the second is sold out, pages 0 and 1 hold the first and
            // third.
            if (calendar.availableSeats == 0 && !calendar.gotSeatPlan) {
                continue;
            }

            // The page position counts only the calendars kept, not the index in the full result.
            int position = fragments.size();
            // Reservations already held in the local database take priority over the server's
            // copy, so quantities the user set survive a reload.
            List<Reservation> reservations = DatabaseManager.getInstance().getReservationsByEventCalendarId(calendar.id);
            if (reservations != null) {
                fragments.add(EventReservationListFragment.newIntance(calendar, position, reservations, currentEvent, this));
            } else {
                fragments.add(EventReservationListFragment.newIntance(calendar, position, calendar.reservations, currentEvent, this));
            }

            DateTime dateTime = DateTimeUtil.toDateTimeFromString(calendar.start_time);
            EventCalendarDate eventCalendarDate = new EventCalendarDate();
            eventCalendarDate.dayOfWeek = dateTime.dayOfWeek().getAsShortText();
            eventCalendarDate.dayOfMonth = dateTime.dayOfMonth().get();
            eventCalendarDate.month = String.valueOf(dateTime.monthOfYear().get());

            // The pattern pads to two digits, so 9 h 5 min becomes "09:05".
            NumberFormat formatter = new DecimalFormat("##00");
            eventCalendarDate.startHour = formatter.format(dateTime.hourOfDay().get()) + ":" + formatter.format(dateTime.minuteOfHour().get());

            // Marks the date whose page the pager will open on, so the strip and the pager start
            // in agreement.
            if (position == selectedPos) eventCalendarDate.isSelected = true;

            eventCalendarDates.add(eventCalendarDate);
        }

        // A single session needs no date picker, so the strip is hidden.
        if (eventCalendarDates.size() > 1) {
            layoutCalendarDate.setVisibility(View.VISIBLE);
            calendarDateAdapter.setEventCalendarDates(eventCalendarDates);
        } else {
            layoutCalendarDate.setVisibility(View.GONE);
        }

        // A fresh adapter on each load replaces all pages at once with the rebuilt list.
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        vpTicket.setAdapter(pagerAdapter);

        vpTicket.setCurrentItem(selectedPos);
        vpTicket.addOnPageChangeListener(this);
        loadingView.setVisibility(View.GONE);
    }

    private void updateItemCurrentReservation(List<Reservation> currentReservations, List<Reservation> updateReservations) {
        for(Reservation reservation: updateReservations) {

        }
    }

    /**
     * Only hides the loading view; pages from an earlier load, if any, stay.
     */
    private void onGetEventCalendarFailed(Throwable throwable) {
        loadingView.setVisibility(View.GONE);
    }

    private void loadEventCalendarData() {

        // The request runs on the IO scheduler and reports on the main thread, so both callbacks
        // may touch views; the subscription is kept so onStop can cancel it.
        subscription = ServerTask.getInstance().getServices()
                .getEventCalendar(currentEvent.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null response is ignored and leaves the loading view showing.
                    if (response != null) {
                        onGetEventCalendarSuccess(response.eventCalendars);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    onGetEventCalendarFailed(throwable);
                });
    }

    /**
     * Unsubscribing drops any in-flight request so its callbacks don't touch views after the
     * fragment stops. A load dropped while the loading view was still up starts again in onStart.
     */
    /**
     * Registered while started, so the seat plan's cart changes posted on the bus show the notice.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        if (subscription == null && loadingView.getVisibility() == View.VISIBLE) loadEventCalendarData();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        // Pending quantities not yet added to the cart are dropped when the fragment stops.
        DatabaseManager.getInstance().getListReservationTemp().clear();
    }

    @Override
    public void onCalendarItemClick(int position) {
        // Keeps the add-to-cart index and the pager on the tapped date.
        posEventCalendarHeader = position;
        vpTicket.setCurrentItem(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the cart request fetches the calendars again, which
        // rebuilds every page from the database's reservations.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CART) {
            loadEventCalendarData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReservationToCart(ReservationAdapter.ReservationEventBus event) {
        onCartItemChange(event.reservation);
    }

    public void onCartItemChange(Reservation reservation) {
        // The notice appears only for a reservation that now has a cart item; otherwise nothing
        // changes.
        CartItem cartItem = DatabaseManager.getInstance().getCartItemByReservationId(reservation.reservation_id);
        if (cartItem == null) return;

        Glide.with(getActivity()).load(cartItem.event.photo).error(R.drawable.bg_streamy_default_2).fallback(R.drawable.bg_streamy_default_2).into(imNotiAddLogoEvent);
        tvNotiEventName.setText(cartItem.event.name);
        tvNotiTicketType.setText(reservation.ticket_type);

        // The total is unit price times quantity: 2 tickets at 150.0 show the selected currency
        // followed by the formatted 300.0.
        double price = reservation.price * reservation.quantity;
        int quantity = reservation.quantity;
        tvNotiAddTotal.setText(Prefs.getSelectedCurrency() + " " + Utils.formatPrice(price));
        tvNotiAddQuantity.setText(String.valueOf(quantity));

        // Clearing both pending runnables restarts the timeline when items are added in quick
        // succession: shown now, slid up after 2000 ms, hidden 300 ms after that.
        handler.removeCallbacks(runnableAddToCart);
        handler.removeCallbacks(runnableHideCart);

        handler.postDelayed(runnableAddToCart, 2000);

        layoutNotiAddCart.setVisibility(View.VISIBLE);

        // Both slides are rebuilt from the layout's current height so they travel exactly its
        // size, down into place from above and then up out of view.
        animationDown = new TranslateAnimation(0, 0, -layoutNotiAddCart.getHeight(), 0);
        animationDown.setDuration(300);

        animationUp = new TranslateAnimation(0, 0, 0, -layoutNotiAddCart.getHeight());
        animationUp.setDuration(300);

        layoutNotiAddCart.startAnimation(animationDown);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes keep the add-to-cart index and the highlighted date in step with the page.
        posEventCalendarHeader = position;
        calendarDateAdapter.setCurrentItemCheck(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Opens the device calendar's insert screen, filled with the event's start and end times in
     * milliseconds, its name and its address; does nothing when no event was loaded.
     */
    public void addEventtoCalendar() {
        if (currentEvent == null) return;

        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setType("vnd.android.cursor.item/event");
        Calendar calendar = Calendar.getInstance();
        long startTime = DateTimeUtil.toDateTimeFromString(currentEvent.startTime).getMillis();
        long endTime = DateTimeUtil.toDateTimeFromString(currentEvent.endTime).getMillis();
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
        intent.putExtra(CalendarContract.Events.TITLE, currentEvent.name);
        intent.putExtra(CalendarContract.Events.DESCRIPTION, currentEvent.name);
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, currentEvent.address);
        intent.putExtra(CalendarContract.Events.RRULE, "FREQ=YEARLY");
        startActivity(intent);
    }

    @Override
    public void onReservationItemToCart(Reservation reservation) {
        // Shows the notice here first, then passes the reservation to the listener given to
        // newInstance.
        onCartItemChange(reservation);
        reservationAdapterListener.onReservationItemToCart(reservation);
    }
}
