/*
 * Feeds a ViewPager banner of recommended menu content, building one full-bleed ImageView per page
 * and loading the item's poster into it. The list is repeated 400 times so the pager can keep
 * scrolling in one direction, and each page index is mapped back onto the list by modulo. Tapping
 * a page whose item type is vod opens VodDetailsActivity with the item's url.
 */
package com.alnora.tv.mobile.tsny.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tellato.xmedia.elements.ElementMenuInfo;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.activity.VodDetailsActivity;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;

import java.util.ArrayList;

public class VideoBannerAdapter extends PagerAdapter {

    private Context mContext ;
    private ArrayList<ElementMenuInfo.MenuRecommendContentInfo> mContentInfos;

    public VideoBannerAdapter(ArrayList<ElementMenuInfo.MenuRecommendContentInfo> contentInfos, Context context) {
        this.mContext = context;
        this.mContentInfos = contentInfos;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * With 3 items the pager has 1200 pages. An empty list gives 0 pages, so instantiateItem,
     * which takes the position modulo the size, is not reached.
     */
    @Override
    public int getCount() {
        // 无限轮播：返回实际数量的N倍
        return mContentInfos.size() * 400;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 items page 7 shows item 7 % 3 = 1.
        final ElementMenuInfo.MenuRecommendContentInfo info = mContentInfos.get(position % mContentInfos.size());


        ImageView view = new ImageView(mContext);
        // 设置ImageView拉伸填满显示
        view.setScaleType(ImageView.ScaleType.FIT_XY);

        XMImageLoader.getInstance().loadBitmap(view, info.poster, R.mipmap.ts_default_poster_720x356);
        container.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.type.equals("vod")){
                    StartActivityTool.intentToActivity(mContext, VodDetailsActivity.class, info.url);
                }
            }
        });


        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the ImageView itself as the page key, so comparing identity is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and recreate every page on
        // notifyDataSetChanged, so refreshAdapter also changes pages already on screen.
        return POSITION_NONE;
    }

    public void refreshAdapter(ArrayList<ElementMenuInfo.MenuRecommendContentInfo> contentInfos){
        this.mContentInfos = contentInfos;
        notifyDataSetChanged();
    }
}
