/*
 * Black, clickable overlay holding three panels: a mobile-network warning with buy and continue
 * buttons, a single-purchase prompt, and an error panel with retry. Each show method sets which
 * panels are visible and attaches the caller's listeners. Each hide method only hides its own
 * panel. Touch dispatch keeps the parent from intercepting a gesture until the finger moves past
 * the touch slop.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.R;

public class StatusView extends LinearLayout {

    private LinearLayout mMobileNetLayout;
    private TextView mMobileNetMsg;
    private Button mBuyPackage, mContinuPlay;

    private LinearLayout mSingleBuyLayout;
    private TextView mFlowMsg;
    private Button mBuyflow, mCancle;

    private LinearLayout mErrorLayout;
    private TextView errorRetryBtn;

    public StatusView(Context context) {

        this(context, null);
    }

    public StatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext())
            .inflate(R.layout.ts_small_video_layout_status_view, this);


        mMobileNetLayout = (LinearLayout) view.findViewById(R.id.video_play_mobile_net_layout);
        mMobileNetMsg = (TextView) view.findViewById(R.id.net_mobile_message);
        mBuyPackage = (Button) view.findViewById(R.id.buy_package_btn);
        mContinuPlay = (Button) view.findViewById(R.id.continue_play_btn);

        mSingleBuyLayout = (LinearLayout) view.findViewById(R.id.video_play_buy_package_layout);
        mFlowMsg = (TextView) view.findViewById(R.id.buy_message);
        mBuyflow = (Button) view.findViewById(R.id.balance_buy_btn);
        mCancle = (Button) view.findViewById(R.id.cancel_play_btn);

        mErrorLayout = (LinearLayout) view.findViewById(R.id.play_error_layout);
        errorRetryBtn = (TextView) view.findViewById(R.id.error_status_btn);

        // An opaque background hides the video under whichever panel is shown.
        setBackgroundResource(android.R.color.black);

        // Consumes taps on empty areas so they do not reach the player below.
        setClickable(true);
    }

    /**
     * Touch-down position, read on each later move to measure drag distance.
     */
    private float downX, downY;

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // On touch-down, the parent is asked not to intercept, so this view gets the
                // gesture first.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float disX = Math.abs(ev.getX() - downX);
                float disY = Math.abs(ev.getY() - downY);
                // If the scaled slop is 16 px, a 10 px move keeps the lock; a 20 px move on either
                // axis hands interception back so the parent can take the drag.
                if (disX > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    || disY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Always delegates to the superclass, so the child buttons still get the event; the result
        // is whatever the superclass returns.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示移动网络播放提示
     *
     * @param msg 提示信息
     */
    public void showMobileNetView(String msg, OnClickListener buyConfirm,
        OnClickListener contiuMobile) {
        // Shows this prompt and hides the single-purchase one; the error panel's visibility is
        // left unchanged.
        mMobileNetLayout.setVisibility(VISIBLE);
        mSingleBuyLayout.setVisibility(View.GONE);
        // Puts the buy button in its selected state, which its drawables can style.
        mBuyPackage.setSelected(true);
        if (mMobileNetMsg != null) {
            mMobileNetMsg.setText(msg);
        }
        if (mBuyPackage != null) {
            mBuyPackage.setOnClickListener(buyConfirm);
        }
        if (mContinuPlay != null) {
            mContinuPlay.setOnClickListener(contiuMobile);
        }
    }

    /**
     * 显示单独购买提示
     *
     * @param msg 提示信息
     */
    public void showSingleBuyView(String msg, OnClickListener buyConfirm) {
        // Swaps to the purchase prompt; the error panel's visibility is left unchanged.
        mMobileNetLayout.setVisibility(View.GONE);
        mSingleBuyLayout.setVisibility(VISIBLE);
        mBuyflow.setSelected(true);
        if (mFlowMsg != null) {
            mFlowMsg.setText(msg);
        }
        if (mBuyflow != null) {
            mBuyflow.setOnClickListener(buyConfirm);
        }
    }

    /**
     * 隐藏单独购买布局
     */
    public void hideSingleBuysView() {
        // Changes only visibility; the buy listener stays attached.
        mSingleBuyLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏播放流量提示
     */
    public void hindMobileNetView() {
        // Changes only visibility; the buy and continue listeners stay attached.
        mMobileNetLayout.setVisibility(View.GONE);
    }

    public void showErrorView(OnClickListener reTry) {
        // Both prompts are hidden first, so only the error panel shows.
        mMobileNetLayout.setVisibility(View.GONE);
        mSingleBuyLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        if (errorRetryBtn != null) {
            errorRetryBtn.setOnClickListener(reTry);
        }
    }

    public void hindErrorView() {
        // The other panels stay hidden until their own show method is called.
        mErrorLayout.setVisibility(View.GONE);
    }
}
