/*
 * Hosts an Ijk-based video player inside a black FrameLayout that stacks the video display at
 * index 0, the controller above it, and a StatusView overlay on top when one is needed. Chained
 * setters store the URL, start position and options, and initPlayer then recreates the display
 * view. Player state changes are forwarded to the controller. Full screen works by moving the same
 * container into the activity's content view and back. A quality change runs an authorization
 * request on a worker thread, and its result (play, single buy, package buy or show progress) is
 * posted back through mHandler, which is bound to the looper of the thread that built the view.
 * Stopping on-demand content records a play-history entry.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.os.Handler;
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
import com.alnora.tv.mobile.tsny.smallvideomodule.controller.BaseVideoController;
import com.alnora.tv.mobile.tsny.smallvideomodule.util.Constants;
import com.alnora.tv.mobile.tsny.smallvideomodule.util.NetworkUtil;
import com.alnora.tv.mobile.tsny.smallvideomodule.util.WindowUtil;
import com.alnora.tv.mobile.tsny.smallvideomodule.widget.ResizeSurfaceView;
import com.alnora.tv.mobile.tsny.smallvideomodule.widget.ResizeTextureView;
import com.alnora.tv.mobile.tsny.smallvideomodule.widget.StatusView;
import com.alnora.tv.mobile.tsny.utils.FollowAndFavoritesTaskUtil;
import com.alnora.tv.mobile.tsny.utils.LogUtil;

/**
 * 播放器的显示部分，所有跟显示相关的，如全屏效果，均在这里处理
 * 所有关于播放器逻辑的处理（如播放出错，播放器状态等的处理），均在此处处理
 */
public class IjkSmallDetailVideoView extends BaseIjkVideoView {
    public static final int MSG_PLAY_VIDEO = 0x01;
    public static final int MSG_SHOW_PROGRESS = 0x02;
    public static final int MSG_SHOW_SINGLE_BUY = 0x03;
    public static final int MSG_HIDE_BUY_VIEW = 0x04;
    public static final int MSG_SHOW_PACKAGE_BUY = 0x05;


    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    /**
     * Kept so the ratio survives display views being recreated; onVideoSizeChanged applies it
     * again to whichever view is current.
     */
    protected int mCurrentScreenScale = SCREEN_SCALE_DEFAULT;

    protected FrameLayout playerContainer;
    /**
     * Holds the texture from the first TextureView attachment so the view can reuse it after being
     * detached and re-added, for example when the container moves to full screen.
     */
    protected SurfaceTexture mSurfaceTexture;
    protected ResizeTextureView mTextureView;
    protected ResizeSurfaceView mSurfaceView;


    /**
     * Read by addDisplay and onVideoSizeChanged, so it has to be set before initPlayer runs;
     * changing it later leaves the existing display view in place.
     */
    protected boolean useSurfaceView;

    protected boolean isFullScreen;

    /**
     * Created lazily by whichever overlay method needs it first, and shared by the mobile-network,
     * buy and error panels.
     */
    protected StatusView statusView;

    //数据部分
    private boolean mIsVip = false;
    private String mContentId = "";
    private String mBalance = "";
    private String mPrice = "";
    /**
     * Playback position saved by setResolution and read by PlayUrlThread, so on-demand content
     * resumes where it was when the new URL arrives.
     */
    private int mOldPosition = 0;
    private String mMobileNetMessage = "";

    private AuthBtnClickListener mBtnClickListener;

    /**
     * Receives the id of the clicked overlay button, so the host can tell which action the user
     * chose.
     */
    public interface AuthBtnClickListener {
        void onBtnClick(int viewid);
    }

    public void setAuthBtnClickListener(AuthBtnClickListener listener) {
        this.mBtnClickListener = listener;
    }

    private View.OnClickListener mBuyPackageListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            statusView.hindMobileNetView();
            playerContainer.removeView(statusView);
            //重置控制器的播放器状态
            mVideoController.setPlayerState(10);

            if (null != mBtnClickListener) {
                mBtnClickListener.onBtnClick(view.getId());
            }

        }
    };


    private View.OnClickListener mContinuePlayListener = new OnClickListener() {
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
     * Attached to the buy overlays by showSingleBuyView and showPackageView. It detaches the
     * overlay, resets the controller state and then passes the clicked view id to the host.
     */
    private OnClickListener mRechargeListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            playerContainer.removeView(statusView);
            //重置控制器的播放器状态
            mVideoController.setPlayerState(10);

            if (null != mBtnClickListener) {
                mBtnClickListener.onBtnClick(view.getId());
            }
        }
    };

    private OnClickListener mCancelListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            statusView.hindErrorView();
            playerContainer.removeView(statusView);
            //重置控制器的播放器状态
            mVideoController.setPlayerState(10);

            if (null != mBtnClickListener) {
                mBtnClickListener.onBtnClick(view.getId());
            }
        }
    };

    public IjkSmallDetailVideoView(@NonNull Context context) {
        this(context, null);
    }

    public IjkSmallDetailVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkSmallDetailVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 设置视频是否添加到VideoViewDetailsManager
     *
     * @return
     */
    public IjkSmallDetailVideoView addToPlayerManager() {
        // Makes startPlay release the manager's current player and register this one before
        // playback begins.
        addToPlayerManager = true;
        return this;
    }

    /**
     * 设置播放地址及开始播放的位置
     *
     * @param playOnCrashed
     * @return
     */
    public IjkSmallDetailVideoView skipPositionWhenPlay(String url, int playOnCrashed) {
        // Stores both values without starting playback. PlayUrlThread uses this from its worker
        // thread to set the new URL before posting MSG_PLAY_VIDEO.
        mCurrentUrl = url;
        mCurrentPosition = playOnCrashed;
        return this;
    }

    /**
     * 使用AndroidMediaPlayer解码
     *
     * @return
     */
    public IjkSmallDetailVideoView useAndroidMediaPlayer() {
        useAndroidMediaPlayer = true;
        return this;
    }

    /**
     * 使用自动旋转
     *
     * @return
     */
    public IjkSmallDetailVideoView autoRotate() {
        mAutoRotate = true;
        return this;
    }

    /**
     * 使用SurfaceView渲染视频，默认使用TextureView
     */
    public IjkSmallDetailVideoView useSurfaceView() {
        useSurfaceView = true;
        return this;
    }

    /**
     * 启用接入播放缓存功能
     *
     * @return
     */
    public IjkSmallDetailVideoView enableCache() {
        isCache = true;
        return this;
    }

    /**
     * 添加需要显示的视频画面到ContainerView,切换TextureView或SurfaceView可手动在此处切换
     */
    protected void addDisplay() {
        // Called from initPlayer after super.initPlayer(), so mMediaPlayer already exists when the
        // new view's surface callbacks fire.
        if (useSurfaceView) {
            addSurfaceView();
        } else {
            addTextureView();
        }
    }

    /**
     * 添加SurfaceView到容器
     */
    private void addSurfaceView() {
        // Removes the previous SurfaceView before building a new one, so repeated initPlayer calls
        // never stack several display views in the container.
        playerContainer.removeView(mSurfaceView);
        mSurfaceView = new ResizeSurfaceView(getContext());
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                // The display is handed over on surfaceChanged rather than surfaceCreated. A
                // player created after the surface exists therefore gets the holder on the next
                // change.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(surfaceHolder);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        // Index 0 puts the video under the controller and the status overlay, which are added
        // later and so drawn above it.
        playerContainer.addView(mSurfaceView, 0, params);
    }

    /**
     * 添加TextureView到容器
     */
    private void addTextureView() {
        playerContainer.removeView(mTextureView);
        // The old texture is released and the field cleared, so the new view's first
        // onSurfaceTextureAvailable goes down the branch that gives mMediaPlayer a fresh Surface.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
        mSurfaceTexture = null;
        mTextureView = new ResizeTextureView(getContext());
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                // A saved texture means this view was detached and re-attached, for example by the
                // full-screen move. Setting the saved texture back keeps the existing player
                // surface instead of building a new one.
                if (mSurfaceTexture != null) {
                    mTextureView.setSurfaceTexture(mSurfaceTexture);
                } else {
                    mSurfaceTexture = surfaceTexture;
                    mMediaPlayer.setSurface(new Surface(surfaceTexture));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning false while a texture is saved tells TextureView not to release it, so
                // it can be reattached. After release() or addTextureView clears the field, it
                // returns true and TextureView releases the texture itself.
                return (mSurfaceTexture == null);
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        playerContainer.addView(mTextureView, 0, params);
    }

    protected void initView() {
        // These are global statics, so every instance built overwrites the screen size values that
        // other code reads.
        Constants.SCREEN_HEIGHT = WindowUtil.getScreenHeight(getContext(), false);
        Constants.SCREEN_WIDTH = WindowUtil.getScreenWidth(getContext());

        playerContainer = new FrameLayout(getContext());
        playerContainer.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        this.addView(playerContainer, params);
    }

    @Override
    public String getPlayUrl() {
        return mCurrentUrl;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public IjkSmallDetailVideoView setTitle(String title) {
        if (title != null) {
            this.mCurrentTitle = title;
        }
        return this;
    }

    public IjkSmallDetailVideoView setUrl(String url) {
        mCurrentUrl = url;
        return this;
    }

    /**
     * 设置控制器，并将其添加到播放器容器中
     */
    public IjkSmallDetailVideoView setVideoController(@Nullable BaseVideoController controller) {
        // The old controller is always detached first. With null, no new controller is attached,
        // but the field still refers to the old one.
        playerContainer.removeView(mVideoController);
        if (controller != null) {
            // The controller is told about this view before it is attached, so it can call back
            // into the player as soon as it is on screen.
            controller.setMediaPlayer(this);
            mVideoController = controller;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            playerContainer.addView(mVideoController, params);
        }
        return this;
    }

    public IjkSmallDetailVideoView setVideoTime(String videoTime) {
        if (videoTime != null) {
            this.mVideoTime = videoTime;
        }
        return this;
    }

    /**
     * 设置是否为VIP、价格、内容ID、移动网络提示信息及余额
     */
    public IjkSmallDetailVideoView setIsVip(boolean isVip, String price, String contentId, String mMobileNetMessage, String balance) {
        // Only mPrice feeds the shown overlays, through showSingleBuyView. mContentId is the id
        // that setResolution sends to PlayUrlThread.
        mIsVip = isVip;
        mContentId = contentId;
        this.mMobileNetMessage = mMobileNetMessage;
        mBalance = balance;
        mPrice = price;
        return this;
    }

    @Override
    protected void startPlay() {
        if (addToPlayerManager) {
            // Whatever player the manager holds is released before this view registers, then base
            // playback starts.
            VideoViewDetailsManager.instance().releaseVideoPlayer();
            VideoViewDetailsManager.instance().setCurrentVideoPlayer(this);
        }
        super.startPlay();
    }

    @Override
    protected void setPlayerState(int playerState) {
        if (mVideoController != null) {
            mVideoController.setPlayerState(playerState);
        }
    }

    @Override
    protected void setPlayState(int playState) {
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
    }

    /**
     * 切换视频清晰度
     */
    @Override
    public void setResolution(String content) {
        // The position is captured before stopPlayer, because stopping resets playback. For
        // on-demand content, stopPlayer also writes a play-history entry.
        mOldPosition = getCurrentPosition();
        stopPlayer();
        // The authorization call runs off the UI thread. Its result returns through mHandler,
        // which starts playback or shows an overlay.
        PlayUrlThread playUrlThread = new PlayUrlThread(mContentId, content);
        playUrlThread.start();
    }


    /**
     * 设置画面比例
     *
     * @param screenScale
     */
    @Override
    public void setScreenScale(int screenScale) {
        this.mCurrentScreenScale = screenScale;
        // Both views are updated when present, because either may exist depending on
        // useSurfaceView. The stored value is what onVideoSizeChanged applies later.
        if (mSurfaceView != null) {
            mSurfaceView.setScreenScale(screenScale);
        }
        if (mTextureView != null) {
            mTextureView.setScreenScale(screenScale);
        }
    }

    @Override
    protected boolean checkNetwork() {

        // 4 表示移动网络
        if (NetworkUtil.getNetworkType(getContext()) == 4) {
            if (!Constants.IS_PLAY_ON_MOBILE_NETWORK) {

                // The overlay is detached before it is possibly recreated, so a stale instance is
                // never left in the container.
                playerContainer.removeView(statusView);
                if (null == statusView) {
                    statusView = new StatusView(getContext());
                }
                if (Constants.IS_PLAY_ON_MOBILE_NETWORK) {
                    return false;
                } else {
                    return false;
                }
            }
        }

        return false;
    }


    /**
     * TextureView适配
     *
     * @param videoWidth
     * @param videoHeight
     */
    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        // The saved ratio is applied before the new video size, so the view measures with the
        // current scale. The matching view must already exist, which initPlayer guarantees through
        // addDisplay.
        if (useSurfaceView) {
            mSurfaceView.setScreenScale(mCurrentScreenScale);
            mSurfaceView.setVideoSize(videoWidth, videoHeight);
        } else {
            mTextureView.setScreenScale(mCurrentScreenScale);
            mTextureView.setVideoSize(videoWidth, videoHeight);
        }
    }

    /**
     * 播放器初始化，并添加显示视图
     */
    @Override
    protected void initPlayer() {
        // The order matters, because the display callbacks use the player that super.initPlayer()
        // creates.
        super.initPlayer();
        addDisplay();
    }

    /**
     * 释放播放器，并移除显示视图和状态视图
     */
    @Override
    public void release() {
        super.release();
        // Both display views and the overlay are removed whichever one was used; removing a view
        // that is not a child does nothing.
        playerContainer.removeView(mTextureView);
        playerContainer.removeView(mSurfaceView);

        playerContainer.removeView(statusView);

        // Clears the global permission that mContinuePlayListener sets, so it does not carry over
        // to the next playback.
        Constants.IS_PLAY_ON_MOBILE_NETWORK = false;

        // The field is cleared after release, so a later onSurfaceTextureDestroyed returns true
        // and a later addTextureView does not release the texture twice.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    @Override
    public boolean isFullScreen() {
        return isFullScreen;
    }


    @Override
    public void startFullScreen() {
        // The controller's context is used to find the host activity, so full screen does nothing
        // without a controller. The isFullScreen guard makes repeated calls harmless.
        if (mVideoController == null) return;
        Activity activity = WindowUtil.scanForActivity(mVideoController.getContext());
        if (activity == null) return;
        if (isFullScreen) return;

        WindowUtil.hideSystemBar(getContext());

        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // The same container, holding the video, controller and overlay, is moved into the
        // activity content root. Nothing is recreated; the TextureView reattaches its saved
        // texture.
        removeView(playerContainer);
        contentView.addView(playerContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Turned on so that rotating the device in full screen can be handled by the base class's
        // listener.
        orientationEventListener.enable();
        isFullScreen = true;

        // 11 表示全屏状态
        mVideoController.setPlayerState(11);

    }

    @Override
    public void stopFullScreen() {
        if (mVideoController == null) return;
        Activity activity = WindowUtil.scanForActivity(mVideoController.getContext());
        if (activity == null) return;
        if (!isFullScreen) return;

        if (!mAutoRotate) {
            // With auto-rotate on, the listener keeps running after leaving full screen, so
            // rotation can bring the player back into full screen.
            orientationEventListener.disable();
        }

        WindowUtil.showSystemBar(getContext());
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // Reverses startFullScreen. The container must come out of the content view before
        // addView, because Android rejects adding a view that still has a parent.
        contentView.removeView(playerContainer);
        this.addView(playerContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        isFullScreen = false;

        if (null != mVideoController) {
            mVideoController.setPlayerState(10);
        }

    }

    /**
     * 处理播放器在播放过程中的返回事件
     */
    public boolean onBackPressed() {
        return mVideoController != null && mVideoController.onBackPressed();
    }

    /**
     * 播放出错时让控制器显示进度
     */
    @Override
    public void onError() {
        super.onError();
        if (null != mVideoController) {
            mVideoController.ShowProgress();
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Portrait is requested first, then the container is moved back, so a finished video never
        // leaves the activity stuck in landscape.
        if (this.isFullScreen()) {
            WindowUtil.scanForActivity(this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.stopFullScreen();
        }
    }

    /**
     * 处理播放器信息回调，视频旋转角度变化时旋转TextureView
     *
     * @param what
     * @param extra
     */
    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        switch (what) {
            // 视频旋转角度变化
            case 10001:
                if (mTextureView != null) {
                    // Only the TextureView is rotated. A SurfaceView display ignores this event.
                    mTextureView.setRotation(extra);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void hideBuy() {
        // These entry points only post messages, so they can be called from any thread while the
        // overlay work runs on mHandler's thread.
        mHandler.sendEmptyMessage(MSG_HIDE_BUY_VIEW);

    }

    @Override
    public void showPackageBuy() {
        mHandler.sendEmptyMessage(MSG_SHOW_PACKAGE_BUY);
    }

    @Override
    public void playAuth() {

    }

    @Override
    public void showSingleBuy() {
        mHandler.sendEmptyMessage(MSG_SHOW_SINGLE_BUY);


    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_PLAY_VIDEO:
                    // Starts with the URL and position that PlayUrlThread stored through
                    // skipPositionWhenPlay.
                    IjkSmallDetailVideoView.this.start();
                    break;
                case MSG_SHOW_PROGRESS:
                    mVideoController.ShowProgress();
                    break;
                case MSG_SHOW_SINGLE_BUY:
                    showSingleBuyView();
                    break;
                case MSG_HIDE_BUY_VIEW:
                    hideBuyView();
                    break;
                case MSG_SHOW_PACKAGE_BUY:
                    showPackageView();
                    break;


                default:
                    break;
            }

        }
    };

    private void hideBuyView() {
        if (null == statusView) {
            statusView = new StatusView(getContext());
        }
        // Only hides the buy panel; statusView stays in the container.
        statusView.hideSingleBuysView();
    }

    private void showPackageView() {
        if (null == statusView) {
            statusView = new StatusView(getContext());
        }
        // Remove-then-add keeps the overlay as the single topmost child. Adding it while it was
        // still attached would throw.
        playerContainer.removeView(statusView);
        statusView.showSingleBuyView(getContext().getString(R.string.ts_balance_not_enough_start) + getContext().getString(R.string.ts_balance_not_enough_end), mRechargeListener);
        playerContainer.addView(statusView);
    }

    private void showSingleBuyView() {
        if (null == statusView) {
            statusView = new StatusView(getContext());
        }
        playerContainer.removeView(statusView);
        // The price sits between the two string resources. For example, mPrice "5" gives start +
        // "5" + end.
        statusView.showSingleBuyView(getContext().getString(R.string.ts_balance_not_enough_start) + mPrice + getContext().getString(R.string.ts_balance_not_enough_end), mRechargeListener);
        playerContainer.addView(statusView);
    }


    /**
     * Carries its own copy of the content id and quality taken at creation time, so later setter
     * calls do not affect a request already running.
     */
    private class PlayUrlThread extends Thread {
        private String mContentId;
        private String mQuality;

        public PlayUrlThread(String contentId, String quality) {
            mContentId = contentId;
            mQuality = quality;
        }

        @Override
        public void run() {
            APIXMediaPlay serviceInstance = new APIXMediaPlay();
            ReturnDefaultElement returnDefaultElement;

            // Live and on-demand content request authorization with different type strings, "live"
            // and "vod", but use the same quality value.
            if (mVideoController.getIsLive()) {
                LogUtil.d("vivi", "islive=>" + mVideoController.getIsLive());
                returnDefaultElement = serviceInstance.playAuth(mContentId, "live", mQuality);
            } else {
                returnDefaultElement = serviceInstance.playAuth(mContentId, "vod", mQuality);
            }

            // Success needs both code 0 and a non-empty URL. A code of 0 with an empty playUrl
            // falls through every later check and ends in MSG_SHOW_PROGRESS.
            if (returnDefaultElement.resultCode == 0 && !TextUtils.isEmpty(returnDefaultElement.playUrl)) {


                // Only on-demand content resumes at the saved position; live content is started
                // on the new URL without seeking.
                if (!mVideoController.getIsLive()) {
                    skipPositionWhenPlay(returnDefaultElement.playUrl, mOldPosition);
                } else {
                    skipPositionWhenPlay(returnDefaultElement.playUrl, 0);
                }

                mHandler.sendEmptyMessage(MSG_PLAY_VIDEO);
                LogUtil.d("vivi", "islive=>player");

            } else if (returnDefaultElement.resultCode == 2000) {
                // Code 2000 leads to the single-buy overlay with the price, and 2006 leads to the
                // package overlay without it.
                mHandler.sendEmptyMessage(MSG_SHOW_SINGLE_BUY);
            } else if (returnDefaultElement.resultCode == 2006) {
                mHandler.sendEmptyMessage(MSG_SHOW_PACKAGE_BUY);
            } else if (returnDefaultElement.resultCode == 1009) {
                // 1009 不做处理
            } else {
                // Any other code, including the empty-URL case above, only asks the controller to
                // show progress. Code 1009 posts nothing at all.
                mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
            }
            super.run();
        }
    }



    //添加观看历史

    @Override
    public void stopPlayer() {
        super.stopPlayer();
        // History is skipped for live content or when no controller is set. The position is sent
        // in whole seconds, so 125400 ms becomes "125". The result callbacks are empty, so a
        // failure has no effect on playback.
        if (null != mVideoController && !mVideoController.getIsLive()) {
            FollowAndFavoritesTaskUtil.addPlayHistory(mCurrentContenId,
                    mCurrentContenId,
                    Integer.toString(getCurrentPosition() / 1000),
                    getTitle(), new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                @Override
                public void success() {

                }

                @Override
                public void fail(boolean needLogin) {

                }
            });
        }
    }
}
