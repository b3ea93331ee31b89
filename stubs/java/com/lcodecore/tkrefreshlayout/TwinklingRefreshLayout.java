/*
 * Every height change here happens at once. show sets the header or footer height and the list's
 * translation directly, and finishRefreshing closes the header as soon as the header view calls
 * back. The library instead animates the pull back to the refresh height and the closing.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the refresh library's layout (com.lcodecore:tkrefreshlayout is served by no
 * registry here). It wraps one list. Pulled down while the list is at its top, it shows the header
 * view; released past the header's height, it refreshes (the listener's onRefresh) until
 * finishRefreshing. Pulled up while the list is at its end, it shows the bottom view; released
 * past its height, it loads more (onLoadMore) until finishLoadmore.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final int HEAD_HEIGHT_DP = 60;
    private static final int MAX_HEAD_HEIGHT_DP = 120;

    private final float mHeadHeight;
    private final float mMaxHeadHeight;
    private final int mTouchSlop;
    private final FrameLayout mHeadLayout;
    private final FrameLayout mBottomLayout;
    private View mContent;
    private IHeaderView mHeaderView;
    private IBottomView mBottomView;
    private RefreshListenerAdapter mListener;

    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mPullDirection;
    private float mOffset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mHeadHeight = HEAD_HEIGHT_DP * density;
        mMaxHeadHeight = MAX_HEAD_HEIGHT_DP * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadLayout = new FrameLayout(context);
        mBottomLayout = new FrameLayout(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        addView(mHeadLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        addView(mBottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
    }

    public void setHeaderView(IHeaderView headerView) {
        mHeaderView = headerView;
        mHeadLayout.removeAllViews();
        mHeadLayout.addView(headerView.getView());
    }

    public void setBottomView(IBottomView bottomView) {
        mBottomView = bottomView;
        mBottomLayout.removeAllViews();
        mBottomLayout.addView(bottomView.getView());
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    /**
     * Opens the header and refreshes, as a pull down would.
     */
    public void startRefresh() {
        if (mRefreshing || mLoadingMore) {
            return;
        }
        mPullDirection = 1;
        show(mHeadHeight);
        refresh();
    }

    public void finishRefreshing() {
        if (!mRefreshing) {
            return;
        }
        if (mHeaderView == null) {
            closeHeader();
            return;
        }
        mHeaderView.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                closeHeader();
            }
        });
    }

    public void finishLoadmore() {
        if (!mLoadingMore) {
            return;
        }
        if (mBottomView != null) {
            mBottomView.onFinish();
            mBottomView.reset();
        }
        mLoadingMore = false;
        show(0);
    }

    private void closeHeader() {
        if (mHeaderView != null) {
            mHeaderView.reset();
        }
        mRefreshing = false;
        show(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mContent == null || mRefreshing || mLoadingMore) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (dy > mTouchSlop && !mContent.canScrollVertically(-1)) {
                    mPullDirection = 1;
                } else if (dy < -mTouchSlop && !mContent.canScrollVertically(1)) {
                    mPullDirection = -1;
                }
                return mPullDirection != 0;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPullDirection == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The pull follows the finger at half its speed, up to the largest height.
                show(Math.min(mMaxHeadHeight, Math.max(0, mPullDirection * (event.getY() - mDownY) / 2)));
                float fraction = mOffset / mHeadHeight;
                if (mPullDirection > 0 && mHeaderView != null) {
                    mHeaderView.onPullingDown(fraction, mMaxHeadHeight, mHeadHeight);
                } else if (mPullDirection < 0 && mBottomView != null) {
                    mBottomView.onPullingUp(fraction, mMaxHeadHeight, mHeadHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        float fraction = mOffset / mHeadHeight;
        if (fraction >= 1) {
            show(mHeadHeight);
            if (mPullDirection > 0) {
                refresh();
            } else {
                loadMore();
            }
            return;
        }
        if (mPullDirection > 0 && mHeaderView != null) {
            mHeaderView.onPullReleasing(fraction, mMaxHeadHeight, mHeadHeight);
            mHeaderView.reset();
        } else if (mPullDirection < 0 && mBottomView != null) {
            mBottomView.onPullReleasing(fraction, mMaxHeadHeight, mHeadHeight);
            mBottomView.reset();
        }
        show(0);
    }

    private void refresh() {
        mRefreshing = true;
        if (mHeaderView != null) {
            mHeaderView.startAnim(mMaxHeadHeight, mHeadHeight);
        }
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void loadMore() {
        mLoadingMore = true;
        if (mBottomView != null) {
            mBottomView.startAnim(mMaxHeadHeight, mHeadHeight);
        }
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    /**
     * Opens the header (pulling down) or the bottom view (pulling up) to the given height and
     * moves the list with it; 0 closes both.
     */
    private void show(float offset) {
        mOffset = offset;
        FrameLayout open = mPullDirection < 0 ? mBottomLayout : mHeadLayout;
        FrameLayout closed = open == mHeadLayout ? mBottomLayout : mHeadLayout;
        open.getLayoutParams().height = (int) offset;
        closed.getLayoutParams().height = 0;
        open.requestLayout();
        closed.requestLayout();
        if (mContent != null) {
            mContent.setTranslationY(mPullDirection < 0 ? -offset : offset);
        }
    }
}
