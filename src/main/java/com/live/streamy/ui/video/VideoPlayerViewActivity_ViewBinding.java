/*
 * Binds the view with id video_view into VideoPlayerViewActivity and fails if that view is missing
 * or is not a VideoView. unbind clears the field and target, so a second unbind throws
 * IllegalStateException.
 */
package com.live.streamy.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.live.streamy.R;

public class VideoPlayerViewActivity_ViewBinding<T extends VideoPlayerViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoPlayerViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the reference stops the binding from keeping the VideoView reachable through the
    // activity field.
    target.mVideoView = null;

    this.target = null;
  }
}
