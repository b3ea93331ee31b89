/*
 * Hands each ijkplayer IMediaPlayer buffering-progress callback, player and percent unchanged, to
 * handleBufferingUpdate on the IjkMediaEngine it was built with.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class IjkOnBufferingUpdateListener implements IMediaPlayer.OnBufferingUpdateListener {
   private final Object target;

   private final void invoke(IMediaPlayer player, int percent) {
      // Any other target type makes this cast throw ClassCastException.
      IjkMediaEngine engine = (IjkMediaEngine)this.target;
      engine.handleBufferingUpdate(player, percent);
   }

   public IjkOnBufferingUpdateListener(Object target) {
      this.target = target;
   }

   @Override
   public final void onBufferingUpdate(IMediaPlayer player, int percent) {
      this.invoke(player, percent);
   }
}
