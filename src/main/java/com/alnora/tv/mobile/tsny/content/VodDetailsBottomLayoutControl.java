/*
 * Shows a grid of related on-demand items at the bottom of a details screen. The constructor makes
 * the section visible when the list has at least one item; with an empty list, the visibility is
 * left as it was. It then binds the list to the grid through a MoreGridViewAdapter, passing 3 as
 * the last argument.
 */
package com.alnora.tv.mobile.tsny.content;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;

import com.tellato.xmedia.elements.ElementContentInfo;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.adapter.MoreGridViewAdapter;

import java.util.ArrayList;

public class VodDetailsBottomLayoutControl {
    public static final String TAG = "VodDetailsBottomLayoutControl";
    private AppCompatActivity mActivity;
    private View mMainView;

    //View
    private GridView mContainer;

    private MoreGridViewAdapter mGridViewAdapter;

    private ArrayList<ElementContentInfo> mElementContentInfos;

    /**
     * elementContentInfos must be non-null, because initView calls size() on it before any check.
     */
    public VodDetailsBottomLayoutControl(AppCompatActivity activity, View view, ArrayList<ElementContentInfo> elementContentInfos) {
        this.mActivity = activity;
        this.mMainView = view;
        this.mElementContentInfos = elementContentInfos;
        initView();
        initData();
    }

    private void initData() {
        //初始化适配器
        if(mGridViewAdapter != null && mElementContentInfos != null){
            mGridViewAdapter.refreshAdapter(mActivity,mElementContentInfos, 3);
        }else{
            mGridViewAdapter = new MoreGridViewAdapter(mActivity,mElementContentInfos,3);
            mContainer.setAdapter(mGridViewAdapter);
        }
    }

    private void initView() {
        if(mElementContentInfos.size() > 0) {
            mMainView.setVisibility(View.VISIBLE);

        }
        // The grid is looked up from the activity rather than from mMainView, so its id must be
        // present in the activity's content view.
        mContainer = (GridView) mActivity.findViewById(R.id.details_bottom_content_container);

    }
}
