/*
 * Runs a search over four content types. Pressing Enter in the search box with non-empty text
 * hides the keyboard and sends CHECK_VIEW to mHandler. The handler posts the term as a sticky
 * LiveVideoEvent and, the first time only, reveals the results area. Revealing it builds the four
 * tab titles, a pagerAdapter with one SearchFragment per title, and the custom tab views. The term
 * is shared through mSearchText, and menuInfoArrayList must be filled before pagerAdapter is
 * built, because its constructor reads it.
 */
package com.alnora.tv.mobile.tsny.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.fragment.SearchFragment;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallDetailVideoView;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.VideoViewDetailsManager;
import com.alnora.tv.mobile.tsny.smallvideomodule.util.WindowUtil;
import com.alnora.tv.mobile.tsny.utils.LiveVideoEvent;
import com.alnora.tv.mobile.tsny.utils.LogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity
{
    private TextView mCancel;
    private EditText mEditTextSearch;
    private LinearLayout mSearchContentView;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private String mSearchText;

    private ArrayList<String> menuInfoArrayList;
    private ArrayList<Fragment> mFragments;
    private pagerAdapter mPagerAdapter;


    private static final int CHECK_VIEW = 1;
    private final static String TAG = "SearchActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_layout;
    }

    @Override
    protected void initView() {
        mCancel = findViewById(R.id.search_cancel);
        mEditTextSearch = findViewById(R.id.search_edittext);

        mSearchContentView = findViewById(R.id.search_content_layout);
        mViewPager = findViewById(R.id.search_container);
        mTabLayout = findViewById(R.id.search_tablayout);

        // Keeps up to three pages on each side of the current one, so all four search fragments
        // stay alive while tabs are switched.
        mViewPager.setOffscreenPageLimit(3);
        // Bound before any adapter exists; the tabs that initMenu styles are built from the
        // adapter that initContent sets later.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mCancel.setOnClickListener(this);

        mEditTextSearch.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Read on every key event, both press and release, so mSearchText holds the box's
                // current text when the handler runs.
                mSearchText = mEditTextSearch.getText().toString();

                // Only the release of Enter starts a search; other keys and the Enter press return
                // false and keep their default handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER)
                {
                    // An empty term consumes the key and does nothing else, so no event is posted
                    // and no tabs appear.
                    if (mSearchText.isEmpty())
                    {
                        return true;
                    }

                    //关闭软件盘
                    ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // The search step is queued to mHandler, so it runs on the UI thread after
                    // this key callback has returned.
                    mHandler.sendEmptyMessage(CHECK_VIEW);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.search_cancel:
                finish();
                break;
        }
    }

    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case CHECK_VIEW:
                    LogUtil.d(TAG,"CHECK_VIEW=>"+mSearchText);

                    //发送事件
                    EventBus.getDefault().postSticky(new LiveVideoEvent(mSearchText));

                    // The results area is built only while it is still GONE. Later searches only
                    // post a new event and reuse the existing tabs and fragments.
                    if (mSearchContentView.getVisibility() == View.GONE)
                    {
                        initContent();
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed()
    {
        IjkSmallDetailVideoView videoPlayer = VideoViewDetailsManager.instance().getCurrentVideoPlayer();
        // A back press while the player is full screen only returns to portrait and leaves full
        // screen; the activity stays open.
        if (videoPlayer != null && videoPlayer.isFullScreen())
        {
            WindowUtil.scanForActivity(this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoPlayer.stopFullScreen();
        }
        else
        {
            // Otherwise any current player is stopped before the default back handling runs.
            if (videoPlayer != null)
            {
                videoPlayer.stopPlayer();
            }
            super.onBackPressed();
        }
    }

    private void initContent()
    {
        // Making the view VISIBLE first also keeps this method to one run, because the handler
        // checks for GONE.
        mSearchContentView.setVisibility(View.VISIBLE);

        // The order short video, video, live, user decides both the fragment order in
        // setSearchType and the tab order.
        menuInfoArrayList = new ArrayList<>();
        menuInfoArrayList.add(getString(R.string.ts_search_short_video));
        menuInfoArrayList.add(getString(R.string.ts_search_video));
        menuInfoArrayList.add(getString(R.string.ts_search_live));
        menuInfoArrayList.add(getString(R.string.ts_search_user));

        mPagerAdapter = new pagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);

        initMenu();

    }

    //菜单设置
    private void initMenu()
    {
        for (int index = 0; index < mPagerAdapter.getCount(); index++)
        {
            TabLayout.Tab tab = mTabLayout.getTabAt(index);
            tab.setCustomView(R.layout.ts_menu_item);

            // The selection listener is attached only after this loop, so the first tab's selected
            // state and bold text are set here by hand.
            if (index == 0)
            {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setText(menuInfoArrayList.get(index));
        }

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                //ViewPage切换
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });
    }

    public class pagerAdapter extends FragmentPagerAdapter
    {

        /**
         * mFragments belongs to the activity and is replaced each time an adapter is built. The
         * titles must already be in menuInfoArrayList.
         */
        public pagerAdapter(FragmentManager fm) {
            super(fm);

            mFragments = new ArrayList<>();
            for (int index = 0; index < menuInfoArrayList.size(); index++)
            {
                setSearchType(index);
            }
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read from menuInfoArrayList at the same position, so they match the
            // fragments only while both lists keep the same order and size.
            return mFragments.size() > 0 ? menuInfoArrayList.get(position) : null;
        }
    }

    private void setSearchType(int index)
    {
        // The title is compared with the same string resources used in initContent and mapped to
        // the type key given to SearchFragment. For example, the second title, ts_search_video,
        // yields a fragment for vod. A title that matches no case adds no fragment.
        String menuName = menuInfoArrayList.get(index);

        if (menuName.equals(getString(R.string.ts_search_short_video)))//短视频
        {
            mFragments.add(SearchFragment.newInstance("wemedia"));
        }
        else if (menuName.equals(getString(R.string.ts_search_video)))//视频
        {
            mFragments.add(SearchFragment.newInstance("vod"));
        }
        else if (menuName.equals(getString(R.string.ts_search_live)))//直播
        {
            mFragments.add(SearchFragment.newInstance("live"));
        }
        else if (menuName.equals(getString(R.string.ts_search_user))) //用户
        {
            mFragments.add(SearchFragment.newInstance("member"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
