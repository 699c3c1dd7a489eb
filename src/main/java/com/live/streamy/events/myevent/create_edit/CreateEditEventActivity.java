/*
 * Runs a three-page wizard for creating or editing an event: event details, then ticket pricing,
 * then photos. The pager moves through the pages by the Next button and back navigation. On start
 * the activity fetches the event by the id from the launching intent. When that request ends,
 * whether it succeeds or fails, it builds the three page fragments and the pager adapter; until
 * then the fragments are null, so Next and activity results return early. Next checks the current
 * page and advances, the ticket fragment reports a save through the listener interface, and the
 * final dialog either returns the event id to the caller or opens the event's detail screen.
 */
package com.live.streamy.events.myevent.create_edit;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.events.detail.EventDetailActivity;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventPricing;
import com.live.streamy.models.TicketClassModel;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.mainscreen.adapter.CreateEditEventPagerAdapter;
import com.live.streamy.ui.view.NonSwipeableViewPager;
import com.live.streamy.utility.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements the ticket fragment's listener so that fragment can report here whether saving the
 * event worked.
 */
public class CreateEditEventActivity extends BaseActivity implements CreateEditEventTicketFragment.CreateEditEventTicketListener {

    @BindView(R.id.activity_create_edit_event_vp_content)
    NonSwipeableViewPager vpContent;
    @BindView(R.id.activity_create_edit_event_btn_next)
    Button btnNext;
    @BindView(R.id.activity_create_edit_event_tv_event_detail)
    TextView tvEventDetail;
    @BindView(R.id.activity_create_edit_event_tv_create_ticket)
    TextView tvCreateTicket;
    @BindView(R.id.activity_create_edit_event_tv_event_photo)
    TextView tvPhoto;

    /**
     * EVENT_KEY names the Bundle that wraps the id in the result sent back to the caller; EVENT_ID
     * is the long extra read from the launching intent, and is also used inside that result bundle
     * and when opening the detail screen.
     */
    public static final String EVENT_KEY = "event_key";
    public static final String EVENT_ID = "event_id";
    public static final String EVENT_DATA = "event_data";

    /**
     * These must match the order in which getPageFragment adds the fragments, so reordering one
     * means changing the other.
     */
    public static final int POS_PAGE_INFO = 0;
    public static final int POS_PAGE_TICKET = 1;
    public static final int POS_PAGE_GALLERY = 2;

    /**
     * True when the event load returned a response and false when it failed; at the end it decides
     * whether finishing returns a result or opens the detail screen.
     */
    private boolean isEditable;
    private long eventId;
    private Event currentEvent;

    private List<Fragment> listFragments;
    private CreateEditEventInfoFragment infoFragment;
    private CreateEditEventTicketFragment ticketFragment;
    private CreateEditEventGalleryFragment galleryFragment;
    /**
     * Kept so onDestroy can unsubscribe, which stops the load callbacks from building fragments
     * after the activity is gone.
     */
    private Subscription loadEventSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_edit_event);

        ButterKnife.bind(this);

        // A missing extra gives id 0, which is still sent to the server.
        eventId = getIntent().getLongExtra(CreateEditEventActivity.EVENT_ID, 0);
        // The fragments are only created once this request finishes, so the pager stays empty
        // until then.
        loadEventData(eventId);
    }

    // init pagerFragment
    private void initPageFragment(boolean isEditable) {
        this.isEditable = isEditable;
        vpContent.setAdapter(new CreateEditEventPagerAdapter(getSupportFragmentManager(), getPageFragment()));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (loadEventSubscription != null) {
            loadEventSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.activity_create_edit_event_btn_next)
    public void actionBtnNext() {
        // infoFragment stays null until loadEventData completes, so taps before that are ignored.
        if (infoFragment == null) return;
        switch (vpContent.getCurrentItem()) {
            case POS_PAGE_INFO:
                btnNext.setText("Next");
                if (!infoFragment.isValidInputEvent()) {
                    ToastUtils.showToast(this, "Please input required field", R.drawable.tounge, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
                    return;
                }
                // The ticket page gets the info page's event data before it is shown, so it works
                // on the current input.
                ticketFragment.updateListEventTicket(infoFragment.getNewEventInfo());
                // The pager index and the tab highlight are updated separately and must be kept in
                // step.
                vpContent.setCurrentItem(vpContent.getCurrentItem() + 1);
                changeTab(POS_PAGE_TICKET);
                break;
            case POS_PAGE_TICKET:
                // Saving is asynchronous, so the pager does not advance here; it advances in
                // onCreateEventSuccess, which the ticket fragment calls. On failure
                // onCreateEventError shows a toast and the user stays on the ticket page.
                if (!isValidTicketData()) return;
                ticketFragment.processCreateUpdateNewEvent();
                break;
            case POS_PAGE_GALLERY:
                showDialogCreateSuccess();
                break;
        }
    }

    @OnClick(R.id.activity_create_edit_event_btn_cancel)
    public void actionBtnCancel() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onBackPressed() {
        // Back steps one page back instead of leaving, and closes the screen only from the first
        // page.
        previousStep();
    }

    // add fragment to pagerFragment
    private List<Fragment> getPageFragment() {
        // The fragments are built once and later calls return the same list, so infoFragment,
        // ticketFragment and galleryFragment stay the instances the pager shows.
        if (listFragments == null || listFragments.isEmpty()) {
            listFragments = new ArrayList<>();
            infoFragment = new CreateEditEventInfoFragment();
            // Set before the fragment is attached, so the info page gets the loaded event, or an
            // empty one after a failed load.
            infoFragment.currentEvent = currentEvent;
            ticketFragment = CreateEditEventTicketFragment.newInstance(this);
            galleryFragment = new CreateEditEventGalleryFragment();
            listFragments.add(infoFragment);
            listFragments.add(ticketFragment);
            listFragments.add(galleryFragment);
        }

        return listFragments;
    }

    // custom toggle button step
    private void initWidthHeightDot(ToggleButton toggle, int height_width) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        toggle.getLayoutParams().height = height_width;
        toggle.getLayoutParams().width = height_width;
        toggle.requestLayout();
    }

    private boolean isValidTicketData() {
        // Checks the list held by the ticket adapter, the same list that onActivityResult appends
        // to.
        List<EventPricing> listEventPricings = ticketFragment.adapter.getListEventPricings();
        if (listEventPricings == null || listEventPricings.isEmpty()) {
            ToastUtils.showToast(this, "Please add at least 1 ticket for event", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
            return false;
        }

        for (EventPricing item : listEventPricings) {
            // A ticket is rejected when it has zero seats, a price of exactly 0.0 or an empty
            // type; for example, one ticket with 100 seats at price 0.0 fails. On rejection the
            // adapter is refreshed and no toast is shown.
            if (item.availableSeats == 0 || item.price.doubleValue() == 0.0 || TextUtils.isEmpty(item.ticketType)) {
                ticketFragment.adapter.notifyDataSetChanged();
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before the fragments exist are dropped.
        if (infoFragment == null) return;
        // A result is passed only to the fragment on the visible page; while the ticket page is
        // showing, neither fragment gets it, and only the check below runs.
        if (vpContent.getCurrentItem() == POS_PAGE_INFO) {
            infoFragment.onActivityResult(requestCode, resultCode, data);
        } else if (vpContent.getCurrentItem() == POS_PAGE_GALLERY) {
            galleryFragment.onActivityResult(requestCode, resultCode, data);
        }

        // A ticket class from TicketClassActivity joins the ticket list.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            // The ticket class is converted with toEventPricing and added to the adapter's own
            // list, so isValidTicketData sees it on the next Next tap.
            TicketClassModel ticketClass = (TicketClassModel) data.getSerializableExtra("ticketClass");
            Log.d(TAG, "onActivityResult: " + ticketClass.toString());
            ticketFragment.adapter.getListEventPricings().add(ticketClass.toEventPricing());
            ticketFragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateEventSuccess(Event item) {
        galleryFragment.updateEventGallery(item);
        // The label becomes Done because the next tap, made on the gallery page, opens the final
        // dialog instead of moving forward.
        btnNext.setText("Done");
        changeTab(POS_PAGE_GALLERY);
        vpContent.setCurrentItem(vpContent.getCurrentItem() + 1);
    }

    @Override
    public void onCreateEventError(Throwable e) {
        ToastUtils.showToast(this, "Create event error", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
    }

    // show dialog create event success
    private void showDialogCreateSuccess() {
        AlertDialog.Builder mBuilder;

        mBuilder = new AlertDialog.Builder(this);
        View mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_create_event_success, null);

        Button btnOK = (Button) mView.findViewById(R.id.dialog_create_event_success_btn_ok);
        Button btnStartReview = (Button) mView.findViewById(R.id.dialog_create_event_success_btn_start_review);

        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // OK ends the flow at once, without calling the status update.
                onUpdateStatusEventSuccess(galleryFragment.getCurrentEvent().id);
            }
        });

        btnStartReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // This button sends the status update first, and the flow ends in that update's
                // success or failure callback.
                updateStatusEvent(galleryFragment.getCurrentEvent().id);
            }
        });

        dialog.show();
    }

    // on change tab
    private void changeTab(int tabPosition) {
        // Makes the given step's label bold and black and greys out the other two; any position
        // outside 0 to 2 changes nothing.
        switch (tabPosition) {
            case POS_PAGE_INFO:
                tvEventDetail.setTextColor(getResources().getColor(R.color.black));
                tvEventDetail.setTypeface(null, Typeface.BOLD);
                tvCreateTicket.setTextColor(getResources().getColor(R.color.gray));
                tvCreateTicket.setTypeface(null, Typeface.NORMAL);
                tvPhoto.setTextColor(getResources().getColor(R.color.gray));
                tvPhoto.setTypeface(null, Typeface.NORMAL);
                break;
            case POS_PAGE_TICKET:
                tvCreateTicket.setTextColor(getResources().getColor(R.color.black));
                tvCreateTicket.setTypeface(null, Typeface.BOLD);
                tvEventDetail.setTextColor(getResources().getColor(R.color.gray));
                tvEventDetail.setTypeface(null, Typeface.NORMAL);
                tvPhoto.setTextColor(getResources().getColor(R.color.gray));
                tvPhoto.setTypeface(null, Typeface.NORMAL);
                break;
            case POS_PAGE_GALLERY:
                tvPhoto.setTextColor(getResources().getColor(R.color.black));
                tvPhoto.setTypeface(null, Typeface.BOLD);
                tvEventDetail.setTextColor(getResources().getColor(R.color.gray));
                tvEventDetail.setTypeface(null, Typeface.NORMAL);
                tvCreateTicket.setTextColor(getResources().getColor(R.color.gray));
                tvCreateTicket.setTypeface(null, Typeface.NORMAL);
                break;
        }
    }

    public void previousStep() {
        // On the first page, back closes the screen with the same reverse animation as Cancel; on
        // any other page it moves back one page and updates the tab.
        if (vpContent.getCurrentItem() == POS_PAGE_INFO) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else {
            int newVpContentPosition = vpContent.getCurrentItem() - 1;
            vpContent.setCurrentItem(newVpContentPosition);
            changeTab(newVpContentPosition);
        }
    }

    public void loadEventData(long eventId) {
        // The request runs on the io scheduler and results arrive on the main thread, because both
        // callbacks touch views through initPageFragment.
        loadEventSubscription = ServerTask.getInstance().getServices().getEventDetail(eventId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                // A null event becomes an empty Event and is still treated as editable.
                if (event != null) {
                    currentEvent = event;
                } else {
                    currentEvent = new Event();
                }
                initPageFragment(true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // After an error the wizard still opens with an empty Event, but isEditable is
                // false, so finishing opens the detail screen instead of returning a result.
                currentEvent = new Event();
                initPageFragment(false);
            }
        });
    }

    public void updateStatusEvent(final long eventId) {
        // The response body is ignored; any successful emission counts as success.
        ServerTask.getInstance().getServices().updateStatusEvent(eventId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<JsonObject>() {
            @Override
            public void call(JsonObject jsonObject) {
                onUpdateStatusEventSuccess(eventId);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onUpdateStatusEventFailed(throwable);
            }
        });
    }

    // call back when upate status event success
    public void onUpdateStatusEventSuccess(long eventId) {
        // When the event loaded, the screen returns RESULT_OK with the id wrapped in a Bundle
        // under EVENT_KEY; for example, id 42 arrives as
        // data.getBundleExtra(EVENT_KEY).getLong(EVENT_ID) == 42.
        if (isEditable) {
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putLong(EVENT_ID, eventId);
            data.putExtra(EVENT_KEY, bundle);
            setResult(RESULT_OK, data);
            finish();
        } else {
            // Otherwise the detail screen opens for the id and this screen closes.
            Intent intent = new Intent(getApplicationContext(), EventDetailActivity.class);
            intent.putExtra(EVENT_ID, eventId);
            startActivity(intent);
            finish();
        }
    }

    // call back when upate status event failed
    public void onUpdateStatusEventFailed(Throwable throwable) {
        ToastUtils.showToast(this, "Update status event", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
        // The screen closes even on failure, and no result is set.
        finish();
    }
}
