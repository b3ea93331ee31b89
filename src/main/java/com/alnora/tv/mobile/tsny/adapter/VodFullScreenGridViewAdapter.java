/*
 * Works like VodDetailsGridViewAdapter but inflates its own pair of item layouts. Type 1 shows one
 * text button with the entry's sort value, and type 2 a layout with the sort value and the name,
 * where the selected state is set on the layout itself rather than on its text views. A Boolean
 * list parallel to the episodes marks the one selected entry. A click clears every flag, marks
 * that position, redraws through notifyDataSetChanged and then calls the listener, which must
 * already be set.
 */
package com.alnora.tv.mobile.tsny.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementEpisodeInfo;
import com.alnora.tv.mobile.tsny.R;

import java.util.ArrayList;

/**
 * @explain 全屏播放选集GridView控件适配器
 */
public class VodFullScreenGridViewAdapter extends BaseAdapter{

    private Context mContext;
    private ArrayList<ElementEpisodeInfo> mEpisodeInfos;
    private ArrayList<Boolean> mIsClick;
    private int mSelected = 0;
    private int mType = 0;

    /**
     * The list must be non-null, and when it is non-empty selected must be in 0..size-1. For four
     * episodes and selected 2 the flags become false, false, true, false. An empty list ignores
     * selected.
     */
    public VodFullScreenGridViewAdapter(Context context, ArrayList<ElementEpisodeInfo> lists, int selected, int type) {
        this.mContext = context;
        this.mEpisodeInfos = lists;
        this.mType = type;

        mIsClick = new ArrayList<>();
        if (mEpisodeInfos.size() > 0) {
            for (int i = 0; i < mEpisodeInfos.size(); i++) {
                mIsClick.add(false);
            }
            mIsClick.set(selected, true);
        }
    }

    /**
     * Reporting every item as disabled stops the GridView from handling item clicks itself, so
     * only the per-view listeners in getVodView change the selection.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        return false;
    }

    @Override
    public int getCount() {
        return mEpisodeInfos == null ? 0 : mEpisodeInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getVodView(position, convertView);
    }

    private View getVodView(final int position, View convertView) {
        ViewHolder viewHolder = null;
        if (mType == 1) {
            // A recycled view is reused only if its holder has mTextViewName. A view built for
            // type 2 leaves that field null and is replaced by a fresh inflate.
            if (convertView == null || ((ViewHolder) convertView.getTag()).mTextViewName == null) {
                convertView = View.inflate(mContext, R.layout.details_fullscreen_dialog_episodes_gridview_item, null);
                viewHolder = new ViewHolder();
                viewHolder.mTextViewName = (TextView) convertView.findViewById(R.id.dialog_episodes_button);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if(mEpisodeInfos != null) {
                viewHolder.mTextViewName.setText(mEpisodeInfos.get(position).sort);
            }

            if (mIsClick.get(position) == true) {
                viewHolder.mTextViewName.setSelected(true);
            } else {
                viewHolder.mTextViewName.setSelected(false);
            }

            final ViewHolder finalViewHolder = viewHolder;
            // The listener is replaced on each bind so it captures the position the reused view
            // now shows.
            viewHolder.mTextViewName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing every flag first keeps the selection to one entry. The redraw then
                    // clears the old item's state before the callback fires.
                    for (int i = 0; i < mIsClick.size(); i++) {
                        mIsClick.set(i, false);
                    }
                    mIsClick.set(position, true);
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(finalViewHolder.mTextViewName, mEpisodeInfos.get(position).contentId, position);
                }
            });
        } else if (mType == 2) {
            // Same recycling rule for type 2, keyed on mLayout, which type 1 holders leave null.
            if (convertView == null || ((ViewHolder) convertView.getTag()).mLayout == null) {
                convertView = View.inflate(mContext, R.layout.details_fullscreen_dialog_gridview_variety_item, null);
                viewHolder = new ViewHolder();
                viewHolder.mLayout = (RelativeLayout) convertView.findViewById(R.id.variety_item);
                viewHolder.mProgramTime = (TextView) convertView.findViewById(R.id.program_time);
                viewHolder.mProgramText = (TextView) convertView.findViewById(R.id.program_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if(mEpisodeInfos != null) {
                viewHolder.mProgramTime.setText(mEpisodeInfos.get(position).sort);
                viewHolder.mProgramText.setText(mEpisodeInfos.get(position).name);
            }

            // Selection is shown on the container rather than on its two text views.
            if (mIsClick.get(position) == true) {
                viewHolder.mLayout.setSelected(true);
            } else {
                viewHolder.mLayout.setSelected(false);
            }
            final ViewHolder finalViewHolder = viewHolder;

            viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; i < mIsClick.size(); i++) {
                        mIsClick.set(i, false);
                    }
                    mIsClick.set(position, true);
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(finalViewHolder.mLayout, mEpisodeInfos.get(position).contentId, position);
                }
            });
        }
        return convertView;
    }

    /**
     * Only the fields of the layout a holder was built for are filled. The rest stay null, which
     * the recycling checks test.
     */
    class ViewHolder {
        // 电视剧
        private TextView mTextViewName;
        // 综艺
        private RelativeLayout mLayout;
        private TextView mProgramTime;
        private TextView mProgramText;
    }

    //刷新适配器
    public void refreshAdapter(Context context, ArrayList<ElementEpisodeInfo> data, int selectItem, int type){
        // A selectItem of -1 leaves nothing selected. Any other value must be an index into the
        // new non-null list, or set throws.
        this.mContext = context;
        this.mEpisodeInfos = data;
        this.mType = type;

        mIsClick = new ArrayList<>();
        for (int i = 0; i < mEpisodeInfos.size(); i++) {
            mIsClick.add(false);
        }

        if(selectItem != -1){mIsClick.set(selectItem, true);}

        notifyDataSetChanged();
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    /**
     * @explain 创建一个回调接口
     */
    public interface OnItemClickListener {
        /**
         * view is the text button for type 1 or the item layout for type 2.
         */
        void onItemClick(View view, String contentId, int position);
    }
}
