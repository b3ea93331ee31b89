/*
 * Wraps one android.media.MediaPlayer behind BaseMediaEngine. Calls from the view pass straight
 * through, and the player's callbacks come back through the listener objects set in initPlayer
 * into the handle methods, which forward them to mView when it is set. initPlayer must run before
 * any other call, since every other method uses mMediaPlayer. After release the player cannot be
 * used again until initPlayer builds a new one.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The engine on the system's MediaPlayer, chosen by useAndroidMediaPlayer().
 */
public class AndroidMediaEngine extends BaseMediaEngine {

    private MediaPlayer mMediaPlayer;

    AndroidMediaEngine(BaseIjkVideoView view) {
        super(view);
    }

    @Override
    public void initPlayer() {
        // Each call builds a fresh player and wires all six listeners to this engine.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new AndroidOnPreparedListener(this));
        mMediaPlayer.setOnCompletionListener(new AndroidOnCompletionListener(this));
        mMediaPlayer.setOnErrorListener(new AndroidOnErrorListener(this));
        mMediaPlayer.setOnInfoListener(new AndroidOnInfoListener(this));
        mMediaPlayer.setOnBufferingUpdateListener(new AndroidOnBufferingUpdateListener(this));
        mMediaPlayer.setOnVideoSizeChangedListener(new AndroidOnVideoSizeChangedListener(this));
    }

    void handlePrepared(MediaPlayer player) {
        if (mView != null) mView.onPrepared();
    }

    boolean handleError(MediaPlayer player, int what, int extra) {
        if (mView != null) mView.onError();
        // Returning true tells MediaPlayer the error is handled, so it does not also call the
        // completion listener.
        return true;
    }

    void handleCompletion(MediaPlayer player) {
        if (mView != null) mView.onCompletion();
    }

    boolean handleInfo(MediaPlayer player, int what, int extra) {
        if (mView != null) mView.onInfo(what, extra);
        // Returning true marks the info event as handled.
        return true;
    }

    void handleBufferingUpdate(MediaPlayer player, int percent) {
        if (mView != null) mView.onBufferingUpdate(percent);
    }

    void handleVideoSizeChanged(MediaPlayer player, int width, int height) {
        // A 0 × 0 report is dropped, so the view only receives real sizes.
        if (mView != null && width > 0 && height > 0) mView.onVideoSizeChanged(width, height);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mMediaPlayer.setDataSource(path);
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
        mMediaPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        // MediaPlayer takes int milliseconds, so the long is narrowed.
        mMediaPlayer.seekTo((int) time);
    }

    @Override
    public long getCurrentPosition() {
        // The int milliseconds from MediaPlayer are widened to long for the base type.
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
