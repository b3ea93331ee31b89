/*
 * Hands the ijkplayer IMediaPlayer prepared callback, with its player, to handlePrepared on the
 * IjkMediaEngine it was built with.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class IjkOnPreparedListener implements IMediaPlayer.OnPreparedListener {
   private final Object target;

   private final void invoke(IMediaPlayer player) {
      // Any other target type makes this cast throw.
      IjkMediaEngine engine = (IjkMediaEngine)this.target;
      engine.handlePrepared(player);
   }

   public IjkOnPreparedListener(Object target) {
      this.target = target;
   }

   @Override
   public final void onPrepared(IMediaPlayer player) {
      this.invoke(player);
   }
}
