/*
 * Drives the on-screen controls of a video-on-demand player. It reacts to play states and to
 * normal or full-screen mode by toggling views, and on each progress tick it keeps the seek bar,
 * thin bottom bar, clock and times in step with the player. User taps become player calls or
 * messages to the hosting activity's handler. The host sets the activity, content info and handler
 * through setContentId and setContentInfo before setPlayId or the back button is used. show, hide
 * and the lock toggle share mShowing and isLocked, so the lock decides which bars appear, while
 * the resolution list, episode grid and buy tip open on demand.
 */
package com.alnora.tv.mobile.tsny.vod_player;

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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.utils.L;
import com.tellato.xmedia.acpi.APIXMediaVod;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementEpisodeInfo;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.activity.VodDetailsActivity;
import com.alnora.tv.mobile.tsny.adapter.PlayerResolutionRVAdapter;
import com.alnora.tv.mobile.tsny.adapter.VodFullScreenGridViewAdapter;
import com.alnora.tv.mobile.tsny.smallvideomodule.util.BatteryReceiver;
import com.alnora.tv.mobile.tsny.smallvideomodule.util.WindowUtil;
import com.alnora.tv.mobile.tsny.smallvideomodule.widget.MarqueeTextView;
import com.alnora.tv.mobile.tsny.utils.LogUtil;

import java.util.ArrayList;

public class VodDetailController extends VodBaseVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Message code handled by myHandler to hide the buy tip; setBuyTip posts it with a 3000 ms
     * delay.
     */
    private static final int MSG_HINT_BUY_TIP = 1;

    private static final String TAG = "VodDetailController";
    protected LinearLayout topContainer;
    protected LinearLayout bottomContainer;
    protected SeekBar videoProgress;
    protected TextView currTime;
    protected TextView totalTime;
    protected ImageView fullScreenButton;
    private ProgressBar loadingProgress;
    protected MarqueeTextView title;
    protected ImageView horBackButton;
    protected ImageView verBackButton;
    protected ImageView lock;
    protected TextView mResolution;
    private TextView mSelection;
    private ProgressBar bottomProgress;
    private ImageView thumb;
    private LinearLayout mBuyTipLayout;
    private MarqueeTextView mBuyTipTxt;
    /**
     * True while the user drags the seek bar; setProgress then returns 0 without touching the
     * bars, so player updates do not move the thumb under the finger.
     */
    private boolean isDragging;
    private ImageView batteryLevel;
    private TextView sysTime;
    /**
     * Loaded once at construction and shared by the top bar, bottom bar and thin bottom progress
     * bar.
     */
    private Animation showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_in);
    private Animation hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_out);
    /**
     * Built in initView around the battery icon, registered when attached to a window and
     * unregistered when detached.
     */
    private BatteryReceiver mBatteryReceiver;
    private RelativeLayout mResolutionLayout;
    private RecyclerView mResolutionRecycle;
    private PlayerResolutionRVAdapter mResolutionRVAdapter;
    /**
     * Number of episodes put into the selection grid; initData parses it from episodeUpdated, then
     * replaces it with the episode list size when a list exists.
     */
    private int mEpisodeUpdated;
    /**
     * contentId of the episode now playing, empty until setPlayId; addHistory and initNumbers
     * match it against each episode's contentId.
     */
    private String mPlayId = "";
    private ImageView playButton;
    private AppCompatActivity mActivity;
    /**
     * 1 for an empty or "TVSERIES" template model, 2 for "VARIETY"; any other model keeps the
     * earlier value, 0 at first, and no grid adapter is built for it.
     */
    private int mVodType;
    // dialog
    private RelativeLayout mDialogView;
    private GridView mDialogGridView;
    /**
     * Holds the first mEpisodeUpdated episodes copied by initDialogData from mDialogEpisodeInfos;
     * this is the list handed to the grid adapter.
     */
    private ArrayList<ElementEpisodeInfo> mDialogGroupData;
    private ArrayList<ElementEpisodeInfo> mDialogEpisodeInfos;
    private ImageView startPlayButton;
    /**
     * Index of the playing episode in the episode list, found by initNumbers; it is the
     * highlighted cell in the grid and is sent to the activity.
     */
    private int mGrideSelected = 0;
    /**
     * Tracks whether the selection panel was opened by the selection button; each tap flips it.
     */
    private boolean mIsSelection = false;
    private VodFullScreenGridViewAdapter mFullGridViewAdapter;
    private String mContentId;
    private ElementContentInfo mContentInfo;
    /**
     * Host activity's handler: gets what 0 with a playId from grid taps, what 5 with the selected
     * index from setPlayId, and PLAY_NEXT_VIDEO from the next button.
     */
    private Handler mActivityHandler;
    /**
     * Label of the active resolution; a tap on the same label is ignored, and the next-episode
     * button resets it to "Auto".
     */
    private String mCurrentResolution = "Auto";
    private ImageView mPlayNext;
    /**
     * Bound to the main looper, so the buy tip is hidden on the UI thread whatever thread posts
     * the message.
     */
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

    private PlayerResolutionRVAdapter.OnItemClickListener mOnItemClickListener = new PlayerResolutionRVAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, String result) {
            // Picking the resolution already in use returns early, so the player is not asked to
            // switch to the same stream again.
            if (mCurrentResolution.equals(result)) return;
            mCurrentResolution = result;
            mResolution.setText(result);
            mediaPlayer.setResolution(result);
        }
    };


    public VodDetailController(@NonNull Context context) {
        this(context, null);
    }

    public VodDetailController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VodDetailController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 锁屏或解锁
     */
    private void doLockUnlock() {
        // Unlocking clears mShowing before show(), because show(int) only reveals the bars when
        // mShowing is false; without it the bars would stay hidden after unlocking.
        if (isLocked) {
            isLocked = false;
            mShowing = false;

            gestureEnabled = true;
            show();
            lock.setSelected(false);
        } else {
            // hide() runs while isLocked is still false, so it hides both bars and brings back the
            // thin bottom bar; after the lock is set, show and hide only toggle the lock icon in
            // full screen.
            hide();
            isLocked = true;
            gestureEnabled = false;
            lock.setSelected(true);
        }
        // Both branches end by passing the new lock state to the player.
        mediaPlayer.setLock(isLocked);
    }

    private void hideAllViews() {
        topContainer.setVisibility(GONE);
        topContainer.startAnimation(hideAnim);
        bottomContainer.setVisibility(GONE);
        bottomContainer.startAnimation(hideAnim);
    }

    /**
     * Records play history from a new thread, off the calling thread. The episode number is the
     * 1-based position of the playing episode, so a match at index 2 gives "3", and it stays ""
     * with no match. The position goes from milliseconds to whole seconds, so 65400 becomes "65".
     */
    public void addHistory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String number = "";
                if (mContentInfo != null && mContentInfo.episodes != null) {
                    for (int i = 0; i < mContentInfo.episodes.size(); i++) {
                        // The loop does not break, so if contentIds repeat, the last match sets
                        // the number.
                        if (mPlayId.equals(mContentInfo.episodes.get(i).contentId)) {
                            number = Integer.toString(i + 1);
                        }
                    }
                }
                new APIXMediaVod().addPlayHistory(mContentId, mPlayId, "", number, String.valueOf(mediaPlayer.getCurrentPosition() / 1000));
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ts_vod_layout_details_controller;
    }

    @Override
    protected void initView() {
        // Runs first so the base class setup is done before views are looked up in controllerView
        // below.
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

        // The receiver updates the battery icon passed to it; registration waits until
        // onAttachedToWindow.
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

        mBuyTipLayout = controllerView.findViewById(R.id.buy_tip_layout);
        mBuyTipTxt = controllerView.findViewById(R.id.buy_tip);

        mResolutionLayout = controllerView.findViewById(R.id.player_resolution_item);
        mResolutionRecycle = controllerView.findViewById(R.id.player_resolution_recycleView);
        mResolutionRecycle.setHasFixedSize(true);
        mResolutionRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mDialogView = controllerView.findViewById(R.id.player_selection_item);
        mDialogGridView = (GridView) mDialogView.findViewById(R.id.player_selection_gridView);

        mPlayNext = controllerView.findViewById(R.id.vod_player_next);
        mSelection = controllerView.findViewById(R.id.video_selection);

        mSelection.setOnClickListener(this);
        mPlayNext.setOnClickListener(this);

        // The spinner is visible from the start until a play state such as prepared or idle hides
        // it.
        loadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * A grid tap only forwards the chosen playId to the activity as what 0, and only when the
     * content has an episode list; the activity decides what to play.
     */
    private VodFullScreenGridViewAdapter.OnItemClickListener mOnGridViewItemClickListener = new VodFullScreenGridViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, String playId, int position) {
            if (mContentInfo.episodes != null) {
                Message message = new Message();
                message.obj = playId;
                message.what = 0;
                mActivityHandler.sendMessage(message);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        // Registered on attach and matched by the unregister in onDetachedFromWindow; the
        // battery-changed broadcast is sticky, so the icon gets a current value at once.
        context.registerReceiver(mBatteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public boolean onBackPressed() {
        if (isLocked) {
            show();
            Toast.makeText(getContext(), R.string.lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        if (mediaPlayer.isFullScreen()) {
            Activity activity = WindowUtil.scanForActivity(getContext());
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mediaPlayer.stopFullScreen();
            // State 10 is applied directly so the normal-mode views are restored along with the
            // portrait orientation.
            setPlayerState(10);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Several ids share one action: the horizontal back arrow and the full-screen button both
        // toggle full screen, and both play buttons pause or resume.
        switch (v.getId()) {
            case R.id.thumb:
                if (mShowing) {
                    hide();
                } else {
                    show();
                }
                break;
            case R.id.hor_back:
            case R.id.fullscreen:
                doStartStopFullScreen();
                break;
            case R.id.iv_play:
            case R.id.start_play:
                doPauseResume();
                break;
            case R.id.lock:
                doLockUnlock();
                break;
            case R.id.live_resolution:
            case R.id.video_resolution:
                // The resolution list opens or closes only in full screen; in normal mode the tap
                // does nothing.
                if (mediaPlayer.isFullScreen()) {
                    if (mResolutionLayout.getVisibility() == View.VISIBLE) {
                        mResolutionLayout.setVisibility(View.GONE);
                    } else {
                        mResolutionLayout.setVisibility(VISIBLE);
                    }
                }
                break;
            case R.id.live_full_screen:
                doStartStopFullScreen();
                break;
            case R.id.video_back:
                // The activity finishes first; history is recorded only if the player is still
                // playing at that point.
                mActivity.finish();
                if (mediaPlayer.isPlaying()) {
                    addHistory();
                }
                break;
            case R.id.video_selection:
                // Each opening calls showSelection, which rebuilds the episode data and grid from
                // mContentInfo.
                if (mIsSelection) {
                    mIsSelection = false;
                    mDialogView.setVisibility(GONE);
                } else {
                    mIsSelection = true;
                    mDialogView.setVisibility(VISIBLE);
                    showSelection();
                }
                break;
            case R.id.vod_player_next:
                // Removing pending PLAY_NEXT_VIDEO messages first means repeated taps leave at most
                // one queued request.
                mActivityHandler.removeMessages(VodDetailsActivity.PLAY_NEXT_VIDEO);
                mActivityHandler.sendEmptyMessage(VodDetailsActivity.PLAY_NEXT_VIDEO);
                // The resolution label goes back to the resource text, because the next video
                // starts on Auto.
                mCurrentResolution = "Auto";
                mResolution.setText(getContext().getString(R.string.player_resolution));
                break;
            default:
                break;
        }
    }

    private void initData() {
        // Parsed as a decimal int, so a non-numeric episodeUpdated throws NumberFormatException
        // here.
        mEpisodeUpdated = Integer.parseInt(mContentInfo.episodeUpdated);

        // New lists on each call keep repeated openings from adding the same episodes twice.
        mDialogGroupData = new ArrayList<>();
        mDialogEpisodeInfos = new ArrayList<>();
        // An empty template model gives type 1; the equals checks below then leave it unchanged.
        if (mContentInfo.templateModel.isEmpty()) {
            mVodType = 1;
        }
        if (mContentInfo.templateModel.equals("TVSERIES")) {
            mVodType = 1;
        } else if (mContentInfo.templateModel.equals("VARIETY")) {
            mVodType = 2;
        }
        LogUtil.d(TAG, "vodtype==>" + mVodType);
        if (mContentInfo.episodes != null) {
            // When the list is present its size wins over the parsed count, so setEpisodeInfos
            // never indexes past the end of the list.
            mEpisodeUpdated = mContentInfo.episodes.size();
            setEpisodeInfos();
        }

    }

    private void initDialogData() {
        // Cleared and refilled each time, so the adapter sees the current copy; for example 12
        // episodes fill 12 cells, three rows of four for type 1.
        mDialogGroupData.clear();
        for (int i = 0; i < mEpisodeUpdated; i++) {
            mDialogGroupData.add(mDialogEpisodeInfos.get(i));
        }
        LogUtil.d(TAG, "group==>" + mDialogGroupData.size());
        // Type 1 shows a 4-column grid and type 2 a single-column list. The adapter is built once,
        // and later calls refresh it with the new data and selection. Type 0 builds none, as
        // VodSelectionControl does on the detail page.
        if (mFullGridViewAdapter == null && mVodType == 1) {
            mFullGridViewAdapter = new VodFullScreenGridViewAdapter(getContext(), mDialogGroupData, mGrideSelected, 1);
            mDialogGridView.setNumColumns(4);
            mDialogGridView.setAdapter(mFullGridViewAdapter);
        } else if (mFullGridViewAdapter == null && mVodType == 2) {
            mFullGridViewAdapter = new VodFullScreenGridViewAdapter(getContext(), mDialogGroupData, mGrideSelected, 2);
            mDialogGridView.setNumColumns(1);
            mDialogGridView.setAdapter(mFullGridViewAdapter);
        } else if (mFullGridViewAdapter != null) {
            LogUtil.d(TAG, "dialog==>" + mFullGridViewAdapter + "==>" + mDialogGroupData.size() + mVodType);
            mFullGridViewAdapter.refreshAdapter(getContext(), mDialogGroupData, mGrideSelected, mVodType);
        }
        // The click listener is set again after each build or refresh, once an adapter exists.
        if (mFullGridViewAdapter != null) {
            mFullGridViewAdapter.setOnItemClickListener(mOnGridViewItemClickListener);
        }
    }


    /**
     * Appends to mDialogEpisodeInfos, relying on initData having just made that list new and
     * empty.
     */
    private void setEpisodeInfos() {
        for (int i = 0; i < mEpisodeUpdated; i++) {
            mDialogEpisodeInfos.add(mContentInfo.episodes.get(i));
        }
    }

    @Override
    public void hide() {
        // Does nothing when already hidden. In full screen the lock icon hides too; when locked
        // the bars were hidden at lock time, so only the icon changes.
        if (mShowing) {
            if (mediaPlayer.isFullScreen()) {
                lock.setVisibility(GONE);
                if (!isLocked) {//隐藏bottomContainer和topContainer
                    hideAllViews();
                }
            } else {
                hideAllViews();
            }

            // The thin bottom progress bar replaces the hidden bars, except when locked.
            if (!isLocked) {
                bottomProgress.setVisibility(VISIBLE);
                bottomProgress.startAnimation(showAnim);
            }

            mShowing = false;
        }
    }

    @Override
    public void ShowProgress() {
        super.ShowProgress();
        loadingProgress.setVisibility(VISIBLE);
    }

    @Override
    public void hintProgress() {
        super.hintProgress();
        loadingProgress.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Context context = getContext();
        context.unregisterReceiver(mBatteryReceiver);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time label as a preview; the seek itself waits for the finger
        // to lift.
        if (!fromUser) {
            return;
        }

        long duration = mediaPlayer.getDuration();
        // Maps the bar position onto the duration; with a duration of 120000 ms, progress 500 and
        // a max of 1000 the preview shows 60000 ms.
        long newPosition = (duration * progress) / videoProgress.getMax();
        if (currTime != null)
            currTime.setText(stringForTime((int) newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops progress updates and the auto-hide timer so neither interferes while the finger is
        // down.
        isDragging = true;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = mediaPlayer.getDuration();
        // Uses the same mapping as the preview, then restarts progress updates; show() restarts
        // the auto-hide timer.
        long newPosition = (duration * seekBar.getProgress()) / videoProgress.getMax();
        mediaPlayer.seekTo((int) newPosition);
        isDragging = false;
        post(mShowProgress);
        show();
    }

    @Override
    public void onTouch() {
        super.onTouch();
        // Any touch closes the resolution list and the episode panel.
        mResolutionLayout.setVisibility(GONE);
        mDialogView.setVisibility(GONE);
    }

    @Override
    public void setBuyTip(String msg) {
        super.setBuyTip(msg);
        mBuyTipLayout.setVisibility(VISIBLE);
        mBuyTipTxt.setText(msg);
        // Focus and the selected state make the marquee text scroll.
        mBuyTipTxt.requestFocus();
        mBuyTipTxt.setSelected(true);
        // A pending hide is removed first, so each new tip stays for the full 3000 ms.
        myHandler.removeMessages(MSG_HINT_BUY_TIP);
        myHandler.sendEmptyMessageDelayed(MSG_HINT_BUY_TIP, 3000);
    }

    @Override
    public void setPlayerState(int playerState) {
        // 10 is the normal layout and 11 full screen, as the log text says; both return early
        // while locked, so a locked screen keeps its layout.
        switch (playerState) {
            case 10:
                L.e("PLAYER_NORMAL");
                if (isLocked) return;
                // Normal mode fills the parent, disables gestures and hides the full-screen extras
                // and both panels.
                setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                gestureEnabled = false;
                fullScreenButton.setSelected(false);
                horBackButton.setVisibility(GONE);
                verBackButton.setVisibility(VISIBLE);
                lock.setVisibility(GONE);
                title.setVisibility(INVISIBLE);
                sysTime.setVisibility(GONE);
                batteryLevel.setVisibility(GONE);
                mResolutionLayout.setVisibility(GONE);
                mResolution.setVisibility(GONE);
                mSelection.setVisibility(GONE);
                mDialogView.setVisibility(GONE);
                break;
            case 11:
                L.e("PLAYER_FULL_SCREEN");
                if (isLocked) return;
                gestureEnabled = true;
                fullScreenButton.setSelected(true);
                horBackButton.setVisibility(VISIBLE);
                verBackButton.setVisibility(GONE);
                title.setVisibility(VISIBLE);
                sysTime.setVisibility(VISIBLE);
                batteryLevel.setVisibility(VISIBLE);
                mResolution.setVisibility(VISIBLE);

                // The lock icon is shown only while the controls are showing, matching what show
                // and hide do in full screen.
                if (mShowing) {
                    lock.setVisibility(VISIBLE);
                } else {
                    lock.setVisibility(GONE);
                }
                // The episode selection button appears only for content with more than one
                // episode.
                if (mContentInfo != null && mContentInfo.episodes != null && mContentInfo.episodes.size() > 1) {
                    mSelection.setVisibility(VISIBLE);
                }
                break;
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Maps play-state codes, named in the log calls, to view changes; codes not listed change
        // nothing here.
        switch (playState) {
            case 0:
                LogUtil.i(TAG, "STATE_IDLE");
                // Idle hides the controls, then clears the lock in both the controller and the
                // player so the next video starts unlocked.
                hide();
                isLocked = false;
                lock.setSelected(false);
                mediaPlayer.setLock(false);
                // Emptied, the title is taken again from the player for the next video.
                title.setText("");

                // Hidden explicitly, because hide() may just have shown it when the controls were
                // open.
                bottomProgress.setVisibility(GONE);

                loadingProgress.setVisibility(GONE);
                startPlayButton.setVisibility(VISIBLE);
                thumb.setVisibility(VISIBLE);
                break;
            case 1:
                LogUtil.i(TAG, "STATE_PREPARING");
                startPlayButton.setVisibility(GONE);
                loadingProgress.setVisibility(VISIBLE);
                break;
            case 2:
                LogUtil.i(TAG, "STATE_PREPARED");
                bottomProgress.setVisibility(VISIBLE);
                loadingProgress.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                break;
            case 3:
                LogUtil.i(TAG, "STATE_PLAYING");
                // Playing starts the progress updates that run through setProgress.
                post(mShowProgress);
                playButton.setSelected(true);
                thumb.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                break;
            case 4:
                LogUtil.i(TAG, "STATE_PAUSED");
                playButton.setSelected(false);
                startPlayButton.setVisibility(GONE);
                break;
            case 6:
                LogUtil.i(TAG, "STATE_BUFFERING");
                startPlayButton.setVisibility(GONE);
                loadingProgress.setVisibility(VISIBLE);
                break;
            case 7:
                loadingProgress.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                LogUtil.i(TAG, "STATE_BUFFERED");
                break;
            case -1:
                LogUtil.i(TAG, "STATE_ERROR");
                startPlayButton.setVisibility(GONE);
                break;
            case 5:
                LogUtil.i(TAG, "STATE_PLAYBACK_COMPLETED");
                hide();
                playButton.setSelected(false);
                startPlayButton.setVisibility(VISIBLE);
                thumb.setVisibility(VISIBLE);
                // Completion resets the thin bar to empty and clears any lock; gestures come back
                // only if a lock had turned them off.
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                //恢复锁定事件
                if (isLocked) {
                    gestureEnabled = true;
                }
                isLocked = false;
                lock.setSelected(false);
                mediaPlayer.setLock(false);
                break;
        }
    }

    /**
     * 手势滑动改变进度等操作回调
     */
    @Override
    protected void slideToChangePosition(float percent) {
        super.slideToChangePosition(percent);
    }

    @Override
    protected int setProgress() {
        // Returns the current position in milliseconds, or 0 with no player or during a drag, when
        // nothing is updated.
        if (mediaPlayer == null || isDragging) {
            return 0;
        }
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        if (videoProgress != null) {
            if (duration > 0) {
                videoProgress.setEnabled(true);
                // 更新进度
                int pos = (int) (position * 1.0 / duration * videoProgress.getMax());
                videoProgress.setProgress(pos);
                // 底部progress也要更新
                bottomProgress.setProgress(pos);
            } else {
                // Without a known duration the seek bar is disabled, so it cannot be dragged.
                videoProgress.setEnabled(false);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // Buffer percent scales by 10, so 40 becomes 400; from 95 the bars show full, so
            // buffering still reads complete when the player stops short of 100.
            if (percent >= 95) { //解决缓冲进度不能100%问题
                videoProgress.setSecondaryProgress(videoProgress.getMax());
                bottomProgress.setSecondaryProgress(bottomProgress.getMax());
            } else {
                videoProgress.setSecondaryProgress(percent * 10);
                bottomProgress.setSecondaryProgress(percent * 10);
            }
        }
        if (totalTime != null)
            totalTime.setText(stringForTime(duration));
        if (currTime != null)
            currTime.setText(stringForTime(position));
        if (sysTime != null)
            sysTime.setText(getCurrentSystemTime());
        // The title is taken from the player only when empty; idle clears it so the next video's
        // title is picked up.
        if (title != null && TextUtils.isEmpty(title.getText())) {
            title.setText(mediaPlayer.getTitle());
        }
        return position;
    }

    public ImageView getThumb() {
        return thumb;
    }

    public void setQuality(ArrayList<String> list) {
        // Removes, from the caller's list itself, every entry whose number after stripping "P" is
        // above 360; "auto" in any case stays. For example ["Auto","720P","360P"] becomes
        // ["Auto","360P"]. i-- makes the element shifted into slot i get checked. A label that is
        // neither auto nor a number throws NumberFormatException.
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).equalsIgnoreCase("auto")) {
                if (Integer.parseInt(list.get(i).replace("P", "")) > 360) {
                    list.remove(i);
                    i--;
                }
            }
        }
        if (list == null) {
            list = new ArrayList<>();
            list.add("Auto");
        }
        // The adapter is created only on the first call; later calls reuse it.
        if (mResolutionRVAdapter == null) {
            mResolutionRVAdapter = new PlayerResolutionRVAdapter(getContext(), list, 0);
        }
        mResolutionRecycle.setAdapter(mResolutionRVAdapter);

        mResolutionRVAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    private void show(int timeout) {
        // Reveals the controls only when hidden; in full screen the lock icon shows, and the bars
        // show only when unlocked.
        if (!mShowing) {
            if (mediaPlayer.isFullScreen()) {
                lock.setVisibility(VISIBLE);
                if (!isLocked) {//显示bottomContainer和topContainer
                    showAllViews();
                }
            } else {
                showAllViews();
            }

            if (!isLocked) {
                bottomProgress.setVisibility(GONE);
                bottomProgress.startAnimation(hideAnim);
            }

            mShowing = true;
        }
        // Any pending auto-hide is dropped; a timeout of 0 leaves the controls up until hide() is
        // called.
        removeCallbacks(mFadeOut);
        if (timeout != 0) {
            postDelayed(mFadeOut, timeout);
        }
    }

    private void showAllViews() {
        bottomContainer.setVisibility(VISIBLE);
        bottomContainer.startAnimation(showAnim);
        // The top bar is made visible only in full screen, though its fade-in animation always
        // runs.
        if (mediaPlayer.isFullScreen()) {
            topContainer.setVisibility(VISIBLE);
        }
        topContainer.startAnimation(showAnim);
    }

    private void showSelection() {
        // Rebuilds the episode data before the grid so the adapter receives current lists.
        initData();
        initDialogData();
    }

    private void initNumbers(ArrayList<ElementEpisodeInfo> list) {
        // Keeps the last matching index; with no match mGrideSelected keeps its earlier value.
        for (int i = 0; i < list.size(); i++) {
            if (mPlayId.equals(list.get(i).contentId)) {
                mGrideSelected = i;
            }
        }
    }

    @Override
    public void show() {
        // Uses the base class's default timeout, so the controls fade out again on their own.
        show(sDefaultTimeout);
    }

    public void setPlayId(String playId) {
        // Needs setContentInfo to have run first; with an episode list it finds the playing
        // episode's index and sends it to the activity as what 5.
        mPlayId = playId;
        if (mContentInfo.episodes != null) {
            initNumbers(mContentInfo.episodes);
            Message message = new Message();
            message.obj = mGrideSelected;
            message.what = 5;
            mActivityHandler.sendMessage(message);
        }
    }

    public void setContentId(String contentId, AppCompatActivity activity) {
        this.mContentId = contentId;
        // The activity is kept so the back button can finish it.
        this.mActivity = activity;
    }

    public void setContentInfo(ElementContentInfo contentInfo, Handler mHandler) {
        this.mContentInfo = contentInfo;
        this.mActivityHandler = mHandler;
        // The next button is shown only for content with more than one episode and is never hidden
        // again here.
        if (mContentInfo != null && mContentInfo.episodes != null) {
            if (mContentInfo.episodes.size() > 1) {
                mPlayNext.setVisibility(VISIBLE);
            }
        }
    }
}
