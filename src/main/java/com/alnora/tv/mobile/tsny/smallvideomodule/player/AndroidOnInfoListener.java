/*
 * Hands each Android MediaPlayer info callback, with its what and extra codes, to the engine's
 * handleInfo and returns that result to the player.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import android.media.MediaPlayer;

final class AndroidOnInfoListener implements MediaPlayer.OnInfoListener {
   private final Object target;

   private final boolean invoke(MediaPlayer player, int what, int extra) {
      // The target must be an AndroidMediaEngine, or this cast throws.
      AndroidMediaEngine engine = (AndroidMediaEngine)this.target;
      return engine.handleInfo(player, what, extra);
   }

   public AndroidOnInfoListener(Object target) {
      this.target = target;
   }

   @Override
   public final boolean onInfo(MediaPlayer player, int what, int extra) {
      return this.invoke(player, what, extra);
   }
}
