/*
 * Shows one event's detail screen. It reads the event id from the launching intent and asks the
 * presenter to load it, then renders the result when the presenter calls back through the view
 * methods, fillEventData above all. fillEventData stores the event in mEvent, which nearly every
 * click handler and fragment builder reads, so those actions return early until a load has
 * succeeded. Once data is in, it swaps fragments into fixed containers: information or ticket
 * calendar in the content area, plus favourites, stories and gallery in their own slots. It also
 * drives header tinting, a shared-element entry transition and fade animations, and forwards stop
 * and destroy to the presenter.
 */
package com.live.streamy.events.detail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.live.streamy.R;
import com.live.streamy.database.DatabaseManager;
import com.live.streamy.events.myevent.create_edit.CreateEditEventActivity;
import com.live.streamy.models.Event;
import com.live.streamy.models.EventPricing;
import com.live.streamy.models.Gallery;
import com.live.streamy.models.Reservation;
import com.live.streamy.models.Story;
import com.live.streamy.models.Venue;
import com.live.streamy.models.VenueStories;
import com.live.streamy.models.WowzaConnectionInformation;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.cart.CartActivity;
import com.live.streamy.ui.mainscreen.adapter.ReservationAdapter;
import com.live.streamy.ui.mainscreen.story.StoryFragment;
import com.live.streamy.ui.user_favourite.ListUserFavouriteFragment;
import com.live.streamy.ui.venue.detail.GalleryViewFragment;
import com.live.streamy.ui.venue.detail.VenueDetailActivity;
import com.live.streamy.ui.view.AppBarStateChangeListener;
import com.live.streamy.ui.wowza.WowzaStreamingActivity;
import com.live.streamy.utility.AppPreferences;
import com.live.streamy.utility.DateTimeUtil;
import com.live.streamy.utility.DialogUtil;
import com.live.streamy.utility.IntentUtil;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;
import com.live.streamy.utility.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * Also serves as the reservation adapter's listener, so adding a reservation to the cart refreshes
 * the cart badge here.
 */
public class EventDetailActivity extends BaseActivity implements ReservationAdapter.ReservationAdapterListener,
		EventDetailView {
	/**
	 * Cart badge. Its text is the database cart item count, set again in onResume and after each
	 * reservation is added.
	 */
	@BindView(R.id.toolbar_tv_cart_quantity)
	TextView		tvTotalTicket;
	/**
	 * Hidden for free and sold-out events; otherwise holds mTVPrice with the cheapest pricing.
	 */
	@BindView(R.id.activity_event_detail_layout_price)
	View			layoutPrice;
	/**
	 * Shows the full price, struck through in grey when a lower current price applies.
	 */
	@BindView(R.id.tv_price)
	TextView		mTVPrice;
	/**
	 * Buy bar. Its visibility is set by status in fillEventData, it is hidden when the calendar
	 * fragment opens, and showInformationFragment shows it again unless the status is closed or
	 * to-be-reviewed.
	 */
	@BindView(R.id.activity_event_detail_layout_buy_ticket)
	View			layoutBuyTicket;
	@BindView(R.id.activity_event_detail_content_container)
	View			layoutContent;

	@BindView(R.id.activity_event_detail_layout_header)
	View			layoutHeader;
	@BindView(R.id.activity_event_detail_im_cart)
	ImageView		imCart;
	@BindView(R.id.activity_event_detail_btn_back)
	ImageView		btnBack;
	@BindView(R.id.activity_event_detail_btn_share)
	ImageView		btnShare;
	/**
	 * Favourite toggle. Its checked state comes from the server field is_favourited and from like
	 * callbacks, and it is hidden for logged-out users.
	 */
	@BindView(R.id.tb_fav)
	ToggleButton	tgLike;

	@BindView(R.id.activity_event_detail_scroll_content)
	NestedScrollView		scrollContent;
	/**
	 * Starts hidden behind imEvent. initGalleryView fades it in one second after the gallery
	 * loads, and going back hides it again.
	 */
	@BindView(R.id.activity_event_detail_gallery_container)
	View							galleryContainer;
	@BindView(R.id.activity_event_detail_tv_title)
	TextView						tvTitle;
	/**
	 * Header photo and shared-element target. The Glide result is set as its background, not as
	 * its image source.
	 */
	@BindView(R.id.activity_event_detail_im_event)
	ImageView						imEvent;
	@BindView(R.id.activity_event_detail_tv_name)
	TextView						tvName;
	@BindView(R.id.activity_event_detail_tv_rating)
	TextView						tvRating;
	@BindView(R.id.activity_event_detail_tv_address)
	TextView						tvAddress;
	@BindView(R.id.activity_event_detail_tv_address_title)
	TextView						tvAddressTitle;
	@BindView(R.id.activity_event_detail_tv_start_time)
	TextView						tvStartTime;
	@BindView(R.id.activity_event_detail_tv_start_date)
	TextView						tvStartDate;
	@BindView(R.id.activity_event_detail_tv_ticket_status)
	TextView						tvTicketStatus;
	@BindView(R.id.activity_event_detail_tv_age_retricted)
	TextView						tvAgeRetrcited;
	@BindView(R.id.activity_event_detail_tv_status_event)
	TextView						tvStatusEvent;
	@BindView(R.id.activity_event_detail_layout_rating)
	View							layoutRating;
	/**
	 * Hidden when a paid event is sold out; opens the ticket calendar fragment.
	 */
	@BindView(R.id.activity_event_detail_btn_Book)
	View							btnBook;
	@BindView(R.id.activity_event_detail_btn_more)
	ImageView						btnMore;
	@BindView(R.id.activity_event_detail_btn_watch_stream)
	LinearLayout					btnWatch;
	@BindView(R.id.activity_event_detail_btn_live_stream)
	View							btnLiveStream;
	/**
	 * Name card; it slides in with bottomInAnimation when the entry animation runs.
	 */
	@BindView(R.id.activity_event_detail_card_view_name)
	CardView						cvNameEvent;
	/**
	 * Enabled only while the app bar is fully expanded, so a pull gesture in a scrolled or
	 * collapsed header does not start a refresh.
	 */
	@BindView(R.id.activity_event_detail_swipe_container)
	SwipeRefreshLayout				swipeRefreshLayout;
	/**
	 * Hidden by both gallery callbacks, success or failure.
	 */
	@BindView(R.id.activity_event_detail_gallery_loading)
	View							galleryLoading;
	/**
	 * Visible only while the calendar fragment occupies the content area; showInformationFragment
	 * hides it again.
	 */
	@BindView(R.id.activity_event_detail_btn_go_cart)
	Button							btnGoCart;
	@BindView(R.id.activity_event_detail_im_has_story)
	ImageView						imHasStory;
	/**
	 * Shown only when the cheapest pricing has a current price below its full price.
	 */
	@BindView(R.id.tv_current_price)
	TextView						tvCurrentPrice;
	@BindView(R.id.activity_event_detail_app_bar_layout)
	AppBarLayout					appBarLayout;
	/**
	 * Created in onCreate on the main thread, so posted runnables can touch views; used for the
	 * refresh spinner timeout and the delayed gallery swap.
	 */
	private Handler					handler;
	/**
	 * Kept so onActivityResult can forward story video capture results; replaced each time
	 * initMemories runs.
	 */
	private StoryFragment			storyFragment;
	// fragments
	protected Fragment				mVisibleFragment;
	// animation
	private Animation				topInAnimation;
	/**
	 * Loaded in initAnimationShowEvent and played on cvNameEvent by showAnimationInOutEvent(true).
	 */
	private Animation				bottomInAnimation;
	private Animation				bottomOutAnimation;
	private Animation				zoomInAnimation;

	/**
	 * Null until the first successful fillEventData and replaced on every reload.
	 * openStreamActivity also writes stream id and url into it.
	 */
	private Event					mEvent;
	/**
	 * Id from the launching intent, 0 when the extra is absent. Refresh, edit and delete all use
	 * it.
	 */
	private long					eventId;
	public final static String		EDITABLE			= "editable";
	/**
	 * EVENT_ID carries a long and is read with getLongExtra in onCreate; newIntent and
	 * goEventDetail write it.
	 */
	public final static String		EVENT_ID			= "event_id";
	public final static String		EVENT_TITILE		= "event_title";
	public final static String		EVENT_STATUS		= "event_status";
	private List<Gallery>			galleries;
	private Venue					venueInfo;
	/**
	 * Set from WATCH_STREAM_NOW. fillEventData clears it after opening the stream once, so later
	 * reloads do not open it again.
	 */
	private boolean					isWatchNow;
	public final static String		WATCH_STREAM_NOW	= "watch_stream_now";
	/**
	 * Header photo URL passed by goEventDetail, so the photo can be loaded before the event
	 * arrives.
	 */
	public final static String		EVENT_PHOTO_URL		= "event_photo_url";
	private EventDetailPresenter	mEventDetailPresenter;
	/**
	 * Overwritten in initAnimationShowEvent, so it becomes null when the extra is absent. When it
	 * is null or empty, fillEventData starts the entry animation itself instead of waiting for the
	 * shared-element transition to end.
	 */
	private String					sharePhotoUrl		= "";

	public final static int			POS_INFO			= 0;
	public final static int			POS_EVENT_CALENDAR	= 1;
	public final static int			POS_EVENT_VENUE_INFO	= 2;
	/**
	 * Request code for the edit screen; onActivityResult reloads the event using the id in the
	 * returned event_key bundle.
	 */
	public final static int			REQUEST_EDIT		= 100;

	/**
	 * Static, so the one-second debounce in goEventDetail spans every caller in the process, not
	 * one screen.
	 */
	private static long				mLastClickTime;

	/**
	 * Binds views, reads extras and sets up the header, refresh and entry transition before the
	 * load request. Rendering happens later, in the view callbacks the presenter invokes.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_detail);
		// Must run before anything that touches the bound fields, which every init method below
		// does.
		ButterKnife.bind(this);
		mEventDetailPresenter = new EventDetailPresenter(this, this);
		handler = new Handler();

		Intent intent = getIntent();
		if (intent != null) {
			// Missing extras fall back to id 0 and to not opening the stream.
			eventId = intent.getLongExtra(EVENT_ID, 0L);
			isWatchNow = intent.getBooleanExtra(WATCH_STREAM_NOW, false);
		}

		initAppbarCollapsing();
		initSwipeRefresh();

		initAnimationShowEvent(intent);
		// Loads with whatever id was read, including the 0 default.
		mEventDetailPresenter.loadEventDetail(eventId);
	}

	/**
	 * Tints header icons and switches the title and header background as the app bar moves.
	 * Expanded and mid-scroll give white-tinted icons over the photo with a transparent header;
	 * collapsed gives black icons on a white header with the title shown. MULTIPLY by white leaves
	 * each pixel unchanged (x times 1), while black zeroes the colour, so icons turn black only
	 * when collapsed.
	 */
	private void initAppbarCollapsing() {
		appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state) {
				// Refresh is allowed only in this state; the other two branches disable it.
				if (state == State.EXPANDED) {
					swipeRefreshLayout.setEnabled(true);
					imCart.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
							PorterDuff.Mode.MULTIPLY);
					btnBack.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
							PorterDuff.Mode.MULTIPLY);
					btnShare.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
							PorterDuff.Mode.MULTIPLY);
					tgLike.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
					tvTitle.setVisibility(View.GONE);
					layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
				} else if (state == State.COLLAPSED) {
					swipeRefreshLayout.setEnabled(false);
					imCart.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black),
							PorterDuff.Mode.MULTIPLY);
					btnBack.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black),
							PorterDuff.Mode.MULTIPLY);
					btnShare.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.black),
							PorterDuff.Mode.MULTIPLY);
					tgLike.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
					tvTitle.setVisibility(View.VISIBLE);
					layoutHeader.setBackgroundColor(getResources().getColor(R.color.white));
				} else {
					swipeRefreshLayout.setEnabled(false);
					imCart.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
							PorterDuff.Mode.MULTIPLY);
					btnBack.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
							PorterDuff.Mode.MULTIPLY);
					btnShare.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white),
							PorterDuff.Mode.MULTIPLY);
					tgLike.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
					tvTitle.setVisibility(View.GONE);
					layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
				}
			}
		});
	}

	/**
	 * Sets the spinner colours and the pull-to-refresh action.
	 */
	private void initSwipeRefresh() {
		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
				getResources().getColor(android.R.color.holo_green_light),
				getResources().getColor(android.R.color.holo_orange_light),
				getResources().getColor(android.R.color.holo_red_light));
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// When offline, the screen closes with the backward slide instead of retrying.
				if (ServerTask.isInternetAvailable()) {
					mEventDetailPresenter.loadEventDetail(eventId);
				} else {
					finish();
					overridePendingTransition(R.anim.left_in, R.anim.right_out);
				}
				// The spinner is stopped on a fixed 2000 ms timer, whether or not the reload has
				// returned by then; the timer is still posted on the offline path after finish.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
					}
				}, 2000L);
			}
		});
	}

	/**
	 * On Lollipop and above, postpones the shared-element enter transition until Glide reports the
	 * header photo loaded or failed, so the transition does not play over an empty image. When it
	 * ends, the name card slides in. Also loads the four view animations.
	 */
	private void initAnimationShowEvent(Intent intent) {
		sharePhotoUrl = intent.getStringExtra(EVENT_PHOTO_URL);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Every postpone needs a matching supportStartPostponedEnterTransition. Both Glide
			// listener branches call it; without it the entering screen would stay frozen.
			supportPostponeEnterTransition();
			getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
				@Override
				@TargetApi(21)
				public void onTransitionStart(Transition transition) {
				}

				@Override
				public void onTransitionEnd(Transition transition) {
					showAnimationInOutEvent(true);
				}

				@Override
				public void onTransitionCancel(Transition transition) {
				}

				@Override
				public void onTransitionPause(Transition transition) {
				}

				@Override
				public void onTransitionResume(Transition transition) {
				}
			});

			// goEventDetail sends "im_logo" here, the same name it pairs with the source image, so
			// both ends of the shared element match.
			String imCardTransitionName = intent.getStringExtra("shared_element_transition_card");
			if (!TextUtils.isEmpty(imCardTransitionName)) {
				ViewCompat.setTransitionName(imEvent, imCardTransitionName);
			}
		}
		// Glide.with the application context ties the request to the application's lifetime rather
		// than this activity's. The error drawable covers a failed or missing URL.
		Glide.with(getApplicationContext())
				.load(sharePhotoUrl)
				.error(R.drawable.bg_streamy_default_2)
				.centerCrop()
				.listener(new RequestListener<String, GlideDrawable>() {
					@Override
					public boolean onException(Exception e, String model, Target<GlideDrawable> target,
							boolean isFirstResource) {
						supportStartPostponedEnterTransition();
						// Returning false lets Glide go on delivering the result or error drawable
						// to the target below.
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
							boolean isFromMemoryCache, boolean isFirstResource) {
						supportStartPostponedEnterTransition();
						return false;
					}
				})
				.into(new SimpleTarget<GlideDrawable>() {
					@Override
					public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
						imEvent.setBackground(resource);
					}
				});

		/********************* ANIMATION INIT ********************/
		topInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_in);
		bottomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_in);
		bottomOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_out);
		zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
		/********************* ANIMATION INIT ********************/
	}

	/**
	 * Watch is shown only when the event has a stream URL and the stored header info has a
	 * non-empty access token. Go live is shown only to the event's organizer while the status is
	 * live or published.
	 */
	private void showAndHideLiveAndWatch() {
		if (mEvent == null) return;
		if (!TextUtils.isEmpty(mEvent.wowza_stream_url) && !TextUtils
				.isEmpty(UserUtils.getHeaderInfo(getApplicationContext()).getAccessToken())) {
			btnWatch.setVisibility(View.VISIBLE);
		} else {
			btnWatch.setVisibility(View.GONE);
		}
		if (isOwnerEvent(mEvent.organizerId) &&
				(mEvent.status.equals(Event.STATUS_EVENT_LIVE) || mEvent.status.equals(Event.STATUS_EVENT_PUBLISHED))) {
			btnLiveStream.setVisibility(View.VISIBLE);
		} else {
			btnLiveStream.setVisibility(View.GONE);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen, for example back from the cart, so the badge matches
		// the database.
		tvTotalTicket.setText(String.valueOf(DatabaseManager.getInstance().getCountItemInCart()));
	}

	/**
	 * Presenter callback with the loaded event; null means the load failed and closes the screen.
	 * It runs again on each refresh or post-edit reload, which is why each view's visibility is
	 * set in both branches rather than only shown once. It finishes by rebuilding the favourites,
	 * stories and information fragments.
	 */
	@Override
	public void fillEventData(Event event) {
		if (event == null) {
			ToastUtils.showToast(getApplicationContext(), "Failed to load event detail", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink,
					R.color.white, Toast.LENGTH_SHORT);
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			return;
		}

		// Dialog choice when ageRetricted is non-zero. A null description shows the generic age
		// message, a non-blank one shows that HTML text, and a blank one shows the generic message
		// only from 18 up. For example, age 16 with a description of spaces shows nothing, while
		// age 16 with null shows the message.
		if (event.ageRetricted != 0) {
			if (event.restrictedDescription == null) {
				showAgeRestrictedDialog(event, false);
			} else if (event.restrictedDescription.trim().length() != 0) {
				showAgeRestrictedDialog(event, true);
			} else if (event.ageRetricted >= 18) {
				showAgeRestrictedDialog(event, false);
			}
		}

		eventStatus(event.status);

		// Assigned before the steps that read mEvent: showAndHideLiveAndWatch, initUserFavorites,
		// initMemories and showInformationFragment.
		mEvent = event;
		//set event data to update fragment detail event
		mEventDetailPresenter.setEventData(mEvent);
		// Like Event

		if (event.is_favourited.equals("favored")) {
			tgLike.setChecked(true);
		} else {
			tgLike.setChecked(false);
		}

		// Liking needs a logged-in user, so the toggle is hidden otherwise.
		if (!UserUtils.isUserLoggedIn(getApplicationContext())) {
			tgLike.setVisibility(View.GONE);
		} else {
			tgLike.setVisibility(View.VISIBLE);
		}

		//Age Restricted
		if (event.ageRetricted == 0) {
			// Zero means no restriction; otherwise the badge reads the age with a plus, e.g. 18
			// gives "18+".
			tvAgeRetrcited.setVisibility(View.GONE);
		} else {
			tvAgeRetrcited.setText(String.valueOf(event.ageRetricted) + "+");
			tvAgeRetrcited.setVisibility(View.VISIBLE);
		}

		//Has Story
		if (event.has_story) {
			imHasStory.setVisibility(View.VISIBLE);
		} else {
			imHasStory.setVisibility(View.GONE);
		}
		// Requested on every fill, so each refresh reloads the gallery and swaps in a new gallery
		// fragment.
		mEventDetailPresenter.loadEventGallery(event.id);

		tvTitle.setText(event.name);
		tvName.setText(event.name);
		// The rating is hidden until at least 5 ratings exist: 4 ratings hide it, 5 show it.
		if (event.numberOfRating < 5) {
			layoutRating.setVisibility(View.GONE);
		} else {
			layoutRating.setVisibility(View.VISIBLE);
			tvRating.setText(String.valueOf(event.rating));
		}

		// The event's times are ISO with an offset, shown in the event's own time zone.
		String timeZone = DateTimeUtil.reformatTimeZoneID(event.timeZone);
		DateTime startTime = DateTimeUtil.toDateTimeFromString(event.startTime, timeZone);
		DateTime endTime = DateTimeUtil.toDateTimeFromString(event.endTime, timeZone);
		tvStartDate.setText(DateTimeUtil.getDateStringNoHour(startTime));
		// One line with the start and end times joined by " - ", both in the event's time zone;
		// the date shown is the start date only.
		String time = DateTimeUtil.getTimeString(startTime) + " - " + DateTimeUtil.getTimeString(endTime);
		tvStartTime.setText(time);

		tvAddressTitle.setText(event.organizerName);

		tvAddress.setText(event.address);
		// Placed after mEvent is assigned, since it reads mEvent rather than the parameter.
		showAndHideLiveAndWatch();
		// Free events show a green "Free" label with no price. Sold-out paid events hide both
		// price and Book. Otherwise the cheapest pricing from getMinEventPricing is shown.
		if (event.isFree) {
			layoutPrice.setVisibility(View.GONE);
			tvTicketStatus.setVisibility(View.VISIBLE);
			tvTicketStatus.setTextColor(getResources().getColor(R.color.green));
			tvTicketStatus.setText("Free");
		} else {
			if (event.isSoldOut) {
				layoutPrice.setVisibility(View.GONE);
				btnBook.setVisibility(View.GONE);
				tvTicketStatus.setVisibility(View.VISIBLE);
				tvTicketStatus.setTextColor(getResources().getColor(R.color.grey48));
				tvTicketStatus.setText("Sold out");
			} else {
				EventPricing eventPricing = event.getMinEventPricing();
				// With price 20 and currentPrice 15, this shows 15 in tvCurrentPrice and a grey
				// struck-through 20. The else branch clears the strike flag and restores bold
				// black, because the same TextView is reused across reloads.
				if (eventPricing.currentPrice < eventPricing.price) {
					tvCurrentPrice.setVisibility(View.VISIBLE);
					tvCurrentPrice.setText(event.currency + " " + Utils.formatPrice(eventPricing.currentPrice));

					mTVPrice.setTextColor(getResources().getColor(R.color.grey48));
					mTVPrice.setPaintFlags(mTVPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					mTVPrice.setTypeface(mTVPrice.getTypeface(), Typeface.NORMAL);
					mTVPrice.setText(event.currency + " " + Utils.formatPrice(eventPricing.price.doubleValue()));

				} else {
					tvCurrentPrice.setVisibility(View.GONE);
					mTVPrice.setTextColor(getResources().getColor(R.color.black));
					mTVPrice.setPaintFlags(mTVPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
					mTVPrice.setTypeface(mTVPrice.getTypeface(), Typeface.BOLD);
					mTVPrice.setText(event.currency + " " + Utils.formatPrice(eventPricing.price.doubleValue()));
				}
			}
		}

		// open the stream right away if requested
		if (isWatchNow && !TextUtils.isEmpty(event.wowza_stream_url)
				&& !TextUtils.isEmpty(UserUtils.getHeaderInfo(getApplicationContext()).getAccessToken())) {
			// Passes goLive false and no connection info, so the stream screen opens to watch, not
			// to broadcast.
			openStreamActivity(event.wowza_stream_id, event.wowza_stream_url, false, null, eventId);
			// Cleared so the next refresh does not open the stream again.
			isWatchNow = false;
		}

		// Draft and rejected show the more menu (edit and delete) and the raw status text. Closed
		// hides buying. To-be-reviewed hides buying and shows "Pending". Every other status shows
		// the buy bar.
		if (event.status.equals(Event.STATUS_EVENT_DRAFT) || event.status.equals(Event.STATUS_EVENT_REJECT)) {
			btnMore.setVisibility(View.VISIBLE);
			tvStatusEvent.setVisibility(View.VISIBLE);
			tvStatusEvent.setText(event.status);
		} else if (event.status.equals(Event.STATUS_EVENT_CLOSED)) {
			btnMore.setVisibility(View.GONE);
			layoutBuyTicket.setVisibility(View.GONE);
			tvStatusEvent.setVisibility(View.GONE);

		} else if (event.status.equals(Event.STATUS_EVENT_TO_BE_REVIEWED)) {
			btnMore.setVisibility(View.GONE);
			layoutBuyTicket.setVisibility(View.GONE);
			tvStatusEvent.setVisibility(View.VISIBLE);
			tvStatusEvent.setText("Pending");
		} else {
			layoutBuyTicket.setVisibility(View.VISIBLE);
			btnMore.setVisibility(View.GONE);
			tvStatusEvent.setVisibility(View.GONE);

		}

		// Each uses replace, so reloads swap these fragments rather than stacking copies.
		initUserFavorites();
		initMemories();
		//show information fragment
		showInformationFragment();
		// Without a shared-element photo the transition listener cannot be relied on, so the name
		// card is animated in here.
		if (TextUtils.isEmpty(sharePhotoUrl)) {
			showAnimationInOutEvent(true);
		}
	}

	/**
	 * When isDescription is true, renders the server's restriction description as HTML and hides
	 * the age badge. When false, shows the numeric age with a generated message.
	 */
	private void showAgeRestrictedDialog(Event event, boolean isDescription) {
		View dialogAgeRestrited = LayoutInflater.from(this).inflate(R.layout.age_restriction_dialog, null);
		final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
		bottomSheetDialog.setContentView(dialogAgeRestrited);
		BottomSheetBehavior.from((View) dialogAgeRestrited.getParent());
		// The dialog's views can only be found once setContentView has run.
		ImageView closeIv = (ImageView) bottomSheetDialog.findViewById(R.id.close_iv);
		ImageView plusAgeIv = (ImageView) bottomSheetDialog.findViewById(R.id.plus_age_iv);
		TextView age_tv = (TextView) bottomSheetDialog.findViewById(R.id.age_tv);
		TextView message_tv = (TextView) bottomSheetDialog.findViewById(R.id.message_tv);
		if (isDescription) {
			Log.d(TAG, "showAgeRestrictedDialog: " + event.restrictedDescription);
			plusAgeIv.setVisibility(View.GONE);
			age_tv.setVisibility(View.GONE);
			// The flagged fromHtml overload exists only from API 24; older devices use the
			// single-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				message_tv.setText(Html.fromHtml(event.restrictedDescription, Html.FROM_HTML_MODE_COMPACT));
			} else {
				message_tv.setText(Html.fromHtml(event.restrictedDescription));
			}
		} else {
			age_tv.setText(event.ageRetricted + "");
			message_tv.setText("Please make sure you are above the legal age of " + event.ageRetricted + " years old to buy a ticket.");
		}
		// Close only cancels the dialog; the event screen stays usable either way.
		closeIv.setOnClickListener(view -> {
			bottomSheetDialog.cancel();
		});
		bottomSheetDialog.show();
	}

	private void eventStatus(String status) {
		switch (status) {
			case "live":

				break;
			case "closed":

				break;
			case "published":

				break;
			case "draft":

				break;
			case "rejected":

				break;
			case "to_be_reviewed":

				break;
			case "open_sale":

				break;
			case "close_sale":

				break;
			case "none":

				break;
			default:

				break;
		}

	}

	@Override
	public void showLoadEventFailedMessage() {
		ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.Failed_to_load_event), R.drawable.stun,
				R.drawable.bg_toast_custom_orange_pink,
				R.color.white, Toast.LENGTH_SHORT);
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	/**
	 * Writes the given stream id and URL into mEvent before serializing it, so later Watch clicks
	 * reuse them. All extras travel in a nested bundle under wowza_data. The toast shows on every
	 * call, including the watch paths.
	 */
	@Override
	public void openStreamActivity(String stream_id, String stream_url, boolean goLive, WowzaConnectionInformation info, long eventId) {
		ToastUtils.showToast(getApplicationContext(), "Get Stream successful, event can go live.", R.drawable.tounge, R.drawable.bg_toast_custom_orange_pink,
				R.color.white, Toast.LENGTH_SHORT);

		Intent intent = new Intent(this, WowzaStreamingActivity.class);
		Bundle bundle = new Bundle();
		if (mEvent != null) {
			mEvent.wowza_stream_id = stream_id;
			mEvent.wowza_stream_url = stream_url;
			bundle.putSerializable("event_data", mEvent);
		}

		// Null on the watch paths, which pass no connection info.
		bundle.putSerializable("wowza_connection_info", info);
		bundle.putBoolean("go_live", goLive);
		intent.putExtra("wowza_data", bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	@Override
	public void showAlertWating(String message) {
		DialogUtil.showProgressDialog(this, message);
	}

	@Override
	public void showAlertMessage(String message) {
		ToastUtils.showToast(getApplicationContext(), message, R.drawable.tounge, R.drawable.bg_toast_custom_orange_pink,
				R.color.white, Toast.LENGTH_SHORT);
	}

	@Override
	public void dismissAllAlert() {
		DialogUtil.dismissAllDialog();
	}

	@Override
	public void publishEventSuccuess() {
		DialogUtil.showAlertDialog(this, "Publish event success");
	}

	@Override
	public void publishEventFailed() {
		DialogUtil.showAlertDialog(this, "Publish event failed");
	}

	@Override
	public void getEventGallerySuccess(List<Gallery> galleries) {
		galleryLoading.setVisibility(View.GONE);
		// Kept on the activity, and also handed to a new gallery fragment.
		this.galleries = galleries;
		initGalleryView(galleries);
	}

	@Override
	public void getEventGalleryFailed(Throwable throwable) {
		galleryLoading.setVisibility(View.GONE);
		ToastUtils.showToast(getApplicationContext(), "Cannot get event galleries", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink,
				R.color.white, Toast.LENGTH_SHORT);
	}

	@Override
	public void removeEventNameRightMargin() {

	}

	@Override
	public void onLikeOrUnLikeEventSuccess(boolean isLike) {
		// Sets the toggle to the server's answer, overriding whatever state the click left it in.
		tgLike.setChecked(isLike);
	}

	@Override
	public void onLikeEventfailed(Throwable throwable) {
		// Returns early when the base activity reports it has handled the error, so no second
		// toast appears.
		if (super.onError(throwable)) return;
		ToastUtils.showToast(getApplicationContext(), "Like event failed", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink,
				R.color.white, Toast.LENGTH_SHORT);
	}
	@Override
	public void setWowzaStreamId(String streamId) {
		// Persisted in app preferences, so it outlives this screen.
		AppPreferences.getAppPreferences(getApplicationContext()).setWowzaStreamId(streamId);
	}

	@Override
	public void showWaitingWithBtnCancel(String message) {
		DialogUtil.showProgressDialogWithBtnCancel(this, message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog's cancel button drops every pending presenter request.
				mEventDetailPresenter.cancelAllRequest();
			}
		});
	}

	@Override
	public void onDeleteEventSuccess() {
		ToastUtils.showToast(getApplicationContext(), "Delete event success", R.drawable.tounge, R.drawable.bg_toast_custom_orange_pink,
				R.color.white, Toast.LENGTH_SHORT);
		// The event no longer exists, so the screen closes.
		finish();
	}

	@Override
	public void onDeleteEventFailed(Throwable throwable) {
		ToastUtils.showToast(getApplicationContext(), "Delete event failed", R.drawable.stun, R.drawable.bg_toast_custom_orange_pink,
				R.color.white, Toast.LENGTH_SHORT);

	}

	@OnClick(R.id.activity_event_detail_tv_address)
	public void actionGoOrganizerDetail() {
		if (mEvent == null) return;
		Intent intent = new Intent(this, VenueDetailActivity.class);
		// Opens the organizer's venue page, passing organizerId under the "venue id" key.
		intent.putExtra("venue id", mEvent.organizerId);
		startActivity(intent);
	}

	@OnClick(R.id.activity_event_detail_btn_go_cart)
	public void actionGoToCart() {
		Intent intent = new Intent(this, CartActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.activity_event_detail_btn_more)
	public void actionBtnMore() {
		showPopupEditEvent(btnMore);
	}

	@OnClick(R.id.btn_calendar)
	public void actionBtnAddToCalendar() {
		addEventtoCalendar();
	}

	@OnClick(R.id.activity_event_detail_btn_map)
	public void actionShowPath() {
		if (mEvent == null) return;
		// Builds a Google Maps directions URL to the event's coordinates; ACTION_VIEW lets the
		// system choose the maps app or a browser.
		String uri = "http://maps.google.com/maps?daddr=" + mEvent.latitude + "," + mEvent.longitude;
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
		startActivity(intent);
	}

	@OnClick(R.id.activity_event_detail_btn_share)
	public void actionBtnShare() {
		if (mEvent == null) return;
		// Shares the event's web URL through a chooser.
		startActivity(Intent.createChooser(IntentUtil.getIntentShare(mEvent.eventUrl, getApplicationContext()), "Sharing Option"));
	}

	@OnClick(R.id.tb_fav)
	public void actionBtnLike() {
		if (mEvent == null) return;
		// The toggle's final state is set by onLikeOrUnLikeEventSuccess once the presenter
		// responds.
		mEventDetailPresenter.processLikeUnlike(mEvent.id);
	}

	@OnClick(R.id.activity_event_detail_btn_Book)
	public void onBookNowClicked() {
		showEventCalendarFrgament();
	}

	/**
	 * This button is visible only to the organizer of a live or published event; see
	 * showAndHideLiveAndWatch.
	 */
	@OnClick(R.id.activity_event_detail_btn_live_stream)
	public void actionBtnLiveStream() {
		mEventDetailPresenter.wowzaID = "";
		mEventDetailPresenter.startStreamState();
	}

	@OnClick(R.id.activity_event_detail_btn_back)
	public void onBackClick() {
		onBackPressed();
	}

	@OnClick(R.id.activity_event_detail_btn_cart)
	public void actionBtnCartClick() {
		// Same destination as actionGoToCart, but with the forward slide animation.
		startActivity(new Intent(this, CartActivity.class));
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	@OnClick(R.id.activity_event_detail_btn_watch_stream)
	public void actionBtnWatchStream() {
		if (!TextUtils.isEmpty(mEvent.wowza_stream_url)) {
			openStreamActivity(mEvent.wowza_stream_id, mEvent.wowza_stream_url, false, null, mEvent.id);
		}
	}

	/**
	 * Carries only the event id. With no photo URL, sharePhotoUrl ends up null and fillEventData
	 * runs the entry animation itself.
	 */
	public static Intent newIntent(Context context, long idEvent) {
		Intent intent = new Intent(context, EventDetailActivity.class);
		intent.putExtra(EVENT_ID, idEvent);
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A failed or cancelled edit leaves the screen as it was; a missing event_key bundle
		// returns without reloading.
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					mEventDetailPresenter.loadEventDetail(data.getIntExtra(EVENT_ID, 0));
				}
				break;
			case REQUEST_EDIT:
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getBundleExtra("event_key");
					if (bundle == null) return;
					mEventDetailPresenter.loadEventDetail(bundle.getLong(EVENT_ID));
				}
				break;
			// Results of a story video capture go to the story fragment, if one exists.
			case StoryFragment.REQUEST_STORY_VIDEO_CAPTURE:
				if (storyFragment != null) {
					storyFragment.onActivityResult(requestCode, resultCode, data);
				}
				break;
			// Results for requests the fragments made (the gallery's video player) go to them.
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Presenter lifecycle. onDestroy notifies the presenter before super tears down the
		// activity.
		mEventDetailPresenter.onStop();
	}

	@Override
	protected void onDestroy() {
		mEventDetailPresenter.onDestroy();
		super.onDestroy();
	}

	/**
	 * Replaces the content area with the ticket calendar, hides the buy bar and shows the
	 * go-to-cart button. The event goes in under event_data, the key every fragment here receives.
	 */
	protected void showEventCalendarFrgament() {
		if (mEvent == null) return;
		layoutBuyTicket.setVisibility(View.GONE);
		btnGoCart.setVisibility(View.VISIBLE);
		EventCalendarFragment calendarFragment = EventCalendarFragment.newInstance(this);
		Bundle bundle = new Bundle();
		bundle.putSerializable("event_data", mEvent);
		calendarFragment.setArguments(bundle);
		showFragment(calendarFragment, EventCalendarFragment.TAG);
	}

	/**
	 * Rebuilt on each fill from the current mEvent.
	 */
	private void initUserFavorites() {
		ListUserFavouriteFragment fragmentUserFavorite = new ListUserFavouriteFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("event_data", mEvent);
		fragmentUserFavorite.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.activity_event_detail_user_favorite_container, fragmentUserFavorite).commit();
	}

	/**
	 * Dereferences mEvent without a check; it is called only from fillEventData after mEvent is
	 * set. The add-story option is shown only to the event's organizer.
	 */
	protected void initMemories() {
		storyFragment = new StoryFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("show_add_story", isOwnerEvent(mEvent.organizerId));
		bundle.putBoolean("stories_event", true);
		bundle.putBoolean("hide_title", true);
		// Stories are assigned to a field rather than put in the arguments bundle.
		storyFragment.stories = getListVenueStories();
		storyFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.activity_event_detail_story_container, storyFragment, StoryFragment.TAG).commit();
	}

	/**
	 * Every caller targets the same container, so the information and calendar fragments replace
	 * each other.
	 */
	protected void showFragment(android.support.v4.app.Fragment fragment, String tag) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.activity_event_detail_content_container, fragment, tag);
		fragmentTransaction.commit();
	}

	/**
	 * Installs the gallery fragment, then 1000 ms later swaps the static header photo for the
	 * gallery with 500 ms fades.
	 */
	private void initGalleryView(List<Gallery> galleries) {
		GalleryViewFragment galleryViewFragment = new GalleryViewFragment();
		galleryViewFragment.galleries = galleries;
		galleryViewFragment.galleryType = 1;
		galleryViewFragment.isFullScreenPhoto = true;
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_event_detail_gallery_container, galleryViewFragment).commit();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				imEvent.setVisibility(View.GONE);
				galleryContainer.setVisibility(View.VISIBLE);
				startAlphaAnimation(imEvent, 500L, View.INVISIBLE);
				startAlphaAnimation(galleryContainer, 500L, View.VISIBLE);
			}
		}, 1000L);
	}

	private boolean isOwnerEvent(long organizationId) {
		// Compares against the organizer id stored for the current user.
		return organizationId == UserUtils.getOrganizerId(getApplicationContext());
	}

	private void watchStreamWithVersion() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			openStreamActivity(mEvent.wowza_stream_id, mEvent.wowza_stream_url, false, null, mEvent.id);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mEvent.wowza_stream_url));
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}

	/**
	 * Groups stories by venue_id in first-seen order; each group's name, thumbnail and logo come
	 * from its first story. For example, stories with venue ids 3, 5, 3 give two groups: 3 with
	 * two stories and 5 with one. Groups are created only when no id matches, so ids in results
	 * are unique and at most one group matches per story.
	 */
	private List<VenueStories> getListVenueStories() {
		List<VenueStories> results = new ArrayList<>();
		if (mEvent == null || mEvent.stories == null || mEvent.stories.isEmpty()) return results;
		for (Story story : mEvent.stories) {
			boolean newVenue = true;
			for (int i = 0; i < results.size(); ++i) {
				VenueStories venueStories = results.get(i);
				if (venueStories.venue_id == story.venue_id) {
					venueStories.getStories().add(story);
					newVenue = false;
				}
			}
			if (newVenue) {
				VenueStories venueStories = new VenueStories();
				venueStories.venue_id = story.venue_id;
				venueStories.venue_name = story.venueName;
				venueStories.venue_url_thumb = story.eventUrlThumb;
				venueStories.storyLogoUrl = story.storyLogoUrl;
				venueStories.getStories().add(story);
				results.add(venueStories);
			}
		}
		return results;
	}

	/**
	 * Hands the event to the calendar app's insert screen for the user to confirm. Start and end
	 * are parsed in the event's time zone and sent as epoch milliseconds; the event name is used
	 * as both title and description.
	 */
	public void addEventtoCalendar() {
		if (mEvent == null) return;
		Intent intent = new Intent(Intent.ACTION_INSERT);
		intent.setType("vnd.android.cursor.item/event");
		Calendar.getInstance();
		long startTime = DateTimeUtil.toDateTimeFromString(mEvent.startTime, DateTimeUtil.reformatTimeZoneID(mEvent.timeZone)).getMillis();
		long endTime = DateTimeUtil.toDateTimeFromString(mEvent.endTime, DateTimeUtil.reformatTimeZoneID(mEvent.timeZone)).getMillis();
		intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
		intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
		intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
		intent.putExtra(CalendarContract.Events.TITLE, mEvent.name);
		intent.putExtra(CalendarContract.Events.DESCRIPTION, mEvent.name);
		intent.putExtra(CalendarContract.Events.EVENT_LOCATION, mEvent.address);
		intent.putExtra(CalendarContract.Events.RRULE, "FREQ=YEARLY");
		startActivity(intent);
	}

	/**
	 * Edit opens the edit screen for a result under REQUEST_EDIT, and onActivityResult reloads on
	 * success. Delete goes to the presenter, whose success callback closes this screen. Returning
	 * true consumes the click.
	 */
	private void showPopupEditEvent(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.getMenuInflater().inflate(R.menu.menu_edit_event, popup.getMenu());
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
					case R.id.menu_edit:
						Intent intentEdit = new Intent(getApplicationContext(), CreateEditEventActivity.class);
						intentEdit.putExtra(EVENT_ID, eventId);
						startActivityForResult(intentEdit, REQUEST_EDIT);
						overridePendingTransition(R.anim.right_in, R.anim.left_out);
						break;
					case R.id.menu_delete:
						mEventDetailPresenter.deleteEvent(eventId);
						break;
				}
				return true;
			}
		});
		popup.show();
	}

	private void addTicketToCart(long customerId, Event event, String event_pricing_id, String event_date_pricing_id, Reservation reservation) {
		DatabaseManager.getInstance().addReservationToCart(customerId, event, event_pricing_id, event_date_pricing_id, reservation);
		EventBus.getDefault().post(new ReservationAdapter.ReservationEventBus(reservation));
		startActivity(new Intent(this, CartActivity.class));
	}

	/**
	 * Restores the information view after the calendar. It hides go-to-cart and shows the buy bar
	 * except for closed and to-be-reviewed events, the same statuses that hide it in
	 * fillEventData.
	 */
	private void showInformationFragment() {
		if (mEvent == null) return;
		btnGoCart.setVisibility(View.GONE);
		if (!mEvent.status.equals(Event.STATUS_EVENT_CLOSED) && !mEvent.status.equals(Event.STATUS_EVENT_TO_BE_REVIEWED)) {
			layoutBuyTicket.setVisibility(View.VISIBLE);
		}
		EventInformationFragment informationFragment = new EventInformationFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("event_data", mEvent);
		informationFragment.setArguments(bundle);
		showFragment(informationFragment, EventInformationFragment.TAG);
	}

	@Override
	public void onReservationItemToCart(Reservation reservation) {
		// Adapter callback; the badge is recounted from the database, not incremented.
		tvTotalTicket.setText(String.valueOf(DatabaseManager.getInstance().getCountItemInCart()));
	}

	/**
	 * Static launcher used from lists. It debounces clicks, passes the photo URL so the header can
	 * load at once, and on Lollipop and above starts a shared-element transition from the tapped
	 * image under the name "im_logo".
	 */
	public static void goEventDetail(Activity activity, Event event, ImageView imEvent) {
		if (event == null) return;
		// ignore repeated clicks within one second
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
			return;
		}
		// For example, a click at 5000 ms elapsed is accepted; one at 5600 ms differs by 600 and
		// is dropped; one at 6100 ms differs by 1100 and goes through.
		mLastClickTime = SystemClock.elapsedRealtime();
		Log.d(TAG, "goEventDetail: " + event.id);
		Intent intent = new Intent(activity, EventDetailActivity.class);
		intent.putExtra(EventDetailActivity.EVENT_ID, event.id);
		intent.putExtra(EventDetailActivity.EVENT_PHOTO_URL, event.photo);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ActivityOptionsCompat options = ActivityOptionsCompat
					.makeSceneTransitionAnimation(activity, Pair.create(imEvent, "im_logo"));
			intent.putExtra("shared_element_transition_card", "im_logo");
			activity.startActivity(intent, options.toBundle());
		} else {
			activity.startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// Resets the header to the photo state first, so the return transition animates a visible
		// imEvent rather than the gallery.
		showAnimationInOutEvent(false);
		super.onBackPressed();
	}

	/**
	 * True slides in the name card with the title hidden. False shows the title and the photo and
	 * hides the gallery, for the exit.
	 */
	private void showAnimationInOutEvent(boolean isIn) {
		if (isIn) {
			tvTitle.setVisibility(View.GONE);
			cvNameEvent.setVisibility(View.VISIBLE);
			cvNameEvent.startAnimation(bottomInAnimation);
		} else {
			tvTitle.setVisibility(View.VISIBLE);
			imEvent.setVisibility(View.VISIBLE);
			galleryContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Fades from 0 to 1 when the target is VISIBLE and from 1 to 0 for any other value. fillAfter
	 * keeps the final alpha once the animation ends, and the visibility is set just after the
	 * animation starts.
	 */
	public static void startAlphaAnimation(View v, long duration, int visibility) {
		AlphaAnimation alphaAnimation = (visibility == View.VISIBLE) ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(duration);
		alphaAnimation.setFillAfter(true);
		v.startAnimation(alphaAnimation);
		v.setVisibility(visibility);
	}
}
