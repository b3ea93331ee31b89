/*
 * Plays a VOD in one black FrameLayout that holds the picture at index 0, the controller above it
 * and the buy overlay on top. Reparenting that container is all that full screen needs. Playback
 * waits for an authorization call made on a new thread, whose answer is posted back to the UI
 * thread. A success sets the URL and start position and then calls start(); the two buy codes put
 * up the overlay instead. The SurfaceTexture is kept apart from the TextureView that shows it, so
 * the picture survives the container changing parent. mOldPosition carries the resume point from
 * setResolution to the auth answer.
 */
package com.alnora.tv.mobile.tsny.vod_player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.activity.VodDetailsActivity;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.BaseIjkVideoView;
import com.alnora.tv.mobile.tsny.smallvideomodule.util.WindowUtil;
import com.alnora.tv.mobile.tsny.smallvideomodule.widget.ResizeTextureView;
import com.alnora.tv.mobile.tsny.smallvideomodule.widget.StatusView;
import com.tellato.xmedia.acpi.APIXMediaPlay;
import com.tellato.xmedia.elements.ReturnDefaultElement;

/**
 * The VOD details page's player. The picture, the VodDetailController and the buy overlay share
 * one container, which full screen moves into the activity's content. The overlay shows for
 * playAuth's 2000 (single) and 2006 (package) answers, and its button goes to the
 * AuthBtnClickListener. At the end of a video the page's handler gets 17 (play the next episode).
 * A resolution change asks playAuth again for the content of setSingleInfo and goes on where the
 * video was.
 */
public class IjkVodDetailVideoView extends BaseIjkVideoView {

    /**
     * Final and never replaced: while not in full screen it is this view's only added child, and
     * full screen only moves it between parents.
     */
    private final FrameLayout playerContainer;
    private ResizeTextureView mTextureView;
    /**
     * The texture the player draws into. It is kept across detach and reattach of mTextureView and
     * released only when initPlayer builds a new view.
     */
    private SurfaceTexture mSurfaceTexture;
    private StatusView statusView;
    private boolean isFullScreen;
    /**
     * Stored so that a TextureView created later by initPlayer gets the scale that was set before
     * it existed.
     */
    private int mScreenScale;
    /**
     * mPrice and mContentId start as empty strings until setSingleInfo or setPrice assigns them.
     * mPrice goes into the buy text, and mContentId is what auth sends.
     */
    private String mPrice = "";
    private String mContentId = "";
    /**
     * Start position in ms for the next successful auth: 0 after playAuth, or the position read in
     * setResolution.
     */
    private int mOldPosition;
    private Handler mHandler;
    private AuthBtnClickListener mBtnClickListener;

    public interface AuthBtnClickListener {
        void onBtnClick(int id);
    }

    public IjkVodDetailVideoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        playerContainer = new FrameLayout(context);
        playerContainer.setBackgroundColor(Color.BLACK);
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public IjkVodDetailVideoView autoRotate() {
        mAutoRotate = true;
        return this;
    }

    public IjkVodDetailVideoView addToPlayerManager() {
        addToPlayerManager = true;
        return this;
    }

    /**
     * The old controller is removed first, so the container holds at most one controller. Added
     * after the texture view, it draws over the picture.
     */
    public void setVideoController(VodBaseVideoController controller) {
        playerContainer.removeView(mVideoController);
        mVideoController = controller;
        controller.setMediaPlayer(this);
        playerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAuthBtnClickListener(AuthBtnClickListener listener) {
        mBtnClickListener = listener;
    }

    public IjkVodDetailVideoView setUrl(String url) {
        mCurrentUrl = url;
        return this;
    }

    public IjkVodDetailVideoView setTitle(String title) {
        if (title != null) mCurrentTitle = title;
        return this;
    }

    public IjkVodDetailVideoView setSingleInfo(String price, String contentId) {
        mPrice = price;
        mContentId = contentId;
        return this;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    /**
     * Before the video starts: plays url from position (ms).
     */
    public void skipPositionWhenPlay(String url, int position) {
        // Only stores the values; playback begins when start() is called, as auth does right
        // after.
        mCurrentUrl = url;
        mCurrentPosition = position;
    }

    @Override
    public String getPlayUrl() {
        return mCurrentUrl;
    }

    @Override
    protected void setPlayState(int playState) {
        if (mVideoController != null) mVideoController.setPlayState(playState);
    }

    @Override
    protected void setPlayerState(int playerState) {
        if (mVideoController != null) mVideoController.setPlayerState(playerState);
    }

    @Override
    protected boolean checkNetwork() {
        return false;
    }

    @Override
    protected void initPlayer() {
        // Each call drops the previous TextureView and releases the kept texture. The new view's
        // first onSurfaceTextureAvailable therefore takes the else branch and hands a fresh
        // Surface to the player.
        super.initPlayer();
        playerContainer.removeView(mTextureView);
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mTextureView = new ResizeTextureView(getContext());
        mTextureView.setScreenScale(mScreenScale);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // Moved into or out of full screen, the view gets its texture back, so the player
                // keeps drawing into the same surface.
                if (mSurfaceTexture != null) {
                    mTextureView.setSurfaceTexture(mSurfaceTexture);
                } else {
                    mSurfaceTexture = surfaceTexture;
                    // If the player does not exist yet, the texture is still kept but no Surface
                    // is set.
                    if (mMediaPlayer != null) mMediaPlayer.setSurface(new Surface(surfaceTexture));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning false while a texture is kept tells TextureView not to release it when
                // the view detaches during a full-screen move. It can then be set again on
                // reattach. The answer is true only after initPlayer has released and cleared it.
                return mSurfaceTexture == null;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        // Index 0 puts the picture under the controller and the overlay already in the container.
        playerContainer.addView(mTextureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
        if (mTextureView != null) mTextureView.setScreenScale(screenScale);
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        mTextureView.setVideoSize(videoWidth, videoHeight);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // Sent after the base class's completion handling; without setHandler nothing is sent.
        if (mHandler != null) mHandler.sendEmptyMessage(VodDetailsActivity.PLAY_NEXT_VIDEO);
    }

    @Override
    public boolean isFullScreen() {
        return isFullScreen;
    }

    @Override
    public void startFullScreen() {
        Activity activity = WindowUtil.scanForActivity(getContext());
        // Returns early outside an activity or when already in full screen, so the container is
        // never added to the content twice.
        if (activity == null || isFullScreen) return;
        WindowUtil.hideSystemBar(getContext());
        // The container leaves this view for android.R.id.content, which covers the page, and this
        // view stays in the layout empty.
        removeView(playerContainer);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(playerContainer,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        orientationEventListener.enable();
        isFullScreen = true;
        // The controller is told player state 11 on entering full screen and 10 on leaving it.
        setPlayerState(11);
    }

    @Override
    public void stopFullScreen() {
        Activity activity = WindowUtil.scanForActivity(getContext());
        if (activity == null || !isFullScreen) return;
        // The orientation listener stays enabled after leaving full screen only if autoRotate()
        // was called.
        if (!mAutoRotate) orientationEventListener.disable();
        WindowUtil.showSystemBar(getContext());
        ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(playerContainer);
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        isFullScreen = false;
        setPlayerState(10);
    }

    @Override
    public void playAuth() {
        mOldPosition = 0;
        auth(null);
    }

    @Override
    public void setResolution(String quality) {
        // Read before stopPlayer, while the current video still holds it. For example, 93000 here
        // becomes skipPositionWhenPlay(url, 93000) once the new quality is authorized.
        mOldPosition = getCurrentPosition();
        stopPlayer();
        auth(quality);
    }

    /**
     * The quality is null when called from playAuth. Any answer other than success with a
     * non-empty URL, 2000 or 2006 does nothing: no playback and no overlay. The same holds when
     * result 0 comes with an empty URL.
     */
    private void auth(final String quality) {
        new Thread(() -> {
            final ReturnDefaultElement element = new APIXMediaPlay().playAuth(mContentId, "vod", quality);
            post(() -> {
                if (element.resultCode == 0 && !TextUtils.isEmpty(element.playUrl)) {
                    skipPositionWhenPlay(element.playUrl, mOldPosition);
                    start();
                } else if (element.resultCode == 2000) {
                    showSingleBuy();
                } else if (element.resultCode == 2006) {
                    showPackageBuy();
                }
            });
        }).start();
    }

    @Override
    public void showSingleBuy() {
        showBuyView();
    }

    @Override
    public void showPackageBuy() {
        showBuyView();
    }

    private void showBuyView() {
        // One StatusView is made and reused. It is removed before it is added, so it is never
        // added twice and always ends up as the top child.
        if (statusView == null) statusView = new StatusView(getContext());
        playerContainer.removeView(statusView);
        statusView.showSingleBuyView(getContext().getString(R.string.ts_balance_not_enough_start) + mPrice
                + getContext().getString(R.string.ts_balance_not_enough_end), view -> {
            // The overlay is hidden first, then the clicked view's id goes to the listener, if one
            // is set.
            hideBuy();
            if (mBtnClickListener != null) mBtnClickListener.onBtnClick(view.getId());
        });
        playerContainer.addView(statusView);
    }

    @Override
    public void hideBuy() {
        // Calling hideBuy before any overlay has been shown does nothing.
        if (statusView == null) return;
        statusView.hideSingleBuysView();
        playerContainer.removeView(statusView);
    }
}
