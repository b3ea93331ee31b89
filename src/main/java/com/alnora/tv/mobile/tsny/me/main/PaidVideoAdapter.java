/*
 * Binds paid-video entries to list rows that show a poster image, a title, a time and the
 * videoMonkey text. Each row root created here gets this adapter as its click listener, and
 * binding tags it with its position. onClick reads that tag and routes the click to the registered
 * listener: as a row click when the view id is ll_fuata_item, and as a child click otherwise.
 */
package com.alnora.tv.mobile.tsny.me.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class PaidVideoAdapter extends RecyclerView.Adapter<PaidVideoAdapter.MeFuataHolder>
        implements View.OnClickListener{

    private Context mContext;
    private ArrayList<PaidVideosBean> beanList;
    /**
     * Holds only the most recently created holder; binding uses the holder passed in, not this
     * field.
     */
    private MeFuataHolder viewHolder;

    public PaidVideoAdapter(ArrayList<PaidVideosBean> videosBeen, Context context) {
        this.mContext = context;
        this.beanList = videosBeen;

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public void onBindViewHolder(MeFuataHolder holder, int position) {
        PaidVideosBean videosBean = beanList.get(position);
        holder.tvPaidVideoDescription.setText(videosBean.getVideoTitle());
        holder.tvPaidVideoTime.setText(videosBean.getVideoTime());
        holder.tvPaidVideoMonkey.setText(videosBean.getVideoMonkey());
        // The image request passes the bean's URL and a default poster resource to XMImageLoader.
        XMImageLoader.getInstance().loadBitmap(holder.ivVideoImg,
                videosBean.getImgUrl(),
                R.mipmap.ts_default_poster_192x108);

        // Set again on every bind because holders are reused for other positions; onClick reads it
        // back as the position.
        holder.itemView.setTag(position);

    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing.
        if (listener != null) {
            switch (v.getId()) {
                default:
                    listener.onItemChildClick(v, (Integer)v.getTag());
                    break;
                case R.id.ll_fuata_item:
                    listener.onItemClick((Integer) v.getTag());
                    break;
            }
        }
    }

    @Override
    public MeFuataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.me_recycleview_paid_video_item, parent, false);
        viewHolder = new MeFuataHolder(view);
        // The listener is attached once per created view rather than per bind, because the
        // position is read from the tag at click time.
        view.setOnClickListener(this);
        return viewHolder;
    }

    public class MeFuataHolder extends RecyclerView.ViewHolder {

        ImageView ivVideoImg;
        TextView tvPaidVideoDescription;
        TextView tvPaidVideoTime;
        TextView tvPaidVideoMonkey;
        public MeFuataHolder(View view) {
            super(view);
            AutoUtils.autoSize(itemView);
            ivVideoImg = (ImageView) view.findViewById(R.id.iv_video_img);
            tvPaidVideoDescription = (TextView) view.findViewById(R.id.tv_paid_video_decription);
            tvPaidVideoTime = (TextView) view.findViewById(R.id.tv_paid_video_time);
            tvPaidVideoMonkey = (TextView) view.findViewById(R.id.tv_paid_video_monkey);
        }
    }

    /**
     * Replaces the list reference and rebinds all rows, so later changes to the old list are no
     * longer shown.
     */
    public void refreshAdapter(ArrayList<PaidVideosBean> beanList) {
        this.beanList = beanList;
        this.notifyDataSetChanged();
    }

    private OnMyItemClickListener listener;

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMyItemClickListener {
        void onItemChildClick(View view, int position);
        void onItemClick(int position);
    }

}
