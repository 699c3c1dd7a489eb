/*
 * Connects a MyEventFragment to its inflated layout. The constructor finds each required view
 * under source and stores seven TextView tabs and the ViewPager on the target. It also attaches a
 * debounced click listener to each clickable view, and that listener calls the matching action
 * method on the target. Each clicked view is also kept in a private field so that unbind can
 * detach its listener. Construct this on the UI thread once the layout exists, and call unbind
 * exactly once when those views go away.
 */
package com.live.streamy.events.myevent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class MyEventFragment_ViewBinding<T extends MyEventFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null, and a null value marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Each of these eight fields holds a view that got a click listener, so unbind can remove
   * exactly those listeners. They are read nowhere else.
   */
  private View view2131428223;

  private View view2131428221;

  private View view2131428218;

  private View view2131428220;

  private View view2131428222;

  private View view2131428217;

  private View view2131428224;

  private View view2131428219;

  @UiThread
  public MyEventFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.fragment_my_event_btn_published, "field 'btnPublished' and method 'actionBtnPublished'");
    // castView checks that the found view is a TextView before it is assigned, and fails with the
    // given description otherwise.
    target.btnPublished = Utils.castView(view, R.id.fragment_my_event_btn_published, "field 'btnPublished'", TextView.class);
    view2131428223 = view;
    // The debouncing listener ignores a click that arrives before the previous click has finished
    // being handled, so rapid taps reach actionBtnPublished once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnPublished();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_event_btn_live, "field 'btnLived' and method 'actionBtnLive'");
    target.btnLived = Utils.castView(view, R.id.fragment_my_event_btn_live, "field 'btnLived'", TextView.class);
    view2131428221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnLive();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_event_btn_closed, "field 'btnClosed' and method 'actionBtnClosed'");
    target.btnClosed = Utils.castView(view, R.id.fragment_my_event_btn_closed, "field 'btnClosed'", TextView.class);
    view2131428218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnClosed();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_event_btn_draft, "field 'btnDraft' and method 'actionBtnDraft'");
    target.btnDraft = Utils.castView(view, R.id.fragment_my_event_btn_draft, "field 'btnDraft'", TextView.class);
    view2131428220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnDraft();
      }
    });
    // The pager gets no click listener, so it needs no private field and is only cleared on the
    // target in unbind.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.fragment_my_event_vp_content, "field 'vpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fragment_my_event_btn_pending, "field 'btnPending' and method 'actionBtnPending'");
    target.btnPending = Utils.castView(view, R.id.fragment_my_event_btn_pending, "field 'btnPending'", TextView.class);
    view2131428222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnPending();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_event_btn_all, "field 'btnAll' and method 'actionBtnAll'");
    target.btnAll = Utils.castView(view, R.id.fragment_my_event_btn_all, "field 'btnAll'", TextView.class);
    view2131428217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_event_btn_rejected, "field 'btnRejected' and method 'actionBtnRejected'");
    target.btnRejected = Utils.castView(view, R.id.fragment_my_event_btn_rejected, "field 'btnRejected'", TextView.class);
    view2131428224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnRejected();
      }
    });
    // The create-event view is bound only for its click, with no target field, so unbind removes
    // its listener but has no field to clear for it.
    view = Utils.findRequiredView(source, R.id.fragment_my_event_btn_create_event, "method 'actionBtnCreateEvent'");
    view2131428219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnCreateEvent();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version so that these fields and listeners are
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view fields lets the fragment outlive its view hierarchy without
    // keeping those views reachable.
    target.btnPublished = null;
    target.btnLived = null;
    target.btnClosed = null;
    target.btnDraft = null;
    target.vpContent = null;
    target.btnPending = null;
    target.btnAll = null;
    target.btnRejected = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // target through the anonymous listeners that capture it.
    view2131428223.setOnClickListener(null);
    view2131428223 = null;
    view2131428221.setOnClickListener(null);
    view2131428221 = null;
    view2131428218.setOnClickListener(null);
    view2131428218 = null;
    view2131428220.setOnClickListener(null);
    view2131428220 = null;
    view2131428222.setOnClickListener(null);
    view2131428222 = null;
    view2131428217.setOnClickListener(null);
    view2131428217 = null;
    view2131428224.setOnClickListener(null);
    view2131428224 = null;
    view2131428219.setOnClickListener(null);
    view2131428219 = null;

    // Cleared last so that the check at the top catches any later call.
    this.target = null;
  }
}
