/*
 * Shows a list of messages fetched in the background. initView finds the title and a vertically
 * stacked RecyclerView. initData sets the title and starts queryMessageTask, whose result reaches
 * MessageRecyclerViewAdapter on the UI thread. The adapter is created on the first usable result,
 * and later results go to refreshAdapter instead; mMessages holds the list most recently received.
 */
package com.alnora.tv.mobile.tsny.activity;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tellato.xmedia.acpi.APIXMediaSMS;
import com.tellato.xmedia.elements.ElementSMSInfo;
import com.tellato.xmedia.elements.ReturnSMSElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.adapter.MessageRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * 消息提醒
 */
public class MessageActivity extends BaseActivity
{
    private TextView mTopTitle;
    private View mTopView;
    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private MessageRecyclerViewAdapter mRecyclerViewAdapter;

    private ArrayList<ElementSMSInfo> mMessages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_layout;
    }

    @Override
    protected void initView() {
        mTopView = findViewById(R.id.message_top_layout);
        mTopTitle = mTopView.findViewById(R.id.base_title);

        mRecyclerView = findViewById(R.id.message_rv_content);
        // A LinearLayoutManager with default settings lays the items out in one vertical column; a
        // RecyclerView with no layout manager shows no items.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initData() {
        mTopTitle.setText(getString(R.string.ts_setting_message));

        // initView must have run first, because mTopTitle is read here and mRecyclerView is read
        // in the task's callback.
        new queryMessageTask().execute();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    private MessageRecyclerViewAdapter.OnMyItemClickListener mOnMyItemClickListener = new MessageRecyclerViewAdapter.OnMyItemClickListener()
    {
        @Override
        public void itemClick(View itemView, ElementSMSInfo smsInfo) {

        }

        @Override
        public void followClick(View followView, int type)
        {

        }
    };

    private class queryMessageTask extends AsyncTask<Void, Void, ReturnSMSElement>
    {
        @Override
        protected ReturnSMSElement doInBackground(Void... voids) {
            // Runs off the UI thread. The returned element may be null, which onPostExecute
            // checks.
            return new APIXMediaSMS().getMessages();
        }

        @Override
        protected void onPostExecute(ReturnSMSElement returnSMSElement) {
            // A null element or a null message list leaves the screen as it was, with no adapter
            // and no error shown.
            if (returnSMSElement != null && returnSMSElement.messages != null)
            {
                mMessages = returnSMSElement.messages;

                // The first usable result builds the adapter and attaches the item listener once;
                // any later result reuses that adapter.
                if (mRecyclerViewAdapter == null)
                {
                    mRecyclerViewAdapter = new MessageRecyclerViewAdapter(mMessages, MessageActivity.this);
                    mRecyclerView.setAdapter(mRecyclerViewAdapter);

                    mRecyclerViewAdapter.setOnMyItemClickListener(mOnMyItemClickListener);
                }
                else
                {
                    mRecyclerViewAdapter.refreshAdapter(MessageActivity.this, returnSMSElement.messages);
                }
                super.onPostExecute(returnSMSElement);
            }
        }
    }
}
