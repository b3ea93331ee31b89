/*
 * Video player view that puts the render surface, the bound controller and overlay panels into one
 * black FrameLayout, and moves that container into the activity's content view for full screen and
 * back. Builder-style setters set the URL, VIP pricing and flags before play. checkNetwork may
 * hold playback behind a status overlay, whose buttons either dismiss it or rebuild the player
 * with initPlayer and startPrepare. playAuth and setResolution fetch a play URL on a worker thread
 * and pass results to myHandler on the main looper, which starts playback or shows the balance
 * panel. On completion a share panel is shown, and myHandler is handed to it so a share choice can
 * come back as a message.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tellato.xmedia.acpi.APIXMediaPlay;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.smallvideomodule.controller.BaseVideoController;
import com.alnora.tv.mobile.tsny.smallvideomodule.util.Constants;
import com.alnora.tv.mobile.tsny.smallvideomodule.util.NetworkUtil;
import com.alnora.tv.mobile.tsny.smallvideomodule.util.WindowUtil;
import com.alnora.tv.mobile.tsny.smallvideomodule.widget.ResizeSurfaceView;
import com.alnora.tv.mobile.tsny.smallvideomodule.widget.ResizeTextureView;
import com.alnora.tv.mobile.tsny.smallvideomodule.widget.ShareView;
import com.alnora.tv.mobile.tsny.smallvideomodule.widget.StatusView;
import com.alnora.tv.mobile.tsny.utils.FacebookEvent;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.ShareManager;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.view.DialogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放器
 */

public class IjkSmallVideoView extends BaseIjkVideoView {

    /**
     * 缩放模式：默认
     */
    public static final int SCREEN_SCALE_DEFAULT = 0;

    /**
     * 缩放模式：16:9
     */
    public static final int SCREEN_SCALE_16_9 = 1;

    /**
     * 缩放模式：4:3
     */
    public static final int SCREEN_SCALE_4_3 = 2;

    /**
     * 缩放模式：铺满全屏
     */
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;

    /**
     * 缩放模式：原始大小
     */
    public static final int SCREEN_SCALE_ORIGINAL = 4;

    /**
     * 视频缩放的类型
     */
    protected int mCurrentScreenScale = SCREEN_SCALE_DEFAULT;
    /**
     * 包含视频控件的父布局
     */
    protected FrameLayout playerContainer;
    /**
     * 状态view
     */
    protected StatusView statusView;
    /**
     * Only the view chosen by useSurfaceView is built, by addDisplay on each initPlayer; the other
     * stays null.
     */
    protected ResizeSurfaceView mSurfaceView;
    protected ResizeTextureView mTextureView;
    /**
     * Texture kept across TextureView re-attachments: onSurfaceTextureAvailable reuses it when
     * set, onSurfaceTextureDestroyed keeps it alive while it is held, and release() frees it.
     */
    protected SurfaceTexture mSurfaceTexture;
    /**
     * True while playerContainer sits in the activity's content view; startFullScreen and
     * stopFullScreen each return early if it already has the value they would set.
     */
    protected boolean isFullScreen;
    /**
     * 分享
     */
    protected ShareView mSharView;
    /**
     * 是否采用SurfaceView
     * false为采用TextureView
     */
    protected boolean useSurfaceView;
    /**
     * 视频是否是vip
     */
    private boolean mIsVip = false;
    /**
     * 是否是第一次进行播放
     */
    private boolean mIsPlayFirst = true;
    /**
     * 播放的contentId
     */
    private String mContentId = "";
    /**
     * 购买vip的余额说明
     */
    private String mBalance = "";
    /**
     * 购买vip的价格
     */
    private String mPrice = "";
    /**
     * Position in milliseconds saved by setResolution, used as the seek target once the URL for
     * the new quality arrives.
     */
    private int mOldPosition = 0;
    /**
     * 移动网络的弹窗提示
     */
    private String mMobileNetMessage = "";
    /**
     * 视频的poster
     */
    private String mPoster = "";

    public IjkSmallVideoView(@NonNull Context context) {
        this(context, null);
    }

    public IjkSmallVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors lead here; mContext is stored before initView so the share calls
     * can use it later.
     */
    public IjkSmallVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    protected void initView() {
        // Screen size is written to the shared static Constants on every construction, so the most
        // recently built view sets the values.
        Constants.SCREEN_HEIGHT = WindowUtil.getScreenHeight(getContext(), false);
        Constants.SCREEN_WIDTH = WindowUtil.getScreenWidth(getContext());
        playerContainer = new FrameLayout(getContext());
        playerContainer.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The container fills this view; surface, controller and overlays all go into it, so
        // moving this one view moves the whole player for full screen.
        this.addView(playerContainer, params);
    }

    /**
     * 使用AndroidMediaPlayer解码
     */
    public IjkSmallVideoView useAndroidMediaPlayer() {
        useAndroidMediaPlayer = true;
        return this;
    }

    /**
     * 启用SurfaceView显示视频，不调用默认使用TextureView
     */
    public IjkSmallVideoView useSurfaceView() {
        useSurfaceView = true;
        return this;
    }

    /**
     * 把播放器添加到VideoViewManager进行统一管理
     */
    public IjkSmallVideoView addToPlayerManager() {
        addToPlayerManager = true;
        return this;
    }

    /**
     * 监听重力旋转来切换全屏/半屏
     */
    public IjkSmallVideoView autoRotate() {
        mAutoRotate = true;
        return this;
    }

    /**
     * 在IjkSmallVideoView开始播放之前调用才有效
     * 跳到指定的播放位置
     *
     * @param url      播放地址
     * @param position 跳转位置
     */
    public IjkSmallVideoView skipPositionWhenPlay(String url, int position) {
        mCurrentUrl = url;
        mCurrentPosition = position;
        return this;
    }

    /**
     * 启用边播边存
     */
    public IjkSmallVideoView enableCache() {
        isCache = true;
        return this;
    }

    /*是否为vip剧*/
    public IjkSmallVideoView setIsVip(boolean isVip, String price, String contentId, String mobileMsg, String userBalance) {
        // When isVip is true, checkNetwork parses price and the stored user balance with
        // Integer.parseInt, so both must be plain integer text or a NumberFormatException is
        // thrown.
        mIsVip = isVip;
        mContentId = contentId;
        mMobileNetMessage = mobileMsg;
        mBalance = userBalance;
        mPrice = price;
        return this;
    }

    public IjkSmallVideoView setTitle(String title) {
        if (title != null) {
            mCurrentTitle = title;
        }
        return this;
    }

    /**
     * 设置播放次数
     */
    public IjkSmallVideoView setPlayCount(String playCount) {
        if (playCount != null) {
            mPlaycount = playCount;
        }
        return this;
    }

    /**
     * 设置视频时长
     */
    public IjkSmallVideoView setVideoTime(String videoTime) {
        if (videoTime != null) {
            mVideoTime = videoTime;
        }
        return this;
    }

    /**
     * 绑定controller
     */
    public IjkSmallVideoView setVideoController(@Nullable BaseVideoController controller) {
        // The previous controller is detached first; passing null only removes it and leaves
        // mVideoController pointing at the old controller.
        playerContainer.removeView(mVideoController);
        if (controller != null) {
            controller.setMediaPlayer(this);
            mVideoController = controller;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            playerContainer.addView(mVideoController, params);
        }
        return this;
    }

    /**
     * 设置视频地址
     */
    public IjkSmallVideoView setUrl(String url) {
        mCurrentUrl = url;
        return this;
    }

    /**
     * 设置视频poster
     */
    public void setPoster(String poster) {
        mPoster = poster;
    }

    /**
     * 获取播放地址
     */
    @Override
    public String getPlayUrl() {
        return mCurrentUrl;
    }


    @Override
    public void release() {
        // The base release runs first, then every render and overlay view is taken out of the
        // container.
        super.release();
        playerContainer.removeView(mTextureView);
        playerContainer.removeView(mSurfaceView);
        playerContainer.removeView(statusView);
        playerContainer.removeView(mSharView);
        //重置首次播放状态
        mVideoController.setFirstPlay(true);
        // mVideoController must already be bound here, as it is dereferenced without a check; both
        // first-play flags go back to true so the next auth takes the plain setUrl path.
        mIsPlayFirst = true;
        // Clears the shared mobile-network consent, so checkNetwork shows its prompt again for the
        // next video when netType is 4.
        Constants.IS_PLAY_ON_MOBILE_NETWORK = false;
        // Released here because onSurfaceTextureDestroyed kept the texture alive while this field
        // was non-null.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    /**
     * 设置界面缩放模式
     *
     * @param scaleType 界面缩放模式
     */
    @Override
    public void setScreenScale(int scaleType) {
        // Stored so onVideoSizeChanged can reapply it to a render view created after this call.
        mCurrentScreenScale = scaleType;
        if (mSurfaceView != null) {
            mSurfaceView.setScreenScale(scaleType);
        }

        if (mTextureView != null) {
            mTextureView.setScreenScale(scaleType);
        }
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        // The scale is set before the video size so the view sizes itself with the current mode.
        if (useSurfaceView) {
            mSurfaceView.setScreenScale(mCurrentScreenScale);
            mSurfaceView.setVideoSize(videoWidth, videoHeight);
        } else {
            mTextureView.setScreenScale(mCurrentScreenScale);
            mTextureView.setVideoSize(videoWidth, videoHeight);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        switch (what) {
            case 10001:
                // 视频旋转了extra度，需要恢复
                if (mTextureView != null) {
                    mTextureView.setRotation(extra);
                }
                break;
        }
    }

    @Override
    public void playAuth() {
        // Uses the "auto" quality and the content ID from setIsVip; the network call runs off the
        // main thread and the outcome comes back through myHandler.
        PlayUrlThread playUrlThread = new PlayUrlThread(mContentId, "auto");
        playUrlThread.start();
    }

    /**
     * 得到播放地址
     */
    private class PlayUrlThread extends Thread {
        /**
         * These fields shadow the outer view's fields, so the thread keeps the ID and quality it
         * was started with.
         */
        private String mContentId;
        private String mQuality;

        public PlayUrlThread(String contentId, String quality) {
            mContentId = contentId;
            mQuality = quality;
        }

        @Override
        public void run() {
            // Blocking call on this worker thread; every UI effect below goes through myHandler.
            APIXMediaPlay apixMediaPlay = new APIXMediaPlay();
            ReturnDefaultElement returnDefaultElement = apixMediaPlay.playAuth(mContentId, "wemedia", mQuality);
            // Only resultCode 0 with a non-empty playUrl leads to playback; 2000 and 1009 each get
            // their own UI, and any other code is ignored, leaving the player stopped.
            if (returnDefaultElement.resultCode == 0 && !TextUtils.isEmpty(returnDefaultElement.playUrl)) {
                // The first successful auth only sets the URL. Later ones come from setResolution
                // and resume at mOldPosition. release() sets the flag back to true.
                if (mIsPlayFirst) {
                    setUrl(returnDefaultElement.playUrl);
                    myHandler.sendEmptyMessage(MSG_PLAY_VIDEO);
                    mIsPlayFirst = false;
                } else {
                    // For example, switching quality at 42000 ms stores 42000 in mOldPosition, so
                    // the new URL is set up to start from 42000.
                    skipPositionWhenPlay(returnDefaultElement.playUrl, mOldPosition);
                    myHandler.sendEmptyMessage(MSG_PLAY_VIDEO);
                }
            } else if (returnDefaultElement.resultCode == 2000) {
                //余额不足
                myHandler.sendEmptyMessage(MSG_SHOW_BALANCE);
            } else if (returnDefaultElement.resultCode == 1009) {
                //未登陆
                myHandler.post(() -> {
                    // Posted to the main looper because it builds a dialog; confirming opens the
                    // login activity, and cancelling only closes the dialog.
                    DialogUtils dialogUtils = new DialogUtils(getContext());
                    dialogUtils.showLoginDialog(getContext().getString(R.string.player_not_login_prompt), getContext().getString(R.string.ts_me_login), getContext().getString(R.string.dialog_cancel));
                    dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
                        @Override
                        public void sure(String name) {
                            getContext().startActivity(new Intent(getContext(), PersonLoginActivity.class));
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    mVideoController.setPlayerState(10);
                });
            }
            super.run();
        }
    }

    /**
     * 切换清晰度
     */
    @Override
    public void setResolution(String quality) {
        // The position is read before stopPlayer. Once a first auth has succeeded, mIsPlayFirst is
        // false, so PlayUrlThread takes the resume branch with this value.
        mOldPosition = getCurrentPosition();
        stopPlayer();
        PlayUrlThread playUrlThread = new PlayUrlThread(mContentId, quality);
        playUrlThread.start();
    }

    @Override
    protected void setPlayState(int playState) {
        // The null checks on this method and the next let state changes arrive before any
        // controller is bound.
        if (mVideoController != null)
            mVideoController.setPlayState(playState);
    }

    @Override
    protected void setPlayerState(int playerState) {
        if (mVideoController != null)
            mVideoController.setPlayerState(playerState);
    }

    /**
     * 隐藏单片购买界面
     */
    @Override
    public void hideBuy() {
        // statusView is created lazily, so hiding works even if no panel was ever shown.
        if (statusView == null)
            statusView = new StatusView(getContext());
        statusView.hideSingleBuysView();
    }

    /**
     * Values for msg.what in myHandler. MSG_HIND_SHAR_VIEW shares the value 1 with
     * MSG_SHAR_FACEBOOK, but one goes in what and the other in arg1, so they do not clash.
     */
    public static final int MSG_HIND_SHAR_VIEW = 1;//隐藏分享界面
    public static final int MSG_PLAY_VIDEO = 2;//播放视频
    public static final int MSG_SHOW_BALANCE = 3;//余额不足

    private void chooseShareType(int type) {
        // type comes from msg.arg1. Facebook posts an EventBus event carrying the URL; the other
        // two share the URL and title as text through ShareManager; any other value does nothing.
        switch (type) {
            case MSG_SHAR_FACEBOOK://facebook
                EventBus.getDefault().post(new FacebookEvent(mCurrentUrl));
                break;
            case MSG_SHAR_WAHTSAPP://whatsapp
                ShareManager.getInstance().shareText(mContext, getPlayUrl(), getTitle());
                break;
            case MSG_SHAR_INSTAGRAM:
                ShareManager.getInstance().shareText(mContext, getPlayUrl(), getTitle());
                break;
        }
    }

    /**
     * Share type codes carried in arg1 of MSG_HIND_SHAR_VIEW messages.
     */
    public static final int MSG_SHAR_FACEBOOK = 1;//facebook
    public static final int MSG_SHAR_WAHTSAPP = 3;//whatsapp
    public static final int MSG_SHAR_INSTAGRAM = 2;//instagram

    /**
     * Assigned in the constructor and used as the context for ShareManager.
     */
    private Context mContext;
    /**
     * Bound to the main looper so results from PlayUrlThread can touch views and call start on the
     * UI thread.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {


                case MSG_HIND_SHAR_VIEW:
                    LogUtil.e("share_instagram", "" + msg.arg1);
                    chooseShareType(msg.arg1);
                    playerContainer.removeView(mSharView);
                    break;
                case MSG_PLAY_VIDEO:
                    //播放视频
                    start();
                    break;
                // The balance message is the two resource strings with mPrice between them, e.g.
                // price "30" gives start + "30" + end.
                case MSG_SHOW_BALANCE:
                    //余额不足提示充值。
                    showSingleBuyView(getContext().getString(R.string.ts_balance_not_enough_start) + mPrice + getContext().getString(R.string.ts_balance_not_enough_end));
                    break;
            }
        }
    };

    /**
     * Button on the network prompt that closes the panel without starting playback.
     */
    private View.OnClickListener mBuyPackageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            statusView.hindMobileNetView();
            playerContainer.removeView(statusView);
            mVideoController.setPlayerState(10);
        }
    };
    /**
     * Continue button: consent is recorded in the shared static flag, so later checkNetwork calls
     * pass this check; then a new player and render view are built and prepared.
     */
    private View.OnClickListener mContinuePlayListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Constants.IS_PLAY_ON_MOBILE_NETWORK = true;
            statusView.hindMobileNetView();
            playerContainer.removeView(statusView);
            initPlayer();
            startPrepare();
        }
    };

    /**
     * Passed to every single-buy panel; it only closes the panel and resets the controller's
     * state.
     */
    private View.OnClickListener mRechargeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            statusView.hideSingleBuysView();
            playerContainer.removeView(statusView);
            mVideoController.setPlayerState(10);
        }
    };
    private View.OnClickListener mCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            statusView.hindErrorView();
            playerContainer.removeView(statusView);
            mVideoController.setPlayerState(10);
        }
    };

    /**
     * Returns true when netType is 4 without recorded consent, or when the title is VIP, and false
     * otherwise; a VIP title returns true even when the balance is enough and no panel is added.
     */
    @Override
    protected boolean checkNetwork() {
        int netType = NetworkUtil.getNetworkType(getContext());
        if (netType == 4 && !Constants.IS_PLAY_ON_MOBILE_NETWORK) {
            // The panel is removed before any re-add, because addView throws if the child already
            // has a parent; this removal pattern repeats wherever statusView is shown.
            playerContainer.removeView(statusView);
            if (statusView == null)
                statusView = new StatusView(getContext());
            if (Constants.IS_PLAY_ON_MOBILE_NETWORK) {
                //如果是VIP剧对比用户余额。
                if (mIsVip) {
                    //用户余额
                    String userBalance = XMLocalSetting.newInstance().getUserBalance();
                    if (Integer.parseInt(userBalance) > Integer.parseInt(mPrice)) {
                        mVideoController.setBuyTip(mBalance);
                    } else {
                        statusView.showSingleBuyView(getContext().getString(R.string.ts_balance_not_enough_start) + mPrice + getContext().getString(R.string.ts_balance_not_enough_end), mRechargeListener);
                    }
                }

                playerContainer.addView(statusView);
                return true;
            } else {
                // Asks before playing on a mobile network; continuing sets the flag and plays.
                statusView.showMobileNetView(mMobileNetMessage, mBuyPackageListener, mContinuePlayListener);
                playerContainer.addView(statusView);
                return true;
            }

        } else {
            if (mIsVip) {
                playerContainer.removeView(statusView);
                if (statusView == null)
                    statusView = new StatusView(getContext());
                //余额不足提示充值。
                //用户余额
                String userBalance = XMLocalSetting.newInstance().getUserBalance();
                // Strict comparison: with balance "50" and price "30" only the buy tip is set,
                // while equal values show the recharge panel.
                if (Integer.parseInt(userBalance) > Integer.parseInt(mPrice)) {
                    mVideoController.setBuyTip(mBalance);
                } else {
                    statusView.showSingleBuyView(getContext().getString(R.string.ts_balance_not_enough_start) + mPrice + getContext().getString(R.string.ts_balance_not_enough_end), mRechargeListener);
                    playerContainer.addView(statusView);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The error panel's click is routed to handleClick.
     */
    private void showErrorView() {
        playerContainer.removeView(statusView);
        if (statusView == null)
            statusView = new StatusView(getContext());
        statusView.showErrorView(new IjkSmallVideoViewClickListener(this));
        playerContainer.addView(statusView);
    }

    // 点击后重新准备播放
    void handleClick(View view) {
        statusView.hindErrorView();
        playerContainer.removeView(statusView);
        // Resets the existing player and prepares again without initPlayer, so no new render view
        // is added.
        mMediaPlayer.reset();
        startPrepare();
    }

    /**
     * Also reached from myHandler when the auth result reports a low balance.
     */
    public void showSingleBuyView(String message) {
        playerContainer.removeView(statusView);
        if (statusView == null)
            statusView = new StatusView(getContext());
        statusView.showSingleBuyView(message, mRechargeListener);
        playerContainer.addView(statusView);
    }

    @Override
    protected void initPlayer() {
        // After the base setup, a new render view replaces any previous one, so each player gets
        // its own surface.
        super.initPlayer();
        addDisplay();
    }

    protected void addDisplay() {
        if (useSurfaceView) {
            addSurfaceView();
        } else {
            addTextureView();
        }
    }

    private void addSurfaceView() {
        playerContainer.removeView(mSurfaceView);
        mSurfaceView = new ResizeSurfaceView(getContext());
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // The display is bound in surfaceChanged, once the holder has a size; if the
                // player is still null at that point, no display is set.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Index 0 places the video beneath the controller and any overlays already in the
        // container.
        playerContainer.addView(mSurfaceView, 0, params);
    }

    private void addTextureView() {
        playerContainer.removeView(mTextureView);
        // Cleared so the new view adopts its own first texture instead of one from a previous
        // view.
        mSurfaceTexture = null;
        mTextureView = new ResizeTextureView(getContext());
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // A texture is already kept when the same view becomes available again, e.g. after
                // the container moves for full screen, and it is handed back so the existing
                // frames carry on.
                if (mSurfaceTexture != null) {
                    mTextureView.setSurfaceTexture(mSurfaceTexture);
                } else {
                    mSurfaceTexture = surfaceTexture;
                    if (mMediaPlayer != null) {
                        mMediaPlayer.setSurface(new Surface(surfaceTexture));
                    }
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

                // Returning false while the texture is held tells TextureView not to release it;
                // it is freed later by release().
                return mSurfaceTexture == null;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        playerContainer.addView(mTextureView, 0, params);
    }

    private void showShareView() {
        // Built once and reused for later completions.
        if (mSharView == null) {
            mSharView = new ShareView(getContext());
        }
        // myHandler is passed to the panel, and its MSG_HIND_SHAR_VIEW case performs the share and
        // removes the panel; the click listener removes it and restarts playback.
        mSharView.share("sharcontent", myHandler, new OnClickListener() {
            @Override
            public void onClick(View view) {
                playerContainer.removeView(mSharView);
                start();
            }
        });
        playerContainer.addView(mSharView);
    }


    @Override
    protected void startPlay() {
        // When addToPlayerManager is set, VideoViewManager is first asked to release its current
        // player and then given this view, before the base start runs.
        if (addToPlayerManager) {
            VideoViewManager.instance().releaseVideoPlayer();//先release其他的
            VideoViewManager.instance().setCurrentVideoPlayer(this);
        }
        super.startPlay();
    }

    @Override
    public void startFullScreen() {
        // Needs a controller whose context leads to an Activity; without one, or when already full
        // screen, nothing changes.
        if (mVideoController == null) return;
        Activity activity = WindowUtil.scanForActivity(mVideoController.getContext());
        if (activity == null) {
            return;
        }
        if (isFullScreen) {
            return;
        }

        WindowUtil.hideSystemBar(getContext());

        //从小屏幕中移除，添加到全屏的容器中
        this.removeView(playerContainer);
        // The container was detached from this view just above, since a view can have only one
        // parent, and now fills the activity's content view.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        contentView.addView(playerContainer, params);
        //开启重力感应
        orientationEventListener.enable();
        isFullScreen = true;
        //把屏幕播放状态设置为全屏状态
        mVideoController.setPlayerState(11);
    }

    @Override
    public boolean isFullScreen() {
        return isFullScreen;
    }

    @Override
    public void stopFullScreen() {
        if (mVideoController == null) return;


        Activity activity = WindowUtil.scanForActivity(mVideoController.getContext());
        if (activity == null) {
            return;
        }
        if (!isFullScreen) {
            return;
        }
        if (!mAutoRotate) {//没有设置重力旋转的话才能禁用，否则有重力旋转代码去自动控制
            orientationEventListener.disable();
        }

        WindowUtil.showSystemBar(getContext());


        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // Reverses startFullScreen: out of the content view first, then back into this view.
        contentView.removeView(playerContainer);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.addView(playerContainer, params);
        isFullScreen = false;
        if (mVideoController != null) {
            mVideoController.setPlayerState(10);
        }
    }

    /**
     * Delegates to the controller, returning false when none is bound.
     */
    public boolean onBackPressed() {
        return mVideoController != null && mVideoController.onBackPressed();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (isFullScreen()) {
            //播放完成后切回竖屏
            WindowUtil.scanForActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            //播放完中的全屏需要退出全屏
            stopFullScreen();
        }
        // The share panel appears after every completion, after full screen has been left when it
        // was active.
        showShareView();

    }


    @Override
    public void onError() {
        super.onError();
        mVideoController.ShowProgress();
        showErrorView();
    }

}
