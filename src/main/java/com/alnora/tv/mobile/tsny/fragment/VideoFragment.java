/*
 * Shows one menu's recommendations: a looping banner ViewPager with indicator dots above a
 * RecyclerView of recommendation sections, inside a TwinklingRefreshLayout. onActivityCreated
 * finds the views, starts a background query for the menu id held in the arguments, then attaches
 * listeners. When the query returns, the first recommend entry of the matching menu feeds the
 * banner and the remaining entries become list sections. mHandler runs banner auto-scroll,
 * pull-to-refresh requests and load-more messages on the main thread, and touches on the banner
 * pause auto-scroll. A section's refresh click pages through that section's items, tracked per
 * section in mPageIndex.
 */
package com.alnora.tv.mobile.tsny.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tellato.xmedia.acpi.APIXMediaVod;
import com.tellato.xmedia.elements.ElementMenuInfo;
import com.tellato.xmedia.elements.ElementMenuInfo.MenuRecommendContentInfo;
import com.tellato.xmedia.elements.ElementMenuInfo.MenuRecommendInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.adapter.VideoBannerAdapter;
import com.alnora.tv.mobile.tsny.adapter.VideoRecyclerViewAdapter;
import com.alnora.tv.mobile.tsny.data.VodRecommendInfo;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVFooterView;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVHeaderView;
import com.alnora.tv.mobile.tsny.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class VideoFragment extends Fragment {
    public static final String TAG = "VideoFragment";
    private View mBaseView;
    public static final String EXTRA_BUNDLE = "bundle";
    /**
     * Read from the arguments in onCreateView and matched against each menu's menuId in the query
     * result; stays 0 when there are no arguments.
     */
    private int mMenuID;

    /**
     * One entry per list section holding the next page to show on a refresh click; reset to 1 on
     * every load, because page 0 is what the section shows at first.
     */
    private int[] mPageIndex;
    public static final int VIEWPAGER_MOVE = 1;
    public static final int MSG_REFRESH = 2;
    public static final int MSG_LOAD_MORE = 3;
    /**
     * Milliseconds between automatic banner moves, and the delay before auto-scroll resumes after
     * a touch.
     */
    private static final int VIEWPAGER_MOVE_TIME = 5000;

    /**
     * Static, so every instance shares the one set by the latest newInstance call.
     */
    private static VodFragment mVodFragment;
    /**
     * 顶部固定图片
     */
    private ViewPager mViewPagerContainer;
    /**
     * 小圆点
     */
    private View mPointView;
    /**
     * 小圆点容器
     */
    private LinearLayout mPointContainer;

    /**
     * Index of the highlighted dot in mPointContainer, kept in 0..banner size-1 by taking position
     * modulo the banner size.
     */
    private int prePoint = 0;
    /**
     * Cleared on touch down and set on touch up; while false, a pending VIEWPAGER_MOVE does not
     * reschedule itself, which ends the auto-scroll chain.
     */
    private boolean mIsLoop = true;
    private RecyclerView mRecyclerView;
    private TwinklingRefreshLayout mRefreshLayout;
    /**
     * Set when MSG_REFRESH starts a query and cleared when that query finishes, so pulls during a
     * running refresh start no second query.
     */
    private boolean mIsRefresh = false;
    /**
     * Nothing in this class sets it to true, so MSG_LOAD_MORE always ends the load-more state.
     */
    private boolean mIsLoadMore = false;
    private VideoRecyclerViewAdapter mRecyclerViewAdapter;
    private VideoBannerAdapter mBannerAdapter;
    private ArrayList<ElementMenuInfo.MenuRecommendContentInfo> mTopInfoList;
    /**
     * Built in parallel with mVodRecommendInfos from the same recommend entries; the section shown
     * by the adapter gets its item list replaced when paged, while this list keeps the full item
     * list for slicing.
     */
    private ArrayList<VodRecommendInfo> mVodRecommendInfos;
    private ArrayList<VodRecommendInfo> mVodRecommendTempInfos;
    private ArrayList<String> mTitleList;
    /**
     * Puts the menu id in the arguments under EXTRA_BUNDLE and also replaces the shared static
     * mVodFragment.
     */
    public static VideoFragment newInstance(int menuId, VodFragment vodFragment) {
        mVodFragment = vodFragment;
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_BUNDLE, menuId);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views must be bound before the query is started, because onPostExecute writes into them.
        super.onActivityCreated(savedInstanceState);
        initView();
        initDate();
        initListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so inflation happens only once per
        // instance.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.ts_fragment_video_layout, null);
        }
        if (getArguments() != null) {
            mMenuID = getArguments().getInt(EXTRA_BUNDLE);
        }
        LogUtil.d(TAG, "MenuId==>" + mMenuID);
        return mBaseView;
    }

    private void initView(){
        mRefreshLayout = (TwinklingRefreshLayout)mBaseView.findViewById(R.id.Video_refresh);
        mViewPagerContainer = (ViewPager) mBaseView.findViewById(R.id.video_viewpager_container);
        mPointContainer = (LinearLayout) mBaseView.findViewById(R.id.video_point_layout);
        mRecyclerView = (RecyclerView)  mBaseView.findViewById(R.id.video_content_rv);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setHeaderView(new RVHeaderView(getContext()));
        mRefreshLayout.setBottomView(new RVFooterView(getContext()));
    }

    private void initDate() {
        // The lists are created before the task starts because onPostExecute clears and fills
        // them.
        mVodRecommendInfos = new ArrayList<>();
        mVodRecommendTempInfos = new ArrayList<>();
        new queryMenuRecommend().execute();
    }

    /**
     * Runs the query off the main thread and applies the result on it; used both for the first
     * load and for each pull-to-refresh.
     */
    private class queryMenuRecommend extends AsyncTask<Void, Void, ReturnDefaultElement>{
        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            APIXMediaVod apixMediaVod = new APIXMediaVod();
            return apixMediaVod.queryMenuRecommends(mMenuID);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            // On a null result or null menus the banner and list keep their previous content; the
            // parent's loading indicator is hidden in both branches.
            if (returnDefaultElement != null && returnDefaultElement.menus != null){
                //返回Video页面数据
                getTopContent(returnDefaultElement);
                getMenuRecommend(returnDefaultElement);
                hidePoatvLoading();
                super.onPostExecute(returnDefaultElement);
            }else {
                hidePoatvLoading();
            }
            // Ends the refresh animation only when this run was started by a pull-to-refresh.
            if (mIsRefresh) {
                mRefreshLayout.finishRefreshing();
                mIsRefresh = false;
            }
        }
    }

    /**
     * Finds the menu whose id matches mMenuID and uses the content of its first recommend entry as
     * banner pages; returns without changes if no menu matches or the entry or its content is
     * missing.
     */
    private void getTopContent(ReturnDefaultElement element){
        ArrayList<MenuRecommendInfo> recommendInfo = null;
        Iterator<ElementMenuInfo> iterator = element.menus.iterator();
        while (iterator.hasNext()){
            ElementMenuInfo mElementMenuInfo = iterator.next();
            if (mElementMenuInfo.menuId == mMenuID){
                recommendInfo = mElementMenuInfo.recommend;
                break;
            }
        }
        if (recommendInfo == null || recommendInfo.isEmpty()) {
            return;
        }
        MenuRecommendInfo firstRecommendInfo = recommendInfo.get(0);
        if (firstRecommendInfo == null || firstRecommendInfo.rContent == null) {
            return;
        }
        //banner的头条图片
        mTopInfoList = firstRecommendInfo.rContent;
        // Dots are rebuilt before the pager moves, so onPageSelected finds a child for every
        // banner index.
        getImage(mTopInfoList.size());
        // A multiple of the banner size, so position % size is 0 and matches the first dot
        // getImage highlights; with 5 banners the start page is 1000.
        int firstPagePosition = mTopInfoList.size() * 200;
        if (mBannerAdapter == null) {
            mBannerAdapter = new VideoBannerAdapter(mTopInfoList,getContext());
            mViewPagerContainer.setAdapter(mBannerAdapter);
        }else {
            mBannerAdapter.refreshAdapter(mTopInfoList);
        }
        mViewPagerContainer.setCurrentItem(firstPagePosition);
        mViewPagerContainer.addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * Turns recommend entries from index 1 onward (index 0 feeds the banner) into list sections,
     * skipping entries with null or empty content; with 4 entries where entry 2 is empty, entries
     * 1 and 3 give 2 sections.
     */
    private void getMenuRecommend(ReturnDefaultElement element){
        ArrayList<MenuRecommendInfo> recommendInfos = null;
        Iterator<ElementMenuInfo> iterator = element.menus.iterator();
        while (iterator.hasNext()){
            ElementMenuInfo mElementMenuInfo = iterator.next();
            if (mElementMenuInfo.menuId == mMenuID){
                recommendInfos = mElementMenuInfo.recommend;
                break;
            }
        }
        if (recommendInfos == null || recommendInfos.isEmpty()) {
            return;
        }
        mVodRecommendInfos.clear();
        mVodRecommendTempInfos.clear();
        // Each section gets two objects sharing one content list; the shown one stores url in
        // mCategoryId, the kept copy stores it in mUrl.
        for (int i = 1; i < recommendInfos.size(); i++) {
            MenuRecommendInfo menuRecommendInfo = recommendInfos.get(i);
            //内容
            ArrayList<MenuRecommendContentInfo> menuRecommendContentInfo = recommendInfos.get(i).rContent;
            if (menuRecommendContentInfo != null && !menuRecommendContentInfo.isEmpty()) {
                VodRecommendInfo vodRecommendInfo = new VodRecommendInfo();
                vodRecommendInfo.mTitle = menuRecommendInfo.title;
                vodRecommendInfo.mStyle = menuRecommendInfo.style;
                vodRecommendInfo.mType = menuRecommendInfo.type;
                vodRecommendInfo.mCategoryId = menuRecommendInfo.url;
                vodRecommendInfo.mRecommendInfoList = menuRecommendContentInfo;

                VodRecommendInfo vodRecommendTempInfo = new VodRecommendInfo();
                vodRecommendTempInfo.mTitle = menuRecommendInfo.title;
                vodRecommendTempInfo.mStyle = menuRecommendInfo.style;
                vodRecommendTempInfo.mType = menuRecommendInfo.type;
                vodRecommendTempInfo.mUrl = menuRecommendInfo.url;
                vodRecommendTempInfo.mRecommendInfoList = menuRecommendContentInfo;

                mVodRecommendInfos.add(vodRecommendInfo);
                mVodRecommendTempInfos.add(vodRecommendTempInfo);
            }
        }
        // The first load creates the adapter and registers the refresh-click listener; later loads
        // refresh the existing adapter and end the pull-refresh state.
        if (mRecyclerViewAdapter == null){
            mRecyclerViewAdapter = new VideoRecyclerViewAdapter(mVodRecommendInfos,getActivity());
            mRecyclerViewAdapter.setOnMyItemClickListener(mOnMyItemClickListener);
            mRecyclerView.setAdapter(mRecyclerViewAdapter);
        }else {
            mRecyclerViewAdapter.refreshAdapter(getActivity(),mVodRecommendInfos);
            mRefreshLayout.finishRefreshing();
            mIsRefresh = false;
        }
        // With no sections, mPageIndex keeps its previous array, or stays null before any section
        // was loaded.
        if (mVodRecommendTempInfos.size() > 0){
            mPageIndex = new int[mVodRecommendTempInfos.size()];
            for (int i = 0; i < mPageIndex.length; i++) {
                mPageIndex[i] = 1;
            }
        }
    }

    private void hidePoatvLoading() {
        // Forwards to the owning VodFragment set by newInstance; does nothing if none was set.
        if(mVodFragment!=null){
            mVodFragment.hidePoatvLoading();
        }

    }

    private void startAuto() {
        // The first move comes after one second; after that the handler reschedules itself every
        // VIEWPAGER_MOVE_TIME while mIsLoop holds.
        mHandler.sendEmptyMessageDelayed(VIEWPAGER_MOVE,1000);
    }



    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the fragment, and all three messages are handled there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
           switch (msg.what){
               case VIEWPAGER_MOVE:
                   if (mIsLoop){
                       int currentItem = mViewPagerContainer.getCurrentItem();
                       // Moves forward by one page; going back around is done by the jumps in
                       // onPageScrolled.
                       int nextItem = currentItem + 1;
                       mViewPagerContainer.setCurrentItem(nextItem);
                       mHandler.sendEmptyMessageDelayed(VIEWPAGER_MOVE,VIEWPAGER_MOVE_TIME);
                   }
                   break;
               case MSG_REFRESH:
                   if (!mIsRefresh){
                       mIsRefresh = true;
                       new queryMenuRecommend().execute();
                   }
                   break;
               case MSG_LOAD_MORE:
                   // Ends the load-more animation as soon as the message arrives.
                   if (!mIsLoadMore){
                       mRefreshLayout.finishLoadmore();
                   }
                   break;
           }
        }
    };

    private void stopAuto() {
        // Clears every pending move; called on pause and before rescheduling after a touch, so
        // only one scheduling chain remains.
        mHandler.removeMessages(VIEWPAGER_MOVE);
    }
    private ViewPager.OnPageChangeListener  mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // When a scroll settles (offset 0), page 0 jumps without animation to size*200-1 and
            // page size-1 jumps to 1; with 5 banners, page 0 goes to 999 and page 4 goes to 1.
            if (positionOffset == 0){
                if (position == 0){
                    mViewPagerContainer.setCurrentItem(mTopInfoList.size() * 200 - 1,false);
                }else if (position == mTopInfoList.size() - 1){
                    mViewPagerContainer.setCurrentItem(1,false);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Shrinks the previous dot to 16x16 with the normal image and grows the dot at
            // position % size to 32x16 with the selected image; with 5 banners, page 1003 lights
            // dot 3.
            View prePointView = mPointContainer.getChildAt(prePoint);//获取上一次点亮的小圆点
            //小圆点影藏时的容器参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(16, 16);
            prePointView.setBackgroundResource(R.mipmap.ts_video_banner_point_normal);
            layoutParams.leftMargin = 20;
            prePointView.setLayoutParams(layoutParams);
            prePointView.setSelected(false);
            //获取当前点亮的
            View currentPointView = mPointContainer.getChildAt(position % mTopInfoList.size());
            //小圆点点亮时的容器
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(32, 16);
            currentPointView.setBackgroundResource(R.mipmap.ts_video_banner_point_selected);
            layoutParams1.leftMargin = 20;
            currentPointView.setLayoutParams(layoutParams1);
            currentPointView.setSelected(true);
            prePoint = position % mTopInfoList.size();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    //获得小圆点
    private void getImage(int size) {
        // Rebuilds one dot per banner item and collects the banner titles; the first dot starts
        // selected at 32x16 with no margin, the others are 16x16 with a left margin of 20.
        // prePoint is reset to 0 to match the start page chosen in getTopContent, and size must
        // not exceed mTopInfoList's size.
        if (mTitleList == null){
            mTitleList = new ArrayList<String>();
        }
        mTitleList.clear();
        mPointContainer.removeAllViews();
        prePoint = 0;
        for (int i = 0; i < size; i++) {
            mTitleList.add(mTopInfoList.get(i).title);
            mPointView = new View(getActivity());
            if (i == 0){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(32,16);
                mPointView.setLayoutParams(layoutParams);
                mPointView.setBackgroundResource(R.mipmap.ts_video_banner_point_selected);
            }else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(16,16);
                layoutParams.leftMargin = 20;
                mPointView.setLayoutParams(layoutParams);
                mPointView.setBackgroundResource(R.mipmap.ts_video_banner_point_normal);
            }
            mPointContainer.addView(mPointView);
        }
    }

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Down pauses auto-scroll, up restarts one chain after VIEWPAGER_MOVE_TIME;
            // ACTION_CANCEL falls to default and leaves mIsLoop false.
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    mIsLoop = false;
                    break;
                case MotionEvent.ACTION_UP:
                    mIsLoop = true;
                    stopAuto();
                    mHandler.sendEmptyMessageDelayed(VIEWPAGER_MOVE, VIEWPAGER_MOVE_TIME);
                    break;
                default:
                    break;
            }
            // Returning false lets the ViewPager still receive the event for its own swiping.
            return false;
        }
    };

    private void initListener(){
        mRefreshLayout.setOnRefreshListener(mRefreshListenerAdapter);
        mViewPagerContainer.setOnTouchListener(mOnTouchListener);
    }

    /**
     * Shows the next page of one section's items. "b_vertical" (6 per page) and "b_horizontal" (4
     * per page) keep the first item as a fixed headline and page the rest; "ad" is left as is;
     * other styles page all items 6 at a time. Example: b_vertical with 14 items leaves 13 to
     * page, so totalPage = 12/6 = 2 (pages 0..2). Clicks show page 1, then 2, then reset to 0,
     * then 1 again.
     */
    private void initRefreshContents(ArrayList<VodRecommendInfo> list, int position){
        int minuteIndex = 0;
        int size = 0;
        if (list.size() > position && mVodRecommendTempInfos.size() > position) {
            VodRecommendInfo vodRecommendInfo = list.get(position);
            ArrayList<MenuRecommendContentInfo> menuRecommendContentInfos = mVodRecommendTempInfos.get(position).mRecommendInfoList;
            // get(0) finds an item because getMenuRecommend only keeps sections with non-empty
            // content.
            MenuRecommendContentInfo firstRecommendContentInfo = menuRecommendContentInfos.get(0);
            ArrayList<MenuRecommendContentInfo> recommendContentWithoutFirst = new ArrayList<>();
            ArrayList<MenuRecommendContentInfo> realContents = new ArrayList<>();
            if (vodRecommendInfo.mStyle.equals("b_vertical")) {
                minuteIndex = 1;
                size = 6;
                for (int i = 1; i < menuRecommendContentInfos.size(); i++) {
                    recommendContentWithoutFirst.add(menuRecommendContentInfos.get(i));
                }
            }else if (vodRecommendInfo.mStyle.equals("b_horizontal")){
                minuteIndex = 1;
                size = 4;
                for (int i = 1; i < menuRecommendContentInfos.size(); i++) {
                    recommendContentWithoutFirst.add(menuRecommendContentInfos.get(i));
                }

            }else if (vodRecommendInfo.mStyle.equals("ad")){
                return;
            }else { //这种格式没有头条
                minuteIndex = 0;
                size = 6;
                for (int i = 0; i < menuRecommendContentInfos.size(); i++) {
                    recommendContentWithoutFirst.add(menuRecommendContentInfos.get(i));
                }
            }

            // The highest zero-based page index, not a page count; 6 or fewer items give 0.
            int totalPage = (recommendContentWithoutFirst.size() - 1) / size;
            // The wrap-around check runs before the early return, so an index past the end is
            // reset even when nothing is redrawn.
            if (mPageIndex[position] > totalPage){
                mPageIndex[position] = 0;
            }
            if (totalPage == 0){//只要求的总页数为0，就不刷新
                return;
            }
            // The same object is removed and reinserted at the same position after its item list
            // is replaced.
            list.remove(position);
            for (int i = 0; i < size; i++) {
                // The bound stops the last page short; with 13 items, page 2 holds only item 12.
                if (mPageIndex[position] * size + i < recommendContentWithoutFirst.size()){
                    realContents.add(recommendContentWithoutFirst.get(mPageIndex[position] * size + i));
                }
            }
            mPageIndex[position]++;
            if (minuteIndex == 1){
                // The fixed headline goes back at the front of the page for headline styles.
                realContents.add(0,firstRecommendContentInfo);
            }
            vodRecommendInfo.mRecommendInfoList = realContents;
            list.add(position,vodRecommendInfo);

            mRecyclerViewAdapter.refreshAdapter(list);
            // Only the changed section is redrawn.
            mRecyclerViewAdapter.notifyItemChanged(position);
        }
    }


    private RefreshListenerAdapter mRefreshListenerAdapter = new RefreshListenerAdapter(){
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            // Refresh goes through the handler so the mIsRefresh check runs on the main thread.
            mHandler.sendEmptyMessage(MSG_REFRESH);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            // No data is loaded; the load-more animation simply ends after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.finishLoadmore();
                }
            },2000);
        }
    };

    private VideoRecyclerViewAdapter.OnMyItemClickListener mOnMyItemClickListener = new VideoRecyclerViewAdapter.OnMyItemClickListener() {
        @Override
        public void refreshClick(View view, ArrayList<VodRecommendInfo> vodRecommendInfos, int position) {
            initRefreshContents(vodRecommendInfos,position);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll runs only while the fragment is resumed; onResume starts it again.
        stopAuto();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAuto();
    }


    /**
     * Returns a random order of 0..num-1: each pass takes one of the first i not-yet-moved numbers
     * and appends it at index size-1, which is the end once one element is removed. Example with
     * num 3: [0,1,2], picks 1 gives [0,2,1], picks 0 gives [2,1,0], picks 0 gives [1,0,2]. num 0
     * gives an empty list.
     */
    public List<Integer> getRandom(int num){
    List<Integer> numbers = new LinkedList<>();
    int size = num;
    for (int i = 0; i < size; i++) {
        numbers.add(i);
    }
    int result;
    for (int i = size; i > 0; i--) {
        // Math.random() is below 1, so result lies in 0..i-1.
        result = (int)(Math.random() * i);
        numbers.add(size - 1,numbers.remove(result));
    }
    return numbers;
}

}
