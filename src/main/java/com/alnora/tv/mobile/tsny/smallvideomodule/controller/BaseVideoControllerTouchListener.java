/*
 * Adapts a View touch listener to a BaseVideoController. Each onTouch casts the stored Object
 * target to BaseVideoController and returns the result of its handleTouch, so the event counts as
 * consumed exactly when that method returns true.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.controller;

import android.view.MotionEvent;
import android.view.View;

final class BaseVideoControllerTouchListener implements View.OnTouchListener {
  private final Object target;
  private final boolean onTouchTarget(final View view, final MotionEvent event) {
    return ((BaseVideoController)target).handleTouch(view, event);
  }

  public BaseVideoControllerTouchListener(final Object target) {
    this.target = target;
  }

  @Override
  public final boolean onTouch(final View view, final MotionEvent event) {
    return onTouchTarget(view, event);
  }
}
