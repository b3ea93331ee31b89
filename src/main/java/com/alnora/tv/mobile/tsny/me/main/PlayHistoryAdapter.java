/*
 * Binds play-history records to list rows, each showing a thumbnail, a title chosen by record type
 * and a selection icon, and carries out multi-select deletion. Row clicks and selection-icon
 * clicks read the position stored in the view's tag and pass it to OnMyItemClickListener.
 * Selection state lives in selectList, which the activity shares and which must line up with
 * elementRecordInfos by index. Deletion copies the selected records and sends one delete request
 * per record on a thread pool. When the last request returns, it posts to the Handler, which
 * removes the records that were deleted, together with their beans, and rebinds the list.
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

/**
 * 播放历史列表adapter
 */

public class PlayHistoryAdapter extends RecyclerView.Adapter<PlayHistoryAdapter.FavoritesAllHolder> implements View.OnClickListener {

    private Context mContext;
    private ArrayList<ElementRecordInfo> elementRecordInfos;

    /**
     * Holds only the most recently created holder, overwritten by each onCreateViewHolder.
     */
    private FavoritesAllHolder favoritesAllHolder;

    private OnMyItemClickListener listener;

    /**
     * Whether selection icons are shown. It only takes effect once enableInit is true.
     */
    private boolean editVisible;

    private static final int UPDATE_DELETE_UI = 1001;
    private static final int DELETE_FAIL = 1002;

    /**
     * tempList and tempSelectList start as the records and beans picked for deletion. Once all
     * requests finish they are replaced by the successful subset, which updateDeleteUI consumes.
     */
    private ArrayList<ElementRecordInfo> tempList;
    private ArrayList<SelectedBean> selectList;
    private ArrayList<SelectedBean> tempSelectList;

    private static final String TAG = PlayHistoryAdapter.class.getSimpleName();
    /**
     * Stays false until notifyEdit is first called, so setEditImgVisible leaves the icon's
     * visibility from the layout untouched until then.
     */
    private boolean enableInit;
    private boolean enableDelete;

    /**
     * Bound to the looper of the thread that creates the adapter. Worker threads use it to get
     * results back to that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_DELETE_UI:
                    updateDeleteUI();
                    enableDelete = false;
                    break;
                case DELETE_FAIL:
                    // msg.obj carries the Integer resultCode of a failed delete;
                    // CheckErrorCodeUtils picks the toast for it.
                    CheckErrorCodeUtils.showToast(mContext,(Integer)msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    public PlayHistoryAdapter (ArrayList<ElementRecordInfo> list, Context context,ArrayList<SelectedBean> selectList) {
        mContext = context;
        elementRecordInfos = list;
        this.selectList = selectList;
    }

    @Override
    public PlayHistoryAdapter.FavoritesAllHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(mContext).inflate(R.layout.me_recycleview_favorites_item, parent, false);
        favoritesAllHolder = new FavoritesAllHolder(rootView);
        // The adapter itself listens to both the row and its selection icon. The position comes
        // from the tag set while binding.
        rootView.setOnClickListener(this);
        favoritesAllHolder.ivFavoritesEdit.setOnClickListener(this);

        return favoritesAllHolder;
    }

    @Override
    public void onBindViewHolder(final PlayHistoryAdapter.FavoritesAllHolder holder, int position) {

        ElementRecordInfo record = elementRecordInfos.get(position);

        if(elementRecordInfos.size() > position) {
            if(selectList.get(position).isSelected()){
                holder.ivFavoritesEdit.setBackgroundResource(R.mipmap.ts_me_favorites_item_selected);
            }else {
                holder.ivFavoritesEdit.setBackgroundResource(R.mipmap.ts_me_favorites_item_default);
            }
        }

        // The title and image depend on the type. "live" uses logo and channelName, "vod" uses
        // poster and name, and any other type uses poster and title.
        if(record.type.equals("live")) {

            XMImageLoader.getInstance().loadBitmap(holder.ivVideoImg, record.logo, R.mipmap.ts_default_poster_192x108);
            holder.tvUploaderVideoDescription.setText(record.channelName);

        } else if(record.type.equals("vod")) {

            XMImageLoader.getInstance().loadBitmap(holder.ivVideoImg, record.poster, R.mipmap.ts_default_poster_192x108);
            holder.tvUploaderVideoDescription.setText(record.name);

        } else {

            XMImageLoader.getInstance().loadBitmap(holder.ivVideoImg, record.poster, R.mipmap.ts_default_poster_192x108);
            holder.tvUploaderVideoDescription.setText(record.title);
        }

        // The tags are refreshed on every bind, so clicks report the current position after rows
        // are removed.
        holder.itemView.setTag(position);
        holder.ivFavoritesEdit.setTag(position);
        setEditImgVisible(holder);
    }

    @Override
    public void onBindViewHolder(FavoritesAllHolder holder, int position, List<Object> payloads) {
        // notifyEdit, notifyToSelectAll and notifyToSelectPos pass payload 1. Those rebinds update
        // only the icon, the tags and visibility, without reloading the image. An empty payload
        // falls back to the full bind.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            if(selectList.get(position).isSelected()){
                holder.ivFavoritesEdit.setBackgroundResource(R.mipmap.ts_me_favorites_item_selected);
            }else {
                holder.ivFavoritesEdit.setBackgroundResource(R.mipmap.ts_me_favorites_item_default);
            }
            holder.itemView.setTag(position);
            holder.ivFavoritesEdit.setTag(position);
            setEditImgVisible(holder);
        }
    }

    /*
    * 控制编辑ImageView的显示
     */

    private void setEditImgVisible(FavoritesAllHolder holder) {
        if(enableInit) {
            if (editVisible) {
                holder.ivFavoritesEdit.setVisibility(View.VISIBLE);
            }else {
                holder.ivFavoritesEdit.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public int getItemCount() {
        return elementRecordInfos.size();
    }

    public void refreshAdapter(ArrayList<ElementRecordInfo> mVideoInfoList) {
        this.elementRecordInfos = mVideoInfoList;
        notifyDataSetChanged();
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        if (listener != null) {
            switch (view.getId()) {
                // A click on the row root becomes onItemClick. Any other view with this listener,
                // here the selection icon, becomes onItemChildClick.
                case R.id.ll_favorites_item:
                    listener.onItemClick((Integer) view.getTag());
                    break;
                default:
                    listener.onItemChildClick(view, (Integer) view.getTag());
                    break;
            }
        }
    }

    /*
    获取数据
     */
    public ArrayList<ElementRecordInfo> getData() {
        return elementRecordInfos;
    }

    /**
     * 接口定义
     */
    public interface OnMyItemClickListener {
        void onItemClick(int position);

        void onItemChildClick(View childView, int position);
    }

    public class FavoritesAllHolder extends RecyclerView.ViewHolder {

        ImageView ivVideoImg;
        ImageView ivFavoritesEdit;
        TextView tvUploaderVideoDescription;

        public FavoritesAllHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ivVideoImg = (ImageView) itemView.findViewById(R.id.iv_video_img);
            ivFavoritesEdit = (ImageView) itemView.findViewById(R.id.iv_favorites_edit);
            tvUploaderVideoDescription = (TextView) itemView.findViewById(R.id.tv_uploader_video_decription);

        }
    }

    public void notifyEdit(boolean visible){
        enableInit = true;
        editVisible = visible;
        // Payload 1 triggers the partial bind for every row.
        notifyItemRangeChanged(0,elementRecordInfos.size(),1);
    }

    public void notifyToDelete(){
        tempList = new ArrayList<>();
        tempSelectList = new ArrayList<>();
        // For example, with five rows where rows 1 and 3 are selected, tempList becomes [record1,
        // record3] and tempSelectList becomes [bean1, bean3].
        for(int i = 0; i < elementRecordInfos.size();i++){
            if(selectList.get(i).isSelected()){
                tempList.add(elementRecordInfos.get(i));
                tempSelectList.add(selectList.get(i));
                enableDelete = true;
            }
        }
        if(enableDelete) {
            deletePlayHistory();
        }
    }

    private void deletePlayHistory() {

        // A cached pool creates threads as needed, so the per-record requests can run at the same
        // time.
        ExecutorService executorService = Executors.newCachedThreadPool();
        final APIXMediaRecord apixMediaRecord = new APIXMediaRecord();
        // Private copies for the worker tasks. Index i of records, beans and failed all refer to
        // the same item.
        final ArrayList<ElementRecordInfo> records = new ArrayList<>(tempList);
        final ArrayList<SelectedBean> beans = new ArrayList<>(tempSelectList);
        // Each task writes only its own slot.
        final boolean[] failed = new boolean[records.size()];
        // Counts outstanding requests. The task that brings it to zero does the cleanup, so that
        // step runs once per delete batch.
        final AtomicInteger pending = new AtomicInteger(records.size());

        for (int i = 0; i < records.size(); i++) {

            final int finalI = i;
            executorService.execute(new Runnable() {
                @Override
                public void run() {

                    // One request per record, identified by its assetId and type.
                    ReturnRecordElement returnRecordElement = apixMediaRecord.deletePlayHistoryList(records.get(finalI).assetId, records.get(finalI).type, records.get(finalI).type);

                    if (returnRecordElement == null || returnRecordElement.resultCode != 0) {
                        failed[finalI] = true;
                        // no result code to report when the request returned nothing
                        if (returnRecordElement != null) {
                            // Removing a queued failure before queueing a new one, with a
                            // one-second delay, means failures that arrive close together show a
                            // single toast with the latest code.
                            mHandler.removeMessages(DELETE_FAIL);
                            Message msg = new Message();
                            msg.what = DELETE_FAIL;
                            msg.obj = returnRecordElement.resultCode;
                            mHandler.sendMessageDelayed(msg, 1000);
                        }
                    }
                    // The UI update runs once every request has finished and removes only the
                    // records whose deletion succeeded.
                    if (pending.decrementAndGet() == 0) {
                        // Walks backwards so that removing index j does not shift indices still to
                        // be checked. For example, failed = [false, true, true] removes index 2
                        // and then index 1, leaving record 0.
                        for (int j = records.size() - 1; j >= 0; j--) {
                            if (failed[j]) {
                                records.remove(j);
                                beans.remove(j);
                            }
                        }
                        // Moves the result onto the Handler's thread before adapter fields and the
                        // shared lists are touched.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                tempList = records;
                                tempSelectList = beans;
                                // dispatchMessage runs handleMessage right away on this thread
                                // instead of queueing another message.
                                mHandler.dispatchMessage(Message.obtain(mHandler, UPDATE_DELETE_UI));
                            }
                        });
                    }
                }
            });
        }
    }

    private void updateDeleteUI() {
        if(tempList.size() > 0) {
            // Removes the deleted records and their beans from the shared lists, keeping them
            // aligned. If nothing succeeded, the lists stay as they were, but the view is still
            // rebound.
            elementRecordInfos.removeAll(tempList);
            selectList.removeAll(tempSelectList);
            tempList.clear();
            tempSelectList.clear();
        }
        notifyDataSetChanged();
    }

    public void notifyToSelectAll(boolean selectAll){
        if(selectAll){
            for(int i = 0;i < elementRecordInfos.size();i++){
                // Loops up to the record count and reads beans at the same indices, so selectList
                // must be at least as long.
                selectList.get(i).setSelected(true);
            }
        }else {
            for(int i = 0;i < elementRecordInfos.size();i++){
                selectList.get(i).setSelected(false);
            }
        }
        notifyItemRangeChanged(0,elementRecordInfos.size(),1);
    }

    public void notifyToSelectPos(View view,int position){
        // Flips one bean and does a partial rebind of that row only.
        selectList.get(position).setSelected(!selectList.get(position).isSelected());
        notifyItemChanged(position,1);
    }

    /**
     * Replaces the reference; the activity passes the same list object it already shares.
     */
    public void setSelectList(ArrayList<SelectedBean> selectList){
        this.selectList = selectList;
    }
    public ArrayList<SelectedBean> getSelectList(){
        return selectList;
    }
}
