/*
 * Shows a horizontal strip of venue stories with an optional leading add item, and starts either
 * story viewing or story creation from it. In normal mode StoryPresenter loads the stories and
 * reports back through StoryView callbacks. In event mode the stories field, filled by the caller
 * or restored from saved state, is shown as is. Tapping the add item leads organizers through a
 * bottom-sheet event picker and a passcode check before CreateStoryActivity opens; everyone else
 * goes there directly. The stories list is shared by the adapter, the watch methods and the
 * save-state code.
 */
package com.live.streamy.ui.mainscreen.story;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.events.galleryviewer.GalleryViewerActivity;
import com.live.streamy.models.Event;
import com.live.streamy.models.Gallery;
import com.live.streamy.models.Story;
import com.live.streamy.models.VenueStories;
import com.live.streamy.models.VenueStoriesList;
import com.live.streamy.ui.BaseFragment;
import com.live.streamy.ui.mainscreen.adapter.StoryAdapter;
import com.live.streamy.ui.passcode.ConfirmPasscodeActivity;
import com.live.streamy.ui.passcode.CreatePasscodeActivity;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.michaelbel.bottomsheet.BottomSheet;

public class StoryFragment extends BaseFragment implements StoryAdapter.StoryListener,
        StoryView {
  public static final String TAG = StoryFragment.class.getSimpleName();

  public static final int REQUEST_STORY_VIDEO_CAPTURE = 102;
  public static final int STORY_TO_CONFIRM_PASSCODE_REQUEST = 103;
  public static final int STORY_TO_CREATE_PASSCODE_REQUEST = 104;
  public static final String SHOW_ADD_STORY = "show_add_story";
  public static final String STORIES_EVENT = "stories_event";
  public static final String HIDE_TITLE = "hide_title";
  public static final String EVENT_ID = "event_id";
  public static final String STORIES = "stories";
  /**
   * Marks the add item's venue_id and, as an event id, means "own story, no event".
   */
  public static final int VENUE_ID_STORY_ADD = -1;

  @BindView(R.id.fragment_single_list_view_rv_list)
  RecyclerView rvStory;
  @BindView(R.id.fragment_story_layout_container)
  FrameLayout layoutContainer;
  @BindView(R.id.loadingBar)
  View loading;
  @BindView(R.id.fragment_single_list_view_btn_watch_all)
  TextView btnWatchAll;
  @BindView(R.id.activity_event_detail_layout_title)
  View layoutTitle;

  private StoryPresenter storyPresenter;
  private StoryAdapter storyAdapter;

  /**
   * In normal mode this same list object is cleared and refilled by getStoriesListDefault, and
   * storyAdapter is given this reference.
   */
  public List<VenueStories> stories;
  private BottomSheet.Builder dialogEventBuilder;
  private Spinner snDialogEventName;
  private View dialogLoading;
  private List<Event> myEventList;
  /**
   * -1 means no event chosen; it is set by the spinner and restored in onActivityCreated.
   */
  private long eventSelectedId = -1;
  /**
   * Set after a successful passcode confirmation; while false, the create button asks for the
   * passcode instead of creating.
   */
  private boolean isConfirmPasscode;
  private boolean isShowAddStory;
  public boolean isStoriesEvent;
  private boolean isHideTitle;
  private View rootView;


  @Override
  public void onResume() {
    super.onResume();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_story, container, false);
    ButterKnife.bind(this, rootView);
    Bundle bundle = getArguments();
    if (bundle != null) {
      isShowAddStory = bundle.getBoolean(SHOW_ADD_STORY);
      isStoriesEvent = bundle.getBoolean(STORIES_EVENT, false);
      isHideTitle = bundle.getBoolean(HIDE_TITLE, false);
    }
    if (isHideTitle) {
      layoutTitle.setVisibility(View.GONE);
    } else {
      layoutTitle.setVisibility(View.VISIBLE);
    }
    storyPresenter = new StoryPresenter(getActivity(), this);
    // In event mode the stories field must be set by the caller before the view is created, or
    // come back from the saved state. The add item is placed at index 0.
    if (isStoriesEvent && stories == null && savedInstanceState != null) {
      stories = (List<VenueStories>) savedInstanceState.getSerializable(STORIES);
    }
    if (isStoriesEvent) {
      // Requires stories to be non-null here; the add item is inserted only if index 0 is not
      // already one, so recreating the view does not add a second add item.
      if (isShowAddStory && (stories.isEmpty() || !stories.get(0).isItemAdd))
        stories.add(0, getItemAddStory());
      storyAdapter = new StoryAdapter(stories, this);
    } else {
      storyAdapter = new StoryAdapter(getStoriesListDefault(), this);
    }
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    rvStory.setLayoutManager(linearLayoutManager);
    rvStory.setAdapter(storyAdapter);
    if (!isStoriesEvent) {
      storyPresenter.loadStories();
    }
    return rootView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (savedInstanceState != null) {
      eventSelectedId = savedInstanceState.getLong(EVENT_ID, -1);
    }
  }

  /**
   * Empties the shared list in place and re-adds only the add item when it is enabled and a user
   * is logged in; callers append loaded stories after it.
   */
  private List<VenueStories> getStoriesListDefault() {
    if (stories == null) {
      stories = new ArrayList<>();
    } else if (!stories.isEmpty()) {
      stories.clear();
    }
    if (isShowAddStory && UserUtils.isUserLoggedIn(getActivity()))
      stories.add(getItemAddStory());
    return stories;
  }

  @NonNull
  private VenueStories getItemAddStory() {
    VenueStories addStoryItem = new VenueStories();
    addStoryItem.venue_id = VENUE_ID_STORY_ADD;
    addStoryItem.isItemAdd = true;
    return addStoryItem;
  }

  @Override
  public void onStoryItemClick(VenueStories venueStories, int position) {
    watchStories(position);
  }

  @Override
  public void onStoryAddItemClick() {
    // An organizer first chooses between their own story and a moment of one of their events.
    if (UserUtils.isUserHasOrganizer(getActivity())) {
      showChooseEventDialog();
    } else {
      goCreateStory(VENUE_ID_STORY_ADD);
    }
  }

  @Override
  public void onGetStoriesSuccess(List<VenueStories> stories) {
    hideLoading();
    // No stories or no logged-in user hides the strip, unless the add item is enabled; then the
    // strip stays visible with only that item and no watch-all button.
    if (stories == null || stories.isEmpty() || !UserUtils.isUserLoggedIn(getActivity())) {
      layoutContainer.setVisibility(View.GONE);
      layoutTitle.setVisibility(View.GONE);
      if (isShowAddStory) {
        layoutTitle.setVisibility(isHideTitle ? View.GONE : View.VISIBLE);
        layoutContainer.setVisibility(View.VISIBLE);
        btnWatchAll.setVisibility(View.GONE);
      }
      return;
    }
    layoutTitle.setVisibility(View.VISIBLE);
    layoutContainer.setVisibility(View.VISIBLE);
    btnWatchAll.setVisibility(View.VISIBLE);
    if (isHideTitle) {
      layoutTitle.setVisibility(View.GONE);
    }
    // RESET
    getStoriesListDefault();
    updateAvatarStories(stories);
    this.stories.addAll(stories);
    storyAdapter.setItems(this.stories);
  }

  /**
   * Copies each venue's first story logo and venue logo onto the venue entry for the avatar;
   * venues with no stories keep their own values.
   */
  private void updateAvatarStories(List<VenueStories> stories) {
    for (VenueStories story : stories) {
      if (story.getStories() != null && !story.getStories().isEmpty()) {
        story.storyLogoUrl = story.getStories().get(0).storyLogoUrl;
        story.venue_url_thumb = story.getStories().get(0).venueLogoUrl;
      }
    }
  }

  @Override
  public void onGetStoriesFailed(Throwable t) {
    super.onError(t);
    // On failure the adapter falls back to the reset list, which holds at most the add item.
    storyAdapter.clearStories();
    storyAdapter.setItems(getStoriesListDefault());
    hideLoading();
  }

  @Override
  public void onUploadStorySuccess(Story story) {
    ToastUtils.showToast(getActivity(), "Create a moment success", R.drawable.stun,
            R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
    loadStory();
  }

  @Override
  public void onUpLoadStoryFailed(Throwable t) {
    super.onError(t);
    ToastUtils.showToast(getActivity(), "Failed to create moment", R.drawable.stun,
            R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
  }

  // Events
  @Override
  public void onGetMyEventsSuccess(List<Event> events) {
    // myEventList and events are the same list, so the loop below also sees the prepended entry
    // and spinner position i maps to myEventList index i.
    myEventList = events;
    Event yourStoryEvent = new Event();
    yourStoryEvent.name = "Your User Story";
    yourStoryEvent.id = VENUE_ID_STORY_ADD;
    // With events [E1, E2] the spinner shows "Your User Story", E1, E2, and picking position 0
    // sets eventSelectedId to -1.
    myEventList.add(0, yourStoryEvent);
    List<String> strings = new ArrayList<>();
    for (Event event : events) {
      strings.add(event.name);
    }
    initSpinnerEventData(strings);
  }

  private void initSpinnerEventData(List<String> names) {
    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
            android.R.layout.simple_spinner_item, names);
    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    snDialogEventName.setAdapter(dataAdapter);
  }

  @Override
  public void onGetMyEventFailed(Throwable t) {
    // The dialog is dismissed before the error is shown, so a failed event load leaves no
    // half-filled picker open.
    dialogEventBuilder.dismiss();
    super.onError(t);
    Snackbar.make(rootView, t.getMessage(), Snackbar.LENGTH_SHORT).show();
  }

  @Override
  public void showLoading() {
    loading.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideLoading() {
    loading.setVisibility(View.GONE);
  }

  @Override
  public void showLoadingDialog() {
    dialogLoading.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideLoadingDialog() {
    dialogLoading.setVisibility(View.GONE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Any cancelled or failed result is ignored for every request code.
    if (resultCode != Activity.RESULT_OK) return;
    switch (requestCode) {
      case REQUEST_STORY_VIDEO_CAPTURE:
        Uri videoUri = intent.getData();
        // checking event must be selected.
        if (eventSelectedId == -1) return;
        // upload a story of event.
        dialogEventBuilder.dismiss();
        storyPresenter.uploadEventStory(videoUri, eventSelectedId);
        break;
      case STORY_TO_CONFIRM_PASSCODE_REQUEST:
        // After the passcode is confirmed the picker is rebuilt, so the next create click goes
        // straight to goCreateStory.
        isConfirmPasscode = true;
        if (dialogEventBuilder != null) dialogEventBuilder.dismiss();
        showChooseEventDialog();
        break;
      case STORY_TO_CREATE_PASSCODE_REQUEST:
        // A newly created passcode must still be confirmed, so the confirm screen is chained; its
        // result comes back as STORY_TO_CONFIRM_PASSCODE_REQUEST.
        getActivity().startActivityForResult(new Intent(getActivity(), ConfirmPasscodeActivity.class),
                STORY_TO_CONFIRM_PASSCODE_REQUEST);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        break;
    }
  }

  private void previewVideo(String path) {
    Gallery gallery = new Gallery();
    gallery.setUrl(path);
    gallery.setType("video");
    List<Gallery> galleries = new ArrayList<>();
    galleries.add(gallery);
    startActivity(GalleryViewerActivity.newIntent(getActivity(), galleries, 0));
  }

  private void watchStories(int venuePosition) {
    if (stories == null || stories.isEmpty()) {
      ToastUtils.showToast(getActivity(), "No story view", R.drawable.stun,
              R.drawable.bg_toast_custom_orange_pink, R.color.white, 0);
      return;
    }
    VenueStoriesList venueStoriesList = new VenueStoriesList();

    // The add-story item is skipped, so the position shifts by one
    if (stories.get(0).venue_id != VENUE_ID_STORY_ADD)
      venueStoriesList.getVenueStories().add(stories.get(0));
    else
      --venuePosition;

    // Starts at 1 because index 0 was handled above, whether or not it was the add item.
    for (int i = 1; i < stories.size(); i++) {
      venueStoriesList.getVenueStories().add(stories.get(i));
    }

    getActivity().startActivity(StoryViewDetailActivity.newIntent(
            getActivity(),
            venueStoriesList, venuePosition));
    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }

  private void openCameraStory() {
    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
      getActivity().startActivityForResult(intent, REQUEST_STORY_VIDEO_CAPTURE);
      getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
  }

  private void showChooseEventDialog() {
    // Each call builds a fresh sheet and replaces snDialogEventName and dialogLoading, which the
    // event callbacks then use, and reloads the event list.
    dialogEventBuilder = new BottomSheet.Builder(getActivity());
    View view = getLayoutInflater().inflate(R.layout.dialog_create_moment_bottom, null);
    Button btnCreate = view.findViewById(R.id.dialog_create_moment_btn_create);
    dialogLoading = view.findViewById(R.id.dialog_create_moment_loadingBar);
    snDialogEventName = view.findViewById(R.id.dialog_create_moment_sn_events);
    snDialogEventName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Uses myEventList, whose index 0 is the own-story entry, to match the spinner's order.
        long selectedId = myEventList.get(position).getId();
        eventSelectedId = selectedId;
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    btnCreate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Create leads to the passcode flow until isConfirmPasscode is true; after that it opens
        // creation with the selected event id.
        if (!isConfirmPasscode) {
          showConfirmPasscodeDialog();
        } else {
          goCreateStory(eventSelectedId);
        }
      }
    });
    dialogEventBuilder.setView(view).show();
    showLoadingDialog();
    storyPresenter.getMyEvent();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // The stories handed over in event mode, so a recreated strip shows them again.
    if (isStoriesEvent) {
      outState.putSerializable(STORIES, (Serializable) stories);
    }
    // When nothing is selected, the first entry is saved; once the events have loaded, that is the
    // own-story entry with id -1.
    if (eventSelectedId != -1L) {
      outState.putLong(EVENT_ID, eventSelectedId);
    } else if (myEventList != null && !myEventList.isEmpty()) {
      outState.putLong(EVENT_ID, myEventList.get(0).id);
    }
  }

  @OnClick(R.id.fragment_single_list_view_btn_watch_all)
  public void actionBtnWatchAll() {
    // A list holding only the add item has nothing to watch; this check assumes the add item is
    // present whenever isShowAddStory is true.
    if (stories == null || stories.isEmpty() || (isShowAddStory && stories.size() == 1)) return;
    // watchStories subtracts one when index 0 is the add item, so passing 1 opens the viewer at
    // the first real venue.
    if (stories.get(0).venue_id == VENUE_ID_STORY_ADD)
      watchStories(1);
    else
      watchStories(0);
  }

  @Override
  public void onValidatePasscodeClientSuccess(String passcode) {
    isConfirmPasscode = true;
  }

  public void loadStory() {
    storyPresenter.loadStories();
  }

  public void showConfirmPasscodeDialog() {
    if (UserUtils.isUserHasPasscode(getActivity())) {
      getActivity().startActivityForResult(new Intent(getActivity(), ConfirmPasscodeActivity.class),
              STORY_TO_CONFIRM_PASSCODE_REQUEST);
      getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

    } else {
      getActivity().startActivityForResult(new Intent(getActivity(), CreatePasscodeActivity.class),
              STORY_TO_CREATE_PASSCODE_REQUEST);
      getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
  }

  /**
   * Closes any open picker first, so the sheet does not stay behind CreateStoryActivity; eventId
   * -1 creates a personal story.
   */
  private void goCreateStory(long eventId) {
    if (dialogEventBuilder != null) {
      dialogEventBuilder.dismiss();
    }
    Intent intent = new Intent(getActivity(), CreateStoryActivity.class);
    intent.putExtra(EVENT_ID, eventId);
    getActivity().startActivity(intent);
    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }
}
