/*
 * Builds a tabbed live-TV screen from two chained server queries. After the activity is created,
 * the loading animation starts and a background task fetches the top-level categories. For each
 * category whose media type is "live", a second task fetches that category's children. That reply,
 * with a favourites entry pushed to the front, becomes menuInfoArrayList. The pager adapter
 * creates one child fragment per entry, and initMenu styles one custom tab per entry. An empty or
 * failed reply goes through mHandler to stop the animation and show a no-data dialog.
 */
package com.alnora.tv.mobile.tsny.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.acpi.APIXMediaVod;
import com.tellato.xmedia.elements.ElementCategoryInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.LiveVideoEvent;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.view.DialogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LiveFragment extends Fragment {

    private DialogUtils mDialog;
    private ArrayList<Fragment> mFragments;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private pagerAdapter mPagerAdapter;
    private View mBaseView;
    /**
     * Page opened once the pager is filled: 1 is the first real category, since position 0 is
     * favourites.
     */
    private int mCurrentIndex = 1;
    private static final String TAG = "VodFragment";
    public static final int HIDE_POATV_LOADING = 0x01;
    private static final int MSG_NOTIFY_DATA = 0x00;
    private ImageView mPoatvLoading;
    public AnimationDrawable animPoatvLoading;
    /**
     * Category id of the last "live" top-level category seen; queryLiveMenuTask reads it when its
     * background work runs.
     */
    private String mLiveID = "";
    /**
     * menuArrayList holds the top-level categories; menuInfoArrayList holds the favourites entry
     * plus the live subcategories, and both the adapter and the tabs index it by page position.
     */
    private ArrayList<ElementCategoryInfo> menuArrayList, menuInfoArrayList;
    private Bundle mBundle;
    /**
     * Menu id taken from the arguments; here it is only logged.
     */
    private int mMenuID;

    /**
     * A Handler built without a Looper posts to the looper of the thread that constructs the
     * fragment, so both messages touch views there, whatever thread sent them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTIFY_DATA:   //无数据
                    hidePoatvLoading();
                    // mDialog is created in initView, which runs before any query task starts, so
                    // it is set by the time this message arrives.
                    mDialog.AlertDialogShow(getString(R.string.ts_no_update_data));
                    mDialog.setonDialogCallback(mDialogCallback);
                    break;
                case HIDE_POATV_LOADING:
                    showPoatvLoading(false);
                    break;
            }
        }
    };

    public void hidePoatvLoading(){
        // Queues the hide instead of doing it directly, so callers on any thread can use it.
        mHandler.sendEmptyMessage(HIDE_POATV_LOADING);
    }
    /**
     * The constructor reads menuInfoArrayList, so the adapter may only be built after
     * queryLiveMenuTask has filled it; page i then maps to entry i.
     */
    public class pagerAdapter extends FragmentPagerAdapter {

        public pagerAdapter(FragmentManager fm) {
            super(fm);

            //添加直播页
            mFragments = new ArrayList<>();
            for (int i = 0;i < menuInfoArrayList.size();i++) {
               if (i == 0) {    //添加收藏页
                    mFragments.add(LiveFavortiesFragment.newInstance(0));
                } else {                                //添加分类页
                    // Each entry after the first must carry a decimal categoryId, or parseInt
                    // throws NumberFormatException; e.g. an entry with categoryId "12" at index 2
                    // becomes a LiveAllFragment for 12 on page 2.
                    mFragments.add(LiveAllFragment.newInstance(Integer.parseInt(menuInfoArrayList.get(i).categoryId), LiveFragment.this));
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // mFragments has the same length as menuInfoArrayList, so null is returned only when
            // the pager is empty.
            return mFragments.size()>0 ? menuInfoArrayList.get(position).categoryName : null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and handed back on later calls; it is inflated without a
        // parent, so the container's layout params aren't applied.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_vod_layout, null);
        }

        if(getArguments()!=null){
            // getInt yields 0 when the key is absent.
            mMenuID = getArguments().getInt("bundle");
        }
        LogUtil.d(TAG,"MenuId==>"+mMenuID);
        return mBaseView;
    }

    private DialogUtils.DialogCallback mDialogCallback = new DialogUtils.DialogCallback() {
        @Override
        public void cancel() {

        }

        @Override
        public void sure(String remember) {

        }
    };

    private void initView() {
        mViewPager = (ViewPager) mBaseView.findViewById(R.id.vod_container);
        mTabLayout = (TabLayout) mBaseView.findViewById(R.id.vod_tablayout);
        mPoatvLoading = (ImageView) mBaseView.findViewById(R.id.iv_poatv_loading);
        // The tabs are linked before any adapter exists; they appear only when queryLiveMenuTask
        // sets the adapter.
        mTabLayout.setupWithViewPager(mViewPager);
        mDialog = new DialogUtils(getActivity());

        // The animation keeps running until a handler message hides it.
        showPoatvLoading(true);
    }

    private void initListener() {

    }

    public static LiveFragment newInstance(int menuID){
        LiveFragment Instance = new LiveFragment();
        Bundle args = new Bundle();
        args.putInt("bundle",menuID);
        Instance.setArguments(args);
        return Instance;
    }

    private void initMenu() {
        //设置选择菜单
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            // Relies on setupWithViewPager having made one tab per page, so getTabAt finds a tab
            // for every index up to getCount.
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.ts_menu_item);
            // Only the start page is drawn selected and bold up front; later changes come from the
            // listener below.
            if (i == mCurrentIndex) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setText(menuInfoArrayList.get(i).categoryName);
        }
        //添加菜单监听
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Keeps the pager in step when a tab is tapped.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Only hiding posts an event, carrying true; showing the fragment again posts nothing.
            EventBus.getDefault().post(new LiveVideoEvent(hidden));
        }
    }

    protected void initData() {
        //查询播放列表项目
        new queryMenuTask().execute();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBundle = new Bundle();
        mBundle = savedInstanceState;
        // Views and the dialog must exist before initData, because the task callbacks use
        // mViewPager, mTabLayout and mDialog.
        initView();
        initListener();

        initData();
    }

    public void showPoatvLoading(boolean flag){
        if(mPoatvLoading ==null){
            return;
        }
        if(flag){
            mPoatvLoading.setVisibility(View.VISIBLE);
            // The image's drawable must be an AnimationDrawable, or this cast throws; the started
            // instance is kept so the hide path can stop it.
            animPoatvLoading =(AnimationDrawable)mPoatvLoading.getDrawable();
            animPoatvLoading.start();
        } else {
            // Hiding before any show leaves the view as it is.
            if (animPoatvLoading == null)
                return;
            animPoatvLoading.stop();
            mPoatvLoading.setVisibility(View.GONE);
        }
    }

    private class queryMenuTask extends AsyncTask<Void,Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            // Parent id "0" asks for the top-level categories.
            return new APIXMediaVod().queryCategoryListByID("live","0");
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement result) {
            // A fragment left before the reply builds nothing.
            if (!isAdded()) {
                return;
            }
            if(result==null||result.categorys==null){
                //消息通知
                mHandler.sendEmptyMessage(MSG_NOTIFY_DATA);
            }else{
                menuArrayList = new ArrayList<>();
                menuArrayList.addAll(result.categorys);
                for(int i=0;i<menuArrayList.size();i++){
                    //筛选直播列表
                    if(menuArrayList.get(i).mediaType.equals("live")) {
                        // Each matching category overwrites mLiveID and starts its own child
                        // query.
                        mLiveID = menuArrayList.get(i).categoryId;
                        if(!mLiveID.isEmpty()) {
                            new queryLiveMenuTask().execute();
                        }
                    }
                }
                super.onPostExecute(result);
            }
        }
    }

    private class queryLiveMenuTask extends AsyncTask<Void,Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            return new APIXMediaVod().queryCategoryListByID("live", mLiveID);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement result) {
            // getString and getChildFragmentManager below need an attached fragment.
            if (!isAdded()) {
                return;
            }
            if(result==null||result.categorys==null){
                //消息通知
                mHandler.sendEmptyMessage(MSG_NOTIFY_DATA);
            }else{
                menuInfoArrayList = new ArrayList<>();

                // This empty entry at index 0 only gives the favourites page its title; its
                // categoryId is never parsed, because the adapter treats index 0 separately.
                ElementCategoryInfo menuInfo = new ElementCategoryInfo();
                menuInfo.categoryName = getString(R.string.ts_menu_collection);
                result.categorys.add(0,menuInfo);

                menuInfoArrayList.addAll(result.categorys);

                mPagerAdapter = new pagerAdapter(getChildFragmentManager());
                mViewPager.setAdapter(mPagerAdapter);
                // With only the favourites entry, ViewPager clamps 1 down to page 0.
                mViewPager.setCurrentItem(mCurrentIndex);

                // Must follow setAdapter, which creates the tabs that initMenu styles.
                initMenu();
                super.onPostExecute(result);
            }
        }
    }
}
