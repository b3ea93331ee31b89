/*
 * Shows the user's favorites as four swipeable pages, one per tab, each page a
 * FavoritesAllFragment created with its index 0 to 3. initView finds the pager and tabs and links
 * them, and initData must run after it, because it fills the tab titles, attaches the PagerAdapter
 * and then styles each tab. Tab selection and the pager stay in step through currentPagerIndex,
 * which the edit button uses to flip that page's entry in showEditList and pass the new flag to
 * the matching fragment. Back first leaves a full-screen player before the activity closes.
 */
package com.alnora.tv.mobile.tsny.me.main;

import android.content.pm.ActivityInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.SJBaseActivity;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallDetailVideoView;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.VideoViewDetailsManager;
import com.alnora.tv.mobile.tsny.smallvideomodule.util.WindowUtil;

import java.util.ArrayList;

public class FavoritesActivity extends SJBaseActivity {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ImageView mIvFavoritesEdit;
    private ArrayList<String> menuInfoArrayList = new ArrayList<>();
    private ArrayList<FavoritesAllFragment> mFragments;
    private PagerAdapter mPagerAdapter;
    private int currentPagerIndex;
    /**
     * One edit-mode flag per page, indexed like mFragments, so it needs an entry for each of the
     * four tabs built in initData.
     */
    private boolean[] showEditList = {false, false, false, false};


    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorites_layout;
    }

    @Override
    protected int getToolBarBg() {
        return R.color.ts_color_4299f6;
    }

    @Override
    protected void initData() {
        // The order of these four titles fixes the page order, and the PagerAdapter constructor
        // reads this list, so it must be filled before the adapter is created.
        menuInfoArrayList.add(getString(R.string.ts_me_favorites_all));
        menuInfoArrayList.add(getString(R.string.ts_me_favorites_live));
        menuInfoArrayList.add(getString(R.string.ts_me_favorites_video));
        menuInfoArrayList.add(getString(R.string.ts_me_favorites_udambwi));

        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        // Once the adapter is attached, the TabLayout linked in initView builds one tab per page,
        // so getTabAt in initMenu finds a tab for each index.
        mViewPager.setAdapter(mPagerAdapter);

        initMenu();
    }

    @Override
    protected void initListener() {
        mIvFavoritesEdit.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) $(R.id.vp_favorites_container);
        mTabLayout = (TabLayout) $(R.id.favorites_tablayout);
        mIvFavoritesEdit = (ImageView) $(R.id.iv_favorites_edit);

        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initMenu() {
        // Gives each tab the custom item layout and its title, and marks index 0 selected with the
        // accent colour so it matches the page the pager first shows.
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.me_favorites_menu_item);
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            if (i == 0) {
                // 默认选中第一个
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                textView.setTextColor(getResources().getColor(R.color.ts_color_4299f6));
            }
            textView.setText(menuInfoArrayList.get(i));
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);

                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setTextColor(getResources().getColor(R.color.ts_color_4299f6));
                // Selecting a tab moves the pager and records the index that onClick reads;
                // swiping the pager also selects the tab, so this runs either way.
                mViewPager.setCurrentItem(tab.getPosition());
                currentPagerIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                // The unselected tab gets the plain text colour, while the selected one keeps the
                // accent colour.
                textView.setTextColor(getResources().getColor(R.color.ts_color_333333));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        IjkSmallDetailVideoView player = VideoViewDetailsManager.instance().getCurrentVideoPlayer();
        // While the shared player is full screen, Back only restores portrait and leaves full
        // screen, and consumes the press.
        if (player != null && player.isFullScreen()) {
            WindowUtil.scanForActivity(FavoritesActivity.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            player.stopFullScreen();
            return;
        }
        // Otherwise any current player is stopped before the activity closes, so playback does not
        // outlive this screen.
        if (player != null) {
            player.stopPlayer();
        }
        super.onBackPressed();
    }


    /**
     * ViewPager适配器
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
            // Builds one fragment per title, passing its index, so the page count always equals
            // the number of titles, four here.
            mFragments = new ArrayList<>();
            for (int i = 0; i < menuInfoArrayList.size(); i++) {
                mFragments.add(FavoritesAllFragment.newInstance(i));
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The FragmentManager may return a fragment it already holds instead of the one built
            // above, so the list entry is replaced to keep onClick calling the fragment actually
            // shown.
            mFragments.set(position, (FavoritesAllFragment) fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Gives null only while no fragments exist; otherwise the title at the same index.
            return mFragments.size() > 0 ? menuInfoArrayList.get(position) : null;
        }
    }


    @Override
    public void onClick(View v) {
        // Each press flips the current page's own flag: on page 1 the first press sends true to
        // that fragment and the second sends false, while the other pages keep their state.
        switch (v.getId()) {
            case R.id.iv_favorites_edit:
                //监听事件
                showEditList[currentPagerIndex] = !showEditList[currentPagerIndex];
                //通知Fragment编辑
                mFragments.get(currentPagerIndex).notifyToEdit(showEditList[currentPagerIndex]);
                break;
        }
    }
}
