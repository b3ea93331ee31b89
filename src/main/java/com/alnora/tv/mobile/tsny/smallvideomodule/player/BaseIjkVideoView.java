package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.widget.FrameLayout;

import com.alnora.tv.mobile.tsny.smallvideomodule.controller.BaseVideoController;
import com.alnora.tv.mobile.tsny.smallvideomodule.util.WindowUtil;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The player view that the list, detail, live and VOD players extend. It owns the engine, serves
 * the controller as its MediaPlayerControl and runs the play states, which it hands to the
 * subclass through setPlayState: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
 * 5 completed, 6 buffering, 7 buffered. setPlayerState gets 10 for the inline view and 11 for full
 * screen, which the subclasses run.
 */
public abstract class BaseIjkVideoView extends FrameLayout implements BaseVideoController.MediaPlayerControl {

    protected BaseMediaEngine mMediaPlayer;
    protected BaseVideoController mVideoController;
    protected String mCurrentUrl;
    protected String mCurrentTitle = "";
    protected String mPlaycount, mVideoTime, mCurrentContenId;
    /** Where the next prepare starts, in ms; stopPlayer keeps the stopped position here. */
    protected int mCurrentPosition;
    protected boolean useAndroidMediaPlayer, addToPlayerManager, mAutoRotate, isCache, isLocked;

    private int mCurrentPlayState = 0;
    private int mBufferedPercentage;
    /** Set on a list row: start() asks playAuth() for the URL until it has one. */
    private boolean mIsFirstPlay;
    /** pause() came while preparing: the prepared video waits for start(). */
    private boolean mPausePending;
    /** The device's last held orientation: 0 portrait, 1 landscape, 2 reverse landscape. */
    private int mOrientation;
    /** Engines let go of, released on a worker thread so that the UI does not wait for them. */
    private final Queue<BaseMediaEngine> mReleasing = new ConcurrentLinkedQueue<>();

    /**
     * Turning the device to landscape goes full screen (with auto-rotate, or between the two
     * landscapes while full screen); back to portrait leaves it with auto-rotate. Not while locked.
     */
    protected OrientationEventListener orientationEventListener = new OrientationEventListener(getContext()) {
        @Override
        public void onOrientationChanged(int degrees) {
            int orientation = degrees >= 340 || (degrees >= 0 && degrees <= 20) ? 0
                    : degrees >= 260 && degrees <= 280 ? 1 : degrees >= 70 && degrees <= 90 ? 2 : -1;
            Activity activity = WindowUtil.scanForActivity(getContext());
            if (orientation < 0 || orientation == mOrientation || activity == null || isLocked) return;
            mOrientation = orientation;
            if (orientation == 0) {
                if (!mAutoRotate || !isFullScreen()) return;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                stopFullScreen();
                return;
            }
            if (!isFullScreen()) {
                if (!mAutoRotate) return;
                startFullScreen();
            }
            activity.setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    };

    public BaseIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void setPlayState(int playState);

    protected abstract void setPlayerState(int playerState);

    /**
     * @return true when an overlay holds playback back
     */
    protected abstract boolean checkNetwork();

    public abstract String getPlayUrl();

    /** Asks the server for the URL, then sets it and calls start() again. */
    public abstract void playAuth();

    public abstract void onVideoSizeChanged(int videoWidth, int videoHeight);

    protected void initPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = useAndroidMediaPlayer ? new AndroidMediaEngine(this) : new IjkMediaEngine(this);
            mMediaPlayer.initPlayer();
        }
    }

    protected void startPlay() {
        if (mAutoRotate) orientationEventListener.enable();
        if (checkNetwork()) return;
        initPlayer();
        startPrepare();
    }

    protected void startPrepare() {
        if (TextUtils.isEmpty(mCurrentUrl)) return;
        try {
            mMediaPlayer.setDataSource(mCurrentUrl);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError();
            return;
        }
        setState(1);
        setPlayerState(isFullScreen() ? 11 : 10);
    }

    private void setState(int playState) {
        mCurrentPlayState = playState;
        setPlayState(playState);
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentPlayState != -1 && mCurrentPlayState != 0 && mCurrentPlayState != 1;
    }

    @Override
    public void start() {
        mPausePending = false;
        if (mCurrentPlayState == 0) {
            if (mIsFirstPlay && TextUtils.isEmpty(mCurrentUrl)) {
                playAuth();
                return;
            }
            startPlay();
        } else if (isInPlaybackState()) {
            mMediaPlayer.start();
            setState(3);
        }
        setKeepScreenOn(true);
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            setState(4);
            setKeepScreenOn(false);
        } else if (mCurrentPlayState == 1) {
            mPausePending = true;
        }
    }

    /**
     * Stops playing and goes back to idle; the next start() prepares again from the position
     * stopped at, which getCurrentPosition() still gives.
     */
    @Override
    public void stopPlayer() {
        if (mCurrentPlayState != 5) mCurrentPosition = getCurrentPosition();
        toIdle();
    }

    public void release() {
        toIdle();
        isLocked = false;
        mCurrentPosition = 0;
    }

    private void toIdle() {
        if (mMediaPlayer != null) {
            mMediaPlayer.mView = null;
            mReleasing.add(mMediaPlayer);
            mMediaPlayer = null;
            new Thread(new BaseIjkVideoViewRunnable(this)).start();
        }
        setState(0);
        setKeepScreenOn(false);
        orientationEventListener.disable();
    }

    /** The worker thread's job: releases the engines let go of. */
    void runDeferredAction() {
        for (BaseMediaEngine engine; (engine = mReleasing.poll()) != null; ) {
            engine.release();
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : mCurrentPosition;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (isInPlaybackState()) mMediaPlayer.seekTo(pos);
    }

    @Override
    public int getBufferPercentage() {
        return mMediaPlayer != null ? mBufferedPercentage : 0;
    }

    @Override
    public String getTitle() {
        return mCurrentTitle;
    }

    @Override
    public void setLock(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setIsFirstPlay(boolean isFirstPlay) {
        mIsFirstPlay = isFirstPlay;
    }

    public void setContentID(String contentId) {
        mCurrentContenId = contentId;
    }

    public void onPrepared() {
        setState(2);
        if (mCurrentPosition > 0) seekTo(mCurrentPosition);
        if (mPausePending) {
            setState(4);
        } else {
            start();
        }
    }

    public void onError() {
        setState(-1);
        setKeepScreenOn(false);
    }

    public void onCompletion() {
        setState(5);
        setKeepScreenOn(false);
        mCurrentPosition = 0;
    }

    public void onInfo(int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                setState(6);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                setState(7);
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (mCurrentPlayState != 4) setState(3);
                break;
        }
    }

    public void onBufferingUpdate(int percent) {
        mBufferedPercentage = percent;
    }

    public void hideBuy() {
    }

    public void showPackageBuy() {
    }

    @Override
    public void showSingleBuy() {
    }
}
