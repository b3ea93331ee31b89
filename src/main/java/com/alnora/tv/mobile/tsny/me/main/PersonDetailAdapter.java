/*
 * Binds the followed account's content list to rows showing poster, description and creation time,
 * and passes row taps on to a listener set by the activity. Each row's position is saved as the
 * item view's tag during binding, and onClick reads it back to report which entry was tapped.
 * refreshAdapter swaps in a new list and redraws every row.
 */
package com.alnora.tv.mobile.tsny.me.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementWMContent;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.alnora.tv.mobile.tsny.utils.XMTimeUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * Describe:自媒体-关注-人列表adapter
 */

public class PersonDetailAdapter extends RecyclerView.Adapter<PersonDetailAdapter.PersonDetailHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * List reference shared with the activity; it must not be null, since getItemCount calls size
     * on it.
     */
    private ArrayList<ElementWMContent> elementWMContents;
    /**
     * Holds only the most recently created holder.
     */
    private PersonDetailHolder personDetailHolder;
    private OnMyItemClickListener listener;

    public PersonDetailAdapter(ArrayList<ElementWMContent> elementWMContent, Context context) {
        super();
        this.mContext = context;
        this.elementWMContents = elementWMContent;
    }

    @Override
    public int getItemCount() {
        return elementWMContents.size();
    }

    @Override
    public void onBindViewHolder(PersonDetailAdapter.PersonDetailHolder holder, int position) {
        ElementWMContent mWMContents = elementWMContents.get(position);
        holder.tvPaidVideoDescription.setText(mWMContents.description);
        XMImageLoader.getInstance().loadBitmap(holder.ivVideoImg, mWMContents.poster, R.mipmap.ts_default_poster_192x108);
        // createTime is turned into a display date by XMTimeUtil before it is shown.
        holder.tvPaidVideoTime.setText(XMTimeUtil.transferLMillsToDate(mWMContents.createTime));

        // Rewritten on every bind because recycled views show new positions; onClick casts the tag
        // back to int.
        holder.itemView.setTag(position);

    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setOnMyItemClickListener has been called.
        if (listener != null) {
            switch (v.getId()) {
                // A click on the row root is reported as an item click; any other view id goes to
                // onItemChildClick with the same tagged position.
                case R.id.ll_person_detail_item:
                    listener.onItemClick((int) v.getTag());
                    break;
                default:
                    listener.onItemChildClick(v, (int) v.getTag());
            }
        }
    }

    public interface OnMyItemClickListener {
        void onItemClick(int position);

        void onItemChildClick(View childView, int position);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PersonDetailAdapter.PersonDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载view(inflater)

        View view = LayoutInflater.from(mContext).inflate(R.layout.me_recycleview_person_detail_item, parent, false);
        personDetailHolder = new PersonDetailHolder(view);
        return personDetailHolder;
    }


    /**
     * 刷新adapter
     */
    public void refreshAdapter(ArrayList<ElementWMContent> elementWMContents) {
        // Keeps the caller's list by reference rather than copying it; notifyDataSetChanged then
        // rebinds every row.
        this.elementWMContents = elementWMContents;
        notifyDataSetChanged();
    }

    public class PersonDetailHolder extends RecyclerView.ViewHolder {

        TextView tvPaidVideoDescription, tvPaidVideoTime;
        ImageView ivVideoImg;

        public PersonDetailHolder(View view) {
            super(view);
            // Scales the inflated layout before its child views are looked up.
            AutoUtils.autoSize(view);
            ivVideoImg = (ImageView) view.findViewById(R.id.iv_video_img);
            tvPaidVideoDescription = (TextView) view.findViewById(R.id.tv_paid_video_decription);
            tvPaidVideoTime = (TextView) view.findViewById(R.id.tv_paid_video_time);
            // A tap anywhere on the row goes to the adapter's onClick, which reads the position
            // tag from this same view.
            view.setOnClickListener(PersonDetailAdapter.this);
        }
    }
}
