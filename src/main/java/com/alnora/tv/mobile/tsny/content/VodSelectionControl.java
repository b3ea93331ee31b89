/*
 * Manages episode selection on an on-demand details screen, using a horizontal RecyclerView of
 * episodes and a pop-up grid of the same episodes. The constructor builds the list only when
 * episodeTotal parses above 1, then builds the pop-up, whose data depends on the count and type
 * that initData sets. Picking an episode in either place stores its position and posts a message
 * with what 0 and the episode's liveID to the caller's Handler. scrollToPosition keeps both
 * highlights in step, and isShowingDialog tracks whether the pop-up is open.
 */
package com.alnora.tv.mobile.tsny.content;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementEpisodeInfo;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.adapter.DividerItemDecoration;
import com.alnora.tv.mobile.tsny.adapter.VodDetailsGridViewAdapter;
import com.alnora.tv.mobile.tsny.adapter.VodDetailsSelectionAdapter;
import com.alnora.tv.mobile.tsny.utils.LogUtil;

import java.util.ArrayList;

public class VodSelectionControl {
    private static final String TAG = "VodSelectionControl";
    private Context mContext;
    private View mMainView;
    private Handler mHandler;
    private ImageView mVodSelection;
    private RecyclerView mRecyclerView;
    private View mSelectionLayout;
    private View mDialogView;       //弹出框
    private GridView mDialogGridView;       //弹出选集
    private TextView mSelectionBack;        //关闭弹出
    private ElementContentInfo mContentInfo;
    private VodDetailsSelectionAdapter mAdapter;
    private VodDetailsGridViewAdapter mGridViewAdapter;     //选集adapter
    private DividerItemDecoration mItemDecoration;
    private ArrayList<ElementEpisodeInfo> mDialogGroupData;             //选集弹框数据
    private ArrayList<ElementEpisodeInfo> mEpisodeInfos;  //选集列表数据

    /**
     * Counts the episodes shown in both the list and the pop-up. It is taken from episodes.size()
     * in initData and stays 0 when initData does not run, which leaves both views empty.
     */
    private int mEpisodeUpdated;                //选集总数
    private int mVodSelected = 0;
    private int mGrideSelected = 0;
    /**
     * Set to 1 for an empty templateModel or TVSERIES, 2 for VARIETY, and 0 for any other value. A
     * value of 0 creates no pop-up adapter.
     */
    private int mVodType;            //点播类型
    private boolean isShowingDialog = false;


    //选集列表点击事件
    private VodDetailsSelectionAdapter.OnItemClickListener mOnItemClickListener = new VodDetailsSelectionAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, String liveID,int position,int type) {
            LogUtil.d("vivi","position=>"+position);
            // The list highlight is updated through scrollToPosition before the message is sent,
            // so both views reflect the new position.
            mGrideSelected = position;
            scrollToPosition(position);
            Message message = new Message();
            message.obj = liveID;
            message.what = 0;
            mHandler.sendMessage(message);
        }
    };

    //选集弹窗点击事件
    private VodDetailsGridViewAdapter.OnItemClickListener mOnGridViewItemClickListener = new VodDetailsGridViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, String liveID, int position) {
            // This path does not call scrollToPosition, so the list highlight changes only if
            // scrollToPosition is called later with this position.
            if(mContentInfo.episodes != null){
                mGrideSelected = position;
                hintAnthology();
                Message message = new Message();
                message.obj = liveID;
                message.what = 0;
                mHandler.sendMessage(message);
            }
        }
    };

    public VodSelectionControl(Context context,View view,Handler handler,ElementContentInfo contentInfo){
        this.mContext = context;
        this.mMainView = view;
        this.mHandler = handler;
        this.mContentInfo = contentInfo;
        // Order matters here. initView may call initData, which sets mEpisodeUpdated and mVodType,
        // and initDialogView reads both through initDialogData.
        initView();
        initListener();
        initDialogView();
        initDialogListener();
    }

    /**
     * 刷新弹选集框
     * @param position
     */
    private void RefreshDialog(int position) {
        this.mGrideSelected = position;
        // Only the single-column variety pop-up scrolls, stopping 20 px from the top. The
        // five-column grid keeps its scroll position.
        if (mVodType == 2) {
            mDialogGridView.smoothScrollToPositionFromTop(mGrideSelected, 20);
        }
        initDialogData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The parse throws NumberFormatException on non-numeric text, and the value is then
        // replaced by episodes.size(), so episodes must be non-null.
        mEpisodeUpdated = Integer.parseInt(mContentInfo.episodeUpdated);
        mDialogGroupData = new ArrayList<>();
        mEpisodeInfos = new ArrayList<>();



        //判断是    电影
        if(mContentInfo.templateModel.isEmpty()){
            mVodType = 1;
        }
        //判断是电视剧
        if(mContentInfo.templateModel.equals("TVSERIES")){
            mVodType = 1;
        }else if(mContentInfo.templateModel.equals("VARIETY")){
            mVodType = 2;
        }
        LogUtil.d(TAG,"vodtype==>"+mVodType);
        mEpisodeUpdated = mContentInfo.episodes.size();
        setEpisodeInfos();
        //初始话适配器
        if(mAdapter == null && mContentInfo != null){
            // The adapter and the divider decoration, created with 24, are added only once. A
            // later call would find mAdapter set and skip them.
            mAdapter = new VodDetailsSelectionAdapter(mContext,mEpisodeInfos,mVodSelected,mVodType);
            mItemDecoration = new DividerItemDecoration(24);
            mRecyclerView.addItemDecoration(mItemDecoration);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(mOnItemClickListener);
        }
    }

    /**
     * 初始化选集数据
     */
    private void initDialogData() {
        if(mDialogGroupData == null){
            mDialogGroupData = new ArrayList<>();
        }
        // On every call the list is cleared and refilled with the first mEpisodeUpdated episodes,
        // so an existing adapter sees the current data after refreshAdapter.
        mDialogGroupData.clear();
        for(int i = 0;i < mEpisodeUpdated;i++){
            mDialogGroupData.add(mContentInfo.episodes.get(i));
        }
        LogUtil.d(TAG,"group==>"+mDialogGroupData.size());
        //初始化适配器
        if(mGridViewAdapter == null && mVodType == 1){
            // Example: a TVSERIES item with 40 episodes gets a 5-column grid of 40 cells, while a
            // VARIETY item gets one column with 24 px vertical spacing. When the adapter already
            // exists, only its data and selection are refreshed.
            mGridViewAdapter = new VodDetailsGridViewAdapter(mContext,mDialogGroupData,mGrideSelected,1);
            mDialogGridView.setNumColumns(5);
            mDialogGridView.setAdapter(mGridViewAdapter);
        }else if(mGridViewAdapter == null && mVodType == 2) {
            mGridViewAdapter = new VodDetailsGridViewAdapter(mContext,mDialogGroupData,mGrideSelected,2);
            mDialogGridView.setNumColumns(1);
            mDialogGridView.setVerticalSpacing(24);
            mDialogGridView.setAdapter(mGridViewAdapter);
        }else if(mGridViewAdapter != null){
            LogUtil.d(TAG,"dialog==>"+mGridViewAdapter+"==>"+mDialogGroupData.size()+mVodType);
            mGridViewAdapter.refreshAdapter(mContext,mDialogGroupData,mGrideSelected,mVodType);
        }
        //设置弹窗点击监听器
        if(mGridViewAdapter != null){
            // The listener is re-attached after each refresh, and this step is skipped when no
            // adapter exists, as with type 0.
            mGridViewAdapter.setOnItemClickListener(mOnGridViewItemClickListener);
        }
    }

    /**
     * 设置弹窗监听器
     */
    private void initDialogListener() {
        //关闭弹窗
        mSelectionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowingDialog = false;
                mDialogView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 选集弹窗
     */
    private void initDialogView() {
        mDialogView = mMainView.findViewById(R.id.details_selection_pop);
        mSelectionBack = (TextView) mDialogView.findViewById(R.id.selection_back);
        mDialogGridView = (GridView) mDialogView.findViewById(R.id.selection_gridView);
        //初始化数据
        initDialogData();
    }

    /**
     * 设置监听器
     */
    private void initListener() {
        mVodSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowingDialog = true;
                showDialog();
            }
        });
    }

    /**
     * 初始化布局
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        mSelectionLayout = mMainView.findViewById(R.id.vod_anthology_layout);
        mVodSelection = (ImageView) mMainView.findViewById(R.id.vod_anthology);
        mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.vod_anthology_recyclerView);
        mRecyclerView.setLayoutManager(layoutManager);
        // Example: episodeTotal "1" hides the selection row and skips initData, while "12" shows
        // the row and loads the episodes. Non-numeric text throws NumberFormatException.
        if(!mContentInfo.episodeTotal.isEmpty() && Integer.parseInt(mContentInfo.episodeTotal) > 1){
            mSelectionLayout.setVisibility(View.VISIBLE);
            //初始化数据
            initData();
        }else{
            mSelectionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 处理选集数据
     */
    private void setEpisodeInfos(){
        // Copies the first mEpisodeUpdated episodes. When called from initData, that count equals
        // episodes.size(), so the whole list is copied.
        for (int i = 0;i < mEpisodeUpdated;i++){
            mEpisodeInfos.add(mContentInfo.episodes.get(i));
        }
    }

    private void showDialog(){
        mDialogView.setVisibility(View.VISIBLE);
    }

    //隐藏选集
    public void hintAnthology(){
        isShowingDialog = false;
        mDialogView.setVisibility(View.GONE);
    }

    /**
     * 选集弹窗是否弹出
     * @return
     */
    public boolean isShowingDialog(){
        return isShowingDialog;
    }

    /**
     * position must be a valid index into the episode list. The list adapter gets the whole list
     * with the new selection, and RefreshDialog then rebuilds the pop-up data.
     */
    public void scrollToPosition(int position){
        ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position,0);
        if(mAdapter != null){
            mAdapter.VodAnthologyRefreshAdapter(mContext,mEpisodeInfos,position,mVodType);
        }
        RefreshDialog(position);
    }
}
