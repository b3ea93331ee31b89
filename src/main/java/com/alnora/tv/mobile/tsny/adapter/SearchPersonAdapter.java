/*
 * Shows person search results in a RecyclerView, one row per ElementGlobalContentInfo with avatar,
 * nickname and signature. The adapter itself is the click listener for every row view and avatar.
 * onBindViewHolder stores each row's position as a view tag, and onClick reads that tag back to
 * find the item and pass it to the registered OnMyItemClickListener. refreshAdapter swaps the
 * whole list and redraws every row.
 */
package com.alnora.tv.mobile.tsny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementGlobalContentInfo;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class SearchPersonAdapter extends RecyclerView.Adapter<SearchPersonAdapter.SearchPersonHolder> implements View.OnClickListener {

    private Context mContext ;
    private ArrayList<ElementGlobalContentInfo> personList;
    private SearchPersonHolder meFuataHolder;
    private OnMyItemClickListener listener;



    public SearchPersonAdapter(ArrayList<ElementGlobalContentInfo> personList, Context context){
        this.mContext = context;
        this.personList = personList;
    }

    @Override
    public int getItemCount() {
        return personList.size();
    }

    @Override
    public void onBindViewHolder(SearchPersonHolder holder, int position) {

        ElementGlobalContentInfo info = personList.get(position);
        XMImageLoader.getInstance().loadBitmap(holder.ivUploaderAvatar, info.avatar, R.mipmap.ts_me_avatar_icon);
        holder.tvUploaderName.setText(info.nickName);
        holder.tvUploaderIntroduction.setText(info.signature);
        // Both the row and the avatar are tagged with the adapter position so that the single
        // shared onClick can map a tapped view back to its list entry. The tag is rewritten on
        // every bind, so a recycled view carries the position it was last bound to.
        holder.itemView.setTag(position);
        holder.ivUploaderAvatar.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // Only the row's own id matches a case. The avatar also sends its clicks here but matches
        // nothing, so tapping it does nothing. With no listener set, every click is ignored.
        if (listener!=null){
            switch (v.getId()){
                case R.id.search_person_item:
                    listener.onItemClick(personList.get((Integer) v.getTag()));
                    break;
            }
        }
    }

    @Override
    public SearchPersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.ts_search_person_item, parent, false);
        // 创建一个ViewHolder
        meFuataHolder = new SearchPersonHolder(view);
        // The adapter is registered once per created view rather than once per bind, which is why
        // the position has to travel through the view tag.
        view.setOnClickListener(this);
        meFuataHolder.ivUploaderAvatar.setOnClickListener(this);
        return meFuataHolder;
    }

    public class SearchPersonHolder extends RecyclerView.ViewHolder {

        ImageView ivUploaderAvatar;
        TextView tvUploaderName;
        TextView tvUploaderIntroduction;

        public SearchPersonHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ivUploaderAvatar  = (ImageView) itemView.findViewById(R.id.search_person_avatar);
            tvUploaderName  = (TextView) itemView.findViewById(R.id.search_person_name);
            tvUploaderIntroduction  = (TextView) itemView.findViewById(R.id.search_person_introduction);
        }
    }


    public void refreshAdapter(ArrayList<ElementGlobalContentInfo> personList){
        // The field now points at the caller's list object itself, so later changes the caller
        // makes to that list show up on the next bind.
        this.personList = personList;
        notifyDataSetChanged();
    }


    /*--------------------------自定义RecyclerViewItem的点击事件------------------------------*/

    public interface OnMyItemClickListener {
        void onItemClick(ElementGlobalContentInfo info);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }
    /*--------------------------end------------------------------*/



}
