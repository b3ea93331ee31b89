/*
 * Lists mixed search results in a RecyclerView, each row showing a poster, a formatted creation
 * time and a title. Which field is shown as the title depends on the item's type. Each bind
 * installs a fresh click listener that hands the item at that position to the registered
 * OnMyItemClickListener. refreshAdapter replaces both the context used for inflating rows and the
 * list, then redraws all rows.
 */
package com.alnora.tv.mobile.tsny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementGlobalContentInfo;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.alnora.tv.mobile.tsny.utils.XMTimeUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultRecyclerViewAdapter extends RecyclerView.Adapter<SearchResultRecyclerViewAdapter.VideoHolder> {

    private Context mContext ;
    private List<ElementGlobalContentInfo> mContentInfos;
    private OnMyItemClickListener mListener;

    public SearchResultRecyclerViewAdapter(ArrayList<ElementGlobalContentInfo> contentInfos, Context context){
        this.mContentInfos = contentInfos;
        this.mContext = context;
    }

    /**
     * A new anonymous listener is built on every bind. Setting it replaces any listener left on a
     * recycled row, so a tap reports the item at the position of the latest bind. With no listener
     * registered, the tap is dropped.
     */
    private void setOnClick(final VideoHolder videoHolder, final int position){
        videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onItemClick(mContentInfos.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mContentInfos.size();
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, final int position) {

        ElementGlobalContentInfo info = mContentInfos.get(position);
        // A null entry still gets a row and a click listener, but none of its views are filled, so
        // a recycled row keeps whatever it showed before.
        if (info != null){
            XMImageLoader.getInstance().loadBitmap(holder.icon, info.poster, R.mipmap.ts_default_poster_192x108);
            holder.time.setText(XMTimeUtil.stampToDateNoMliis(info.createTime));

            // wemedia items supply their caption in title, while vod and live items use name. For
            // any other type the name view is not set at all. For example, type "vod" with name
            // "Match" shows "Match".
            if (info.type.equals("wemedia")){
                holder.name.setText(info.title);
            }else if (info.type.equals("vod")){
                holder.name.setText(info.name);
            }else if (info.type.equals("live")){
                holder.name.setText(info.name);
            }
        }

        setOnClick(holder, position);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.ts_search_result_item, parent, false);

        // 创建一个ViewHolder
        return new VideoHolder(view);
    }

    public class VideoHolder extends RecyclerView.ViewHolder {

        private RelativeLayout searchItem;
        private ImageView icon;
        private TextView name ;
        private TextView time;

        VideoHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            searchItem = (RelativeLayout) itemView.findViewById(R.id.search_result_item);
            icon  = (ImageView) itemView.findViewById(R.id.search_result_icon);
            name  = (TextView) itemView.findViewById(R.id.search_result_name);
            time  = (TextView) itemView.findViewById(R.id.search_result_time);
        }
    }

    /**
     * The context passed here is used by onCreateViewHolder for later inflations only; rows
     * already created keep their views.
     */
    public void refreshAdapter(Context context, ArrayList<ElementGlobalContentInfo> contentInfos){
        this.mContext = context;
        this.mContentInfos = contentInfos;
        notifyDataSetChanged();
    }


    /*--------------------------自定义RecyclerViewItem的点击事件------------------------------*/

    public interface OnMyItemClickListener {
        void onItemClick(ElementGlobalContentInfo info);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.mListener = listener;
    }
    /*--------------------------end------------------------------*/

}
