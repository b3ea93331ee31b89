/*
 * Hands the Android MediaPlayer prepared callback, which signals the player is ready to start, to
 * handlePrepared on the engine it was built with.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import android.media.MediaPlayer;

final class AndroidOnPreparedListener implements MediaPlayer.OnPreparedListener {
   private final Object target;

   private final void invoke(MediaPlayer player) {
      // Any target other than an AndroidMediaEngine makes this cast throw.
      AndroidMediaEngine engine = (AndroidMediaEngine)this.target;
      engine.handlePrepared(player);
   }

   public AndroidOnPreparedListener(Object target) {
      this.target = target;
   }

   @Override
   public final void onPrepared(MediaPlayer player) {
      this.invoke(player);
   }
}
