/*
 * Shows a vertical list of paid videos with pull-to-refresh and load-more gestures. initView
 * attaches the adapter to an empty list and initData loads nothing, so the list stays empty.
 * initListener needs the views and adapter from initView; it makes refresh and load more only end
 * their animation after three seconds, and it shows a short toast when a row is clicked.
 */
package com.alnora.tv.mobile.tsny.me.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.SJBaseActivity;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVFooterView;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVHeaderView;
import com.alnora.tv.mobile.tsny.utils.XMToastUtil;

import java.util.ArrayList;

public class PaidVideoActivity extends SJBaseActivity {

    private static final String TAG = "PaidVideoActivity";
    private RecyclerView recyclerView;
    private PaidVideoAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;
    private static final int REFRESH = 101;
    private static final int LOAD = 102;
    private static final int PAGE_COUNT = 20;


    /**
     * This list is shared by reference with the adapter, and nothing in this class adds to it.
     */
    private ArrayList<PaidVideosBean> videosBeanArrayList = new ArrayList<>();


    private Context mContext = this;
    /**
     * Main-thread handler that ends the refresh or load-more animation when the matching delayed
     * message arrives; any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    refreshLayout.finishRefreshing();
                    break;
                case LOAD:
                    refreshLayout.finishLoadmore();
                    break;
            }
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_paid_video;
    }

    @Override
    protected void initView() {

        recyclerView = (RecyclerView) findViewById(R.id.rv_paid_video_list);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
        //设置固定大小
        recyclerView.setHasFixedSize(true);
        //创建线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //给RecyclerView设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        //设置adapter
        adapter = new PaidVideoAdapter(videosBeanArrayList, this);
        recyclerView.setAdapter(adapter);
        // Custom header and footer views replace the refresh layout's own indicators at both ends.
        refreshLayout.setHeaderView(new RVHeaderView(this));
        refreshLayout.setBottomView(new RVFooterView(this));


    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getToolBarBg() {
        return R.color.colorPrimary;
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // No data is fetched; the footer spinner simply stops 3000 ms later.
                mHandler.sendEmptyMessageDelayed(LOAD, 3000);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Likewise, the header spinner stops after 3000 ms without any reload.
                mHandler.sendEmptyMessageDelayed(REFRESH, 3000);
            }
        });

        adapter.setOnMyItemClickListener(new PaidVideoAdapter.OnMyItemClickListener() {

            @Override
            public void onItemChildClick(View view, int position) {

            }

            @Override
            public void onItemClick(int position) {
                XMToastUtil.showShortToast(PaidVideoActivity.this, "item click");
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


}
