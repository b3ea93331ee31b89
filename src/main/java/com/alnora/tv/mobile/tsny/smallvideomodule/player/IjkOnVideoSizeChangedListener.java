/*
 * Hands each ijkplayer video-size change to the engine's handleVideoSizeChanged, passing the
 * sample aspect ratio as sarNum over sarDen beside width and height.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class IjkOnVideoSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener {
   private final Object target;

   private final void invoke(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
      IjkMediaEngine engine = (IjkMediaEngine)this.target;
      // All five values go through unchanged; for example, sarNum 4 and sarDen 3 mean each stored
      // pixel is shown four thirds as wide as it is tall.
      engine.handleVideoSizeChanged(player, width, height, sarNum, sarDen);
   }

   public IjkOnVideoSizeChangedListener(Object target) {
      this.target = target;
   }

   @Override
   public final void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
      this.invoke(player, width, height, sarNum, sarDen);
   }
}
