/*
 * Shows the signed-in user's live favorites in a pull-to-refresh list and plays a tapped item in
 * an embedded player. Pull-down and load-more post messages to mHandler, which runs
 * queryAllChannelTask for page 0 or currentPage; its onPostExecute merges replies into
 * mChannelInfos, which the adapter displays, and uses isRefresh and isPullLoad to end the right
 * gesture. A tap starts PlayUrlThread, whose reply comes back through mHandler as SHOW_VIDEO, and
 * showVideo then plays mPlayUrl for mCurrentInfo. hindVideo stops and hides the player on
 * visibility changes, a LiveVideoEvent, or the player's own buttons. EventBus registration happens
 * in onActivityCreated and is undone in onDestroy.
 */
package com.alnora.tv.mobile.tsny.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tellato.xmedia.acpi.APIXMediaPlay;
import com.tellato.xmedia.acpi.APIXMediaRecord;
import com.tellato.xmedia.elements.ElementRecordInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.ReturnRecordElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.adapter.LiveFavoritesViewAdapter;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVFooterView;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVHeaderView;
import com.alnora.tv.mobile.tsny.smallvideomodule.controller.SmallVideoDetailController;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallDetailVideoView;
import com.alnora.tv.mobile.tsny.utils.FollowAndFavoritesTaskUtil;
import com.alnora.tv.mobile.tsny.utils.LiveVideoEvent;
import com.alnora.tv.mobile.tsny.utils.LoadMorePagesUtils;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.view.DialogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFavortiesFragment extends Fragment {

    private final static String TAG = "LiveAllFragment";

    /**
     * Filled from the "bundle" argument that newInstance writes; stays 0 when there are no
     * arguments.
     */
    private int mMenuID;
    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private LiveFavoritesViewAdapter mLiveRvAdapter;
    /**
     * Page size handed to LoadMorePagesUtils.judgeMore together with AllPage and currentPage.
     */
    private static final int PAGE_COUNT = 20;
    /**
     * pageCount from the latest non-empty reply; stays 0 until one arrives.
     */
    private int AllPage;
    /**
     * Index of the page last requested: incremented before a load-more, reset to 0 by a refresh,
     * and stepped back when a load-more returns nothing.
     */
    private int currentPage = 0;
    private ArrayList<ElementRecordInfo> mChannelInfos;
    private boolean isNoData = true;
    /**
     * Tells onPostExecute which gesture a reply answers, so it knows whether to clear the list
     * first and whether to finish the refresh header or the load-more footer.
     */
    private boolean isRefresh = false;
    private boolean isPullLoad = false;
    private View mBaseView;
    private boolean isVisible = false;
    /**
     * Written on the PlayUrlThread worker and read on the main thread by showVideo; a 2000 reply
     * leaves it holding whatever URL was stored before.
     */
    private String mPlayUrl = "";
    private RelativeLayout mLiveVideoLayout;
    private IjkSmallDetailVideoView mLiveVideo;
    private SmallVideoDetailController mVideoControler;
    /**
     * Item currently playing or awaiting authorization; null means none, which lets any item be
     * tapped.
     */
    private ElementRecordInfo mCurrentInfo;

    /**
     * Message code whose obj carries the Boolean isVip produced by sendMessage.
     */
    private static final int SHOW_VIDEO = 103;

    /**
     * Since && binds tighter than ||, the player is hidden when it is playing and the page turns
     * invisible, or whenever its layout is showing, whichever way visibility changes. The null
     * checks cover calls made before initView has found the views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(mLiveVideo!=null && mLiveVideo.isPlaying() && !isVisibleToUser
                || (mLiveVideoLayout!=null && mLiveVideoLayout.getVisibility()==View.VISIBLE)){
            hindVideo();
        }
        LogUtil.d("vivi",""+isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView on the same instance
        // returns it instead of inflating again.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_live_all_layout, null);
        }
        if(getArguments()!=null) {
            mMenuID = getArguments().getInt("bundle");
        }
        LogUtil.d(TAG, "MenuId==>" + mMenuID);
        return mBaseView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: initView must find the views before initListener attaches to
        // mRefreshLayout and before initData's reply uses mRecyclerView.
        initView();
        initListener();
        initData();
        // EventBus throws if the same subscriber registers twice, and this method can run again on
        // a retained instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        mRefreshLayout = mBaseView.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) mBaseView.findViewById(R.id.live_all_content);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        RVHeaderView rvHeaderView = new RVHeaderView(getContext());
        // Header and footer supply the pull-down and load-more animations that onPostExecute later
        // finishes.
        mRefreshLayout.setHeaderView(rvHeaderView);
        RVFooterView rvFooterView = new RVFooterView(getContext());
        mRefreshLayout.setBottomView(rvFooterView);
        mLiveVideoLayout = mBaseView.findViewById(R.id.live_video_layout);
        mLiveVideo = mBaseView.findViewById(R.id.live_video_player);

    }

    /**
     * The first load runs with isRefresh and isPullLoad both false, so onPostExecute appends page
     * 0 to the empty list and creates the adapter.
     */
    private void initData() {
        mChannelInfos = new ArrayList<>();

        new queryAllChannelTask().execute(0);
    }

    /**
     * Fetches one page of live favorites in the background; onPostExecute runs on the main thread,
     * where list and views may be touched.
     */
    private class queryAllChannelTask extends AsyncTask<Integer, Void, ReturnRecordElement> {
        @Override
        protected ReturnRecordElement doInBackground(Integer... params) {
            APIXMediaRecord api = new APIXMediaRecord();
            // Asks for the "live" category at page params[0], 30 entries per request.
            ReturnRecordElement info= api.getFavorites("live",params[0],30);
            return info;
        }

        @Override
        protected void onPostExecute(ReturnRecordElement s) {
            // A null or empty result leaves the list unchanged. A pending refresh or load-more is
            // ended, and a load-more page is given back.
            if (null!=s&&s.contents!=null&&!s.contents.isEmpty()) {
                isNoData = false;
                AllPage = s.pageCount;
                // Only a refresh replaces the list; a first load or load-more appends to it.
                if(isRefresh) {
                    mChannelInfos.clear();
                }
                for(ElementRecordInfo info:s.contents){
                    // Every item shown here is a favorite, so a heart tap on it goes to the cancel
                    // branch of collectionClick.
                    info.isFavourits=true;
                    mChannelInfos.add(info);
                }
                // A first load creates and attaches the adapter; a refresh of an existing adapter
                // just hands it the rebuilt list.
                if (!isPullLoad) {
                    if (mLiveRvAdapter == null || mChannelInfos == null) {
                        mLiveRvAdapter = new LiveFavoritesViewAdapter(mChannelInfos,getContext());
                        mLiveRvAdapter.setOnMyItemClickListener(mOnMyItemClickListener);
                        mRefreshLayout.finishRefreshing();
                        isRefresh = false;
                        mRecyclerView.setAdapter(mLiveRvAdapter);

                    } else {
                        mLiveRvAdapter.refreshAdapter(getContext(), mChannelInfos);
                        mRefreshLayout.finishRefreshing();//停止上拉或下拉
                        isRefresh = false;
                    }
                } else {
                    mLiveRvAdapter.refreshAdapter(getContext(), mChannelInfos);
                    mRefreshLayout.finishLoadmore();//停止上拉或下拉
                    isPullLoad = false;
                }
            }else{
                if(isRefresh) {
                    isRefresh=false;
                    mRefreshLayout.finishRefreshing();//停止上拉或下拉
                }
                if(isPullLoad) {
                    currentPage--;
                    isPullLoad=false;
                    mRefreshLayout.finishLoadmore();
                }
            }
            super.onPostExecute(s);
        }
    }


    private void initListener() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The flag is set before the page check, so both branches must clear it: the
                // fetched reply does so, and the delayed runnable does so when no page is left.
                isPullLoad = true;
                if (LoadMorePagesUtils.judgeMore(AllPage, PAGE_COUNT,
                        currentPage)) {
                    currentPage++;
                    // Removing pending messages first means repeated load-more gestures within one
                    // second queue a single fetch.
                    mHandler.removeMessages(SHOW_LOADMOREVIDEO_INFO);
                    mHandler.sendEmptyMessageDelayed(SHOW_LOADMOREVIDEO_INFO, 1000);
                } else {
                    // The footer animation is kept for one second before it is closed when there
                    // is nothing more to load.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.finishLoadmore();
                            isPullLoad = false;
                        }
                    }, 1000);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Page 0 is fetched immediately and isRefresh makes onPostExecute clear the list
                // before adding it; AllPage is kept until the reply replaces it.
                isRefresh = true;
                currentPage = 0;
                mHandler.sendEmptyMessage(SHOW_GETINIT_INFO);
            }
        });


    }

    /**
     * Stores menuID under the "bundle" key that onCreateView reads back.
     */
    public static LiveFavortiesFragment newInstance(int menuID) {
        LiveFavortiesFragment fragment = new LiveFavortiesFragment();
        Bundle args = new Bundle();
        args.putInt("bundle", menuID);
        fragment.setArguments(args);
        return fragment;
    }

    private static final int SHOW_LOADMOREVIDEO_INFO = 1013; //RecyclerView 加载更多视频
    private static final int SHOW_GETINIT_INFO = 1014; //RecyclerView 刷新视频

    /**
     * A Handler built with no Looper argument binds to the thread that creates the fragment, so
     * fetches and playback are started from that thread one at a time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_LOADMOREVIDEO_INFO://load the next page
                    new queryAllChannelTask().execute(currentPage);
                    break;
                case SHOW_GETINIT_INFO://reload the first page
                    new queryAllChannelTask().execute(0);
                    break;
                case SHOW_VIDEO://播放
                    // sendMessage autoboxed the flag into obj, and the cast unboxes it.
                    boolean isVip = (boolean) msg.obj;
                    // hindVideo may have cleared the selection between posting and handling; then
                    // nothing plays.
                    if(mCurrentInfo!=null) {
                        showVideo(mCurrentInfo,isVip);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    private LiveFavoritesViewAdapter.OnMyItemClickListener mOnMyItemClickListener = new LiveFavoritesViewAdapter.OnMyItemClickListener() {
        @Override
        public void collectionClick(final View v, final int pos, final ElementRecordInfo info) {
            if(XMLocalSetting.newInstance().isUserActive()){
                if(info.isFavourits){
                    FollowAndFavoritesTaskUtil.cancelFavorites(info.scheduleId, "live", new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                        @Override
                        public void success() { mChannelInfos.remove(pos);
                            mLiveRvAdapter.deleteNotifyAdapter(mChannelInfos,pos);
                        }

                        @Override
                        public void fail(boolean needLogin) {

                        }
                    });

                }else{ // 收藏
                    FollowAndFavoritesTaskUtil.addFavorites(info.scheduleId, "live", new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                        @Override
                        public void success() { mLiveRvAdapter.refreshFavoritesItem((ImageView) v,pos,true);
                        }

                        @Override
                        public void fail(boolean needLogin) {

                        }
                    });

                }

            }else{
                DialogUtils dialogUtils = new DialogUtils(getContext());
                dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt), getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
            }
        }

        @Override
        public void itemClick(View view, ElementRecordInfo info) {
            // Tapping the item that is already selected does nothing; hindVideo, the login prompt
            // and a failed request clear mCurrentInfo, so the same item can be started again.
            if (null== mCurrentInfo||!mCurrentInfo.equals(info)) {
                mCurrentInfo = info;
                // Each new selection starts its own thread; if two are in flight, the message
                // handled last plays with whatever mPlayUrl was written last.
                new LiveFavortiesFragment.PlayUrlThread(info.scheduleId).start();
            }

        }
    };

    /**
     * Asks for play authorization off the main thread: code 0 with a URL plays, 2000 plays with
     * isVip true, 1009 prompts for login, and any other reply clears the selection.
     */
    private class PlayUrlThread extends Thread{
        /**
         * The scheduleId of the tapped item, sent to playAuth as the content id.
         */
        private String mContentId;
        public PlayUrlThread(String contentId){
            mContentId = contentId;
        }
        @Override
        public void run() {
            APIXMediaPlay api = new APIXMediaPlay();
            ReturnDefaultElement info = api.playAuth(mContentId, "live",null);
            // A code 0 reply with an empty URL fails this test and falls through to the last
            // branch, clearing the selection.
            if(info.resultCode==0 && !TextUtils.isEmpty(info.playUrl)){
                // The URL is stored before the message is sent so showVideo finds it when mHandler
                // handles SHOW_VIDEO.
                mPlayUrl = info.playUrl;
                sendMessage(false);
            }else if(info.resultCode==2000){
                sendMessage(true);
            }else if(info.resultCode==1009){
                // A dialog needs the main thread's Looper. Nothing plays, so the item can be
                // tapped again after logging in.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentInfo = null;
                        DialogUtils dialogUtils = new DialogUtils(getContext());
                        dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt), getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
                    }
                });
            }else{
                // Nothing plays, so the same item can be tapped again.
                mCurrentInfo = null;
            }

            // The thread was built without a Runnable target, so Thread.run here does nothing
            // further.
            super.run();
        }
    }
    /**
     * Can be called from the worker thread because mHandler runs handleMessage on its own Looper.
     */
    private void sendMessage(boolean isVip) {
        Message message = new Message();
        message.obj = isVip;
        message.what = SHOW_VIDEO;
        mHandler.sendMessage(message);
    }
    /**
     * Makes the player visible and starts mPlayUrl titled with the item's channel name.
     */
    private void showVideo(ElementRecordInfo info,boolean isVip) {
        mLiveVideoLayout.setVisibility(View.VISIBLE);
        // Stopping first lets a tap on another item switch streams in the same player.
        if(mLiveVideo.isPlaying()){
            mLiveVideo.stopPlayer();
        }
        // The controller is built once, configured for live playback with the close listener, and
        // reused for later items.
        if(mVideoControler==null) {
            mVideoControler = new SmallVideoDetailController(getContext());
            mVideoControler.setLive();
            mVideoControler.setOnPressCloseListener(mOnPressCloseListener);
            mVideoControler.setQuality(null);
        }
        mLiveVideo.autoRotate()
                .addToPlayerManager()
                .setUrl(mPlayUrl)
                .setTitle(info.channelName)
                .setVideoController(mVideoControler)
                .setIsVip(false,"",info.contentId,getString(R.string.ts_auth_message),getContext().getString(R.string.ts_small_video_buy_sh)+getContext().getString(R.string.ts_small_video_buy_tip)+getBalance(""));
        mLiveVideo.setAuthBtnClickListener(mAuthBtnClickListener);
        mLiveVideo.start();
    }

    /**
     * Any authorization button, whatever btnType it reports, closes the player.
     */
    private IjkSmallDetailVideoView.AuthBtnClickListener mAuthBtnClickListener = new IjkSmallDetailVideoView.AuthBtnClickListener() {
        @Override
        public void onBtnClick(int btnType) {
            if(mLiveVideo!=null){
                hindVideo();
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
     * Clears the selection before stopping, so the item just closed can be tapped again.
     */
    private void hindVideo(){
        mCurrentInfo=null;
        mLiveVideo.stopPlayer();
        mLiveVideoLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the stored balance minus billPrice when both strings are non-empty, else 0; a
     * balance "10.5" and price "3" give 7.5, and a non-numeric string throws
     * NumberFormatException.
     */
    private double getBalance(String billPrice){
        if(!XMLocalSetting.newInstance().getUserBalance().isEmpty() && !billPrice.isEmpty()) {
            return Double.parseDouble(XMLocalSetting.newInstance().getUserBalance()) - Double.parseDouble(billPrice);
        }
        return 0;
    }

    /**
     * Delivered on the main thread; like setUserVisibleHint, it hides the player when the event
     * asks for it during playback, or whenever the layout is visible regardless of the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveVideoEvent event){
        if((event.getIsHind() && mLiveVideo!=null && mLiveVideo.isPlaying())
                || (mLiveVideoLayout!=null && mLiveVideoLayout.getVisibility()==View.VISIBLE)){
            hindVideo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated; the check avoids an error if
        // registration never happened.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
