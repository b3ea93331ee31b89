/*
 * Shows a list of message records in a RecyclerView, with each row's content text and its creation
 * time formatted by XMTimeUtil. The list is held by reference and replaced via refreshAdapter,
 * which redraws all rows. Every bind sets fresh listeners that capture the row's position. A row
 * click hands the record at that position to the listener, while a follow-icon click hands over
 * only the position.
 */
package com.alnora.tv.mobile.tsny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementSMSInfo;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.XMTimeUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class MessageRecyclerViewAdapter extends RecyclerView.Adapter<MessageRecyclerViewAdapter.VideoHolder> {

    /**
     * Kept by reference; a null list would fail in getItemCount.
     */
    private ArrayList<ElementSMSInfo> mMessagesInfos;
    private Context mContext;

    private OnMyItemClickListener listener;

    public MessageRecyclerViewAdapter(ArrayList<ElementSMSInfo> infos, Context context) {
        mMessagesInfos = infos;
        mContext = context;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.ts_message_rv_item, parent, false);
        return new VideoHolder(v);
    }

    /**
     * Replaces context and list and rebinds every row, so listeners get current positions.
     */
    public void refreshAdapter(Context context, ArrayList<ElementSMSInfo> infos) {
        mContext = context;
        mMessagesInfos = infos;
        notifyDataSetChanged();
    }

    /**
     * Runs on each bind, replacing the listeners left on a recycled holder.
     */
    private void setOnClick(VideoHolder holder, final int position) {
        holder.followIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the index is passed, so the host must resolve it against the same list
                    // the adapter currently holds.
                    listener.followClick(v, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The record is read at click time, not bind time, so it reflects the list as
                    // it is when tapped.
                    listener.itemClick(v, mMessagesInfos.get(position));
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, final int position) {
        // A null record leaves the recycled row's earlier text in place while still getting new
        // listeners.
        ElementSMSInfo infos = mMessagesInfos.get(position);
        if (infos != null) {
            holder.messageContent.setText(infos.content);
            // createTime is converted to display text by XMTimeUtil.stampToDateNoMliis.
            holder.messageTime.setText(XMTimeUtil.stampToDateNoMliis(infos.createTime));
        }
        setOnClick(holder, position);

    }

    @Override
    public int getItemCount() {
        return mMessagesInfos.size();
    }

    public class VideoHolder extends RecyclerView.ViewHolder {

        private View messageItem;
        private ImageView messageIcon;
        private TextView messageType;
        private TextView messageTime;
        private TextView messageContent;
        private ImageView moreIcon;
        private ImageView followIcon;


        VideoHolder(View itemView) {
            super(itemView);
            // Scales the row with the auto-layout library before its children are looked up.
            AutoUtils.autoSize(itemView);
            messageItem = (View) itemView.findViewById(R.id.message_item);
            messageIcon = (ImageView) itemView.findViewById(R.id.message_user_icon);
            messageType = (TextView) itemView.findViewById(R.id.message_type);
            messageTime = (TextView) itemView.findViewById(R.id.message_time);
            messageContent = (TextView) itemView.findViewById(R.id.message_content);
            moreIcon = (ImageView) itemView.findViewById(R.id.message_more);
            followIcon = (ImageView) itemView.findViewById(R.id.message_follow);
        }
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * itemClick gives the record itself; followClick gives only its index in the list.
     */
    public interface OnMyItemClickListener {
        void itemClick(View view, ElementSMSInfo infos);
        void followClick(View view, int position);
    }

}
