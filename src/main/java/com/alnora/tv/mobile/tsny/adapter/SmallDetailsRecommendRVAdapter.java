/*
 * Shows up to ten recommended videos in a RecyclerView, each with a poster, description, duration
 * and play count. Each bind attaches a click listener to the row's recommend_item view that passes
 * the tapped view and its ElementWMContent to OnMyItemClickListener. refreshAdapter swaps the
 * context and the list, then redraws the rows.
 */
package com.alnora.tv.mobile.tsny.adapter;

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
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class SmallDetailsRecommendRVAdapter extends RecyclerView.Adapter<SmallDetailsRecommendRVAdapter.VideoHolder> {

    private Context mContext ;
    private ArrayList<ElementWMContent> mContentInfos;
    private OnMyItemClickListener listener;

    public SmallDetailsRecommendRVAdapter(ArrayList<ElementWMContent> contentInfos, Context context){
        this.mContentInfos = contentInfos;
        this.mContext = context;
    }

    private void setOnClick(final VideoHolder videoHolder, final int position){
        // The listener goes on the inner recommend_item view, not on itemView, so taps elsewhere
        // in the row do nothing. It is replaced on every bind so that it captures the current
        // position.
        videoHolder.videoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){

                    listener.itemClick(v, mContentInfos.get(position));

                }
            }
        });

    }

    /**
     * The count is capped at 10. With 15 entries only positions 0 to 9 are bound and the rest
     * never appear, while 4 entries give 4 rows. Because binding only happens for positions below
     * this count, get(position) stays inside the list.
     */
    @Override
    public int getItemCount() {
        // 最多显示10条推荐
        if (mContentInfos.size() <= 10){
            return mContentInfos.size();
        }else {
            return 10;
        }

    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, final int position) {

        ElementWMContent info = mContentInfos.get(position);
        if (info != null ){
            // Unlike the other adapters here, no fallback image resource is passed to loadBitmap.
            XMImageLoader.getInstance().loadBitmap(holder.videoIcon, info.poster);
            holder.videoName.setText(info.description);
            // Duration and hit count are set as given, with no formatting.
            holder.videoTotalTime.setText(info.duration);
            holder.videoPlaycount.setText(info.hitCount);
        }

        setOnClick(holder, position);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.ts_small_details_recommed_rv_item, parent, false);

        return new VideoHolder(view);
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        private View videoItem ;
        private ImageView videoIcon ;
        private TextView videoName ;
        private TextView videoTotalTime ;
        private TextView videoPlaycount ;

        VideoHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            videoItem = (View) itemView.findViewById(R.id.recommend_item);
            videoIcon = (ImageView) itemView.findViewById(R.id.recommend_video_poster);
            videoName  = (TextView) itemView.findViewById(R.id.recommend_video_name);
            videoTotalTime  = (TextView) itemView.findViewById(R.id.recommend_video_total_time);
            videoPlaycount = (TextView) itemView.findViewById(R.id.recommend_video_play_count);
        }
    }

    /**
     * Replacing the context affects only rows inflated after this call.
     */
    public void refreshAdapter(Context context, ArrayList<ElementWMContent> contentInfos){
        this.mContext = context;
        this.mContentInfos = contentInfos;
        notifyDataSetChanged();
    }


    /*--------------------------自定义RecyclerViewItem的点击事件------------------------------*/

    public interface OnMyItemClickListener {
        void itemClick(View view, ElementWMContent info);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }
    /*--------------------------end------------------------------*/

}
