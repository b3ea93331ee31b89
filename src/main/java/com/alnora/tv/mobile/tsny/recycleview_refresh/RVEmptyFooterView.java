/*
 * Supplies a bottom view for the pull-to-refresh layout that only shows a static layout. getView
 * inflates ts_pull_empt_item, adds it as the only child and returns this container. Every pull and
 * animation callback is left empty, so pulling up shows the layout with no animated feedback.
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

public class RVEmptyFooterView extends LinearLayout implements IBottomView {

    public RVEmptyFooterView(Context context) {
        super(context);
    }

    public RVEmptyFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RVEmptyFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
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

        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.ts_pull_empt_item,null);
        // Inflating with a null parent drops the layout's root layout params; the view is attached
        // here instead, and the refresh layout receives this container rather than the inflated
        // view.
        addView(loadingView);
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {

    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {

    }
}
