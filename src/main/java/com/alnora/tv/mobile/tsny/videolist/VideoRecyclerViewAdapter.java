/*
 * Binds a list of ElementWMContent items to RecyclerView rows, each holding an IjkSmallVideoView
 * player with its own StandardVideoController plus author, follow, comment and favourite controls.
 * onCreateViewHolder inflates the row, and VideoHolder sizes the player to the screen width at
 * 16:9 and attaches a controller. onBindViewHolder fills images, player metadata and selection
 * states, then wires click handlers that forward the view, position and item to
 * OnMyItemClickListener. The list is held by reference: refresh methods write flags into its items
 * and videoRecyclerViewRefreshAdapter swaps it. setOnMyItemClickListener must be called before any
 * tap, because the handlers call the listener without a null check.
 */
package com.alnora.tv.mobile.tsny.videolist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementWMContent;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.CircleImageView;
import com.alnora.tv.mobile.tsny.smallvideomodule.controller.StandardVideoController;
import com.alnora.tv.mobile.tsny.smallvideomodule.player.IjkSmallVideoView;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<VideoRecyclerViewAdapter.VideoHolder>{

    private Context mContext;
    /**
     * Rows map one-to-one onto this list: adapter position N reads element N.
     */
    private ArrayList<ElementWMContent> smallVideos;
    private OnMyItemClickListener listener;

    /**
     * Returns the stored user balance minus the price, both parsed as doubles, or 0.0 when either
     * string is empty; e.g. balance "10.5" and price "2" give 8.5, and the result goes negative
     * when the price exceeds the balance. Non-numeric text makes parseDouble throw
     * NumberFormatException.
     */
    private double getBalance(String price){
        double balance = 0.0;
        if(!XMLocalSetting.newInstance().getUserBalance().isEmpty()
          && !price.isEmpty()){
            balance = Double.parseDouble(XMLocalSetting.newInstance().getUserBalance()) -
                        Double.parseDouble(price);
        }
        return balance;
    }

    public VideoRecyclerViewAdapter(ArrayList<ElementWMContent> smallVideos, Context context) {
        this.smallVideos = smallVideos;
        this.mContext = context;
    }

    /**
     * Called on every bind, so a recycled holder's old listeners are replaced and each handler
     * captures the position just bound. The user name and avatar both report userNameClick, the
     * comment icon and count both report commentClick.
     */
    private void setOnClick(final VideoHolder videoHolder, final int position){

        /* 用户名 点击 */
        videoHolder.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.userNameClick(view,position, smallVideos.get(position));
            }
        });
        /* 用户icon 点击 */
        videoHolder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.userNameClick(view,position, smallVideos.get(position));
            }
        });
        /* +关注按钮 点击 */
        videoHolder.followIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.followClick(view,position, smallVideos.get(position));
            }
        });
        videoHolder.folloWTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes followIcon instead of the tapped text view, so the listener always
                // receives the ImageView whose selected state refreshFollowItem updates.
                listener.followClick(videoHolder.followIcon, position,smallVideos.get(position));
            }
        });
        /* 评论按钮 点击 */
        videoHolder.commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.commentClick(view,position, smallVideos.get(position));
            }
        });
        videoHolder.commentNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.commentClick(view,position, smallVideos.get(position));
            }
        });
        /* 收藏按钮 点击 */
        videoHolder.collectionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.collectionClick(view,position, smallVideos.get(position));
            }
        });

    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads whichever list is current, so a list swapped by videoRecyclerViewRefreshAdapter
        // counts at once.
        return smallVideos.size();
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, final int position) {

        // The thumbnail falls back to a gray colour and the avatar to a default icon. The player
        // gets an empty URL, and setIsVip receives the price, asset ID, file size with the 4G
        // label, and a purchase prompt ending in getBalance; with balance "10" and price "3" that
        // prompt ends in "7.0", since a double is concatenated.
        ElementWMContent elementWMContent = smallVideos.get(position);
        /* 背景 图片 */
        XMImageLoader.getInstance().loadBitmap(holder.controller.getThumb(), elementWMContent.poster, android.R.color.darker_gray);
        /* 用户icon 图片*/
        XMImageLoader.getInstance().loadBitmap(holder.userIcon, elementWMContent.avatar, R.mipmap.ts_me_avatar_icon);

        /* 初始化 播放器 */
        holder.ijkVideoView.autoRotate().addToPlayerManager()                                                           /* 加入 播放器管理 */
                           .setUrl("")
                           .setTitle(elementWMContent.title)                                                          /* 视频标题 */
                           .setVideoController(holder.controller)                                                      /* 播放器控制器 */
                           .setPlayCount(elementWMContent.hitCount)                                                              /* 播放 次数 */
                           .setVideoTime(elementWMContent.duration)                                                  /* 视频时间 */
                           .setIsVip(false, elementWMContent.price, elementWMContent.assetId,
                                    elementWMContent.fileSize+" "+mContext.getString(R.string.ts_small_video_4g),
                                  mContext.getString(R.string.ts_small_video_buy_sh)+elementWMContent.price+mContext.getString(R.string.ts_small_video_buy_tip)+getBalance(elementWMContent.price));                                   /* 4g 信息 */
        // Player state is set again on every bind because holders are reused; content ID and
        // poster replace those of the previously bound item.
        holder.ijkVideoView.setIsFirstPlay(true);
        holder.ijkVideoView.setContentID(elementWMContent.assetId);
        holder.ijkVideoView.setPoster(elementWMContent.poster);
        holder.controller.setSmallViewView();
        /*用户名 */
        holder.userName.setText(elementWMContent.nickName);
        /*评论 个数*/
        holder.commentNumber.setText(elementWMContent.comments);
        /* 收藏 按钮 */
        if(elementWMContent.isFavourits){
            // Both branches set the state explicitly, since a recycled row would otherwise keep
            // the previous item's highlight.
            holder.collectionIcon.setSelected(true);
        }else{
            holder.collectionIcon.setSelected(false);
        }
        /* +关注 按钮 */
        if(elementWMContent.isSubscribe==true){
            // Same explicit reset for the follow icon.
            holder.followIcon.setSelected(true);
        }else{
            holder.followIcon.setSelected(false);
        }

        // Tags the player view with its row index so code holding only the view can find the row.
        holder.ijkVideoView.setTag(position);
        // Listeners are bound last, after all views are filled for this position.
        setOnClick(holder,position);

    }

    @Override
    public VideoRecyclerViewAdapter.VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /* 拿到 item 根布局 */
        View view = LayoutInflater.from(mContext).inflate(R.layout.ts_small_video_list_item, parent ,false);
        VideoHolder holder = new VideoHolder(view);
        return holder;
    }

    /**
     * Inner, not static, because it reads the adapter's mContext for the screen width and the
     * controller.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {

        private IjkSmallVideoView ijkVideoView;
        private StandardVideoController controller;
        private CircleImageView userIcon;
        private TextView userName;
        private ImageView followIcon;
        private TextView folloWTxt;
        private ImageView commentIcon;
        private TextView commentNumber;
        private ImageView collectionIcon;

        VideoHolder(View itemView) {
            super(itemView);
            // AutoUtils scales the inflated row first; the player's layout params set below then
            // replace whatever size it had.
            AutoUtils.autoSize(itemView);

            ijkVideoView = (IjkSmallVideoView) itemView.findViewById(R.id.video_player);
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            // Integer division runs before the multiply: a 1080-pixel width gives 1080/16 = 67,
            // then 67*9 = 603 pixels high rather than 607.5.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width /16 * 9);
            ijkVideoView.setLayoutParams(params);

            // One controller per holder, reused across binds; onBindViewHolder hands it to the
            // player again and loads its thumbnail.
            controller = new StandardVideoController(mContext);
            ijkVideoView.setVideoController(controller);

            userIcon = (CircleImageView) itemView.findViewById(R.id.small_video_head_icon);
            userName = (TextView) itemView.findViewById(R.id.small_video_user_name);
            followIcon = (ImageView) itemView.findViewById(R.id.small_video_follow_icon);
            folloWTxt = (TextView) itemView.findViewById(R.id.small_video_follow_txt);
            commentIcon = (ImageView) itemView.findViewById(R.id.small_video_comment_icon);
            commentNumber = (TextView) itemView.findViewById(R.id.small_video_comment_txt);
            collectionIcon = (ImageView) itemView.findViewById(R.id.small_video_collection_icon);
        }
    }

    /**
     * item 功能点击监听
     */
    public interface OnMyItemClickListener{
        void userNameClick (View view, int position, ElementWMContent content);                    /* 用户名、用户icon点击了 */
        void followClick (View view, int position, ElementWMContent content);                      /* +关注 点击了 */
        void commentClick (View view, int position, ElementWMContent content);                     /* 评论图标、总数 点击了 */
        void collectionClick (View view, int position, ElementWMContent content);                  /* 收藏 点击了 */
    }

    /**
     * Writes the flag into the list item so a later rebind shows the same state, and selects the
     * given view right away without an adapter notify; pass the followIcon that followClick
     * delivered.
     */
    public void refreshFollowItem(ImageView imageView, int position, boolean isFollow){
        smallVideos.get(position).isSubscribe = isFollow;
        if(isFollow){
            imageView.setSelected(true);
        }else{
            imageView.setSelected(false);
        }
    }

    /**
     * Same pattern for the favourite flag and the collection icon.
     */
    public void refreshFavoritesItem(ImageView imageView, int position, boolean isFavorites){
        smallVideos.get(position).isFavourits = isFavorites;
        if(isFavorites){
            imageView.setSelected(true);
        }else{
            imageView.setSelected(false);
        }
    }

    /**
     * Replaces the list and context references only; the method issues no notify call, so visible
     * rows keep their old content until the adapter is told to redraw.
     */
    public void videoRecyclerViewRefreshAdapter(ArrayList<ElementWMContent> smallVideos, Context context){
        this.smallVideos = smallVideos;
        this.mContext = context;
    }


}
