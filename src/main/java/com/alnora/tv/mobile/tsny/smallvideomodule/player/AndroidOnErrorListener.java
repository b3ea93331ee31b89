/*
 * Hands each Android MediaPlayer error callback to the engine's handleError and returns that
 * method's answer to the player.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import android.media.MediaPlayer;

final class AndroidOnErrorListener implements MediaPlayer.OnErrorListener {
   private final Object target;

   private final boolean invoke(MediaPlayer player, int what, int extra) {
      AndroidMediaEngine engine = (AndroidMediaEngine)this.target;
      return engine.handleError(player, what, extra);
   }

   public AndroidOnErrorListener(Object target) {
      this.target = target;
   }

   @Override
   public final boolean onError(MediaPlayer player, int what, int extra) {
      // Under the MediaPlayer contract, returning false also makes the player call its completion
      // listener.
      return this.invoke(player, what, extra);
   }
}
