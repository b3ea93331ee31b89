/*
 * Shows comments on a detail page, each with an avatar, a nickname (masked or plain), time, text,
 * and thumb-up/thumb-down counts with their selection state. Taps on either thumb icon go to
 * OnMyItemClickListener together with the matching count TextView and the position. The caller
 * then updates the model through setThumbStatus, refreshLikeItem1, refreshLowItem1 or
 * setFailThumbStatus. Those methods write into the ElementWMComment objects in mContentInfos,
 * which onBindViewHolder reads on the next bind. The thumb statuses are kept as the strings "true"
 * and "false".
 */
package com.alnora.tv.mobile.tsny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementWMComment;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.CircleImageView;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.alnora.tv.mobile.tsny.utils.XMTimeUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmallDetailsCommentRVAdapter extends RecyclerView.Adapter<SmallDetailsCommentRVAdapter.VideoHolder> {

    private Context mContext ;
    private ArrayList<ElementWMComment> mContentInfos;
    private OnMyItemClickListener listener;

    public SmallDetailsCommentRVAdapter(ArrayList<ElementWMComment> contentInfos, Context context){
        this.mContentInfos = contentInfos;
        this.mContext = context;
    }

    /**
     * Both listeners are rebuilt on each bind so they capture the current position and holder. The
     * holder's count TextView is passed out so the caller can change the visible number without a
     * rebind.
     */
    private void setOnClick(final VideoHolder videoHolder, final int position){
        videoHolder.favoritesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){

                    listener.favoritesClick(v, videoHolder.favoriteCount, position, mContentInfos.get(position));

                }
            }
        });

        videoHolder.lowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){

                    // lowClick receives lowCount in the parameter that the interface calls
                    // favoriteCount.
                    listener.lowClick(v, videoHolder.lowCount, position, mContentInfos.get(position));

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mContentInfos.size();
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, final int position) {

        ElementWMComment info = mContentInfos.get(position);
        if (info != null ){
            XMImageLoader.getInstance().loadBitmap(holder.userIcon, info. avatar, R.mipmap.ts_me_avatar_icon);
            // 纯数字昵称（如手机号）隐藏后三位
            String temp_value = info. nickName;
            // With matches(), the pattern "[0-9]*" is true only when the whole nickname is digits,
            // and the length check skips names of three characters or fewer. For example,
            // "12345678" becomes "12345***", while "ab123" and "123" are shown unchanged.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(temp_value);
            if (isNum.matches() && temp_value. length()>3) {
                temp_value =  temp_value. substring(0, info. nickName.length()-3)+"***";
            }
            holder.commentUserName.setText(temp_value);
            // createTime is a number here, so it is turned into a string before XMTimeUtil formats
            // it.
            holder.commentTime.setText(XMTimeUtil.stampToDateNoMliis(Long.toString(info.createTime)));
            holder.commentMsg.setText(info.content);
            // thumbUp and thumbDown are shown exactly as stored; refreshLikeItem1 and
            // refreshLowItem1 later parse these same strings as integers.
            holder.favoriteCount.setText(info.thumbUp);
            holder.lowCount.setText(info.thumbDown);

            // Boolean.parseBoolean yields true only for "true" (ignoring case), so null or any
            // other value leaves the icon unselected.
            holder.favoritesImage.setSelected(Boolean.parseBoolean(info. thumbUpStatus));
            holder.lowImage.setSelected(Boolean.parseBoolean(info. thumbDownStatus));
        }

        setOnClick(holder, position);

    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.ts_small_details_comment_rv_item, parent, false);

        // 创建一个ViewHolder
        return new VideoHolder(view);
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        private CircleImageView userIcon ;
        private TextView commentUserName ;
        private TextView commentTime ;
        private TextView commentMsg ;
        private ImageView favoritesImage;
        private TextView favoriteCount ;
        private ImageView lowImage ;
        private TextView lowCount ;

        VideoHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            userIcon = (CircleImageView) itemView.findViewById(R.id.comment_user_icon);
            commentUserName  = (TextView) itemView.findViewById(R.id.comment_user_name);
            commentTime = (TextView) itemView.findViewById(R.id.comment_time);
            commentMsg  = (TextView) itemView.findViewById(R.id.comment_msg);
            favoritesImage  = (ImageView) itemView.findViewById(R.id.comment_favorites);
            favoriteCount = (TextView) itemView.findViewById(R.id.comment_favorites_count);
            lowImage  = (ImageView) itemView.findViewById(R.id.comment_low);
            lowCount = (TextView) itemView.findViewById(R.id.comment_low_count);
        }
    }

    public void refreshAdapter(Context context, ArrayList<ElementWMComment> contentInfos){
        this.mContext = context;
        this.mContentInfos = contentInfos;
        notifyDataSetChanged();
    }


    /*--------------------------自定义RecyclerViewItem的点击事件------------------------------*/

    public interface OnMyItemClickListener {

        void favoritesClick(View v, TextView favoriteCount, int position, ElementWMComment info);
        void lowClick(View v, TextView favoriteCount, int position, ElementWMComment info);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }
    /*--------------------------end------------------------------*/

    public void setThumbStatus(String id, int position){

        // Changes one thumb flag in the model only. "up" and "unup" set thumbUpStatus to "true"
        // and "false", "down" and "undown" do the same for thumbDownStatus, and any other id
        // changes nothing. Nothing is notified, so the icons reflect this on the next bind unless
        // the caller updates them.
        if (id.equals("up")){
            mContentInfos.get(position).thumbUpStatus = Boolean.toString(true);
        }else if (id.equals("unup")){
            mContentInfos.get(position).thumbUpStatus = Boolean.toString(false);
        }else if (id.equals("down")){
            mContentInfos.get(position).thumbDownStatus = Boolean.toString(true);
        }else if (id.equals("undown")){
            mContentInfos.get(position).thumbDownStatus = Boolean.toString(false);
        }

    }

    /**
     * Applies a like or unlike to the model and the given views together: it sets the status
     * string, toggles the icon selection, and parses thumbUp, moves it by one and writes it back.
     * For example, thumbUp "7" with isliked true becomes "8" and the count shows 8. A thumbUp that
     * is not a plain integer makes Integer.parseInt throw NumberFormatException.
     */
    public void refreshLikeItem1(ImageView favoriteImage, TextView favoriteCount, int position, boolean isliked){

        ElementWMComment wm = mContentInfos.get(position);
        wm.thumbUpStatus = String.valueOf(isliked);
        if (isliked){
            favoriteImage.setSelected(true);
            int count = Integer.parseInt(wm.thumbUp);
            wm.thumbUp = (++count)+"";
            favoriteCount.setText(count + "");
        }else {
            favoriteImage.setSelected(false);
            int count = Integer.parseInt(wm.thumbUp);
            wm.thumbUp = (--count)+"";
            favoriteCount.setText(count + "");
        }

    }

    /**
     * Follows the same steps as refreshLikeItem1 for thumb-down, working on thumbDownStatus and
     * thumbDown. For example, thumbDown "0" with islikedLow true becomes "1".
     */
    public void refreshLowItem1(ImageView lowImage, TextView lowCount, int position, boolean islikedLow){

        ElementWMComment wm = mContentInfos.get(position);
        wm.thumbDownStatus = Boolean.toString(islikedLow);
        if (islikedLow){
            lowImage.setSelected(true);
            int count = Integer.parseInt(wm.thumbDown);
            wm.thumbDown = (++count)+"";
            lowCount.setText(count + "");
        }else {
            lowImage.setSelected(false);
            int count = Integer.parseInt(wm.thumbDown);
            wm.thumbDown = (--count)+"";
            lowCount.setText(count + "");
        }

    }


    /**
     * Overwrites both thumb flags of the item at position with the given booleans as
     * "true"/"false" strings, leaving the counts and the views untouched.
     */
    public void setFailThumbStatus(boolean up, boolean mdown, int position){
        String upStatus = String.valueOf(up);
        String downStatus = String.valueOf(mdown);

        mContentInfos.get(position).thumbUpStatus = upStatus;
        mContentInfos.get(position).thumbDownStatus = downStatus;

    }

}
