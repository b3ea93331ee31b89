/*
 * Binds followed members to rows showing avatar, nickname and signature, and turns clicks on the
 * row, its cancel icon and its avatar into listener calls. Each bind stores the row's position as
 * the tag of all three views. onClick reads that tag back and sends row clicks to onItemClick and
 * the other two to onItemChildClick, where the activity tells them apart by view id.
 * refreshAdapter replaces the list and redraws all rows.
 */
package com.alnora.tv.mobile.tsny.me.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementWMSubscribe;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class FollowPersonAdapter extends RecyclerView.Adapter<FollowPersonAdapter.MeFuataHolder> implements View.OnClickListener {

    /**
     * Backing list, replaced through refreshAdapter and shrunk in place by FollowPersonActivity
     * after a successful removal.
     */
    private ArrayList<ElementWMSubscribe> elementWMSubscribes;
    private MeFuataHolder meFuataHolder;
    private Context mContext;
    private OnMyItemClickListener listener;

    public FollowPersonAdapter(ArrayList<ElementWMSubscribe> elementWMSubscribes, Context context) {
        this.mContext = context;
        this.elementWMSubscribes = elementWMSubscribes;
    }

    @Override
    public int getItemCount() {
        return elementWMSubscribes.size();
    }

    @Override
    public void onBindViewHolder(MeFuataHolder holder, int position) {
        ElementWMSubscribe elementWMSubscribe = elementWMSubscribes.get(position);

        // XMImageLoader loads the avatar URL into the image view, with a mipmap resource passed
        // alongside.
        XMImageLoader.getInstance().loadBitmap(holder.ivUploaderAvatar, elementWMSubscribe.avatar, R.mipmap.ts_me_avatar_icon);
        holder.tvUploaderName.setText(elementWMSubscribe.nickName);
        holder.tvUploaderIntroduction.setText(elementWMSubscribe.signature);

        // onClick depends on these tags; FollowPersonActivity rebinds the following rows after a
        // removal so they stay in step with the list.
        holder.itemView.setTag(position);
        holder.ivFollowPersonCancel.setTag(position);
        holder.ivUploaderAvatar.setTag(position);
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before a listener is set are ignored.
        if (listener != null) {
            switch (view.getId()) {
                // Only a view with id ll_fuata_item is a row click; the cancel icon and avatar
                // fall to the default case.
                case R.id.ll_fuata_item:
                    listener.onItemClick((int) view.getTag());
                    break;
                default:
                    listener.onItemChildClick(view, (int) view.getTag());
            }
        }
    }

    @Override
    public MeFuataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View followPersonView = LayoutInflater.from(mContext).inflate(R.layout.me_recycleview_follow_person_item, parent, false);
        meFuataHolder = new MeFuataHolder(followPersonView);
        // All three listeners are attached once per created holder, since the position is read
        // from the tag at click time.
        followPersonView.setOnClickListener(this);
        meFuataHolder.ivFollowPersonCancel.setOnClickListener(this);
        meFuataHolder.ivUploaderAvatar.setOnClickListener(this);
        return meFuataHolder;
    }


    public class MeFuataHolder extends RecyclerView.ViewHolder {
        ImageView ivUploaderAvatar;
        TextView tvUploaderName;
        TextView tvUploaderIntroduction;
        ImageView ivFollowPersonCancel;

        public MeFuataHolder(View itemView) {
            super(itemView);
            // AutoUtils.autoSize scales the inflated row before its child views are looked up.
            AutoUtils.autoSize(itemView);
            ivUploaderAvatar = (ImageView) itemView.findViewById(R.id.iv_uploader_avatar);
            tvUploaderName = (TextView) itemView.findViewById(R.id.tv_uploader_name);
            tvUploaderIntroduction = (TextView) itemView.findViewById(R.id.tv_uploader_introduction);
            ivFollowPersonCancel = (ImageView) itemView.findViewById(R.id.iv_follow_person_cancel);
        }
    }

    public interface OnMyItemClickListener {
        void onItemClick(int position);

        void onItemChildClick(View view, int position);
    }

    /**
     * Adopts the given list object as the backing list and redraws every row; later in-place
     * removals by the activity act on this same object.
     */
    public void refreshAdapter(ArrayList<ElementWMSubscribe> list) {
        this.elementWMSubscribes = list;
        notifyDataSetChanged();
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

}
