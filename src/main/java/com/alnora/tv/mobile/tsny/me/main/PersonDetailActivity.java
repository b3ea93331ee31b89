/*
 * Shows one followed account: a header with avatar, name, fan count, introduction and a follow
 * toggle, above a paged list of that account's videos. initData starts two background tasks.
 * PersonInfoTask fills the header and stores memberId, which the follow button needs.
 * PersonDetailTask fetches one page of contents. Pull-to-refresh and load-more set the isRefresh
 * or isLoadMore flag and post a message to mHandler, which starts a new PersonDetailTask; its
 * onPostExecute reads those flags to choose between replacing and appending the list, then clears
 * them and closes the refresh layout's header or footer.
 */
package com.alnora.tv.mobile.tsny.me.main;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;
import com.tellato.xmedia.elements.ElementWMContent;
import com.tellato.xmedia.elements.ReturnWeMediaElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.SJBaseActivity;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVFooterView;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVHeaderView;
import com.alnora.tv.mobile.tsny.utils.CheckErrorCodeUtils;
import com.alnora.tv.mobile.tsny.utils.FollowAndFavoritesTaskUtil;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.videolist.SmallDetailVideoActivity;
import com.alnora.tv.mobile.tsny.view.DialogUtils;

import java.util.ArrayList;

/**
 * 自媒体-关注人列表页面
 */
public class PersonDetailActivity extends SJBaseActivity {
    private static final String TAG = "PersonDetailActivity";
    /**
     * Page size sent with every contents request; each load-more asks for this many items under
     * the next page number.
     */
    private static final int PAGE_COUNT = 20;
    private ImageView ivPersonDetailAvatar, ivPersonFollow;
    private TextView tvPersonName, tvPersonFans, tvIntroduction;
    private RecyclerView mRecyclerView;
    private LinearLayout mContentLayout;
    private TwinklingRefreshLayout mRefreshLayout;
    private PersonDetailAdapter adapter;
    /**
     * Set only from a successful user info response, so it stays null until PersonInfoTask
     * succeeds, and the follow button does nothing while it is null.
     */
    private String memberId;
    /**
     * Backing list shared with the adapter. Refresh or the first load may replace it with a new
     * list, and refreshAdapter then hands the new reference to the adapter.
     */
    private ArrayList<ElementWMContent> personDetailContents = new ArrayList<>();
    /**
     * Page number for the next non-refresh request. Refresh resets it to 0, load-more increments
     * it before fetching, and a failed load-more steps it back.
     */
    private int currentPageNum = 0;
    /**
     * Page count from the last successful contents response; load-more fetches only while
     * currentPageNum is below it.
     */
    private int mAllDataNum;
    /**
     * Set by the load-more callback before a task starts and read by PersonDetailTask to decide to
     * append; cleared when that task finishes.
     */
    private boolean isLoadMore = false;
    /**
     * Set by the refresh callback; makes PersonDetailTask request page 0 and replace the list, and
     * is cleared when the task finishes.
     */
    private boolean isRefresh = false;
    private static final int REFRESH = 101;
    private static final int LOAD = 102;
    /**
     * Account id taken from the "contentId" intent extra and sent with both the info and the
     * contents request.
     */
    private String user_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_detail;
    }

    @Override
    protected int getToolBarBg() {
        return R.color.colorPrimary;
    }

    @Override
    protected void initData() {

        // Read before either task starts, because both send it to the server.
        user_id = this.getIntent().getStringExtra("contentId");

        new PersonInfoTask().execute();

        // Neither flag is set yet, so this first load requests page currentPageNum (0) and
        // replaces the list.
        new PersonDetailTask().execute();
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                isLoadMore = true;
                LogUtil.e(TAG, mAllDataNum + ": " + currentPageNum);
                // Example: with pageCount 3 and currentPageNum 0, successive load-more gestures
                // request pages 1, 2 and 3. Once currentPageNum reaches 3 the else branch runs and
                // only closes the footer, without a request.
                if (currentPageNum < mAllDataNum) {
                    currentPageNum++;
                    // Dropping any queued LOAD first means repeated gestures within the one-second
                    // delay start only one task.
                    mHandler.removeMessages(LOAD);
                    mHandler.sendEmptyMessageDelayed(LOAD, 1000);
                } else {
                    // Even with no pages left the footer must be finished, and isLoadMore cleared
                    // so a later result is not taken as an append.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishLoadmore();
                            isLoadMore = false;

                        }
                    }, 1000);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                // Removing a pending REFRESH first keeps repeated pulls to one queued task.
                mHandler.removeMessages(REFRESH);
                mHandler.sendEmptyMessage(REFRESH);
            }
        });
        adapter.setOnMyItemClickListener(new PersonDetailAdapter.OnMyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter's item tag and indexes personDetailContents,
                // so the activity and the adapter must hold the same list.
                StartActivityTool.intentToSmallVideoActivity(PersonDetailActivity.this, SmallDetailVideoActivity.class,
                        personDetailContents.get(position).assetId, personDetailContents.get(position).description, "0");

            }

            @Override
            public void onItemChildClick(View view, int position) {
            }
        });
        ivPersonFollow.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mContentLayout = (LinearLayout) $(R.id.me_content_layout);
        tvPersonName = (TextView) mContentLayout.findViewById(R.id.tv_person_detail_name);
        tvPersonFans = (TextView) mContentLayout.findViewById(R.id.tv_person_detail_fans);
        tvIntroduction = (TextView) mContentLayout.findViewById(R.id.tv_introduction);
        ivPersonDetailAvatar = (ImageView) mContentLayout.findViewById(R.id.iv_person_detail_avatar);
        ivPersonFollow = (ImageView) mContentLayout.findViewById(R.id.iv_person_detail_follow);
        mRecyclerView = (RecyclerView) mContentLayout.findViewById(R.id.rv_person_detail_list);
        mRefreshLayout = (TwinklingRefreshLayout) mContentLayout.findViewById(R.id.refresh_layout);
        mRecyclerView.setHasFixedSize(true);
        // The list itself never scrolls vertically, whatever its height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the same, still empty, list the tasks later fill or replace.
        adapter = new PersonDetailAdapter(personDetailContents, this);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setHeaderView(new RVHeaderView(this));

        mRefreshLayout.setBottomView(new RVFooterView(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_person_detail_follow:
                // memberId is known only after PersonInfoTask succeeds, so taps before then are
                // ignored.
                if (memberId == null) {
                    return;
                }
                // A user who is not logged in gets a dialog whose confirm button opens the login
                // screen; no follow request is sent in that case.
                if (!XMLocalSetting.newInstance().isUserActive()) {
                    DialogUtils mDialog = new DialogUtils(this);
                    mDialog.showLoginDialog(getString(R.string.player_not_login_prompt),
                            getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
                    mDialog.setonDialogCallback(new DialogUtils.DialogCallback() {
                        @Override
                        public void sure(String message) {
                            startActivity(new Intent(PersonDetailActivity.this, PersonLoginActivity.class));
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    return;
                }
                // The selected state mirrors the follow status set from isSubscribe. It flips only
                // when the server call reports success; a failure leaves the button as it was.
                if (ivPersonFollow.isSelected()) {
                    FollowAndFavoritesTaskUtil.cancelFollow(memberId, new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                        @Override
                        public void success() {
                            ivPersonFollow.setSelected(false);
                        }

                        @Override
                        public void fail(boolean needLogin) {
                        }
                    });
                } else {
                    FollowAndFavoritesTaskUtil.addFollow(memberId, new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                        @Override
                        public void success() {
                            ivPersonFollow.setSelected(true);
                        }

                        @Override
                        public void fail(boolean needLogin) {
                        }
                    });
                }
                break;
        }
    }


    /**
     * Loads the account profile, fills the header views, stores memberId and sets the follow
     * toggle. A non-zero result code shows a toast; a null result changes nothing.
     */
    private class PersonInfoTask extends AsyncTask<Void, Void, ReturnWeMediaElement> {
        @Override
        protected ReturnWeMediaElement doInBackground(Void... params) {
            APIXMediaWeMedia apiXMediaWeMedia = new APIXMediaWeMedia();
            return apiXMediaWeMedia.getSubscribeUserInfo(user_id);
        }

        @Override
        protected void onPostExecute(ReturnWeMediaElement result) {
            if (result != null && result.resultCode == 0) {
                if (result.userInfo != null) {
                    memberId = result.userInfo.memberId;
                    XMImageLoader.getInstance().loadBitmap(ivPersonDetailAvatar, result.userInfo.avatar, R.mipmap.ts_me_avatar_icon);
                    tvPersonName.setText(result.userInfo.nickName);
                    tvPersonFans.setText(getString(R.string.ts_me_person_detail_fans) + result.userInfo.subscribeCount);
                    // An empty signature shows only the introduction prefix text.
                    if (result.userInfo.signature.isEmpty()) {
                        tvIntroduction.setText(getString(R.string.ts_me_person_detail_introduction_pre));
                    } else {
                        tvIntroduction.setText(getString(R.string.ts_me_person_detail_introduction_pre) + result.userInfo.signature);
                    }
                    ivPersonFollow.setSelected(result.userInfo.isSubscribe);
                }
                super.onPostExecute(result);
            } else if (result != null) {
                CheckErrorCodeUtils.showToast(PersonDetailActivity.this, result.resultCode);
                LogUtil.e(TAG, result.resultCode + "");
            }
        }
    }

    /**
     * Fetches one page of contents and merges it according to the isRefresh and isLoadMore flags,
     * which are read on the background thread to choose the page and again here to choose the
     * merge.
     */
    private class PersonDetailTask extends AsyncTask<Void, Void, ReturnWeMediaElement> {
        @Override
        protected ReturnWeMediaElement doInBackground(Void... params) {
            APIXMediaWeMedia apiXMediaWeMedia = new APIXMediaWeMedia();
            // Refresh always asks for page 0, whatever currentPageNum is.
            if (isRefresh) {
                return apiXMediaWeMedia.getSubscribeAllContents("", user_id, 0, PAGE_COUNT);
            } else {
                return apiXMediaWeMedia.getSubscribeAllContents("", user_id, currentPageNum, PAGE_COUNT);

            }
        }

        @Override
        protected void onPostExecute(ReturnWeMediaElement result) {
            if (result != null && result.resultCode == 0) {
                LogUtil.e(TAG, result.pageCount + "");
                // Stored before merging, so the next load-more check uses the newest page count.
                mAllDataNum = result.pageCount;
                if (result.contents != null) {
                    ArrayList<ElementWMContent> contentsList = result.contents;
                    if (isRefresh) {
                        // Refresh discards all loaded pages and restarts paging from 0.
                        personDetailContents = contentsList;
                        currentPageNum = 0;
                        mRefreshLayout.finishRefreshing();
                        isRefresh = false;
                    } else if (isLoadMore) {
                        // Appends in place to the list the adapter already holds.
                        personDetailContents.addAll(contentsList);
                        mRefreshLayout.finishLoadmore();
                        isLoadMore = false;
                    } else {
                        // The initial load replaces the list without touching the refresh layout.
                        personDetailContents = contentsList;
                    }
                    adapter.refreshAdapter(personDetailContents);

                }
                super.onPostExecute(result);
            } else if (result != null) {
                CheckErrorCodeUtils.showToast(PersonDetailActivity.this, result.resultCode);
                LogUtil.e(TAG, result.resultCode + "");
            }
            // Cleanup for every failure, including a success with null contents, where the flags
            // are still set. After a success with contents the flags are already cleared, so
            // nothing here runs. A failed load-more steps the page back, so the next gesture
            // retries the same page.
            if (result == null || result.resultCode != 0 || result.contents == null) {
                if (isRefresh) {
                    mRefreshLayout.finishRefreshing();
                    isRefresh = false;
                } else if (isLoadMore) {
                    currentPageNum--;
                    mRefreshLayout.finishLoadmore();
                    isLoadMore = false;
                }
            }
        }
    }

    /**
     * Both messages start the same task; the flag the callback set before posting decides which
     * page is requested and how the result is merged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    new PersonDetailTask().execute();
                    break;
                case LOAD:
                    new PersonDetailTask().execute();
                    break;
            }
        }
    };
}
