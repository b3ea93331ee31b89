/*
 * Binds followed-content items to rows that show avatar, poster, nickname, formatted creation
 * time, description and hit count. Each bind tags the row and its avatar with the row's position.
 * The adapter itself is the click listener for both views: onClick reads that tag back and reports
 * a row click through onItemClick or an avatar click through onItemChildClick to the listener
 * FollowActivity registers. refreshAdapter swaps in a list and redraws every row.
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

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.FollowHolder> implements View.OnClickListener {

    /**
     * Backing list, passed in by FollowActivity through the constructor and again through
     * refreshAdapter after each result.
     */
    private ArrayList<ElementWMContent> elementWMContents;
    private FollowHolder followHolder;
    private Context mContext;
    private OnMyItemClickListener listener;


    public FollowAdapter(ArrayList<ElementWMContent> elementWMContents, Context context) {
        this.mContext = context;
        this.elementWMContents = elementWMContents;
    }

    @Override
    public int getItemCount() {
        return elementWMContents.size();
    }

    @Override
    public void onBindViewHolder(FollowHolder holder, int position) {
        ElementWMContent elementWMContent = elementWMContents.get(position);
        // XMImageLoader loads the avatar and poster into the holder's image views, each call given
        // a mipmap resource alongside the URL.
        XMImageLoader.getInstance().loadBitmap(holder.ivUploaderAvatar, elementWMContent.avatar, R.mipmap.ts_me_avatar_icon);
        XMImageLoader.getInstance().loadBitmap(holder.ivVideoImg, elementWMContent.poster, R.mipmap.ts_default_poster_192x108);
        holder.tvUploaderName.setText(elementWMContent.nickName);

        // createTime is turned into display text by XMTimeUtil before it is set.
        String transferDate = XMTimeUtil.transferLMillsToDate(elementWMContent.createTime);
        holder.tvUploadTime.setText(transferDate);
        holder.tvUploaderVideoDecription.setText(elementWMContent.description);
        holder.tvFuataPlayerNum.setText(elementWMContent.hitCount);

        // onClick reads these tags, so they hold the right index only until the list changes
        // without a rebind.
        holder.itemView.setTag(position);
        holder.ivUploaderAvatar.setTag(position);
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before setOnMyItemClickListener has been called are ignored.
        if (listener != null) {
            switch (view.getId()) {
                // A view with id ll_fuata_item counts as the whole row; any other view wired to
                // this listener, here the avatar, counts as a child click.
                case R.id.ll_fuata_item:
                    listener.onItemClick((int) view.getTag());
                    break;
                default:
                    listener.onItemChildClick(view, (int) view.getTag());
            }
        }
    }

    @Override
    public FollowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View followView = LayoutInflater.from(mContext).inflate(R.layout.me_recycleview_fuata_item, parent, false);
        followHolder = new FollowHolder(followView);
        // Listeners are attached once per created holder, not on each bind, because the position
        // travels in the tag.
        followView.setOnClickListener(this);
        followHolder.ivUploaderAvatar.setOnClickListener(this);
        return followHolder;
    }


    public class FollowHolder extends RecyclerView.ViewHolder {
        ImageView ivUploaderAvatar;
        TextView tvUploaderName;
        TextView tvUploadTime;
        ImageView ivVideoImg;
        TextView tvUploaderVideoDecription;
        TextView tvFuataPlayerNum;

        public FollowHolder(View itemView) {
            super(itemView);
            // AutoUtils.autoSize scales the inflated row before its child views are looked up.
            AutoUtils.autoSize(itemView);
            ivUploaderAvatar = (ImageView) itemView.findViewById(R.id.iv_uploader_avatar);
            tvUploaderName = (TextView) itemView.findViewById(R.id.tv_uploader_name);
            tvUploadTime = (TextView) itemView.findViewById(R.id.tv_upload_time);
            ivVideoImg = (ImageView) itemView.findViewById(R.id.iv_video_img);
            tvUploaderVideoDecription = (TextView) itemView.findViewById(R.id.tv_uploader_video_decription);
            tvFuataPlayerNum = (TextView) itemView.findViewById(R.id.tv_fuata_player_num);

        }
    }

    public interface OnMyItemClickListener {
        void onItemClick(int position);

        void onItemChildClick(View view, int position);
    }

    /**
     * Adopts the caller's list as the backing list and redraws all rows. FollowActivity calls it
     * after every result, including appends where the list object is the same one.
     */
    public void refreshAdapter(ArrayList<ElementWMContent> elementWMContents) {
        this.elementWMContents = elementWMContents;
        notifyDataSetChanged();
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

}
