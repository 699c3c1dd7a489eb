/*
 * Shows the bookable dates of one event and lets reservations be moved into the cart. onCreate
 * reads the Event and a starting index from the Intent, and every onResume fetches the event's
 * calendar on an IO thread with the result delivered on the main thread. Each kept calendar entry
 * becomes one EventReservationListFragment page and one date chip, and taps and swipes keep
 * posEventCalendarHeader pointing at the current page. An event bus callback shows a cart notice
 * that slides away after two seconds. onStop cancels the request and clears the temporary
 * reservation list.
 */
package com.live.streamy.events.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.cart.CartActivity;
import com.live.streamy.ui.cart.model.CartItem;
import com.live.streamy.ui.checkout.CheckoutActivity;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;
import com.live.streamy.ui.mainscreen.adapter.EventCalendarDateAdapter;
import com.live.streamy.ui.mainscreen.adapter.ReservationAdapter;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventCalendarDetailActivity extends BaseActivity
        implements ReservationAdapter.ReservationAdapterListener,EventCalendarDateAdapter.EventCalendarDateListener,ViewPager.OnPageChangeListener{
    /**
     * onActivityResult matches this code to reload the calendar, but only when the result is
     * RESULT_OK.
     */
    public static final int REQUEST_CART = 1;
    public static final String EVENT_DATA = "event_data";
    /**
     * This is an index into the server's calendar list, not a pager page, and it defaults to 0.
     */
    public static final String PAGE_ID = "page_id";
    private List<EventCalendar> eventCalendars;
    private Event currentEvent;
    @BindView(R.id.activity_event_calendar_detail_rv_date)
    RecyclerView rvDate;
    @BindView(R.id.activity_event_calendar_detail_vp_ticket)
    ViewPager vpTicket;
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

    private BaseFragmentPagerAdapter pagerAdapter;
    private EventCalendarDateAdapter calendarDateAdapter;
    private ReservationAdapter calendarTicketAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the server-list index from PAGE_ID; onGetEventCalendarSuccess maps it to a page index.
     */
    private int selectedPos;
    /**
     * Holds the page index in fragments that actionBtnAddToCart reads to find the visible
     * reservation list.
     */
    private int posEventCalendarHeader;
    private Subscription subscription;
    /**
     * Created in onCreate on the main thread, so the notice runnables below run on the UI thread.
     */
    private Handler handler;
    private TranslateAnimation animationDown, animationUp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_calendar_detail);
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        rvDate.setLayoutManager(layoutManager);
        calendarDateAdapter = new EventCalendarDateAdapter(new ArrayList<EventCalendarDate>(), this);
        rvDate.setAdapter(calendarDateAdapter);
        // Without an Intent no extras can be read, so setup stops here with the date strip
        // attached to an empty list.
        if (getIntent() == null) {
            return;
        }
        currentEvent = (Event) getIntent().getSerializableExtra(EVENT_DATA);
        selectedPos = getIntent().getIntExtra(PAGE_ID, 0);
        handler = new Handler();

        EventCalendarFragment calendarFragment = EventCalendarFragment.newInstance(this);

        Bundle bundle = new Bundle();
        bundle.putSerializable(EVENT_DATA, currentEvent);
        calendarFragment.setArguments(bundle);


        // The calendar fragment goes into test_container under its TAG, apart from the pager pages
        // built later.
        getSupportFragmentManager().beginTransaction().add(R.id.test_container,calendarFragment,EventCalendarFragment.TAG).commit();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The loading view is shown on every resume and hidden again by the success or failure
        // handler. Reloading here refreshes the pages each time the screen returns to the
        // foreground.
        loadingView.setVisibility(View.VISIBLE);
        loadEventCalendarData();
    }

    @OnClick(R.id.activity_event_calendar_detail_layout_noti_add_cart)
    public void actionLayoutNotiAddCart() {
        Intent intent = new Intent(this, CartActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @OnClick(R.id.activity_event_calendar_detail_btn_add_to_cart)
    public void actionBtnAddToCart() {
        // Before the first successful load there are no pages to take reservations from.
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        List<Reservation> listReservationTemp = DatabaseManager.getInstance().getListReservationTemp();

        // posEventCalendarHeader is set on load, on date-strip taps and on pager swipes.
        EventReservationListFragment fragmentReservation = (EventReservationListFragment) fragments.get(posEventCalendarHeader);
        // Only a non-empty temporary list is copied into the cart. The page's quantities are then
        // cleared so its pickers start from zero again.
        if (!listReservationTemp.isEmpty() && fragmentReservation != null) {
            DatabaseManager.getInstance().addListReservationToCart(fragmentReservation.currentEventCalendar, fragmentReservation.event,
                    listReservationTemp);
            fragmentReservation.clearQuantityReservation();
        }
    }

    @OnClick(R.id.activity_event_calendar_detail_layout_bottom)
    public void actionBtnCheckout() {
        Intent intent = new Intent(this, CheckoutActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Rebuilds the pages and the date chips from a fresh server list; a null or empty list leaves
     * the current screen as it is.
     */
    private void onGetEventCalendarSuccess(List<EventCalendar> eventCalendars) {
        if (eventCalendars == null || eventCalendars.isEmpty()) {
            return;
        }


        this.eventCalendars = eventCalendars;
        // Pages are cleared first so that a reload replaces them instead of adding to them; a new
        // pager adapter is also built below.
        fragments.clear();
        List<EventCalendarDate> eventCalendarDates = new ArrayList<>();
        EventCalendar eventCalendar;
        // Stays 0 when selectedPos points at a skipped entry or lies past the list.
        int selectedPage = 0;
        for (int i = 0; i < eventCalendars.size(); i++) {
            eventCalendar = eventCalendars.get(i);
            // skip dates that are sold out and have no seat plan
            if(eventCalendar.availableSeats == 0 && eventCalendar.gotSeatPlan == false){
                continue;
            }
            // Reservations stored locally for this calendar id are used before the server's list,
            // so quantities picked earlier show up again.
            List<Reservation> reservationsByEventCalendarId = DatabaseManager.getInstance().getReservationsByEventCalendarId(eventCalendar.id);
            if(reservationsByEventCalendarId != null) {
                fragments.add(EventReservationListFragment.newIntance(eventCalendar, i, reservationsByEventCalendarId, currentEvent, EventCalendarDetailActivity.this));
            }else {
                fragments.add(EventReservationListFragment.newIntance(eventCalendar, i, eventCalendar.reservations, currentEvent, EventCalendarDetailActivity.this));
            }

            DateTime dateTime = DateTimeUtil.toDateTimeFromString(eventCalendar.start_time);
            EventCalendarDate eventCalendarDate = new EventCalendarDate();
            eventCalendarDate.dayOfWeek = dateTime.dayOfWeek().getAsShortText();
            eventCalendarDate.dayOfMonth = dateTime.dayOfMonth().get();
            eventCalendarDate.month = String.valueOf(dateTime.monthOfYear().get());
            // The "##00" pattern pads to at least two digits, so 9 h 5 min becomes "09:05".
            DecimalFormat decimalFormat = new DecimalFormat("##00");
            eventCalendarDate.startHour = decimalFormat.format(dateTime.hourOfDay().get())
                    + ":" +
                    decimalFormat.format(dateTime.minuteOfHour().get());

            // i counts every server entry, including skipped ones; its page counts only the kept
            // ones.
            if(i == selectedPos){
                eventCalendarDate.isSelected = true;
                // With four entries where entry 1 is skipped and selectedPos = 2, fragments holds
                // two pages when i = 2, so selectedPage = 1.
                selectedPage = fragments.size() - 1;
            }

            eventCalendarDates.add(eventCalendarDate);

        }
        // Chips and pages are added in the same loop, one of each per kept entry, so a chip
        // position equals its page index.
        calendarDateAdapter.setEventCalendarDates(eventCalendarDates);

        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vpTicket.setAdapter(pagerAdapter);
        vpTicket.setCurrentItem(selectedPage);
        // This is set directly so that add to cart targets the preselected page even if no
        // page-change callback runs.
        posEventCalendarHeader = selectedPage;
        vpTicket.addOnPageChangeListener(this);
        loadingView.setVisibility(View.GONE);
    }

    private void updateItemCurrentReservation(List<Reservation> reservationsByEventCalendarId, List<Reservation> reservations) {
        for(Reservation reservation1 :reservations){
        }
    }

    private void onGetEventCalendarFailed(Throwable throwable) {
        // When BaseActivity.onError returns true it has dealt with the error and the method stops;
        // otherwise the loading view is hidden.
        if (super.onError(throwable)) {
            return;
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Network task
     */
    private void loadEventCalendarData() {
        // The subscription is kept so onStop can cancel it, and a null response is ignored.
        subscription = ServerTask.getInstance().getServices().getEventCalendar(currentEvent.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventCalendarResponse -> {
                    if (eventCalendarResponse != null) {
                        onGetEventCalendarSuccess(eventCalendarResponse.eventCalendars);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    onGetEventCalendarFailed(throwable);
                });

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Clearing the shared temporary list on stop means quantities not yet added to the cart do
        // not carry over.
        DatabaseManager.getInstance().getListReservationTemp().clear();
    }

    @Override
    public void onCalendarItemClick(int position) {
        // The tapped chip position is used directly as the page index, which works because chips
        // and pages line up one to one.
        posEventCalendarHeader = position;
        vpTicket.setCurrentItem(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CART:
                    loadEventCalendarData();
                    break;
            }
        }
    }

    /**
     * Runs 2000 ms after a cart change: it starts the slide-up animation and hides the notice 300
     * ms later, matching the animation's duration.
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

    @Override
    public void onReservationItemToCart(Reservation reservation) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartItemChange(ReservationAdapter.ReservationEventBus eventBus) {
        // No notice is shown unless the changed reservation is already in the cart.
        CartItem cartItem = DatabaseManager.getInstance().getCartItemByReservationId(eventBus.reservation.reservation_id);
        if(cartItem == null){
            return;
        }
        // show animation on view
        Glide.with(getApplicationContext()).load(cartItem.event.photo)
                .error(R.drawable.bg_streamy_default_2)
                .fallback(R.drawable.bg_streamy_default_2)
                .into(imNotiAddLogoEvent);
        tvNotiEventName.setText(cartItem.event.name);
        tvNotiTicketType.setText(eventBus.reservation.ticket_type);
        // calculate
        double itemTotal = eventBus.reservation.price * eventBus.reservation.quantity;
        int quantity = eventBus.reservation.quantity;
        tvNotiAddTotal.setText("AED " + Utils.formatPrice(itemTotal));
        tvNotiAddQuantity.setText(String.valueOf(quantity));

        // Pending runnables are removed so that a quick second change restarts the two-second
        // timer instead of hiding the new notice early.
        handler.removeCallbacks(runnableAddToCart);
        handler.removeCallbacks(runnableHideCart);
        handler.postDelayed(runnableAddToCart, 2000);

        layoutNotiAddCart.setVisibility(View.VISIBLE);
        // The animations are rebuilt from the notice's current height on each change; the down
        // animation moves it from one height above its place to its place, and the up animation
        // reverses that.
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
        posEventCalendarHeader = position;
        calendarDateAdapter.setCurrentItemCheck(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Opens a calendar app's insert screen through the calendar event MIME type. Start and end
     * come from the event's times in epoch milliseconds, and the entry is marked all day with a
     * yearly RRULE; nothing happens without a current event.
     */
    public void addEventtoCalendar() {
        if(currentEvent == null){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT);

        intent.setType("vnd.android.cursor.item/event");
        Calendar calendarEvent = Calendar.getInstance();
        long beginTime = DateTimeUtil.toDateTimeFromString(currentEvent.startTime).getMillis();
        long endTime = DateTimeUtil.toDateTimeFromString(currentEvent.endTime).getMillis();
        intent.putExtra("beginTime", beginTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("allDay", true);
        intent.putExtra("title", currentEvent.name);
        intent.putExtra("description", currentEvent.name);
        intent.putExtra("eventLocation", currentEvent.address);
        intent.putExtra("rrule", "FREQ=YEARLY");

        startActivity(intent);
    }

}
