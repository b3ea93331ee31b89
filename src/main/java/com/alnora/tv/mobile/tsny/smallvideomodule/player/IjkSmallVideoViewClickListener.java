/*
 * Click listener that passes each clicked View to handleClick on the IjkSmallVideoView it was
 * built with; any other target type makes the cast throw.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import android.view.View;

final class IjkSmallVideoViewClickListener implements View.OnClickListener {
   private final Object target;

   private final void invoke(View view) {
      IjkSmallVideoView videoView = (IjkSmallVideoView)this.target;
      videoView.handleClick(view);
   }

   public IjkSmallVideoViewClickListener(Object target) {
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      this.invoke(view);
   }
}
