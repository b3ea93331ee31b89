/*
 * Binds a list of content records to live-channel rows of a RecyclerView. Each row shows a logo, a
 * name, a type label and a selectable favourite icon. The list is kept by reference and replaced
 * as a whole through refreshAdapter, which redraws every row. Each bind attaches new listeners
 * that capture the bound position and forward row and icon clicks, with the record at that
 * position, to the registered OnMyItemClickListener. refreshFavoritesItem changes one record's
 * favourite flag and the icon view passed in, with no rebind.
 */
package com.alnora.tv.mobile.tsny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementContentInfo;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class LiveRecyclerViewAdapter extends RecyclerView.Adapter<LiveRecyclerViewAdapter.VideoHolder> {

    /**
     * Shared with the caller by reference; getItemCount and every click read it directly, so it
     * must not be null.
     */
    private ArrayList<ElementContentInfo> mChannelInfos;
    private Context mContext;

    private OnMyItemClickListener listener;

    public LiveRecyclerViewAdapter(ArrayList<ElementContentInfo> infos, Context context) {
        mChannelInfos = infos;
        mContext = context;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.ts_live_all_rv_item, parent, false);
        return new VideoHolder(v);
    }

    /**
     * Swaps context and list together and redraws all rows, which also refreshes the positions
     * captured by the click listeners.
     */
    public void refreshAdapter(Context context, ArrayList<ElementContentInfo> channelInfos) {
        mContext = context;
        mChannelInfos = channelInfos;
        notifyDataSetChanged();
    }

    /**
     * position must index the current list; the caller passes the icon view whose selected state
     * should follow the new flag.
     */
    public void refreshFavoritesItem(ImageView imageView, int position, boolean isFavorites) {
        mChannelInfos.get(position).isFavorites = isFavorites;
        if (isFavorites) {
            imageView.setSelected(true);
        } else {
            imageView.setSelected(false);
        }
    }

    private void setOnClick(VideoHolder holder, final int position) {
        holder.collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position is looked up in the list as it stands at click time, so
                // the host must notify the adapter after each list change for a click to match the
                // record on screen.
                if (listener != null) {
                    listener.collectionClick(v, position, mChannelInfos.get(position));
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(v, mChannelInfos.get(position));
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, final int position) {
        // A null entry skips all view updates, leaving the recycled row's previous content
        // visible.
        ElementContentInfo info = mChannelInfos.get(position);
        if (info != null) {
            XMImageLoader.getInstance().loadBitmap(holder.channelIcon, info.logo, R.mipmap.ts_default_poster_192x108);
            holder.channelName.setText(info.channelName);

            // productId is dereferenced here, so it must not be null; either result of this check
            // applies the same free badge and text.
            if (!info.productId.isEmpty()) {
                holder.channelType.setBackgroundResource(R.mipmap.ts_live_free);
                holder.channelType.setText(mContext.getResources().getString(R.string.ts_live_free));
            } else {
                holder.channelType.setBackgroundResource(R.mipmap.ts_live_free);
                holder.channelType.setText(mContext.getResources().getString(R.string.ts_live_free));
            }
            LogUtil.d("vivi","isFavorites=>"+info.isFavorites);
            // Setting both states keeps a recycled row from showing the last record's favourite
            // mark.
            if(info.isFavorites){
                holder.collection.setSelected(true);
            }else{
                holder.collection.setSelected(false);
            }
        }
        setOnClick(holder, position);

    }

    @Override
    public int getItemCount() {
        return mChannelInfos.size();
    }

    public class VideoHolder extends RecyclerView.ViewHolder {

        private View liveItem;
        private ImageView channelIcon;
        private TextView channelName;
        private ImageView collection;
        private TextView channelType;

        VideoHolder(View itemView) {
            super(itemView);
            // Applies the auto-layout scaling to the row before its children are looked up.
            AutoUtils.autoSize(itemView);
            liveItem = (View) itemView.findViewById(R.id.live_item);
            channelIcon = (ImageView) itemView.findViewById(R.id.live_icon);
            channelName = (TextView) itemView.findViewById(R.id.live_name);
            collection = (ImageView) itemView.findViewById(R.id.live_collection);
            channelType = (TextView) itemView.findViewById(R.id.live_type);
        }
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * collectionClick passes the position so the host can call refreshFavoritesItem for that row
     * afterwards.
     */
    public interface OnMyItemClickListener {
        void itemClick(View view, ElementContentInfo info);

        void collectionClick(View view, int position, ElementContentInfo info);
    }

}
