/*
 * Shows one category's video-on-demand items in a paged grid, fetching PAGE_COUNT items per
 * request through APIXMediaVod on a background AsyncTask. initData asks for page 0.
 * Pull-to-refresh posts a delayed Handler message that asks for page 0 again and replaces the
 * list. Scrolling to the end of the grid shows a "load more" text; clicking it advances
 * mCurrentPage and asks for that page, which is appended. The flags isRefresh and isPullLoad, set
 * by these listeners, tell onPostExecute whether to clear, append or roll back the page counter. A
 * loading animation started on window focus is stopped through the Handler once a response with
 * content arrives, or when a request fails.
 */
package com.alnora.tv.mobile.tsny.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tellato.xmedia.acpi.APIXMediaVod;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.adapter.MoreGridViewAdapter;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVEmptyFooterView;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVHeaderView;
import com.alnora.tv.mobile.tsny.utils.LogUtil;

import java.util.ArrayList;

public class VodMoreActivity extends BaseActivity {


    /**
     * Used both as the request size and as the divisor in judgeMore, so the page arithmetic
     * depends on the server returning pages of this size.
     */
    private static final int PAGE_COUNT = 15; //默认一页显示15个

    private static final String TAG = "MoreActivity";
    private TwinklingRefreshLayout mRefreshLayout;
    private GridView mContainer;
    private AnimationDrawable animationDrawable;
    private TextView mTextViewTitle,mtvLoadMore;
    private ImageView mImageViewLoading;
    private String mCategoryId,mCategoryName;
    private ArrayList<ElementContentInfo> mContents;
    private MoreGridViewAdapter mGridviewAdapter;
    /**
     * Last visible position and on-screen Y of the final grid cell, saved from an earlier idle
     * stop at the end of the list; the scroll listener compares against them and resets both to 0
     * when it does not return early.
     */
    private int getLastVisiblePosition =0,
                lastVisiblePositionY = 0;
    private View mNodataView;

    public static final int REFRESH_CONTENT=100;

    /**
     * isPullLoad marks a load-more request in progress and isRefresh a pull-to-refresh one;
     * onPostExecute reads both to decide whether to append, clear or undo the page step.
     */
    private boolean isPullLoad =false,
                    isRefresh = false;
    /**
     * Filled from each response's pageCount; judgeMore divides it by PAGE_COUNT, so it is treated
     * as a total item count.
     */
    private int mCount;

    public static final int PULL_UP = 101;

    public static final int NO_DATA = 102;

    public static final int HIDE_LOADING = 103;

    private int mCurrentPage = 0; //当前所处哪页

    /**
     * REFRESH_CONTENT always reloads page 0, while PULL_UP reloads whatever page onClick has just
     * advanced to.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case REFRESH_CONTENT:
                    new queryContentTask().execute(0);
                    break;

                case PULL_UP:
                    new queryContentTask().execute(mCurrentPage);
                    break;

                case NO_DATA:
                    mNodataView.setVisibility(View.VISIBLE);
                    break;
                case HIDE_LOADING:
                    animationDrawable.stop();
                    mImageViewLoading.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vod_more_layout;
    }

    @Override
    protected void initView() {
        mCategoryId = getIntent().getStringExtra("contentId");
        mCategoryName  = getIntent().getStringExtra("cagetoryname");
        mTextViewTitle = (TextView)findViewById(R.id.more_title);
        mtvLoadMore = (TextView)findViewById(R.id.tv_load_more);
        mTextViewTitle.setText(mCategoryName);
        mImageViewLoading=(ImageView)findViewById(R.id.loading_imageview);
        mRefreshLayout = (TwinklingRefreshLayout)findViewById(R.id.more_refresh_layout);
        mContainer = (GridView)findViewById(R.id.more_content_container);
        //设置头部和底部的样式
        mRefreshLayout.setHeaderView(new RVHeaderView(this));
        mRefreshLayout.setBottomView(new RVEmptyFooterView(this));
        mNodataView = findViewById(R.id.more_no_data);
    }


    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                isPullLoad = false;
                // Waits 1000 ms before starting the reload; onPostExecute calls finishRefreshing
                // whether or not content comes back.
                mHandler.sendEmptyMessageDelayed(REFRESH_CONTENT,1000);
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });
        mContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                 // 0 is the idle scroll state, so the end check runs only once the grid stops.
                 if(scrollState == 0){
                     // Only acts when the last adapter item is visible; for any other stop,
                     // control falls through to the reset below.
                     if(mContainer.getLastVisiblePosition() == (mContainer.getCount()-1)){
                         View lastItemView = mContainer.getChildAt(mContainer.getChildCount() - 1);
                         int[] location = new int[2];
                         lastItemView.getLocationOnScreen(location);
                         int y = location[1];
                         // Reaching the end at a new position and a new Y shows or hides the
                         // load-more text, saves both values, and returns early so the reset below
                         // is skipped.
                         if(mContainer.getLastVisiblePosition() != getLastVisiblePosition && lastVisiblePositionY != y){
                             isPullLoad =true;
                             if(judgeMore(mCurrentPage)){
                                 mtvLoadMore.setVisibility(View.VISIBLE);
                             }else {
                                 isPullLoad =false;
                                 mRefreshLayout.finishLoadmore();
                                 mtvLoadMore.setVisibility(View.GONE);
                             }
                             getLastVisiblePosition = mContainer.getLastVisiblePosition();
                             lastVisiblePositionY = y;
                             return;
                         }else if(mContainer.getLastVisiblePosition() == getLastVisiblePosition && lastVisiblePositionY == y){
                             isPullLoad =true;
                             if(judgeMore(mCurrentPage)){
                                 mtvLoadMore.setVisibility(View.VISIBLE);
                             }else {
                                 mtvLoadMore.setVisibility(View.GONE);
                                 isPullLoad =false;
                                 mRefreshLayout.finishLoadmore();
                             }
                         }
                     }
                     getLastVisiblePosition =0;
                     lastVisiblePositionY =0;
                 }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mtvLoadMore.setOnClickListener(this);
    }

    //加载更多只能调接口一页一页调取
    @Override
    public void onClick(View v) {
         switch (v.getId()){
             case R.id.tv_load_more:
                 // The page is advanced before the request; onPostExecute takes it back by one if
                 // the load-more result is null or empty.
                 mCurrentPage +=1;
                 mHandler.sendEmptyMessage(PULL_UP);
                  break;
             default:
                 break;
         }
    }

    /**
     * Example: mCount 40 gives 40 % 15 = 10, so pages = 2 + 1 = 3; pages 0 and 1 return true and
     * page 2 returns false. With mCount 0, pages is 0 and every page from -1 up returns false.
     */
    private boolean judgeMore(int currentPage){
        boolean ifMore =false;
        int pages = (mCount % PAGE_COUNT) == 0 ? (mCount / PAGE_COUNT) : ( mCount / PAGE_COUNT + 1);
        if (currentPage >= (pages -1)) {// 最后一页
        } else { //可以翻页
            ifMore = true;
            LogUtil.d(TAG, "pages=>" + pages + "=" + "mCount=" +mCount+ "==>" + "mcurrentpage==" +mCurrentPage);
        }
        return ifMore;
    }


    @Override
    protected void initData() {
        mContents = new ArrayList<>();
        new queryContentTask().execute(0);
    }



    //进行查询内容
    private class queryContentTask extends AsyncTask<Integer,Void,ReturnDefaultElement>{
        @Override
        protected ReturnDefaultElement doInBackground(Integer... params) {
            APIXMediaVod vodApi =new APIXMediaVod();
            LogUtil.d("tag",mCategoryId);
            // Asks for up to PAGE_COUNT items of the given page of this category's "vod" content.
            return vodApi.queryCategoryContentList(PAGE_COUNT,params[0],"vod",mCategoryId);
        }
        @Override
        protected void onPostExecute(ReturnDefaultElement data) {
            if(data !=null){
                if(data.contents !=null && !data.contents.isEmpty()){
                    mNodataView.setVisibility(View.GONE);
                    if(isRefresh){  //如何每次刷新请空数据
                        mContents.clear();
                    }
                    mHandler.sendEmptyMessage(HIDE_LOADING);
                    // Overwritten by every successful response, so judgeMore always uses the
                    // latest total.
                    mCount = data.pageCount;
                    for(ElementContentInfo conitemp :data.contents){
                        mContents.add(conitemp);
                    }
                    // Covers the first load and pull-to-refresh. The adapter is created the first
                    // time and refreshed with the whole list after that.
                    if(!isPullLoad){  //如果不是上拉加载
                        if(mGridviewAdapter !=null && mContents !=null){
                            mGridviewAdapter.refreshAdapter(VodMoreActivity.this,mContents,0);
                            mRefreshLayout.finishRefreshing();
                            mCurrentPage =0; //刷新完，重置为第一页
                            isRefresh = false;
                        }else {
                            mGridviewAdapter =new MoreGridViewAdapter(VodMoreActivity.this,mContents,0);
                            mRefreshLayout.finishRefreshing();
                            mContainer.setAdapter(mGridviewAdapter);
                        }
                    }else {
                        // On load-more, the adapter created by an earlier load is refreshed with
                        // the list that now includes the appended page.
                        mGridviewAdapter.refreshAdapter(VodMoreActivity.this,mContents,0);
                        mtvLoadMore.setVisibility(View.GONE);
                        isPullLoad =false;
                    }
                    super.onPostExecute(data);
                }else {
                    // Undoes the increment from onClick so that the next load-more asks for the
                    // same page again.
                    if(isPullLoad){
                        mCurrentPage -=1;
                    }
                    if(isRefresh){
                        mRefreshLayout.finishRefreshing();
                        isRefresh = false;
                    }
                    mHandler.sendEmptyMessage(HIDE_LOADING);
                    mHandler.sendEmptyMessage(NO_DATA);
                }
            }else {
                // A null response is handled the same way as an empty one: the page step is
                // undone, refresh is ended, and the loading and no-data messages are sent.
                if(isPullLoad){
                    mCurrentPage -=1;
                }
                if(isRefresh){
                    mRefreshLayout.finishRefreshing();
                    isRefresh = false;
                }
                mHandler.sendEmptyMessage(HIDE_LOADING);
                mHandler.sendEmptyMessage(NO_DATA);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, reloading the animation resource and restarting it;
        // HIDE_LOADING stops the drawable stored here.
        mImageViewLoading.setImageResource(R.drawable.animation_loading);
        animationDrawable = (AnimationDrawable) mImageViewLoading.getDrawable();
        animationDrawable.start();
    }
}
