/*
 * Binds an activity's view fields and event handlers to views found in a source view hierarchy,
 * and later undoes that binding. The constructor looks up each view by id and assigns it to a
 * field on the target. It also attaches check and click listeners that forward events to the
 * target's action methods, and keeps its own reference to each view that got a listener. unbind
 * can run once: it nulls every bound field, removes the three listeners and drops the target, and
 * a second call throws.
 */
package com.live.streamy.ui.wowza;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.live.streamy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WowzaStreamingActivity_ViewBinding<T extends WowzaStreamingActivity> implements Unbinder {
  /**
   * Set between construction and unbind; a null target marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the checked-change listener from this same view instance.
   */
  private View cbFlashLightView;

  private View btnSwitchCameraView;

  private View btnCloseView;

  @UiThread
  public WowzaStreamingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when its id is missing from source, and the quoted description
    // names the field in the library's error, so a layout lacking any of these ids stops binding
    // at the first missing one.
    target.loading = Utils.findRequiredView(source, R.id.loadingBar, "field 'loading'");
    target.controlHeader = Utils.findRequiredViewAsType(source, R.id.wowza_streaming_activity_control_header, "field 'controlHeader'", RelativeLayout.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.wowza_streaming_activity_event_tv_name, "field 'tvEventName'", TextView.class);
    target.imEventLogo = Utils.findRequiredViewAsType(source, R.id.wowza_streaming_activity_event_logo, "field 'imEventLogo'", CircleImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.wowza_streaming_video_view, "field 'videoView'", VideoView.class);
    target.layoutCamera = Utils.findRequiredView(source, R.id.wowza_streaming_activity_layout_camera, "field 'layoutCamera'");
    target.drawerLayoutComment = Utils.findRequiredViewAsType(source, R.id.wowza_streaming_activity_drawer_layout, "field 'drawerLayoutComment'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.wowza_streaming_activity_nav_view, "field 'navigationView'", NavigationView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.wowza_streaming_activity_layout_main, "field 'layoutMain'", RelativeLayout.class);
    target.layoutWatchHeader = Utils.findRequiredView(source, R.id.wowza_streaming_activity_layout_watch_header, "field 'layoutWatchHeader'");
    target.layoutLiveHeader = Utils.findRequiredView(source, R.id.wowza_streaming_activity_layout_live_header, "field 'layoutLiveHeader'");
    // Looked up once as a plain View so the same instance serves both the typed field and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.wowza_streaming_activity_cb_flash_light, "field 'cbFlashLight' and method 'actionCbFlashLight'");
    target.cbFlashLight = Utils.castView(view, R.id.wowza_streaming_activity_cb_flash_light, "field 'cbFlashLight'", CheckBox.class);
    cbFlashLightView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // castParam casts the CompoundButton to the parameter type that actionCbFlashLight
          // declares; the checked state p1 is not forwarded, so the handler has to read it from
          // the button.
          target.actionCbFlashLight(Utils.castParam(p0, "onCheckedChanged", 0, "actionCbFlashLight", 0));
        }
      });
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.wowza_streaming_activity_tv_timing, "field 'tvTiming'", TextView.class);
    // The switch-camera and close buttons have no target field; only their click listeners are
    // bound.
    view = Utils.findRequiredView(source, R.id.wowza_streaming_activity_btn_witch_camera, "method 'actionBtnSwitchCamera'");
    btnSwitchCameraView = view;
    // DebouncingOnClickListener ignores clicks that follow another too closely, so a rapid double
    // tap calls the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnSwitchCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.wowza_streaming_activity_btn_close, "method 'actionBtnClose'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.loading = null;
    target.controlHeader = null;
    target.tvEventName = null;
    target.imEventLogo = null;
    target.videoView = null;
    target.layoutCamera = null;
    target.drawerLayoutComment = null;
    target.navigationView = null;
    target.layoutMain = null;
    target.layoutWatchHeader = null;
    target.layoutLiveHeader = null;
    target.cbFlashLight = null;
    target.tvTiming = null;

    ((CompoundButton) cbFlashLightView).setOnCheckedChangeListener(null);
    cbFlashLightView = null;
    btnSwitchCameraView.setOnClickListener(null);
    btnSwitchCameraView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    this.target = null;
  }
}
