/*
 * Connects the views of the photo story editing screen to an EditPhotoStoryActivity, copying four
 * views into its fields and routing taps on ten views to its action methods. The constructor finds
 * each view under the given root and stores the four field views on the target. It also keeps its
 * own reference to every clickable view so that unbind can detach the listeners later. Construct
 * it once the layout has been inflated, then call unbind once; a second call throws.
 */
package com.live.streamy.ui.mainscreen.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;
import com.live.streamy.photo_editor.photoeditor.PhotoEditorView;

/**
 * The type parameter lets a subclass of the activity reuse this binding. The target is null once
 * unbind has run, and that is how a repeated unbind is detected.
 */
public class EditPhotoStoryActivity_ViewBinding<T extends EditPhotoStoryActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held here as well as on the target, because buttons such as redo have no
   * activity field yet their listeners still have to be removed in unbind.
   */
  private View editorViewClick;

  private View rlContainerClick;

  private View redoButton;

  private View textButton;

  private View eraserButton;

  private View effectButton;

  private View stickerButton;

  private View brushButton;

  private View emojiButton;

  private View nextButton;

  @UiThread
  public EditPhotoStoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The editor view is both a field and a click target, and a tap on it calls actionBtnUndo.
    view = Utils.findRequiredView(source, R.id.activity_edit_photo_story_editor_view, "field 'editorView' and method 'actionBtnUndo'");
    target.editorView = Utils.castView(view, R.id.activity_edit_photo_story_editor_view, "field 'editorView'", PhotoEditorView.class);
    editorViewClick = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not run an action method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnUndo();
      }
    });
    // The container follows the same pattern: it is stored as a RelativeLayout field, and a tap on
    // it calls the activity's rlContainer method.
    view = Utils.findRequiredView(source, R.id.rl_container, "field 'rlContainer' and method 'rlContainer'");
    target.rlContainer = Utils.castView(view, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    rlContainerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlContainer();
      }
    });
    // The two lists are only stored as fields and get no click handling, so the listener cleanup
    // in unbind leaves them out.
    target.rvEffect = Utils.findRequiredViewAsType(source, R.id.activity_edit_photo_story_rv_effect, "field 'rvEffect'", RecyclerView.class);
    target.rcvMentionees = Utils.findRequiredViewAsType(source, R.id.rcv_mentionees, "field 'rcvMentionees'", RecyclerView.class);
    // From here on, views are bound only for taps. They are not stored on the activity and are not
    // cast, because a plain View is enough for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.activity_edit_photo_story_btn_redo, "method 'actionBtnRedo'");
    redoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnRedo();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_photo_story_btn_text, "method 'actionBtnText'");
    textButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnText();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_photo_story_btn_eraser, "method 'actionBtnEraser'");
    eraserButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnEraser();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_photo_story_btn_effect, "method 'actionBtnEffect'");
    effectButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnEffect();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_photo_story_btn_sticker, "method 'actionBtnSticker'");
    stickerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnSticker();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_photo_story_btn_brush, "method 'actionBtnBrush'");
    brushButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBrush();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_photo_story_btn_emoji, "method 'actionBtnEmoji'");
    emojiButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnEmoji();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_photo_story_btn_next, "method 'actionBtnNext'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnNext();
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this version, since only this version clears the
   * fields and listeners set above.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // An unbind after the bindings were already cleared fails here, before it would reach null
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields drops the activity's references to the inflated views.
    target.editorView = null;
    target.rlContainer = null;
    target.rvEffect = null;
    target.rcvMentionees = null;

    // Each anonymous listener holds the target, so removing it cuts the reference from the view
    // back to the activity.
    editorViewClick.setOnClickListener(null);
    editorViewClick = null;
    rlContainerClick.setOnClickListener(null);
    rlContainerClick = null;
    redoButton.setOnClickListener(null);
    redoButton = null;
    textButton.setOnClickListener(null);
    textButton = null;
    eraserButton.setOnClickListener(null);
    eraserButton = null;
    effectButton.setOnClickListener(null);
    effectButton = null;
    stickerButton.setOnClickListener(null);
    stickerButton = null;
    brushButton.setOnClickListener(null);
    brushButton = null;
    emojiButton.setOnClickListener(null);
    emojiButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;

    // Cleared last, so any later call is stopped by the check above.
    this.target = null;
  }
}
