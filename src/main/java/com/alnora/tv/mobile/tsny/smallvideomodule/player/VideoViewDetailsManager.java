/*
 * Process-wide singleton holding a weak reference to one IjkSmallDetailVideoView, so only one
 * detail player is tracked and a dropped view can still be collected.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import java.lang.ref.WeakReference;

/**
 * 统一管理播放器，保证同一局部只有一个在播放
 */

public class VideoViewDetailsManager {

    private static VideoViewDetailsManager sInstance;
    /**
     * Weak, so the manager never keeps a view alive; get() returns null once the view is
     * collected.
     */
    private WeakReference<IjkSmallDetailVideoView> mPlayer;

    private VideoViewDetailsManager() {
    }

    public static synchronized VideoViewDetailsManager instance() {
        if (sInstance == null) {
            sInstance = new VideoViewDetailsManager();
        }
        return sInstance;
    }

    public IjkSmallDetailVideoView getCurrentVideoPlayer() {
        if (mPlayer == null)
            return null;
        return mPlayer.get();
    }

    public void setCurrentVideoPlayer(IjkSmallDetailVideoView iVideoViewBase) {
        mPlayer = new WeakReference<>(iVideoViewBase);
    }

    public boolean onBackPressed() {
        if (mPlayer != null && mPlayer.get() != null) {
            return mPlayer.get().onBackPressed();
        }
        return false;
    }

    /**
     * The reference is cleared after release, so a repeated call does nothing.
     */
    public void releaseVideoPlayer() {
        if (mPlayer != null && mPlayer.get() != null) {
            mPlayer.get().release();
            mPlayer = null;
        }
    }

}
