/*
 * Shows venue story groups full screen, with one ViewPager page per VenueStories and each page a
 * StoryViewDetailItemFragment. newIntent packs the serialized VenueStoriesList and a starting page
 * into a bundle, which onCreate reads to build the pages and move to that page. When the page
 * changes, the story on the previous page is stopped and the current story of the new page is
 * played. StoryViewDetailItemFragment's next and previous action events arrive over EventBus while
 * the activity is started and move one page; going past either end closes the activity.
 */
package com.live.streamy.ui.mainscreen.story;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.streamy.R;
import com.live.streamy.models.VenueStories;
import com.live.streamy.models.VenueStoriesList;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryViewDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
  public static final String STORIES = "stories";
  public static final String FOCUS_INDEX = "focus_index";
  @BindView(R.id.activity_story_view_detail_vp_content)
  ViewPager vpContent;

  private VenueStoriesList venueStoriesList;

  private List<Fragment> fragments;

  private BaseFragmentPagerAdapter pagerAdapter;

  /**
   * Page that was showing before the latest selection; it starts at 0 and lets onPageSelected stop
   * that page's story.
   */
  private int posOldPage;

  /**
   * Both values are nested in a Bundle under the extra key "data" instead of being put directly on
   * the intent, and onCreate reads them back from there.
   */
  public static Intent newIntent(Context context, VenueStoriesList venueStoriesList, int focusIndex) {
    Intent intent = new Intent(context, StoryViewDetailActivity.class);
    Bundle data = new Bundle();
    data.putSerializable(STORIES, venueStoriesList);
    data.putInt(FOCUS_INDEX, focusIndex);
    intent.putExtra("data", data);
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Pages are rebuilt from the intent each time, so fragments saved by the pager are not restored.
    super.onCreate(null);
    setContentView(R.layout.activity_story_view_detail);
    ButterKnife.bind(this);
    Bundle data = getIntent().getBundleExtra("data");

    // Without the bundle the screen stays empty: no adapter is set and no story is played.
    if (data == null) {
      return;
    }

    venueStoriesList = (VenueStoriesList) data.getSerializable((STORIES));
    // Defaults to the first page when the key is missing.
    int focusIndex = data.getInt(FOCUS_INDEX, 0);

    pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), getPageFragments());

    vpContent.setAdapter(pagerAdapter);
    vpContent.addOnPageChangeListener(this);

    // The 200 ms delay lets the pager attach its pages before one is selected and played.
    // focusIndex must be a valid page index. The focused group starts at its first story: moving
    // to another page plays it in onPageSelected, the first page is started here.
    vpContent.postDelayed(() -> {
      vpContent.setCurrentItem(focusIndex);
      if (focusIndex == 0) {
        StoryViewDetailItemFragment fragmentFocus = (StoryViewDetailItemFragment) pagerAdapter.getItem(focusIndex);
        fragmentFocus.playStory(0);
      }
    }, 200);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The pages ask for the next or previous page through EventBus.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    // Unregistered before super.onStop, so a stopped activity no longer reacts to page-move
    // events.
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  /**
   * Also stores the list in fragments so onPageSelected can reach each page's fragment by
   * position; a null or empty story list gives no pages.
   */
  private List<Fragment> getPageFragments() {
    fragments = new ArrayList<>();
    if (venueStoriesList.getVenueStories() == null || venueStoriesList.getVenueStories().isEmpty()) {
      return fragments;
    }
    for (VenueStories venueStories : venueStoriesList.getVenueStories()) {
      StoryViewDetailItemFragment fragment = new StoryViewDetailItemFragment();
      fragment.venueStories = venueStories;
      fragments.add(fragment);
    }
    return fragments;
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) {
  }

  @Override
  public void onPageSelected(int pos) {
    // Ignores selection events when getPageFragments produced no pages.
    if ((fragments == null) || (fragments.isEmpty())) {
      return;
    }
    // Only the page being left is stopped; selecting the same page again just replays its current
    // story.
    if (this.posOldPage != pos) {
      StoryViewDetailItemFragment fragmentOld = (StoryViewDetailItemFragment) fragments.get(this.posOldPage);
      fragmentOld.stopWatchStory();
    }

    StoryViewDetailItemFragment fragment = (StoryViewDetailItemFragment) fragments.get(pos);
    // posStoryCurrent equal to the story count means the group was played to its end, so it steps
    // back to replay the last story; for example, with 3 stories, 3 becomes 2.
    if (fragment.venueStories.posStoryCurrent == fragment.venueStories.getStories().size()) {
      fragment.venueStories.posStoryCurrent--;
    }
    fragment.playStory(fragment.venueStories.posStoryCurrent);
    this.posOldPage = pos;
  }

  @Override
  public void onPageScrollStateChanged(int i) {

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void moveNextPage(StoryViewDetailItemFragment.StoryViewDetailItemActionNext event) {
    // On the last page, for example item 4 of 5 pages (4 + 1 >= 5), a next request closes the
    // screen instead of paging.
    if (vpContent.getCurrentItem() + 1 >= vpContent.getAdapter().getCount()) {
      finish();
      overridePendingTransition(R.anim.left_in, R.anim.right_out);
    } else {
      vpContent.setCurrentItem(vpContent.getCurrentItem() + 1);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void movePrePage(StoryViewDetailItemFragment.StoryViewDetailItemActionPre event) {
    // On the first page, a previous request closes the screen with the same transition used when
    // moving past the end.
    if (vpContent.getCurrentItem() - 1 < 0) {
      finish();
      overridePendingTransition(R.anim.left_in, R.anim.right_out);
    } else {
      vpContent.setCurrentItem(vpContent.getCurrentItem() - 1);
    }
  }
}
