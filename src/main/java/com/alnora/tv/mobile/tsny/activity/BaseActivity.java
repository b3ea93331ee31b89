/*
 * Base for the app's screens. Each one gets its context wrapped with the saved language. Each then
 * runs a fixed setup in onCreate: subclasses supply a layout id, then fill in views, listeners and
 * data, in that order. A view with id back, if the layout has one, closes the screen. The status
 * bar is made see-through on API 21 and later; older devices get a tinted bar instead.
 */
package com.alnora.tv.mobile.tsny.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.AppLanguageUtils;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.view.SystemBarTintManager;
import com.zhy.autolayout.AutoLayoutActivity;

abstract public class BaseActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * Set only by systemBar, so it stays null on API 21 and later.
     */
    public SystemBarTintManager tintManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Each activity reads the saved language itself, so a language saved while the app runs
        // applies to activities created afterwards.
        String language = XMLocalSetting.newInstance().getLanguage();
        Context context = AppLanguageUtils.attachBaseContext(newBase, language);
        super.attachBaseContext(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a switch to portrait reapplies the full-screen flags; landscape keeps whatever
        // flags are in place.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            setFullScreen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setFullScreen and initView, which look up views in it.
        // Views found in initView therefore exist when initListener and initData run.
        setContentView(getLayoutId());
        setFullScreen();
        initView();
        initListener();
        initData();
        initBack();
    }

    /**
     * Layouts without a view with id back get no handler.
     */
    private void initBack(){
        ImageView imageView = (ImageView) findViewById(R.id.back);
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.finish();
                }
            });
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    // Intentionally saves no state
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 全屏
     */
    public void setFullScreen() {
        // On API 21 and later the layout flags let content draw under the status bar while keeping
        // stable insets.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            //取消状态栏 需加上下方代码
            getWindow().setStatusBarColor(Color.TRANSPARENT);//设置状态栏背景透明
        } else {
            systemBar();
        }
    }

    public void systemBar() {
        // create our manager instance after the content view is set
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // Created even below KITKAT, where the translucent flag is not set.
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.mipmap.ts_home_top_bg);//通知栏所需颜色
    }

    /**
     * Sets or clears the translucent-status bit in the window attributes, then writes them back
     * with setAttributes so the window applies the change.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

}
