/*
 * Shows one live channel, chosen by the "contentId" intent extra, in a 16:9 player with its
 * details below. initView reads the id and sizes the player, and initData starts ContentTask,
 * which fetches the channel off the main thread. ContentTask then builds the details view and
 * player controller and starts PlayUrlThread with the channel's scheduleId. That thread asks for
 * play authorisation and reports back through mHandler: SHOW_VIDEO calls startPlay on the main
 * thread, and a login prompt is posted when sign-in is required. isFirstIn stays true until
 * playback first starts and keeps onPause from stopping the player before then.
 */
package com.alnora.tv.mobile.tsny.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tellato.xmedia.acpi.APIXMediaLive;
import com.tellato.xmedia.acpi.APIXMediaPlay;
import com.tellato.xmedia.elements.ElementChannelInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.content.LiveDetailsContentControl;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.smallvideomodule.controller.SmallVideoDetailController;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallDetailVideoView;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.StringUtils;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.view.DialogUtils;
import com.alnora.tv.mobile.tsny.vod_player.PlayerUtils;

import java.util.ArrayList;

/**
 * 直播页
 */
public class LiveDetailsActivity extends BaseActivity {
    /**
     * 正片剧集
     */
    public static final int VOD_ANTHOLOGY = 0;
    private static final int MSG_SKIP_POSITION = 18;
    private static final int SHOW_VIDEO = 103;
    private APIXMediaLive mLiveObtain;
    public final static int MSG_NO_DATA = 1;
    public final static int HIDE_LOADING = 3;//隐藏加载动画
    private static final String TAG = "LiveDetailsActivity";


    private ElementChannelInfo mContentInfo;
    //视频内容数据控制
    private LiveDetailsContentControl mLiveContentControl;
    private boolean isFirstIn = true;//判断是否第一次进来应用，第一次的话不暂停
    private SmallVideoDetailController mVideoController;
    private IjkSmallDetailVideoView mLivePlayer;
    private boolean isVip = false;
    private DialogUtils mDialogUtils;
    private String mVideoName;
    /**
     * Written by PlayUrlThread on its own thread just before it sends SHOW_VIDEO, then read by
     * startPlay on the main thread.
     */
    private String mPlayUrl;
    private String mContentId;
    private ArrayList<String> mContentIdList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_details_layout;

    }

    @Override
    protected void initData() {
        new ContentTask().execute();
    }

    @Override
    protected void initListener() {
        mDialogUtils = new DialogUtils(this);
        mDialogUtils.setonDialogCallback(mDialogCallback);
    }
    @Override
    protected void initView() {
        mContentId = getIntent().getStringExtra("contentId");
        LogUtil.d(TAG, "mContentId==>" + mContentId);
        mLiveObtain = new APIXMediaLive();
        mLivePlayer = (IjkSmallDetailVideoView) findViewById(R.id.live_video_player);
        initVideoSize();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLivePlayer != null) {
            isFirstIn = false;
            mLivePlayer.stopPlayer();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLivePlayer != null) {
            // Before the first startPlay, isFirstIn is true, so a pause during loading leaves the
            // player alone. After that, a playing stream is stopped here and onResume starts it
            // again when it is not playing.
            if (mLivePlayer.isPlaying() && !isFirstIn) {
                mLivePlayer.stopPlayer();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mLivePlayer != null) {
            if (!mLivePlayer.isPlaying()) {
                mLivePlayer.start();
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj carries the Boolean passed to sendMessage; startPlay runs whatever its
                // value.
                case SHOW_VIDEO:
                    boolean isVip = (boolean) msg.obj;
                    // A reply that arrives after the page was left starts nothing.
                    if (!isFinishing()) {
                        startPlay();
                    }
                    break;
            }
        }
    };

    private boolean checkUserBalance() {
        return true;
    }

    /**
     * Returns 0 without touching storage when either the stored balance or the price is empty.
     * Otherwise it subtracts the price, saves the difference as the new stored balance and returns
     * it: a stored "50" with price "12.5" stores and returns 37.5. A non-numeric string makes
     * Double.parseDouble throw NumberFormatException.
     */
    private double getBalance(String price) {
        if (XMLocalSetting.newInstance().getUserBalance().isEmpty() || price.isEmpty()) {
            return 0;
        }
        double balance = Double.parseDouble(XMLocalSetting.newInstance().getUserBalance());
        double b = balance - Double.parseDouble(price);
        //保存当前的余额至本地
        XMLocalSetting.newInstance().setUserBalance(Double.toString(b));
        return b;
    }


    /**
     * Fetches channel details on a worker thread; all view work happens in onPostExecute on the
     * main thread.
     */
    private class ContentTask extends AsyncTask<Void, Void, ElementChannelInfo> {

        @Override
        protected ElementChannelInfo doInBackground(Void... voids) {
            return mLiveObtain.queryContentDetailInfo(mContentId).channel;
        }

        @Override
        protected void onPostExecute(ElementChannelInfo elementChannelInfo) {
            // With no channel, the two empty messages are sent and setup stops here, so no
            // controller or PlayUrlThread is created.
            if (elementChannelInfo == null) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
                mHandler.sendEmptyMessage(MSG_NO_DATA);
                return;
            }
            // isVip is true exactly when the channel lists at least one product.
            if (!elementChannelInfo.products.isEmpty()) {
                isVip = true;
            } else {
                isVip = false;
            }

            // Must be set before initPlayerControler, which reads its quality, and before
            // startPlay, which reads its scheduleId.
            mContentInfo = elementChannelInfo;

            //视频内容控制
            if (mLiveContentControl == null) {
                mLiveContentControl = new LiveDetailsContentControl(LiveDetailsActivity.this, findViewById(R.id.details_content_item), elementChannelInfo);
            }
            //初始化播放器控制器
            initPlayerControler();

            mVideoName = mContentInfo.channelName;

            mLivePlayer.setTitle(mContentInfo.channelName);
            // The channel's scheduleId, not mContentId, becomes the id for play authorisation; the
            // outcome returns through mHandler.
            new PlayUrlThread(elementChannelInfo.scheduleId).start();
            super.onPostExecute(elementChannelInfo);
        }

    }


    /**
     * Builds the controller once, in live and detail mode, with quality options taken from the
     * channel's quality string. Its finish callback stops the player and leaves the page. The
     * player chain then attaches the controller and the auth-button listener on every call.
     */
    private void initPlayerControler() {
        if (mVideoController == null) {
            mVideoController = new SmallVideoDetailController(LiveDetailsActivity.this);
            //设置直播，隐藏控制栏的一些功能
            mVideoController.setLive();
            //设置是否为详情
            mVideoController.setIsDetail();
            //设置清晰度
            mVideoController.setQuality(StringUtils.getStringArray(mContentInfo.quality));

            //播放器控制器的消失回调
            mVideoController.setFinishCallback(new SmallVideoDetailController.FinishCallBack() {
                @Override
                public void onFinish() {
                    //停止播放器
                    mLivePlayer.stopPlayer();
                    onBackPressed();
                }
            });
        }

        mLivePlayer
                .autoRotate()
                .addToPlayerManager()
                .setVideoController(mVideoController)
                .setAuthBtnClickListener(mAuthBtnClickListener);

    }

    /**
     * Gives the player the full screen width and a 16:9 height by integer division. For example,
     * width 1080 gives 1080 * 9 / 16 = 607, with 607.5 truncated. mLivePlayer must already be
     * found and hold layout params.
     */
    private void initVideoSize() {
        int w = PlayerUtils.getScreenWidth(this);
        ViewGroup.LayoutParams params = mLivePlayer.getLayoutParams();
        params.width = w;
        params.height = w * 9 / 16;
        mLivePlayer.setLayoutParams(params);
    }


    /**
     * 对话框的点击事件
     */
    private DialogUtils.DialogCallback mDialogCallback = new DialogUtils.DialogCallback() {
        // Both buttons of mDialogUtils close the page; the entered password is not used.
        @Override
        public void cancel() {
            finish();
        }

        @Override
        public void sure(String password) {
           finish();
        }
    };


    /**
     * 跳转根据路径播放
     *
     * @param isVip 是否为vip视频
     */
    private void sendMessage(boolean isVip) {
        // Called from PlayUrlThread; mHandler was created with the activity on the main thread, so
        // handleMessage and startPlay run there.
        Message msg = new Message();
        msg.obj = isVip;
        msg.what = SHOW_VIDEO;
        mHandler.sendMessage(msg);
    }


    /**
     * Stops any current stream, then sets the URL and a non-VIP state with an empty price and the
     * channel's scheduleId. The tip ends with getBalance(""), which returns 0 for the empty price,
     * so "0.0" is appended. Clearing isFirstIn afterwards lets onPause stop playback from then on.
     */
    private void startPlay() {
        if (mLivePlayer.isPlaying()) {
            mLivePlayer.stopPlayer();
        }

        mLivePlayer
                .setUrl(mPlayUrl)
                .setIsVip(false, "", mContentInfo.scheduleId, "200M " +getString(R.string.ts_small_video_4g),
                        getString(R.string.ts_small_video_buy_sh)+ getString(R.string.ts_small_video_buy_tip) + getBalance(""));

        mLivePlayer.start();

        isFirstIn = false;
    }

    /**
     * Runs play authorisation off the main thread and acts on the result code. Code 0 with a URL
     * stores the URL and sends SHOW_VIDEO with false. Code 2000 sends SHOW_VIDEO with true without
     * changing mPlayUrl, and 1009 posts a login prompt. Any other code, or 0 without a URL, does
     * nothing.
     */
    private class PlayUrlThread extends Thread {
        /**
         * Shadows the activity's mContentId and holds the scheduleId given by ContentTask.
         */
        private String mContentId;

        public PlayUrlThread(String contentId) {
            mContentId = contentId;
        }

        @Override
        public void run() {
            ReturnDefaultElement playAuth = new APIXMediaPlay().playAuth(mContentId, "live", null);
            if (playAuth.resultCode == 0 && !TextUtils.isEmpty(playAuth.playUrl)) {
                mPlayUrl = playAuth.playUrl;
                sendMessage(false);
            } else if (playAuth.resultCode == 2000) {
                //需要付费
                sendMessage(true);
            } else if (playAuth.resultCode == 1009) {
                //需要登录
                // A dialog needs the main thread's Looper.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted prompt may run after the user has left, so it is skipped when
                        // the page is closing.
                        if (isFinishing()) {
                            return;
                        }
                        DialogUtils dialogUtils = new DialogUtils(LiveDetailsActivity.this);
                        dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt), getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
                        dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
                            @Override
                            public void cancel() {

                            }

                            // Confirm opens PersonLoginActivity on top of this page; cancel does
                            // nothing here.
                            @Override
                            public void sure(String password) {
                                //登录页面
                                startActivity(new Intent(LiveDetailsActivity.this, PersonLoginActivity.class));
                            }
                        });
                    }
                });
            }
            super.run();

        }
    }


    /**
     * 当窗口焦点改变的时候回调，
     * 当窗体获取焦点时hasFocus为true，否则为false。
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The auth button only stops the player; it neither leaves the page nor starts anything else.
     */
    private IjkSmallDetailVideoView.AuthBtnClickListener mAuthBtnClickListener = new IjkSmallDetailVideoView.AuthBtnClickListener() {
        @Override
        public void onBtnClick(int i) {
            if (mLivePlayer != null) {
                mLivePlayer.stopPlayer();
            }

        }
    };
}
