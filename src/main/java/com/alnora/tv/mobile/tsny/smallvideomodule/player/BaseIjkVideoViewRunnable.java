/*
 * Runnable that, when run, calls runDeferredAction on the BaseIjkVideoView it was built with; any
 * other target type makes run throw ClassCastException.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

final class BaseIjkVideoViewRunnable implements Runnable {
   private final Object target;

   private final void invoke() {
      BaseIjkVideoView videoView = (BaseIjkVideoView)this.target;
      videoView.runDeferredAction();
   }

   public BaseIjkVideoViewRunnable(Object target) {
      this.target = target;
   }

   @Override
   public final void run() {
      this.invoke();
   }
}
