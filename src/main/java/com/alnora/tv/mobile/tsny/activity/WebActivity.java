/*
 * Shows either a remote page or an HTML string in a WebView, depending on the boolean "url" extra,
 * while the "contentId" extra holds the address or the markup itself. initView reads the extras
 * and views, and initData sets the title, enables JavaScript and starts the matching load. The
 * back key walks the WebView history before leaving the activity.
 */
package com.alnora.tv.mobile.tsny.activity;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.R;

public class WebActivity extends BaseActivity {

    private String mUrl, mTitle;
    private WebView mWebView;
    private View mTopView;
    private TextView mTitleView;
    private boolean mIsUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_layout;
    }

    @Override
    protected void initView() {
        // Holds either a URL or raw HTML, depending on mIsUrl.
        mUrl = getIntent().getExtras().getString("contentId");
        mIsUrl = getIntent().getExtras().getBoolean("url");
        mTitle = getIntent().getExtras().getString("title");
        mWebView = (WebView) findViewById(R.id.web);
        mTopView = findViewById(R.id.top_layout);
        mTitleView = (TextView) mTopView.findViewById(R.id.base_title);

    }

    @Override
    protected void initData() {
        mTitleView.setText(mTitle);
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // An empty string stops here, so only the title is shown.
        if (mUrl.isEmpty()) return;
        if (mIsUrl) {
            requestUrl();
        } else {
            requestHtml();
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {

    }

    private void requestUrl() {
        mWebView.loadUrl(mUrl);
        mWebView.getSettings().setSupportZoom(true);// 可以缩放
        mWebView.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // On API 18 and above, the client loads each clicked link into this same WebView; below
        // that, no client is set in this method.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
            mWebView.setWebViewClient(new android.webkit.WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }


    private void requestHtml() {
        //这里简简单单的显示
        mWebView.setWebViewClient(new WebViewClient());   //必须设置webviewclient 用于接管web对象
        // With a null base URL, the string is rendered as UTF-8 HTML.
        mWebView.loadDataWithBaseURL(null, mUrl, "text/html", "utf-8", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听到返回，同时可以返回
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
