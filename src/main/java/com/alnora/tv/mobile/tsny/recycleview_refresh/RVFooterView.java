/*
 * Provides an animated footer for the pull-to-refresh layout's load-more gesture. getView must run
 * before any callback, because it inflates ts_pull__item and keeps the frame animation of its
 * loading_icon image, which every later callback starts or stops. The animation starts once the
 * pull passes fraction 1, on release below fraction 1, and when loading begins; onFinish and reset
 * stop it.
 */
package com.alnora.tv.mobile.tsny.recycleview_refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.alnora.tv.mobile.tsny.R;

public class RVFooterView extends LinearLayout implements IBottomView {

    public RVFooterView(Context context) {
        super(context);
    }

    public RVFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RVFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View loadingView;
    private ImageView mImageViewLoading;
    private AnimationDrawable mAnimationDrawable;
    @Override
    public View getView() {
        /**
         * 初始化底部
         */

        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.ts_pull__item,null);
        mImageViewLoading = (ImageView) loadingView.findViewById(R.id.loading_icon);
        // The cast assumes loading_icon holds an AnimationDrawable; any other drawable throws
        // ClassCastException here, and the start and stop calls below depend on this field being
        // set.
        mAnimationDrawable = (AnimationDrawable)mImageViewLoading.getDrawable();
        addView(loadingView);
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {

        if(fraction >1)
        {
            // This is called repeatedly while dragging, but start() has no effect on an animation
            // that is already running, so staying past fraction 1 keeps it going rather than
            // restarting it.
            mAnimationDrawable.start();
        }

    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {

            mAnimationDrawable.start();

    }

    @Override
    public void onFinish() {
        mAnimationDrawable.stop();
    }

    @Override
    public void reset() {
        mAnimationDrawable.stop();
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
        if(fraction < 1.0f)   // 收起动画
        {
            // While the footer springs back below fraction 1, the icon keeps animating during the
            // retraction.
            mAnimationDrawable.start();
        }

    }
}
