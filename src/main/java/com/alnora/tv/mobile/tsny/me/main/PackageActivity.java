/*
 * Shows the available products as a two-column grid and lets the user tap a purchase button.
 * initView builds the grid and the pull-to-refresh layout. initData fills in a message text and
 * starts a background product query. initListener wires up the refresh callbacks, the row clicks
 * and the purchase button, so it depends on the views and adapter that initView creates. The query
 * result is appended to the list the adapter already holds, then handed back with a new all-false
 * selection list, while pull to refresh and load more fetch nothing and only end their spinner
 * after a delay.
 */
package com.alnora.tv.mobile.tsny.me.main;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tellato.xmedia.acpi.APIXMediaProduct;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.SJBaseActivity;
import com.alnora.tv.mobile.tsny.me.SelectedBean;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVFooterView;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVHeaderView;

import java.util.ArrayList;

public class PackageActivity extends SJBaseActivity {

    private static final String TAG = "PackageActivity";
    private static final int COUNT_DOWN = 0x3E9;
    private RecyclerView recyclerView;
    private PackageAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;
    private static final int REFRESH = 101;
    private static final int LOAD = 102;
    private static final int PAGE_COUNT = 20;
    private TextView mBtnPurchase;
    private TextView mPackageMessage;
    private ArrayList<ElementProductInfo> mProductInfoList = new ArrayList<ElementProductInfo>();

    private Context mContext = this;
    /**
     * Runs on the main thread and stops the header or footer animation when the delayed REFRESH or
     * LOAD message arrives; any other message code is ignored.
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
        return R.layout.activity_data_package;
    }

    @Override
    protected void initView() {

        recyclerView = (RecyclerView) findViewById(R.id.rv_package_list);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
        //设置固定大小
        recyclerView.setHasFixedSize(true);
        //创建两列网格布局
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        //给RecyclerView设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        //设置adapter
        adapter = new PackageAdapter(mProductInfoList, this, recyclerView);

        // The adapter shares mProductInfoList by reference, and the list is still empty here, so
        // no row is bound before the query fills it and supplies the selection list.
        recyclerView.setAdapter(adapter);
        refreshLayout.setHeaderView(new RVHeaderView(this));
        refreshLayout.setBottomView(new RVFooterView(this));

        mPackageMessage = (TextView) findViewById(R.id.me_package_message);
        mBtnPurchase = (TextView) findViewById(R.id.tv_me_order);
    }

    @Override
    protected void initData() {

        // The two message strings are joined with a line break into one text.
        mPackageMessage.setText(getString(R.string.ts_me_package_msg1) + "\n" + getString(R.string.ts_me_package_msg2));
        // The query runs off the main thread, and its result is applied in onPostExecute back on
        // the main thread.
        new QueryVipOrderTask().execute();

    }

    @Override
    protected int getToolBarBg() {
        return R.color.colorPrimary;
    }

    @Override
    protected void initListener() {
        // Neither callback reloads data: each only schedules the matching end message 3000 ms
        // later, so the spinner stays visible for three seconds.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                mHandler.sendEmptyMessageDelayed(LOAD, 3000);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mHandler.sendEmptyMessageDelayed(REFRESH, 3000);
            }
        });

        // The adapter updates its own selection marker before it calls onItemClick, so these
        // callbacks are not needed for the highlight.
        adapter.setOnMyItemClickListener(new PackageAdapter.OnMyItemClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });

        // The activity itself receives this click and dispatches on the view id in onClick.
        mBtnPurchase.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the purchase button id is handled; clicks from any other view fall through without
        // effect.
        switch (v.getId()) {
            case R.id.tv_me_order:
                showPayDialog();
                break;
        }
    }

    public void showPayDialog() {
    }

    private class QueryVipOrderTask extends AsyncTask<Void, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            // The product call runs here, off the main thread, and whatever it returns, including
            // null, is passed to onPostExecute.
            return new APIXMediaProduct().queryProductList();
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement result) {
            // A null result, or a null or empty product list, leaves the grid unchanged.
            if (result == null) {
                return;
            }
            if (result.products != null && !result.products.isEmpty()) {
                if (null == mProductInfoList) {
                    mProductInfoList = new ArrayList<ElementProductInfo>();
                }
                // Products are appended to whatever the list already holds rather than replacing
                // it.
                mProductInfoList.addAll(result.products);
                if(null == adapter){
                    adapter = new PackageAdapter(mProductInfoList,
                            PackageActivity.this,
                            recyclerView);
                }
                // One unselected entry per product, so the rows can be bound.
                ArrayList<SelectedBean> selectedList = new ArrayList<SelectedBean>();
                for (int i = 0; i < mProductInfoList.size(); i++) {
                    selectedList.add(new SelectedBean(false));
                }
                // Passing both lists resets every row's selection and rebinds the whole grid; for
                // 5 products the selection list holds 5 false entries, matching getItemCount.
                adapter.refreshAdapter(mProductInfoList, selectedList);
                super.onPostExecute(result);
            }
        }
    }
}
