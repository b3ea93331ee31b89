/*
 * Shows a paged, pull-to-refresh list of recommended short videos and handles the favourite,
 * follow, comment and user-name actions of each row. onActivityCreated looks up the views, wires
 * the listeners, then initData either reuses a kept mVideos or posts message 1014 to fetch page 0.
 * Every fetch goes through mHandler messages 1013 or 1014, which start querySmallVideosRecommend;
 * its onPostExecute replaces or appends mVideos and passes the list to setVideosAdapter. The flags
 * isLoadMore, isRefresh and isLoading are shared by the listeners, the task and setVideosAdapter,
 * and decide whether a result replaces or extends the list and when loading may start again.
 * Players are stopped when their row leaves the screen or when a SmallVideoEvent reports that the
 * page is hidden.
 */
package com.alnora.tv.mobile.tsny.videolist;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;
import com.tellato.xmedia.elements.ElementWMContent;
import com.tellato.xmedia.elements.ReturnWeMediaElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.me.main.PersonDetailActivity;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVFooterView;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVHeaderView;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallVideoView;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.VideoViewManager;
import com.alnora.tv.mobile.tsny.utils.FollowAndFavoritesTaskUtil;
import com.alnora.tv.mobile.tsny.utils.LoadMorePagesUtils;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.SmallVideoEvent;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.view.DialogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  小视频 推荐列表
 */
public class SmallVideoListRecommendFragment extends Fragment {
    /**
     * Message code that hides the title bar; 1013 and 1014 are the other codes mHandler handles.
     */
    private static final int TITLE_VISIBLE = 1;   //标题视图显示与隐藏
    /**
     * Page size, used both as the request size and to work out the scroll position after
     * load-more.
     */
    private static final int PAGE_COUNT = 10;
    private RecyclerView mRecyclerView;
    private VideoRecyclerViewAdapter mAdapter;
    private ArrayList<ElementWMContent> mVideos;
    private View mBaseView;
    private RelativeLayout rlTitle;
    private String mCategoryID;
    private ImageView mPoatvLoading;   //加载动画
    public AnimationDrawable animPoatvLoading;
    /**
     * Set from each successful result and passed to LoadMorePagesUtils.judgeMore to decide whether
     * pull-up may fetch another page.
     */
    private int mAllPage;   //总页数
    private TwinklingRefreshLayout mRefreshLayout;   //下拉刷新控件
    /**
     * Zero-based index of the last requested page; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int mCurrentPage = 0;
    /**
     * True while a next-page request is pending; onPostExecute then appends rather than replaces,
     * and setVideosAdapter scrolls to the new page.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    /**
     * Blocks repeat clicks on the load-more text until setVideosAdapter or a failed request clears
     * it.
     */
    private boolean isLoading = false;  // 点击“正在加载”是否正在加载
    private TextView mtvLoadMore; // 加载更多

    /**
     * Requests are posted as messages, so removeMessages can collapse repeated triggers into one
     * pending fetch before a new task starts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TITLE_VISIBLE:
                    Animation largeToSamllAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_udambwi_title_dismiss);
                    rlTitle.startAnimation(largeToSamllAnim);
                    rlTitle.setVisibility(View.GONE);
                    // Saves that the title has been shown, so initData skips it from then on.
                    XMLocalSetting.newInstance().setFirstLauncherUdambwi(true);
                    break;
                case 1013:
                    // Reads mCurrentPage when the message is handled, after the caller has already
                    // advanced it.
                    new querySmallVideosRecommend().execute(mCurrentPage);  //请求
                    break;
                case 1014:
                    // Always page 0, used for the first load and for pull-to-refresh.
                    new querySmallVideosRecommend().execute(0);  //请求
                    break;
            }
        }
    };


    /**
     * The category ID is stored under the key "bundle", which onCreateView reads back.
     */
    public static SmallVideoListRecommendFragment newInstance(String categoryID) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle", categoryID);
        SmallVideoListRecommendFragment videoFragment = new SmallVideoListRecommendFragment();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates here; the child views are looked up later in initView, called from
        // onActivityCreated.
        mBaseView = inflater.inflate(R.layout.ts_small_video_recycler_view, container, false);
        if (getArguments() != null) {
            mCategoryID = getArguments().getString("bundle");
        }
        return mBaseView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The loading animation starts before any data is present and is stopped by onPostExecute.
        showPoatvLoading(true);
        // The title is shown only until the stored flag is set, then hidden 3500 ms later by a
        // TITLE_VISIBLE message.
        if (!XMLocalSetting.newInstance().getFirstLauncherUdambwi()) {
            Animation largeToSamllAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_udambwi_title_show);
            rlTitle.startAnimation(largeToSamllAnim);
            rlTitle.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessageDelayed(TITLE_VISIBLE, 3500);
        }
        if (mVideos != null) {
            // A kept list means this instance already built an adapter, so it is put on the new
            // RecyclerView and refreshed instead of fetching again.
            mRecyclerView.setAdapter(mAdapter);
            setVideosAdapter(mVideos);
        } else {
            mHandler.sendEmptyMessage(1014);
        }
    }

    private void initListener() {
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A row leaving the window stops its player unless that player is full screen.
                IjkSmallVideoView ijkSmallVideoView = (IjkSmallVideoView) view.findViewById(R.id.video_player);
                if (ijkSmallVideoView != null) {
                    if (!ijkSmallVideoView.isFullScreen()) {
                        LogUtil.e("VideoFragment", "");
                        ijkSmallVideoView.stopPlayer(); //非全屏时移出列表即停止播放
                    }
                }
            }
        });
        mtvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances the page and hides the text, then sends 1013 after 1000 ms; any 1013
                // still waiting is dropped first, so only one request is queued.
                if (isLoading) return;
                isLoading = true;
                isLoadMore = true;
                mCurrentPage = mCurrentPage + 1;
                mtvLoadMore.setVisibility(View.GONE);  //正在加载
                mHandler.removeMessages(1013);
                mHandler.sendEmptyMessageDelayed(1013, 1000);
            }
        });
    }

    private void initPullView() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) { //加载更多
                isLoadMore = true;
                // When judgeMore allows another page, the page is advanced and fetched after 1 s;
                // otherwise the footer spinner is just closed after 1 s with no request.
                if (LoadMorePagesUtils.judgeMore(mAllPage, PAGE_COUNT, mCurrentPage)) {
                    mCurrentPage = mCurrentPage + 1;
                    mHandler.removeMessages(1013);
                    mHandler.sendEmptyMessageDelayed(1013, 1000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.finishLoadmore();
                            isLoadMore = false;
                        }
                    }, 1000);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                // Resetting to page 0 with isLoadMore left false makes onPostExecute replace the
                // whole list.
                mCurrentPage = 0;
                mHandler.removeMessages(1014);
                mHandler.sendEmptyMessage(1014);
            }
        });
    }

    private void initView(View view) {
        // The refresh layout is found through mBaseView and the rest through view;
        // onActivityCreated passes mBaseView, so both search the same tree.
        mRefreshLayout= (TwinklingRefreshLayout) mBaseView.findViewById(R.id.listvideo_refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.listVideo_refresh_rv);
        rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        mtvLoadMore = (TextView) view.findViewById(R.id.tv_load_more);
        mPoatvLoading = (ImageView) view.findViewById(R.id.iv_poatv_loading);

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRefreshLayout.setHeaderView(new RVHeaderView(getContext()));
        mRefreshLayout.setBottomView(new RVFooterView(getContext()));
        initPullView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView must run first, because initListener and initData use the views it finds;
        // registration is checked because EventBus rejects registering the same subscriber twice.
        super.onActivityCreated(savedInstanceState);
        initView(mBaseView);
        initListener();
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    /**
     * Row callbacks from the adapter; each one that changes server state updates the row icon only
     * after its request reports success.
     */
    private VideoRecyclerViewAdapter.OnMyItemClickListener mOnMyItemClickListener = new VideoRecyclerViewAdapter.OnMyItemClickListener() {

        @Override
        public void collectionClick(final View v, final int pos, final ElementWMContent content) {
            // The current flag picks the request: a favourited item is removed, and any other is
            // added; on success the icon is redrawn with the new state (false after a removal,
            // true after an add).
            if (content.isFavourits) {
                FollowAndFavoritesTaskUtil.cancelFavorites(content.assetId, "wemedia", new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                    @Override
                    public void fail(boolean needLogin) {
                        // Only a failure that needs login gets a reply, a dialog whose confirm
                        // button opens the login screen; other failures leave the row as it was.
                        if (needLogin) {
                            final DialogUtils dialogUtils = new DialogUtils(getContext());
                            dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt), getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
                            dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void sure(String sureText) {
                                    startActivity(new Intent(getActivity(), PersonLoginActivity.class));
                                }
                            });
                        }
                    }

                    @Override
                    public void success() {
                        mAdapter.refreshFavoritesItem((ImageView) v, pos, false);
                    }
                });
            } else {
                FollowAndFavoritesTaskUtil.addFavorites(content.assetId, "wemedia", new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                    @Override
                    public void fail(boolean needLogin) {
                        if (needLogin) {
                            final DialogUtils dialogUtils = new DialogUtils(getContext());
                            dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt), getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
                            dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void sure(String sureText) {
                                    startActivity(new Intent(getActivity(), PersonLoginActivity.class));
                                }
                            });
                        }
                    }

                    @Override
                    public void success() {
                        mAdapter.refreshFavoritesItem((ImageView) v, pos, true);
                    }
                });
            }
        }

        @Override
        public void commentClick(View view, int position, ElementWMContent content) {
            StartActivityTool.intentToSmallVideoActivity(getActivity(), SmallDetailVideoActivity.class, content.assetId, content.description, "0");
        }

        @Override
        public void followClick(final View v, final int pos, final ElementWMContent content) {
            // Following needs an active user, so a logged-out user gets the login dialog and no
            // request is sent.
            if (!XMLocalSetting.newInstance().isUserActive()) {
                DialogUtils dialogUtils = new DialogUtils(getContext());
                dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt), getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
                dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void sure(String sureText) {
                        startActivity(new Intent(getActivity(), PersonLoginActivity.class));
                    }
                });
                return;
            }
            // Follow failures are ignored, so the icon changes only when the server call succeeds.
            if (content.isSubscribe) {
                FollowAndFavoritesTaskUtil.cancelFollow(content.memberId, new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                    @Override
                    public void fail(boolean needLogin) {
                    }

                    @Override
                    public void success() {
                        mAdapter.refreshFollowItem((ImageView) v, pos, false);
                    }
                });
            } else {
                FollowAndFavoritesTaskUtil.addFollow(content.memberId, new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                    @Override
                    public void fail(boolean needLogin) {
                    }

                    @Override
                    public void success() {
                        mAdapter.refreshFollowItem((ImageView) v, pos, true);
                    }
                });
            }
        }

        @Override
        public void userNameClick(View view, int position, ElementWMContent content) {
            StartActivityTool.intentToActivity(getContext(), PersonDetailActivity.class, content.memberId);
        }
    };


    /**
     * The first call builds the adapter and attaches the row listener; later calls hand the whole
     * list to the existing adapter and redraw it.
     */
    private void setVideosAdapter(ArrayList<ElementWMContent> videos) {
        if (mAdapter == null) {
            mAdapter = new VideoRecyclerViewAdapter(videos, getContext());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnMyItemClickListener(mOnMyItemClickListener);
        } else {
            if (isLoadMore) {
                mAdapter.videoRecyclerViewRefreshAdapter(videos, getContext());
                mAdapter.notifyDataSetChanged();
                // Scrolls to the first row of the newly added page: with mCurrentPage 2 and 10 per
                // page that is position 20, the first item of the third page.
                mRecyclerView.scrollToPosition(mCurrentPage * PAGE_COUNT);

                // Load-more is done, so clicks are allowed again and the flag is cleared so the
                // next result replaces by default.
                isLoading = false;
                mtvLoadMore.setVisibility(View.GONE);
                isLoadMore = false;
            } else {
                mAdapter.videoRecyclerViewRefreshAdapter(videos, getContext());
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmallVideoEvent event) {
        // Only a hide event acts, and only on the player VideoViewManager reports as current, and
        // only if it is playing.
        boolean isHind = event.getIsHind();
        IjkSmallVideoView currentVideoPlayer = VideoViewManager.instance().getCurrentVideoPlayer();
        if (isHind) {
            if (currentVideoPlayer != null && currentVideoPlayer.isPlaying())
                currentVideoPlayer.stopPlayer(); //隐藏fragment，暂停播放
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending fetch and title messages so no task or animation starts after the fragment
        // is destroyed, then stops receiving events.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 开启子线程请求数据
     */
    private class querySmallVideosRecommend extends AsyncTask<Integer, Void, ReturnWeMediaElement> {
        @Override
        protected ReturnWeMediaElement doInBackground(Integer... pages) {
            APIXMediaWeMedia weMedia = new APIXMediaWeMedia();
            // pages[0] is the zero-based page index, and each page holds PAGE_COUNT items.
            return weMedia.getAutoRecommends("wemedia", "latest", pages[0], PAGE_COUNT);
        }

        @Override
        protected void onPostExecute(ReturnWeMediaElement result) {
            // A null result or null contents counts as a failure. The loading states are reset, a
            // failed load-more page is given back, and the current list stays as it is.
            if (result != null && result.contents != null) {
                // Saved here before the branch, so judgeMore always sees the page count of the
                // latest successful result.
                mAllPage = result.pageCount;
                LogUtil.d("vivi", "result=>" + result.contents.size());
                // The first load and a refresh replace the list, while load-more appends its page
                // to the same list object.
                if (!isLoadMore) {
                    mVideos = result.contents;
                    mRefreshLayout.finishRefreshing();
                    isRefresh = false;
                } else {
                    mVideos.addAll(result.contents);
                }
                setVideosAdapter(mVideos);
                showPoatvLoading(false);
                // Both spinners are closed after a success, whichever gesture started the request.
                mRefreshLayout.finishLoadmore();
                super.onPostExecute(result);
            } else {
                if (isLoadMore) {
                    // For example, a failed request for page 3 sets mCurrentPage back to 2, so the
                    // next load-more asks for page 3 again.
                    mCurrentPage = mCurrentPage - 1;
                    isLoadMore = false;
                }
                mRefreshLayout.finishLoadmore();
                mRefreshLayout.finishRefreshing();
                isRefresh = false;
                isLoading = false;
                showPoatvLoading(false);
            }
        }
    }

    /**
     * 控制Poatv动画显示与隐藏，显示时状态为加载，隐藏时表示加载结束。
     *
     * @param state : true - 显示Poatv loading状态；false - 隐藏Poatv loading状态；
     */
    public void showPoatvLoading(boolean state) {
        // Returns early when initView has not yet found the view.
        if (mPoatvLoading == null) {
            return;
        }
        if (state) {
            mPoatvLoading.setVisibility(View.VISIBLE);
            // Assumes the image drawable is an AnimationDrawable; hiding happens only if an
            // animation was started here before.
            animPoatvLoading = (AnimationDrawable) mPoatvLoading.getDrawable();
            animPoatvLoading.start();
        } else {
            if (animPoatvLoading != null) {
                animPoatvLoading.stop();
                mPoatvLoading.setVisibility(View.GONE);
            }
        }
    }

}
