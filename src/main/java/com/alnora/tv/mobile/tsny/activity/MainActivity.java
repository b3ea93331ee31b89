/*
 * Runs the launch screen: after asking for storage and camera permissions, it shows either a
 * three-page swipe guide or a server-supplied start image with a countdown. It then opens
 * HomeActivity with the launch intent's extras and finishes. The stored isFirstOpen flag picks the
 * branch: false shows the guide, whose last page reveals a continue button that sets the flag.
 * Timer ticks and guide page changes reach the views only through mHandler on the main thread.
 * onCreate runs initView before initListener and initData, since both use the views it finds.
 */
package com.alnora.tv.mobile.tsny.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellato.xmedia.acpi.APIXMediaBase;
import com.tellato.xmedia.elements.ElementStartAnnimationInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int MSG_INPUT_PROGRAM = 1;//启动首页
    private static final int MSG_COUNT_DOWN = 2;//倒计时
    private static final int MSG_SHOW_SKIP = 3;//显示跳过
    private static final int MSG_HIND_SKIP = 4;//隐藏跳过
    private static final String TAG = "MainActivity";

    //倒计时时间
    private int mCountDownTime = 0;
    private TextView mTime;
    private TextView mJump;
    private ImageView mMainIcon;
    private Timer mTimer;
    private FrameLayout mVpLayout;
    private RelativeLayout mCountDownLayout;
    private TextView mContinue;
    private ViewPager mViewPager;
    private LinearLayout mPointContainer;
    private int prePoint = 0;
    //图片引导页资源图片内容
    private int[] images = new int[]{R.mipmap.guide_01, R.mipmap.guide_02, R.mipmap.guide_03};

    /**
     * Created with the activity on the main thread, so the Timer and pager messages are handled
     * there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INPUT_PROGRAM:
                    //跳首页
                    jumpHome();
                    finish();
                    break;
                case MSG_COUNT_DOWN:
                    // Each tick decrements first, then either shows the value or leaves. With a
                    // duration of 3, the screen shows 3, then 2 and 1 after one and two seconds.
                    // The third tick reaches 0, cancels the timer and opens home. A duration of 0
                    // or less leaves on the first tick.
                    mCountDownTime--;
                    if (mCountDownTime > 0) {
                        mTime.setText(mCountDownTime+"");
                    } else {
                        //跳首页
                        jumpHome();

                        mCountDownTime = 0;
                        mTimer.cancel();
                        finish();
                    }

                        break;
                case MSG_SHOW_SKIP:
                    mContinue.setVisibility(View.VISIBLE);
                    break;
                case MSG_HIND_SKIP:
                    mContinue.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * 跳首页
     */
    private void jumpHome(){
        //跳首页
        Intent intent = new Intent(this,HomeActivity.class);
        LogUtil.d(TAG,"getExtras"+getIntent().getExtras());
        // Copies any extras that launched this screen onto the HomeActivity intent; with none, the
        // intent carries no extras.
        if (getIntent().getExtras() != null){
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);

    }
    protected int getLayoutId() {
        return R.layout.activity_main_layout;
    }

    /**
     * When all three permissions are already held, the flow continues at once; otherwise the
     * request's callbacks continue it, whether granted or denied.
     */
    protected void initData() {
        //请求权限
        if (AndPermission.hasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.CAMERA")){
            afterPermission(isFirstOpen);
        }else {
            requestPermission("android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.CAMERA");
        }
    }

    /**
     * 获取权限之后
     */
    private void afterPermission(boolean isFirstOpen){
        //判断是否之前开启过app
        if (!isFirstOpen) {
            // Guide branch: hides the start image and countdown, fills the pager with the guide
            // images and builds one dot per image.
            mMainIcon.setVisibility(View.GONE);
            mCountDownLayout.setVisibility(View.GONE);
            //显示引导页
            mViewPager.setCurrentItem(0);
            mViewPager.setAdapter(new BannerAdapter(images));
            mViewPager.addOnPageChangeListener(mOnPageChangeListener);
            //显示引导页
            showVp();
        } else {
            // Start-image branch: hides the guide and fetches the image and duration from the
            // server.
            mVpLayout.setVisibility(View.GONE);
            //显示广告页
            new queryMainIconTask().execute();
        }
    }


    protected void initListener() {
        mJump.setOnClickListener(this);
        mContinue.setOnClickListener(this);
    }

    protected void initView() {
        mCountDownLayout = (RelativeLayout) findViewById(R.id.main_count_down_layout);
        mMainIcon = (ImageView) findViewById(R.id.main_icon);
        mTime = (TextView) findViewById(R.id.main_time);
        mJump = (TextView) findViewById(R.id.main_jump);
        //引导页
        mVpLayout = (FrameLayout) findViewById(R.id.main_vp_layout);
        mViewPager = (ViewPager) findViewById(R.id.main_vp);
        mPointContainer = (LinearLayout) findViewById(R.id.main_point_layout);
        mContinue = (TextView) findViewById(R.id.main_continue);
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_jump:
                //启动首页
                jumpHome();
                // Relies on initTimer having created mTimer, which happens once a start image URL
                // arrives.
                mTimer.cancel();
                finish();
                break;
            case R.id.main_continue:
                //继续使用并且再也不显示引导页
                XMLocalSetting.newInstance().setApplicationIsFirstOpen(true);
                //启动首页
                jumpHome();
                // The guide branch never calls initTimer, so no timer needs cancelling here.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView for the window feature to apply.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //取消状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutId());
        initView();
        initListener();
        initData();
    }


    /**
     * Fetches the start animation off the main thread; onPostExecute shows it only when both the
     * animation and a non-empty url are present.
     */
    private class queryMainIconTask extends AsyncTask<Void, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(Void... voids) {
            return new APIXMediaBase().queryStartAnnimation();
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement annimationInfoReturnDefaultElement) {
            if (annimationInfoReturnDefaultElement != null){
                if (annimationInfoReturnDefaultElement.animation != null){
                    ElementStartAnnimationInfo info = annimationInfoReturnDefaultElement.animation;
                    String url = info.url;
                    // The duration is stored before the url check but only drives the countdown
                    // when a url exists.
                    mCountDownTime = info.duration;
                    LogUtil.d(TAG,"URL=>" + url);
                    if (url != null && !url.isEmpty()){
                        XMImageLoader.getInstance().loadBitmap(mMainIcon, url, R.mipmap.temp);
                        //开始倒计时
                        mMainIcon.setVisibility(View.VISIBLE);
                        mTime.setText(mCountDownTime+"");

                        initTimer();

                        super.onPostExecute(annimationInfoReturnDefaultElement);
                        return;
                    }

                }
            }
            // A null result, a null animation or an empty url all go home at once through
            // MSG_INPUT_PROGRAM.
            mHandler.sendEmptyMessage(MSG_INPUT_PROGRAM);
        }
    }
    /**
     * 开始倒计时
     */
    private void initTimer() {
        mCountDownLayout.setVisibility(View.VISIBLE);
        //计时
        mTimer = new Timer();
        // The first tick comes after one second, then one every second. The TimerTask runs on the
        // Timer's own thread and only posts MSG_COUNT_DOWN, leaving view changes to mHandler.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_COUNT_DOWN);
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks when the screen is destroyed before reaching zero; mTimer stays null in
        // the guide branch.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * onGranted continues only when all three permissions appear in the granted list; onDenied
     * continues regardless, so the launch flow goes on without them.
     */
    private void requestPermission(String... permissions) {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                        if (permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE") && permissions.contains("android.permission.READ_EXTERNAL_STORAGE") && permissions.contains("android.permission.CAMERA")){
                            //开始操作
                            afterPermission(isFirstOpen);
                        }
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        //直接开始操作
                        afterPermission(isFirstOpen);

                    }
                })
                .start();
    }
    /**
     * Provides one ImageView per resource id, with its background stretched by FIT_XY. The view
     * itself is the page key, so isViewFromObject compares identity and destroyItem removes that
     * view.
     */
    public class BannerAdapter extends PagerAdapter {

        private int[] mImages;
        public BannerAdapter(int[] images) {
            mImages = images;
        }

        @Override
        public int getCount() {
            return mImages.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(MainActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setBackgroundResource(mImages[position]);
            container.addView(iv);
            return iv;
        }
    }

    // True once the guide's continue button was pressed; until then the guide shows.
    private boolean isFirstOpen = XMLocalSetting.newInstance().getApplicationIsFirstOpen(); //是否是首次开启app

    /**
     * 当拥有引导页的时候
     * 设置图片滑动变化监听
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        // True only while the user is dragging the pager.
        boolean isScroll=false;

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 1 is ViewPager.SCROLL_STATE_DRAGGING; idle and settling clear the flag.
            if(state == 1){
                //滑动的时候
                isScroll = true;
            }else{
                isScroll=false;
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if(position == images.length - 1 && isScroll && positionOffset ==0) {
            }

        }

        @Override
        public void onPageSelected(int position) {

            // Only the last guide page shows the continue button; moving to any other page hides
            // it again.
            if(position == images.length -1 ){
                mHandler.sendEmptyMessage(MSG_SHOW_SKIP);

            }else{
                mHandler.sendEmptyMessage(MSG_HIND_SKIP);
            }

            //设置底部小点选中状态
            View oldView = mPointContainer.getChildAt(prePoint);
            LinearLayout.LayoutParams olaParams = new LinearLayout.LayoutParams(16, 16);
            oldView.setBackgroundResource(R.mipmap.ts_video_banner_point_normal);
            olaParams.leftMargin = 20;
            oldView.setLayoutParams(olaParams);


            View newView = mPointContainer.getChildAt(position);
            LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(32, 16);
            newView.setBackgroundResource(R.mipmap.ts_video_banner_point_selected);
            newParams.leftMargin = 20;
            newView.setLayoutParams(newParams);
            // Remembered so the next page change can reset this dot.
            prePoint = position;
        }
    };

    /**
     * 显示引导页
     */
    private void showVp(){
        setPoint(images.length);
    }

    /**
     * Rebuilds the dots from scratch. Dot 0 is the wide selected one with no left margin; the rest
     * are 16 by 16 normal dots spaced 20 pixels apart. The three guide images give one 32-pixel
     * dot and two 16-pixel dots.
     */
    private void setPoint(int count) {
        mPointContainer.removeAllViews();
        for (int i=0; i < count; i++) {
            View view = new View(this);
            if(i==0){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(32, 16);//设置布局大小
                view.setLayoutParams(params);
                view.setBackgroundResource(R.mipmap.ts_video_banner_point_selected);
            }else{
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16 , 16);//设置布局大小
                params.leftMargin = 20;
                view.setLayoutParams(params);
                view.setBackgroundResource(R.mipmap.ts_video_banner_point_normal);
            }
            mPointContainer.addView(view);
        }

    }
}
