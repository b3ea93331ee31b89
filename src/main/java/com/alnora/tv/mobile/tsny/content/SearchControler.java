/*
 * Runs a paged global search for one content type (mType) and shows the results in a RecyclerView
 * with pull-to-refresh and load-more. It also plays live results in an inline player. initDate
 * stores new search text and starts a refresh. onRefresh posts message 1014, which resets to page
 * 0, and onLoadMore posts 1013 for the next page. Each message starts querySearchTask, which
 * searches off the main thread and then merges the results into mContentList, using the isPullLoad
 * and isRefresh flags to decide whether to append or replace. Tapping a live result starts
 * PlayUrlThread, which fetches a play URL and posts SHOW_VIDEO back to mHandler so showVideo runs
 * on the handler's thread.
 */
package com.alnora.tv.mobile.tsny.content;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tellato.xmedia.acpi.APIXMediaGlobalSearch;
import com.tellato.xmedia.acpi.APIXMediaPlay;
import com.tellato.xmedia.elements.ElementGlobalContentInfo;
import com.tellato.xmedia.elements.ElementGlobalContentsInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.ReturnGlobalSearchElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.activity.VodDetailsActivity;
import com.alnora.tv.mobile.tsny.adapter.SearchPersonAdapter;
import com.alnora.tv.mobile.tsny.adapter.SearchResultRecyclerViewAdapter;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.me.main.PersonDetailActivity;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVFooterView;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVHeaderView;
import com.alnora.tv.mobile.tsny.smallvideomodule.controller.SmallVideoDetailController;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallDetailVideoView;
import com.alnora.tv.mobile.tsny.utils.LoadMorePagesUtils;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.alnora.tv.mobile.tsny.utils.StringUtils;
import com.alnora.tv.mobile.tsny.videolist.SmallDetailVideoActivity;
import com.alnora.tv.mobile.tsny.view.DialogUtils;

import java.util.ArrayList;

/**
 * 搜索结果控制器
 * 
 */
public class SearchControler {
	private View mMainView;
	private Context mContext;
	/**
	 * Starts as an empty string, so the first initDate call with non-empty text counts as a change
	 * and triggers a search.
	 */
	private String mSearchTxt = "";
	private TwinklingRefreshLayout mRefreshLayout;
	private RecyclerView mRecyclerView;

	private SearchResultRecyclerViewAdapter mAdapter;
	private SearchPersonAdapter mPersonAdapter;
	private ArrayList<ElementGlobalContentInfo> mContentList;

	/**
	 * Set by the refresh-layout callbacks and read in onPostExecute to choose append or replace
	 * and which spinner to close; both are cleared there.
	 */
	private boolean isPullLoad, isRefresh;
	/**
	 * Page index sent to the search; it is reset to 0 on refresh and incremented before each
	 * load-more request.
	 */
	private int currentPage = 0;
	/**
	 * Holds result.pageCount from the last non-empty response; judgeMore compares it with
	 * PAGE_COUNT and currentPage to decide whether another page exists.
	 */
	private int AllPage = 0;
	private static final int PAGE_COUNT = 20;
	/**
	 * Written by PlayUrlThread just before it posts SHOW_VIDEO, then read by showVideo when that
	 * message is handled.
	 */
	private String mPlayUrl = "";
	private String mType = "";

	// 直播播放
	private IjkSmallDetailVideoView mLiveVideo;
	private RelativeLayout mLiveVideoLayout;
	private SmallVideoDetailController mVideoControler;
	private ElementGlobalContentInfo mCurrentInfo;
	private static final int SHOW_VIDEO = 103;

	/**
	 * A Handler built without a Looper binds to the thread that creates the controller, so
	 * searches and playback are started from that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1013:
				// currentPage has already been incremented by onLoadMore, so this requests the
				// next page.
				new querySearchTask().execute(mSearchTxt,
						Integer.toString(currentPage));
				break;
			case 1014:
				// A refresh always restarts from page 0, so the later load-more requests count up
				// from the first page again.
				currentPage = 0;
				new querySearchTask().execute(mSearchTxt,
						Integer.toString((0)));
				break;
			case SHOW_VIDEO:
				// msg.obj carries the boxed Boolean put in by sendMessage. If hindVideo cleared
				// mCurrentInfo before the reply arrived, nothing is shown.
				boolean isVip = (boolean) msg.obj;
				if (null != mCurrentInfo) {
					showVideo(mCurrentInfo, isVip);
				}
				break;
			default:
				break;
			}
		}

	};

	private SearchResultRecyclerViewAdapter.OnMyItemClickListener mOnMyItemClickListener = new SearchResultRecyclerViewAdapter.OnMyItemClickListener() {

		@Override
		public void onItemClick(ElementGlobalContentInfo info) {
			LogUtil.d("SearchFragment", "info=>" + info.type);
			// "wemedia" and "vod" results stop any inline live video and open their detail
			// screens. "live" results remember the item and fetch a play URL off the main thread.
			// Other types are ignored.
			if (info.type.equals("wemedia")) {
				hindVideo();
				StartActivityTool.intentToSmallVideoActivity(mContext,
						SmallDetailVideoActivity.class, info.assetId, info.name,"0");
			} else if (info.type.equals("vod")) {
				hindVideo();
				StartActivityTool.intentToActivity(mContext, VodDetailsActivity.class,info.id);
			} else if (info.type.equals("live")) {
				mCurrentInfo = info;
				new PlayUrlThread(info.id).start();
			}

		}
	};

	private SearchPersonAdapter.OnMyItemClickListener mPersonItemClickListener = new SearchPersonAdapter.OnMyItemClickListener() {

		@Override
		public void onItemClick(ElementGlobalContentInfo info) {
			// Member results open the person detail screen keyed by memberId instead of the
			// content id.
			StartActivityTool.intentToActivity(mContext,
					PersonDetailActivity.class, info.memberId);
		}
	};

	public SearchControler(View mMainView, Context mContext, String mType) {
		super();
		this.mMainView = mMainView;
		this.mContext = mContext;
		this.mType = mType;
		// Construction only builds the views and listeners; no search runs until initDate is
		// called.
		initView();
	}

	private void initListener() {
		mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				isPullLoad = true;
				// When another page exists, currentPage is raised before the message is posted so
				// the handler requests the new page. removeMessages keeps at most one pending
				// request per pull.
				if (LoadMorePagesUtils.judgeMore(AllPage, PAGE_COUNT,
						currentPage)) {
					currentPage++;
					mHandler.removeMessages(1013);
					mHandler.sendEmptyMessage(1013);
				} else {
					// With no more pages, the footer spinner closes after one second and no
					// request is sent.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							mRefreshLayout.finishLoadmore();
							isPullLoad = false;
						}
					}, 1000);
				}
			}

			@Override
			public void onRefresh(TwinklingRefreshLayout layout) {
				// isRefresh is set before the message is posted so onPostExecute clears the old
				// list instead of appending.
				isRefresh = true;
				mHandler.removeMessages(1014);
				mHandler.sendEmptyMessage(1014);
			}

		});
	}

	private void initView() {
		mRefreshLayout = (TwinklingRefreshLayout) mMainView
				.findViewById(R.id.search_refresh);
		mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.search_rv);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.setHasFixedSize(true);

		RVHeaderView headerView = new RVHeaderView(mContext);
		mRefreshLayout.setHeaderView(headerView);
		RVFooterView footerView = new RVFooterView(mContext);
		mRefreshLayout.setBottomView(footerView);

		mLiveVideoLayout = (RelativeLayout) mMainView
				.findViewById(R.id.search_live_video_layout);
		mLiveVideo = (IjkSmallDetailVideoView) mMainView
				.findViewById(R.id.search_live_video_player);

		initListener();
	}

	private class querySearchTask extends
			AsyncTask<String, String, ReturnGlobalSearchElement> {

		@Override
		protected ReturnGlobalSearchElement doInBackground(String... params) {
			APIXMediaGlobalSearch search = new APIXMediaGlobalSearch();
			// params[0] is the search text and params[1] is the page number as a string, parsed
			// back to an int.
			return search.search(mType, PAGE_COUNT, Integer.parseInt(params[1]), params[0]);
		}

		protected void onPostExecute(ReturnGlobalSearchElement result) {
			if (null == result || null == result.contents) {
				if (isPullLoad) {
					isPullLoad = false;
					mRefreshLayout.finishLoadmore();
				}
				if (isRefresh) {
					isRefresh = false;
					mRefreshLayout.finishRefreshing();
				}
				return;
			}
			// A null result only closes the spinner. An empty result keeps the page count but
			// still updates the shown list.
			if (!result.contents.isEmpty()) {

				// AllPage changes only for a non-empty page, so an empty reply keeps the last
				// known page count.
				this.setPage(result);
			}

			this.setData(result);
			super.onPostExecute(result);
		}

		private void setData(ReturnGlobalSearchElement result) {
			ArrayList<ElementGlobalContentsInfo> list = result.contents;
			if (null == mContentList) {
				mContentList = new ArrayList<ElementGlobalContentInfo>();
			}
			// Each reply holds groups, and each group's content is flattened into one list. On
			// load-more, groups of 3 and 2 items append 5 rows. A refresh or plain search clears
			// the list first. Each branch closes only its own spinner.
			if (isPullLoad) {
				isPullLoad = false;
				mRefreshLayout.finishLoadmore();
				for (ElementGlobalContentsInfo l : list) {
					mContentList.addAll(l.content);
				}
			} else if (isRefresh) {
				isRefresh = false;
				mRefreshLayout.finishRefreshing();
				mContentList.clear();
				for (ElementGlobalContentsInfo l : list) {
					mContentList.addAll(l.content);
				}
			} else {
				mContentList.clear();
				for (ElementGlobalContentsInfo l : list) {
					mContentList.addAll(l.content);
				}
			}
			// "member" results use the person adapter, all other types use the result adapter.
			// Each adapter is created once, on the first reply, with mContentList and its click
			// listener; later replies refresh it with the same list object.
			if (mType.equals("member")) {
				if (null == mPersonAdapter) {
					mPersonAdapter = new SearchPersonAdapter(mContentList,
							mContext);
					mRecyclerView.setAdapter(mPersonAdapter);
					mPersonAdapter
							.setOnMyItemClickListener(mPersonItemClickListener);
				} else {
					mPersonAdapter.refreshAdapter(mContentList);
				}
			} else {
				if (null == mAdapter) {
					mAdapter = new SearchResultRecyclerViewAdapter(
							mContentList, mContext);
					mRecyclerView.setAdapter(mAdapter);
					mAdapter.setOnMyItemClickListener(mOnMyItemClickListener);
				} else {
					mAdapter.refreshAdapter(mContext, mContentList);
				}
			}

		}

		private void setPage(ReturnGlobalSearchElement result) {
			AllPage = result.pageCount;
		}

	}

	/**
	 * 取直播地址，播放直播
	 */
	private class PlayUrlThread extends Thread {

		private String mContentId;

		public PlayUrlThread(String id) {
			mContentId = id;
		}

		public void run() {
			APIXMediaPlay mediaPlay = new APIXMediaPlay();
			ReturnDefaultElement mDefault = mediaPlay.playAuth(mContentId,
					"live", null);
			// Result code 0 with a non-empty URL plays the stream, code 2000 posts SHOW_VIDEO with
			// true, and code 1009 asks the user to log in. Any other code does nothing, and
			// mCurrentInfo keeps the tapped item.
			if (0 == mDefault.resultCode
					&& !TextUtils.isEmpty(mDefault.playUrl)) {
				mPlayUrl = mDefault.playUrl;
				sendMessage(false);
			} else if (2000 == mDefault.resultCode) {
				sendMessage(true);
			} else if (1009 == mDefault.resultCode) {
				// A dialog needs the main thread's Looper.
				mHandler.post(new Runnable() {
					public void run() {
						DialogUtils dialog = new DialogUtils(mContext);
						dialog.showLoginDialog(
								mContext.getString(R.string.player_not_login_prompt),
								mContext.getString(R.string.ts_me_login),
								mContext.getString(R.string.dialog_cancel));
						dialog.setonDialogCallback(mCallback);
					}
				});
			}
			super.run();
		};

	}

	/**
	 * The flag travels to mHandler boxed in msg.obj under the SHOW_VIDEO code.
	 */
	private void sendMessage(boolean isVip) {
		Message msg = new Message();
		msg.obj = isVip;
		msg.what = SHOW_VIDEO;
		mHandler.sendMessage(msg);
	}

	private DialogUtils.DialogCallback mCallback = new DialogUtils.DialogCallback() {

		@Override
		public void sure(String message) {
			mContext.startActivity(new Intent(mContext,
					PersonLoginActivity.class));
		}

		@Override
		public void cancel() {

		}
	};

	private void showVideo(ElementGlobalContentInfo mContentInfo, boolean isVip) {
		mLiveVideoLayout.setVisibility(View.VISIBLE);
		// The same player view is reused for every live item, so earlier playback stops before the
		// new URL is set.
		if (mLiveVideo.isPlaying()) {
			mLiveVideo.stopPlayer();
		}

		// 首次播放时创建控制栏
		if (null == mVideoControler) {
			mVideoControler = new SmallVideoDetailController(mContext);
			mVideoControler.setLive();
			mVideoControler
					.setOnPressCloseListener(mOnPressCloseListener);
			mVideoControler.setQuality(StringUtils
					.getStringArray(null));
		}

		// The chained calls add the player to the player manager, then set the URL fetched by
		// PlayUrlThread, the item's title and id, the shared controller, and the auth and purchase
		// prompt strings, before playback starts.
		mLiveVideo.autoRotate().addToPlayerManager().setUrl(mPlayUrl)
				.setTitle(mContentInfo.name)
				.setVideoController(mVideoControler)
				.setIsVip(false, "", mContentInfo.id,
						mContext.getString(R.string.ts_auth_message),
						mContext.getString(R.string.ts_small_video_buy_sh)
								+ mContext
										.getString(R.string.ts_small_video_buy_tip));
		mLiveVideo.setAuthBtnClickListener(mAuthBtnClickListener);

		mLiveVideo.start();
	}

	/**
	 * Clearing mCurrentInfo means a SHOW_VIDEO message still queued finds null and shows nothing.
	 */
	public void hindVideo() {
		if (null != mLiveVideo) {
			mCurrentInfo = null;
			mLiveVideo.stopPlayer();
			mLiveVideoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Tapping the player's auth button closes the inline player.
	 */
	private IjkSmallDetailVideoView.AuthBtnClickListener mAuthBtnClickListener = new IjkSmallDetailVideoView.AuthBtnClickListener() {

		@Override
		public void onBtnClick(int type) {
			if (null != mLiveVideo) {
				hindVideo();
			}
		}

	};

	/**
	 * The controller's close button closes the inline player the same way.
	 */
	private SmallVideoDetailController.OnPressCloseListener mOnPressCloseListener = new SmallVideoDetailController.OnPressCloseListener() {

		@Override
		public void pressClose() {
			hindVideo();
		}

	};

	public void initDate(String searchTxt) {
		// Searching again with unchanged text does nothing. New text is stored before startRefresh
		// so the 1014 request built from mSearchTxt uses it.
		if (!mSearchTxt.equals(searchTxt)) {
			LogUtil.d("SearchFragment", "mType==>" + mType);
			
			LogUtil.d("SearchFragment", "mType==>" + searchTxt);
			mSearchTxt = searchTxt;
			mRefreshLayout.startRefresh();
		}
	}

}
