/*
 * Lists the members the user follows, loaded once from APIXMediaWeMedia.getSubscribes, with a
 * count line above the list. Tapping a row's cancel icon opens FollowPersonBottomDialog.
 * Confirming stores the row in movePosition and starts SubscribeUserTask, which calls
 * subscribeUser for that member; on a zero resultCode it removes the row and updates the count.
 * Tapping an avatar opens the member's detail page. The refresh and load-more gestures fetch
 * nothing: mHandler only closes the header or footer three seconds later.
 */
package com.alnora.tv.mobile.tsny.me.main;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;
import com.tellato.xmedia.elements.ElementWMSubscribe;
import com.tellato.xmedia.elements.ReturnWeMediaElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.SJBaseActivity;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVFooterView;
import com.alnora.tv.mobile.tsny.recycleview_refresh.RVHeaderView;
import com.alnora.tv.mobile.tsny.utils.CheckErrorCodeUtils;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;

import java.util.ArrayList;

public class FollowPersonActivity extends SJBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_person;
    }

    @Override
    protected int getToolBarBg() {
        return R.color.colorPrimary;
    }

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private FollowPersonAdapter adapter;

    /**
     * Backing list shared with the adapter. FollowPersonTask replaces it, and SubscribeUserTask
     * removes entries from it in place.
     */
    private ArrayList<ElementWMSubscribe> meFuataBeanList = new ArrayList<>();
    private int currentPageNum = 1;
    private TextView tvTotalNum;
    private final static int PAGE_COUNT = 20;

    private final static int REFRESH = 101;
    private final static int LOAD = 102;
    private static final String TAG = "FollowActivity";

    private Context mContext = this;
    private Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    refreshLayout.finishRefreshing();
                    break;
                case LOAD:
                    refreshLayout.finishLoadmore();
                    break;
            }
        }
    };
    /**
     * Holds the row index confirmed in the dialog. SubscribeUserTask reads it once, when it is
     * created, to pick its row. It stays -1 until the first confirmation.
     */
    private int movePosition = -1;

    @Override
    protected void initView() {
        tvTotalNum = (TextView) findViewById(R.id.tv_total_num);
        recyclerView = (RecyclerView) findViewById(R.id.rv_follow_person_list);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FollowPersonAdapter(meFuataBeanList, this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setHeaderView(new RVHeaderView(this));
        refreshLayout.setBottomView(new RVFooterView(this));
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {

                // Each gesture queues one delayed message, and handling it only closes the footer
                // or header.
                mHandler.sendEmptyMessageDelayed(LOAD, 3000);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                mHandler.sendEmptyMessageDelayed(REFRESH, 3000);
            }
        });

        adapter.setOnMyItemClickListener(new FollowPersonAdapter.OnMyItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemChildClick(View view, int position) {
                // Both the cancel icon and the avatar report through onItemChildClick, so the view
                // id decides the action.
                switch (view.getId()) {
                    case R.id.iv_follow_person_cancel:
                        showBottomDialog(position);

                        break;
                    case R.id.iv_uploader_avatar:
                        StartActivityTool.intentToActivity(FollowPersonActivity.this, PersonDetailActivity.class,
                                meFuataBeanList.get(position).memberId);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {

        new FollowPersonTask().execute();
    }

    private void showBottomDialog(final int position) {
        // The dialog can be closed by back or by touching outside it; only dialogOk starts a
        // request.
        final FollowPersonBottomDialog interestedUserBottomDialog = new FollowPersonBottomDialog(mContext, R.style.cartdialog);
        interestedUserBottomDialog.setCanceledOnTouchOutside(true);
        interestedUserBottomDialog.setCancelable(true);
        interestedUserBottomDialog.show();

        interestedUserBottomDialog.setBottomDialogImp(new FollowPersonBottomDialog.BottomDialogImp() {

            @Override
            public void dialogOk() {
                // This must be stored before the task is created, because the task reads
                // movePosition then to choose its row.
                movePosition = position;
                // The dialog is dismissed at once, while the request keeps running; the row
                // disappears only after a successful reply.
                new SubscribeUserTask().execute();

                interestedUserBottomDialog.dismiss();
            }

            @Override
            public void dialogCancel() {
                interestedUserBottomDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    private class FollowPersonTask extends AsyncTask<Void, Void, ReturnWeMediaElement> {

        @Override
        protected ReturnWeMediaElement doInBackground(Void... voids) {
            APIXMediaWeMedia api = new APIXMediaWeMedia();
            return api.getSubscribes(0);
        }

        @Override
        protected void onPostExecute(ReturnWeMediaElement returnWeMediaElement) {
            // A null reply does nothing. A reply with a nonzero resultCode or no subscribes shows
            // the CheckErrorCodeUtils toast for its code. In both cases the list stays as it was.
            if (returnWeMediaElement == null || returnWeMediaElement.subscribes == null || returnWeMediaElement.resultCode != 0) {
                if (returnWeMediaElement != null) {
                    CheckErrorCodeUtils.showToast(FollowPersonActivity.this, returnWeMediaElement.resultCode);
                }
                return;
            }

            ArrayList<ElementWMSubscribe> returnWeMediaEleList = returnWeMediaElement.subscribes;
            // The list object is replaced here, so the adapter must be handed the new one before
            // the count is redrawn.
            meFuataBeanList = returnWeMediaEleList;

            adapter.refreshAdapter(meFuataBeanList);
            updateTotalNumStr();
            super.onPostExecute(returnWeMediaElement);
        }
    }

    private void updateTotalNumStr() {
        StringBuilder builder = new StringBuilder();
        // Example: with 3 entries the text is "3 " followed by the ts_follow_person_num_end
        // string.
        builder.append(meFuataBeanList.size())
                .append(" ")
                .append(getString(R.string.ts_follow_person_num_end));

        tvTotalNum.setText(builder.toString());
    }

    private class SubscribeUserTask extends AsyncTask<Void, Void, ReturnWeMediaElement> {

        /**
         * Captured on the main thread when the task is built, so a later confirmation that changes
         * movePosition does not change which member this task handles.
         */
        private final ElementWMSubscribe item = meFuataBeanList.get(movePosition);

        @Override
        protected ReturnWeMediaElement doInBackground(Void... voids) {
            APIXMediaWeMedia api = new APIXMediaWeMedia();
            return api.subscribeUser(item.memberId, 0);
        }

        @Override
        protected void onPostExecute(ReturnWeMediaElement returnWeMediaElement) {
            // On a null or failed reply the row stays and, for a non-null reply, its code is shown
            // as a toast.
            if (returnWeMediaElement == null || returnWeMediaElement.resultCode != 0) {
                if (returnWeMediaElement != null) {
                    CheckErrorCodeUtils.showToast(FollowPersonActivity.this, returnWeMediaElement.resultCode);
                }
                return;
            }

            // The row is found again by indexOf rather than by movePosition, because an earlier
            // removal may have shifted it; if it is no longer in the list, nothing changes.
            int index = meFuataBeanList.indexOf(item);
            if (index < 0) {
                return;
            }
            meFuataBeanList.remove(index);
            adapter.notifyItemRemoved(index);
            // The rows after the removed one are rebound so their position tags shift down by one.
            // Example: removing index 2 from 5 entries leaves 4, so 4 - 2 = 2 rows are rebound, at
            // positions 2 and 3.
            adapter.notifyItemRangeChanged(index, meFuataBeanList.size() - index);
            updateTotalNumStr();

            super.onPostExecute(returnWeMediaElement);
        }
    }
}
