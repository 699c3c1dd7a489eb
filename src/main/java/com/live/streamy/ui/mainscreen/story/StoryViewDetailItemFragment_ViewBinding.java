/*
 * Connects a StoryViewDetailItemFragment's view fields to views in its layout and sends their taps
 * and long presses to the fragment's action methods. The next and previous areas each call their
 * own action on a tap and actionPauseStory on a long press. The header row calls showTooltip,
 * while the venue layout and the close button get click handlers but no field. unbind nulls every
 * field, removes the listeners from the five views kept for that purpose and drops the target, so
 * a second call throws.
 */
package com.live.streamy.ui.mainscreen.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.live.streamy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StoryViewDetailItemFragment_ViewBinding<T extends StoryViewDetailItemFragment> implements Unbinder {
  protected T target;

  /**
   * The five views below are held only so unbind can clear the listeners set on them.
   */
  private View view2131428412;

  private View view2131428413;

  private View view2131428411;

  private View view2131428408;

  private View view2131428957;

  @UiThread
  public StoryViewDetailItemFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_story_view_detail_item_next, "field 'btnNext', method 'actionBtnNext', and method 'actionPauseStory'");
    target.btnNext = view;
    view2131428412 = view;
    // DebouncingOnClickListener ignores repeat taps that come before the previous one is handled,
    // so a double tap calls actionBtnNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnNext();
      }
    });
    // The long-press result comes from actionPauseStory; returning true consumes the press, so no
    // click follows when the finger lifts.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.actionPauseStory();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_story_view_detail_item_pre, "field 'btnPre', method 'actionBtnPre', and method 'actionPauseStory'");
    target.btnPre = view;
    view2131428413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnPre();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.actionPauseStory();
      }
    });
    // The typed lookup expects ExoMedia's VideoView, not android.widget.VideoView, and throws if
    // the layout declares another class.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.fragment_story_view_detail_item_video_view, "field 'videoView'", VideoView.class);
    target.imStoryContent = Utils.findRequiredViewAsType(source, R.id.fragment_story_view_detail_item_image_view, "field 'imStoryContent'", ImageView.class);
    target.rvHeader = Utils.findRequiredViewAsType(source, R.id.fragment_story_view_detail_item_rv_header, "field 'rvHeader'", RecyclerView.class);
    target.tvStoryName = Utils.findRequiredViewAsType(source, R.id.fragment_story_view_detail_item_tv_name, "field 'tvStoryName'", TextView.class);
    target.imStoryLogo = Utils.findRequiredViewAsType(source, R.id.fragment_story_view_detail_item_im_logo, "field 'imStoryLogo'", CircleImageView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.fragment_story_view_detail_item_tv_hour, "field 'tvHour'", TextView.class);
    // Looked up by the shared loadingBar id and kept as a plain View.
    target.loadingView = Utils.findRequiredView(source, R.id.loadingBar, "field 'loadingView'");
    view = Utils.findRequiredView(source, R.id.show_tool_tip_rl, "field 'headerRl' and method 'showTooltip'");
    // castView reuses the view already found above and checks its type, so one lookup serves both
    // the field and the click handler.
    target.headerRl = Utils.castView(view, R.id.show_tool_tip_rl, "field 'headerRl'", RelativeLayout.class);
    view2131428957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTooltip();
      }
    });
    target.mentioneesLayout = Utils.findRequiredViewAsType(source, R.id.mentionees_layout, "field 'mentioneesLayout'", RelativeLayout.class);
    // Only a listener is bound here; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.fragment_story_view_detail_item_layout_venue, "method 'onActionLayoutVenue'");
    view2131428411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionLayoutVenue();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_story_view_detail_item_btn_close, "method 'actionBtnClose'");
    view2131428408 = view;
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
    // A second unbind fails here because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnNext = null;
    target.btnPre = null;
    target.videoView = null;
    target.imStoryContent = null;
    target.rvHeader = null;
    target.tvStoryName = null;
    target.imStoryLogo = null;
    target.tvHour = null;
    target.loadingView = null;
    target.headerRl = null;
    target.mentioneesLayout = null;

    // Both listeners are removed from the next and previous views because each had a click handler
    // and a long-click handler.
    view2131428412.setOnClickListener(null);
    view2131428412.setOnLongClickListener(null);
    view2131428412 = null;
    view2131428413.setOnClickListener(null);
    view2131428413.setOnLongClickListener(null);
    view2131428413 = null;
    view2131428957.setOnClickListener(null);
    view2131428957 = null;
    view2131428411.setOnClickListener(null);
    view2131428411 = null;
    view2131428408.setOnClickListener(null);
    view2131428408 = null;

    this.target = null;
  }
}
