/*
 * Feeds a grid of content cells, each showing a poster, name, description and an optional corner
 * mark. Cells are reused through a ViewHolder stored as the convert view's tag. The grid's own
 * item selection is switched off by isEnabled. Taps are handled by a listener on each cell's
 * layout view, which opens VodDetailsActivity with the content's id and, when mType is 3, also
 * finishes the hosting activity. setTypeView shows at most one of five mark slots, chosen by the
 * record's markPosition.
 */
package com.alnora.tv.mobile.tsny.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementContentInfo;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.activity.VodDetailsActivity;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;

import java.util.ArrayList;

public class MoreGridViewAdapter extends BaseAdapter {

    private AppCompatActivity mActivity;
    /**
     * Only the value 3 changes behaviour: the host activity is finished after the details screen
     * is started.
     */
    private int mType;
    /**
     * May be null; getCount then reports 0 and getView skips binding.
     */
    private ArrayList<ElementContentInfo> mContentInfos;

    public MoreGridViewAdapter(AppCompatActivity mActivity, ArrayList<ElementContentInfo> infos, int type) {
        this.mActivity = mActivity;
        this.mContentInfos = infos;
        this.mType = type;
    }


    /**
     * Replaces activity, list and type together, then asks the grid to rebuild its cells.
     */
    public void refreshAdapter(AppCompatActivity activity, ArrayList<ElementContentInfo> infos, int type) {
        this.mActivity = activity;
        this.mContentInfos = infos;
        this.mType = type;
        notifyDataSetChanged();
    }


    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return mContentInfos == null ? 0 : mContentInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always 0; the click listener reads
        // mContentInfos directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the holder is built only when the grid has no view to
            // recycle.
            convertView = View.inflate(mActivity, R.layout.ts_video_vertical_item, null);
            holder = new ViewHolder();
            holder.mView = (View) convertView.findViewById(R.id.video_layout);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.video_v_icon);
            holder.mVipIcon = (RelativeLayout) convertView.findViewById(R.id.video_v_type);
            holder.mTextViewName = (TextView) convertView.findViewById(R.id.video_v_name);
            holder.mTextViewIntroduction = (TextView) convertView.findViewById(R.id.video_v_introduction);

            // Caching the holder on the view lets a recycled convertView skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mContentInfos != null) {
            // Each getter call reads the same record; the list must hold an entry at this
            // position.
            XMImageLoader.getInstance().loadBitmap(holder.mIcon, mContentInfos.get(position).poster, R.mipmap.ts_default_poster_222x300);
            holder.mTextViewName.setText(mContentInfos.get(position).name);
            setTypeView(holder.mVipIcon, mContentInfos.get(position));
            holder.mTextViewIntroduction.setText(mContentInfos.get(position).description);
        }

        // Set on every call, replacing the listener from the view's previous position so a tap
        // uses the position bound here.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list at click time; a list replaced without notifyDataSetChanged could
                // map this index to another record.
                StartActivityTool.intentToActivity(mActivity, VodDetailsActivity.class, mContentInfos.get(position).contentId);
                if (mType == 3) {
                    mActivity.finish();
                }
            }
        });

        return convertView;
    }

    private void setTypeView(RelativeLayout vipIcon, ElementContentInfo info) {
        ImageView leftTop = (ImageView) vipIcon.findViewById(R.id.video_type_left_top);
        ImageView leftBottom = (ImageView) vipIcon.findViewById(R.id.video_type_left_bottom);
        ImageView center = (ImageView) vipIcon.findViewById(R.id.video_type_center);
        ImageView rightTop = (ImageView) vipIcon.findViewById(R.id.video_type_right_top);
        ImageView rightBottom = (ImageView) vipIcon.findViewById(R.id.video_type_right_bottom);
        // Example: markPosition "right_top" shows only the top-right slot and loads markUrl into
        // it, while any other value, such as "top", leaves every slot hidden.
        String position = info.markPosition;
        // All slots are hidden first, so with a null or empty position a recycled view does not
        // keep the previous item's mark.
        setViewGone(leftTop, leftBottom, center, rightTop, rightBottom);
        if (position != null && !position.isEmpty()) {
            // Matching is exact and case-sensitive, and the chain stops at the first equal value.
            if (position.equals("left_top")) {
                leftTop.setVisibility(View.VISIBLE);
                XMImageLoader.getInstance().loadBitmap(leftTop, info.markUrl);
            } else if (position.equals("left_bottom")) {
                leftBottom.setVisibility(View.VISIBLE);
                XMImageLoader.getInstance().loadBitmap(leftBottom, info.markUrl);
            } else if (position.equals("center")) {
                center.setVisibility(View.VISIBLE);
                XMImageLoader.getInstance().loadBitmap(center, info.markUrl);
            } else if (position.equals("right_top")) {
                rightTop.setVisibility(View.VISIBLE);
                XMImageLoader.getInstance().loadBitmap(rightTop, info.markUrl);
            } else if (position.equals("right_bottom")) {
                rightBottom.setVisibility(View.VISIBLE);
                XMImageLoader.getInstance().loadBitmap(rightBottom, info.markUrl);
            }
        }
    }

    /**
     * Hides all five slots; called before a slot is chosen so only the matching one becomes
     * visible.
     */
    private void setViewGone(ImageView leftTop, ImageView leftBottom, ImageView center, ImageView rightTop, ImageView rightBottom) {
        leftTop.setVisibility(View.GONE);
        leftBottom.setVisibility(View.GONE);
        center.setVisibility(View.GONE);
        rightTop.setVisibility(View.GONE);
        rightBottom.setVisibility(View.GONE);
    }

    class ViewHolder {
        View mView;
        ImageView mIcon;
        RelativeLayout mVipIcon;
        TextView mTextViewName;
        TextView mTextViewIntroduction;
    }
}
