/*
 * Binds product entries to grid rows that show a price label, a description and a selection
 * marker, and keeps at most one row selected. Selection state lives in a parallel SelectedBean
 * list supplied by refreshAdapter and indexed by the same positions as the product list, while
 * mSelectedPos caches the selected index. Each row's root view carries its position as a tag and
 * uses this adapter as its click listener. onClick changes the marker directly when a row is on
 * screen, otherwise requests a rebind, and then forwards the click to the registered listener.
 */
package com.alnora.tv.mobile.tsny.me.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellato.xmedia.elements.ElementProductInfo;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.SelectedBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageHolder>
        implements View.OnClickListener{

    private Context mContext;
    private ArrayList<ElementProductInfo> mProductInfos;
    private ArrayList<SelectedBean> mSelectedList;
    private RecyclerView mRecyclerView;
    /**
     * Index of the selected row, or -1 when none is selected; kept in step with the SelectedBean
     * flags by both binding and clicks.
     */
    private int mSelectedPos = -1;

    public PackageAdapter(ArrayList<ElementProductInfo> productInfos, Context context, RecyclerView recyclerView) {
        this.mContext = context;
        this.mProductInfos = productInfos;
        this.mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return mProductInfos.size();
    }

    @Override
    public void onBindViewHolder(PackageHolder holder, int position) {
        // Requires refreshAdapter to have set a selection list at least as long as the product
        // list, or the selection lookup below fails.
        ElementProductInfo productInfo = mProductInfos.get(position);
        Log.d("tag123", "info = " + productInfo.toString());
        // 价格，格式 sh.<fee>/<productName>
        String packagePrice = "sh." + productInfo.fee + "/" + productInfo.productName;
        // For a fee of 500 and a product name of Monthly, the label reads sh.500/Monthly.
        holder.packagePrice.setText(packagePrice);
        // 套餐描述
        holder.packageName.setText(productInfo.description);

        // A selected row met during binding also refreshes mSelectedPos, so the cache follows the
        // flags after notifyDataSetChanged.
        if (mSelectedList.get(position).isSelected()) {
            mSelectedPos = position;
            holder.selectedLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectedLayout.setVisibility(View.INVISIBLE);
        }

        // The tag is read back in onClick as the row position, and it is set again on every bind
        // because holders are reused for other positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Until a listener is set, clicks are ignored entirely, including the selection change.
        if (listener != null) {
            switch (v.getId()) {
                default:
                    // Although default is written first, a matching case still wins in Java, so
                    // only ids other than ll_package_item reach this branch.
                    listener.onItemChildClick(v, (Integer) v.getTag());
                    break;
                case R.id.ll_package_item:
                    int position = (Integer) v.getTag();
                    // These holders are null for rows not currently laid out, and those rows are
                    // redrawn through notifyItemChanged instead.
                    PackageHolder oldHolder = (PackageHolder) mRecyclerView.findViewHolderForLayoutPosition(mSelectedPos);
                    PackageHolder newHolder = (PackageHolder) mRecyclerView.findViewHolderForLayoutPosition(position);

                    if (null != oldHolder) {
                        oldHolder.selectedLayout.setVisibility(View.GONE);
                    } else if (mSelectedPos != -1) {
                        // The rebind happens on a later layout pass, after the old flag is cleared
                        // below, so the old row comes back unmarked.
                        PackageAdapter.this.notifyItemChanged(mSelectedPos);
                    }
                    if (mSelectedPos != -1) {
                        mSelectedList.get(mSelectedPos).setSelected(false);
                    }

                    // Example: row 1 is selected and scrolled off, and the user taps row 3; row 1
                    // is scheduled to rebind, its flag is cleared, mSelectedPos becomes 3 and row
                    // 3's marker is shown directly.
                    mSelectedPos = position;
                    mSelectedList.get(mSelectedPos).setSelected(true);
                    if (null != newHolder) {
                        newHolder.selectedLayout.setVisibility(View.VISIBLE);
                    } else {
                        PackageAdapter.this.notifyItemChanged(mSelectedPos);
                    }
                    listener.onItemClick(v, (Integer) v.getTag());
                    break;
            }
        }
    }

    @Override
    public PackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.me_recycleview_package_item, parent, false);
        PackageHolder packageHolder = new PackageHolder(view);
        return packageHolder;
    }

    public class PackageHolder extends RecyclerView.ViewHolder {

        TextView packagePrice;
        TextView packageName;
        RelativeLayout selectedLayout;
        public PackageHolder(View view) {
            super(view);
            AutoUtils.autoSize(itemView);
            packagePrice = (TextView)view.findViewById(R.id.me_package_price);
            packageName = (TextView)view.findViewById(R.id.me_package_name);
            selectedLayout = (RelativeLayout)view.findViewById(R.id.me_package_selected_layout);
        }
    }

    /**
     * Replaces both lists and rebinds every row; the two lists are indexed together, so they must
     * be the same length.
     */
    public void refreshAdapter(ArrayList<ElementProductInfo> productInfos, ArrayList<SelectedBean> selectedList) {
        this.mProductInfos = productInfos;
        this.mSelectedList = selectedList;
        this.notifyDataSetChanged();
    }

    private OnMyItemClickListener listener;

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMyItemClickListener {
        void onItemChildClick(View view, int position);
        void onItemClick(View view, int position);
    }

}
