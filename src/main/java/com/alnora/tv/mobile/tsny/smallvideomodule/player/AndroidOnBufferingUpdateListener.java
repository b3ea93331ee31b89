/*
 * Passes each Android MediaPlayer buffering-progress callback, player and percent unchanged, to
 * handleBufferingUpdate on the engine it was built with.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import android.media.MediaPlayer;

final class AndroidOnBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
   private final Object target;

   private final void invoke(MediaPlayer player, int percent) {
      // The target must be an AndroidMediaEngine, or this cast throws ClassCastException.
      AndroidMediaEngine engine = (AndroidMediaEngine)this.target;
      engine.handleBufferingUpdate(player, percent);
   }

   public AndroidOnBufferingUpdateListener(Object target) {
      this.target = target;
   }

   @Override
   public final void onBufferingUpdate(MediaPlayer player, int percent) {
      this.invoke(player, percent);
   }
}
