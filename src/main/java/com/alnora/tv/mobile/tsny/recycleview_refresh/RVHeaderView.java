/*
 * Provides the animated header for pull-to-refresh and works the same way as the footer. getView
 * inflates ts_pull__item and keeps the loading_icon frame animation that the other callbacks
 * drive, so it must run before them. The animation runs once the drag passes fraction 1, while
 * releasing below fraction 1, and while refreshing. reset and onFinish stop it.
 */
package com.alnora.tv.mobile.tsny.recycleview_refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.alnora.tv.mobile.tsny.R;

public class RVHeaderView extends LinearLayout implements IHeaderView {

    public RVHeaderView(Context context) {
        super(context);
    }

    public RVHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RVHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View loadingView;
    private ImageView mImageViewLoading;
    private AnimationDrawable mAnimationDrawable;
    @Override
    public View getView() {
        /**
         * 初始化头部
         */
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.ts_pull__item,null);
        mImageViewLoading = (ImageView) loadingView.findViewById(R.id.loading_icon);
        // This cast throws ClassCastException if loading_icon's drawable is not an
        // AnimationDrawable, and every later callback relies on this field.
        mAnimationDrawable = (AnimationDrawable)mImageViewLoading.getDrawable();
        addView(loadingView);
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {

        if(fraction >1)
        {
            // start() has no effect if the animation is already running, so the repeated calls
            // made during the drag do not restart it.
            mAnimationDrawable.start();
        }

    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {

            mAnimationDrawable.start();

    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // 刷新结束
        animEndListener.onAnimEnd();
        // The end is reported to the listener right away, before stopping and with no closing
        // animation of its own, so the layout is not kept waiting.
        mAnimationDrawable.stop();
    }

    @Override
    public void reset() {
        mAnimationDrawable.stop();
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // While the header is springing back below its full height, the loading animation runs so
        // the icon keeps moving as it retracts.
        if(fraction < 1.0f)   // 收起动画
        {
            mAnimationDrawable.start();
        }

    }
}
