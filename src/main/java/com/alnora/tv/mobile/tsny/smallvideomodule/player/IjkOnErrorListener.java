/*
 * Hands each ijkplayer IMediaPlayer error callback, with its what and extra codes, to the engine's
 * handleError and returns that boolean to the player unchanged.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class IjkOnErrorListener implements IMediaPlayer.OnErrorListener {
   private final Object target;

   private final boolean invoke(IMediaPlayer player, int what, int extra) {
      // The target must be an IjkMediaEngine, or this cast throws.
      IjkMediaEngine engine = (IjkMediaEngine)this.target;
      return engine.handleError(player, what, extra);
   }

   public IjkOnErrorListener(Object target) {
      this.target = target;
   }

   @Override
   public final boolean onError(IMediaPlayer player, int what, int extra) {
      return this.invoke(player, what, extra);
   }
}
