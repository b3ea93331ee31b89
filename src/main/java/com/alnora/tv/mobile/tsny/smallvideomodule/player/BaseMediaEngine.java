package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The decoder under a BaseIjkVideoView: IjkMediaEngine or AndroidMediaEngine. Its player's
 * callbacks go to mView, which the view clears when it lets the engine go, so that events still
 * queued for a dropped engine reach no view.
 */
public abstract class BaseMediaEngine {

    BaseIjkVideoView mView;

    BaseMediaEngine(BaseIjkVideoView view) {
        mView = view;
    }

    /** Creates the player and registers its listeners. */
    public abstract void initPlayer();

    public abstract void setDataSource(String path) throws Exception;

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void reset();

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder holder);
}
