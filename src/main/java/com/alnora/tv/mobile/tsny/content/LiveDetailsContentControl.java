/*
 * Fills a live channel's detail panel with its name, provider, description and star rating, and
 * lets the user add or remove the channel as a favourite. The constructor runs three steps in
 * order: look up the child views, attach the favourite-icon click listener, then copy the channel
 * fields into the views. The isLove flag holds the favourite state and is mirrored by the icon's
 * selected state. A click sends an add or cancel request through FollowAndFavoritesTaskUtil, and
 * mResult flips the flag only when the request succeeds. A failure that needs login shows a dialog
 * whose confirm button opens the login screen.
 */
package com.alnora.tv.mobile.tsny.content;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementChannelInfo;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.utils.FollowAndFavoritesTaskUtil;
import com.alnora.tv.mobile.tsny.utils.XMFileUtil;
import com.alnora.tv.mobile.tsny.view.DialogUtils;
import com.alnora.tv.mobile.tsny.view.XMRatingBar;

/**
 * 直播详情页上的内容控制器
 * 
 */
public class LiveDetailsContentControl {

	private View mMainView;
	private Context mContext;

	/**
	 * Channel shown by this panel; its scheduleId is the key sent with every favourite request.
	 */
	private ElementChannelInfo mContentInfo; // 当前频道

	private TextView mLiveName, mContentProvider, mIntroduction; // infoView
	private ImageView mCollection;
	private XMRatingBar mContentScore;

	// control
	private boolean isLove = false;

	public LiveDetailsContentControl(Context mContext, View mMainView,
			ElementChannelInfo mContentInfo) {
		this.mContext = mContext;
		this.mMainView = mMainView;
		this.mContentInfo = mContentInfo;
		// initView must run first because initListener and initData dereference the view fields it
		// assigns.
		initView();
		initListener();
		initData();
	}

	private void initData() {
		mLiveName.setText(mContentInfo.channelName);
		mContentProvider.setText(mContentInfo.provider.providerName);
		mIntroduction.setText(mContentInfo.description);
		// The channel's star value goes through XMFileUtil.getMark before the rating bar gets it.
		mContentScore.setStarMark(XMFileUtil.getMark(mContentInfo.star));

		// Only a channel already marked as favourite changes the initial state; otherwise isLove
		// keeps its false default.
		if (null != mContentInfo && mContentInfo.isFavourits) {
			mCollection.setSelected(true);
			isLove=true;
		}
	}

	private void initListener() {
		mCollection.setOnClickListener(mOnClickListener);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.live_collection:
				// The request type comes from isLove, not from the icon, and both requests use the
				// "live" type with the channel's scheduleId.
				if (isLove) {
					FollowAndFavoritesTaskUtil.cancelFavorites(
							mContentInfo.scheduleId, "live", mResult);
				} else {
					FollowAndFavoritesTaskUtil.addFavorites(
							mContentInfo.scheduleId, "live", mResult);
				}

				break;

			default:
				break;
			}
		}
	};
	
	private FollowAndFavoritesTaskUtil.FollowAndFavoritesResult mResult = new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {

		@Override
		public void success() {
			// isLove changes only here, so until a reply arrives every further click sends the
			// same kind of request again.
			if (isLove) {
				// 已收藏，取消收藏
				isLove = false;
				mCollection.setSelected(false);
			} else {
				// 未收藏，添加收藏
				isLove = true;
				mCollection.setSelected(true);
			}
		}

		@Override
		public void fail(boolean needLogin) {
			// Failures that don't need login leave both the flag and the icon unchanged and show
			// nothing.
			if (needLogin) {
				DialogUtils dialog = new DialogUtils(mContext);
				dialog.showLoginDialog(
						mContext.getString(R.string.player_not_login_prompt),
						mContext.getString(R.string.ts_me_login),
						mContext.getString(R.string.dialog_cancel));
				dialog.setonDialogCallback(mCallback);
			}
		}
	};
	
	private DialogUtils.DialogCallback mCallback = new DialogUtils.DialogCallback() {

		@Override
		public void sure(String message) {
			mContext.startActivity(new Intent(mContext, PersonLoginActivity.class));
		}
		
		@Override
		public void cancel() {
			
		}
	};

	private void initView() {
		// The panel is made visible only when channel info was given.
		if (null != mContentInfo) {
			mMainView.setVisibility(View.VISIBLE);
		}
		mLiveName = (TextView) mMainView.findViewById(R.id.live_name);
		mContentProvider = (TextView) mMainView
				.findViewById(R.id.live_content_provider);
		mIntroduction = (TextView) mMainView
				.findViewById(R.id.live_content_introduction);
		mCollection = (ImageView) mMainView.findViewById(R.id.live_collection);
		mContentScore = (XMRatingBar) mMainView
				.findViewById(R.id.live_content_score);

	}

}
