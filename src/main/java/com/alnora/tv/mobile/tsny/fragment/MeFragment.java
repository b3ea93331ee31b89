/*
 * Runs the account tab: a header with the user's name, avatar and package line, a grid of packages
 * to buy, an optional advert image, and rows that open other screens or web pages.
 * onActivityCreated binds the views, sets the listeners and starts the advert and product-list
 * queries. onResume and the user-info task post REFRESH_CONTENT to mHandler, which redraws the
 * header from XMLocalSetting, the store that the tasks and the UI share. A purchase runs in a
 * fixed order: PayOrderTask gets an orderId, showPayDialog asks for a phone number, SaveOrderTask
 * records the order, then CheckPayTask polls through runnable. mCurrentPackageIndex, orderId and
 * phone carry data between these steps.
 */
package com.alnora.tv.mobile.tsny.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellato.xmedia.acpi.APIXMediaProduct;
import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.acpi.APIXMediaVod;
import com.tellato.xmedia.elements.ElementMenuInfo;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.activity.MessageActivity;
import com.alnora.tv.mobile.tsny.activity.SettingsActivity;
import com.alnora.tv.mobile.tsny.activity.WebActivity;
import com.alnora.tv.mobile.tsny.me.CircleImageView;
import com.alnora.tv.mobile.tsny.me.SelectedBean;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.me.main.FavoritesActivity;
import com.alnora.tv.mobile.tsny.me.main.FeedBackActivity;
import com.alnora.tv.mobile.tsny.me.main.FollowActivity;
import com.alnora.tv.mobile.tsny.me.main.PackageAdapter;
import com.alnora.tv.mobile.tsny.me.main.PaidVideoActivity;
import com.alnora.tv.mobile.tsny.me.main.PlayHistoryActivity;
import com.alnora.tv.mobile.tsny.me.setting.PersonDataActivity;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.alnora.tv.mobile.tsny.utils.WebTaskUtil;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.utils.XMToastUtil;
import com.alnora.tv.mobile.tsny.view.DialogUtils;
import com.alnora.tv.mobile.tsny.view.InputPhoneDialog;

import java.util.ArrayList;
import java.util.Iterator;

public class MeFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = "MeFragment";
	private ImageView mADIcon;
	private View mAdvertService;
	private ImageView mAdvertServiceIcon;
	private TextView mAdvertServiceText;
	private View mBaseView;
	private TextView mBecomeProvider;
	private View mContactUs;
	private ImageView mContactUsIcon;
	private TextView mContactUsText;
	private View mCopyright;
	private ImageView mCopyrightIcon;
	private TextView mCopyrightText;
	private View mFAQ;
	private ImageView mFAQIcon;
	private TextView mFAQText;
	private View mFeedback;
	private ImageView mFeedbackIcon;
	private TextView mFeedbackText;
	private ImageView mLoadingImg;
	/**
	 * Read from the "bundle" argument in onCreateView and used by queryADRecommend to pick which
	 * menu's recommendation fills the advert; it stays 0 when no arguments were set.
	 */
	private int mMenuID;
	private TextView mMessageView;
	private TextView mPackageMessage;
	private TextView mSignView;
	private TextView mSettingView;
	private RelativeLayout mTopLayout;
	private CircleImageView meAvatar;
	private TextView tvUserName;
	private static final int REFRESH_CONTENT = 1000;
	private static final int COUNT_DOWN = 1001;
	private RecyclerView recyclerView;
	/**
	 * Set just before PayOrderTask starts and cleared in both branches of its onPostExecute, so a
	 * second tap on the order button while a purchase request is running is ignored.
	 */
	private boolean isShowPaying;
	private PackageAdapter adapter;
	/**
	 * Filled by PayOrderTask on success, then read by SaveOrderTask and every CheckPayTask; it
	 * keeps its last value until the next successful purchase request.
	 */
	String orderId = "";
	/**
	 * Set from the number typed into the purchase dialog and passed to SaveOrderTask.
	 */
	String phone = "";
	int num = 0;
	/**
	 * Shows the spinner and starts a fresh CheckPayTask. Hiding or destroying the fragment and a
	 * confirmed payment remove any pending run from mHandler.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			showLoading();
			new CheckPayTask().execute();
		}
	};
	/**
	 * The same list object is handed to PackageAdapter in initView, and mCurrentPackageIndex
	 * indexes into it when ordering.
	 */
	private ArrayList<ElementProductInfo> mProductInfoList = new ArrayList<ElementProductInfo>();

	private AnimationDrawable mLoadingAnimation;
	private TextView me_data_bundle;

	/**
	 * Stays empty until queryADRecommend finds an item, and a tap on the advert does nothing while
	 * it is empty.
	 */
	private String mADUrl = "";
	/**
	 * -1 means no package is selected, so the order button does nothing. QueryVipOrderTask sets it
	 * to 0 to match the first item it preselects, and item clicks then set it to the tapped
	 * position.
	 */
	private int mCurrentPackageIndex = -1;

	private WebTaskUtil.WebResult mProviderWebResult = new WebTaskUtil.WebResult() {
		@Override
		public void fail() {
			StartActivityTool.intentToWebActivity(getContext(), WebActivity.class, "", getContext().getString(R.string.ts_me_become_provider),false);
		}

		@Override
		public void success(String url) {
			if (!url.isEmpty()) {
				StartActivityTool.intentToWebActivity(getContext(), WebActivity.class, url, getContext().getString(R.string.ts_me_become_provider),false);
			}
		}
	};
	private WebTaskUtil.WebResult mFAQResult = new WebTaskUtil.WebResult() {
		@Override
		public void fail() {
			StartActivityTool.intentToWebActivity(getContext(), WebActivity.class, "", getContext().getString(R.string.ts_me_faq),false);
		}

		@Override
		public void success(String url) {
			if (!url.isEmpty()) {
				StartActivityTool.intentToWebActivity(getContext(), WebActivity.class, url, getContext().getString(R.string.ts_me_faq),false);
			}
		}
	};
	private WebTaskUtil.WebResult mCopyRightResult = new WebTaskUtil.WebResult() {
		@Override
		public void fail() {
			StartActivityTool.intentToWebActivity(getContext(), WebActivity.class, "", getContext().getString(R.string.ts_me_copyright),false);
		}

		@Override
		public void success(String url) {
			if (!url.isEmpty()) {
				StartActivityTool.intentToWebActivity(getContext(), WebActivity.class, url, getContext().getString(R.string.ts_me_copyright),false);
			}
		}
	};
	private WebTaskUtil.WebResult mWebResult = new WebTaskUtil.WebResult() {
		@Override
		public void fail() {
			StartActivityTool.intentToWebActivity(getContext(), WebActivity.class, "", getContext().getString(R.string.ts_me_advert_service),false);
		}

		@Override
		public void success(String url) {
			if (!url.isEmpty()) {
				StartActivityTool.intentToWebActivity(getContext(), WebActivity.class, url, getContext().getString(R.string.ts_me_advert_service),false);
			}
		}
	};
	/**
	 * The default constructor binds the handler to the looper of the thread that builds the
	 * fragment. Only REFRESH_CONTENT is acted on, and it redraws the header from whatever
	 * XMLocalSetting currently holds.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REFRESH_CONTENT:
					XMLocalSetting setting = XMLocalSetting.newInstance();
					if (setting.isUserActive()) {
						String pacakge = setting.getUserPacakge();
						// An empty package leaves the line's visibility as it was, so it is only
						// shown here, never hidden, while the user is logged in.
						if (!pacakge.equals("")) {
							me_data_bundle.setVisibility(View.VISIBLE);
							me_data_bundle.setText(getActivity().getString(R.string.ts_me_package_valid_time_pre) + " : " + pacakge);
						}

						String userName = XMLocalSetting.newInstance().getUserName();
						// The name and avatar change only when a name is stored. With an empty
						// name the header keeps its previous text and image.
						if (!TextUtils.isEmpty(userName)) {
							tvUserName.setText(userName);

							XMImageLoader.getInstance().loadBitmap(meAvatar, setting.getUserAvater(), R.mipmap.ts_me_avatar_icon);
						}
						mSignView.setText(getString(R.string.ts_setting_exit));

					} else {
						me_data_bundle.setVisibility(View.GONE);
						tvUserName.setText(getString(R.string.ts_me_login_and_register));
						// The loader is given a fixed value as the URL, so the placeholder
						// resource normally shows.
						XMImageLoader.getInstance().loadBitmap(meAvatar, "==", R.mipmap.ts_me_avatar_icon);
						mSignView.setText(getString(R.string.ts_me_login));
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * mLoadingImg must already be bound by initView. The null check only protects the animation,
	 * not the image.
	 */
	private void hideLoading() {
		if (mLoadingAnimation != null) mLoadingAnimation.stop();
		mLoadingImg.setVisibility(View.GONE);
	}

	/**
	 * Starts both network queries before showing the spinner, and QueryVipOrderTask's
	 * onPostExecute hides it again. The five function rows share one child layout, so each gets
	 * its icon and label here.
	 */
	private void initData() {
		new queryADRecommend().execute();
		new QueryVipOrderTask().execute();
		showLoading();

		mFeedbackIcon.setImageResource(R.mipmap.ts_me_feedback);
		mFeedbackText.setText(R.string.ts_me_feedback);
		mAdvertServiceIcon.setImageResource(R.mipmap.ts_me_advertservice);
		mAdvertServiceText.setText(R.string.ts_me_advert_service);
		mContactUsIcon.setImageResource(R.mipmap.ts_me_contact);
		mContactUsText.setText(R.string.ts_me_contact_us);
		mFAQIcon.setImageResource(R.mipmap.ts_me_faq);
		mFAQText.setText(R.string.ts_me_faq);
		mCopyrightIcon.setImageResource(R.mipmap.ts_me_copyright);
		mCopyrightText.setText(R.string.ts_me_copyright);
//加载用户头像
		if (XMLocalSetting.newInstance().isUserActive()) {
			XMImageLoader.getInstance().loadBitmap(meAvatar, XMLocalSetting.newInstance().getUserAvater(), R.mipmap.ts_me_avatar_icon);
		} else {
			tvUserName.setText(getString(R.string.ts_me_login_and_register));
			XMImageLoader.getInstance().loadBitmap(meAvatar, XMLocalSetting.newInstance().getUserAvater(), R.mipmap.ts_me_avatar_icon);
		}
	}

	/**
	 * Only the header, toolbar and advert views are wired here. The content rows get their
	 * listeners inside initView.
	 */
	private void initListener() {
		mTopLayout.setOnClickListener(this);
		mSettingView.setOnClickListener(this);
		mMessageView.setOnClickListener(this);
		mADIcon.setOnClickListener(this);
		mAdvertService.setOnClickListener(this);
		mBecomeProvider.setOnClickListener(this);
		mSignView.setOnClickListener(this);
	}

	/**
	 * Needs mBaseView from onCreateView. Each function row is an included layout with the same
	 * child ids, so the icon and text are looked up inside that row rather than in the whole view.
	 */
	private void initView() {
		this.mTopLayout = ((RelativeLayout) this.mBaseView.findViewById(R.id.me_login_item));
		this.tvUserName = this.mBaseView.findViewById(R.id.me_login_and_register);
		this.mPackageMessage = this.mBaseView.findViewById(R.id.me_package_message);
		recyclerView = mBaseView.findViewById(R.id.rv_package_list);
		recyclerView.setHasFixedSize(true);
		// Two columns, so for example five packages fill three rows.
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
		adapter = new PackageAdapter(mProductInfoList, getContext(), recyclerView);
		recyclerView.setAdapter(adapter);
		this.mFeedback = this.mBaseView.findViewById(R.id.me_feedback);
		this.mFeedbackIcon = ((ImageView) this.mFeedback.findViewById(R.id.me_function_icon));
		this.mFeedbackText = ((TextView) this.mFeedback.findViewById(R.id.me_function_text));
		this.mAdvertService = this.mBaseView.findViewById(R.id.me_advert);
		this.mAdvertServiceIcon = ((ImageView) this.mAdvertService.findViewById(R.id.me_function_icon));
		this.mAdvertServiceText = ((TextView) this.mAdvertService.findViewById(R.id.me_function_text));
		this.mContactUs = this.mBaseView.findViewById(R.id.me_contact_us);
		this.mContactUsIcon = ((ImageView) this.mContactUs.findViewById(R.id.me_function_icon));
		this.mContactUsText = ((TextView) this.mContactUs.findViewById(R.id.me_function_text));
		this.mFAQ = this.mBaseView.findViewById(R.id.me_faq);
		this.mFAQIcon = ((ImageView) this.mFAQ.findViewById(R.id.me_function_icon));
		this.mFAQText = ((TextView) this.mFAQ.findViewById(R.id.me_function_text));
		this.mCopyright = this.mBaseView.findViewById(R.id.me_copyright);
		this.mCopyrightIcon = ((ImageView) this.mCopyright.findViewById(R.id.me_function_icon));
		this.mCopyrightText = ((TextView) this.mCopyright.findViewById(R.id.me_function_text));
		this.mSettingView = ((TextView) this.mBaseView.findViewById(R.id.me_setting));
		this.mMessageView = ((TextView) this.mBaseView.findViewById(R.id.me_message));
		this.mADIcon = ((ImageView) this.mBaseView.findViewById(R.id.me_ad));
		this.mBecomeProvider = ((TextView) this.mBaseView.findViewById(R.id.tv_me_become_provider));
		this.mSignView = mBaseView.findViewById(R.id.setting_sign);

		me_data_bundle = mBaseView.findViewById(R.id.me_data_bundle);
		mLoadingImg = mBaseView.findViewById(R.id.loading_imageview);
		// The cast assumes the loading image's drawable is an AnimationDrawable. showLoading and
		// hideLoading rely on this field.
		mLoadingAnimation = ((AnimationDrawable) mLoadingImg.getDrawable());

		LinearLayout layout = mBaseView.findViewById(R.id.me_content_layout);

		TextView me_follow = layout.findViewById(R.id.me_follow);
		TextView me_favorites = layout.findViewById(R.id.me_favorites);
		TextView me_paid_videos = layout.findViewById(R.id.me_paid_videos);
		TextView me_play_history = layout.findViewById(R.id.me_play_history);
		RelativeLayout me_data_bundle_layout = layout.findViewById(R.id.me_data_bundle_layout);
		TextView tv_me_order = layout.findViewById(R.id.tv_me_order);

		meAvatar = layout.findViewById(R.id.me_avatar);

		me_follow.setOnClickListener(this);
		me_paid_videos.setOnClickListener(this);
		me_favorites.setOnClickListener(this);
		me_play_history.setOnClickListener(this);
		me_data_bundle_layout.setOnClickListener(this);
		mFeedback.setOnClickListener(this);
		mContactUs.setOnClickListener(this);
		mFAQ.setOnClickListener(this);
		mCopyright.setOnClickListener(this);
		tv_me_order.setOnClickListener(this);
		// The two package messages are shown as two lines joined by a newline.
		mPackageMessage.setText(getContext().getString(R.string.ts_me_package_msg1) + "\n" + getContext().getString(R.string.ts_me_package_msg2));
	}

	/**
	 * Stores menuID under the key "bundle", which onCreateView reads back.
	 */
	public static MeFragment newInstance(int menuID){
		MeFragment fragment = new MeFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("bundle",menuID);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Clears every stored profile field, resetting sex to 1, then posts REFRESH_CONTENT so the
	 * header shows the logged-out state. It is called right after LogoutTask starts without
	 * waiting for it, so the local logout happens whatever the server answers.
	 */
	private void setLogout() {
		XMLocalSetting setting = XMLocalSetting.newInstance();
		setting.setUserStatus(0);
		setting.setUserID("");
		setting.setToken("");
		setting.setUserBalance("");
		setting.setUserPacakge("");
		setting.setUserName("");
		setting.setNickname("");
		setting.setUserSex(1);
		setting.setUserBirthday("");
		setting.setUserIntroduction("");
		setting.setUserMobile("");
		setting.setUserAvater("");
		mHandler.sendEmptyMessage(REFRESH_CONTENT);
	}

	/**
	 * Does nothing when the drawable could not be bound, so the image stays hidden in that case.
	 */
	private void showLoading() {
		if (mLoadingAnimation != null) {
			mLoadingImg.setVisibility(View.VISIBLE);
			mLoadingAnimation.start();
		}
	}

	/**
	 * The order matters: views must be bound before listeners are set, and initData writes into
	 * those views.
	 */
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		initView();
		initListener();
		initData();
	}

	public void onClick(View view) {
		switch (view.getId()) {
			// An order needs a selected package, a logged-in user and no purchase already running.
			// A logged-out user is sent to the login screen instead.
			case R.id.tv_me_order:
				if (mCurrentPackageIndex != -1) {
					if (XMLocalSetting.newInstance().isUserActive()) {
						if (!isShowPaying) {
							showLoading();
							isShowPaying = true;
							new PayOrderTask().execute(mProductInfoList.get(mCurrentPackageIndex));
						}
					} else {
						Intent intent = new Intent(getActivity(), PersonLoginActivity.class);
						startActivity(intent);
					}
				}
				break;
			case R.id.setting_sign:
				if (XMLocalSetting.newInstance().isUserActive()) {
					// The confirm dialog is built once and reused, and its callback performs the
					// logout.
					if (mDialog == null) {
						mDialog = new DialogUtils(getActivity());
						mDialog.setonDialogCallback(mDialogCallback);
					}
					mDialog.AlertDialogShow(getString(R.string.ts_sign_out_message));
				} else {
					StartActivityTool.intentToActivity(getActivity(), PersonLoginActivity.class);
				}
				break;
			case R.id.me_message:
				Intent messageIntent = new Intent(getActivity(), MessageActivity.class);
				startActivity(messageIntent);
				break;
			case R.id.me_setting:
				StartActivityTool.intentToActivity(getContext(), SettingsActivity.class);
				break;
			case R.id.me_login_item:
				if (XMLocalSetting.newInstance().isUserActive()) {
					Intent intent = new Intent(getActivity(), PersonDataActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), PersonLoginActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.me_follow:
				// A logged-out user gets a login prompt and the method returns. The same guard
				// repeats for favorites, play history and paid videos.
				if (!XMLocalSetting.newInstance().isUserActive()) {
					DialogUtils dialogUtils = new DialogUtils(getContext());
					dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt), getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
					dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
						@Override
						public void sure(String address) {
							startActivity(new Intent(getActivity(), PersonLoginActivity.class));
						}
						@Override
						public void cancel() {

						}
					});
					return;
				}

				StartActivityTool.intentToActivity(getContext(), FollowActivity.class);
				break;
			case R.id.me_favorites:
				if (!XMLocalSetting.newInstance().isUserActive()) {
					DialogUtils dialogUtils = new DialogUtils(getContext());
					dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt), getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
					dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
						@Override
						public void sure(String address) {
							startActivity(new Intent(getActivity(), PersonLoginActivity.class));
						}
						@Override
						public void cancel() {

						}
					});
					return;
				}

				StartActivityTool.intentToActivity(getContext(),FavoritesActivity.class);
				break;
			case R.id.me_play_history:
				if (!XMLocalSetting.newInstance().isUserActive()) {
					DialogUtils dialogUtils = new DialogUtils(getContext());
					dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt), getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
					dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
						@Override
						public void sure(String address) {
							startActivity(new Intent(getActivity(), PersonLoginActivity.class));
						}
						@Override
						public void cancel() {

						}
					});
					return;
				}

				StartActivityTool.intentToActivity(getContext(),PlayHistoryActivity.class);
				break;
			case R.id.me_paid_videos:
				if (!XMLocalSetting.newInstance().isUserActive()) {
					DialogUtils dialogUtils = new DialogUtils(getContext());
					dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt), getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
					dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
						@Override
						public void sure(String address) {
							startActivity(new Intent(getActivity(), PersonLoginActivity.class));
						}

						@Override
						public void cancel() {

						}
					});
					return;
				}
				StartActivityTool.intentToActivity(getContext(),PaidVideoActivity.class);
				break;
			case R.id.me_feedback:
				StartActivityTool.intentToActivity(getContext(), FeedBackActivity.class);
				break;
			case R.id.me_advert:
				WebTaskUtil.getADAgreement(mWebResult);
				break;
			case R.id.me_contact_us:
				// Shows fixed contact text in a reminder dialog. Nothing is fetched.
				DialogUtils dialog = new DialogUtils(getActivity());
				String contact = "email address: support@mail.example\nFollow us on Facebook: @Sample Channel";
				if (!contact.isEmpty()){
					dialog.alertRemindDialog(getString(R.string.ts_me_contact_us),contact);
				}
				return;
			case R.id.me_faq:
				WebTaskUtil.getFAQ(mFAQResult);
				break;
			case R.id.me_copyright:
				WebTaskUtil.getCopyRight(mCopyRightResult);
				break;
			case R.id.me_ad:
				// The advert opens only after queryADRecommend has set a URL.
				if (!mADUrl.isEmpty()) {
					StartActivityTool.intentToWebActivity(getActivity(), mADUrl);
				}
				break;
			case R.id.tv_me_become_provider:
				WebTaskUtil.getBecomeProvider(mProviderWebResult);
				return;
			default:
				break;
		}
	}

	/**
	 * The layout is inflated only once and reused when the view is created again. It is inflated
	 * without a parent, so the root's layout parameters are not resolved against a container.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
		if (mBaseView == null) {
			mBaseView = inflater.inflate(R.layout.ts_fragment_me_layout, null);
		}

		if (getArguments() != null) {
			mMenuID = getArguments().getInt("bundle");
		}
		LogUtil.d(TAG, "MenuId==>" + mMenuID);

		return mBaseView;
	}

	/**
	 * Hiding the tab cancels any scheduled payment check and the spinner. Showing it again
	 * re-fetches user info for a logged-in user, and GetUserInfoTask then redraws the header.
	 */
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtil.d(TAG, "" + hidden);
		if (hidden) {
			mHandler.removeCallbacks(runnable);
			hideLoading();
		} else {
			if (XMLocalSetting.newInstance().isUserActive()) {
				new GetUserInfoTask().execute();
			}
		}
	}

	/**
	 * Redraws the header from local settings each time the fragment resumes, for example after
	 * returning from the login or profile screens.
	 */
	public void onResume() {
		super.onResume();
		mHandler.sendEmptyMessage(REFRESH_CONTENT);
	}

	/**
	 * Drops a pending payment check so runnable does not start a new task after destruction.
	 */
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacks(runnable);
	}

	private DialogUtils.DialogCallback mDialogCallback = new DialogUtils.DialogCallback() {
		@Override
		public void cancel() {

		}

		@Override
		public void sure(String msg) {
			new LogoutTask().execute();
			setLogout();
		}
	};
	private DialogUtils mDialog;

	/**
	 * Asks whether orderId has been paid. A resultCode of 0 means paid: pending re-checks are
	 * cancelled and user info is re-fetched so the package line updates. Unpaid checks again 5 s
	 * later, until the payment arrives or the tab is hidden.
	 */
	private class CheckPayTask extends AsyncTask<Void, Void, ReturnDefaultElement> {

		protected ReturnDefaultElement doInBackground(Void[] paramArrayOfParams) {
			return new APIXMediaProduct().checkPayResult(orderId, "mpesa");
		}

		protected void onPostExecute(ReturnDefaultElement result) {
			// A check that ends after the fragment is gone shows and schedules nothing.
			if (!isAdded()) {
				return;
			}
			if (result == null) {
				XMToastUtil.showToast(getContext(), getContext().getString(R.string.ts_me_package_pay_success));
				hideLoading();
				return;
			}
			if (result.resultCode == 0) {
				hideLoading();
				mHandler.removeCallbacks(runnable);
				XMToastUtil.showToast(getContext(),"Pay success");
				num = 1;
				new GetUserInfoTask().execute();
			} else {
				XMToastUtil.showToast(getContext(),getContext().getString(R.string.ts_me_package_pay_success));
				hideLoading();
				// Each run starts one task, and only that task's result can schedule the next run,
				// so there is at most one check in flight per purchase.
				mHandler.postDelayed(runnable, 5000);
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Returns early on a null or failed result, leaving the stored profile as it was. On success
	 * it copies the profile fields into XMLocalSetting and then posts REFRESH_CONTENT so the
	 * header reflects them.
	 */
	private class GetUserInfoTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
		protected ReturnDefaultElement doInBackground(Void[] paramArrayOfParams) {
			return new APIXMediaUser().queryUserInfo();
		}

		protected void onPostExecute(ReturnDefaultElement result) {
			if ((result == null) || (result.resultCode != 0)) {
				return;
			}
			XMLocalSetting setting = XMLocalSetting.newInstance();

			String validPackage = result.userInfo.validPackage;
			// Everything from the last ':' on is dropped, e.g. "abc:12:30" becomes "abc:12". A value
			// without a ':' is kept whole.
			if (!TextUtils.isEmpty(validPackage) && validPackage.contains(":"))
				validPackage = validPackage.substring(0, validPackage.lastIndexOf(":"));
			setting.setUserBalance(result.userInfo.balance);
			setting.setUserPacakge(validPackage);
			setting.setUserID(result.userInfo.userid);
			setting.setUserName(result.userInfo.name);
			setting.setNickname(result.userInfo.nickName);
			setting.setUserSex(result.userInfo.sex);
			setting.setUserBirthday(result.userInfo.birthday);
			setting.setUserIntroduction(result.userInfo.signature);
			setting.setUserMobile(result.userInfo.phone);
			setting.setUserAvater(result.userInfo.avatar);
			setting.setUserIsMedia(result.userInfo.isMedia);
			mHandler.sendEmptyMessage(REFRESH_CONTENT);
			super.onPostExecute(result);
		}
	}
	/**
	 * The server result has no effect here, because setLogout already cleared local state.
	 */
	private class LogoutTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
		protected ReturnDefaultElement doInBackground(Void[] paramArrayOfParams) {
			return new APIXMediaUser().logout();
		}
		protected void onPostExecute(ReturnDefaultElement result) {
			if ((result == null) || (result.resultCode != 0)) {
				return;
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Buys the first product passed in, sending its fee as a string. On success the orderId is
	 * kept and the phone dialog opens. Both paths clear isShowPaying and the spinner.
	 */
	private class PayOrderTask extends AsyncTask<ElementProductInfo, Void, ReturnDefaultElement> {
		protected ReturnDefaultElement doInBackground(ElementProductInfo[] paramArrayOfParams) {
			return new APIXMediaProduct().purchase(paramArrayOfParams[0].productId, "", "m-pesa", paramArrayOfParams[0].fee + "");
		}
		protected void onPostExecute(ReturnDefaultElement result) {
			if ((result == null) || (TextUtils.isEmpty(result.orderId)) || (result.resultCode != 0)) {
				isShowPaying = false;
				hideLoading();
				XMToastUtil.showShortToast(getContext(),"Pay failed");
				return;
			}
			isShowPaying = false;
			hideLoading();
			orderId = result.orderId;
			showPayDialog();
			super.onPostExecute(result);
		}
	}

	private class QueryVipOrderTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
		protected ReturnDefaultElement doInBackground(Void[] paramArrayOfParams) {
			return new APIXMediaProduct().queryProductList();
		}

		protected void onPostExecute(ReturnDefaultElement result) {
			// Hides the spinner that initData showed, whatever the outcome. A null or empty
			// product list hides the grid.
			hideLoading();
			if (result == null) {
				recyclerView.setVisibility(View.GONE);
				return;
			}

			if ((result.products == null) || (result.products.isEmpty())) {
				recyclerView.setVisibility(View.GONE);
				return;
			}

			if (mProductInfoList == null) {
				mProductInfoList = new ArrayList<>();
			}
			// Appends to the list that the adapter already holds.
			mProductInfoList.addAll(result.products);

			if (adapter == null) {
				adapter = new PackageAdapter(mProductInfoList, getContext(), recyclerView);
			}
			// Builds selection flags parallel to the product list with only the first item
			// selected. For example, three products give [true, false, false], which matches
			// mCurrentPackageIndex = 0.
			ArrayList<SelectedBean> beanList = new ArrayList<>();
			if (!mProductInfoList.isEmpty()) {
				for (int i = 0; i < mProductInfoList.size(); i++) {
					if (i == 0) {
						beanList.add(new SelectedBean(true));
					} else {
						beanList.add(new SelectedBean(false));
					}
				}
			}

			adapter.refreshAdapter(mProductInfoList, beanList);
			mCurrentPackageIndex = 0;
			adapter.setOnMyItemClickListener(new PackageAdapter.OnMyItemClickListener() {

				@Override
				public void onItemClick(View view, int position) {
					// The tapped position becomes the package that the order button and
					// showPayDialog use.
					mCurrentPackageIndex = position;
				}

				@Override
				public void onItemChildClick(View v, int position) {

				}
			});

			super.onPostExecute(result);
		}
	}

	/**
	 * Records the pending order with the stored orderId and phone plus the product's name, fee,
	 * type and code. On success it starts the first payment check at once, and later checks come
	 * through runnable.
	 */
	private class SaveOrderTask extends AsyncTask<ElementProductInfo, Void, ReturnDefaultElement> {
		protected ReturnDefaultElement doInBackground(ElementProductInfo[] paramArrayOfParams) {
			return new APIXMediaProduct().saveLocalOrder(orderId, paramArrayOfParams[0].productName,  paramArrayOfParams[0].fee + "", phone, paramArrayOfParams[0].type, paramArrayOfParams[0].productCode);
		}
		protected void onPostExecute(ReturnDefaultElement result) {
			if ((result == null) || (result.resultCode != 0)) {
				hideLoading();
				XMToastUtil.showShortToast(getContext(),"order failed");
				return;
			}
			showLoading();
			new CheckPayTask().execute();
			num = 1;
		}
	}
	/**
	 * Confirming stores the number, starts SaveOrderTask for the package selected at that moment,
	 * closes the dialog and shows the spinner.
	 */
	public void showPayDialog() {
		final InputPhoneDialog inputPhoneDialog = new InputPhoneDialog(getContext(), R.layout.dialog_flow_package_purchase);
		inputPhoneDialog.setDialogClick(new InputPhoneDialog.DialogClick() {
			public void doConfirm(String phoneNumber) {
				phone = phoneNumber;
				new SaveOrderTask().execute(mProductInfoList.get(mCurrentPackageIndex));
				inputPhoneDialog.dismiss();
				showLoading();
			}
		});
		inputPhoneDialog.show();
	}

	/**
	 * Finds the menu whose menuId equals mMenuID and uses the first content item of its first
	 * recommendation. A missing or empty level at any step returns early, leaving the advert image
	 * and mADUrl untouched.
	 */
	private class queryADRecommend extends AsyncTask<Void, Void, ReturnDefaultElement> {
		protected ReturnDefaultElement doInBackground(Void[] paramArrayOfParams) {
			return new APIXMediaVod().queryMenuRecommends(mMenuID);
		}

		protected void onPostExecute(ReturnDefaultElement result) {
			if ((result == null) || (result.menus == null)) {
				return;
			}
			ArrayList<ElementMenuInfo.MenuRecommendInfo> recommendInfoArray = null;
			Iterator<ElementMenuInfo> iterator = result.menus.iterator();
			while (iterator.hasNext()) {
				ElementMenuInfo info = iterator.next();
				if (info.menuId == mMenuID) {
					recommendInfoArray = info.recommend;
					break;
				}
			}

			if ((recommendInfoArray == null) || (recommendInfoArray.isEmpty())) {
				return;
			}
			ElementMenuInfo.MenuRecommendInfo recommendInfo = recommendInfoArray.get(0);
			if (recommendInfo == null) {
				return;
			}
			ArrayList<ElementMenuInfo.MenuRecommendContentInfo> itemArray = recommendInfo.rContent;
			if ((itemArray == null) || (itemArray.isEmpty())) {
				return;
			}

			mADIcon.setVisibility(View.VISIBLE);
			ElementMenuInfo.MenuRecommendContentInfo itemInfo = itemArray.get(0);
			// Shows the default poster while loading or if the poster cannot be loaded, and keeps
			// the item's URL for the advert click.
			XMImageLoader.getInstance().loadBitmap(mADIcon, itemInfo.poster, R.mipmap.ts_default_poster_192x108);
			mADUrl = itemInfo.url;
			super.onPostExecute(result);
		}
	}
}
