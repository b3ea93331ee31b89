/*
 * Binds the list-row controller layout to player events and user input. Play states arriving
 * through setPlayState decide which of the poster, start button, spinner and thin bottom progress
 * are visible. setPlayerState lays the bars out for the row or full screen, and show and hide swap
 * the control bars with the bottom progress, with mShowing keeping them from repeating work.
 * setProgress feeds both the seek bar and the bottom progress. A drag on the seek bar sets
 * isDragging, so the periodic refresh leaves the bar alone until the release seeks. The lock hides
 * the controls, turns gestures off and reports itself to the player.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alnora.tv.mobile.tsny.R;

/**
 * The controls of a short-video list row: the poster (thumb) and a start button before playing,
 * then play/pause, the seek bar with the times and full screen; in full screen also back, the
 * title and the lock.
 */
public class StandardVideoController extends BaseVideoController implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    private ImageView thumb, startPlayButton, playButton, fullScreenButton, horBackButton, lock;
    private ProgressBar loadingProgress, bottomProgress;
    private View topContainer, bottomContainer;
    private SeekBar videoProgress;
    private TextView currTime, totalTime, title;
    /**
     * True from the start to the end of a seek-bar drag; while it is set, setProgress changes
     * nothing and returns 0.
     */
    private boolean isDragging;

    public StandardVideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ts_small_video_layout_list_controller;
    }

    @Override
    protected void initView() {
        // initView runs from the base constructor, before this class's field initializers. The
        // view fields have no initializers, so the values set here survive; adding one such as =
        // null would wipe them.
        super.initView();
        thumb = controllerView.findViewById(R.id.thumb);
        startPlayButton = controllerView.findViewById(R.id.start_play);
        playButton = controllerView.findViewById(R.id.iv_play);
        fullScreenButton = controllerView.findViewById(R.id.fullscreen);
        horBackButton = controllerView.findViewById(R.id.hor_back);
        lock = controllerView.findViewById(R.id.lock);
        loadingProgress = controllerView.findViewById(R.id.loading);
        bottomProgress = controllerView.findViewById(R.id.bottom_progress);
        topContainer = controllerView.findViewById(R.id.top_container);
        bottomContainer = controllerView.findViewById(R.id.bottom_container);
        videoProgress = controllerView.findViewById(R.id.seekBar);
        currTime = controllerView.findViewById(R.id.curr_time);
        totalTime = controllerView.findViewById(R.id.total_time);
        title = controllerView.findViewById(R.id.title);
        // One listener for every button; onClick tells them apart by id.
        for (View view : new View[]{thumb, startPlayButton, playButton, fullScreenButton, horBackButton, lock}) {
            view.setOnClickListener(this);
        }
        videoProgress.setOnSeekBarChangeListener(this);
    }

    public ImageView getThumb() {
        return thumb;
    }

    /** Lays the controls out for the row in the list. */
    public void setSmallViewView() {
        // Left alone in full screen; otherwise the row layout hides the top bar and the lock and
        // turns gestures off.
        if (!mediaPlayer.isFullScreen()) setPlayerState(10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.thumb:
            case R.id.start_play:
                mediaPlayer.start();
                break;
            case R.id.iv_play:
                doPauseResume();
                break;
            case R.id.fullscreen:
            case R.id.hor_back:
                doStartStopFullScreen();
                break;
            case R.id.lock:
                // mShowing is cleared so that show() runs its full branch and brings the bars
                // back, even though show() while locked had marked them showing.
                if (isLocked) {
                    isLocked = false;
                    gestureEnabled = true;
                    mShowing = false;
                    show();
                } else {
                    // hide() runs while still unlocked, so the bars go and the bottom progress
                    // appears; once locked, hide() would only remove the lock.
                    hide();
                    isLocked = true;
                    gestureEnabled = false;
                }
                lock.setSelected(isLocked);
                mediaPlayer.setLock(isLocked);
                break;
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        // While locked, the layout is kept as it is.
        if (isLocked) return;
        boolean full = playerState == 11;
        gestureEnabled = full;
        fullScreenButton.setSelected(full);
        title.setText(mediaPlayer.getTitle());
        // The top bar and lock appear only when full screen and the controls are showing.
        topContainer.setVisibility(full && mShowing ? VISIBLE : GONE);
        lock.setVisibility(full && mShowing ? VISIBLE : GONE);
    }

    @Override
    public void setPlayState(int playState) {
        // The base keeps the state, so doPauseResume can ignore taps in state 6.
        super.setPlayState(playState);
        switch (playState) {
            // Returns the row to its poster and start button, unlocked and without spinner or
            // bottom progress.
            case 0:
                hide();
                isLocked = false;
                lock.setSelected(false);
                mediaPlayer.setLock(false);
                playButton.setSelected(false);
                bottomProgress.setVisibility(GONE);
                loadingProgress.setVisibility(GONE);
                startPlayButton.setVisibility(VISIBLE);
                thumb.setVisibility(VISIBLE);
                break;
            case 1:
            case 6:
                startPlayButton.setVisibility(GONE);
                loadingProgress.setVisibility(VISIBLE);
                break;
            case 2:
            case 7:
                loadingProgress.setVisibility(GONE);
                break;
            case 3:
                // Restarts the refresh loop, which reposts itself only while the player is
                // playing.
                post(mShowProgress);
                playButton.setSelected(true);
                loadingProgress.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                thumb.setVisibility(GONE);
                break;
            case 4:
                playButton.setSelected(false);
                break;
            // Like state 0, but clears the bottom progress values instead of hiding the bar.
            case 5:
                hide();
                isLocked = false;
                lock.setSelected(false);
                mediaPlayer.setLock(false);
                playButton.setSelected(false);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                startPlayButton.setVisibility(VISIBLE);
                thumb.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void show() {
        // The guard makes a repeated show only push the fade-out back.
        if (!mShowing) {
            boolean full = mediaPlayer.isFullScreen();
            // In full screen the lock shows even while locked, so it can be tapped to unlock; the
            // bars show only when unlocked.
            lock.setVisibility(full ? VISIBLE : GONE);
            if (!isLocked) {
                topContainer.setVisibility(full ? VISIBLE : GONE);
                bottomContainer.setVisibility(VISIBLE);
                bottomProgress.setVisibility(GONE);
            }
            mShowing = true;
        }
        removeCallbacks(mFadeOut);
        // After sDefaultTimeout (3000 ms unless changed), mFadeOut hides the controls again.
        postDelayed(mFadeOut, sDefaultTimeout);
    }

    @Override
    public void hide() {
        // While locked, only the lock is hidden; the bars stay as they were.
        if (!mShowing) return;
        lock.setVisibility(GONE);
        if (!isLocked) {
            topContainer.setVisibility(GONE);
            bottomContainer.setVisibility(GONE);
            bottomProgress.setVisibility(VISIBLE);
        }
        mShowing = false;
    }

    @Override
    public void ShowProgress() {
        loadingProgress.setVisibility(VISIBLE);
    }

    @Override
    public void hintProgress() {
        loadingProgress.setVisibility(GONE);
    }

    @Override
    public boolean onBackPressed() {
        // While locked, back does not leave full screen: it shows the lock and a tip and takes the
        // key.
        if (isLocked) {
            show();
            Toast.makeText(getContext(), R.string.lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        if (mediaPlayer.isFullScreen()) {
            doStartStopFullScreen();
            return true;
        }
        return false;
    }

    @Override
    protected int setProgress() {
        // Returning 0 makes the refresh loop wait a full 1000 ms before the next update.
        if (mediaPlayer == null || isDragging) return 0;
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        // The bar stays disabled while the duration is 0 or less.
        videoProgress.setEnabled(duration > 0);
        if (duration > 0) {
            // Computed in long because position × max can pass the int range, e.g. 3 600 000 ms ×
            // 1000. Example: 45 000 of 180 000 ms with max 1000 gives 250.
            int progress = (int) ((long) position * videoProgress.getMax() / duration);
            videoProgress.setProgress(progress);
            bottomProgress.setProgress(progress);
        }
        // Scales the percent to the bar: 40 % of max 1000 gives 400.
        int buffered = mediaPlayer.getBufferPercentage() * videoProgress.getMax() / 100;
        videoProgress.setSecondaryProgress(buffered);
        bottomProgress.setSecondaryProgress(buffered);
        currTime.setText(stringForTime(position));
        totalTime.setText(stringForTime(duration));
        return position;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only the time text follows the drag; the seek waits for the finger to lift.
            currTime.setText(stringForTime((int) ((long) mediaPlayer.getDuration() * progress / seekBar.getMax())));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isDragging = true;
        // Stops the refresh and the fade-out, so the thumb is not moved back and the controls stay
        // up during the drag.
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A single seek on release. Example: progress 500 of 1000 on a 120 000 ms video seeks to
        // 60 000.
        mediaPlayer.seekTo((int) ((long) mediaPlayer.getDuration() * seekBar.getProgress() / seekBar.getMax()));
        isDragging = false;
        // Restarts the refresh loop and, through show(), the fade-out timer.
        post(mShowProgress);
        show();
    }
}
