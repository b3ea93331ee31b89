/*
 * Shows the user's play history as a paged list with pull-to-refresh, load-more and an edit mode
 * for selecting and deleting entries. Every load, whether from initData or a Handler message, runs
 * getPlayHistoryTask. That task fetches PAGE_COUNT records in the background and then, on the UI
 * thread, either replaces or extends playHistoryList, depending on the isRefresh and isLoadMore
 * flags. selectList is the same object the adapter holds, and setSelectedList keeps it in step
 * with playHistoryList, one SelectedBean per row, so both can be indexed by position. Clicks on
 * the edit icon, select-all and delete go through onClick to the adapter.
 */
package com.alnora.tv.mobile.tsny.me.main;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tellato.xmedia.acpi.APIXMediaRecord;
import com.tellato.xmedia.elements.ElementRecordInfo;
import com.tellato.xmedia.elements.ReturnRecordElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.activity.VodDetailsActivity;
import com.alnora.tv.mobile.tsny.me.SJBaseActivity;
import com.alnora.tv.mobile.tsny.me.SelectedBean;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVFooterView;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVHeaderView;
import com.alnora.tv.mobile.tsny.utils.LoadMorePagesUtils;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.alnora.tv.mobile.tsny.utils.XMToastUtil;
import com.alnora.tv.mobile.tsny.videolist.SmallDetailVideoActivity;

import java.util.ArrayList;

/**
 * 播放历史界面
 */

public class PlayHistoryActivity extends SJBaseActivity {

    private static final String TAG = "PlayHistoryActivity";

    /**
     * Both codes start the same task. The flags and currentPageNum decide which page is requested,
     * not the code.
     */
    private static final int REFRESH = 101;
    private static final int LOAD = 102;

    /**
     * Page size used for every request and for the check that decides whether another page exists.
     */
    private static final int PAGE_COUNT = 20;

    private TwinklingRefreshLayout mRefreshLayout;

    private RecyclerView mRecyclerView;

    private LinearLayout llEditOperation;

    private TextView tvEditDelete;

    private TextView tvEditSelected;

    private ImageView mIvPlayHistoryEdit;

    private PlayHistoryAdapter mPlayHistoryAdapter;
    /**
     * Rows on screen. A refresh or the first load swaps in a new list object, and refreshAdapter
     * hands that new reference to the adapter. Load-more appends to the current list.
     */
    private ArrayList<ElementRecordInfo> playHistoryList = new ArrayList<ElementRecordInfo>();
    /**
     * Passed by reference to the adapter in initView, so selection changes and deletions made
     * there show up here. Index i describes row i of playHistoryList.
     */
    private ArrayList<SelectedBean> selectList = new ArrayList<SelectedBean>();

    private Context mContext = this;

    /**
     * Zero-based page index. It is reset to 0 on refresh, raised before a load-more request, and
     * lowered again if that request fails.
     */
    private int currentPageNum = 0;
    /**
     * isLoadMore and isRefresh tell onPostExecute how to merge the result and which animation to
     * finish. Both are cleared when the load completes.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    /**
     * Current edit-mode state, flipped by each tap on the edit icon.
     */
    private boolean notifyToUpdate = false;
    private boolean isSelectedAll;
    /**
     * pageCount from the last successful response, used by judgeMore to decide whether load-more
     * should fetch again.
     */
    private int mAllDataNum;
    private boolean enableDelete;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    // The task ignores its argument; the string only satisfies execute.
                    new getPlayHistoryTask().execute(" ");
                    break;
                case LOAD:
                    new getPlayHistoryTask().execute(" ");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView() {

        mRefreshLayout = (TwinklingRefreshLayout) $(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) $(R.id.rv_play_history_list);
        llEditOperation = (LinearLayout) $(R.id.ll_edit_operation);
        tvEditDelete = (TextView) $(R.id.tv_edit_delete);
        tvEditSelected = (TextView) $(R.id.tv_edit_selected);
        mIvPlayHistoryEdit = (ImageView) $(R.id.iv_play_history_edit);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new PlayHistoryDecoration(this));

        mRefreshLayout.setHeaderView(new RVHeaderView(this));
        mRefreshLayout.setBottomView(new RVFooterView(this));

        mPlayHistoryAdapter = new PlayHistoryAdapter(playHistoryList,this,selectList);
        mRecyclerView.setAdapter(mPlayHistoryAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_history_layout;
    }

    @Override
    protected int getToolBarBg() {
        return R.color.colorPrimary;
    }

    @Override
    protected void initData() {

        // First load with both flags false, so onPostExecute takes the plain replace branch and
        // finishes no refresh or load-more animation.
        new getPlayHistoryTask().execute(" ");
    }

    @Override
    protected void initListener() {

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                isRefresh = true;
                currentPageNum = 0;
                // Dropping any queued REFRESH first means repeated pulls produce a single fetch.
                mHandler.removeMessages(REFRESH);
                mHandler.sendEmptyMessage(REFRESH);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {

                isLoadMore = true;

                // The decision comes from the last pageCount, the page size and the current page
                // index.
                boolean isMore = LoadMorePagesUtils.judgeMore(mAllDataNum, PAGE_COUNT, currentPageNum);

                if (isMore) {

                    // The page number is raised before the message is sent, so the task reads the
                    // next page. Any pending LOAD is dropped so only one delayed load is queued.
                    currentPageNum++;
                    mHandler.removeMessages(LOAD);
                    mHandler.sendEmptyMessageDelayed(LOAD, 1000);

                } else {

                    // When there is nothing more to load, the footer is still closed after the
                    // same one-second delay.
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

        mPlayHistoryAdapter.setOnMyItemClickListener(new PlayHistoryAdapter.OnMyItemClickListener() {
            @Override
            public void onItemClick(int position) {

                ElementRecordInfo record = playHistoryList.get(position);

                // "wemedia" records open the small-video screen by assetId and description. Every
                // other type opens the VOD details screen by contentId. Both pass playProgress
                // along.
                if(record.type.equals("wemedia")) {//点播微视

                    StartActivityTool.intentToSmallVideoActivity(PlayHistoryActivity.this, SmallDetailVideoActivity.class, record.assetId, record.description, record.playProgress);

                } else {//电影跳转

                    StartActivityTool.intentToActivityProgress(PlayHistoryActivity.this.mContext, VodDetailsActivity.class, record.contentId, record.playProgress, "0");
                }
            }

            @Override
            public void onItemChildClick(View childView, int position) {
                switch (childView.getId()){

                    case R.id.iv_favorites_edit://编辑框
                        // Only the selection-icon child is handled; it flips the bean at that
                        // position.
                        mPlayHistoryAdapter.notifyToSelectPos(childView,position);
                        Log.e(TAG,"onItemChildClick: "+position);
                        break;
                }
            }
        });

        tvEditDelete.setOnClickListener(this);
        tvEditSelected.setOnClickListener(this);
        mIvPlayHistoryEdit.setOnClickListener(this);
    }

    /**
     * Runs the request on a background thread. It reads isRefresh and currentPageNum at that
     * moment, so the listeners set them before sending the message.
     */
    private class getPlayHistoryTask extends AsyncTask<String, Void, ReturnRecordElement> {

        @Override

        protected ReturnRecordElement doInBackground(String... params) {
            APIXMediaRecord apiXMediaRecord = new APIXMediaRecord();
            if (isRefresh) {
                // A refresh always asks for page 0.
                return apiXMediaRecord.getPlayHistorys("",0,PAGE_COUNT);
            }

            return apiXMediaRecord.getPlayHistorys("",currentPageNum,PAGE_COUNT);
        }

        @Override
        protected void onPostExecute(ReturnRecordElement result) {
            // Failure path: it ends whichever animation is running. On load-more it rolls the page
            // back, e.g. from 2 to 1, so the next pull asks for page 2 again.
            if (result == null || result.contents == null) {

                LogUtil.e(TAG, result == null ? "null" : result.resultCode + "");
                if (isRefresh) {
                    mRefreshLayout.finishRefreshing();
                    isRefresh = false;
                } else {
                    if (isLoadMore) {
                        currentPageNum--;
                    }
                    mRefreshLayout.finishLoadmore();
                    isLoadMore = false;
                }

                return;
            }

            mAllDataNum = result.pageCount;

            if (isRefresh) {
                // A new list object replaces the old one. selectList is cleared and rebuilt, so
                // every row starts unselected.
                playHistoryList = result.contents;
                selectList.clear();
                setSelectedList();
                mRefreshLayout.finishRefreshing();
                isRefresh = false;
            } else {
                if (isLoadMore) {
                    // Appends to the current list; setSelectedList then adds beans only for the
                    // new rows.
                    playHistoryList.addAll(result.contents);
                    setSelectedList();
                    mRefreshLayout.finishLoadmore();

                    isLoadMore = false;
                } else {
                    // First-load path: selectList is not cleared, and only missing beans are
                    // appended.
                    playHistoryList = result.contents;
                    setSelectedList();
                }
            }
            // Hands both lists to the adapter; refreshAdapter swaps in the current list reference
            // and rebinds every row.
            mPlayHistoryAdapter.setSelectList(selectList);
            mPlayHistoryAdapter.refreshAdapter(playHistoryList);
            super.onPostExecute(result);
        }
    }

    /**
     * Appends one unselected SelectedBean for every item in playHistoryList that has no entry yet.
     * Entries already in selectList are kept.
     */
    private void setSelectedList() {
        // Starts at the current bean count. For example, with 20 beans and 40 rows it adds 20
        // beans for indices 20 to 39, and with equal sizes it adds nothing.
        for (int i = selectList.size(); i < playHistoryList.size(); i++) {
            selectList.add(new SelectedBean(false));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //确定编辑
            case R.id.iv_play_history_edit:
                // Flips edit mode. The adapter shows or hides each row's selection icon, and
                // notifyToEdit shows or hides the bottom bar.
                notifyToUpdate = !notifyToUpdate;
                notifyToEdit(notifyToUpdate);
                break;
            //全选
            case R.id.tv_edit_selected:
                // The label and colour switch between the cancel text and the select-all text.
                // isSelectedAll is flipped only after the adapter has been updated.
                if(!isSelectedAll) {
                    mPlayHistoryAdapter.notifyToSelectAll(true);
                    tvEditSelected.setText(getString(R.string.upgrade_cancel));
                    tvEditSelected.setTextColor(getResources().getColor(R.color.ts_color_2692ff));
                }else {
                    mPlayHistoryAdapter.notifyToSelectAll(false);
                    tvEditSelected.setText(getString(R.string.ts_me_favorites_all));
                    tvEditSelected.setTextColor(getResources().getColor(R.color.ts_color_333333));
                }

                isSelectedAll = !isSelectedAll;
                break;
            //删除
            case R.id.tv_edit_delete:
                // Any selected entry sets enableDelete; with none, the toast appears.
                enableDelete = false;
                for(int i = 0;i < selectList.size();i++){
                    if(selectList.get(i).isSelected()){
                        enableDelete = true;
                    }
                }
                if(enableDelete) {
                    // The adapter collects the selected rows itself and sends the delete requests.
                    mPlayHistoryAdapter.notifyToDelete();
                } else {
                    XMToastUtil.showShortToast(mContext, getString(R.string.ts_me_favorites_delete_toast));

                }

                break;
            default:
                break;
        }
    }

    /**
     * 编辑界面的显示
     */
    public void notifyToEdit(boolean edit) {
        mPlayHistoryAdapter.notifyEdit(edit);
        if(edit){
            llEditOperation.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the bar's space in the layout, unlike GONE.
            llEditOperation.setVisibility(View.INVISIBLE);
        }

    }
}
