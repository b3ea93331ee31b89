/*
 * Fills an on-demand content details panel once, from the ElementContentInfo given to the
 * constructor, and lets the user close it. The constructor looks up the views, wires the close
 * handling, then copies the name, provider name, director, actor, score and description into them.
 * This order matters because initData writes into fields that initView assigns. The panel is shown
 * through showView and hidden only through the close icon.
 */
package com.alnora.tv.mobile.tsny.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementContentInfo;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.XMFileUtil;
import com.alnora.tv.mobile.tsny.view.XMRatingBar;

public class VodContentControl {
    private View mMainView;

    private TextView mVodName;
    private TextView mContentProvider;
    private TextView mContentDirector;
    private TextView mContentStarring;
    private TextView mContentIntroduction;
    private ImageView mClose;
    private XMRatingBar mContentScore;

    private ElementContentInfo mContentInfo;

    //点击事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.content_close:
                    hindView();
                    break;
            }
        }
    };

    /**
     * contentInfo and its provider must be non-null, because initData reads both without checks.
     */
    public VodContentControl(View view,ElementContentInfo contentInfo){
        this.mMainView = view;
        this.mContentInfo = contentInfo;
        initView();
        initListener();
        initData();
    }

    private void hindView(){
        mMainView.setVisibility(View.GONE);
    }


    private void initData() {
        mVodName.setText(mContentInfo.name);
        mContentProvider.setText(mContentInfo.provider.providerName);
        mContentDirector.setText(mContentInfo.director);
        mContentStarring.setText(mContentInfo.actor);
        // The raw score passes through XMFileUtil.getMark to produce the value XMRatingBar takes
        // as its star mark.
        mContentScore.setStarMark(XMFileUtil.getMark(mContentInfo.score));
        mContentIntroduction.setText(mContentInfo.description);
    }

    //设置点击监听器
    private void initListener() {
        // The root gets the same listener as the close icon, so taps on the open panel do not fall
        // through to views beneath it. Its id matches no case, so nothing else happens.
        mMainView.setOnClickListener(mOnClickListener);
        mClose.setOnClickListener(mOnClickListener);
    }

    private void initView() {
        mVodName = (TextView) mMainView.findViewById(R.id.content_name);
        mContentProvider = (TextView) mMainView.findViewById(R.id.content_provider);
        mContentDirector = (TextView) mMainView.findViewById(R.id.content_director);
        mContentStarring = (TextView) mMainView.findViewById(R.id.content_starring);
        mContentIntroduction = (TextView) mMainView.findViewById(R.id.content_introduction);
        mClose = (ImageView) mMainView.findViewById(R.id.content_close);
        mContentScore = (XMRatingBar) mMainView.findViewById(R.id.content_score);
    }

    public void showView(){
        mMainView.setVisibility(View.VISIBLE);
    }
}
