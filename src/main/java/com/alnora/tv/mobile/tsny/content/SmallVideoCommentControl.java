/*
 * Controls the comment input panel on a we-media detail page. showComment stores the content item
 * and shows the panel, and it must come before any send because sendComment reads the item's
 * assetId. Tapping send first checks the login state and offers a login dialog if needed;
 * otherwise non-empty text is posted on a worker thread through commentReply. When the result code
 * is 0, the listener is told on that worker thread and a handler message hides the panel on the
 * handler's thread.
 */
package com.alnora.tv.mobile.tsny.content;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.acpi.APIXMediaWeMedia;
import com.tellato.xmedia.elements.ElementWMContent;
import com.tellato.xmedia.elements.ReturnWeMediaElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.view.DialogUtils;

/**
 * 自媒体详情页上评论控制器
 * 
 */
public class SmallVideoCommentControl {
	private Context mContext;
	private View mMainView;

	private EditText mComment;
	private ImageView mClose;
	private TextView mSend;
	private ElementWMContent mContentInfo;
	private onSendCommentListener mListener;
	private DialogUtils mLoginDialog;

	/**
	 * Any message hides the panel. The worker thread posts here instead of touching the view
	 * itself.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			hindComment();
		}
	};

	public SmallVideoCommentControl(Context mContext, View mMainView) {
		super();
		this.mContext = mContext;
		this.mMainView = mMainView;
		initView();
		initListener();
	}

	private void initListener() {
		// Taps on the panel root reach the same listener, but only the back and send ids act.
		mMainView.setOnClickListener(mOnClickListener);
		mClose.setOnClickListener(mOnClickListener);
		mSend.setOnClickListener(mOnClickListener);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.details_comment_back:
				hindComment();
				break;
			case R.id.details_comment_send:
				// Login is checked before the text is read; returning here leaves the typed text
				// in place.
				if (!XMLocalSetting.newInstance().isUserActive()) {
					DialogUtils dialog = new DialogUtils(mContext);
					dialog.showLoginDialog(
							mContext.getString(R.string.player_not_login_prompt),
							mContext.getString(R.string.ts_me_login),
							mContext.getString(R.string.dialog_cancel));
					dialog.setonDialogCallback(mCallback);
					return;
				}
				String comment = mComment.getText().toString();
				// Empty text is ignored without any message.
				if (!TextUtils.isEmpty(comment)) {
					sendComment(comment);
				}
				break;
			default:
				break;
			}
		}
	};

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

	private void initView() {
		mComment = (EditText) mMainView
				.findViewById(R.id.details_comment_message);
		mClose = (ImageView) mMainView.findViewById(R.id.details_comment_back);
		mSend = (TextView) mMainView.findViewById(R.id.details_comment_send);
	}

	private void sendComment(final String comment) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				APIXMediaWeMedia media = new APIXMediaWeMedia();
				ReturnWeMediaElement result = media.commentReply(mContentInfo.assetId,
						"wemedia", 1, 0, comment);
				if (null != result && 0 == result.resultCode) {
					if (null != mListener) {
						// The listener runs on the worker thread, before the panel is hidden.
						mListener.onSuccess();
					}
					// A null result or nonzero code leaves the panel open and says nothing.
					mHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	public void hindComment() {
		// Only hides the panel; the typed text stays in the input field.
		mMainView.setVisibility(View.GONE);
	}

	public void setOnSendCommentListener(onSendCommentListener listener) {
		mListener = listener;
	}

	public void showComment(ElementWMContent info) {
		// Replaces the item that later sends comment on.
		mContentInfo = info;
		mMainView.setVisibility(View.VISIBLE);
	}

	public interface onSendCommentListener {
		void onSuccess();
	}

}
