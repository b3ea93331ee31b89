/*
 * Binds a list of favourite channel records to RecyclerView rows. Each row shows a logo, a name, a
 * fixed label and a selectable favourite icon. The host supplies the list and can swap it with
 * refreshAdapter. After removing an entry itself, the host calls deleteNotifyAdapter instead.
 * Every bind attaches fresh click listeners that capture the bound position and pass row or icon
 * clicks to the registered OnMyItemClickListener. refreshFavoritesItem lets the host update one
 * record's flag and its icon together without a rebind.
 */
package com.alnora.tv.mobile.tsny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementRecordInfo;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class LiveFavoritesViewAdapter extends RecyclerView.Adapter<LiveFavoritesViewAdapter.VideoHolder> {

    /**
     * Held by reference, not copied, so the host's own changes to this list show up on the next
     * bind or count, and the host must call one of the notify methods after making them.
     */
    private ArrayList<ElementRecordInfo> mChannelInfos;
    /**
     * Used to inflate rows and read string resources; refreshAdapter replaces it.
     */
    private Context mContext;

    private OnMyItemClickListener listener;

    public LiveFavoritesViewAdapter(ArrayList<ElementRecordInfo> infos, Context context) {
        mChannelInfos = infos;
        mContext = context;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.ts_live_all_rv_item, parent, false);
        return new VideoHolder(v);
    }

    /**
     * Replaces both the context and the list and redraws every row; the new list must not be null
     * because getItemCount reads its size.
     */
    public void refreshAdapter(Context context, ArrayList<ElementRecordInfo> channelInfos) {
        mContext = context;
        mChannelInfos = channelInfos;
        notifyDataSetChanged();
    }

    /**
     * Writes the flag into the record and mirrors it on the given view's selected state, so the
     * icon already matches what onBindViewHolder would show on a later rebind. position must be a
     * valid index in the current list.
     */
    public void refreshFavoritesItem(ImageView imageView, int position, boolean isFavorites) {
        mChannelInfos.get(position).isFavourits = isFavorites;
        if (isFavorites) {
            imageView.setSelected(true);
        } else {
            imageView.setSelected(false);
        }
    }


    /**
     * Expects the list to have already lost the item. The later change call rebinds every row that
     * moved up, so their click listeners capture the current positions.
     */
    public void deleteNotifyAdapter(ArrayList<ElementRecordInfo> infos, int position) {
        mChannelInfos = infos;
        notifyItemRemoved(position);
        // Example: with 5 items left after removing index 2, the count is 5 - 2 = 3, so positions
        // 2 to 4 are rebound.
        notifyItemRangeChanged(position, mChannelInfos.size() - position);
    }


    /**
     * Called on every bind, so a recycled holder's old listeners are replaced and each holder only
     * reports the position it was last bound to.
     */
    private void setOnClick(VideoHolder holder, final int position) {
        holder.collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check drops clicks from a row whose captured position is now past the
                // end of the list, such as a click on the last row while its removal is still
                // animating.
                if (listener != null && position < mChannelInfos.size()) {
                    listener.collectionClick(v, position, mChannelInfos.get(position));
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && position < mChannelInfos.size()) {
                    listener.itemClick(v, mChannelInfos.get(position));
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, final int position) {
        // A null record still gets listeners below, but the recycled row keeps the content it
        // showed before.
        ElementRecordInfo info = mChannelInfos.get(position);
        if (info != null) {
            XMImageLoader.getInstance().loadBitmap(holder.channelIcon, info.logo, R.mipmap.ts_default_poster_192x108);
            holder.channelName.setText(info.channelName);
            // Every record gets the same free badge and text here.
            holder.channelType.setBackgroundResource(R.mipmap.ts_live_free);
            holder.channelType.setText(mContext.getResources().getString(R.string.ts_live_free));
            LogUtil.d("vivi","isFavorites=>"+info.isFavourits);
            // Both branches set the state so a recycled holder never keeps the previous record's
            // icon state.
            if(info.isFavourits){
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
            // Scales the inflated row with the auto-layout library before the child views are
            // looked up.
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
     * itemClick carries only the record; collectionClick also carries the position so the host can
     * hand it back to refreshFavoritesItem or deleteNotifyAdapter.
     */
    public interface OnMyItemClickListener {
        void itemClick(View view, ElementRecordInfo info);
        void collectionClick(View view, int position, ElementRecordInfo info);
    }

}
