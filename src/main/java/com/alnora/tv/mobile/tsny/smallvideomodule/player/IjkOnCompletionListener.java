/*
 * Passes each ijkplayer IMediaPlayer playback-completion callback, with its player, to
 * handleCompletion on the IjkMediaEngine it was built with.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class IjkOnCompletionListener implements IMediaPlayer.OnCompletionListener {
   private final Object target;

   private final void invoke(IMediaPlayer player) {
      // Any other target type makes this cast throw.
      IjkMediaEngine engine = (IjkMediaEngine)this.target;
      engine.handleCompletion(player);
   }

   public IjkOnCompletionListener(Object target) {
      this.target = target;
   }

   @Override
   public final void onCompletion(IMediaPlayer player) {
      this.invoke(player);
   }
}
