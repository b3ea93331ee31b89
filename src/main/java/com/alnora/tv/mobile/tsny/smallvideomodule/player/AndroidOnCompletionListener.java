/*
 * Passes each Android MediaPlayer playback-completion callback, with its player, to
 * handleCompletion on the engine it was built with.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import android.media.MediaPlayer;

final class AndroidOnCompletionListener implements MediaPlayer.OnCompletionListener {
   private final Object target;

   private final void invoke(MediaPlayer player) {
      // The cast throws ClassCastException unless the target is an AndroidMediaEngine.
      AndroidMediaEngine engine = (AndroidMediaEngine)this.target;
      engine.handleCompletion(player);
   }

   public AndroidOnCompletionListener(Object target) {
      this.target = target;
   }

   @Override
   public final void onCompletion(MediaPlayer player) {
      this.invoke(player);
   }
}
