/*
 * Hands each ijkplayer IMediaPlayer info callback, with its what and extra codes, to the engine's
 * handleInfo and returns that result to the player.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class IjkOnInfoListener implements IMediaPlayer.OnInfoListener {
   private final Object target;

   private final boolean invoke(IMediaPlayer player, int what, int extra) {
      // The target must be an IjkMediaEngine, or this cast throws.
      IjkMediaEngine engine = (IjkMediaEngine)this.target;
      return engine.handleInfo(player, what, extra);
   }

   public IjkOnInfoListener(Object target) {
      this.target = target;
   }

   @Override
   public final boolean onInfo(IMediaPlayer player, int what, int extra) {
      return this.invoke(player, what, extra);
   }
}
