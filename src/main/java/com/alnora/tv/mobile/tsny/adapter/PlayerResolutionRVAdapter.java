/*
 * Lists resolution names in a RecyclerView and highlights at most one of them. A parallel list of
 * Boolean flags, one per name, records which entry is selected. The constructor and
 * VodAnthologyRefreshAdapter rebuild those flags with the given position set. A tap clears every
 * flag, sets the tapped one, redraws all rows and then reports the tapped name to the listener.
 * Rows only get a click handler if a listener was registered before they were bound.
 */
package com.alnora.tv.mobile.tsny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.R;

import java.util.ArrayList;

public class PlayerResolutionRVAdapter extends RecyclerView.Adapter<PlayerResolutionRVAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mResolutions;
    /**
     * Same length as mResolutions with at most one true entry; chooseVodType reads it to pick each
     * row's background.
     */
    private ArrayList<Boolean> mIsClick;

    private OnItemClickListener mOnItemClickListener;

    public PlayerResolutionRVAdapter(Context context, ArrayList<String> lists, int position) {
        // With a null list every field stays null; getItemCount then reports 0, so no row is ever
        // bound.
        if (lists == null) {
            return;
        }
        mContext = context;
        mResolutions = lists;
        // 初始化点击标识符
        mIsClick = new ArrayList<>();
        if (mResolutions.size() > 0) {
            for (int i = 0; i < mResolutions.size(); i++) {
                mIsClick.add(false);
            }
            // position must be between 0 and size - 1, or set throws IndexOutOfBoundsException;
            // for 3 names and position 1 the flags become false, true, false.
            mIsClick.set(position, true);
        }

    }

    /**
     * 更新
     */
    public void VodAnthologyRefreshAdapter(Context context, ArrayList<String> lists, int position) {
        // A null list is ignored entirely: the old data stays and no redraw is requested.
        if (lists == null) {
            return;
        }
        mContext = context;
        mResolutions = lists;
        // 初始化点击标识符
        mIsClick = new ArrayList<>();
        // An empty list leaves no flags and nothing selected, which matches a count of 0.
        if (mResolutions.size() > 0) {
            for (int i = 0; i < mResolutions.size(); i++) {
                mIsClick.add(false);
            }
            mIsClick.set(position, true);
        }
        // Redraws every row so the new highlight and names replace the old ones.
        notifyDataSetChanged();
    }

    @Override
    public PlayerResolutionRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.player_resolution_rv_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 按选中状态设置背景色
     */
    private void chooseVodType(PlayerResolutionRVAdapter.ViewHolder holder, int position) {
        // The flag list must be at least as long as mResolutions, which both builders ensure.
        if (mIsClick.get(position)) {
            holder.item.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.item.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void onBindViewHolder(final PlayerResolutionRVAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.resolution.setText(mResolutions.get(position));
        chooseVodType(viewHolder, position);
        // The listener is checked at bind time, so one set later only affects rows bound after it,
        // for example after the next notifyDataSetChanged.
        if (mOnItemClickListener != null) {
            viewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag first keeps a single selection; the redraw below then
                    // rebinds all rows so the previous highlight disappears.
                    for (int i = 0; i < mIsClick.size(); i++) {
                        mIsClick.set(i, false);
                    }
                    mIsClick.set(position, true);
                    notifyDataSetChanged();
                    // Called after the redraw is requested, passing the tapped resolution name.
                    mOnItemClickListener.onItemClick(viewHolder.item, mResolutions.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mResolutions == null ? 0 : mResolutions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item;
        TextView resolution;

        public ViewHolder(View itemView) {
            super(itemView);
            item = (RelativeLayout) itemView.findViewById(R.id.resolution_layout);
            resolution = (TextView) itemView.findViewById(R.id.resolution);
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View v, String cateGory);
    }

    /**
     * 设置item的监听事件的方法
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Register before the list is shown, since rows bound earlier keep no click handler.
        mOnItemClickListener = listener;
    }
}
