/*
 * Drives the overlay controls of a video player view for on-demand playback, for a live mode
 * switched on by setLive, and for a detail mode that changes what the live close button does.
 * Player state arrives through setPlayState and setPlayerState, and setProgress copies position,
 * duration, buffer level and title from mediaPlayer into the seek bars and labels. Clicks and
 * seek-bar drags flow back into mediaPlayer. The shared flags mShowing, isLocked, isLive and
 * isDragging decide which views show() and hide() reveal or remove. A main-looper handler clears
 * the buy tip after a delay, and a battery receiver is registered only while the view is attached.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.utils.L;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.adapter.PlayerResolutionRVAdapter;
import com.alnora.tv.mobile.tsny.smallvideomodule.util.BatteryReceiver;
import com.alnora.tv.mobile.tsny.smallvideomodule.util.WindowUtil;
import com.alnora.tv.mobile.tsny.smallvideomodule.widget.MarqueeTextView;

import java.util.ArrayList;

public class SmallVideoDetailController extends BaseVideoController implements
    View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Set by setIsDetail and never cleared. It only changes live_close: in full screen it exits to
     * portrait; otherwise it runs the finish callback instead of stopping the player.
     */
    private boolean isDetail = false;
    private ImageView thumb;
    private ImageView startPlayButton;
    private ProgressBar loadingProgress;
    private ProgressBar bottomProgress;
    private TextView sysTime;
    protected TextView totalTime;
    protected TextView currTime;
    protected ImageView lock;

    /**
     * Live mode hides the seek views, skips progress polling and slide seeking, and toggles the
     * mLiveBg overlay in place of the top and bottom bars.
     */
    private boolean isLive;

    /**
     * Fade animations shared by the bars. hide() plays showAnim on the thin bottom bar because
     * that bar appears as the controls vanish.
     */
    private Animation showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_in);
    private Animation hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_out);

    protected LinearLayout topContainer;
    protected LinearLayout bottomContainer;
    protected SeekBar videoProgress;
    protected ImageView fullScreenButton;
    private ImageView playButton;
    /**
     * 切换到竖屏
     */
    protected ImageView horBackButton;
    /**
     * 返回
     */
    protected ImageView verBackButton;
    protected MarqueeTextView title;

    private BatteryReceiver mBatteryReceiver;
    private ImageView batteryLevel;

    /**
     * While true, setProgress returns 0 without touching the bars, so polling cannot move the
     * thumb out from under the finger.
     */
    private boolean isDragging;//手动滑动进度条
    protected TextView mResolution;//清晰度
    /**
     * Starts as Auto, so picking Auto from the list before any other choice is ignored as a no-op
     * by the click listener.
     */
    private String mCurrentResolution = "Auto";//当前清晰度
    private RelativeLayout mResolutionLayout;//清晰度选项

    //购买提示
    private LinearLayout mBuyTipLayout;
    private MarqueeTextView mBuyTipTxt;
    /**
     * The only message id that myHandler acts on.
     */
    private static final int MSG_HINT_BUY_TIP = 1;
    //直播模式
    private OnPressCloseListener mPressCloseListener;
    private RelativeLayout mLiveBg;
    private MarqueeTextView mLiveTitle;
    private TextView mLiveClose, mLiveResolution;
    private ImageView mLiveFullscreen;
    //详情模式
    private FinishCallBack mFinishCallBack;

    //清晰度选项
    private RecyclerView mResolutionRecycle;
    private PlayerResolutionRVAdapter mResolutionRVAdapter;

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HINT_BUY_TIP:
                    mBuyTipLayout.setVisibility(GONE);
                    break;
            }
        }
    };

    public SmallVideoDetailController(@NonNull Context context) {
        this(context, null);
    }

    public SmallVideoDetailController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallVideoDetailController(@NonNull Context context, @Nullable AttributeSet attrs,
                                      @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsDetail() {
        isDetail = true;
    }

    /**
     * Touches views looked up in initView, so it must run after initView. Once live, the seek bar
     * and total time stay hidden and the thin bottom bar is kept out by the isLive checks below.
     */
    public void setLive() {
        isLive = true;
        bottomProgress.setVisibility(GONE);
        videoProgress.setVisibility(INVISIBLE);
        totalTime.setVisibility(INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ts_small_video_layout_details_controller;
    }

    //添加监听
    @Override
    protected void initView() {
        super.initView();
        bottomContainer = controllerView.findViewById(R.id.bottom_container);
        topContainer = controllerView.findViewById(R.id.top_container);
        videoProgress = controllerView.findViewById(R.id.seekBar);
        loadingProgress = controllerView.findViewById(R.id.loading);
        bottomProgress = controllerView.findViewById(R.id.bottom_progress);
        fullScreenButton = controllerView.findViewById(R.id.fullscreen);
        horBackButton = controllerView.findViewById(R.id.hor_back);
        verBackButton = controllerView.findViewById(R.id.video_back);
        lock = controllerView.findViewById(R.id.lock);
        thumb = controllerView.findViewById(R.id.thumb);
        playButton = controllerView.findViewById(R.id.iv_play);
        startPlayButton = controllerView.findViewById(R.id.start_play);
        batteryLevel = controllerView.findViewById(R.id.iv_battery);
        title = controllerView.findViewById(R.id.title);
        sysTime = controllerView.findViewById(R.id.sys_time);
        totalTime = controllerView.findViewById(R.id.total_time);
        currTime = controllerView.findViewById(R.id.curr_time);
        mResolution = controllerView.findViewById(R.id.video_resolution);
        mLiveResolution = controllerView.findViewById(R.id.live_resolution);

        // Created here but registered only between onAttachedToWindow and onDetachedFromWindow.
        mBatteryReceiver = new BatteryReceiver(batteryLevel);

        fullScreenButton.setOnClickListener(this);
        horBackButton.setOnClickListener(this);
        verBackButton.setOnClickListener(this);
        lock.setOnClickListener(this);
        thumb.setOnClickListener(this);
        playButton.setOnClickListener(this);
        startPlayButton.setOnClickListener(this);
        videoProgress.setOnSeekBarChangeListener(this);
        mResolution.setOnClickListener(this);
        mLiveResolution.setOnClickListener(this);

        mBuyTipLayout = controllerView.findViewById(R.id.buy_tip_layout);
        mBuyTipTxt = controllerView.findViewById(R.id.buy_tip);

        mLiveBg = controllerView.findViewById(R.id.live_bg_layout);
        mLiveTitle = controllerView.findViewById(R.id.live_title);
        mLiveClose = controllerView.findViewById(R.id.live_close);
        mLiveFullscreen = controllerView.findViewById(R.id.live_full_screen);

        mLiveClose.setOnClickListener(this);
        mLiveFullscreen.setOnClickListener(this);

        mResolutionLayout = controllerView.findViewById(R.id.player_resolution_item);
        mResolutionRecycle = controllerView.findViewById(R.id.player_resolution_recycleView);
        mResolutionRecycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mResolutionRecycle.setLayoutManager(layoutManager);

        // The spinner starts visible until a state such as prepared, buffered or idle hides it.
        loadingProgress.setVisibility(VISIBLE);
    }

    //更新进度条与时长
    @Override
    protected int setProgress() {
        // Returns 0 and changes nothing when there is no player or the user is dragging.
        if (mediaPlayer == null || isDragging) {
            return 0;
        }

        //已播放时长
        int position = mediaPlayer.getCurrentPosition();
        //总时长
        int duration = mediaPlayer.getDuration();

        if (videoProgress != null) {
            if (duration > 0) {
                videoProgress.setEnabled(true);
                // Scales in floating point. At 30000 of 120000 ms with a bar max of 1000 this
                // gives 250, and the thin bottom bar gets the same value.
                int pos = (int) (position * 1.0 / duration * videoProgress.getMax());
                videoProgress.setProgress(pos);
                bottomProgress.setProgress(pos);
            } else {
                // A zero or negative duration only disables seeking; the previous progress is left
                // in place.
                videoProgress.setEnabled(false);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // A buffer level of 95% or more fills both secondary tracks to their max. Below that
            // the percent is multiplied by ten, so 40% becomes 400.
            if (percent >= 95) {
                videoProgress.setSecondaryProgress(videoProgress.getMax());
                bottomProgress.setSecondaryProgress(bottomProgress.getMax());
            } else {
                videoProgress.setSecondaryProgress(percent * 10);
                bottomProgress.setSecondaryProgress(percent * 10);
            }
        }
        if (totalTime != null) {
            totalTime.setText(stringForTime(duration));
        }
        if (currTime != null) {
            currTime.setText(stringForTime(position));
        }
        if (sysTime != null) {
            sysTime.setText(getCurrentSystemTime());
        }
        // The main title is filled only while it is empty, whereas the live title is overwritten
        // on every call.
        if (title != null && TextUtils.isEmpty(title.getText())) {
            title.setText(mediaPlayer.getTitle());
        }
        if (mLiveTitle != null) {
            mLiveTitle.setText(mediaPlayer.getTitle());
        }
        return position;
    }

    //点击事件
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fullscreen:
            case R.id.hor_back:
            case R.id.live_full_screen://全屏
                // All three buttons toggle full screen the same way through doStartStopFullScreen.
                doStartStopFullScreen();
                break;
            case R.id.iv_play:
            case R.id.start_play://播放，暂停
                doPauseResume();
                break;
            case R.id.live_close:
                // In detail mode, full screen goes back to portrait and the normal layout;
                // otherwise the finish callback runs. Outside detail mode, a close tap outside
                // full screen notifies the listener and then stops the player.
                if (isDetail) {
                    if (mediaPlayer.isFullScreen()) {
                        Activity activity = WindowUtil.scanForActivity(getContext());
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mediaPlayer.stopFullScreen();
                        // 10 is the state setPlayerState handles as the normal, non-full-screen
                        // layout.
                        setPlayerState(10);
                    } else {
                        mFinishCallBack.onFinish();
                    }
                } else if (mediaPlayer.isFullScreen()) {
                    Activity activity = WindowUtil.scanForActivity(getContext());
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mediaPlayer.stopFullScreen();
                    setPlayerState(10);
                } else {
                    mPressCloseListener.pressClose();
                    mediaPlayer.stopPlayer();
                }
                break;
            case R.id.video_back://返回
                mPressCloseListener.pressClose();
                break;
            case R.id.lock://锁定
                doLockUnlock();
                break;
            case R.id.thumb:
                // In live mode a tap on the picture toggles the live overlay. Otherwise it toggles
                // the normal controls, which auto-fade.
                if (isLive) {
                    if (mLiveBg.getVisibility() == VISIBLE) {
                        mLiveBg.setVisibility(GONE);
                    } else {
                        mLiveBg.setVisibility(VISIBLE);
                    }
                } else {
                    if (mShowing) {
                        hide();
                    } else {
                        show();
                    }
                }
                break;
            case R.id.video_resolution:
            case R.id.live_resolution://显示清晰度
                // The resolution list opens only in live full screen; taps in any other case are
                // ignored.
                if (mediaPlayer.isFullScreen() && isLive) {
                    if (mResolutionLayout.getVisibility() == VISIBLE) {
                        mResolutionLayout.setVisibility(GONE);
                    } else {
                        mResolutionLayout.setVisibility(VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Must stay paired with the unregister in onDetachedFromWindow, since unregisterReceiver
        // throws for a receiver that is not registered.
        getContext().registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mBatteryReceiver);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Only drags by the user update the time label; progress set from code returns here.
        if (!b) {
            return;
        }
        // Multiplies in long so the product cannot overflow int. A 7,200,000 ms duration times
        // progress 1000 is 7.2 billion, beyond the int range, before the division brings it back.
        long position = ((long) mediaPlayer.getDuration() * i) / videoProgress.getMax();
        if (currTime != null) {
            currTime.setText(stringForTime((int) position));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops progress polling and auto-hide for the length of the drag; onStopTrackingTouch
        // restarts both.
        isDragging = true;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Converts the final thumb position to milliseconds as onProgressChanged does. It clears
        // isDragging before re-posting the poller, so the poller's next run is not skipped.
        long position = ((long) mediaPlayer.getDuration() * seekBar.getProgress()) / videoProgress.getMax();
        mediaPlayer.seekTo((int) position);
        isDragging = false;
        post(mShowProgress);
        // Restarts the fade-out timer that was removed when dragging began.
        show();
    }

    /**
     * 显示loading
     */
    @Override
    public void ShowProgress() {
        super.ShowProgress();
        loadingProgress.setVisibility(VISIBLE);
    }

    /**
     * 隐藏loading
     */
    @Override
    public void hintProgress() {
        super.hintProgress();
        loadingProgress.setVisibility(GONE);
    }

    @Override
    public void setPlayerState(int playerState) {
        // Both handled states return early while locked, so a locked controller keeps its current
        // layout.
        switch (playerState) {
            case 10:
                L.e("PLAYER_NORMAL");
                if (isLocked) return;
                // The normal layout fills the parent, turns gestures off and hides the views meant
                // for full screen: lock, title, clock, battery and the resolution controls.
                setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ));
                gestureEnabled = false;
                fullScreenButton.setSelected(false);
                mLiveFullscreen.setSelected(false);
                horBackButton.setVisibility(GONE);
                if (isLive) {
                    verBackButton.setVisibility(GONE);
                } else {
                    verBackButton.setVisibility(VISIBLE);
                }
                lock.setVisibility(GONE);
                title.setVisibility(View.INVISIBLE);
                sysTime.setVisibility(GONE);
                batteryLevel.setVisibility(GONE);
                mResolutionLayout.setVisibility(GONE);
                mResolution.setVisibility(GONE);
                mLiveResolution.setVisibility(GONE);
                break;
            case 11:
                L.e("PLAYER_FULL_SCREEN");
                if (isLocked) return;
                gestureEnabled = true;
                fullScreenButton.setSelected(true);
                mLiveFullscreen.setSelected(true);
                horBackButton.setVisibility(VISIBLE);
                verBackButton.setVisibility(GONE);
                title.setVisibility(VISIBLE);
                sysTime.setVisibility(VISIBLE);
                batteryLevel.setVisibility(VISIBLE);
                // The lock is made visible here only if the controls are already showing and the
                // controller is not live.
                if (mShowing && !isLive) {
                    lock.setVisibility(VISIBLE);
                } else {
                    lock.setVisibility(GONE);
                }
                if (isLive) {
                    mLiveResolution.setVisibility(VISIBLE);
                }
                break;
        }
    }

    //加载状态
    @Override
    public void setPlayState(int playState) {
        // The base class receives the state before these view updates run.
        super.setPlayState(playState);
        switch (playState) {
            // Idle and playback completed both clear the lock on the controller and on the player,
            // so the next playback starts unlocked.
            case 0:
                L.e("STATE_IDLE");
                hide();
                isLocked = false;
                lock.setSelected(false);
                mediaPlayer.setLock(false);
                bottomProgress.setVisibility(GONE);
                loadingProgress.setVisibility(GONE);
                if (!isLive) {
                    startPlayButton.setVisibility(VISIBLE);
                }
                thumb.setVisibility(VISIBLE);
                break;
            case 3:
                L.e("STATE_PLAYING");
                if (!isLive) {
                    // Progress polling is started only outside live mode.
                    post(mShowProgress);
                }
                playButton.setSelected(true);
                thumb.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                break;
            case 4:
                L.e("STATE_PAUSED");
                playButton.setSelected(false);
                startPlayButton.setVisibility(GONE);
                break;
            case 6:
                L.e("STATE_BUFFERING");
                startPlayButton.setVisibility(GONE);
                loadingProgress.setVisibility(VISIBLE);
                break;
            case 7:
                // 7 is logged as buffered; it hides the spinner that state 6 (buffering) showed.
                loadingProgress.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                L.e("STATE_BUFFERED");
                break;
            case -1:
                L.e("STATE_ERROR");
                startPlayButton.setVisibility(GONE);
                break;
            case 1:
                L.e("STATE_PREPARING");
                startPlayButton.setVisibility(GONE);
                loadingProgress.setVisibility(VISIBLE);
                break;
            case 2:
                L.e("STATE_PREPARED");
                if (!isLive) {
                    bottomProgress.setVisibility(VISIBLE);
                }
                loadingProgress.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                break;
            case 5:
                L.e("STATE_PLAYBACK_COMPLETED");
                hide();
                if (!isLive) {
                    startPlayButton.setVisibility(VISIBLE);
                }
                playButton.setSelected(false);
                thumb.setVisibility(VISIBLE);
                // On completion both the played and the buffered level of the thin bar go back to
                // zero.
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                isLocked = false;
                mediaPlayer.setLock(false);
                break;
        }
    }

    /**
     * 锁定按钮
     */
    private void doLockUnlock() {
        // Unlocking forces mShowing to false so that show() runs its reveal branch instead of only
        // restarting the fade timer.
        if (isLocked) {
            isLocked = false;
            mShowing = false;//强制调用show()
            gestureEnabled = true;
            show();
            lock.setSelected(false);
        } else {
            // Hides before isLocked is set, so hide() still removes all views rather than only the
            // lock button.
            hide();
            isLocked = true;
            gestureEnabled = false;
            lock.setSelected(true);
        }
        // Keeps the player's lock flag in step with the controller's.
        mediaPlayer.setLock(isLocked);
    }

    //隐藏界面
    @Override
    public void hide() {
        // In full screen the lock button is always hidden, but while locked the bars are left as
        // they are. The thin bottom bar takes their place only when the controller is neither live
        // nor locked.
        if (!mShowing) return;
        if (mediaPlayer.isFullScreen()) {
            lock.setVisibility(GONE);
            if (!isLocked) {
                hideAllViews();
            }
        } else {
            hideAllViews();
        }

        if (!isLive && !isLocked) {
            bottomProgress.setVisibility(VISIBLE);
            bottomProgress.startAnimation(showAnim);
        }
        mShowing = false;
    }

    @Override
    public boolean getIsLive() {
        return isLive;
    }

    private void hideAllViews() {
        topContainer.setVisibility(GONE);
        topContainer.startAnimation(hideAnim);
        bottomContainer.setVisibility(GONE);
        bottomContainer.startAnimation(hideAnim);
        if (isLive) {
            mLiveBg.setVisibility(GONE);
        }
    }

    @Override
    public void show() {
        // Uses the base default timeout, so the controls fade after that delay.
        show(sDefaultTimeout);
    }

    //显示界面，timeout 不为 0 时到时自动隐藏
    private void show(int timeout) {
        if (!mShowing) {
            // In full screen the lock button always reappears, but a locked controller shows
            // nothing else, so a tap reveals only the unlock control.
            if (mediaPlayer.isFullScreen()) {
                lock.setVisibility(VISIBLE);
                if (!isLocked) {
                    showAllViews();
                }
            } else {
                showAllViews();
            }
            if (!isLocked && !isLive) {
                bottomProgress.setVisibility(GONE);
                bottomProgress.startAnimation(hideAnim);
            }
            mShowing = true;
        }
        // The fade-out is rescheduled on every call, even when the controls are already showing,
        // so each interaction extends their time on screen. A timeout of 0 keeps them up.
        removeCallbacks(mFadeOut);
        if (timeout != 0) {
            postDelayed(mFadeOut, timeout);
        }
    }

    private void showAllViews() {
        if (isLive) {
            //直播模式全屏全显示
            mLiveBg.setVisibility(VISIBLE);
        } else {
            bottomContainer.setVisibility(VISIBLE);
            bottomContainer.startAnimation(showAnim);
            if (mediaPlayer.isFullScreen()) {
                // The top bar becomes visible only in full screen.
                topContainer.setVisibility(VISIBLE);
            }
            topContainer.startAnimation(showAnim);
        }
    }

    public ImageView getThumb() {
        return thumb;
    }

    //直播模式不需要调节进度
    @Override
    protected void slideToChangePosition(float y) {
        // Live mode clears mNeedSeek instead of delegating to the base slide handling.
        if (isLive) {
            mNeedSeek = false;
        } else {
            super.slideToChangePosition(y);
        }
    }

    //触摸屏幕时收回清晰度选项
    @Override
    public void onTouch() {
        super.onTouch();
        if (mResolutionLayout != null) {
            mResolutionLayout.setVisibility(GONE);
        }
    }

    //显示购买提示
    @Override
    public void setBuyTip(String buyTip) {
        super.setBuyTip(buyTip);
        mBuyTipLayout.setVisibility(VISIBLE);
        mBuyTipTxt.setText(buyTip);
        mBuyTipTxt.requestFocus();
        mBuyTipTxt.setSelected(true);  //设置跑马灯效果
        // Removing the pending message first restarts the 3000 ms countdown, so a second tip also
        // gets the full three seconds.
        myHandler.removeMessages(MSG_HINT_BUY_TIP);
        myHandler.sendEmptyMessageDelayed(MSG_HINT_BUY_TIP, 3000);
    }

    //显示非vip提示
    public void showAuthNoVip() {
        mediaPlayer.showSingleBuy();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean onBackPressed() {
        // Back is consumed while locked; the controls are shown (only the lock in full screen)
        // together with a toast hint.
        if (isLocked) {
            show();
            //显示解锁
            Toast.makeText(getContext(), R.string.lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        // In full screen, back is consumed and does the same as the live close button: portrait,
        // stopFullScreen, then the normal layout.
        if (mediaPlayer.isFullScreen()) {
            Activity activity = WindowUtil.scanForActivity(getContext());
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mediaPlayer.stopFullScreen();
            setPlayerState(10);
            return true;
        }

        return super.onBackPressed();
    }

    //设置清晰度
    public void setQuality(ArrayList<String> path) {
        // A null list becomes a single Auto entry. Each call builds a new adapter and attaches the
        // click listener to it.
        if (path == null) {
            path = new ArrayList<>();
            path.add("Auto");
        }
        mResolutionRVAdapter = new PlayerResolutionRVAdapter(getContext(), path, 0);
        mResolutionRecycle.setAdapter(mResolutionRVAdapter);
        mResolutionRVAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * 选择清晰度
     */
    private PlayerResolutionRVAdapter.OnItemClickListener mOnItemClickListener = new PlayerResolutionRVAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, String resolution) {
            // Choosing the current resolution does nothing. Otherwise both resolution labels are
            // updated and the player is switched.
            if (mCurrentResolution.equals(resolution)) {
                return;
            } else {
                mCurrentResolution = resolution;
            }
            //设置当前清晰度
            mResolution.setText(resolution);
            mLiveResolution.setText(resolution);
            mediaPlayer.setResolution(resolution);
        }
    };

    //顯示标题
    public void showTitle() {
        title.setVisibility(View.VISIBLE);
    }

    /**
     * Called only by live_close in detail mode when not in full screen.
     */
    public interface FinishCallBack {
        void onFinish();
    }

    //关闭按钮监听
    public interface OnPressCloseListener {
        void pressClose();
    }

    public void setFinishCallback(FinishCallBack mCallBack) {
        this.mFinishCallBack = mCallBack;
    }

    /**
     * live_close and video_back call this listener directly, so it must be set before those
     * buttons can be tapped.
     */
    public void setOnPressCloseListener(OnPressCloseListener listener) {
        this.mPressCloseListener = listener;
    }

}
