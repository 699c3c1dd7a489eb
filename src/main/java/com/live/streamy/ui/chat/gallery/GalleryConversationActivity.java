/*
 * Shows a conversation's media as a three-column grid. onCreate sets up the grid and adapter,
 * shows the loading view, then asks the presenter for the gallery of the conversation id taken
 * from the intent. The success callback either fills the adapter or shows an empty-state text;
 * failure only hides the loading view. Tapping an item opens the gallery viewer on a copy of the
 * listed items, at the tapped position.
 */
package com.live.streamy.ui.chat.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.events.gallery.EventGalleryAdapter;
import com.live.streamy.events.galleryviewer.GalleryViewerActivity;
import com.live.streamy.models.Gallery;
import com.live.streamy.models.ListGalleryConversationResponse;

import java.util.ArrayList;

public class GalleryConversationActivity extends AppCompatActivity implements GalleryConversationView, EventGalleryAdapter.OnGalleryItemClick {

  /**
   * Intent extra key for the conversation id. When it is missing, id 0 is requested.
   */
  public static final String CONVERSATION_ID = "conversation_id";

  @BindView(R.id.activity_gallery_conversation_rv_main)
  RecyclerView rvGallery;

  @BindView(R.id.activity_gallery_conversation_loading_view)
  View loadingView;

  @BindView(R.id.activity_gallery_conversation_tv_empty)
  TextView tvEmpty;

  private GalleryConversationPresenter presenter;
  private EventGalleryAdapter adapter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gallery_conversation);
    ButterKnife.bind(this);

    setupRecyclerView();

    presenter = new GalleryConversationPresenter(this);
    loadingView.setVisibility(View.VISIBLE);
    // The loading view is shown before the request starts. The result is posted to the main
    // thread, so it can only hide the view after onCreate ends.
    presenter.getGalleryConversation(getIntent().getIntExtra(CONVERSATION_ID, 0));

  }

  @OnClick(R.id.activity_gallery_conversation_btn_back)
  public void actionBtnBack() {
    finish();
  }

  private void setupRecyclerView() {
    GridLayoutManager linearManager = new GridLayoutManager(this,3);
    rvGallery.setLayoutManager(linearManager);
    rvGallery.setItemAnimator(new DefaultItemAnimator());
    // The adapter starts with an empty list, and this activity is passed in as the click listener,
    // so onGalleryClick receives the taps.
    adapter = new EventGalleryAdapter(getApplicationContext(), new ArrayList<>(),this);
    adapter.getPresenter().setCanAdd(false);
    rvGallery.setAdapter(adapter);
  }

  @Override public void onGetGallerySuccess(ListGalleryConversationResponse response) {
    loadingView.setVisibility(View.GONE);
    // A null response, null messages or an empty list all lead to the empty state and an emptied
    // adapter, so no earlier items remain visible.
    if (response == null || response.messages == null || response.messages.isEmpty()) {
      rvGallery.setVisibility(View.GONE);
      tvEmpty.setVisibility(View.VISIBLE);
      adapter.setData(new ArrayList<>());
    } else {
      rvGallery.setVisibility(View.VISIBLE);
      tvEmpty.setVisibility(View.GONE);
      adapter.setData(response.messages);
    }
  }

  @Override public void onGetGalleryFailed(Throwable e) {
    loadingView.setVisibility(View.GONE);
  }

  @Override public void removeGallery(int galleryId, int position) {

  }

  @Override public void onGalleryClick(Gallery gallery, int position) {
    // Copies the first getItemCount entries into a new ArrayList before handing them over, so the
    // viewer gets its own list. For example, with five items shown and position 2 tapped, entries
    // 0 to 4 are copied and position 2 is passed along.
    startActivity(GalleryViewerActivity.newIntent(this, new ArrayList<>(adapter.getGalleries().subList(0
        , adapter.getItemCount())),position));
  }

  @Override public void onAddMediaClick() {

  }

}
