/*
 * Process-wide registry of the current IjkSmallVideoView, held weakly, which routes back presses
 * to it and releases it on request.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import java.lang.ref.WeakReference;

public class VideoViewManager {

    private static VideoViewManager sInstance;

    /**
     * Weak, so the registry does not keep the view alive; once it is collected, every method acts
     * as if no player were set.
     */
    private WeakReference<IjkSmallVideoView> mPlayer;

    private VideoViewManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized VideoViewManager instance() {
        if (sInstance == null) {
            sInstance = new VideoViewManager();
        }
        return sInstance;
    }

    public IjkSmallVideoView getCurrentVideoPlayer() {
        if (mPlayer == null)
            return null;
        return mPlayer.get();
    }

    public boolean onBackPressed() {
        return mPlayer != null && mPlayer.get() != null && mPlayer.get().onBackPressed();
    }

    public void releaseVideoPlayer() {
        if (mPlayer != null && mPlayer.get() != null) {
            mPlayer.get().release();
            // Cleared only after release; if the view was already collected, the empty reference
            // stays in place.
            mPlayer = null;
        }
    }

    public void setCurrentVideoPlayer(IjkSmallVideoView videoPlayer) {
        mPlayer = new WeakReference<>(videoPlayer);
    }
}
