/*
 * Shows one short video's detail page: a 16:9 player, title and uploader, the uploader's other
 * videos and a paged comment list with like and dislike buttons. initData starts ContentTask, and
 * only its successful result starts PlayUrlThread, RecommendTask and the first CommentTask. The
 * play address returns to the main thread as MSG_PLAY_VIDEO. mHandler serializes playback start
 * and seek, comment refresh and paging, sharing and like or dislike requests. A like or dislike
 * tap redraws the row at once and queues a one-second delayed request that a quick repeat tap can
 * cancel, and ThumbThread's result comes back through mHandler.
 */
package com.alnora.tv.mobile.tsny.videolist;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tellato.xmedia.acpi.APIXMediaPlay;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;
import com.tellato.xmedia.elements.ElementWMComment;
import com.tellato.xmedia.elements.ElementWMContent;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.ReturnWeMediaElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.activity.BaseActivity;
import com.alnora.tv.mobile.tsny.adapter.SmallDetailsCommentRVAdapter;
import com.alnora.tv.mobile.tsny.adapter.SmallDetailsRecommendRVAdapter;
import com.alnora.tv.mobile.tsny.content.SmallVideoCommentControl;
import com.alnora.tv.mobile.tsny.content.SmallVideoContentControl;
import com.alnora.tv.mobile.tsny.me.CircleImageView;
import com.alnora.tv.mobile.tsny.utils.ClickUtils;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.me.main.PersonDetailActivity;
import com.alnora.tv.mobile.tsny.me.setting.PersonDataActivity;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVFooterView;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVHeaderView;
import com.alnora.tv.mobile.tsny.smallvideomodule.controller.SmallVideoDetailController;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallDetailVideoView;
import com.alnora.tv.mobile.tsny.utils.FollowAndFavoritesTaskUtil;
import com.alnora.tv.mobile.tsny.utils.LoadMorePagesUtils;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.NetworkChangeMonitor;
import com.alnora.tv.mobile.tsny.utils.ShareManager;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.utils.XMToastUtil;
import com.alnora.tv.mobile.tsny.view.DialogUtils;
import com.alnora.tv.mobile.tsny.vod_player.PlayerUtils;

import java.util.ArrayList;

public class SmallDetailVideoActivity extends BaseActivity {

    /**
     * Log tag for the LogUtil calls in initView.
     */
    private static final String TAG = "SmallDetailVideoActivity";
    /**
     * Player controller, created at most once by initPlayerControler; its close button records
     * play history and finishes, and onBackPressed asks it first.
     */
    private SmallVideoDetailController mVideoControer;
    private IjkSmallDetailVideoView mVideoPlayer; // 视频播放器
    /**
     * Id of the shown content, read from the "contentId" extra; used for the detail, play-auth and
     * comment requests and to drop this item from the recommendations.
     */
    private String mContentId = ""; // 内容id
    /**
     * Uploader's member id, copied from the loaded detail before RecommendTask starts, because
     * that task reads it in the background.
     */
    private String mMemberId = ""; // 会员id
    private String mPoster = ""; // 封面图url
    /**
     * Written by PlayUrlThread off the main thread and read on it after MSG_PLAY_VIDEO; stays null
     * until authorization returns a non-empty address, which onResume checks before restarting
     * playback.
     */
    private String mPlayUrl; // 播放地址
    /**
     * Resume point in whole seconds, as a string from the "play_progress" extra; startPlay and
     * MSG_SKIP_POSITION parse it with Integer.parseInt, so it must hold an integer, and the seek
     * multiplies it by 1000.
     */
    private String mPlayProgress = "0"; // 播放进度
    private String mVideoName;
    /**
     * Loaded detail; null until ContentTask succeeds, and the close, follow, favourite and
     * sender-icon actions read its fields.
     */
    private ElementWMContent mContentInfo;
    /**
     * Comment rows shown now; replaced on the first load and on refresh, appended to on load-more.
     */
    private ArrayList<ElementWMComment> mWMComments;
    /**
     * Page count from the latest successful comment response, fed to LoadMorePagesUtils.judgeMore
     * to decide whether another page is requested.
     */
    private int mAllPage;
    /**
     * Comments requested per page.
     */
    private static final int PAGE_COUNT = 20;
    /**
     * Page index passed to getComments; the first load and a pull refresh use 0, and each accepted
     * load-more adds 1 before the request.
     */
    private int mCurrentPage = 0;
    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mRecommendRecycle;
    private SmallDetailsRecommendRVAdapter mRecommendRVAdapter;
    private SmallDetailsCommentRVAdapter mCommentRVAdapter;
    /**
     * Mirror the server's favourite and subscribe state for this item and uploader and the
     * selected state of their buttons; set from the detail and flipped only in success callbacks.
     */
    private boolean mIsCollection = false;
    private boolean mIsFollow = false;
    /**
     * Tell CommentTask.onPostExecute whether to replace or append; each is set by the refresh
     * layout and cleared when the reply arrives, whether it succeeded or not.
     */
    private boolean mIsRefresh = false;
    private boolean mIsLoadMore = false;
    private RecyclerView mCommentRecycle;
    private TextView mName;
    private TextView mPlayCount;
    private TextView mPlayDescription;
    private TextView mComment;
    private TextView mCollection;
    private TextView mShare;
    private TextView mFollow;
    private TextView mUploaderName;
    private TextView mCommentBtn;
    private TextView mRecommendTxt;
    private TextView mAbout;
    private CircleImageView mUploaderIcon;
    private CircleImageView mUserIcon;
    private TextView mAllComment;
    /**
     * The what codes handled by mHandler; SHARE_TO_INSTAGRAM and SHARE_TO_WHATSAPP are handled
     * there too, so all these values must stay distinct.
     */
    private static final int MSG_SCROLL_TO_COMMENT = 1;
    private static final int MSG_PLAY_VIDEO = 2;
    private static final int MSG_UPDATE_THUMB = 3;
    private static final int MSG_SKIP_POSITION = 4;
    private static final int UPDATE_THUMB_FAIL = 5;
    private static final int UPDATE_THUMB_SUCCESS = 6;
    private static final int MSG_LOAD_MORE = 1013;
    private static final int MSG_REFRESH_COMMENT = 1014;
    /**
     * Working state of the comment last tapped: parsed from its status, toggled, then read by
     * sendMessage as the thumbOn value.
     */
    private boolean mThumbDown;
    private boolean mThumbUp;
    /**
     * Cleared at the first onPause, so onResume seeks and restarts playback only when returning to
     * the page, not on the first resume.
     */
    private boolean mIsFirstIn = true;
    /**
     * Player position saved in onPause and restored in onResume, in the units getCurrentPosition
     * returns, which the close handler divides by 1000 to get seconds.
     */
    private int mCurrentPosition = 0; // 视频播放页暂停时的播放进度

    public static final int SHARE_TO_FACEBOOK = 7;
    // Facebook
    private CallbackManager mCallbackManager;

    /**
     * Message codes for sharing through ShareManager, handled by mHandler the same way as the
     * share button.
     */
    public static final int SHARE_TO_INSTAGRAM = 8;
    public static final int SHARE_TO_WHATSAPP = 9;
    private ShareDialog mShareDialog; // Facebook分享弹窗

    /**
     * Subtracts cost from the stored user balance, both parsed as doubles, and returns 0 when
     * either string is empty. A balance of "10.5" and a cost of "3" give 7.5. startPlay passes an
     * empty cost, so it always gets 0, which prints as "0.0".
     */
    private double getBalance(String cost) {
        if (XMLocalSetting.newInstance().getUserBalance().isEmpty()
                || cost.isEmpty()) {
            return 0;
        }
        return Double.parseDouble(XMLocalSetting.newInstance().getUserBalance())
                - Double.parseDouble(cost);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ts_activity_small_video_details_layout;
    }

    /**
     * Starts the only load chain; every other request begins from ContentTask's result.
     */
    @Override
    protected void initData() {
        new ContentTask().execute();
    }

    /**
     * Relies on initView having already found these views, since they are null before it runs.
     */
    @Override
    protected void initListener() {
        mAbout.setOnClickListener(this);
        mComment.setOnClickListener(this);
        mCollection.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mUserIcon.setOnClickListener(this);
        mCommentBtn.setOnClickListener(this);
        mUploaderIcon.setOnClickListener(this);
        mFollow.setOnClickListener(this);
    }

    /**
     * Reads the launch extras, finds the views, sizes the player and attaches the controller; both
     * lists get non-scrolling layout managers.
     */
    @Override
    protected void initView() {
        mContentId = getIntent().getStringExtra("contentId");
        mVideoName = getIntent().getStringExtra("cagetoryname");
        mPlayProgress = getIntent().getStringExtra("play_progress");

        LogUtil.d(TAG, "mContentId==>" + mContentId);
        LogUtil.d(TAG, "mPlayProgress==>" + mPlayProgress);
        LogUtil.d(TAG, "mVideoName==>" + mVideoName);

        // 视频播放控件
        mVideoPlayer = (IjkSmallDetailVideoView) findViewById(R.id.small_video_player);
        // 播放控件尺寸变换
        setPlayerSize();
        // 单集内容详情控制类
        mContentControl = new SmallVideoContentControl(this,
                findViewById(R.id.small_video_detail_content));
        // 评论内容控制类
        mCommentControl = new SmallVideoCommentControl(this,
                findViewById(R.id.small_video_comment_layout));
        // Creates the Facebook callback manager that onActivityResult forwards to, so it must
        // exist before any result arrives.
        initFacebook();
        // After a comment is sent, this listener reloads comment page 0.
        mCommentControl.setOnSendCommentListener(mOnSendCommentListener);
        mScrollingView = (ScrollView) findViewById(R.id.details_scrollview);
        mAllComment = (TextView) findViewById(R.id.small_video_details_all_comment);
        mName = (TextView) findViewById(R.id.small_video_details_name);
        mAbout = (TextView) findViewById(R.id.small_video_details_about);
        // The about button starts hidden; nothing here makes it visible again.
        mAbout.setVisibility(View.GONE);
        mPlayCount = (TextView) findViewById(R.id.small_video_detail_play_count);
        mPlayDescription = (TextView) findViewById(R.id.small_video_detail_play_description);
        mComment = (TextView) findViewById(R.id.small_video_details_comment);
        mCollection = (TextView) findViewById(R.id.small_video_details_collection);
        mShare = (TextView) findViewById(R.id.small_video_details_share);
        mCommentBtn = (TextView) findViewById(R.id.small_video_details_comment_btn);
        mFollow = (TextView) findViewById(R.id.small_video_details_follow);
        mUploaderName = (TextView) findViewById(R.id.small_video_details_sender_name);
        mRecommendTxt = (TextView) findViewById(R.id.small_video_details_recommend_txt);
        mUploaderIcon = (CircleImageView) findViewById(R.id.small_video_details_sender_icon);
        mUserIcon = (CircleImageView) findViewById(R.id.small_video_details_user_icon);
        mRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.comment_refresh);
        mRecommendRecycle = (RecyclerView) findViewById(R.id.small_video_details_recommend);
        mCommentRecycle = (RecyclerView) findViewById(R.id.small_video_details_comment_content);

        // Pull-down refresh and pull-up load-more indicators for the comment list; initPullView
        // then wires their listeners.
        mRefreshLayout.setHeaderView(new RVHeaderView(this));
        mRefreshLayout.setBottomView(new RVFooterView(this));
        initPullView();

        // Attaches the controller to the player, so it needs mVideoPlayer found above.
        initPlayerControler();

        // The recommendation list cannot scroll on its own, so the page's ScrollView scrolls
        // everything and MSG_SCROLL_TO_COMMENT can move to the comments.
        mRecommendRecycle.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Same for the comment list, so paging is driven by the refresh layout rather than by the
        // list's own scrolling.
        mCommentRecycle.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Creates the controller only once, but registers the player with the manager and attaches the
     * controller on every call.
     */
    private void initPlayerControler() {
        if (mVideoControer == null) {
            mVideoControer = new SmallVideoDetailController(this);
            mVideoControer
                    .setOnPressCloseListener(new SmallVideoDetailController.OnPressCloseListener() {
                        @Override
                        public void pressClose() {
                            // Before the detail has loaded, the close button does nothing and the
                            // page stays open.
                            if (mContentInfo == null) {
                                return;
                            }
                            // 添加播放历史记录
                            FollowAndFavoritesTaskUtil.addPlayHistory(
                                    mContentInfo.assetId,
                                    mContentInfo.assetId,
                                    Integer.toString(mVideoPlayer
                                            .getCurrentPosition() / 1000),
                                    mVideoName,
                                    new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {

                                        @Override
                                        public void success() {
                                        }

                                        @Override
                                        public void fail(boolean needLogin) {
                                        }
                                    });
                            // Finishes right after calling addPlayHistory, whose empty callbacks
                            // ignore the result; the position sent is in seconds, so 83500 / 1000
                            // gives "83".
                            finish();
                        }
                    });
        }
        // Registers the player with the player manager and attaches the controller each time this
        // runs.
        mVideoPlayer.autoRotate().addToPlayerManager()
                .setVideoController(mVideoControer);
    }

    /**
     * Wires pull-to-refresh and load-more on the comment list; both hand the request to mHandler
     * rather than starting a task directly.
     */
    private void initPullView() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Set before the message so CommentTask replaces the list; a queued refresh is
                // removed first, so rapid refreshes start one request.
                mIsRefresh = true;
                mCurrentPage = 0;
                mHandler.removeMessages(MSG_REFRESH_COMMENT);
                mHandler.sendEmptyMessage(MSG_REFRESH_COMMENT);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Set in both branches, so the flag is cleared either by CommentTask or by the
                // delayed runnable below.
                mIsLoadMore = true;
                // Asks whether pages remain, from the page count, page size and current index; if
                // not, no request is sent.
                if (LoadMorePagesUtils.judgeMore(mAllPage, PAGE_COUNT,
                        mCurrentPage)) {
                    // The index is advanced before the request and stays advanced even when the
                    // request fails.
                    mCurrentPage += 1;
                    mHandler.removeMessages(MSG_LOAD_MORE);
                    // One-second delay, with any queued load-more dropped first, so only one
                    // load-more request is waiting.
                    mHandler.sendEmptyMessageDelayed(MSG_LOAD_MORE, 1000);
                } else {
                    // With no more pages, the footer closes after the same one-second delay as a
                    // real load.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mRefreshLayout.finishLoadmore();
                            mIsLoadMore = false; // 加载更多完成
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Fills the screen width and derives a 16:9 height with integer division; a 1080-pixel width
     * gives 1080 * 9 / 16 = 607.
     */
    private void setPlayerSize() {
        int width = PlayerUtils.getScreenWidth(this);
        ViewGroup.LayoutParams playerparams = mVideoPlayer.getLayoutParams();
        playerparams.width = width;
        playerparams.height = width * 9 / 16;
        mVideoPlayer.setLayoutParams(playerparams);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Runs on the main thread from MSG_PLAY_VIDEO, after mContentInfo is set; sets URL, title, a
     * false VIP flag, a file-size label and a tip built from two strings and getBalance, then
     * starts playback.
     */
    private void startPlay() {
        mVideoPlayer.setUrl(mPlayUrl).setTitle(mVideoName)
                .setIsVip(
                        false,
                        "",
                        mContentInfo.assetId,
                        mContentInfo.fileSize + " " + getString(R.string.ts_small_video_4g),
                        getString(R.string.ts_small_video_buy_sh) +
                                getString(R.string.ts_small_video_buy_tip) +
                                getBalance(""));
        mVideoPlayer.setContentID(mContentInfo.assetId);
        mVideoPlayer.start();
        // The test passes only for a positive saved progress: "0" skips the seek, while "42"
        // queues MSG_SKIP_POSITION, which after 200 ms seeks to 42000.
        if (Integer.parseInt(mPlayProgress) * 100 > 0) {
            mHandler.sendEmptyMessageDelayed(MSG_SKIP_POSITION, 200); // 上次播放时记录了--观看点(秒)
        }
    }

    /**
     * A null detail leaves the views untouched. Follow and favourite are only set to selected
     * here, never cleared, since both start unselected.
     */
    private void setContent(ElementWMContent infos) {
        if (infos != null) {
            mName.setText(infos.title);
            mPlayCount.setText(infos.hitCount);
            mPlayDescription.setText(infos.description);
            XMImageLoader.getInstance().loadBitmap(mUploaderIcon,
                    infos.avatar, R.mipmap.ts_me_avatar_icon);
            mUploaderName.setText(infos.nickName);
            XMImageLoader.getInstance()
                    .loadBitmap(mUserIcon,
                            XMLocalSetting.newInstance().getUserAvater(),
                            R.mipmap.ts_me_avatar_icon);
            if (infos.isSubscribe) {
                mIsFollow = true;
                mFollow.setSelected(true);
            }
            if (infos.isFavourits) {
                mIsCollection = true;
                mCollection.setSelected(true);
            }
        }
    }

    /**
     * Drops the current item from the uploader's list before showing it; an empty reply hides the
     * heading. When more than one entry matches, only the last is removed, because the loop keeps
     * the last matching index.
     */
    private void setRecommend(ArrayList<ElementWMContent> infos) {
        if (infos.size() == 0) {
            mRecommendTxt.setVisibility(View.GONE);
        } else {
            // 从推荐列表中去掉当前播放的内容
            int position = -1;
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).assetId.equals(mContentId)) {
                    position = i;
                }
            }
            if (position >= 0) {
                infos.remove(position);
            }
            // The adapter is built only on the first call; later results are not applied to the
            // list.
            if(mRecommendRVAdapter == null) {
                mRecommendRVAdapter = new SmallDetailsRecommendRVAdapter(infos, this);
                mRecommendRecycle.setAdapter(mRecommendRVAdapter);
                mRecommendRVAdapter.setOnMyItemClickListener(mRecommentClick);
            }
        }
    }

    /**
     * Each call builds a fresh adapter over the given list, in both branches, and reattaches the
     * like and dislike listener; a null list leaves the current adapter in place.
     */
    private void setComment(ArrayList<ElementWMComment> infos) {
        if (infos != null) {
            if(mCommentRVAdapter == null) {
                mCommentRVAdapter = new SmallDetailsCommentRVAdapter(infos,
                        this);
                mCommentRecycle.setAdapter(mCommentRVAdapter);
            } else {
                mCommentRVAdapter = null;
                mCommentRVAdapter = new SmallDetailsCommentRVAdapter(infos,
                        this);
                mCommentRecycle.setAdapter(mCommentRVAdapter);
            }
            mCommentRVAdapter.setOnMyItemClickListener(mCommentItemClick);
        }
    }

    /**
     * Toggles the uploader subscription with the server and needs mContentInfo loaded. mIsFollow
     * and the button change only on success, and a failure changes nothing. Logged-out users get a
     * login dialog whose confirm opens PersonLoginActivity.
     */
    private void setFollow() {
        if (XMLocalSetting.newInstance().isUserActive()) {
            if (mIsFollow) {
                FollowAndFavoritesTaskUtil.cancelFollow(
                        mContentInfo.memberId,
                        new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                            @Override
                            public void success() {
                                mIsFollow = false;
                                mFollow.setSelected(mIsFollow);
                            }

                            @Override
                            public void fail(boolean needLogin) {

                            }
                        });
            } else {
                FollowAndFavoritesTaskUtil.addFollow(
                        mContentInfo.memberId,
                        new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                            @Override
                            public void success() {
                                mIsFollow = true;
                                mFollow.setSelected(mIsFollow);
                            }

                            @Override
                            public void fail(boolean needLogin) {

                            }
                        }
                );
            }
        } else {
            DialogUtils dialogUtils = new DialogUtils(this);
            dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt),
                    getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
            dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void sure(String phone) {
                    startActivity(new Intent(SmallDetailVideoActivity.this, PersonLoginActivity.class));
                }
            });
        }
    }

    /**
     * Same pattern as setFollow, for the favourite, using the asset id with the "wemedia" type.
     */
    private void setCollection() {
        if (XMLocalSetting.newInstance().isUserActive()) {
            if (mIsCollection) {
                FollowAndFavoritesTaskUtil.cancelFavorites(
                        mContentInfo.assetId,
                        "wemedia",
                        new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                            @Override
                            public void success() {
                                mIsCollection = false;
                                mCollection.setSelected(mIsCollection);
                            }
                            @Override
                            public void fail(boolean needLogin) {

                            }
                        });
            } else {
                FollowAndFavoritesTaskUtil.addFavorites(
                        mContentInfo.assetId,
                        "wemedia",
                        new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                            @Override
                            public void success() {
                                mIsCollection = true;
                                mCollection.setSelected(mIsCollection);
                            }
                            @Override
                            public void fail(boolean needLogin) {

                            }
                        });
            }
        } else {
            DialogUtils dialogUtils = new DialogUtils(this);
            dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt),
                    getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
            dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void sure(String phone) {
                    startActivity(new Intent(SmallDetailVideoActivity.this, PersonLoginActivity.class));
                }
            });
        }
    }

    /**
     * After a pause, seeks back to the position saved in onPause and restarts; on the first resume
     * mIsFirstIn blocks this, and playback starts from MSG_PLAY_VIDEO instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayUrl != null && !mIsFirstIn) {
            mVideoPlayer.skipPositionWhenPlay(mPlayUrl, mCurrentPosition);
            mVideoPlayer.start();
        }
    }

    /**
     * Saves the position before pausing so onResume can continue from it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            mCurrentPosition = mVideoPlayer.getCurrentPosition();
            mIsFirstIn = false;
            mVideoPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoPlayer != null) {
            mVideoPlayer.stopPlayer();
        }
    }

    /**
     * The controller gets the back press first; the activity handles it only when the controller
     * returns false, and with no controller back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (mVideoControer != null && !mVideoControer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Loads the content detail off the main thread; onPostExecute runs on the main thread and
     * starts every other load.
     */
    private class ContentTask extends AsyncTask<Void, Void, ReturnWeMediaElement> {

        @Override
        protected void onPostExecute(final ReturnWeMediaElement result) {
            // A null reply or a non-zero result code leaves the page as laid out, with no player
            // or lists loaded.
            if (result == null || result.resultCode != 0) {
                return;
            }
            if (result.contentInfo != null) {
                // The scroll view is shown only once a detail has arrived.
                mScrollingView.setVisibility(View.VISIBLE);

                // 获取播放地址
                new PlayUrlThread(mContentId).start();

                // PlayUrlThread starts before mContentInfo is set, yet startPlay still sees it:
                // MSG_PLAY_VIDEO is handled on this same main thread, so it cannot run until this
                // method returns.
                mContentInfo = result.contentInfo;
                mVideoName = mContentInfo.title;
                // Must be set before RecommendTask starts, since its background step reads
                // mMemberId.
                mMemberId = mContentInfo.memberId;
                mPoster = mContentInfo.poster;
                setContent(result.contentInfo);
                new RecommendTask().execute();
                // Page 0 with neither refresh flag set, so the result replaces the list and
                // scrolls to the comments.
                new CommentTask().execute(0);
                super.onPostExecute(result);
            }
        }

        @Override
        protected ReturnWeMediaElement doInBackground(Void... params) {
            return new APIXMediaWeMedia().getContentDetail(mContentId);
        }
    }

    /**
     * Fetches the uploader's contents by mMemberId; a null list hides the heading, and a failed
     * reply changes nothing.
     */
    private class RecommendTask extends
            AsyncTask<Void, Void, ReturnWeMediaElement> {

        @Override
        protected void onPostExecute(final ReturnWeMediaElement result) {
            if (result == null || result.resultCode != 0) {
                return;
            }
            if (result.contents != null) {
                setRecommend(result.contents);
            } else {
                mRecommendTxt.setVisibility(View.GONE);
            }
            super.onPostExecute(result);
        }

        @Override
        protected ReturnWeMediaElement doInBackground(Void... params) {
            return new APIXMediaWeMedia().getSubscribeAllContents("",
                    mMemberId, 0, 10);
        }
    }

    // 获取播放地址
    private class PlayUrlThread extends Thread {

        /**
         * Shadows the activity's field; the thread uses the id it was built with.
         */
        private String mContentId;

        public PlayUrlThread(String contentId) {
            mContentId = contentId;
        }

        /**
         * Runs off the main thread. Code 0 with a non-empty URL stores it and posts
         * MSG_PLAY_VIDEO, 2000 calls showAuthNoVip on the controller, 1009 shows the login dialog,
         * and any other reply does nothing. UI work goes through runOnUiThread.
         */
        @Override
        public void run() {
            APIXMediaPlay mediaPlay = new APIXMediaPlay();
            ReturnDefaultElement play = mediaPlay.playAuth(mContentId,
                    "wemedia", null);
            if (play.resultCode == 0 && !TextUtils.isEmpty(play.playUrl)) {
                // The URL is stored before posting, so startPlay in the handler reads it.
                mPlayUrl = play.playUrl;
                mHandler.sendEmptyMessage(MSG_PLAY_VIDEO);
            } else if (play.resultCode == 2000) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoControer != null) {
                            mVideoControer.showAuthNoVip();
                        }
                    }
                });
            } else if (play.resultCode == 1009) {
                // 未登录
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils dialogUtils = new DialogUtils(SmallDetailVideoActivity.this);
                        dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt),
                                getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
                        dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void sure(String phone) {
                                startActivity(new Intent(SmallDetailVideoActivity.this,
                                        PersonLoginActivity.class));
                            }
                        });
                    }
                });
            }
            // This Thread has no Runnable target, so this call does nothing.
            super.run();
        }
    }

    /**
     * The execute argument is the page index sent to getComments.
     */
    private class CommentTask extends
            AsyncTask<Integer, Void, ReturnWeMediaElement> {

        @Override
        protected void onPostExecute(final ReturnWeMediaElement result) {
            // Only a successful result with a comment list updates the comments. The refresh and
            // load-more flags are cleared here, not when the request starts.
            if (result != null && result.resultCode == 0
                    && result.comments != null) {
                // Page count refreshed from every successful page.
                mAllPage = result.pageCount;
                if (mIsRefresh) { // 是下拉刷新
                    mIsRefresh = false;
                    mRefreshLayout.finishRefreshing();
                    mWMComments = result.comments;
                    setComment(mWMComments);
                } else if (mIsLoadMore) { // 上拉加载更多
                    mIsLoadMore = false;
                    mRefreshLayout.finishLoadmore();
                    // Appends to the list from earlier pages, so mWMComments must already hold a
                    // page; the adapter is then rebuilt over the combined list.
                    mWMComments.addAll(result.comments);
                    setComment(mWMComments);
                } else {
                    // With neither flag set, as on the first load or the reload after sending a
                    // comment, the list is replaced and the page scrolls to the comment header
                    // after 500 ms.
                    mWMComments = result.comments;
                    setComment(mWMComments);
                    mHandler.sendEmptyMessageDelayed(MSG_SCROLL_TO_COMMENT, 500);
                }

                super.onPostExecute(result);
            } else {
                // On failure only the indicators close; the list and mAllPage stay as they were.
                if (mIsRefresh) {
                    mIsRefresh = false;
                    mRefreshLayout.finishRefreshing();
                }
                if (mIsLoadMore) {
                    mIsLoadMore = false;
                    mRefreshLayout.finishLoadmore();
                }
            }
        }

        @Override
        protected ReturnWeMediaElement doInBackground(Integer... params) {
            // Requests page params[0], PAGE_COUNT comments long, for this content with type
            // "wemedia".
            return new APIXMediaWeMedia().getComments(mContentId,
                    "wemedia", 1, params[0], PAGE_COUNT);
        }
    }

    /**
     * Posted rather than run directly, with any queued refresh dropped first; mIsRefresh is not
     * set, so CommentTask replaces the list and scrolls to the comments.
     */
    private SmallVideoCommentControl.onSendCommentListener mOnSendCommentListener =
            new SmallVideoCommentControl.onSendCommentListener() {
                @Override
                public void onSuccess() {
                    mHandler.removeMessages(MSG_REFRESH_COMMENT);
                    mHandler.sendEmptyMessage(MSG_REFRESH_COMMENT);
                }
            };

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the Facebook callback manager made in initFacebook.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Built on the thread that creates the activity, so its messages run on the main thread, where
     * every view update in this class happens.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Scrolls the page so the top of mAllComment sits at the top of the view.
                case MSG_SCROLL_TO_COMMENT:
                    mScrollHeight = mAllComment.getTop();
                    mScrollingView.smoothScrollTo(0, mScrollHeight);
                    break;
                case MSG_PLAY_VIDEO:
                    startPlay();
                    break;
                case MSG_REFRESH_COMMENT:
                    // Refresh always asks for page 0.
                    new CommentTask().execute(0);
                    break;
                case MSG_LOAD_MORE:
                    // Uses the page index already advanced by onLoadMore.
                    new CommentTask().execute(mCurrentPage);
                    break;
                // arg1 holds the comment id and arg2 holds 0 for like or 1 for dislike. The type
                // sent is taken from the state stored in the message when the tap happened.
                case MSG_UPDATE_THUMB:
                    ThumbBean bean = (ThumbBean) msg.obj;
                    int commentId = msg.arg1;
                    int thumbType = msg.arg2;
                    boolean thumbOn = msg.getData().getBoolean("thumbOn");
                    // Clears this comment's pending entry now that its request is being sent.
                    mPendingThumbs.remove(commentId);
                    // Maps type and state to the request: a like turned on sends "up" and turned
                    // off "unup", and a dislike sends "down" or "undown". Each request runs on its
                    // own ThumbThread.
                    if (thumbType == 0) {
                        if (thumbOn) {
                            new ThumbThread(Integer.toString(commentId), "up",
                                    bean.mThumb, bean.mThumbTxt,
                                    bean.mPosition).start();
                        } else {
                            new ThumbThread(Integer.toString(commentId),
                                    "unup", bean.mThumb, bean.mThumbTxt,
                                    bean.mPosition).start();
                        }
                    } else {
                        if (thumbOn) {
                            new ThumbThread(Integer.toString(commentId), "down",
                                    bean.mThumb, bean.mThumbTxt,
                                    bean.mPosition).start();
                        } else {
                            new ThumbThread(Integer.toString(commentId),
                                    "undown", bean.mThumb, bean.mThumbTxt,
                                    bean.mPosition).start();
                        }
                    }
                    break;
                case MSG_SKIP_POSITION:
                    // Saved progress is in seconds and the seek in milliseconds, so "42" seeks to
                    // 42000.
                    mVideoPlayer.skipPositionWhenPlay(mPlayUrl,
                            Integer.parseInt(mPlayProgress) * 1000);
                    mVideoPlayer.start();
                    break;
                // Redraws the tapped like or dislike icon at that row with the state it had before
                // the tap (isFirstThumbUp, isFirstThumbDown) and stores both as its status.
                case UPDATE_THUMB_FAIL:
                    ThumbBean failBean = (ThumbBean) msg.obj;
                    // The view id tells the like icon from the dislike icon; isFirstThumbUp and
                    // isFirstThumbDown hold the state captured at the most recent tap on any
                    // comment.
                    if (failBean.mThumb.getId() == R.id.comment_favorites) {
                        mCommentRVAdapter.refreshLikeItem1(failBean.mThumb, failBean.mThumbTxt,
                                failBean.mPosition, isFirstThumbUp);
                    } else {
                        mCommentRVAdapter.refreshLowItem1(failBean.mThumb, failBean.mThumbTxt,
                                failBean.mPosition, isFirstThumbDown);
                    }
                    mCommentRVAdapter.setFailThumbStatus(isFirstThumbUp, isFirstThumbDown,
                            failBean.mPosition);
                    break;
                case UPDATE_THUMB_SUCCESS:
                    // arg1 is the row position and obj the type string that ThumbThread sent.
                    int position = msg.arg1;
                    String type = (String) msg.obj;
                    mCommentRVAdapter.setThumbStatus(type, position);
                    break;
                // Shares the player's URL and title as text, like the share button.
                case SHARE_TO_INSTAGRAM:
                ShareManager.getInstance().shareText(SmallDetailVideoActivity.this,
                        mVideoPlayer.getPlayUrl(), mVideoPlayer.getTitle());
                    break;
                // Same text share as SHARE_TO_INSTAGRAM.
                case SHARE_TO_WHATSAPP:
                    ShareManager.getInstance().shareText(SmallDetailVideoActivity.this,
                            mVideoPlayer.getPlayUrl(), mVideoPlayer.getTitle());
                    break;
            }
        }
    };

    /**
     * State of the last tapped comment before the tap; UPDATE_THUMB_FAIL redraws the row from it.
     */
    private boolean isFirstThumbUp = false;
    private boolean isFirstThumbDown = false;
    /**
     * Like and dislike taps on comment rows; both check login and network before changing
     * anything.
     */
    private SmallDetailsCommentRVAdapter.OnMyItemClickListener mCommentItemClick = new SmallDetailsCommentRVAdapter.OnMyItemClickListener() {
        @Override
        public void favoritesClick(View view, TextView txt, int position, ElementWMComment mWMComment) {
            // When logged out, shows the login dialog and stops, leaving the row unchanged.
            if (!XMLocalSetting.newInstance().isUserActive()) {
                DialogUtils dialogUtils = new DialogUtils(SmallDetailVideoActivity.this);
                dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt),
                        getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
                dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void sure(String phone) {
                        startActivity(new Intent(SmallDetailVideoActivity.this,
                                PersonLoginActivity.class));
                    }
                });
                return;
            }
            // 先判断网络是否可用
            if (!NetworkChangeMonitor.getInstance().isNetConnect()) {
                XMToastUtil.showShortToastCenter(
                        getString(R.string.player_net_err),
                        SmallDetailVideoActivity.this);
            } else {
                // Boolean.parseBoolean is true only for "true" in any letter case, so null or any
                // other text counts as false.
                mThumbUp = Boolean.parseBoolean(mWMComment.thumbUpStatus);
                mThumbDown = Boolean.parseBoolean(mWMComment.thumbDownStatus);
                isFirstThumbUp = mThumbUp;
                isFirstThumbDown = mThumbDown;
                if (!mThumbDown) { // 当前位置没有差评,才可以评点赞
                    // Toggles and redraws at once, before the server is asked; a later failure
                    // restores the saved state.
                    mThumbUp = !mThumbUp;
                    mCommentRVAdapter.refreshLikeItem1((ImageView) view, txt, position, mThumbUp);
                    // On a quick second tap the pending request for the same comment is dropped,
                    // so only the latest state is sent. Both branches queue a new message.
                    if (ClickUtils.isClick2Event(mHits, 1000)) { // 短时间快速点击
                        removePendingThumb(mWMComment.id);
                        sendMessage((ImageView) view, txt, position, mWMComment.id, 0);
                    } else {
                        sendMessage((ImageView) view, txt, position, mWMComment.id, 0);
                    }
                }
            }
        }

        // Mirror of favoritesClick for the dislike icon, sending type 1.
        @Override
        public void lowClick(View view, TextView txt, int position, ElementWMComment mWMComment) {
            if (!XMLocalSetting.newInstance().isUserActive()) {
                DialogUtils dialogUtils = new DialogUtils(SmallDetailVideoActivity.this);
                dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt),
                        getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
                dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void sure(String phone) {
                        startActivity(new Intent(SmallDetailVideoActivity.this,
                                PersonLoginActivity.class));
                    }
                });
                return;
            }
            // 先判断网络是否可用
            if (!NetworkChangeMonitor.getInstance().isNetConnect()) {
                XMToastUtil.showShortToastCenter(
                        getString(R.string.player_net_err),
                        SmallDetailVideoActivity.this);
            } else {
                mThumbUp = Boolean.parseBoolean(mWMComment.thumbUpStatus);
                mThumbDown = Boolean.parseBoolean(mWMComment.thumbDownStatus);
                isFirstThumbUp = mThumbUp;
                isFirstThumbDown = mThumbDown;
                if (!mThumbUp) { // 当前位置没有点赞,才可以评差评
                    mThumbDown = !mThumbDown;
                    mCommentRVAdapter.refreshLowItem1((ImageView) view, txt, position, mThumbDown);
                    // As with likes, a quick repeat tap cancels the request still queued for this
                    // comment before queuing the new state.
                    if (ClickUtils.isClick2Event(mHits, 1000)) { // 短时间快速点击
                        removePendingThumb(mWMComment.id);
                        sendMessage((ImageView) view, txt, position, mWMComment.id, 1);
                    } else {
                        sendMessage((ImageView) view, txt, position, mWMComment.id, 1);
                    }
                }
            }
        }
    };

    // 推荐列表点击,打开新的详情页
    private SmallDetailsRecommendRVAdapter.OnMyItemClickListener mRecommentClick = new SmallDetailsRecommendRVAdapter.OnMyItemClickListener() {
        // Closes this page and opens a new one for the chosen asset, passing its id, description
        // and "0"; entries with no asset id are ignored.
        @Override
        public void itemClick(View view, ElementWMContent content) {
            if (content != null && content.assetId != null) {
                finish();
                StartActivityTool.intentToSmallVideoActivity(SmallDetailVideoActivity.this,
                        SmallDetailVideoActivity.class, content.assetId, content.description, "0");
            }
        }
    };

    /**
     * Sends one like or dislike request off the main thread; its mContentId holds the comment id.
     */
    private class ThumbThread extends Thread {
        private String mContentId;
        private String mType;
        private ImageView mImageView;
        private TextView mTextView;
        private int mPosition;

        public ThumbThread(String contentId, String type,
                           ImageView img, TextView txt, int position) {
            mContentId = contentId;
            mType = type;
            mImageView = img;
            mTextView = txt;
            mPosition = position;
        }

        @Override
        public void run() {
            APIXMediaWeMedia weMedia = new APIXMediaWeMedia();
            // Result code 0 posts UPDATE_THUMB_SUCCESS with the row and type; any other code posts
            // UPDATE_THUMB_FAIL with the row's views.
            if (weMedia.commentThumbup(mContentId, mType).resultCode == 0) {
                sendSuccessMessage(mPosition, mType);
            } else {
                sendFailMessage(mImageView, mTextView, mPosition);
            }
            super.run();
        }
    }

    /**
     * Queues MSG_UPDATE_THUMB one second ahead. Turning a like on for comment 42 at row 3 gives
     * arg1 42, arg2 0 and thumbOn true, and after 1000 ms the handler sends "up". The bean is
     * stored under the comment id, replacing any older entry, so removePendingThumb can find this
     * exact message.
     */
    private void sendMessage(ImageView img, TextView txt, int position, int commentId, int type) {
        Message msg = new Message();
        ThumbBean bean = new ThumbBean();
        bean.mThumb = img;
        bean.mThumbTxt = txt;
        bean.mPosition = position;
        msg.obj = bean;
        msg.arg1 = commentId;
        msg.arg2 = type;
        msg.what = MSG_UPDATE_THUMB;
        // The on or off state is captured now, so later taps on other comments cannot change what
        // this message sends; Message.getData creates the Bundle when none exists.
        msg.getData().putBoolean("thumbOn", type == 0 ? mThumbUp : mThumbDown);
        // The same bean instance as msg.obj, which removeMessages matches when cancelling.
        mPendingThumbs.put(commentId, bean);
        mHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Called from ThumbThread; passing the views through mHandler keeps the redraw on the main
     * thread.
     */
    private void sendFailMessage(ImageView img, TextView txt, int position) {
        Message msg = new Message();
        ThumbBean bean = new ThumbBean();
        bean.mThumb = img;
        bean.mThumbTxt = txt;
        bean.mPosition = position;
        msg.obj = bean;
        msg.what = UPDATE_THUMB_FAIL;
        mHandler.sendMessage(msg);
    }

    /**
     * Called from ThumbThread with the row position and the type that succeeded.
     */
    private void sendSuccessMessage(int position, String type) {
        Message msg = new Message();
        msg.arg1 = position;
        msg.obj = type;
        msg.what = UPDATE_THUMB_SUCCESS;
        mHandler.sendMessage(msg);
    }

    private void initFacebook() {
        mCallbackManager = CallbackManager.Factory.create();
    }

    /**
     * Last scroll target, the top of mAllComment.
     */
    private int mScrollHeight = 0;
    private SmallVideoContentControl mContentControl; // 内容控制器
    private SmallVideoCommentControl mCommentControl; // 评论控制器
    private ScrollView mScrollingView;

    /**
     * Dispatches taps on the views registered in initListener; the sender icon reads mContentInfo,
     * so it needs a loaded detail.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.small_video_details_about:
                mContentControl.showComment(mContentInfo);
                break;
            case R.id.small_video_details_comment:
                mHandler.sendEmptyMessage(MSG_SCROLL_TO_COMMENT);
                break;
            case R.id.small_video_details_collection:
                setCollection();
                break;
            case R.id.small_video_details_share:
                ShareManager.getInstance().shareText(SmallDetailVideoActivity.this,
                        mVideoPlayer.getPlayUrl(), mVideoPlayer.getTitle());
                break;
            case R.id.small_video_details_sender_icon:
                StartActivityTool.intentToActivity(this, PersonDetailActivity.class,
                        mContentInfo.memberId);
                break;
            case R.id.small_video_details_follow:
                setFollow();
                break;
            case R.id.small_video_details_user_icon:
                // When logged in, opens the profile data page, otherwise the login page.
                if (XMLocalSetting.newInstance().isUserActive()) {
                    StartActivityTool.intentToActivity(this,
                            PersonDataActivity.class);
                } else {
                    StartActivityTool.intentToActivity(this,
                            PersonLoginActivity.class);
                }
                break;
            // Opens the comment composer; a successful send triggers mOnSendCommentListener.
            case R.id.small_video_details_comment_btn:
                mCommentControl.showComment(mContentInfo);
                break;
        }
    }

    /**
     * Two-slot array handed to ClickUtils.isClick2Event with a 1000 ms window; shared by like and
     * dislike taps on every comment.
     */
    private long[] mHits = new long[2];

    /**
     * Maps a comment id to the bean of its queued MSG_UPDATE_THUMB, so the message can be
     * cancelled.
     */
    private SparseArray<ThumbBean> mPendingThumbs = new SparseArray<ThumbBean>();

    /**
     * Drops the queued request for this comment if one is still waiting, and forgets it; with
     * nothing pending it does nothing.
     */
    private void removePendingThumb(int commentId) {
        ThumbBean pending = mPendingThumbs.get(commentId);
        if (pending != null) {
            mHandler.removeMessages(MSG_UPDATE_THUMB, pending);
            mPendingThumbs.remove(commentId);
        }
    }
}
