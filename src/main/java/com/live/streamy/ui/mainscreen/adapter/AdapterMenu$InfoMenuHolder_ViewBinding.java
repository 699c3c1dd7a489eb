/*
 * Connects an info menu row's views to its holder. It stores the info panel in the holder's
 * infoView field and sends clicks on the contact, about, terms, career, colophon and row-root
 * views to the matching holder methods through debouncing listeners. The parent binding runs first
 * and fills tvMenu and root, so both classes look up the same root view: the parent keeps it as a
 * field and this class attaches its click handler. unbind reverses this work in two steps, first
 * the parent's fields, then this class's field and all six listeners.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class AdapterMenu$InfoMenuHolder_ViewBinding<T extends AdapterMenu.InfoMenuHolder> extends AdapterMenu$MenuHolder_ViewBinding<T> {
  /**
   * Each view kept here is held only so unbind can remove its click listener; the constructor sets
   * them and unbind clears them.
   */
  private View view2131428549;

  private View view2131428546;

  private View view2131428551;

  private View view2131428547;

  private View view2131428548;

  private View view2131428878;

  @UiThread
  public AdapterMenu$InfoMenuHolder_ViewBinding(final T target, View source) {
    super(target, source);

    // The lookup throws an exception carrying the quoted description when the inflated layout
    // lacks the view, so a layout missing any of these ids cannot produce a holder.
    target.infoView = Utils.findRequiredView(source, R.id.infoView, "field 'infoView'");
    View view;
    view = Utils.findRequiredView(source, R.id.info_contactus, "method 'onContactUsClicked'");
    view2131428549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_aboutus, "method 'onAboutUsClicked'");
    view2131428546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_term_condition, "method 'onTermAndConditionClicked'");
    view2131428551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermAndConditionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_career, "method 'onCareerClicked'");
    view2131428547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCareerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_colophon, "method 'onColophonClicked'");
    view2131428548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColophonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'onRootClicked'");
    view2131428878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied first because super.unbind sets this.target to null, and throws if it
    // is already null, so a second unbind call stops there before touching the views below.
    T target = this.target;

    super.unbind();

    target.infoView = null;

    view2131428549.setOnClickListener(null);
    view2131428549 = null;
    view2131428546.setOnClickListener(null);
    view2131428546 = null;
    view2131428551.setOnClickListener(null);
    view2131428551 = null;
    view2131428547.setOnClickListener(null);
    view2131428547 = null;
    view2131428548.setOnClickListener(null);
    view2131428548 = null;
    view2131428878.setOnClickListener(null);
    view2131428878 = null;
  }
}
