package com.alnora.tv.mobile.tsny.smallvideomodule.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alnora.tv.mobile.tsny.smallvideomodule.util.WindowUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The controls laid over a player view. It inflates getLayoutId(), refreshes the progress about
 * once a second while playing, and turns touches on the video into gestures: a tap shows or hides
 * the controls (show() hides them again after sDefaultTimeout), a double tap plays or pauses, and
 * a sideways drag while gestureEnabled (full screen) seeks when the finger lifts.
 */
public abstract class BaseVideoController extends FrameLayout {

    protected View controllerView;
    protected MediaPlayerControl mediaPlayer;
    protected boolean mShowing, isLocked, gestureEnabled, mNeedSeek;
    protected int sDefaultTimeout = 3000;

    private int mCurrentPlayState;
    private int mSeekPosition;
    private GestureDetector gestureDetector;

    protected final Runnable mFadeOut = new BaseVideoControllerRunnable(this);

    protected Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int position = setProgress();
            // Posted again at the next whole second, once however often it was posted.
            removeCallbacks(this);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                postDelayed(this, 1000 - position % 1000);
            }
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        controllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        setClickable(true);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mShowing) {
                    hide();
                } else {
                    show();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!isLocked) doPauseResume();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!gestureEnabled || e1 == null
                        || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                slideToChangePosition(e2.getX() - e1.getX());
                return true;
            }
        });
        setOnTouchListener(new BaseVideoControllerTouchListener(this));
    }

    boolean handleTouch(View view, MotionEvent event) {
        onTouch();
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && mNeedSeek) {
            mNeedSeek = false;
            mediaPlayer.seekTo(mSeekPosition);
        }
        return handled;
    }

    void handleRunnable() {
        hide();
    }

    /**
     * Sets the position that the drag seeks to when the finger lifts: a drag across the whole
     * width moves two minutes from where the video is.
     */
    protected void slideToChangePosition(float deltaX) {
        int position = (int) (mediaPlayer.getCurrentPosition() + deltaX / getMeasuredWidth() * 120000);
        mSeekPosition = Math.max(0, Math.min(position, mediaPlayer.getDuration()));
        mNeedSeek = true;
    }

    /**
     * @return the position shown, in ms
     */
    protected int setProgress() {
        return 0;
    }

    protected void doPauseResume() {
        if (mCurrentPlayState == 6) return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    protected void doStartStopFullScreen() {
        Activity activity = WindowUtil.scanForActivity(getContext());
        if (activity == null) return;
        if (mediaPlayer.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mediaPlayer.stopFullScreen();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mediaPlayer.startFullScreen();
        }
    }

    protected String stringForTime(int timeMs) {
        int seconds = timeMs / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    protected String getCurrentSystemTime() {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(mShowProgress);
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void show() {
    }

    public void hide() {
    }

    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
    }

    /**
     * @param playerState 10 inline, 11 full screen
     */
    public void setPlayerState(int playerState) {
    }

    /** Runs on every touch of the video. */
    public void onTouch() {
    }

    /** Shows the loading spinner. */
    public void ShowProgress() {
    }

    /** Hides the loading spinner. */
    public void hintProgress() {
    }

    public void setBuyTip(String buyTip) {
    }

    /**
     * @return whether the controller took the back key
     */
    public boolean onBackPressed() {
        return false;
    }

    public boolean getIsLive() {
        return false;
    }

    /** Called when the player is released: the next start is a first play again. */
    public void setFirstPlay(boolean isFirstPlay) {
    }

    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        void startFullScreen();

        void stopFullScreen();

        boolean isFullScreen();

        String getTitle();

        void setLock(boolean isLocked);

        void setScreenScale(int screenScale);

        void setResolution(String resolution);

        void showSingleBuy();

        void stopPlayer();
    }
}
