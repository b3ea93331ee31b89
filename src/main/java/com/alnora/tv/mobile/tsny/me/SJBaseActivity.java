package com.alnora.tv.mobile.tsny.me;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.AppLanguageUtils;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * Base of the account and "Me" screens: applies the saved language, tints the status bar with
 * getToolBarBg, lays a hidden loading view over the content, registers the screen with
 * AppManager and runs the subclass hooks in a fixed order.
 */
public abstract class SJBaseActivity extends AutoLayoutActivity implements View.OnClickListener {

    protected View mLoading;

    @Override
    protected void attachBaseContext(Context newBase) {
        String language = XMLocalSetting.newInstance().getLanguage();
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, language));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, getToolBarBg()));
        }
        mLoading = getLayoutInflater().inflate(R.layout.msg_loading_layout, null);
        mLoading.setVisibility(View.GONE);
        addContentView(mLoading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // AppManager.removeActivity finds the screens that are registered here.
        AppManager.getInstance().addActivity(this);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Only a screen that is closing leaves the manager; one that is recreated registers again.
        if (isFinishing()) {
            AppManager.getInstance().removeActivity(this);
        }
        super.onDestroy();
    }

    public void showLoading(boolean show) {
        mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        ImageView image = (ImageView) mLoading.findViewById(R.id.loading_imageview);
        AnimationDrawable animation = (AnimationDrawable) image.getDrawable();
        if (show) {
            animation.start();
        } else {
            animation.stop();
        }
    }

    protected View $(int id) {
        return findViewById(id);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * @return the colour resource of the status bar
     */
    protected abstract int getToolBarBg();
}
