/*
 * Drives a share sheet shown over a small-video screen. The caller passes in the sheet's view and
 * a Handler. showShare stores the item and shows the sheet. A tap on one of the three platform
 * buttons posts an empty message whose what code is a SmallDetailVideoActivity constant, and
 * whoever handles that Handler does the actual sharing. A tap on the background view or the cancel
 * button hides the sheet again.
 */
package com.alnora.tv.mobile.tsny.content;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellato.xmedia.acpi.APIXMediaVod;
import com.tellato.xmedia.elements.ElementWMContent;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.view.DialogUtils;
import com.alnora.tv.mobile.tsny.videolist.SmallDetailVideoActivity;

public class SmallVideoShareControl {
    private Context mContext;
    private View mMainView;

    //view
    private LinearLayout mBg;           //背景
    private TextView mFacebook;
    private TextView mInstagram;
    private TextView mWhatsapp;
    private TextView mCancle;

    /**
     * Holds the item from the latest showShare call and stays null until the first one.
     */
    private ElementWMContent mContentInfo;
    /**
     * Receives the share requests. It must be non-null before any platform button is tapped,
     * because onClick sends to it without a check.
     */
    private Handler mMainHandler;

    private DialogUtils mLoginDialog;
    private APIXMediaVod mAPIXMediaVod;

    //点击事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id. The background view and cancel both close the sheet, and each
            // platform button sends only its code, with no item attached to the message.
            switch (v.getId()){
                case R.id.details_share_bg:
                    hindShare();
                    break;
                case R.id.details_share_facebook:
                    // The codes must match the cases the caller's handler checks, or the tap does
                    // nothing.
                    mMainHandler.sendEmptyMessage(SmallDetailVideoActivity.SHARE_TO_FACEBOOK);
                    break;
                case R.id.details_share_instagram:
                    mMainHandler.sendEmptyMessage(SmallDetailVideoActivity.SHARE_TO_INSTAGRAM);
                    break;
                case R.id.details_share_whatsapp:
                    mMainHandler.sendEmptyMessage(SmallDetailVideoActivity.SHARE_TO_WHATSAPP);
                    break;
                case R.id.details_share_cancel:
                    hindShare();
                    break;
            }
        }
    };

    /**
     * Views are looked up before listeners are attached because initListener dereferences every
     * field that initView fills. If an id is absent from the layout, findViewById returns null and
     * initListener fails with a NullPointerException.
     */
    public SmallVideoShareControl(Context context,View view,Handler handler){
        this.mContext = context;
        this.mMainView = view;
        this.mMainHandler = handler;
        initView();
        initListener();
    }

    //设置点击监听器
    private void initListener() {
        mBg.setOnClickListener(mOnClickListener);
        mFacebook.setOnClickListener(mOnClickListener);
        mInstagram.setOnClickListener(mOnClickListener);
        mWhatsapp.setOnClickListener(mOnClickListener);
        mCancle.setOnClickListener(mOnClickListener);
    }

    private void initView() {
        mBg = (LinearLayout) mMainView.findViewById(R.id.details_share_bg);
        mFacebook = (TextView) mMainView.findViewById(R.id.details_share_facebook);
        mInstagram = (TextView) mMainView.findViewById(R.id.details_share_instagram);
        mWhatsapp = (TextView) mMainView.findViewById(R.id.details_share_whatsapp);
        mCancle = (TextView) mMainView.findViewById(R.id.details_share_cancel);
    }

    public void hindShare(){
        // Uses GONE rather than INVISIBLE, so the hidden sheet neither takes space nor receives
        // taps.
        mMainView.setVisibility(View.GONE);
    }

    public void showShare(ElementWMContent elementWMContent){
        this.mContentInfo = elementWMContent;
        mMainView.setVisibility(View.VISIBLE);
    }

    private class sendTask extends AsyncTask<Void,Void,ReturnDefaultElement>{

        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {

            return null;
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            if(returnDefaultElement == null ){
                return;
            }
            super.onPostExecute(returnDefaultElement);
        }
    }
}
