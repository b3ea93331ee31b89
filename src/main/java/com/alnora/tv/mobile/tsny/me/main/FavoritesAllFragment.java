/*
 * Lists the user's favorites of one kind (all, live, vod or wemedia, chosen by the menu id in the
 * arguments) in a pull-to-refresh RecyclerView, fetching PAGE_COUNT items per page through an
 * AsyncTask that calls APIXMediaRecord.getFavorites. The isRefresh and isLoadMore flags, set by
 * the refresh listener, tell the task's result handler whether to replace the list, append to it
 * or take the first load as is. selectList is kept with one SelectedBean per item for the
 * adapter's edit mode. Tapping a live item fetches a play URL on a worker thread and hands it back
 * through mHandler to an embedded player, while vod and wemedia items open detail activities.
 */
package com.alnora.tv.mobile.tsny.me.main;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tellato.xmedia.acpi.APIXMediaPlay;
import com.tellato.xmedia.acpi.APIXMediaRecord;
import com.tellato.xmedia.elements.ElementRecordInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.ReturnRecordElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.activity.VodDetailsActivity;
import com.alnora.tv.mobile.tsny.me.SelectedBean;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVFooterView;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVHeaderView;
import com.alnora.tv.mobile.tsny.smallvideomodule.controller.SmallVideoDetailController;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallDetailVideoView;
import com.alnora.tv.mobile.tsny.utils.LoadMorePagesUtils;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.alnora.tv.mobile.tsny.utils.StringUtils;
import com.alnora.tv.mobile.tsny.utils.XMToastUtil;
import com.alnora.tv.mobile.tsny.videolist.SmallDetailVideoActivity;
import com.alnora.tv.mobile.tsny.view.DialogUtils;

import java.util.ArrayList;

/**全部*/
public class FavoritesAllFragment extends Fragment implements View.OnClickListener{
    /**
     * Page size sent with every request and passed with mAllDataNum to decide whether another page
     * exists.
     */
    private static final int PAGE_COUNT = 20;
    /**
     * Handler message codes: REFRESH and LOAD both rerun the request, and SHOW_VIDEO carries a
     * Boolean in obj and starts the live player.
     */
    private static final int REFRESH = 0x65;
    private static final int LOAD = 0x66;
    private static final int SHOW_VIDEO = 0x67;

    /**
     * Inflated once and kept, so onCreateView returns the same view if the fragment's view is
     * created again.
     */
    private View mBaseView;

    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView tvEditDelete,tvEditSelected;
    private LinearLayout llEditOperation;

    private FavoritesAllAdapter mFavoritesAdapter;
    private IjkSmallDetailVideoView mLiveVideo;
    private RelativeLayout mLiveVideoLayout;
    private SmallVideoDetailController mVideoControler;

    /**
     * Backing list of the adapter; a refresh or the first load replaces the reference with the
     * server's list, and a load-more appends to it.
     */
    private ArrayList<ElementRecordInfo> dataList = new ArrayList<>();
    /**
     * Kept alongside dataList, one SelectedBean per item, holding each row's checked state in edit
     * mode.
     */
    private ArrayList <SelectedBean> selectList = new ArrayList<>();
    /**
     * Zero-based page requested by the first load and by each load-more; a refresh requests page 0
     * regardless of this value.
     */
    private int currentPageNum = 0;
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private boolean enableDelete;
    private boolean isSelectedAll;
    /**
     * Which favorites kind to request: 0 all, 1 live, 2 vod, 3 wemedia; any other value makes
     * reqDataById send nothing.
     */
    private int mMenuID = 0 ;
    /**
     * Set from the result's pageCount and passed to LoadMorePagesUtils.judgeMore with the page
     * size and current page.
     */
    private int mAllDataNum;
    /**
     * Written by PlayUrlThread on its worker thread before it posts SHOW_VIDEO, then read by
     * showVideo on the main thread.
     */
    private String mPlayUrl = "";

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    reqDataById();
                    break;
                case LOAD:
                    reqDataById();
                    break;
                // The null check drops a play URL that arrives after hindVideo cleared
                // mCurrentInfo, for example when the user closed the player or tapped a vod item
                // in the meantime.
                case SHOW_VIDEO:
                    boolean isVip = (boolean) msg.obj;
                    if (mCurrentInfo != null) {
                        showVideo(mCurrentInfo,isVip);
                    }
                    break;
            }
        }
    };

    /**
     * Live item waiting for its play URL or shown in the embedded player; cleared by hindVideo.
     */
    private ElementRecordInfo mCurrentInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mBaseView == null)
            mBaseView = inflater.inflate(R.layout.me_fragment_favorites_all_layout, null);
        // Reads the menu id stored by newInstance; without arguments it stays 0, the all list.
        if (getArguments() != null)
            mMenuID = getArguments().getInt("bundle");
        return mBaseView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be found before listeners are attached, and both before the first request,
        // whose result uses the adapter and the refresh layout.
        initView();
        initListener();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the player when the fragment becomes invisible with a player present, and also on
        // any visibility change while the live layout is showing.
        if (((!isVisibleToUser) && mLiveVideo != null) || (mLiveVideoLayout != null && mLiveVideoLayout.getVisibility() == View.VISIBLE)) {
            hindVideo();
        }
    }

    private void initListener() {
        mFavoritesAdapter.setOnMyItemClickListener(new FavoritesAllAdapter.OnMyItemClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_favorites_edit :
                        // Only the edit icon inside a row is handled here; the adapter toggles
                        // that row's selection.
                        mFavoritesAdapter.notifyToSelectPos(view,position);
                        break;
                }
            }

            @Override
            public void onItemClick(int position) {
                ElementRecordInfo info = dataList.get(position);
                // Dispatch by item type: live plays inline once its play URL is fetched, while
                // wemedia and vod stop any inline player and open a detail screen; other types do
                // nothing.
                if (info.type.equals("live")) {
                    mCurrentInfo = info;
                    String contentId = info.scheduleId;
                    // A new thread per tap, since the play-auth network call must not run on the
                    // main thread.
                    new PlayUrlThread(contentId).start();
                } else if (info.type.equals("wemedia")) {
                    hindVideo();
                    StartActivityTool.intentToSmallVideoActivity(getActivity(),SmallDetailVideoActivity.class,dataList.get(position).assetId,dataList.get(position).description,"0");
                } else if (info.type.equals("vod")) {
                    hindVideo();
                    StartActivityTool.intentToActivity(getActivity(), VodDetailsActivity.class, info.contentId);
                }
            }
        });

        tvEditDelete.setOnClickListener(this);
        tvEditSelected.setOnClickListener(this);

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                // Removing a pending REFRESH first keeps quick repeated pulls down to one queued
                // request.
                mHandler.removeMessages(REFRESH);
                mHandler.sendEmptyMessage(REFRESH);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                isLoadMore = true;
                // If another page exists, the page number is advanced before the delayed request
                // so the task fetches that page, and a failed load later steps it back; otherwise
                // the footer is just closed after the same one-second delay.
                if (LoadMorePagesUtils.judgeMore(mAllDataNum,PAGE_COUNT,currentPageNum)) {
                    currentPageNum += 1;
                    mHandler.removeMessages(LOAD);
                    mHandler.sendEmptyMessageDelayed(LOAD, 1000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishLoadmore();
                            isLoadMore = false;
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_delete :
                enableDelete = false;
                for (int i = 0; i< dataList.size() ;i++) {
                    // Delete goes ahead when at least one item is selected; otherwise a toast asks
                    // the user to pick something.
                    if (selectList.get(i).isSelected()) {
                        enableDelete = true;
                    }
                }
                if (enableDelete) {
                    mFavoritesAdapter.notifyToDelete();
                } else {
                    XMToastUtil.showShortToast(getActivity(),getString(R.string.ts_me_favorites_delete_toast));
                }
                break;
            case R.id.tv_edit_selected :
                // Toggles select-all and flips the button between its cancel and all labels and
                // colors; isSelectedAll is inverted after either branch.
                if (!isSelectedAll) {
                    mFavoritesAdapter.notifyToSelectAll(true);
                    tvEditSelected.setText(getString(R.string.upgrade_cancel));
                    tvEditSelected.setTextColor(getResources().getColor(R.color.ts_color_2692ff));
                } else {
                    mFavoritesAdapter.notifyToSelectAll(false);
                    tvEditSelected.setText(getString(R.string.ts_me_favorites_all));
                    tvEditSelected.setTextColor(getResources().getColor(R.color.ts_color_333333));
                }
                isSelectedAll = !isSelectedAll;
                break;
        }
    }

    private void initView() {
        mRefreshLayout = (TwinklingRefreshLayout) mBaseView.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) mBaseView.findViewById(R.id.favorites_all_content);
        llEditOperation = (LinearLayout) mBaseView.findViewById(R.id.ll_edit_operation);
        tvEditDelete = (TextView) mBaseView.findViewById(R.id.tv_edit_delete);
        tvEditSelected = (TextView) mBaseView.findViewById(R.id.tv_edit_selected);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setHeaderView(new RVHeaderView(getContext()));
        mRefreshLayout.setBottomView(new RVFooterView(getContext()));

        // The adapter gets both lists here; later results are handed over again through
        // setSelectList and refreshAdapter because dataList may be replaced by a new reference.
        mFavoritesAdapter = new FavoritesAllAdapter(dataList,getContext(),selectList);

        mRecyclerView.setAdapter(mFavoritesAdapter);

        mLiveVideoLayout = (RelativeLayout) mBaseView.findViewById(R.id.favorites_live_video_layout);
        mLiveVideo = (IjkSmallDetailVideoView) mBaseView.findViewById(R.id.favorites_live_video_player);
    }

    private void initData() {
        reqDataById();
    }

    /**
     * Stores menuId under the key "bundle", which onCreateView reads back.
     */
    public static FavoritesAllFragment newInstance(int menuId) {
        FavoritesAllFragment fragment = new FavoritesAllFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle", menuId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps mMenuID to the type string sent to the favorites API; each call starts a fresh task,
     * since an AsyncTask instance can run only once.
     */
    private void reqDataById() {
        switch (mMenuID) {
            case 0:
                new queryFavoritesTask().execute("all");
                break;
            case 1:
                new queryFavoritesTask().execute("live");
                break;
            case 2:
                new queryFavoritesTask().execute("vod");
                break;
            case 3:
                new queryFavoritesTask().execute("wemedia");
                break;
        }
    }

    /**
     * Appends one unselected bean per item currently in dataList without clearing first, so a
     * caller needing a fresh list clears it beforehand, as the refresh branch does; a refresh of
     * 20 items leaves 20 beans.
     */
    private void setSelectedList() {
        for (int i = 0; i < dataList.size(); i++) {
            SelectedBean bean = new SelectedBean(false);
            selectList.add(bean);
        }
    }

    /**
     * Runs the favorites request off the main thread and merges the result on it; the page it asks
     * for and the merge it does depend on isRefresh and isLoadMore as they stand when each step
     * runs.
     */
    private class queryFavoritesTask extends AsyncTask<String, Void, ReturnRecordElement> {

        @Override
        protected ReturnRecordElement doInBackground(String... params) {
            APIXMediaRecord mRecord = new APIXMediaRecord();
            // A refresh asks for page 0, and the first load or a load-more asks for
            // currentPageNum; for example, after two successful load-mores currentPageNum is 2 and
            // the third page is requested.
            return isRefresh ? mRecord.getFavorites(params[0],0,PAGE_COUNT) : mRecord.getFavorites(params[0],currentPageNum,PAGE_COUNT);
        }

        @Override
        protected void onPostExecute(ReturnRecordElement resultData) {
            if (resultData != null && resultData.contents !=null) {
                mAllDataNum = resultData.pageCount;
                // Refresh replaces the list and rebuilds selections from scratch and closes the
                // header; load-more appends and closes the footer; the first load takes the list
                // as is.
                if (isRefresh) {
                    dataList = resultData.contents;
                    selectList.clear();
                    setSelectedList();
                    mRefreshLayout.finishRefreshing();
                    isRefresh = false;
                } else if (isLoadMore) {
                    dataList.addAll(resultData.contents);
                    setSelectedList();
                    mRefreshLayout.finishLoadmore();
                    isLoadMore = false;
                } else {
                    dataList = resultData.contents;
                    setSelectedList();
                }
                mFavoritesAdapter.setSelectList(selectList);
                mFavoritesAdapter.refreshAdapter(dataList);
                super.onPostExecute(resultData);
            } else {
                if (isRefresh) {
                    dataList.clear();
                    mFavoritesAdapter.refreshAdapter(dataList);
                    LogUtil.e("test","clear");
                    mRefreshLayout.finishRefreshing();
                    isRefresh = false;
                } else {
                    if (isLoadMore) {
                        currentPageNum -= 1;
                    }
                    mRefreshLayout.finishLoadmore();
                    isLoadMore = false;
                }
            }
        }
    }

    /**
     * Called by the host to enter or leave edit mode; INVISIBLE hides the operation bar but keeps
     * its space in the layout.
     */
    public void notifyToEdit(boolean checked) {
        mFavoritesAdapter.notifyEdit(checked);
        if (checked) {
            llEditOperation.setVisibility(View.VISIBLE);
        } else {
            llEditOperation.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Carries the flag to the main thread, where showVideo can touch views.
     */
    private void sendMessage(boolean isVip) {
        Message msg = new Message();
        msg.obj = isVip;
        msg.what = SHOW_VIDEO;
        mHandler.sendMessage(msg);
    }

    /**
     * Any current playback is stopped before the player is pointed at mPlayUrl; the controller is
     * created once, set to live, and reused for later items.
     */
    private void showVideo(ElementRecordInfo element,boolean isVip) {
        mLiveVideoLayout.setVisibility(View.VISIBLE);
        if (mLiveVideo.isPlaying()) {
            mLiveVideo.stopPlayer();
        }
        if (mVideoControler == null) {
            mVideoControler = new SmallVideoDetailController(getContext());
            mVideoControler.setLive();
            mVideoControler.setOnPressCloseListener(mOnPressCloseListener);
            ArrayList<String> strings = StringUtils.getStringArray(null);
            mVideoControler.setQuality(strings);
        }
        mLiveVideo.autoRotate()
                .addToPlayerManager()
                .setUrl(mPlayUrl)
                .setTitle(element.playName)
                .setVideoController(mVideoControler)
                .setIsVip(false,"",element.contentId,getString(R.string.ts_auth_message),getContext().getString(R.string.ts_small_video_buy_sh) + getContext().getString(R.string.ts_small_video_buy_tip));
        mLiveVideo.setAuthBtnClickListener(mAuthBtnClickListener);
        mLiveVideo.start();
    }

    private IjkSmallDetailVideoView.AuthBtnClickListener mAuthBtnClickListener = new IjkSmallDetailVideoView.AuthBtnClickListener() {
        @Override
        public void onBtnClick(int position) {
            if (mLiveVideo != null) {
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
     * Clearing mCurrentInfo makes any SHOW_VIDEO message still in flight do nothing.
     */
    private void hindVideo() {
        mCurrentInfo = null;
        mLiveVideo.stopPlayer();
        mLiveVideoLayout.setVisibility(View.GONE);
    }

    /**
     * Fetches play authorization for a live schedule id on a worker thread and reports back only
     * through mHandler, since it must not touch views itself.
     */
    private class PlayUrlThread extends Thread {

        private String mContentId;


        public PlayUrlThread(String contentId) {
            this.mContentId = contentId;
        }

        @Override
        public void run() {
            ReturnDefaultElement playAuth = new APIXMediaPlay().playAuth(mContentId, "live", null);
            // Only code 0 with a non-empty URL stores a new URL; code 2000 sends SHOW_VIDEO with
            // true and leaves the previous mPlayUrl; code 1009 shows a login prompt; any other
            // code does nothing.
            if (playAuth.resultCode == 0 && !TextUtils.isEmpty(playAuth.playUrl)) {
                mPlayUrl = playAuth.playUrl;
                sendMessage(false);
            } else if (playAuth.resultCode == 2000) {
                sendMessage(true);
            } else if (playAuth.resultCode == 1009) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Built inside a Runnable posted to mHandler because dialogs must be
                        // created on the main thread; confirming opens the login screen and
                        // cancelling does nothing.
                        DialogUtils utils = new DialogUtils(getContext());
                        utils.showLoginDialog(getString(R.string.player_not_login_prompt),getString(R.string.ts_me_login),getString(R.string.dialog_cancel));
                        utils.setonDialogCallback(new DialogUtils.DialogCallback() {
                            @Override
                            public void sure(String uri) {
                                startActivity(new Intent(getActivity(), PersonLoginActivity.class));
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                });
            }
            super.run();
        }
    }

}
