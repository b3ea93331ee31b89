/*
 * Builds the VOD tab from a sub-menu list fetched off the main thread. onActivityCreated finds the
 * views, links the tab strip to the pager, starts the loading animation and runs queryMenuTask.
 * Its onPostExecute either sends MSG_NOTIFY_DATA (no data: stop the animation and show a notice
 * dialog) or installs pagerAdapter and styles the tabs with initMenu. Each page is handed this
 * fragment, so it can reach hidePoatvLoading, which goes through mHandler. menuInfoArrayList is
 * shared by the adapter and initMenu, and it is set only once the reply is in.
 */
package com.alnora.tv.mobile.tsny.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.tellato.xmedia.elements.ElementMenuInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.view.DialogUtils;

import java.util.ArrayList;

/**
 * The VOD tab: one VideoFragment per sub-menu of its menu, as tabs over a pager. The loading
 * animation runs until a page has its data and calls hidePoatvLoading.
 */
public class VodFragment extends Fragment {

    /**
     * Sent when the reply has no sub-menus: the handler stops the animation and shows the no-data
     * dialog.
     */
    private static final int MSG_NOTIFY_DATA = 0x00;
    /**
     * Public so that pages can name it; handling it only stops the animation.
     */
    public static final int HIDE_POATV_LOADING = 0x01;
    private View mBaseView;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ImageView mPoatvLoading;
    private AnimationDrawable animPoatvLoading;
    private DialogUtils mDialog;
    private ArrayList<ElementMenuInfo> menuInfoArrayList;
    /**
     * Read from the "bundle" argument in onCreateView and sent to queryMenuList; without arguments
     * it stays 0.
     */
    private int mMenuID;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTIFY_DATA:
                    showPoatvLoading(false);
                    // Both callback methods are empty, so closing the dialog does nothing more.
                    mDialog.setonDialogCallback(mDialogCallback);
                    mDialog.AlertDialogShow(getString(R.string.ts_no_update_data));
                    break;
                case HIDE_POATV_LOADING:
                    showPoatvLoading(false);
                    break;
            }
        }
    };

    private DialogUtils.DialogCallback mDialogCallback = new DialogUtils.DialogCallback() {
        @Override
        public void cancel() {
        }

        @Override
        public void sure(String str) {
        }
    };

    /**
     * The id goes into the arguments under "bundle", the key onCreateView reads back. Fragment
     * arguments outlive recreation of the fragment.
     */
    public static VodFragment newInstance(int menuId) {
        VodFragment fragment = new VodFragment();
        Bundle args = new Bundle();
        args.putInt("bundle", menuId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts instead of touching the views, so the view change runs on the thread that created the
     * fragment, whichever thread calls this.
     */
    public void hidePoatvLoading() {
        mHandler.sendEmptyMessage(HIDE_POATV_LOADING);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once, so a later onCreateView hands back the same view tree. With a null
        // parent, the layout's root layout params are not applied.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.fragment_vod_layout, null);
        }
        if (getArguments() != null) {
            mMenuID = getArguments().getInt("bundle");
        }
        return mBaseView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewPager = (ViewPager) mBaseView.findViewById(R.id.vod_container);
        mTabLayout = (TabLayout) mBaseView.findViewById(R.id.vod_tablayout);
        mPoatvLoading = (ImageView) mBaseView.findViewById(R.id.iv_poatv_loading);
        // The tab strip follows the pager, so the adapter set later in onPostExecute fills it with
        // one tab per page, which initMenu relies on.
        mTabLayout.setupWithViewPager(mViewPager);
        mDialog = new DialogUtils(getActivity());
        // Shown before the query starts; only MSG_NOTIFY_DATA or hidePoatvLoading stop it.
        showPoatvLoading(true);
        new queryMenuTask().execute();
    }

    /**
     * true needs the image's drawable to be an AnimationDrawable, or the cast throws. false does
     * nothing until a start has stored the animation.
     */
    private void showPoatvLoading(boolean flag) {
        if (flag) {
            mPoatvLoading.setVisibility(View.VISIBLE);
            animPoatvLoading = (AnimationDrawable) mPoatvLoading.getDrawable();
            animPoatvLoading.start();
        } else if (animPoatvLoading != null) {
            animPoatvLoading.stop();
            mPoatvLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after setAdapter, when the TabLayout holds one tab per page; the first tab is styled
     * here because the listener comes after its selection.
     */
    private void initMenu() {
        // getTabAt(i) must return a tab for every entry, so this needs as many tabs as menu
        // entries.
        for (int i = 0; i < menuInfoArrayList.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.ts_menu_item);
            TextView text = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            text.setText(menuInfoArrayList.get(i).menuName);
            // Tab 0 is already selected before the listener below is added, so its selected bold
            // style is set by hand.
            if (i == 0) {
                text.setSelected(true);
                text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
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

    /**
     * FragmentPagerAdapter keeps created pages in the child FragmentManager, so getItem runs only
     * for positions not built yet.
     */
    private class pagerAdapter extends FragmentPagerAdapter {

        pagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Passing this fragment lets the page call hidePoatvLoading once it has its data.
            return VideoFragment.newInstance(menuInfoArrayList.get(position).menuId, VodFragment.this);
        }

        @Override
        public int getCount() {
            return menuInfoArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return menuInfoArrayList.get(position).menuName;
        }
    }

    private class queryMenuTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            // The same language rule as the other tabs: sw-TZ or US_en, US_en before any choice.
            XMLocalSetting setting = XMLocalSetting.newInstance();
            // Example: no language change gives "US_en"; a saved "sw-TZ" is kept; any other saved
            // value is sent as an empty string.
            String language = setting.isLanguageChange() ? setting.getLanguage() : "US_en";
            if (!language.equals("sw-TZ") && !language.equals("US_en")) {
                language = "";
            }
            // A blocking call, which is why it runs in doInBackground; the last argument is always
            // empty here.
            return new APIXMediaVod().queryMenuList(mMenuID, language, "");
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement result) {
            // A fragment left before the reply builds nothing.
            if (!isAdded()) {
                return;
            }
            // With no sub-menus no page would ever stop the loading animation.
            if (result == null || result.menus == null || result.menus.isEmpty()) {
                mHandler.sendEmptyMessage(MSG_NOTIFY_DATA);
                return;
            }
            menuInfoArrayList = result.menus;
            // Pages are nested in this fragment, so they belong to the child manager.
            mViewPager.setAdapter(new pagerAdapter(getChildFragmentManager()));
            // Must follow setAdapter, which is what creates the tabs it styles.
            initMenu();
        }
    }
}
