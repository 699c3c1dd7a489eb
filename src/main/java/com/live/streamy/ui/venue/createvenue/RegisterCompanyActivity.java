/*
 * Runs a two-step company registration. A venue-info fragment is shown first; when it posts its
 * event, the activity passes that event's venue to a bank fragment and swaps it in on the back
 * stack. The bank fragment's events either pop back to the info step or, on its create key,
 * broadcast a RegisterCompanyEventBus and close the screen. The two step titles swap colors to
 * mark the active step. Events arrive only between onStart and onStop, while the activity is
 * registered on the default EventBus.
 */
package com.live.streamy.ui.venue.createvenue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.venue.createvenue.dialog.DialogRegisterCompany;
import com.live.streamy.ui.venue.createvenue.dialog.bank_info.RegisterCompanyBankFragment;
import com.live.streamy.ui.venue.createvenue.dialog.venue_info.RegisterCompanyInfoFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterCompanyActivity extends BaseActivity {
  /**
   * The tag string comes from the dialog class's simple name, not from this activity's name.
   */
  public static final String TAG = DialogRegisterCompany.class.getSimpleName();
  private static DialogRegisterCompany dialogRegisterCompany;

  /**
   * Empty event posted when creation completes; it carries no data, so its arrival is the whole
   * message.
   */
  public class RegisterCompanyEventBus {

  }

  /**
   * Lazily creates one DialogRegisterCompany kept in a static field and returns that same instance
   * on every later call.
   */
  public static DialogRegisterCompany newIntance() {
    if (dialogRegisterCompany == null) {
      dialogRegisterCompany = new DialogRegisterCompany();
    }
    return dialogRegisterCompany;
  }

  @BindView(R.id.fragment_register_company_tv_title_venue_info) TextView tvVenueInfoTitle;
  @BindView(R.id.fragment_register_company_tv_title_bank_info) TextView tvBankInfoTitle;

  private RegisterCompanyInfoFragment infoFragment;
  private RegisterCompanyBankFragment bankFragment;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_register_company);
    ButterKnife.bind(this);

    List<Fragment> fragments = new ArrayList<>();
    // After recreation the fragment manager has already restored the fragments, so they are looked
    // up instead of added again, which would put a second info fragment in the container.
    if (savedInstanceState != null) {
      infoFragment = (RegisterCompanyInfoFragment) getSupportFragmentManager().findFragmentByTag(RegisterCompanyInfoFragment.TAG);
      Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_register_company_container);
      // The bank fragment is reused only when it is the one currently in the container; otherwise
      // a fresh one is made for a later step.
      bankFragment = current instanceof RegisterCompanyBankFragment
          ? (RegisterCompanyBankFragment) current : new RegisterCompanyBankFragment();
      // Returning here skips the add transaction below.
      return;
    }
    infoFragment = new RegisterCompanyInfoFragment();
    bankFragment = new RegisterCompanyBankFragment();

    // The first step is added without a back stack entry, so Back from it leaves the activity
    // rather than emptying the container.
    getSupportFragmentManager().beginTransaction()
        .add(R.id.fragment_register_company_container, infoFragment, RegisterCompanyInfoFragment.TAG)
        .commit();
  }

  /**
   * The steps reach this screen only through EventBus, so it listens while started.
   */
  @Override
  protected void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    // Unregistering before super.onStop matches the registration in onStart, so a stopped activity
    // receives no step events.
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  /**
   * Cancel closes the screen with the same left-in, right-out transition used when creation
   * completes.
   */
  @OnClick({ R.id.fragment_register_company_btn_cancel }) public void actionBtnCancel() {
    finish();
    overridePendingTransition(R.anim.left_in, R.anim.right_out);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRegisterCompanyInfoNext(RegisterCompanyInfoFragment.RegisterCompanyInfoEventBus eventBus) {
    // Dims the info title and darkens the bank title to show that the bank step is now active.
    tvVenueInfoTitle.setTextColor(getResources().getColor(R.color.grey_white));
    tvBankInfoTitle.setTextColor(getResources().getColor(R.color.black));
    // The venue is assigned to the bank fragment before the transaction, so the fragment already
    // holds it when it is shown.
    bankFragment.venue = eventBus.venue;
    replaceFragment(bankFragment);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBusRegisterCompanyBank(RegisterCompanyBankFragment.RegisterCompanyBankEventBus eventBus) {
    // Keys are compared as strings; a key matching neither value leaves the screen unchanged.
    if (eventBus.key.equals("event_key_back")) {
      tvVenueInfoTitle.setTextColor(getResources().getColor(R.color.black));
      tvBankInfoTitle.setTextColor(getResources().getColor(R.color.grey_white));
      // Popping the back stack undoes the replace done in replaceFragment and restores the info
      // fragment and its title colors.
      getSupportFragmentManager().popBackStack();
    } else if (eventBus.key.equals("event_key_cretae")) {
      // This activity has no subscriber for RegisterCompanyEventBus, so the post matters only to
      // other listeners on the default bus.
      EventBus.getDefault().post(new RegisterCompanyEventBus());
      finish();
      overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
  }

  /**
   * Each replace is added to the back stack, so popBackStack or the Back key returns to the
   * previous step.
   */
  private void replaceFragment(Fragment fragment) {
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_register_company_container, fragment)
        .addToBackStack(null)
        .commit();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }
}
