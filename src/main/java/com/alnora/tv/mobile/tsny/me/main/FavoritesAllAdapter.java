/*
 * Lists favorite records in a RecyclerView and removes the selected ones from the server.
 * elementRecordInfos and selectList are parallel lists, where index i of selectList holds the
 * selection state of row i, so selectList must be at least as long as the record list. Edit mode
 * shows a selection icon on each row, and partial rebinds with a payload redraw only that icon.
 * notifyToDelete copies the selected records into tempList and tempSelectList, setCancelFavorites
 * sends one background request per record, and when the last one ends mHandler calls
 * updateDeleteUI to drop the records that were removed and refresh the list.
 */
package com.alnora.tv.mobile.tsny.me.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.acpi.APIXMediaRecord;
import com.tellato.xmedia.elements.ElementRecordInfo;
import com.tellato.xmedia.elements.ReturnRecordElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.SelectedBean;
import com.alnora.tv.mobile.tsny.utils.CheckErrorCodeUtils;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class FavoritesAllAdapter extends RecyclerView.Adapter<FavoritesAllAdapter.FavoritesAllHolder> implements View.OnClickListener {
    private static final String TAG = FavoritesAllAdapter.class.getSimpleName();

    /**
     * 列表数据源
     */
    private ArrayList<ElementRecordInfo> elementRecordInfos;
    private Context mContext;
    private FavoritesAllHolder favoritesAllHolder;
    private OnMyItemClickListener listener;
    //UI更新
    private static final int UPDATE_DELETE_UI = 1001;
    private static final int DELETE_FAIL = 1002;
    private boolean isEnableDelete;
    private ExecutorService executorService;
    private boolean editVisible;//编辑按钮是否显示
    private ArrayList<SelectedBean> selectList;
    private ArrayList<ElementRecordInfo> tempList;
    /**
     * 临时收藏列表
     */
    private ArrayList<SelectedBean> tempSelectList;
    /**
     * Runs on the looper of the thread that creates the adapter, so list changes and toasts from
     * the background tasks happen there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case UPDATE_DELETE_UI:
                    updateDeleteUI();
                    isEnableDelete = false;
                    break;
                case DELETE_FAIL:
                    // A failed request's result code arrives boxed in obj and is shown as an error
                    // toast.
                    int error = (int) msg.obj;
                    CheckErrorCodeUtils.showToast(mContext, error);
                    break;

            }
        }
    };

    public FavoritesAllAdapter(ArrayList<ElementRecordInfo> elementRecordInfos, Context context, ArrayList<SelectedBean> newList) {
        this.mContext = context;
        this.elementRecordInfos = elementRecordInfos;
        this.selectList = newList;
    }

    /**
     * Turns a page index into its type string: 0 gives all, 1 live, 2 vod and 3 wemedia, and any
     * other index gives an empty string.
     */
    private String getType(int currentPagerIndex) {
        String type;
        switch (currentPagerIndex) {
            case 0:
                type = "all";
                break;
            case 1:
                type = "live";
                break;
            case 2:
                type = "vod";
                break;
            case 3:
                type = "wemedia";
                break;
            default:
                type = "";
        }
        return type;
    }

    /**
     * 设置取消收藏
     */
    private void setCancelFavorites() {
        // Starts one task per pending record on a new pool, and remaining counts the tasks that
        // have not finished yet.
        executorService = Executors.newCachedThreadPool();
        final APIXMediaRecord apixMediaRecord = new APIXMediaRecord();
        final AtomicInteger remaining = new AtomicInteger(tempList.size());

        for (int i = 0; i < tempList.size(); i++) {
            final int finalI = i;
            final ElementRecordInfo item = tempList.get(i);
            final SelectedBean bean = tempSelectList.get(i);
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    //item的收藏
                    String itemContentId = item.type.equals("live") ? item.scheduleId : item.type.equals("vod") ? item.contentId : item.assetId;
                    // The id sent depends on the record type: scheduleId for live, contentId for
                    // vod, and assetId for any other type. A result code of 0 counts as success.
                    ReturnRecordElement returnRecordElement = apixMediaRecord.actionFavorites(itemContentId, item.type, 0);
                    if (returnRecordElement != null && returnRecordElement.resultCode == 0) {
                        // Only the task that finishes last posts the UI refresh; other tasks
                        // post nothing.
                        if (remaining.decrementAndGet() == 0) {
                            //UI
                            mHandler.sendEmptyMessage(UPDATE_DELETE_UI);
                        }
                    } else {
                        if (returnRecordElement != null) {
                            // Pending failure toasts are dropped and this one is sent after one
                            // second, so a burst of failures shows a single toast carrying the
                            // latest code.
                            mHandler.removeMessages(DELETE_FAIL);
                            Message msg = new Message();
                            msg.what = DELETE_FAIL;
                            msg.obj = returnRecordElement.resultCode;
                            msg.arg1 = finalI;
                            mHandler.sendMessageDelayed(msg, 1000);
                        }
                        // A record whose removal failed keeps its row.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                tempList.remove(item);
                                tempSelectList.remove(bean);
                            }
                        });
                        if (remaining.decrementAndGet() == 0) {
                            mHandler.sendEmptyMessage(UPDATE_DELETE_UI);
                        }
                    }
                }
            };
            executorService.execute(run);
        }
    }

    private void setEditImgVisible(FavoritesAllHolder holder) {
        if (editVisible) {
            holder.ivFavoritesEdit.setVisibility(View.VISIBLE);
        } else {
            holder.ivFavoritesEdit.setVisibility(View.GONE);
        }
    }

    /**
     * By the time this runs, tempList holds only the records whose removal succeeded. For example,
     * if three are selected and one fails, two rows go, and the failed row stays with its
     * selection still set.
     */
    private void updateDeleteUI() {
        if (tempList.size() > 0) {
            elementRecordInfos.removeAll(tempList);
            selectList.removeAll(tempSelectList);
            tempList.clear();
            tempSelectList.clear();
        }
        notifyDataSetChanged();
    }

    public ArrayList<ElementRecordInfo> getData() {
        return elementRecordInfos;
    }

    @Override
    public int getItemCount() {
        return elementRecordInfos.size();
    }

    public ArrayList<SelectedBean> getSelectList() {
        return this.selectList;
    }

    public void notifyEdit(boolean b) {
        editVisible = b;
        // The non-empty payload sends binding to the partial path, so only the edit icons and tags
        // change and no images are reloaded.
        notifyItemRangeChanged(0, elementRecordInfos.size(), 1);
    }

    /**
     * 删除
     */
    public void notifyToDelete() {
        // Scans by index, so selectList needs an entry for every record. isEnableDelete stays true
        // until the refresh message arrives.
        tempList = new ArrayList<>();
        tempSelectList = new ArrayList<>();

        for (int i = 0; i < elementRecordInfos.size(); i++) {
            if (selectList.get(i).isSelected()) {
                tempList.add(elementRecordInfos.get(i));
                tempSelectList.add(selectList.get(i));
                isEnableDelete = true;
            }
        }

        //删除列表
        if (isEnableDelete)
            setCancelFavorites();
    }

    /**
     * Marks every row selected or unselected, then redraws only the icons through the payload
     * path.
     */
    public void notifyToSelectAll(boolean flag) {
        for (int i = 0; i < elementRecordInfos.size(); i++) {
            selectList.get(i).setSelected(flag);
        }
        notifyItemRangeChanged(0, elementRecordInfos.size(), 1);
    }

    public void notifyToSelectPos(View v, int pos) {
        // Flips the row's state and sets the clicked view's background directly, so the rest of
        // the list is not rebound.
        selectList.get(pos).setSelected(!selectList.get(pos).isSelected());
        if (selectList.get(pos).isSelected()) {
            v.setBackgroundResource(R.mipmap.ts_me_favorites_item_selected);
        } else {
            v.setBackgroundResource(R.mipmap.ts_me_favorites_item_default);
        }
    }

    @Override
    public void onBindViewHolder(FavoritesAllHolder holder, int position) {
        ElementRecordInfo mTVChannelInfo = elementRecordInfos.get(position);

        if (elementRecordInfos.size() > position) {
            if (selectList.get(position).isSelected()) {
                holder.ivFavoritesEdit.setBackgroundResource(R.mipmap.ts_me_favorites_item_selected);
            } else {
                holder.ivFavoritesEdit.setBackgroundResource(R.mipmap.ts_me_favorites_item_default);
            }
        }
        // Live records use logo and channelName, vod records use poster and name, and any other
        // type uses poster and title.
        if (mTVChannelInfo.type.equals("live")) {
            XMImageLoader.getInstance().loadBitmap(holder.ivVideoImg, mTVChannelInfo.logo, R.mipmap.ts_default_poster_192x108);
            holder.tvUploaderVideoDescription.setText(mTVChannelInfo.channelName);
        } else if (mTVChannelInfo.type.equals("vod")) {
            XMImageLoader.getInstance().loadBitmap(holder.ivVideoImg, mTVChannelInfo.poster, R.mipmap.ts_default_poster_192x108);
            holder.tvUploaderVideoDescription.setText(mTVChannelInfo.name);
        } else {
            XMImageLoader.getInstance().loadBitmap(holder.ivVideoImg, mTVChannelInfo.poster, R.mipmap.ts_default_poster_192x108);
            holder.tvUploaderVideoDescription.setText(mTVChannelInfo.title);


        }


        // The position is stored as a tag on both views, because onClick reads the position back
        // from the tag.
        holder.itemView.setTag(position);
        holder.ivFavoritesEdit.setTag(position);

        setEditImgVisible(holder);
    }

    @Override
    public void onBindViewHolder(FavoritesAllHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Payload binding refreshes only the selection background, tags and edit-icon
            // visibility, and leaves the image and text as they were.
            if (selectList.get(position).isSelected()) {
                holder.ivFavoritesEdit.setBackgroundResource(R.mipmap.ts_me_favorites_item_selected);
            } else {
                holder.ivFavoritesEdit.setBackgroundResource(R.mipmap.ts_me_favorites_item_default);
            }
            holder.itemView.setTag(position);
            holder.ivFavoritesEdit.setTag(position);
            setEditImgVisible(holder);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // A click on the row id goes to onItemClick, and any other view, such as the edit
            // icon, goes to onItemChildClick. Nothing happens until a listener is set.
            switch (v.getId()) {
                case R.id.ll_favorites_item:
                    listener.onItemClick((Integer) v.getTag());
                    break;
                default:
                    listener.onItemChildClick(v, (Integer) v.getTag());
                    break;
            }
        }
    }

    @Override
    public FavoritesAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.me_recycleview_favorites_item, parent, false);
        favoritesAllHolder = new FavoritesAllHolder(view);
        //设置监听
        view.setOnClickListener(this);
        favoritesAllHolder.ivFavoritesEdit.setOnClickListener(this);
        return favoritesAllHolder;
    }

    public void refreshAdapter(ArrayList<ElementRecordInfo> elements) {
        // Only the records are replaced. selectList must still cover every new row, or be replaced
        // through setSelectList, before binding.
        this.elementRecordInfos = elements;
        notifyDataSetChanged();
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectList(ArrayList<SelectedBean> selectList) {
        this.selectList = selectList;
    }

    public class FavoritesAllHolder extends RecyclerView.ViewHolder {
        private ImageView ivVideoImg, ivFavoritesEdit;
        private TextView tvUploaderVideoDescription;

        public FavoritesAllHolder(View itemView) {
            super(itemView);
            // Scales the inflated item's dimensions with AutoUtils before its child views are
            // looked up.
            AutoUtils.autoSize(itemView);
            ivVideoImg = (ImageView) itemView.findViewById(R.id.iv_video_img);
            ivFavoritesEdit = (ImageView) itemView.findViewById(R.id.iv_favorites_edit);
            tvUploaderVideoDescription = (TextView) itemView.findViewById(R.id.tv_uploader_video_decription);
        }
    }

    /**
     * Receives row and child clicks with the adapter position taken from the view's tag.
     */
    public interface OnMyItemClickListener {
        public void onItemClick(int pos);

        public void onItemChildClick(View v, int pos);
    }
}
