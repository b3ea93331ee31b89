/*
 * Runs the home screen: a bottom navigation bar built from a menu list fetched from the server,
 * with one lazily created fragment per menu type shown in the content frame. When online, two
 * background tasks fetch the logo config and the menu list. The menu reply stops the loading
 * animation and builds the bar once its height is measured. A main-thread Handler carries the
 * delayed UI work, such as the upgrade check 5 s after start and the wait for menus before an
 * intent can open the live tab. It also routes intent extras to detail screens and shares links
 * through the Facebook share dialog when an EventBus event arrives. Two back presses within 2 s
 * end the process.
 */
package com.alnora.tv.mobile.tsny.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.tellato.xmedia.acpi.APIXMediaBase;
import com.tellato.xmedia.acpi.APIXMediaVod;
import com.tellato.xmedia.elements.ElementConfigInfo;
import com.tellato.xmedia.elements.ElementMenuInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.fragment.LiveFragment;
import com.alnora.tv.mobile.tsny.fragment.MeFragment;
import com.alnora.tv.mobile.tsny.fragment.VodFragment;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallDetailVideoView;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallVideoView;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.VideoViewDetailsManager;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.VideoViewManager;
import com.alnora.tv.mobile.tsny.smallvideomodule.util.WindowUtil;
import com.alnora.tv.mobile.tsny.upgrade.XmediaUpgrader;
import com.alnora.tv.mobile.tsny.utils.FacebookEvent;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.NetworkChangeMonitor;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.utils.XMToastUtil;
import com.alnora.tv.mobile.tsny.videolist.SmallDetailVideoActivity;
import com.alnora.tv.mobile.tsny.videolist.SmallVideoFragment;
import com.alnora.tv.mobile.tsny.view.NavigationView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Summary:  首页
 */
public class HomeActivity extends BaseActivity {
    /**
     * Message codes for mHandler. CHECK_UPGRADE_DELAYED is a delay in milliseconds (5 * 1000 =
     * 5000), not a code.
     */
    public static final int HIDE_LOADING = 1;
    public static final int NO_DATE = 2;
    public static final int UPGRADE = 3;
    public static final int CHECK_UPGRADE_DELAYED = 5 * 1000;
    private static final int SHOW_TOP_VIEW = 4;
    private static final int HIND_TOP_VIEW = 5;
    private static final int SHOW_LIVE = 6;
    private NavigationView mNavigationView;
    private FrameLayout mFrameLayoutContent;
    private LinearLayout mSearchLayout;
    private ImageView mImageViewLogo;
    /**
     * Icon resources indexed by navigation position, passed with mMenus to
     * NavigationView.setLayout.
     */
    private int[] selectedImage = new int[]{R.mipmap.ts_home_udambwi_selected,
            R.mipmap.ts_home_live_selected,
            R.mipmap.ts_home_video_selected,
            R.mipmap.ts_home_me_selected};
    private int[] unSelectedImage = new int[]{R.mipmap.ts_home_udambwi_normal,
            R.mipmap.ts_home_live_normal,
            R.mipmap.ts_home_video_normal,
            R.mipmap.ts_home_me_normal};
    private ArrayList<String> mMenus;
    private int mHeight;
    /**
     * Lets the pre-draw listener build the bar only on its first pass.
     */
    private boolean isGetHeight = true;
    /**
     * Menus in server order, and null until the menu reply arrives; a navigation index is an index
     * into this list.
     */
    private ArrayList<ElementMenuInfo> mMenuList;
    private VodFragment mVodFragment;
    private LiveFragment mLiveFragment;
    private MeFragment mMeFragment;
    private SmallVideoFragment mSmallVideoFragment;
    private static final String TAG = "HomeActivity";
    private String mEnLogo = "";
    private String mCHlogo = "";
    /**
     * Index of the last selected tab; onPause looks up its type.
     */
    private int mCurNavigationIndex = 0;
    private RelativeLayout mToplayout;
    public ImageView mImageViewLoading;
    private AnimationDrawable animationDrawable;
    /**
     * Static flag that onResume reads and clears to switch to tab 3.
     */
    public static boolean mIsJumpMe = false;
    private CallbackManager mCallbackManager;
    private ShareDialog mShareDialog;

    /**
     * Created on the main thread, so every message below runs there and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The null check lets this run more than once; initnavigationView may already have
                // stopped the animation. The view is hidden either way, also when the reply came
                // before the window had focus and the animation had not started yet.
                case HIDE_LOADING:
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                        animationDrawable = null;
                    }
                    mImageViewLoading.setVisibility(View.INVISIBLE);
                    break;
                case NO_DATE:
                    XMToastUtil.showShortToast(HomeActivity.this, getString(R.string.home_no_date));
                    break;
                case UPGRADE:
                    // Created on the first UPGRADE message and reused afterwards.
                    if (null == mUpgrader) {
                        mUpgrader = new XmediaUpgrader(HomeActivity.this);
                    }
                    mUpgrader.checkUpgrade(true);
                    // falls through to show the top view
                case SHOW_TOP_VIEW:
                    mToplayout.setVisibility(View.VISIBLE);
                    break;
                case HIND_TOP_VIEW:
                    mToplayout.setVisibility(View.GONE);
                    break;
                case SHOW_LIVE:
                    // Re-posts itself once a second until the menu reply has set mMenuList.
                    if (mMenuList == null) {
                        mHandler.sendEmptyMessageDelayed(SHOW_LIVE, 1000);
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        // Marks tab 1 in the bar, then runs the same path as a tap on it.
                        mNavigationView.setColorLing(1);
                        mOnItemClickListener.onItemClick(1);
                    }
                    break;
            }
        }
    };
    private long mExitTime;
    private XmediaUpgrader mUpgrader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_layout;
    }

    @Override
    protected void initView() {
        mToplayout = (RelativeLayout) findViewById(R.id.home_top_layout);
        mImageViewLogo = (ImageView) findViewById(R.id.home_logo);
        mSearchLayout = (LinearLayout) findViewById(R.id.home_search);
        mFrameLayoutContent = (FrameLayout) findViewById(R.id.home_content);
        mNavigationView = (NavigationView) findViewById(R.id.home_navigationView);
        mImageViewLoading = (ImageView) findViewById(R.id.loading_imageview);
        // The upgrade check runs 5000 ms after the views are set up. A tab selection before then
        // removes it, because onItemClick clears all pending messages.
        mHandler.sendEmptyMessageDelayed(UPGRADE, CHECK_UPGRADE_DELAYED);
        initFacebook();
    }

    /**
     * The callback manager must receive activity results (see onActivityResult) for the share
     * dialog's callbacks to fire; all three callbacks do nothing here.
     */
    private void initFacebook() {
        // 初始化 callbackManager
        mCallbackManager = CallbackManager.Factory.create();
        // 初始化 shareDialog
        mShareDialog = new ShareDialog(this);
        mShareDialog.registerCallback(
                mCallbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                    }
                });
    }

    @Override
    protected void initListener() {
        mSearchLayout.setOnClickListener(this);
        mFrameLayoutContent.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both queries start only when the network is connected; otherwise only a toast is shown.
        if (NetworkChangeMonitor.getInstance().isNetConnect()) {
            new queryLogoTask().execute();
            new queryMenuTask().execute();
        } else {
            XMToastUtil.showShortToast(this, getString(R.string.player_net_err));
        }
        // Runs even when offline, so an intent that opens a detail screen still does so.
        initFirebaseNotificationMsg(getIntent());
    }

    /**
     * Routes an intent by its type extra. "vod" and "video" open detail screens with contentId,
     * and "live" waits for the menus and then opens tab 1. "home", "account", "subscription" and
     * any other type leave the home screen as it is. An intent with no extras or no type does
     * nothing.
     */
    private void initFirebaseNotificationMsg(Intent intent) {
        if (null == intent.getExtras()) {
            return;
        }
        LogUtil.d(TAG, intent.getExtras().toString());
        String type = intent.getStringExtra("type");
        String contentId = intent.getStringExtra("contentId");
        String sort = intent.getStringExtra("sort");
        intent.getStringExtra("channelId");
        intent.getStringExtra("scheduleId");
        if(null == type){
            return;
        }
        if (type.equals("home") || type.equals("account") || type.equals("subscription")) {
            // stay on the home screen
        } else if (type.equals("vod")) {
            StartActivityTool.intentToActivityProgress(this,
                    VodDetailsActivity.class, contentId, "0", sort);
        } else if (type.equals("video")) {
            StartActivityTool.intentToSmallVideoActivity(this, SmallDetailVideoActivity.class, contentId, "", "0");
        } else if (type.equals("live")) {
            mHandler.sendEmptyMessageDelayed(SHOW_LIVE, 1000);
        }

    }


    /**
     * Shared by taps on the bar, SHOW_LIVE, jumeMe and onResume.
     */
    private NavigationView.OnItemClickListener mOnItemClickListener = new NavigationView.OnItemClickListener() {
        @Override
        public void onItemClick(int index) {
            //点击事件
            mHandler.removeCallbacksAndMessages(null);
            mCurNavigationIndex = index;
            // Index 3 hides the top bar; any other index, e.g. 1, sends SHOW_TOP_VIEW.
            if (index == 3) {
                mHandler.sendEmptyMessage(HIND_TOP_VIEW);
            } else {
                mHandler.sendEmptyMessage(SHOW_TOP_VIEW);
            }
            showFragment(index);
        }
    };

    /**
     * Same steps as the mIsJumpMe branch in onResume, run at once.
     */
    public void jumeMe() {
        if (mOnItemClickListener != null) {
            mNavigationView.setColorLing(3);
            mOnItemClickListener.onItemClick(3);
        }
    }

    private void initnavigationView() {

        // Display width in pixels, captured for the listener below.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        mNavigationView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        // The bar's height is known only once it is measured, so the layout is
                        // built on the first pre-draw pass. Later passes just return true so
                        // drawing goes on.
                        if (isGetHeight) {
                            mHeight = mNavigationView.getMeasuredHeight();
                            mNavigationView.setLayout(mMenus, selectedImage, unSelectedImage, width, mHeight, HomeActivity.this);
                            mNavigationView.setColorLing(0);
                            mNavigationView.setOnItemClickListener(mOnItemClickListener);
                            isGetHeight = false;
                        }
                        return true;
                    }
                });
        // Shows the fragment for menu 0 at once, before the bar itself is built.
        showFragment(0);
        // The HIDE_LOADING message queued just before this call runs afterwards, so the loading
        // view ends INVISIBLE rather than GONE.
        if (animationDrawable != null) {
            animationDrawable.stop();
            mImageViewLoading.setVisibility(View.GONE);
            animationDrawable = null;
        }
    }

    /**
     * Fetches the config off the main thread; onPostExecute applies the result on the main thread.
     */
    private class queryLogoTask extends AsyncTask<Void, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            APIXMediaBase apiXMediaBase = new APIXMediaBase();
            ReturnDefaultElement element = apiXMediaBase.queryConfig();
            return element;
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement element) {
            // With no reply or no sysInfo, the logo and the saved phone number stay as they were.
            if (element == null || element.sysInfo == null) {
                return;
            }

            ElementConfigInfo sysInfo = element.sysInfo;
            mEnLogo = sysInfo.en_logo;
            mCHlogo = sysInfo.zh_logo;

            XMLocalSetting localSetting = XMLocalSetting.newInstance();
            localSetting.setPhoneNum(sysInfo.phoneNo);
            // Loads the zh_logo URL into the top-bar logo, passing the logo_en resource with it.
            XMImageLoader.getInstance().loadBitmap(mImageViewLogo, mCHlogo, R.mipmap.logo_en);

            super.onPostExecute(element);
        }
    }

    private class queryMenuTask extends AsyncTask<Void, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            APIXMediaVod apiXMediaVod = new APIXMediaVod();
            String language = "";
            XMLocalSetting localSetting = XMLocalSetting.newInstance();
            // Maps the saved language to the one sent with the query. With the flag set, sw-TZ and
            // US_en pass through and any other value leaves it empty; with the flag unset it is
            // US_en. E.g. a saved fr with the flag set sends an empty language.
            if (localSetting.isLanguageChange()) {
                String laguage = localSetting.getLanguage();
                if (laguage.equals("sw-TZ")) {
                    language = "sw-TZ";
                } else if (laguage.equals("US_en")) {
                    language = "US_en";
                }
            } else {
                language = "US_en";
            }
            ReturnDefaultElement element = apiXMediaVod.queryMenuList(0, language, "");
            return element;
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement element) {
            // Sent before the null check, so the loading view is hidden on failure too.
            mHandler.sendEmptyMessage(HIDE_LOADING);
            if (element == null || element.menus == null) {
                mHandler.sendEmptyMessage(NO_DATE);
                return;
            }

            mMenuList = new ArrayList<>();
            mMenuList = element.menus;
            mMenus = new ArrayList<>();
            // mMenus keeps the same order as mMenuList, so bar position i names menu i.
            for (int i = 0; i < mMenuList.size(); i++) {
                mMenus.add(mMenuList.get(i).menuName);
            }
            // Must follow the assignment of mMenuList, since showFragment(0) reads it.
            initnavigationView();
            super.onPostExecute(element);
        }
    }

    /**
     * Added fragments are kept, so switching tabs hides and shows them instead of recreating them.
     */
    private void hideFragment(FragmentTransaction tx) {
        if (mVodFragment != null) tx.hide(mVodFragment);
        if (mLiveFragment != null) tx.hide(mLiveFragment);
        if (mSmallVideoFragment != null) tx.hide(mSmallVideoFragment);
        if (mMeFragment != null) tx.hide(mMeFragment);
    }

    private void showFragment(int index) {
        // A missing or empty menu list shows nothing. The index must be below the list size.
        if (mMenuList == null || mMenuList.size() == 0) {
            return;
        }
        ElementMenuInfo elementMenuInfo = mMenuList.get(index);

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        hideFragment(tx);
        // Only one fragment exists per type. The first menu of a type creates it with that menu's
        // id, and any later menu of the same type shows the same fragment. E.g. vod menus at 0 and
        // 2 both show the VodFragment built with menu 0's id. A type not listed leaves every
        // fragment hidden.
        String type = elementMenuInfo.type;
        if (type.equals("vod")) {
            if (mVodFragment == null) {
                mVodFragment = VodFragment.newInstance(mMenuList.get(index).menuId);
                tx.add(R.id.home_content, mVodFragment);
            } else {
                tx.show(mVodFragment);
            }
        } else if (type.equals("live")) {
            if (mLiveFragment == null) {
                mLiveFragment = LiveFragment.newInstance(mMenuList.get(index).menuId);
                tx.add(R.id.home_content, mLiveFragment);
            } else {
                tx.show(mLiveFragment);
            }
        } else if (type.equals("wemedia")) {
            if (mSmallVideoFragment == null) {
                mSmallVideoFragment = SmallVideoFragment.newInstance(mMenuList.get(index).menuId);
                tx.add(R.id.home_content, mSmallVideoFragment);
            } else {
                tx.show(mSmallVideoFragment);
            }
        } else if (type.equals("user")) {
            if (mMeFragment == null) {
                mMeFragment = MeFragment.newInstance(mMenuList.get(index).menuId);
                tx.add(R.id.home_content, mMeFragment);
            } else {
                tx.show(mMeFragment);
            }
        }
        // Allows the commit even after state has been saved, which can happen because this runs
        // from async callbacks and handler messages; such a commit may be lost if the activity is
        // recreated.
        tx.commitAllowingStateLoss();

    }

    @Override
    public void onClick(View v) {
        // Only the search view acts; other clicks, including those on the content frame, do
        // nothing.
        switch (v.getId()) {
            case R.id.home_search:
                StartActivityTool.intentToActivity(this, SearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves a full-screen player, checking the list player before the detail
        // player. Only when neither is full screen does the press count toward exiting.
        IjkSmallVideoView currentVideoPlayer = VideoViewManager.instance().getCurrentVideoPlayer();
        IjkSmallDetailVideoView currentVideoPlayer2 = VideoViewDetailsManager.instance().getCurrentVideoPlayer();
        if (null != currentVideoPlayer && currentVideoPlayer.isFullScreen()) {
            WindowUtil.scanForActivity(HomeActivity.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            currentVideoPlayer.stopFullScreen();
        } else if (null != currentVideoPlayer2 && currentVideoPlayer2.isFullScreen()) {
            WindowUtil.scanForActivity(HomeActivity.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            currentVideoPlayer2.stopFullScreen();
        } else {
            // mExitTime starts at 0, so the first press always shows the toast. Presses at t and
            // t+1500 ms end the process. At t and t+2500 ms, the second press shows the toast
            // again and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                XMToastUtil.showShortToast(this, getString(R.string.back));
                mExitTime = System.currentTimeMillis();
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages such as a delayed UPGRADE or SHOW_LIVE, so none of them runs
        // against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mImageViewLoading.setImageResource(R.drawable.animation_loading);
        animationDrawable = (AnimationDrawable) mImageViewLoading.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share dialog's callbacks registered in initFacebook receive
        // them.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onStop, so share events are handled only between
        // onResume and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Consumes the flag once, switching to tab 3 and hiding the top bar.
        if (mIsJumpMe) {
            mIsJumpMe = false;
            if (mOnItemClickListener != null) {
                mNavigationView.setColorLing(3);
                mOnItemClickListener.onItemClick(3);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFacebookEvent(FacebookEvent event) {
        String message = event.getMessage();
        LogUtil.e(TAG, message);
        shareToFacebook(message);
    }

    public void shareToFacebook(String webVideoUrl) {
        // When the dialog cannot show link content, nothing is shared and no feedback is given.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(webVideoUrl))
                    .build();
            mShareDialog.show(linkContent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d("HomeActivity", "onPause()");
        // Before the menus arrive there is no tab type to check.
        if (mMenuList == null || mMenuList.size() == 0) {
            return;
        }
        // Leaving while a live tab is selected stops the detail player if it is playing; other tab
        // types are left alone here.
        String type = mMenuList.get(mCurNavigationIndex).type;
        if (type.equals("live")) {
            IjkSmallDetailVideoView mDetailsPlayer = VideoViewDetailsManager.instance().getCurrentVideoPlayer();
            if (mDetailsPlayer != null && mDetailsPlayer.isPlaying()) {
                mDetailsPlayer.stopPlayer();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles an intent delivered to an existing instance the same way initData handles the
        // starting intent.
        initFirebaseNotificationMsg(intent);
    }
}
