/*
 * Lets the user type feedback and send it through APIXMediaUser.feedBack on an AsyncTask, with a
 * loading dialog shown while the request runs. On a zero result code it confirms with a toast,
 * clears the field and closes the screen. On any other non-null result it shows the error for that
 * code, and a null result only hides the dialog.
 */
package com.alnora.tv.mobile.tsny.me.main;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.SJBaseActivity;
import com.alnora.tv.mobile.tsny.utils.CheckErrorCodeUtils;
import com.alnora.tv.mobile.tsny.utils.XMToastUtil;
import com.alnora.tv.mobile.tsny.view.LoadingDialog;

public class FeedBackActivity extends SJBaseActivity {

    private EditText etFeedBack;
    private Button btnFeedBackSend;
    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        etFeedBack = (EditText) $(R.id.et_feed_back);
        btnFeedBackSend = (Button) $(R.id.btn_feed_back_send);
    }

    @Override
    protected int getToolBarBg() {
        return R.color.colorPrimary;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        btnFeedBackSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_feed_back_send :
                // Only non-empty text is sent, and text made only of spaces counts as non-empty;
                // empty input shows the hint as a toast instead.
                if (!TextUtils.isEmpty(etFeedBack.getText().toString())) {
                    showLoading();
                    new FeedBackTask().execute(etFeedBack.getText().toString());
                } else {
                    XMToastUtil.show(getString(R.string.ts_feed_back_et_hint),FeedBackActivity.this);
                }
                break;
        }
    }


    private void showLoading() {
        // Created on the first send and reused for every later send.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            // dismiss releases the window; the same dialog can still be shown again.
            loadingDialog.dismiss();
        }
    }

    /**
     * The text arrives as params[0]; onPostExecute runs on the main thread and hides the dialog
     * before checking the result, so it closes whether the request succeeded or not.
     */
    private class FeedBackTask extends AsyncTask<String,Void,ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(String... params) {
            APIXMediaUser apixMediaUser = new APIXMediaUser();
            return apixMediaUser.feedBack(params[0]);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            hideLoading();
            if (returnDefaultElement != null && returnDefaultElement.resultCode == 0) {
                XMToastUtil.showShortToastCenter(getString(R.string.ts_feed_back_toast),FeedBackActivity.this);
                etFeedBack.setText("");
                finish();
                super.onPostExecute(returnDefaultElement);
            } else if (returnDefaultElement != null) {
                CheckErrorCodeUtils.showToast(FeedBackActivity.this,returnDefaultElement.resultCode);
            }
        }
    }
}
