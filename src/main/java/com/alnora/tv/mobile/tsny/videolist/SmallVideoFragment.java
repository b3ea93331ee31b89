/*
 * Shows a pager of video lists for the menu id passed in the arguments, with a tab strip above it.
 * A background task fetches that menu's categories and puts a recommendation entry first. The
 * adapter then builds one child fragment per entry, and initMenu styles the tabs. A missing reply
 * shows a no-data dialog through the handler. Changing pages or pausing releases the shared video
 * player, and hiding the fragment posts an event.
 */
package com.alnora.tv.mobile.tsny.videolist;

import android.graphics.Typeface;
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
import android.widget.TextView;

import com.tellato.xmedia.acpi.APIXMediaVod;
import com.tellato.xmedia.elements.ElementMenuInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.VideoViewManager;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.SmallVideoEvent;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.view.DialogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SmallVideoFragment extends Fragment {
	private static final String TAG = "SmallVideoFragment";
	private static final int MSG_NOTIFY_DATA = 0;

	private DialogUtils mDialog;
	private View mBaseView;
	private ViewPager mViewPager;
	private int mNormalIndex = 0;
	private int mMenuID ;
	private TabLayout mTabLayout;
	private pagerAdapter mPagerAdapter;
	private ArrayList<ElementMenuInfo> menuInfoArrayList;
	private ArrayList<Fragment> mFragments;
	private Bundle mBundle;

	/** UI线程处理Callback消息 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_NOTIFY_DATA:
					mDialog.AlertDialogShow(getString(R.string.ts_no_update_data));
					// Both callback methods are empty, so the dialog's buttons only close it.
					mDialog.setonDialogCallback(mDialogCallback);
					break;
				default:
					break;
			}
		}
	};


	/**
	 * 选中模式改变事件
	 */
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int i, float v, int i1) {
		}

		@Override
		public void onPageSelected(int i) {
			// Releasing on every page change stops the video started on the tab being left.
			VideoViewManager.instance().releaseVideoPlayer();
		}

		@Override
		public void onPageScrollStateChanged(int i) {
		}
	};

	private void initListener() {

	}

	private void initMenu() {
		// The loop requires that a tab already exists for each adapter position, since getTabAt(i)
		// is dereferenced directly. It therefore runs only after the adapter is set, and the
		// labels come from the same positions in menuInfoArrayList. With mNormalIndex at 0, the
		// first tab starts selected and bold.
		for (int i = 0; i < mPagerAdapter.getCount(); i++) {
			TabLayout.Tab tabItem = mTabLayout.getTabAt(i);
			//初始化每个item的自定义View
			tabItem.setCustomView(R.layout.ts_menu_item);
			if (i == mNormalIndex) {
				tabItem.getCustomView().findViewById(R.id.tab_text).setSelected(true);
				((TextView)tabItem.getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}
			((TextView)tabItem.getCustomView().findViewById(R.id.tab_text)).setText(menuInfoArrayList.get(i).menuName);
		}
		mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				tab.getCustomView().findViewById(R.id.tab_text).setSelected(true);
				((TextView)tab.getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				// The pager is switched from here, so selecting a tab both restyles the label and
				// changes the page.
				mViewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				tab.getCustomView().findViewById(R.id.tab_text).setSelected(false);
				((TextView)tab.getCustomView().findViewById(R.id.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}

	private void initView() {
		mViewPager = (ViewPager) mBaseView.findViewById(R.id.vod_container);
		mTabLayout = (TabLayout)mBaseView.findViewById(R.id.vod_tablayout);
		// Keeps up to three pages on each side of the current one alive, so nearby lists are not
		// rebuilt while swiping.
		mViewPager.setOffscreenPageLimit(3);
		mTabLayout.setupWithViewPager(mViewPager);
		mDialog= new DialogUtils(getActivity());

	}

	public static SmallVideoFragment newInstance(int menuId) {
		SmallVideoFragment fragemnt = new SmallVideoFragment();
		Bundle bundle = new Bundle();
		// The id is stored under the key "bundle", which onCreateView reads back.
		bundle.putInt("bundle", menuId);
		fragemnt.setArguments(bundle);
		return fragemnt;
	}

	protected void initData() {
		new queryMenuTask().execute();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mBundle = new Bundle();
		mBundle = savedInstanceState;
		// initView must run before initData, because the task's onPostExecute uses mViewPager and
		// mDialog. onCreateView has already run by then, so mMenuID is set before the background
		// query reads it.
		initView();
		initListener();
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// The inflated layout is cached and returned again when the view is recreated. It is
		// inflated without a parent, so the container's layout params are not applied.
		if (mBaseView == null) {
			mBaseView = inflater.inflate(R.layout.fragment_vod_layout, null);
		}
		if (getArguments() != null) {
			mMenuID = getArguments().getInt("bundle");
		}
		LogUtil.d(TAG,"MenuId==>" +mMenuID);
		return mBaseView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The event is posted only when the fragment becomes hidden, not when it is shown again.
		if(hidden){
			EventBus.getDefault().post(new SmallVideoEvent(hidden));
		}
	}

	public class pagerAdapter extends FragmentPagerAdapter {

		public pagerAdapter(FragmentManager fm) {
			super(fm);	// 这里传入 FragmentManager 类型参数 fm
			// The list is filled eagerly and depends on menuInfoArrayList being set first.
			// Position 0 becomes the recommendation fragment, and every later position gets a list
			// fragment for that entry's categoryId.
			mFragments = new ArrayList<>();
			for(int i = 0 ; i < menuInfoArrayList.size() ; i++){
				if(i == 0){
					mFragments.add(new SmallVideoListRecommendFragment());
				}else{
					mFragments.add(SmallVideoListFragment.newInstance(menuInfoArrayList.get(i).categoryId));
				}
			}
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		/**
		 * The empty override means pages beyond the offscreen limit are neither detached nor
		 * destroyed.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return (mFragments.size() > 0) ? menuInfoArrayList.get(position).menuName: null;
		}
	}

	private class queryMenuTask extends AsyncTask<Void, Void, ReturnDefaultElement> {

		@Override
		protected ReturnDefaultElement doInBackground(Void... params) {
			APIXMediaVod apixMediaVod = new APIXMediaVod();
			String language = "";
			XMLocalSetting mLocalSetting = XMLocalSetting.newInstance();
			// With the change flag set, only "sw-TZ" and "US_en" pass through, and any other
			// stored value sends an empty language. Without the flag, "US_en" is sent.
			if(mLocalSetting.isLanguageChange()) {
				String str = mLocalSetting.getLanguage();
				if (str.equals("sw-TZ")) {
					language = "sw-TZ";
				} else if (str.equals("US_en")) {
					language = "US_en";
				}
			}else{
				language = "US_en";
			}
			ReturnDefaultElement mElement = apixMediaVod.queryMenuList(mMenuID,language,"");
			return mElement;
		}

		@Override
		protected void onPostExecute(ReturnDefaultElement result) {
			// A fragment left before the reply builds nothing. A missing result or menu list shows
			// the no-data dialog. An empty list still builds the single recommendation tab.
			if (!isAdded()) {
				return;
			}
			if (result == null || result.menus == null) {
				mHandler.sendEmptyMessage(MSG_NOTIFY_DATA);
			}else{
				menuInfoArrayList = new ArrayList<>();
				ElementMenuInfo menuInfo = new ElementMenuInfo();
				menuInfo.menuName = getString(R.string.ts_small_video_details_recommend);
				// The placeholder inserted at index 0 lines up with the recommendation fragment
				// the adapter creates at index 0, so titles and pages share positions. The
				// returned list itself is changed by this insertion.
				result.menus.add(0,menuInfo);
				menuInfoArrayList.addAll(result.menus);
				mPagerAdapter = new pagerAdapter(getChildFragmentManager());
				mViewPager.setAdapter(mPagerAdapter);
				mViewPager.setOnPageChangeListener(mPageChangeListener);
				initMenu();
				super.onPostExecute(result);
			}
		}

	}

	private DialogUtils.DialogCallback mDialogCallback =  new DialogUtils.DialogCallback() {
		@Override
		public void cancel() {

		}

		@Override
		public void sure(String strVodID) {

		}
	};

	@Override
	public void onPause() {
		super.onPause();
		// Releasing here stops playback when the screen leaves the foreground, whichever tab is
		// showing.
		VideoViewManager.instance().releaseVideoPlayer();
	}
}
