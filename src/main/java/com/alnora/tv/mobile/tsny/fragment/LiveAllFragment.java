/*
 * Lists the live channels of one menu in a pull-to-refresh list and plays a tapped channel in an
 * embedded player, with a purchase flow for channels that need one. Channel pages come from
 * queryAllChannelTask into mChannelInfos and the adapter. A tap starts PlayUrlThread, whose
 * play-auth result is posted to mHandler, which then shows the video, a buy or package prompt, or
 * a login prompt. The player's buy button leads through PayAsyncTask, the phone dialog,
 * SaveOrderTask and the check button to QueryPurchaseTask, which restarts PlayUrlThread. These
 * steps share mCurrentInfo, mCurrentProductInfo, mPayChannelInfo, mCurrentOrderId, mPayPhone and
 * mPlayUrl.
 */
package com.alnora.tv.mobile.tsny.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tellato.xmedia.acpi.APIXMediaPlay;
import com.tellato.xmedia.acpi.APIXMediaProduct;
import com.tellato.xmedia.acpi.APIXMediaVod;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.activity.HomeActivity;
import com.alnora.tv.mobile.tsny.adapter.LiveRecyclerViewAdapter;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVFooterView;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVHeaderView;
import com.alnora.tv.mobile.tsny.smallvideomodule.controller.SmallVideoDetailController;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallDetailVideoView;
import com.alnora.tv.mobile.tsny.utils.FollowAndFavoritesTaskUtil;
import com.alnora.tv.mobile.tsny.utils.LiveVideoEvent;
import com.alnora.tv.mobile.tsny.utils.LoadMorePagesUtils;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.StringUtils;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.utils.XMToastUtil;
import com.alnora.tv.mobile.tsny.view.DialogUtils;
import com.alnora.tv.mobile.tsny.view.InputPhoneDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description Live all channels
 */
public class LiveAllFragment extends Fragment {
    private static final String TAG = "LiveAllFragment";
    private RecyclerView mRecyclerView;
    private TwinklingRefreshLayout mRefreshLayout;
    private ArrayList<ElementContentInfo> mChannelInfos;
    /**
     * The channel being played or authorised. It is set by a tap and cleared by hindVideo, by the
     * prompts and by failed play-auth results, and it blocks repeated taps on the same channel.
     */
    private ElementContentInfo mCurrentInfo;
    private IjkSmallDetailVideoView mLiveVideo;
    private RelativeLayout mLiveVideoLayout;
    private SmallVideoDetailController mVideoControler;
    private Button mPaySuccessBtn;
    private ImageView mLoadingImg;
    private AnimationDrawable mLoadingAnimation;
    private View mBaseView;
    /**
     * Zero-based page index sent to the channel query; load-more raises it and an empty load-more
     * result lowers it again.
     */
    private int currentPage = 0;
    private static final int PAGE_COUNT = 20;
    /* Total pages */
    private int AllPage;
    /* Whether no data is available */
    private boolean isNoData = true;
    /**
     * Set by pull-to-refresh so the next successful response clears the list before adding rows.
     */
    private boolean isRefresh = false;
    /**
     * Set by load-more so the response appends rows and finishes the footer instead of the header.
     */
    private boolean isPullLoad = false;
    private boolean isVisible = false;
    /**
     * True while a check started by mPaySuccessBtn is pending; QueryPurchaseTask reads it to
     * choose between showing the button again and showing the package prompt.
     */
    private boolean isChecking = false;
    /**
     * Category id read from the arguments and sent as a string with every channel query.
     */
    private int mMenuID;
    private LiveRecyclerViewAdapter mLiveRvAdapter;
    private PayAsyncTask mPayAsyncTask;
    public static final int MSG_NO_LGOIN = 18;
    private static final int SHOW_VIDEO = 103;
    public static final int SHOW_PACKAGE_BUY = 16;
    /**
     * Phone number entered in the pay dialog, read by SaveOrderTask.
     */
    private String mPayPhone;
    /**
     * Held in a static field, so the parent passed to the latest newInstance call is the one told
     * to hide its loading view.
     */
    private static LiveFragment mLiveFragment;
    public static final int HIDE_BUY = 17;
    /* The order currently being purchased. */
    private String mCurrentOrderId;
    /**
     * First product of the channel whose buy button was pressed; read by PayAsyncTask,
     * SaveOrderTask and QueryPurchaseTask.
     */
    private ElementProductInfo mCurrentProductInfo;
    /* The channel of that order, kept when closing the player clears mCurrentInfo. */
    private ElementContentInfo mPayChannelInfo;
    /**
     * Written by PlayUrlThread only for an authorised result, then read by showVideo.
     */
    private String mPlayUrl = "";
    private DialogUtils mDialog;

    /**
     * Created with no Looper argument, so it is bound to the thread that creates the fragment;
     * PlayUrlThread posts here so the views are touched on that thread. 1013 loads currentPage and
     * 1014 reloads page 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1013:
                    new queryAllChannelTask().execute(currentPage);
                    break;
                case 1014:
                    new queryAllChannelTask().execute(0);
                    break;
                case SHOW_VIDEO:
                    // msg.obj holds the boxed flag from sendMessage: true when the buy prompt must
                    // be shown instead of starting playback.
                    boolean isVip = (boolean) msg.obj;
                    // The selection may have been cleared between posting and handling, for
                    // example by hindVideo, in which case nothing is shown.
                    if (mCurrentInfo != null) {
                        showVideo(mCurrentInfo, isVip);
                    }
                    break;
                case SHOW_PACKAGE_BUY:
                    // The package dialog is built once and reused, with mDialogCallback sending
                    // the user to the activity's me page.
                    if (mDialog == null) {
                        mDialog = new DialogUtils(getContext());
                        mDialog.setonDialogCallback(mDialogCallback);
                    }
                    // Clearing the selection lets the user tap the same channel again after the
                    // prompt.
                    mCurrentInfo = null;
                    mDialog.AlertDialogShow(getString(R.string.ts_package_remind));
                    break;
                case HIDE_BUY:
                    if (mLiveVideo != null) {
                        mLiveVideo.hideBuy();
                    }
                    break;
                case MSG_NO_LGOIN:
                    // A new login dialog is built for each message; confirming opens
                    // PersonLoginActivity.
                    DialogUtils dialog = new DialogUtils(getContext());
                    dialog.showLoginDialog(getString(R.string.player_not_login_prompt), getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
                    dialog.setonDialogCallback(new DialogUtils.DialogCallback() {
                        @Override
                        public void sure(String phone) {
                            startActivity(new Intent(getActivity(), PersonLoginActivity.class));
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    mCurrentInfo = null;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The menu id is stored under the key "bundle", which onCreateView reads back.
     */
    public static LiveAllFragment newInstance(int menuID, LiveFragment liveFragment) {
        mLiveFragment = liveFragment;
        LiveAllFragment mLiveAllFragment = new LiveAllFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle", menuID);
        mLiveAllFragment.setArguments(bundle);
        return mLiveAllFragment;
    }

    /**
     * Wraps the flag in a SHOW_VIDEO message so showVideo runs on the handler's thread rather than
     * on PlayUrlThread.
     */
    private void sendMessage(boolean isVip) {
        Message message = new Message();
        message.obj = isVip;
        message.what = SHOW_VIDEO;
        mHandler.sendMessage(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a view recreated for the same fragment instance reuses
        // the same layout and its state.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_live_all_layout, null);
        }
        if (getArguments() != null) {
            mMenuID = getArguments().getInt("bundle");
        }
        LogUtil.d(TAG, "MenuId==>" + mMenuID);
        return mBaseView;
    }

    /**
     * initView must run first because initListener and initData use the views it looks up. The
     * registration check avoids registering twice with EventBus when this callback runs again;
     * onDestroy unregisters.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        mRefreshLayout = (TwinklingRefreshLayout) mBaseView.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) mBaseView.findViewById(R.id.live_all_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setHeaderView(new RVHeaderView(getContext()));
        mRefreshLayout.setBottomView(new RVFooterView(getContext()));
        mLiveVideoLayout = (RelativeLayout) mBaseView.findViewById(R.id.live_video_layout);
        mLiveVideo = (IjkSmallDetailVideoView) mBaseView.findViewById(R.id.live_video_player);
        mPaySuccessBtn = (Button) mBaseView.findViewById(R.id.btn_check_pay);
        mLoadingImg = (ImageView) mBaseView.findViewById(R.id.loading_imageview);
        // The loading image's drawable is expected to be an AnimationDrawable; showLoading and
        // hideLoading start and stop it.
        mLoadingAnimation = (AnimationDrawable) mLoadingImg.getDrawable();
    }

    private void initData() {
        mChannelInfos = new ArrayList<>();
        new queryAllChannelTask().execute(0);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting currentPage and sending 1014 reloads page 0, and isRefresh makes the
                // response replace the list.
                isRefresh = true;
                currentPage = 0;
                mHandler.sendEmptyMessage(1014);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isPullLoad = true;
                // When more pages are allowed the page index is raised and the query is sent after
                // one second; removing a pending 1013 first keeps rapid pulls from queuing several
                // loads.
                if (LoadMorePagesUtils.judgeMore(AllPage, PAGE_COUNT, currentPage)) {
                    currentPage++;
                    mHandler.removeMessages(1013);
                    mHandler.sendEmptyMessageDelayed(1013, 1000);
                } else {
                    // With no further pages the footer is closed after the same one-second delay
                    // and the load-more flag is reset.
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.finishLoadmore();
                            isPullLoad = false;
                        }
                    }, 1000);
                }
            }
        });

        mPaySuccessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks this as a user-started check so an empty result brings the button back
                // instead of the package prompt.
                isChecking = true;
                mPaySuccessBtn.setVisibility(View.GONE);
                new QueryPurchaseTask().execute();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class queryAllChannelTask extends AsyncTask<Integer, Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(Integer... pages) {
            // Queries live content of the menu's category for the given page, with 30 as the first
            // argument.
            return new APIXMediaVod().queryCategoryContentList(30, pages[0], "live", Integer.toString(mMenuID));
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            // A null or empty response leaves the list and AllPage unchanged. It ends a pending
            // refresh or load-more, gives back a load-more page and hides the parent's loading view.
            if (returnDefaultElement != null && returnDefaultElement.contents != null && !returnDefaultElement.contents.isEmpty()) {
                isNoData = false;
                AllPage = returnDefaultElement.pageCount;
                // On refresh the old rows are dropped so page 0 replaces the list; otherwise new
                // rows are appended.
                if (isRefresh) {
                    mChannelInfos.clear();
                }
                mChannelInfos.addAll(returnDefaultElement.contents);
                if (!isPullLoad) {
                    // The adapter is created on the first successful response and refreshed after
                    // that; both branches close the refresh header.
                    if (mLiveRvAdapter != null && mChannelInfos != null) {
                        mLiveRvAdapter.refreshAdapter(getContext(), mChannelInfos);
                        mRefreshLayout.finishRefreshing();
                        isRefresh = false;
                    } else {
                        mLiveRvAdapter = new LiveRecyclerViewAdapter(mChannelInfos, getContext());
                        mLiveRvAdapter.setOnMyItemClickListener(mOnMyItemClickListener);
                        mRecyclerView.setAdapter(mLiveRvAdapter);
                        mRefreshLayout.finishRefreshing();
                        isRefresh = false;
                    }
                } else {
                    // A load-more result refreshes the existing adapter with the grown list and
                    // closes the footer.
                    mLiveRvAdapter.refreshAdapter(getContext(), mChannelInfos);
                    mRefreshLayout.finishLoadmore();
                    isPullLoad = false;
                }
                hidePoatvLoading();
                super.onPostExecute(returnDefaultElement);
            } else {
                if (isPullLoad) {
                    currentPage--;
                    mRefreshLayout.finishLoadmore();
                    isPullLoad = false;
                }
                if (isRefresh) {
                    mRefreshLayout.finishRefreshing();
                    isRefresh = false;
                }
                hidePoatvLoading();
            }
        }
    }


    private LiveRecyclerViewAdapter.OnMyItemClickListener mOnMyItemClickListener = new LiveRecyclerViewAdapter.OnMyItemClickListener() {
        @Override
        public void itemClick(View itemView, ElementContentInfo info) {
            // A tap on the channel already selected is ignored. mCurrentInfo is cleared by
            // hindVideo, by the buy and login prompts and by a failed request, so the same channel
            // can be tapped again after those.
            if (mCurrentInfo != null && mCurrentInfo.equals(info)) {
                return;
            }
            mCurrentInfo = info;
            // The play-auth request runs on its own thread; its outcome reaches the handler.
            new PlayUrlThread(info.scheduleId).start();
        }

        @Override
        public void collectionClick(final View ivView, final int position, final ElementContentInfo info) {
            // A user who is not logged in gets the login dialog and no favourite change is made.
            if (!XMLocalSetting.newInstance().isUserActive()) {
                DialogUtils dialog = new DialogUtils(getContext());
                dialog.showLoginDialog(getString(R.string.player_not_login_prompt), getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
                dialog.setonDialogCallback(new DialogUtils.DialogCallback() {
                    @Override
                    public void sure(String phone) {
                        startActivity(new Intent(getActivity(), PersonLoginActivity.class));
                    }

                    @Override
                    public void cancel() {

                    }
                });
                return;
            }
            // The current favourite flag picks between removing and adding; on success only the
            // tapped item's icon is redrawn with the new state.
            if (info.isFavorites) {
                FollowAndFavoritesTaskUtil.cancelFavorites(info.scheduleId, "live", new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                    @Override
                    public void success() {
                        mLiveRvAdapter.refreshFavoritesItem((ImageView) ivView, position, false);
                    }

                    @Override
                    public void fail(boolean needLogin) {
                    }
                });
            } else {
                FollowAndFavoritesTaskUtil.addFavorites(info.scheduleId, "live", new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                    @Override
                    public void success() {
                        mLiveRvAdapter.refreshFavoritesItem((ImageView) ivView, position, true);
                    }

                    @Override
                    public void fail(boolean needLogin) {

                    }
                });
            }
        }
    };

    /**
     * Shows the player area and stops any playing stream before loading the new one. The
     * controller is built on the first call only, so its live mode, close listener and quality
     * list come from the first channel shown.
     */
    private void showVideo(final ElementContentInfo info, final boolean isVip) {
        mLiveVideoLayout.setVisibility(View.VISIBLE);
        if (mLiveVideo.isPlaying()) {
            mLiveVideo.stopPlayer();
        }
        if (mVideoControler == null) {
            mVideoControler = new SmallVideoDetailController(getContext());
            mVideoControler.setLive();
            mVideoControler.setOnPressCloseListener(mOnPressCloseListener);
            mVideoControler.setQuality(StringUtils.getStringArray(info.quality));
        }
        // Configures the player with mPlayUrl, the channel name and the shared controller, and
        // passes the schedule id and buy message texts for its auth prompt.
        mLiveVideo.autoRotate().addToPlayerManager()
                .setUrl(mPlayUrl)
                .setTitle(info.channelName)
                .setVideoController(mVideoControler)
                .setIsVip(false,"",info.scheduleId,getString(R.string.ts_auth_message),
                        getContext().getString(R.string.ts_small_video_buy_sh) + getContext().getString(R.string.ts_small_video_buy_tip) + getBalance(""));
        mLiveVideo.setAuthBtnClickListener(mAuthBtnClickListener);
        mLiveVideo.setScreenScale(1);
        // For a channel that needs purchase the controller shows the auth prompt and playback is
        // not started.
        if (isVip) {
            mVideoControler.showAuthNoVip();
        } else {
            mLiveVideo.start();
        }
    }

    /**
     * Takes the first product of the current channel and keeps the channel in mPayChannelInfo for
     * the later purchase check. A purchaseType of "1" only sets HomeActivity.mIsJumpMe; any other
     * type starts payment.
     */
    private IjkSmallDetailVideoView.AuthBtnClickListener mAuthBtnClickListener = new IjkSmallDetailVideoView.AuthBtnClickListener() {
        @Override
        public void onBtnClick(int index) {
            if (mCurrentInfo.products != null && mCurrentInfo.products.size() > 0) {
                mCurrentProductInfo = mCurrentInfo.products.get(0);
                mPayChannelInfo = mCurrentInfo;
                if (mCurrentProductInfo.purchaseType.equals("1")) {
                    HomeActivity.mIsJumpMe = true;
                } else {
                    startPay();
                }
            }
        }
    };

    private SmallVideoDetailController.OnPressCloseListener mOnPressCloseListener = new SmallVideoDetailController.OnPressCloseListener() {
        @Override
        public void pressClose() {
            hindVideo();
        }
    };


    /**
     * Clearing mCurrentInfo here lets the same channel be selected again after the player is
     * closed.
     */
    private void hindVideo() {
        mCurrentInfo = null;
        mLiveVideo.stopPlayer();
        mLiveVideoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is closed on pause only while it is playing.
        if (mLiveVideo != null && mLiveVideo.isPlaying()) {
            hindVideo();
        }
    }

    /**
     * A pay task still running is cancelled before a new one starts. THREAD_POOL_EXECUTOR lets it
     * run alongside other AsyncTasks instead of waiting in the default serial queue.
     */
    private void startPay() {
        if (mPayAsyncTask != null && mPayAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mPayAsyncTask.cancel(true);
        }
        mPayAsyncTask = new PayAsyncTask();
        mPayAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCurrentProductInfo);
    }

    private void showLoading() {
        if (mLoadingAnimation != null) {
            mLoadingImg.setVisibility(View.VISIBLE);
            mLoadingAnimation.start();
        }
    }

    /**
     * The image is hidden even when no animation drawable was found.
     */
    private void hideLoading() {
        if (mLoadingAnimation != null) {
            mLoadingAnimation.stop();
        }
        mLoadingImg.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveVideoEvent event) {
        // The video is closed when the event asks for it while playing, or whenever the player
        // area is visible, whatever the event says.
        if ((event.getIsHind() && mLiveVideo != null && mLiveVideo.isPlaying()) || (mLiveVideoLayout != null && mLiveVideoLayout.getVisibility() == View.VISIBLE)) {
            hindVideo();
        }
    }

    private class PayAsyncTask extends AsyncTask<ElementProductInfo, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(ElementProductInfo... productInfos) {
            // Requests a purchase of the product with "m-pesa" as the payment method and the price
            // converted to a string.
            return new APIXMediaProduct().purchase(productInfos[0].productId, "", "m-pesa", productInfos[0].price + "");
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            hideLoading();
            // Success needs a response, a non-empty order id and resultCode 0; the order id is
            // kept for SaveOrderTask before the phone dialog opens.
            if (returnDefaultElement != null && !TextUtils.isEmpty(returnDefaultElement.orderId) && returnDefaultElement.resultCode == 0) {
                mCurrentOrderId = returnDefaultElement.orderId;
                showPayDialog();
                super.onPostExecute(returnDefaultElement);
            } else {
                XMToastUtil.showShortToast(getActivity(), "Pay failed");
            }
        }
    }

    /**
     * Confirming stores the phone, saves the order and shows the loading animation; cancelling
     * shows the package prompt.
     */
    public void showPayDialog() {
        InputPhoneDialog inputPhoneDialog = new InputPhoneDialog(getActivity(), R.layout.dialog_vod_single_purchase);
        inputPhoneDialog.setDialogClick(new InputPhoneDialog.DialogClick() {
            @Override
            public void doConfirm(String phone) {
                mPayPhone = phone;
                new SaveOrderTask().execute(mCurrentProductInfo);
                inputPhoneDialog.dismiss();
                showLoading();
            }
        });
        inputPhoneDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mHandler.sendEmptyMessage(SHOW_PACKAGE_BUY);
            }
        });
        inputPhoneDialog.show();
    }

    private class SaveOrderTask extends AsyncTask<ElementProductInfo, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(ElementProductInfo... productInfos) {
            // Saves the order with the id from PayAsyncTask, the entered phone and details of the
            // current product.
            return new APIXMediaProduct().saveLocalOrder(mCurrentOrderId, productInfos[0].productName, productInfos[0].price + "",
                    mPayPhone, productInfos[0].type, productInfos[0].productCode);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            hideLoading();
            // On success the player's buy prompt is hidden and the check button appears so the
            // user can confirm payment; on failure a toast and the package prompt follow.
            if (returnDefaultElement != null && returnDefaultElement.resultCode == 0) {
                mHandler.sendEmptyMessage(HIDE_BUY);
                mPaySuccessBtn.setVisibility(View.VISIBLE);
            } else {
                XMToastUtil.showShortToast(getActivity(), "order failed");
                mHandler.sendEmptyMessage(SHOW_PACKAGE_BUY);
            }
        }
    }

    private class QueryPurchaseTask extends AsyncTask<Void, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(Void... voids) {
            // The purchase is checked against the schedule id of the channel that was bought.
            return new APIXMediaProduct().queryProductByID(mCurrentProductInfo.productId, mPayChannelInfo.scheduleId);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            LogUtil.d("vivi", "QueryPurchaseTask" + (returnDefaultElement == null || returnDefaultElement.products == null));
            if (returnDefaultElement != null) {
                // A non-empty product list counts as purchased, so playback is authorised again
                // for the channel that was bought, also after its player was closed.
                if (returnDefaultElement.products != null && !returnDefaultElement.products.isEmpty()) {
                    if (mPaySuccessBtn.getVisibility() == View.VISIBLE) {
                        mPaySuccessBtn.setVisibility(View.GONE);
                    }
                    mCurrentInfo = mPayChannelInfo;
                    new PlayUrlThread(mCurrentInfo.scheduleId).start();
                } else {
                    // For a user-started check the flag is reset and the button shown again so the
                    // check can be repeated.
                    if (isChecking) {
                        isChecking = false;
                        mPaySuccessBtn.setVisibility(View.VISIBLE);
                    } else {
                        mHandler.sendEmptyMessage(SHOW_PACKAGE_BUY);
                    }
                }
            }
            super.onPostExecute(returnDefaultElement);
        }
    }

    /**
     * Runs the play-auth request off the main thread and reports the result through mHandler.
     */
    private class PlayUrlThread extends Thread {
        private String mContentId;

        public PlayUrlThread(String id) {
            mContentId = id;
        }

        @Override
        public void run() {
            ReturnDefaultElement playAuth = new APIXMediaPlay().playAuth(mContentId, "live", null);
            // A resultCode of 0 with a non-empty URL plays the channel. 2000 shows the player
            // with its buy prompt, 2006 the package prompt, and 1009 the login prompt. Any other
            // code shows nothing and clears the selection, so the channel can be tapped again.
            if (playAuth.resultCode == 0 && !TextUtils.isEmpty(playAuth.playUrl)) {
                mPlayUrl = playAuth.playUrl;
                sendMessage(false);
            } else if (playAuth.resultCode == 2000) {
                sendMessage(true);
            } else if (playAuth.resultCode == 2006) {
                mHandler.sendEmptyMessage(SHOW_PACKAGE_BUY);
            } else if (playAuth.resultCode == 1009) {
                mHandler.sendEmptyMessage(MSG_NO_LGOIN);
            } else {
                mCurrentInfo = null;
            }
            super.run();
        }
    }

    /**
     * Returns 0.00 when the stored balance or the amount is empty, otherwise their difference,
     * e.g. "120.5" and "20" give 100.5. A value that is not a number makes Double.parseDouble
     * throw NumberFormatException.
     */
    private double getBalance(String amount) {
        if ((XMLocalSetting.newInstance().getUserBalance().isEmpty() || amount.isEmpty())) {
            return 0.00;
        }
        return Double.parseDouble(XMLocalSetting.newInstance().getUserBalance()) - Double.parseDouble(amount);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the views exist, hence the null checks. The video is closed
        // when the page becomes hidden while a player exists, or whenever the player area is
        // visible.
        if ((!isVisibleToUser && mLiveVideo != null)  || (mLiveVideoLayout != null && mLiveVideoLayout.getVisibility() == View.VISIBLE)) {
            hindVideo();
        }
        LogUtil.d("vivi", "" + isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Hides the parent fragment's loading view when one was passed to newInstance.
     */
    private void hidePoatvLoading() {
        if (mLiveFragment != null) {
            mLiveFragment.hidePoatvLoading();
        }
    }

    /**
     * Confirming the package prompt casts the activity to HomeActivity and moves to its me page;
     * the phone argument is not used.
     */
    private DialogUtils.DialogCallback mDialogCallback = new DialogUtils.DialogCallback() {
        @Override
        public void sure(String phone) {
            ((HomeActivity) getActivity()).jumeMe();
        }

        @Override
        public void cancel() {

        }
    };
}
