/*
 * Inflates a translucent share panel with three share targets and a replay button. share()
 * supplies the player Handler and the replay listener. Clicking a share target then posts a
 * message with what = 1 and the target in arg1. share() must run before any share target is
 * clicked, because clicks send straight to the stored Handler.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.R;

public class ShareView extends LinearLayout implements View.OnClickListener {

    private LinearLayout mShareBg;
    private TextView mWhatsApp, mFacebook, mInstagram;

    private TextView mReplay;

    private String mShareContent = "";
    /**
     * Null until share() assigns it; sendShareMsg uses it without a check.
     */
    private Handler mPlayerHandle;



    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated layout as children of this LinearLayout.
        View view = LayoutInflater.from(getContext())
            .inflate(R.layout.ts_small_video_layout_share_view, this);
        mShareBg = (LinearLayout) view.findViewById(R.id.share_bg);
        mFacebook = (TextView) view.findViewById(R.id.share_facebook);
        mInstagram = (TextView) view.findViewById(R.id.share_instagram);
        mWhatsApp = (TextView) view.findViewById(R.id.share_whatsapp);
        mReplay = (TextView) view.findViewById(R.id.video_replay);
        mFacebook.setOnClickListener(this);
        mInstagram.setOnClickListener(this);
        mWhatsApp.setOnClickListener(this);
        mShareBg.setBackgroundResource(R.color.ts_small_video_share_bg);
        // The background colour is drawn at 70% opacity, so the video behind stays faintly
        // visible.
        mShareBg.setAlpha(0.7f);
        // Makes the panel consume taps on its empty areas, so they do not fall through to views
        // below.
        setClickable(true);
    }

    private void sendShareMsg(int shareType) {
        // what = 1 tells the receiving Handler this is a share request; arg1 names the target.
        Message msg = new Message();
        msg.what =1;
        msg.arg1 = shareType;
        mPlayerHandle.sendMessage(msg);
    }

    @Override public void onClick(View v) {
        // Facebook sends 1, Instagram 2 and WhatsApp 3; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.share_facebook:

                sendShareMsg(1);
                break;
            case R.id.share_instagram:
                sendShareMsg(2);
                break;
            case R.id.share_whatsapp:
                sendShareMsg(3);
                break;
        }
    }

    /**
     * 保存分享内容和播放器 Handler，并设置重播点击监听
     */
    public void share(String content, Handler mHandler, OnClickListener listener) {
        this.mShareContent = content;
        this.mPlayerHandle = mHandler;
        // The replay listener is replaced on each call; passing null clears it.
        if (mReplay != null) {
            mReplay.setOnClickListener(listener);
        }
    }
}
