/*
 * Controls a small-video details panel inside a view the caller supplies. The constructor looks up
 * the close button and text fields in that view, and one shared click listener handles taps.
 * showComment makes the panel visible, and hindComment hides it with GONE so that it takes no
 * layout space while closed.
 */
package com.alnora.tv.mobile.tsny.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.acpi.APIXMediaVod;
import com.tellato.xmedia.elements.ElementWMContent;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.view.DialogUtils;

public class SmallVideoContentControl {
    private Context mContext;
    private View mMainView;

    private ImageView mClose;
    private TextView mVideoName;
    private TextView mDirector;
    private TextView mStarring;
    private TextView mPlayCount;
    private TextView mVideoMsg;

    private DialogUtils mLoginDialog;
    private APIXMediaVod mAPIXMediaVod;

    //点击事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The close button and the panel root share this listener, but only the close button's
            // id has a case. A tap on the root is therefore consumed here and has no other effect.
            switch (v.getId()){
                case R.id.details_content_back:
                    hindComment();
                    break;
            }
        }
    };

    public SmallVideoContentControl(Context context,View view){
        this.mContext = context;
        this.mMainView = view;
        // initView must run before initListener, because initListener attaches to mClose, which
        // stays null until initView finds it.
        initView();
        initListener();
    }

    //设置点击监听器
    private void initListener() {
        mClose.setOnClickListener(mOnClickListener);
    }

    private void initView() {
        //防止点击穿透
        mMainView.setOnClickListener(mOnClickListener);
        mClose = (ImageView) mMainView.findViewById(R.id.details_content_back);
        mVideoName = (TextView) mMainView.findViewById(R.id.details_content_name);
        mPlayCount = (TextView) mMainView.findViewById(R.id.detail_content_play_count);
        mDirector = (TextView) mMainView.findViewById(R.id.details_content_director);
        mStarring = (TextView) mMainView.findViewById(R.id.details_content_starring);
        mVideoMsg = (TextView) mMainView.findViewById(R.id.details_content_msg);
    }

    public void hindComment(){
        mMainView.setVisibility(View.GONE);
    }

    public void showComment(ElementWMContent elementWMContent){
        mMainView.setVisibility(View.VISIBLE);
    }
}
