/*
 * Shows one category's short videos as a paged vertical list inside a pull-to-refresh layout. A
 * Handler runs each step: one message starts an AsyncTask that fetches a page of PAGE_COUNT items,
 * and onPostExecute either replaces the list (first load or refresh) or appends to it (load more)
 * before passing it to setVideosAdapter. The listeners, the handler and the task's callbacks share
 * mCurrentPage and the isLoadMore, isRefresh and isLoading flags. Only the fetch runs off the main
 * thread. Row clicks open a profile or the detail video screen, or toggle follow and favourite,
 * and playback is stopped when a row detaches or a hide event arrives.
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

public class SmallVideoListFragment extends Fragment {

    private static final String TAG = "SmallVideoListFragment";

    private RecyclerView mRecyclerView;
    private TwinklingRefreshLayout mRefreshLayout;
    private View mBaseView;
    /**
     * Stays null until the first successful fetch, so initData can tell a reused fragment from a
     * new one. A load more appends to this same list object, so the adapter is handed a growing
     * list.
     */
    private ArrayList<ElementWMContent> mVideos;
    /**
     * Read from the "bundle" argument in onCreateView and passed unchanged to getCategoryContents.
     * It stays null when no arguments were set.
     */
    private String mCategoryID;
    private VideoRecyclerViewAdapter mAdapter;

    /**
     * Number of items asked for per page. It also sets the scroll target after a load more: with
     * mCurrentPage 2, the list scrolls to position 20.
     */
    private static final int PAGE_COUNT = 10;
    /**
     * Zero-based index of the last page asked for. It is raised before a load-more fetch and
     * lowered again if that fetch returns nothing, so the next attempt asks for the same page.
     */
    private int mCurrentPage = 0;
    /**
     * Page count from the last successful result. LoadMorePagesUtils.judgeMore uses it to decide
     * whether another page exists.
     */
    private int mAllPage;

    /**
     * True while a fetch should append rather than replace. It is cleared by setVideosAdapter
     * after an append, or by the failure path.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    /**
     * Guards the tap-to-load-more text against starting a second fetch. It is cleared on failure
     * or when setVideosAdapter finishes an append.
     */
    private boolean isLoading = false;
    private RelativeLayout rlTitle;
    private TextView mtvLoadMore;

    private long[] mHits = new long[2];
    private ImageView mPoatvLoading;
    //polv动画效果
    public AnimationDrawable animPoatvLoading;
    //标题显示常量
    private static final int TITLE_VISIBLE = 1;

    /**
     * Stores the category under the key "bundle", which onCreateView reads back.
     */
    public static SmallVideoListFragment newInstance(String categoryID) {

        Bundle args = new Bundle();
        args.putString("bundle", categoryID);
        SmallVideoListFragment fragment = new SmallVideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.ts_small_video_recycler_view, container, false);
        // The view lookups wait until onActivityCreated, where initView runs on the view kept in
        // mBaseView.
        if (getArguments() != null) {
            mCategoryID = getArguments().getString("bundle");
        }
        return mBaseView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initListener and initData both use the views it looks
        // up, and initData may post to the handler at once.
        initView(mBaseView);
        initListener();
        initData();
        // The check prevents a second registration of the same subscriber if onActivityCreated
        // runs again for this instance, because EventBus rejects that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initListener() {
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only rows that contain a player are handled. Other detached rows are ignored.
                IjkSmallVideoView videoPlayer = (IjkSmallVideoView) view.findViewById(R.id.video_player);
                if (videoPlayer != null) {
                    boolean isFullScreen = videoPlayer.isFullScreen();
                    // A player in full screen keeps playing even though its row has scrolled off
                    // the list.
                    if (!isFullScreen) {
                        videoPlayer.stopPlayer();
                    }
                }
            }
        });

        mtvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(TAG, "mtvLoadMore click");
                if (isLoading) {
                    return;
                }
                isLoading = true;
                isLoadMore = true;
                // The page is raised here without the judgeMore check used by the pull-up path.
                mCurrentPage += 1;
                mtvLoadMore.setVisibility(View.GONE);
                // Removing any pending message before posting merges quick repeated requests into
                // one fetch, one second later.
                mHandler.removeMessages(1013);
                mHandler.sendEmptyMessageDelayed(1013, 1000);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 收到隐藏事件时停止当前正在播放的视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmallVideoEvent event) {
        // Playback stops only when the event reports hidden and the shared current player is
        // actually playing. Otherwise the event is ignored.
        boolean isHind = event.getIsHind();
        IjkSmallVideoView videoPlayer = VideoViewManager.instance().getCurrentVideoPlayer();
        if (isHind && videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.stopPlayer();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Only the spinner is stopped. Showing the fragment again does not restart it.
            showPoatvLoading(false);
        }
    }

    private void initData() {
        // While this setting is false, the title banner animates in on every start. The
        // TITLE_VISIBLE message, 3.5 s later, hides it and sets the setting to true.
        boolean isShow = XMLocalSetting.newInstance().getFirstLauncherUdambwi();
        if (!isShow) {
            AnimationUtils animationUtils = new AnimationUtils();
            Animation animation_up = animationUtils.loadAnimation(getActivity(), R.anim.anim_udambwi_title_show);
            rlTitle.startAnimation(animation_up);
            rlTitle.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessageDelayed(TITLE_VISIBLE, 3500);
        }
        // A fragment whose view was recreated but which kept mVideos rebinds that list without a
        // network call. Otherwise the spinner shows and page 0 is fetched.
        if (mVideos != null) {
            setVideosAdapter(mVideos);
        } else {
            showPoatvLoading(true);
            mHandler.sendEmptyMessage(1014);
        }
    }

    /**
     * Showing casts the image's drawable to AnimationDrawable and keeps it in animPoatvLoading, so
     * that hiding stops the same animation. Hiding before any show does nothing, because the field
     * is still null.
     */
    public void showPoatvLoading(boolean isShow) {
        if (mPoatvLoading == null) {
            return;
        }
        if (isShow) {
            animPoatvLoading = (AnimationDrawable)mPoatvLoading.getDrawable();
            if (animPoatvLoading != null) {
                animPoatvLoading.start();
                mPoatvLoading.setVisibility(View.VISIBLE);
            }
        } else {
            if (animPoatvLoading != null) {
                animPoatvLoading.stop();
                mPoatvLoading.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Dispatches by message code: 1013 fetches page mCurrentPage, TITLE_VISIBLE dismisses the
     * banner, and 1014 fetches page 0. Delayed sends and removeMessages on these codes are how the
     * listeners merge repeated requests.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1013:
                    // A new task is built for each message, because an AsyncTask instance can
                    // execute only once.
                    new querySmallVideosRecommend().execute(mCurrentPage);
                    break;
                case TITLE_VISIBLE:
                    AnimationUtils animationUtils = new AnimationUtils();
                    Animation animation_invisible = animationUtils.loadAnimation(getActivity(), R.anim.anim_udambwi_title_dismiss);
                    rlTitle.startAnimation(animation_invisible);
                    rlTitle.setVisibility(View.GONE);
                    // Saving true makes initData skip the banner on later starts.
                    XMLocalSetting.newInstance().setFirstLauncherUdambwi(true);
                    break;
                case 1014:
                    //初始进入
                    new querySmallVideosRecommend().execute(0);
                    break;
                default:
                    break;
            }
        }
    };

    private class querySmallVideosRecommend extends AsyncTask<Integer, Void, ReturnWeMediaElement> {

        @Override
        protected ReturnWeMediaElement doInBackground(Integer... integers) {
            APIXMediaWeMedia apixMediaWeMedia = new APIXMediaWeMedia();
            // integers[0] is the page index from execute. The network call runs on the background
            // thread, and its result, possibly null, goes to onPostExecute.
            return apixMediaWeMedia.getCategoryContents(mCategoryID,
                    integers[0], PAGE_COUNT);
        }

        @Override
        protected void onPostExecute(ReturnWeMediaElement result) {
            // A missing result or content list returns before the list is touched, so the items
            // already shown stay on screen. The loading state, page counter, header, footer and
            // spinner are reset.
            if (result == null || result.contents == null) {
                isLoading = false;
                if (isLoadMore) {
                    isLoadMore = false;
                    // Undoes the increase made before the load-more request, so mCurrentPage still
                    // names the last page that loaded.
                    mCurrentPage -= 1;
                }
                isRefresh = false;
                mRefreshLayout.finishRefreshing();
                mRefreshLayout.finishLoadmore();
                showPoatvLoading(false);
                return;
            }
            mAllPage = result.pageCount;
            LogUtil.d("vivi", "result=>" + result.contents.size());
            // A first load or refresh adopts the returned list object as mVideos. A load more
            // appends to it instead: page 0 gives 10 items, and page 1 then makes 20.
            if (!isLoadMore) {
                mVideos = result.contents;
                mRefreshLayout.finishRefreshing();
                isRefresh = false;
            } else {
                mVideos.addAll(result.contents);
            }

            // The list is rebound before the spinner and the pull-up footer are closed, for both
            // replace and append.
            setVideosAdapter(mVideos);
            showPoatvLoading(false);
            mRefreshLayout.finishLoadmore();
            super.onPostExecute(result);
        }
    }

    /**
     * The first call creates the adapter and attaches the click listener. Later calls hand the
     * list to the existing adapter and redraw it. An append also scrolls to the first new item
     * (page 1 gives position 10) and clears isLoadMore and isLoading.
     */
    private void setVideosAdapter(ArrayList<ElementWMContent> videos) {
        LogUtil.d(TAG, "mCurrentPage :" + mCurrentPage + "isLoadMore :" + isLoadMore);
        if (mAdapter == null) {
            mAdapter = new VideoRecyclerViewAdapter(videos, getContext());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnMyItemClickListener(mOnMyItemClickListener);
        } else if(isLoadMore) {
            mAdapter.videoRecyclerViewRefreshAdapter(videos, getContext());
            mAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(mCurrentPage * PAGE_COUNT);
            mtvLoadMore.setVisibility(View.GONE);
            isLoadMore = false;
            isLoading = false;
        } else {
            mAdapter.videoRecyclerViewRefreshAdapter(videos, getContext());
            mAdapter.notifyDataSetChanged();
        }
        // Covers a recreated view whose new RecyclerView has no adapter yet while mAdapter
        // survived from before.
        if (mRecyclerView.getAdapter() != mAdapter) {
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    private void initView(View view) {
        mRefreshLayout = (TwinklingRefreshLayout) mBaseView.findViewById(R.id.listvideo_refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.listVideo_refresh_rv);
        rlTitle = view.findViewById(R.id.rl_title);
        mtvLoadMore = view.findViewById(R.id.tv_load_more);
        mPoatvLoading = view.findViewById(R.id.iv_poatv_loading);
        // Rows are laid out vertically, one video per row.
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // These custom views are what the refresh layout shows during pull-down refresh and
        // pull-up load more.
        mRefreshLayout.setHeaderView(new RVHeaderView(getContext()));
        mRefreshLayout.setBottomView(new RVFooterView(getContext()));
        initPullView();
    }

    private VideoRecyclerViewAdapter.OnMyItemClickListener mOnMyItemClickListener = new VideoRecyclerViewAdapter.OnMyItemClickListener() {
        @Override
        public void userNameClick(View view, int id, ElementWMContent videos) {
            // Opens the poster's profile by memberId.
            StartActivityTool.intentToActivity(getContext(), PersonDetailActivity.class, videos.memberId);
        }

        @Override
        public void followClick(final View view, final int id, final ElementWMContent videos) {
            // A user who is not logged in sends no request. The dialog's confirm button opens
            // PersonLoginActivity, and cancel does nothing.
            if (!XMLocalSetting.newInstance().isUserActive()) {
                final DialogUtils dialogUtils = new DialogUtils(SmallVideoListFragment.this.getContext());
                dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt),
                        getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
                dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void sure(String age) {
                        SmallVideoListFragment.this.startActivity(new Intent(getActivity(), PersonLoginActivity.class));
                    }
                });
                return;
            }
            // The item's isSubscribe picks unfollow or follow. On success, the adapter redraws the
            // icon at position id. On failure nothing changes.
            if (videos.isSubscribe) {
                FollowAndFavoritesTaskUtil.cancelFollow(videos.memberId, new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                    @Override
                    public void fail(boolean isTokenFail) {

                    }

                    @Override
                    public void success() {
                        mAdapter.refreshFollowItem((ImageView) view, id, false);
                    }
                });
            } else {
                FollowAndFavoritesTaskUtil.addFollow(videos.memberId, new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                    @Override
                    public void fail(boolean isTokenFail) {

                    }

                    @Override
                    public void success() {
                        mAdapter.refreshFollowItem((ImageView) view, id, true);
                    }
                });
            }
        }

        @Override
        public void collectionClick(final View view, final int id, final ElementWMContent videos) {
            // Unlike follow, there is no login check before the request. A failure with
            // isTokenFail true shows the same login dialog, and other failures are ignored.
            if (videos.isFavourits) {
                FollowAndFavoritesTaskUtil.cancelFavorites(videos.assetId, "wemedia", new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                    @Override
                    public void fail(boolean isTokenFail) {
                        if (isTokenFail) {
                            final DialogUtils dialogUtils = new DialogUtils(SmallVideoListFragment.this.getContext());
                            dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt),
                                    getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
                            dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
                                @Override
                                public void cancel() {

                                }

                                @Override
                                public void sure(String age) {
                                    SmallVideoListFragment.this.startActivity(new Intent(getActivity(), PersonLoginActivity.class));
                                }
                            });
                        }
                    }

                    @Override
                    public void success() {
                        mAdapter.refreshFavoritesItem((ImageView) view, id, false);
                    }
                });

            } else {

                FollowAndFavoritesTaskUtil.addFavorites(videos.assetId, "wemedia", new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
                    @Override
                    public void fail(boolean isTokenFail) {
                        if (isTokenFail) {
                            final DialogUtils dialogUtils = new DialogUtils(SmallVideoListFragment.this.getContext());
                            dialogUtils.showLoginDialog(getString(R.string.player_not_login_prompt),
                                    getString(R.string.ts_me_login), getString(R.string.dialog_cancel));
                            dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
                                @Override
                                public void cancel() {

                                }

                                @Override
                                public void sure(String age) {
                                    SmallVideoListFragment.this.startActivity(new Intent(getActivity(), PersonLoginActivity.class));
                                }
                            });
                        }
                    }

                    @Override
                    public void success() {
                        mAdapter.refreshFavoritesItem((ImageView) view, id, true);
                    }
                });
            }

        }

        @Override
        public void commentClick(View view, int id, ElementWMContent videos) {
            // Opens the detail video screen for this asset, with its description and "0" as the
            // last argument.
            StartActivityTool.intentToSmallVideoActivity(getActivity(),
                    SmallDetailVideoActivity.class, videos.assetId, videos.description, "0");
        }
    };

    /**
     * 上下拉刷新
     */
    private void initPullView() {
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resets to page 0 and sends 1014 with no delay. isLoadMore is not set, so
                // onPostExecute replaces the list.
                isRefresh = true;
                mCurrentPage = 0;
                mHandler.removeMessages(1014);
                mHandler.sendEmptyMessage(1014);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isLoadMore = true;
                // judgeMore decides from mAllPage, PAGE_COUNT and mCurrentPage. When it returns
                // true, the page is raised and the fetch for it starts one second later.
                if (LoadMorePagesUtils.judgeMore(mAllPage, PAGE_COUNT, mCurrentPage)) {
                    mCurrentPage += 1;
                    //加载更多
                    mHandler.removeMessages(1013);
                    mHandler.sendEmptyMessageDelayed(1013, 1000);
                } else {
                    //没有更多数据，一秒后关闭上拉加载更多
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshLayout.finishLoadmore();
                            isLoadMore = false;
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending fetch and banner messages so none run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
