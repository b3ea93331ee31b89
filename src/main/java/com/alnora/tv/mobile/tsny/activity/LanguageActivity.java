/*
 * Lets the user switch the app between two languages stored as "sw-TZ" and "US_en", with a check
 * image beside the active row. initData reads the stored value to set the checks and the two
 * selection flags. A tap on the other row updates the flags and checks, then saves the choice
 * through setLanguage. setRestart then relaunches HomeActivity in a cleared task and ends the
 * process. initData uses views found in initView, so initView must run first.
 */
package com.alnora.tv.mobile.tsny.activity;

import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.AppLanguageUtils;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;

public class LanguageActivity extends BaseActivity {
    private View mTopView;
    private TextView mToptitle;
    private RelativeLayout mTsnyLayout;
    private RelativeLayout mEnLayout;
    private boolean mZhIsSelected = false;
    private boolean mEnIsSelected = false;
    private ImageView mTsny;
    private ImageView mEn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language_layout;
    }

    @Override
    protected void initData() {
        mToptitle.setText(getString(R.string.language));
        // Any stored value other than the two codes leaves both flags false and both checks as the
        // layout sets them, so a tap on either row will apply.
        String lang = XMLocalSetting.newInstance().getLanguage();
        if (lang.equals("sw-TZ")){
            mZhIsSelected = true;
            mTsny.setVisibility(View.VISIBLE);

        }else if (lang.equals("US_en")){
            mEnIsSelected = true;
            mEn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        mTsnyLayout.setOnClickListener(this);
        mEnLayout.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTopView = findViewById(R.id.top_layout);
        mToptitle = (TextView)mTopView.findViewById(R.id.base_title);
        mTsnyLayout = (RelativeLayout)findViewById(R.id.tsny_item);
        mEnLayout = (RelativeLayout)findViewById(R.id.en_item);
        mTsny = (ImageView)findViewById(R.id.tsny_check);
        mEn = (ImageView)findViewById(R.id.en_check);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tsny_item:
                // The flag guard stops a tap on the row that is already active from saving and
                // restarting again.
                if (!mZhIsSelected){
                    mZhIsSelected = true;
                    mEnIsSelected = false;
                    mTsny.setVisibility(View.VISIBLE);
                    mEn.setVisibility(View.GONE);
                    setLanguage("sw-TZ");
                    setRestart();
                }
                break;
            case R.id.en_item:
                if (!mEnIsSelected){
                    mEnIsSelected = true;
                    mZhIsSelected = false;
                    mTsny.setVisibility(View.GONE);
                    mEn.setVisibility(View.VISIBLE);
                    setLanguage("US_en");
                    setRestart();
                }
                break;
        }
    }

    /**
     * Saves the code, raises the change flag that setRestart reads, and applies the locale to this
     * context, in that order.
     */
    private void setLanguage(String type){
        XMLocalSetting.newInstance().setLanguage(type);
        // set language update
        XMLocalSetting.newInstance().setLanguageIsChange(true);
        //change language
        AppLanguageUtils.changeAppLanguage(this, type);
    }
    private void setRestart(){
        if (XMLocalSetting.newInstance().isLanguageChange()){
            Intent intent = new Intent(this, HomeActivity.class);
            // NEW_TASK with CLEAR_TASK removes the app's existing activities, so HomeActivity
            // becomes the only one in the task. The process is then killed so nothing from the old
            // one keeps running.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }
}
