/*
 * Connects the views of the video story editing screen to an EditVideoStoryActivity. Three views
 * (video, editor, effect list) become fields on the activity, and taps on nine buttons call its
 * action methods. The constructor stores the fields first, then attaches one debounced listener
 * per button and keeps each button for cleanup. unbind reverses this and may run only once.
 */
package com.live.streamy.ui.mainscreen.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;
import com.live.streamy.photo_editor.photoeditor.PhotoEditorView;

/**
 * target stays non-null from construction until unbind, which uses the null state to reject a
 * second call.
 */
public class EditVideoStoryActivity_ViewBinding<T extends EditVideoStoryActivity> implements Unbinder {
  protected T target;

  /**
   * Each button is kept only so unbind can remove its listener, since the activity holds no field
   * for it.
   */
  private View nextButton;

  private View undoButton;

  private View redoButton;

  private View textButton;

  private View eraserButton;

  private View effectButton;

  private View stickerButton;

  private View brushButton;

  private View emojiButton;

  @UiThread
  public EditVideoStoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The video view id carries a preview-video prefix, unlike the other ids, so the inflated
    // layout must contain that id or construction throws.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.activity_preview_video_story_video_view, "field 'videoView'", VideoView.class);
    // These field lookups also cast to the declared type and throw if the view under that id is of
    // a different class.
    target.editorView = Utils.findRequiredViewAsType(source, R.id.activity_edit_video_story_editor_view, "field 'editorView'", PhotoEditorView.class);
    target.rvEffect = Utils.findRequiredViewAsType(source, R.id.activity_edit_video_story_rv_effect, "field 'rvEffect'", RecyclerView.class);
    // Unlike the photo screen, undo has a button of its own here rather than being a tap on the
    // editor view.
    view = Utils.findRequiredView(source, R.id.activity_edit_video_story_btn_next, "method 'actionBtnNext'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnNext();
      }
    });
    // Every listener goes through DebouncingOnClickListener, so rapid repeat taps on undo or redo
    // do not run the action twice.
    view = Utils.findRequiredView(source, R.id.activity_edit_video_story_btn_undo, "method 'actionBtnUndo'");
    undoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnUndo();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_video_story_btn_redo, "method 'actionBtnRedo'");
    redoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnRedo();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_video_story_btn_text, "method 'actionBtnText'");
    textButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnText();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_video_story_btn_eraser, "method 'actionBtnEraser'");
    eraserButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnEraser();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_video_story_btn_effect, "method 'actionBtnEffect'");
    effectButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnEffect();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_video_story_btn_sticker, "method 'actionBtnSticker'");
    stickerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnSticker();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_video_story_btn_brush, "method 'actionBtnBrush'");
    brushButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnBrush();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_video_story_btn_emoji, "method 'actionBtnEmoji'");
    emojiButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBtnEmoji();
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this version, because it owns the cleanup of every
   * view bound above.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of dereferencing buttons that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The effect list had no listener, so clearing the three fields is all the cleanup it needs.
    target.videoView = null;
    target.editorView = null;
    target.rvEffect = null;

    // The listeners capture the target, so each one is removed before the button reference is
    // dropped.
    nextButton.setOnClickListener(null);
    nextButton = null;
    undoButton.setOnClickListener(null);
    undoButton = null;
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

    // Nulled last, so a repeated unbind is caught by the check above.
    this.target = null;
  }
}
