/*
 * Wraps an IjkMediaPlayer behind the engine calls that BaseIjkVideoView makes and turns the
 * player's events back into calls on that view. initPlayer must run before any other method,
 * because it creates the player that all of them use. Each handle method forwards an event to
 * mView only while mView is set. As a result, an engine the view has let go of reaches no view.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The default engine: ijkplayer.
 */
public class IjkMediaEngine extends BaseMediaEngine {

    /**
     * Null until initPlayer runs; every other method dereferences it, so calling them earlier
     * throws a NullPointerException.
     */
    private IjkMediaPlayer mMediaPlayer;

    IjkMediaEngine(BaseIjkVideoView view) {
        super(view);
    }

    @Override
    public void initPlayer() {
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(new IjkOnPreparedListener(this));
        mMediaPlayer.setOnCompletionListener(new IjkOnCompletionListener(this));
        mMediaPlayer.setOnErrorListener(new IjkOnErrorListener(this));
        mMediaPlayer.setOnInfoListener(new IjkOnInfoListener(this));
        mMediaPlayer.setOnBufferingUpdateListener(new IjkOnBufferingUpdateListener(this));
        mMediaPlayer.setOnVideoSizeChangedListener(new IjkOnVideoSizeChangedListener(this));
    }

    void handlePrepared(IMediaPlayer player) {
        if (mView != null) mView.onPrepared();
    }

    /**
     * Returning true marks the error as handled, which keeps the player from also reporting
     * completion, so the view stays in the error state (-1).
     */
    boolean handleError(IMediaPlayer player, int what, int extra) {
        if (mView != null) mView.onError();
        return true;
    }

    void handleCompletion(IMediaPlayer player) {
        if (mView != null) mView.onCompletion();
    }

    boolean handleInfo(IMediaPlayer player, int what, int extra) {
        if (mView != null) mView.onInfo(what, extra);
        return true;
    }

    void handleBufferingUpdate(IMediaPlayer player, int percent) {
        if (mView != null) mView.onBufferingUpdate(percent);
    }

    /**
     * The display width follows the sample aspect ratio: 720x576 at 16/15 shows 768 wide.
     */
    void handleVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
        // A zero width or height is ignored. An unknown sample aspect (0 in either part) keeps the
        // raw width, e.g. 1280x720 at 0/0 gives 1280x720.
        if (mView != null && width > 0 && height > 0) {
            mView.onVideoSizeChanged(sarNum > 0 && sarDen > 0 ? width * sarNum / sarDen : width, height);
        }
    }

    @Override
    public void setDataSource(String path) {
        // An IOException reaches the view as an error instead of the caller; unchecked exceptions
        // from the player still reach the caller.
        try {
            mMediaPlayer.setDataSource(path);
        } catch (IOException e) {
            if (mView != null) mView.onError();
        }
    }

    @Override
    public void prepareAsync() {
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mMediaPlayer.start();
    }

    @Override
    public void pause() {
        mMediaPlayer.pause();
    }

    @Override
    public void reset() {
        mMediaPlayer.reset();
    }

    @Override
    public void release() {
        // For a dropped engine this runs on the view's worker thread, after the view has already
        // cleared mView.
        mMediaPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        mMediaPlayer.seekTo(time);
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mMediaPlayer.setDisplay(holder);
    }
}
