/*
 * Shows the main details block of an on-demand item and handles its favourite toggle. The
 * constructor looks up views, attaches listeners, fills the texts and star score, and sets the
 * favourite icon from isFavorites. Tapping the icon asks FollowAndFavoritesTaskUtil to add or
 * cancel the favourite. The mResult callback updates isLove and the icon only on success, or
 * offers a login prompt when the call reports that login is needed. Tapping the introduction entry
 * is forwarded to an OnDownClickListener that the caller sets.
 */
package com.alnora.tv.mobile.tsny.content;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.acpi.APIXMediaVod;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.utils.FollowAndFavoritesTaskUtil;
import com.alnora.tv.mobile.tsny.utils.XMFileUtil;
import com.alnora.tv.mobile.tsny.view.DialogUtils;
import com.alnora.tv.mobile.tsny.view.XMRatingBar;

public class VodDetailsContentControl {
    private Context mContext;
    private View mMainView;

    private TextView mVodName;
    private TextView mContentProvider;
    private TextView mContentDirector;
    private TextView mContentStarring;
    private TextView mIntroduction;
    private TextView mContentIntroduction;
    private ImageView mCollection;
    private XMRatingBar mContentScore;

    private ElementContentInfo mContentInfo;

    private DialogUtils mLoginDialog;
    private APIXMediaVod mAPIXMediaVod;
    /**
     * Holds the favourite state currently shown by mCollection. It is set from isFavorites at
     * start and changed only by a successful add or cancel.
     */
    private boolean isLove = false;
    /** Favourite state requested by the latest tap on mCollection. */
    private boolean mTargetLove = false;




    private OnDownClickListener mOnDownClickListener;

    //点击事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.vod_collection:
                    // Example: with isLove false, a tap records true as the target and calls
                    // addFavorites. isLove stays false until success runs, so a failed call leaves
                    // the icon unchanged and the next tap again tries to add.
                    mTargetLove = !isLove;
                    if(isLove) {
                        FollowAndFavoritesTaskUtil.cancelFavorites(mContentInfo.guid,"vod", mResult);
                    }else{
                        FollowAndFavoritesTaskUtil.addFavorites(mContentInfo.guid, "vod", mResult);
                    }
                    break;
                case R.id.introduction:
                    // setOnItemClickListener must be called before this tap, because the listener
                    // is used without a null check.
                    mOnDownClickListener.onDownClick();
                    break;
            }
        }
    };

    /**
     * 添加收藏结果回调
     */
    private FollowAndFavoritesTaskUtil.FollowAndFavoritesResult mResult = new FollowAndFavoritesTaskUtil.FollowAndFavoritesResult() {
        @Override
        public void success() {
            // Sets both the flag and the icon to the state requested by the latest tap.
            isLove = mTargetLove;
            mCollection.setSelected(mTargetLove);
        }

        @Override
        public void fail(boolean needLogin) {
            // When login is not needed, the failure has no visible effect and the icon keeps its
            // previous state.
            if(needLogin){
                // A new dialog is built on every login failure. Its sure callback opens
                // PersonLoginActivity, and cancel does nothing.
                DialogUtils dialogUtils = new DialogUtils(mContext);
                dialogUtils.showLoginDialog(mContext.getString(R.string.player_not_login_prompt),
                        mContext.getString(R.string.ts_me_login), mContext.getString(R.string.dialog_cancel));
                dialogUtils.setonDialogCallback(new DialogUtils.DialogCallback() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void sure(String post) {
                        Intent intent = new Intent(mContext, PersonLoginActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    };

    private DialogUtils.DialogCallback mCallback = new DialogUtils.DialogCallback() {
        @Override
        public void cancel() {

        }

        @Override
        public void sure(String post) {

        }
    };

    /**
     * contentInfo and its provider must be non-null, because initData reads them directly.
     */
    public VodDetailsContentControl(Context context, View view, ElementContentInfo contentInfo){
        this.mContext = context;
        this.mMainView = view;
        this.mContentInfo = contentInfo;
        initView();
        initListener();
        initData();
    }

    private void initData() {
        mVodName.setText(mContentInfo.name);
        mContentProvider.setText(mContentInfo.provider.providerName);
        mContentDirector.setText(mContentInfo.director);
        mContentStarring.setText(mContentInfo.actor);
        mIntroduction.setText(mContentInfo.description);
        mContentScore.setStarMark(XMFileUtil.getMark(mContentInfo.score));
        // Only a true isFavorites changes the starting state. Otherwise the icon keeps its layout
        // default and isLove stays false.
        if(mContentInfo != null && mContentInfo.isFavorites){
            mCollection.setSelected(true);
            isLove = true;
        }
    }

    //设置点击监听器
    private void initListener() {
        mCollection.setOnClickListener(mOnClickListener);
        mContentIntroduction.setOnClickListener(mOnClickListener);
    }

    private void initView() {
        if(mContentInfo != null){
            // The section becomes visible only when content is given, but the views are looked up
            // either way.
            mMainView.setVisibility(View.VISIBLE);
        }
        mVodName = (TextView) mMainView.findViewById(R.id.vod_name);
        mContentProvider = (TextView) mMainView.findViewById(R.id.vod_content_provider);
        mContentDirector = (TextView) mMainView.findViewById(R.id.vod_content_director);
        mContentStarring = (TextView) mMainView.findViewById(R.id.vod_content_starring);
        mIntroduction = (TextView) mMainView.findViewById(R.id.vod_content_introduction);
        mContentIntroduction = (TextView) mMainView.findViewById(R.id.introduction);
        mCollection = (ImageView) mMainView.findViewById(R.id.vod_collection);
        mContentScore = (XMRatingBar) mMainView.findViewById(R.id.vod_content_score);
    }

    public void setOnItemClickListener(OnDownClickListener onItemClickListener){
        this.mOnDownClickListener = onItemClickListener;
    }

    /**
     * 点播详情点击
     */
    public interface OnDownClickListener{
        public void onDownClick();
    }

}
