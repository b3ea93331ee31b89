/*
 * Hands each Android MediaPlayer video-size change, with its width and height, to
 * handleVideoSizeChanged on the engine it was built with.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import android.media.MediaPlayer;

final class AndroidOnVideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
   private final Object target;

   private final void invoke(MediaPlayer player, int width, int height) {
      AndroidMediaEngine engine = (AndroidMediaEngine)this.target;
      // Under the MediaPlayer contract, width and height may both be 0 when there is no video or
      // the size is not yet known.
      engine.handleVideoSizeChanged(player, width, height);
   }

   public AndroidOnVideoSizeChangedListener(Object target) {
      this.target = target;
   }

   @Override
   public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {
      this.invoke(player, width, height);
   }
}
