/*
 * ButterKnife binding for TextViewInfo. The constructor finds tv_title and tv_content in the
 * source view and assigns them to the target's fields, failing if either is missing or has another
 * type. unbind nulls both fields and drops the target.
 */
package com.live.streamy.ui.venue.myvenue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class TextViewInfo_ViewBinding<T extends TextViewInfo> implements Unbinder {
  protected T target;

  @UiThread
  public TextViewInfo_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvContent = null;

    this.target = null;
  }
}
