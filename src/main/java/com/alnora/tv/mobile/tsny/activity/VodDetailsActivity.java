/*
 * Shows the details page for one video-on-demand item and plays it in an embedded player. initData
 * starts ContentTask and BottomContentTask. ContentTask fills the detail controls, chooses the
 * current episode, and then prompts for login, queries purchases for paid content, or starts
 * PlayUrlThread. PlayUrlThread asks the server for a play URL off the main thread and only posts
 * messages to mHandler, which starts playback or shows a buy or login prompt on the main thread.
 * The purchase path runs from the buy button through startPay and PayAsyncTask, then the phone
 * dialog and SaveOrderTask, and ends with the check-pay button, which reruns QueryPurchaseTask.
 * Episode switches arrive as VOD_ANTHOLOGY messages, which update currentIndex, nextIndex, isVip
 * and mPrice before authorizing again.
 */
package com.alnora.tv.mobile.tsny.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tellato.xmedia.acpi.APIXMediaPlay;
import com.tellato.xmedia.acpi.APIXMediaProduct;
import com.tellato.xmedia.acpi.APIXMediaVod;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementEpisodeInfo;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.content.VodContentControl;
import com.alnora.tv.mobile.tsny.content.VodDetailsBottomLayoutControl;
import com.alnora.tv.mobile.tsny.content.VodDetailsContentControl;
import com.alnora.tv.mobile.tsny.content.VodSelectionControl;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.StringUtils;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.utils.XMToastUtil;
import com.alnora.tv.mobile.tsny.view.DialogUtils;
import com.alnora.tv.mobile.tsny.view.InputPhoneDialog;
import com.alnora.tv.mobile.tsny.view.LoadingDialog;
import com.alnora.tv.mobile.tsny.vod_player.IjkVodDetailVideoView;
import com.alnora.tv.mobile.tsny.vod_player.PlayerUtils;
import com.alnora.tv.mobile.tsny.vod_player.VodDetailController;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 点播详情页
 */
public class VodDetailsActivity extends BaseActivity {

    private static final String TAG = "VodDetailsActivity";

    private APIXMediaVod mVodObtain;
    private IjkVodDetailVideoView mVodPlayer;
    private VodDetailController mVideoController;
    private VodDetailsBottomLayoutControl mBottomLayoutControl;
    private VodSelectionControl mSelectionControl;
    private DialogUtils mDialogUtils;
    private View mCheckPayLayout;
    private Button mPaySuccessBtn;
    /**
     * Set by the check-pay button. It tells QueryPurchaseTask that an empty purchase list means
     * the purchase is not visible yet, so the check layout comes back instead of a new
     * authorization.
     */
    private boolean isChecking;
    /**
     * Order id returned by a successful PayAsyncTask; SaveOrderTask sends it with the phone
     * number, so a purchase must succeed before the phone dialog is confirmed.
     */
    private String mCurrentOrderId;
    private ElementProductInfo mCurrentProductInfo;
    private String mPayPhone;
    /**
     * True after SHOW_SINGLE_BUY and false after SHOW_PACKAGE_BUY. It decides whether the buy
     * button pays here or leaves the page, and which prompt returns when saving the order fails.
     */
    private boolean isSinglePay;

    private ElementContentInfo mContentInfo;
    private VodContentControl mVodContentControl;
    private VodDetailsContentControl mVodDetailsContentControl;


    /**
     * 当前内容名称
     */
    private String mVideoName;

    /**
     * 加载动画
     */
    private LoadingDialog loadingDialog;

    private String mPlayUrl;
    /**
     * Resume point in seconds, held as a decimal string; MSG_SKIP_POSITION multiplies it by 1000.
     * initView replaces it with the intent extra, and ContentTask replaces it with a positive
     * server progress.
     */
    private String mPlayProgress = "0";
    /**
     * Starting episode index as a string, parsed into currentIndex only when the content has
     * episodes.
     */
    private String mPlaySort;

    /**
     * 从上个页面传来的contentId
     */
    private String mContentId;

    private TextView mBottomRecommend;

    /**
     * Id that is authorized and played: an episode id for a series, else the content's own id.
     * mContentId stays the page id, which is used for the detail, similar-content, purchase-query
     * and purchase calls.
     */
    private String mCurrentContentId;

    private ArrayList<ElementContentInfo> mBottomContentInfos;

    private PayAsyncTask mPayAsyncTask;

    /**
     * Message codes for mHandler. VOD_ANTHOLOGY carries a content id in obj and SCROLL_TO_POSITION
     * carries an Integer; the other handled codes read no payload.
     */
    public static final int MSG_NO_DATA = 1;
    public static final int MSG_START_PLAY = 2;
    public static final int HIDE_LOADING = 3;
    public static final int NET_MOBILE = 4;
    public static final int SCROLL_TO_POSITION = 5;
    public static final int IS_FIRST_IN = 6;
    public static final int PAUSE_VIDEO = 9;
    public static final int VOD_ANTHOLOGY = 0;
    public static final int SHOW_SINGLE_BUY = 16;
    public static final int PLAY_NEXT_VIDEO = 17;
    private static final int MSG_SKIP_POSITION = 18;
    public static final int MSG_NO_LOGIN = 19;
    public static final int HIDE_BUY = 32;
    public static final int SHOW_PACKAGE_BUY = 33;

    /**
     * Episode ids in episode order. Index i matches mEpisodeInfos index i, and VOD_ANTHOLOGY and
     * playNextVideo rely on that pairing.
     */
    private ArrayList<String> mContentIdList;
    private ArrayList<String> mQualityList;
    private ArrayList<ElementEpisodeInfo> mEpisodeInfos;
    /**
     * Player position saved in onPause and restored by onResume, in the unit getCurrentPosition
     * returns.
     */
    private int mCurrentProgress = 0;
    /**
     * Index of the playing episode in mContentIdList; it starts at 0, or at the playsort value.
     */
    private int currentIndex = 0;
    /**
     * Stays true until the first VOD_ANTHOLOGY. While true, setProductInfo has no stream to stop
     * and playNextVideo steps from currentIndex instead of nextIndex.
     */
    private boolean isFirstPlay = true;
    /**
     * Set by VOD_ANTHOLOGY to the matched index plus one; for example, switching to the episode at
     * index 2 makes it 3.
     */
    private int nextIndex;
    /**
     * Cleared by onPause (and by IS_FIRST_IN). onResume resumes playback only once it is false, so
     * the first onResume after creation does not seek.
     */
    private boolean isFirstIn = true;

    private boolean isPause = false;

    /**
     * True when the content, or the chosen episode, has a product. It routes authorization through
     * QueryPurchaseTask before PlayUrlThread.
     */
    private boolean isVip = false;

    /**
     * Marks that a login prompt was shown for playback; the next onResume either prompts again or,
     * once logged in, retries through QueryPurchaseTask.
     */
    private boolean isPlayNoAuthGoLogin;

    /**
     * Price text for the buy prompts, taken from the content's first product.
     */
    private String mPrice = "0";

    private String mProductId = "";

    private IjkVodDetailVideoView.AuthBtnClickListener mAuthBtnClickListener;

    /**
     * Created with the main looper because the field initializer runs on the main thread;
     * PlayUrlThread changes the UI only by posting messages here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NO_DATA:
                    // Uses mDialogUtils from initListener, whose callback finishes the activity on
                    // either button.
                    mDialogUtils.AlertDialogShowNoCancle(getString(R.string.ts_no_update_data));
                    break;
                case MSG_START_PLAY:
                    startPlay();
                    break;
                case SCROLL_TO_POSITION:
                    // obj must be an Integer; it is unboxed for the selection list.
                    int position = (int) (msg.obj);
                    mSelectionControl.scrollToPosition(position);
                    break;
                case IS_FIRST_IN:
                    isFirstIn = false;
                    break;
                case PAUSE_VIDEO:
                    isPause = true;
                    mVodPlayer.pause();
                    break;
                // Episode switch: finds the id's index, treats the episode as paid when its
                // productId is non-empty, then authorizes. Example: ids [a, b, c] and obj "b" give
                // currentIndex 1 and nextIndex 2.
                case VOD_ANTHOLOGY:
                    isFirstPlay = false;
                    mPlayProgress = "0";
                    mCurrentContentId = (String) msg.obj;
                    LogUtil.d("vivi", "contentId=>" + mCurrentContentId);
                    // The loop does not stop at a match, so if an id appears twice, the last match
                    // sets the indexes and title.
                    for (int i = 0; i < mContentIdList.size(); i++) {
                        if (mCurrentContentId.equals(mContentIdList.get(i))) {
                            currentIndex = i;
                            ElementEpisodeInfo info = mEpisodeInfos.get(i);
                            // productId must not be null here, since isEmpty is called on it.
                            if (!info.productId.isEmpty()) {
                                // A logged-out user gets the login prompt and the video pauses;
                                // authorization is skipped, and onResume retries after login.
                                if (!XMLocalSetting.newInstance().isUserActive()) {
                                    isPlayNoAuthGoLogin = true;
                                    mHandler.sendEmptyMessage(MSG_NO_LOGIN);
                                    mVodPlayer.pause();
                                    return;
                                }
                                if (mContentInfo.products != null && mContentInfo.products.size() > 0) {
                                    ElementProductInfo elementProductInfo = mContentInfo.products.get(0);
                                    // Pattern "#" formats the price as a whole number with no
                                    // decimals, for example 12.4 becomes "12".
                                    DecimalFormat df = new DecimalFormat("#");
                                    String price = df.format(elementProductInfo.price);
                                    mPrice = price;
                                    mProductId = String.valueOf(elementProductInfo.productId);
                                }
                                LogUtil.i(TAG, "" + mPrice);
                                isVip = true;
                            } else {
                                isVip = false;
                            }
                            mVideoName = info.name;
                            mVodPlayer.setTitle(mVideoName);
                            nextIndex = i + 1;
                        }
                    }

                    // A paid episode checks purchases first; a free one is authorized straight
                    // away.
                    if (mCurrentContentId != null) {
                        if (isVip) {
                            new QueryPurchaseTask().execute();
                        } else {
                            new PlayUrlThread(mCurrentContentId).start();
                        }
                    }

                    break;
                case SHOW_SINGLE_BUY:

                    // Marks the prompt as single purchase, so the buy button pays here instead of
                    // leaving the page.
                    if (mVodPlayer != null) {
                        isSinglePay = true;
                        mVodPlayer.setPrice(mPrice + " ");
                        mVodPlayer.showSingleBuy();
                    }

                    break;
                case PLAY_NEXT_VIDEO:
                    playNextVideo();
                    break;
                case MSG_SKIP_POSITION:
                    // Converts saved seconds to milliseconds, for example "95" seeks to 95000.
                    mVodPlayer.skipPositionWhenPlay(mPlayUrl, Integer.parseInt(mPlayProgress) * 1000);
                    mVodPlayer.start();
                    break;
                case MSG_NO_LOGIN:
                    // Set again so that onResume retries after the user returns from the login
                    // page.
                    isPlayNoAuthGoLogin = true;
                    showLoginDialog();
                    break;
                case HIDE_BUY:
                    if (mVodPlayer != null) {
                        mVodPlayer.hideBuy();
                    }
                    break;
                case SHOW_PACKAGE_BUY:

                    if (mVodPlayer != null) {
                        // Marks the prompt as package purchase, so the buy button sends the user
                        // to the Me page.
                        isSinglePay = false;
                        mVodPlayer.setPrice(mPrice + " ");
                        mVodPlayer.showPackageBuy();
                    }

                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vod_details_layout;
    }

    @Override
    protected void initView() {
        // When play_progress is absent, mPlayProgress becomes null here; setProductInfo checks for
        // null before parsing.
        mContentId = getIntent().getStringExtra("contentId");
        mPlayProgress = getIntent().getStringExtra("play_progress");
        mPlaySort = getIntent().getStringExtra("playsort");
        LogUtil.d(TAG, "mContentId==>" + mContentId);
        LogUtil.d(TAG, "mPlayProgress==>" + mPlayProgress);
        LogUtil.d(TAG, "mPlaySort==>" + mPlaySort);
        mVodObtain = new APIXMediaVod();
        mVodPlayer = (IjkVodDetailVideoView) findViewById(R.id.vod_video_player);
        mCheckPayLayout = findViewById(R.id.rl_check_pay_layout);
        mPaySuccessBtn = (Button) findViewById(R.id.btn_check_pay);
        // Needs mVodPlayer, so it must run after findViewById.
        initVideoSize();
        mBottomRecommend = (TextView) findViewById(R.id.details_bottom_recommend);
    }

    @Override
    protected void initListener() {
        mDialogUtils = new DialogUtils(this);
        mDialogUtils.setonDialogCallback(mDialogCallback);
        // The activity handles the click in onClick, which rechecks purchases.
        mPaySuccessBtn.setOnClickListener(this);
        // Acts only when the content has products. For a package prompt it sets
        // HomeActivity.mIsJumpMe and finishes; for a single prompt it pays for the first product.
        mAuthBtnClickListener = new IjkVodDetailVideoView.AuthBtnClickListener() {

            @Override
            public void onBtnClick(int id) {
                if (mContentInfo.products != null && mContentInfo.products.size() > 0) {
                    mCurrentProductInfo = mContentInfo.products.get(0);
                    LogUtil.d(TAG, "isSinglePay:" + isSinglePay);
                    if (!isSinglePay) {
                        HomeActivity.mIsJumpMe = true;
                        finish();
                    } else {
                        startPay();
                    }
                }
            }
        };
    }

    @Override
    protected void initData() {
        // execute uses AsyncTask's serial executor, so BottomContentTask starts only after
        // ContentTask's background work ends.
        new ContentTask().execute();
        new BottomContentTask().execute();
    }


    private void startPay() {
        // A payment still running is cancelled before a new one starts. The thread pool executor
        // lets payment run without waiting behind tasks queued on the serial executor.
        if (mPayAsyncTask != null && mPayAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mPayAsyncTask.cancel(true);
        }
        mPayAsyncTask = new PayAsyncTask();
        mPayAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCurrentProductInfo);
    }

    private void startPlay() {
        // Starts playback of mPlayUrl with the current mPrice.
        setProductInfo(mPrice);
    }

    private void showLoading() {
        // Created once and reused; SaveOrderTask and PayAsyncTask dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 内容详情信息
     */
    private class ContentTask extends AsyncTask<Void, Void, ElementContentInfo> {
        @Override
        protected ElementContentInfo doInBackground(Void... voids) {
            // A null response yields null, which onPostExecute treats as no data.
            return mVodObtain.queryContentDetailInfo(mContentId) != null
                    ? mVodObtain.queryContentDetailInfo(mContentId).contentInfo : null;
        }

        @Override
        protected void onPostExecute(ElementContentInfo elementContentInfo) {
            // No data: shows the no-data dialog, whose buttons finish the page.
            if (elementContentInfo == null) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
                mHandler.sendEmptyMessage(MSG_NO_DATA);
                return;
            } else if (elementContentInfo.products != null && elementContentInfo.products.size() != 0) {
                isVip = true;
                List<ElementProductInfo> products = elementContentInfo.products;
                mProductId = products.get(0).productId;
                mPrice = String.valueOf(products.get(0).price);
            } else {
                isVip = false;
            }
            LogUtil.d("isVip", "" + isVip);
            mContentIdList = new ArrayList<String>();

            mContentInfo = elementContentInfo;

            // Series content plays the episode chosen by currentIndex; single content plays its
            // own id.
            if (elementContentInfo.episodes != null && elementContentInfo.episodes.size() > 0) {
                for (int i = 0; i < elementContentInfo.episodes.size(); i++) {
                    mContentIdList.add(elementContentInfo.episodes.get(i).contentId);
                }
                mEpisodeInfos = elementContentInfo.episodes;
                // The server's progress overrides the intent extra only when it is positive.
                if (elementContentInfo.playProgress > 0) {
                    mPlayProgress = Long.toString(elementContentInfo.playProgress);
                }

                // playsort must be a valid index into the episode list, or get throws.
                if (mPlaySort != null && !mPlaySort.isEmpty()) {
                    currentIndex = Integer.parseInt(mPlaySort);
                    mVideoName = mEpisodeInfos.get(currentIndex).name;
                } else {
                    mVideoName = mEpisodeInfos.get(currentIndex).name;
                }
                mCurrentContentId = mEpisodeInfos.get(currentIndex).contentId;
            } else {
                if (elementContentInfo.playProgress > 0) {
                    mPlayProgress = Long.toString(elementContentInfo.playProgress);
                }
                mVideoName = mContentInfo.name;
                mVodPlayer.setTitle(mContentInfo.name);
                mCurrentContentId = elementContentInfo.contentId;
            }
            // Each control is built only once, even if this runs again.
            if (mVodContentControl == null) {
                mVodContentControl = new VodContentControl(findViewById(R.id.details_content_item), elementContentInfo);
            }
            if (mVodDetailsContentControl == null) {
                mVodDetailsContentControl = new VodDetailsContentControl(VodDetailsActivity.this, findViewById(R.id.vod_details_item), elementContentInfo);
                mVodDetailsContentControl.setOnItemClickListener(mOnDownClickListener);
            }

            if (mSelectionControl == null) {
                mSelectionControl = new VodSelectionControl(VodDetailsActivity.this, findViewById(R.id.vod_details_layout), mHandler, elementContentInfo);
            }

            // Creates mVideoController. That must happen before the lines below and before
            // PlayUrlThread, which calls it.
            initPlayerControler();

            mVideoController.setContentInfo(mContentInfo, mHandler);
            mVideoController.setContentId(mContentId, VodDetailsActivity.this);
            mQualityList = StringUtils.getStringArray(elementContentInfo.quality);
            // Stops here when logged out. MSG_NO_LOGIN sets isPlayNoAuthGoLogin, so onResume
            // continues after login.
            if (!XMLocalSetting.newInstance().isUserActive()) {
                mHandler.sendEmptyMessage(MSG_NO_LOGIN);
                return;
            }
            if (isVip) {
                new QueryPurchaseTask().execute();
            } else {
                new PlayUrlThread(mCurrentContentId).start();
            }

            super.onPostExecute(elementContentInfo);
        }
    }


    /**
     * 播放连接获取
     */
    private class PlayUrlThread extends Thread {

        private String mContentId;

        public PlayUrlThread(String contentId) {
            mContentId = contentId;
        }

        /**
         * Runs off the main thread and blocks on playAuth. Result 0 with a URL stores the URL and
         * starts playback; 2006 shows the package prompt; 2000 shows the single prompt; 1009 shows
         * the login prompt. Any other result only hides loading and pauses.
         */
        @Override
        public void run() {
            // The controller gets the id and quality list before the authorization request.
            mVideoController.setPlayId(mContentId);
            mVideoController.setQuality(mQualityList);
            ReturnDefaultElement element = new APIXMediaPlay().playAuth(mContentId, "vod", null);
            LogUtil.d("resultCode", "" + element.resultCode);
            if (element.resultCode == 0 && !TextUtils.isEmpty(element.playUrl)) {
                isPause = false;
                mPlayUrl = element.playUrl;
                // Both branches set the name and start playback; only the first play also posts
                // HIDE_LOADING.
                if (isFirstPlay) {
                    mHandler.sendEmptyMessage(HIDE_LOADING);
                    setCurrentName(mContentId);
                    mHandler.sendEmptyMessage(MSG_START_PLAY);
                } else {
                    setCurrentName(mContentId);
                    mHandler.sendEmptyMessage(MSG_START_PLAY);
                }
            } else if (element.resultCode == 2006) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
                if (mVodPlayer.isPlaying()) {
                    mHandler.sendEmptyMessage(PAUSE_VIDEO);
                }
                mHandler.sendEmptyMessage(SHOW_PACKAGE_BUY);

            }else if(element.resultCode == 1009){
                mHandler.sendEmptyMessage(MSG_NO_LOGIN);
            }else if(element.resultCode == 2000){
                mHandler.sendEmptyMessage(HIDE_LOADING);
                if (mVodPlayer.isPlaying()) {
                    mHandler.sendEmptyMessage(PAUSE_VIDEO);
                }
                mHandler.sendEmptyMessage(SHOW_SINGLE_BUY);
            }else {
                mHandler.sendEmptyMessage(HIDE_LOADING);
                if (mVodPlayer.isPlaying()) {
                    mHandler.sendEmptyMessage(PAUSE_VIDEO);
                }
            }
            super.run();
        }
    }

    /**
     * Sets mVideoName from the episode with this id. Nothing changes for single content
     * (mEpisodeInfos is null) or for an id not in the list.
     */
    private void setCurrentName(String contentId) {
        if (mEpisodeInfos != null) {
            for (int i = 0; i < mEpisodeInfos.size(); i++) {
                ElementEpisodeInfo info = mEpisodeInfos.get(i);
                if (contentId.equals(info.contentId)) {
                    mVideoName = info.name;
                }
            }
        }
    }

    /**
     * 查询购买订单
     */
    private class QueryPurchaseTask extends AsyncTask<Void, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(Void... voids) {
            // Asks for the products already bought for the page's content id.
            return new APIXMediaProduct().queryVodProductList(mContentId);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            LogUtil.d("vivi", "QueryPurchaseTask" + (returnDefaultElement == null || returnDefaultElement.products == null));
            if (returnDefaultElement != null) {
                // Purchased: hide the check layout and authorize. Not purchased: after a check-pay
                // click, show the check layout again; otherwise authorize anyway, so playAuth's
                // result picks the prompt. A null response does nothing.
                if (returnDefaultElement.products != null && !returnDefaultElement.products.isEmpty()) {
                    if (mCheckPayLayout.getVisibility() == View.VISIBLE) {
                        mCheckPayLayout.setVisibility(View.GONE);
                    }
                    new PlayUrlThread(mCurrentContentId).start();
                } else {
                    if (isChecking) {
                        isChecking = false;
                        mCheckPayLayout.setVisibility(View.VISIBLE);
                    } else {
                        new PlayUrlThread(mCurrentContentId).start();
                    }
                }
            }
            super.onPostExecute(returnDefaultElement);
        }
    }


    /**
     * 订购并支付
     */
    private class PayAsyncTask extends AsyncTask<ElementProductInfo, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(ElementProductInfo... infos) {
            // Buys the first product for the page's content id through the fixed payment channel,
            // with the price as text.
            return new APIXMediaProduct().purchase(infos[0].productId, mContentId, "m-pesa", infos[0].price + "");
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            hideLoading();

            // Success needs a non-empty orderId and result 0; the phone dialog then collects the
            // number for SaveOrderTask.
            if (returnDefaultElement != null && !TextUtils.isEmpty(returnDefaultElement.orderId) && returnDefaultElement.resultCode == 0) {
                mCurrentOrderId = returnDefaultElement.orderId;
                showPayDialog();
                super.onPostExecute(returnDefaultElement);
            } else {
                XMToastUtil.showShortToast(VodDetailsActivity.this, "Pay failed");
            }
        }
    }


    /**
     * 本地订单保存
     */
    private class SaveOrderTask extends AsyncTask<ElementProductInfo, Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(ElementProductInfo... infos) {
            // Uses mCurrentOrderId and mPayPhone, so it must run after PayAsyncTask succeeds and
            // the phone is entered.
            return new APIXMediaProduct().saveLocalOrder(mCurrentOrderId, infos[0].productName, infos[0].price + "",
                    mPayPhone, infos[0].type, infos[0].productCode);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            hideLoading();

            // On success, hides the buy prompt and shows the check layout, where the user confirms
            // payment. On failure, the prompt matching isSinglePay returns.
            if (returnDefaultElement != null && returnDefaultElement.resultCode == 0) {
                mHandler.sendEmptyMessage(HIDE_BUY);
                mCheckPayLayout.setVisibility(View.VISIBLE);
            } else {
                XMToastUtil.showShortToast(VodDetailsActivity.this, "order failed");
                if (isSinglePay){
                    mHandler.sendEmptyMessage(SHOW_SINGLE_BUY);
                }else {
                    mHandler.sendEmptyMessage(SHOW_PACKAGE_BUY);
                }
            }
        }
    }

    /**
     * Confirm stores the phone, starts SaveOrderTask with mCurrentProductInfo, and shows loading,
     * which SaveOrderTask hides. Cancel brings back the single-buy prompt.
     */
    public void showPayDialog() {
        InputPhoneDialog inputPhoneDialog = new InputPhoneDialog(this, R.layout.dialog_vod_single_purchase);
        // A final reference lets the anonymous callback dismiss the dialog.
        final InputPhoneDialog finalInputPhoneDialog = inputPhoneDialog;
        inputPhoneDialog.setDialogClick(new InputPhoneDialog.DialogClick() {
            @Override
            public void doConfirm(String str) {
                mPayPhone = str;
                new SaveOrderTask().execute(mCurrentProductInfo);
                finalInputPhoneDialog.dismiss();
                showLoading();
            }
        });
        inputPhoneDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mHandler.sendEmptyMessage(SHOW_SINGLE_BUY);
            }
        });
        inputPhoneDialog.show();
    }


    /**
     * 相似内容
     */
    private class BottomContentTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(Void... voids) {
            return mVodObtain.querySimilarContentList(mContentId, "vod", "vod", 12);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            // With no similar items, the recommendation heading is hidden and no bottom control is
            // built.
            if (returnDefaultElement == null || returnDefaultElement.contents == null || returnDefaultElement.contents.isEmpty()) {
                mBottomRecommend.setVisibility(View.GONE);
            } else {
                mBottomContentInfos = new ArrayList<ElementContentInfo>();
                mBottomContentInfos = returnDefaultElement.contents;
                mBottomLayoutControl = new VodDetailsBottomLayoutControl(VodDetailsActivity.this,
                        findViewById(R.id.vod_details_bottom_layout), mBottomContentInfos);
                super.onPostExecute(returnDefaultElement);
            }
        }
    }

    private void initPlayerControler() {
        mVideoController = new VodDetailController(VodDetailsActivity.this);
        // Adds the player to the player manager and attaches the new controller; the auth listener
        // wires the buy button.
        mVodPlayer.autoRotate().addToPlayerManager().setVideoController(mVideoController);
        mVodPlayer.setAuthBtnClickListener(mAuthBtnClickListener);

    }

    /**
     * When switching episodes the previous stream is stopped first, and the next one starts from
     * its beginning; the very first play has nothing to stop. The seek to saved progress waits
     * 200 ms after start.
     */
    private void setProductInfo(String price) {
        if (!isFirstPlay) {
            mVodPlayer.stopPlayer();
            mVodPlayer.skipPositionWhenPlay(mPlayUrl, 0);
        }

        // Hands the player mHandler, so its messages reach the switch above.
        mVodPlayer.setUrl(mPlayUrl).setTitle(mVideoName).setSingleInfo(price, mCurrentContentId).setHandler(mHandler);
        mVodPlayer.start();

        // Example: progress "30" posts MSG_SKIP_POSITION, which seeks to 30000 ms; "0" gives no
        // seek.
        if (mPlayProgress != null && Integer.parseInt(mPlayProgress) * 100 > 0) {
            mHandler.sendEmptyMessageDelayed(MSG_SKIP_POSITION, 200);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 调整高度
     */
    private void initVideoSize() {
        int screenWidth = PlayerUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = mVodPlayer.getLayoutParams();
        //通过系数计算出视频的高度
        layoutParams.width = screenWidth;
        // Keeps a 16:9 frame: a width of 1080 gives a height of 1080 * 9 / 16 = 607 in integer
        // math.
        layoutParams.height = screenWidth * 9 / 16;
        mVodPlayer.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the login prompt: still logged out prompts again; logged in rechecks
        // purchases, which leads to authorization. Either way the flag is cleared and normal
        // resume is skipped.
        if (isPlayNoAuthGoLogin) {
            if (!XMLocalSetting.newInstance().isUserActive()) {
                isPlayNoAuthGoLogin = true;
                mHandler.sendEmptyMessage(MSG_NO_LOGIN);
            } else {
                new QueryPurchaseTask().execute();
            }
            isPlayNoAuthGoLogin = false;
            return;
        }
        // Resumes from the position saved in onPause, only once a URL exists and the first resume
        // has passed.
        if (mPlayUrl != null && isFirstIn == false && !isPlayNoAuthGoLogin) {
            mVodPlayer.skipPositionWhenPlay(mPlayUrl, mCurrentProgress);
            mVodPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVodPlayer != null) {
            // Saves the position before pausing so onResume can seek back to it.
            mCurrentProgress = mVodPlayer.getCurrentPosition();
            isFirstIn = false;
            mVodPlayer.pause();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVodPlayer != null) {
            mVodPlayer.stopPlayer();
        }

    }

    /**
     * The controller may consume back first. super.onBackPressed runs unless the controller
     * exists and consumed the press.
     */
    @Override
    public void onBackPressed() {
        if (mVideoController != null) {
            if (mVideoController.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the episode dialog shows, back only closes it. Otherwise the controller
            // records history first. mVideoController is set whenever mSelectionControl is, since
            // both are created in ContentTask.
            if (keyCode == KeyEvent.KEYCODE_BACK && mSelectionControl != null && mSelectionControl.isShowingDialog()) {
                mSelectionControl.hintAnthology();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK && mSelectionControl != null && !mSelectionControl.isShowingDialog()) {
                mVideoController.addHistory();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private DialogUtils.DialogCallback mDialogCallback = new DialogUtils.DialogCallback() {
        @Override
        public void cancel() {
            finish();
        }

        @Override
        public void sure(String negativeBtn) {
            finish();
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check_pay:
                // Marks a user-started check, so QueryPurchaseTask shows the layout again if
                // nothing is bought yet.
                isChecking = true;
                mCheckPayLayout.setVisibility(View.GONE);
                new QueryPurchaseTask().execute();
                break;
        }
    }

    /**
     * Acts only for content whose episodeTotal, which must be numeric, is above 1. Before any
     * episode switch the next episode is the one after currentIndex. After a switch, nextIndex
     * comes from VOD_ANTHOLOGY. Nothing happens past the last episode.
     */
    public void playNextVideo() {
        if (Integer.parseInt(mContentInfo.episodeTotal) > 1) {
            if (isFirstPlay) {
                // Example: with 3 episodes and currentIndex 2, index 3 is past the end, so nothing
                // plays.
                if (currentIndex + 1 > mContentIdList.size() - 1) {
                    return;
                }
                Message msg = new Message();
                msg.obj = mContentIdList.get(currentIndex + 1);
                msg.what = VOD_ANTHOLOGY;
                mHandler.sendMessage(msg);
                LogUtil.d("vivi", "playnext");
                return;
            } else {
                // Example: with 3 ids and nextIndex 3, the last episode has played and nothing
                // happens.
                if (nextIndex > mContentIdList.size() - 1) {
                    return;
                }
                Message msg = new Message();
                msg.obj = mContentIdList.get(nextIndex);
                msg.what = VOD_ANTHOLOGY;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 展开选集
     */
    private VodDetailsContentControl.OnDownClickListener mOnDownClickListener = new VodDetailsContentControl.OnDownClickListener() {

        @Override
        public void onDownClick() {
            // Shows the content control's expanded view.
            mVodContentControl.showView();
        }
    };

    //为了处理Handler传来的user未登录
    private void showLoginDialog() {
        // Shows the prompt only while still logged out. Cancel finishes the page; confirm opens
        // the login page, and onResume handles the return.
        if (!XMLocalSetting.newInstance().isUserActive()) {
            DialogUtils dialogUtils = new DialogUtils(VodDetailsActivity.this);
            dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt), getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
            dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
                @Override
                public void cancel() {
                    finish();
                }

                @Override
                public void sure(String string) {
                    Intent intent = new Intent(VodDetailsActivity.this, PersonLoginActivity.class);
                    startActivity(intent);

                }
            });
        }
    }

}
