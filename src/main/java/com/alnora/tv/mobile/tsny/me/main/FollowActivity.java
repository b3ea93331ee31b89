/*
 * Shows a paged list of content from followed members, fetched 20 items per page by
 * FollowPersonTask through APIXMediaWeMedia.getSubscribeContents. The refresh and load-more
 * gestures set isRefresh or isLoadMore and post a message to mHandler. mHandler then starts the
 * task for page 0 or for currentPageNum. onPostExecute reads those flags to decide whether to
 * replace or extend mFollowList and which indicator to close; the first load from initData runs
 * with both flags false. Tapping a row opens its video, tapping its avatar opens the member's
 * detail page, and the top image opens the list of followed members.
 */
package com.alnora.tv.mobile.tsny.me.main;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;
import com.tellato.xmedia.elements.ElementWMContent;
import com.tellato.xmedia.elements.ReturnWeMediaElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.SJBaseActivity;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVFooterView;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVHeaderView;
import com.alnora.tv.mobile.tsny.utils.LoadMorePagesUtils;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.alnora.tv.mobile.tsny.videolist.SmallDetailVideoActivity;

import java.util.ArrayList;

public class FollowActivity extends SJBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_fuata;
    }

    @Override
    protected int getToolBarBg() {
        return R.color.colorPrimary;
    }

    RecyclerView recyclerView;
    TwinklingRefreshLayout refreshLayout;

    private ArrayList<ElementWMContent> mFollowList = new ArrayList<>();
    private FollowAdapter adapter;

    /**
     * Page size sent with every request and also given to judgeMore.
     */
    private final static int PAGE_COUNT = 20;
    private int currentPageNum = 0;  // 当前页码
    private int mAllDataNum;  // 总条数

    ImageView ivFuataPerson;

    /**
     * Set by the gestures and cleared in onPostExecute, these flags pick the result's branch; when
     * both are false the result is treated as the first load.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;

    private final static int REFRESH = 101;
    private final static int LOAD = 102;
    private static final String TAG = "FollowActivity";
    /**
     * Runs on the main thread. REFRESH always asks for page 0, while LOAD asks for whatever
     * currentPageNum holds when the message is handled, so the page must be stepped before LOAD is
     * sent.
     */
    private Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    new FollowPersonTask().execute(0); // 第一页
                    break;
                case LOAD:
                    new FollowPersonTask().execute(currentPageNum);
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        ivFuataPerson = (ImageView) findViewById(R.id.iv_fuata_person);
        recyclerView = (RecyclerView) findViewById(R.id.rv_fuata_list);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FollowAdapter(mFollowList, this);
        recyclerView.setAdapter(adapter);

        // These views are shown while a refresh or load-more is in progress and stay until
        // finishRefreshing or finishLoadmore is called.
        refreshLayout.setHeaderView(new RVHeaderView(this));
        refreshLayout.setBottomView(new RVFooterView(this));
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                isLoadMore = true;

                // judgeMore decides from the stored count, the page size and the current page
                // whether another page is fetched. Example: on page 0, a true answer steps
                // currentPageNum to 1, and page 1 is requested one second later.
                if (LoadMorePagesUtils.judgeMore(mAllDataNum, PAGE_COUNT, currentPageNum)) {
                    currentPageNum++;
                    // Any LOAD still waiting is cancelled, so only one load request is queued at a
                    // time.
                    mHandler.removeMessages(LOAD);
                    mHandler.sendEmptyMessageDelayed(LOAD, 1000);
                } else {
                    // With no further page, the footer is still closed after the same one-second
                    // delay and the flag is cleared; the list is not touched.
                    new android.os.Handler().postDelayed(new Runnable() {
                        public void run() {
                            refreshLayout.finishLoadmore();
                            isLoadMore = false;
                        }
                    }, 1000);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                // 刷新从第一页重新开始
                currentPageNum = 0;

                // A queued load is overridden by the refresh: it is dropped, the footer is closed
                // and its flag cleared, so the coming result is handled only as a refresh from
                // page 0.
                if (mHandler.hasMessages(LOAD)) {
                    mHandler.removeMessages(LOAD);
                    refreshLayout.finishLoadmore();
                    isLoadMore = false;
                }
                mHandler.removeMessages(REFRESH);
                // REFRESH is sent without delay, unlike LOAD.
                mHandler.sendEmptyMessage(REFRESH);
            }
        });

        adapter.setOnMyItemClickListener(new FollowAdapter.OnMyItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // position is the tag set in FollowAdapter.onBindViewHolder for this row.
                ElementWMContent item = mFollowList.get(position);

                // Passes the item's assetId and description, plus the string "0", to the video
                // screen.
                StartActivityTool.intentToSmallVideoActivity(
                        FollowActivity.this, SmallDetailVideoActivity.class,
                        item.assetId, item.description, String.valueOf(0));
            }

            @Override
            public void onItemChildClick(View view, int position) {
                // Avatar taps arrive here and open the detail page for that item's memberId.
                StartActivityTool.intentToActivity(FollowActivity.this, PersonDetailActivity.class,
                        mFollowList.get(position).memberId);
            }
        });

        ivFuataPerson.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Both flags are false at this point, so onPostExecute takes the plain replace branch.
        new FollowPersonTask().execute(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_fuata_person:
                StartActivityTool.intentToActivity(FollowActivity.this, FollowPersonActivity.class);
                break;
        }
    }

    private class FollowPersonTask extends AsyncTask<Integer, Void, ReturnWeMediaElement> {

        @Override
        protected ReturnWeMediaElement doInBackground(Integer... integers) {
            APIXMediaWeMedia api = new APIXMediaWeMedia();
            // integers[0] is the page number and PAGE_COUNT the page size.
            return api.getSubscribeContents(integers[0], PAGE_COUNT);
        }

        @Override
        protected void onPostExecute(ReturnWeMediaElement returnWeMediaElement) {
            // On a null result, the list is left as it was, while the header or footer is closed,
            // its flag is cleared and a load-more page number is stepped back.
            if (returnWeMediaElement == null || returnWeMediaElement.contents == null) {
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                    isRefresh = false;
                } else if (isLoadMore) {
                    refreshLayout.finishLoadmore();
                    isLoadMore = false;
                    currentPageNum--;
                }
                return;
            }

            // The returned pageCount is kept for the next judgeMore check in onLoadMore.
            mAllDataNum = returnWeMediaElement.pageCount;

            if (isRefresh) {
                mFollowList = returnWeMediaElement.contents; // 刷新重置，更新视图

                refreshLayout.finishRefreshing();
                isRefresh = false;
            } else if (isLoadMore) {
                // Load-more appends in place, so the list object the adapter holds grows with it.
                mFollowList.addAll(returnWeMediaElement.contents); // 加载，添加到集合后更新

                refreshLayout.finishLoadmore();
                isLoadMore = false;
            } else {    // 首页进入
                mFollowList = returnWeMediaElement.contents;
            }

            // Always needed, because the refresh and first-load branches replace mFollowList with
            // a new list the adapter does not yet hold.
            adapter.refreshAdapter(mFollowList);

            super.onPostExecute(returnWeMediaElement);
        }
    }
}
