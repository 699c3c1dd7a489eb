/*
 * Hosts seven pages (dashboard, venues, events, invoices, orders, reviews and passcode) in a
 * ViewPager linked to a TabLayout, and opens the page named by the TAB_POS intent extra. Fragments
 * and titles are built in the same order, so a page's list index equals its TAB_ constant.
 * onPageSelected starts the data load for some pages; the dashboard is loaded directly when it is
 * the start page. Activity results for the venue page's requests, or for Facebook, are passed on
 * to that page.
 */
package com.live.streamy.ui.venue.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.live.streamy.R;
import com.live.streamy.events.myevent.MyEventFragment;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.invoices.InvoicesFragment;
import com.live.streamy.ui.mainscreen.adapter.BaseFragmentPagerAdapter;
import com.live.streamy.ui.order.myorder.MyOrderFragment;
import com.live.streamy.ui.passcode.ChangePasscodeFragment;
import com.live.streamy.ui.venue.myvenue.MyVenueFragment;
import com.live.streamy.ui.venue.review.VenueReviewsFragment;

import java.util.ArrayList;
import java.util.List;

public class VenueDashboardActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

  public static final String TAB_POS ="tab_pos";
  public static final int TAB_DASHBOARD = 0;
  public static final int TAB_MY_VENUE = 1;
  public static final int TAB_MY_EVENT = 2;
  public static final int TAB_MY_INVOICE = 3;
  public static final int TAB_MY_ORDERS = 4;
  public static final int TAB_MY_REVIEW = 5;

  /**
   * Index of the passcode page, the last of the seven; onPageSelected has no load step for it.
   */
  public static final int TAB_MY_DASHBOARD_PASSCODE = 6;

  @BindView(R.id.activity_venue_dashboard_vp_content)
  ViewPager vpContent;

  private BaseFragmentPagerAdapter pagerAdapter;

  @BindView(R.id.activity_venue_dashboard_tab_layout)
  TabLayout tabLayout;

  private DashboardFragment dashboardFragment;
  private MyVenueFragment myVenueFragment;
  private MyEventFragment myEventFragment;
  private InvoicesFragment invoicesFragment;
  private MyOrderFragment orderFragment;
  private VenueReviewsFragment reviewsFragment;
  private ChangePasscodeFragment changePasscodeFragment;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_venue_dashboard);
    ButterKnife.bind(this);

    pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), getPageFragment(), getListTitle());

    vpContent.setAdapter(pagerAdapter);

    vpContent.addOnPageChangeListener(this);
    // With seven pages, a limit of 7 keeps every page attached once it is created, so the
    // fragments that onPageSelected calls keep their views.
    vpContent.setOffscreenPageLimit(7);
    tabLayout.setupWithViewPager(vpContent);
    // This listener is added on top of the one setupWithViewPager installs, and it also sets the
    // pager's current item on tab selection.
    tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpContent) {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        vpContent.setCurrentItem(tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        super.onTabUnselected(tab);
      }
    });
    if (getIntent()==null){
      return;
    }
    int posTab = getIntent().getIntExtra(TAB_POS,TAB_DASHBOARD);
    // Page 0 is already current, so selecting it will not fire onPageSelected. Its data is loaded
    // here instead, once the pager has attached the page: the answer needs the fragment's views.
    if (posTab==TAB_DASHBOARD){
      vpContent.post(() -> dashboardFragment.loadDataDashboard());
    }
    // The switch to the requested tab runs 200 ms later, after the pager has attached its pages;
    // any tab other than 0 then fires onPageSelected, which loads that page.
    vpContent.postDelayed(new Runnable() {
      @Override
      public void run() {
        vpContent.setCurrentItem(posTab);
      }
    }, 200L);
  }

  @OnClick(R.id.activity_venue_dashboard_btn_back)
  public void actionBtnDashboardClick() {
    finish();
    overridePendingTransition(R.anim.left_in, R.anim.right_out);
  }

  private List<Fragment> getPageFragment() {
    List<Fragment> listFragment = new ArrayList<>();
    // After the activity is recreated, the fragment manager already holds the pager's fragments;
    // reusing them keeps these fields pointing at the instances the pager shows.
    dashboardFragment = restoredOr(DashboardFragment.class, new DashboardFragment());
    myVenueFragment = restoredOr(MyVenueFragment.class, new MyVenueFragment());
    myEventFragment = restoredOr(MyEventFragment.class, new MyEventFragment());
    invoicesFragment = restoredOr(InvoicesFragment.class, new InvoicesFragment());
    orderFragment = restoredOr(MyOrderFragment.class, new MyOrderFragment());
    reviewsFragment = restoredOr(VenueReviewsFragment.class, new VenueReviewsFragment());
    changePasscodeFragment = restoredOr(ChangePasscodeFragment.class, new ChangePasscodeFragment());
    listFragment.add(dashboardFragment);
    listFragment.add(myVenueFragment);
    listFragment.add(myEventFragment);
    listFragment.add(invoicesFragment);
    listFragment.add(orderFragment);
    listFragment.add(reviewsFragment);
    listFragment.add(changePasscodeFragment);
    return listFragment;
  }

  /**
   * Returns the first held fragment whose class is exactly type (a subclass does not match),
   * otherwise the new instance passed in; that new instance is constructed even when it goes
   * unused.
   */
  private <T extends Fragment> T restoredOr(Class<T> type, T fresh) {
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    if (fragments != null) {
      for (Fragment fragment : fragments) {
        if (fragment != null && fragment.getClass() == type) {
          return type.cast(fragment);
        }
      }
    }
    return fresh;
  }

  /**
   * The order must match getPageFragment so that each tab title sits over its own page.
   */
  private List<String> getListTitle(){
    List<String> listTitle = new ArrayList<>();
    listTitle.add(getString(R.string.my_dashboard));
    listTitle.add(getString(R.string.my_venues));
    listTitle.add(getString(R.string.my_events));
    listTitle.add(getString(R.string.invoice));
    listTitle.add(getString(R.string.my_orders));
    listTitle.add(getString(R.string.reviews));
    listTitle.add(getString(R.string.dash_board_passcode));
    return listTitle;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      // forward the venue screen's own requests and Facebook results to it
      switch (requestCode) {
        case MyVenueFragment.REQUEST_VENUE_PHOTO:
        case MyVenueFragment.REQUEST_VENUE_GALLERY:
        case MyVenueFragment.REQUEST_VENUE_GMAIL:
        case MyVenueFragment.REQUEST_VENUE_CAMERA:
          // Venue request codes fall through to the forwarding call below; any other code is
          // forwarded only if the Facebook SDK claims it, and otherwise the result is dropped.
          break;
        default:
          if (!FacebookSdk.isFacebookRequestCode(requestCode)) {
            return;
          }
          break;
      }
      myVenueFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // Pages 1, 2 and 6 are not loaded here.
    switch (position) {
      case TAB_DASHBOARD:
        dashboardFragment.loadDataDashboard();
        break;
      case TAB_MY_INVOICE:
        invoicesFragment.loadInvoice();
        break;
      case TAB_MY_ORDERS:
        orderFragment.loadOrder();
        break;
      case TAB_MY_REVIEW:
        reviewsFragment.loadReviewData();
        break;
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
