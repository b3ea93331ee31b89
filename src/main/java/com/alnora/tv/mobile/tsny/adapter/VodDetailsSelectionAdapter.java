/*
 * Binds episode entries to RecyclerView rows that each inflate one layout holding two text
 * buttons; the vod type decides which button is visible, and both show the entry's sort value. A
 * Boolean list parallel to the episodes marks the one selected entry. A click clears every flag,
 * marks that position, calls notifyDataSetChanged and reports contentId, position and type to the
 * listener. Click handlers are attached only while a listener is set. VodAnthologyRefreshAdapter
 * rebuilds this state the same way the constructor does, then notifies.
 */
package com.alnora.tv.mobile.tsny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementEpisodeInfo;
import com.alnora.tv.mobile.tsny.R;

import java.util.ArrayList;

/**
 * @explain VOD详情选集适配器
 */
public class VodDetailsSelectionAdapter extends RecyclerView.Adapter<VodDetailsSelectionAdapter.ViewHolder>{

    private Context mContext;
    private ArrayList<ElementEpisodeInfo> mEpisodeInfos;
    private ArrayList<Boolean> mIsClick;
    private LayoutInflater mInflater;
    // 点播类型(选集和综艺)
    private int mVodType;

    /**
     * The list must be non-null, and when it is non-empty selected must lie in 0..size-1, so -1 is
     * not accepted here. For example, two episodes with selected 0 give flags true, false.
     */
    public VodDetailsSelectionAdapter(Context context, ArrayList<ElementEpisodeInfo> lists, int selected, int type) {
        this.mContext = context;
        this.mEpisodeInfos = lists;
        this.mVodType = type;
        mIsClick = new ArrayList<>();
        if (mEpisodeInfos.size() > 0) {
            for (int i = 0; i < mEpisodeInfos.size(); i++) {
                mIsClick.add(false);
            }
            mIsClick.set(selected, true);
        }
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * @explain 刷新选集适配器
     */
    public void VodAnthologyRefreshAdapter(Context context, ArrayList<ElementEpisodeInfo> lists, int selected, int type) {
        // A fresh inflater is taken because the context may change with the refresh.
        this.mContext = context;
        this.mEpisodeInfos = lists;
        this.mVodType = type;
        mIsClick = new ArrayList<>();
        if (mEpisodeInfos.size() > 0) {
            for (int i = 0; i < mEpisodeInfos.size(); i++) {
                mIsClick.add(false);
            }
            mIsClick.set(selected, true);
        }
        mInflater = LayoutInflater.from(mContext);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list must never be null.
        return mEpisodeInfos.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        chooseVodType(viewHolder, position);

        // Rows bound before setOnItemClickListener is called get no click handler until they are
        // bound again.
        if (mOnItemClickListener != null) {
            if (mVodType == 1) {
                // The captured position stays current because every click calls
                // notifyDataSetChanged, which rebinds the rows and attaches new handlers.
                viewHolder.mTextViewEpisodes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < mIsClick.size(); i++) {
                            mIsClick.set(i, false);
                        }
                        // After this loop exactly one flag is true, and the rebind moves the
                        // selected state before the listener hears of the click.
                        mIsClick.set(position, true);
                        notifyDataSetChanged();
                        mOnItemClickListener.onItemClick(viewHolder.mTextViewEpisodes, mEpisodeInfos.get(position).contentId, position, mVodType);
                    }
                });
            } else if (mVodType == 2) {
                viewHolder.mTextViewVariety.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < mIsClick.size(); i++) {
                            mIsClick.set(i, false);
                        }
                        mIsClick.set(position, true);
                        notifyDataSetChanged();
                        mOnItemClickListener.onItemClick(viewHolder.mTextViewVariety, mEpisodeInfos.get(position).contentId, position, mVodType);
                    }
                });
            }
        }
    }

    /**
     * Both buttons sit in the same row layout, so the one this type does not use is hidden. A type
     * other than 1 or 2 leaves the row's views untouched.
     */
    private void chooseVodType(ViewHolder viewHolder, int position) {
        // 电视剧类型
        if (mVodType == 1) {
            // 电视剧
            viewHolder.mTextViewVariety.setVisibility(View.GONE);
            viewHolder.mTextViewEpisodes.setVisibility(View.VISIBLE);
            viewHolder.mTextViewEpisodes.setText(mEpisodeInfos.get(position).sort);
            if (mIsClick.get(position)) {
                viewHolder.mTextViewEpisodes.setSelected(true);
            } else {
                viewHolder.mTextViewEpisodes.setSelected(false);
            }
            // 综艺
        } else if (mVodType == 2) {
            viewHolder.mTextViewEpisodes.setVisibility(View.GONE);
            viewHolder.mTextViewVariety.setVisibility(View.VISIBLE);
            viewHolder.mTextViewVariety.setText(mEpisodeInfos.get(position).sort);
            if (mIsClick.get(position)) {
                viewHolder.mTextViewVariety.setSelected(true);
            } else {
                viewHolder.mTextViewVariety.setSelected(false);
            }
        }
    }

    @Override
    public VodDetailsSelectionAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.details_recycle_episodes_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * @explain 点击响应
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String contentId, int position, int type);
    }

    /**
     * Both buttons are looked up once per holder, and chooseVodType picks which one shows on each
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        // 电视剧(全网)
        private TextView mTextViewEpisodes;
        // 综艺(节目集)
        private TextView mTextViewVariety;

        public ViewHolder(View itemView) {
            super(itemView);

            mTextViewEpisodes = (TextView) itemView.findViewById(R.id.vod_episodes_button);
            mTextViewVariety = (TextView) itemView.findViewById(R.id.vod_variety_button);
        }
    }
}
