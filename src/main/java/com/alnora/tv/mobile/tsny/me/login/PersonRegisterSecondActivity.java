/*
 * Second registration step: shows the phone number passed in the "user_phone" intent extra, takes
 * a verification code, and highlights the finish button while the code field is non-empty. Tapping
 * finish runs CheckVerifyTask, which sends phone and code to APIXMediaUser off the main thread. On
 * result code 0 it chains into LoginTask, which logs in with the stored credentials and copies the
 * returned token and profile into XMLocalSetting. It then removes this screen and
 * PersonRegisterActivity through AppManager. The loading indicator is shown before the first task
 * and is hidden only when the chain ends or fails.
 */
package com.alnora.tv.mobile.tsny.me.login;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.acpi.APIXMediaWeMedia;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.ReturnWeMediaElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.AppManager;
import com.alnora.tv.mobile.tsny.me.SJBaseActivity;
import com.alnora.tv.mobile.tsny.utils.CheckErrorCodeUtils;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.utils.XMToastUtil;

/**
 * 校验验证码
 */
public class PersonRegisterSecondActivity extends SJBaseActivity implements View.OnClickListener {

    public static final String TAG = PersonRegisterSecondActivity.class.getSimpleName();
    ImageView vertificationClose;
    TextView tv_phone;
    EditText etVerification;
    Button btnFinishRegister;
    private String mVerifyCode;
    private String user_phone;
    /**
     * Gates submission: the watcher sets it from whether the code field is empty, and onClick also
     * forces it true when the code read at click time is non-empty.
     */
    boolean okToFinish = false;

    @Override
    protected int getToolBarBg() {
        return R.color.colorPlayerWhite;
    }

    @Override
    protected void initView() {
        vertificationClose = findViewById(R.id.verification_close);
        tv_phone = findViewById(R.id.tv_phone);
        etVerification = findViewById(R.id.et_verification);
        btnFinishRegister = findViewById(R.id.btn_finish_register);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_second;
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, and this value is later sent
        // unchanged to the verification call.
        user_phone = getIntent().getStringExtra("user_phone");
        tv_phone.setText(user_phone);
    }

    @Override
    protected void initListener() {
        btnFinishRegister.setOnClickListener(this);
        vertificationClose.setOnClickListener(this);

        setTextChangeListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verification_close:
                // Close removes both this step and the first registration step, so the user leaves
                // the whole flow rather than returning to step one.
                AppManager.getInstance().removeActivity(this);
                AppManager.getInstance().removeActivity(PersonRegisterActivity.class);
                break;
            case R.id.btn_finish_register:
                mVerifyCode = etVerification.getText().toString();
                if (!mVerifyCode.isEmpty())
                    okToFinish = true;
                if (okToFinish) {
                    LogUtil.d("tag", "==>" + user_phone);

                    // A visible loading indicator means a request is still running, so a repeated
                    // tap returns here without starting a second task.
                    if (mLoading.getVisibility() == View.VISIBLE)
                        return;
                    showLoading(true);

                    new CheckVerifyTask().execute();
                }
                break;
        }
    }

    /**
     * 检验验证码
     *
     * @see APIXMediaUser#checkPhoneOrEmailCode(String, String)
     */
    private class CheckVerifyTask extends AsyncTask<Void, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            // Runs on a background thread and reads the user_phone and mVerifyCode fields, which
            // hold the values captured at click time.
            return new APIXMediaUser().checkPhoneOrEmailCode(user_phone, mVerifyCode);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefault) {
            // A null result goes to the else branch, which shows no toast but still hides the
            // loading indicator.
            if (returnDefault != null && returnDefault.resultCode == 0) {
                // Loading is deliberately left visible on success so that it also covers
                // LoginTask, which hides it in its own onPostExecute.
                XMToastUtil.showShortToast(PersonRegisterSecondActivity.this,
                        "Umefanikiwa kujisajili");  //"注册成功"

                // 注册成功, 直接进行登陆
                new LoginTask().execute();
                super.onPostExecute(returnDefault);
            } else {
                if (returnDefault != null) {
                    CheckErrorCodeUtils.showToast(PersonRegisterSecondActivity.this, returnDefault.resultCode);
                }
                showLoading(false);
            }
        }
    }

    /**
     * 登录
     * 用户名和密码直接从 XMLocalSetting 获取
     *
     * @see APIXMediaWeMedia#login(String, String, boolean)
     */
    private class LoginTask extends AsyncTask<Void, Void, ReturnWeMediaElement> {
        @Override
        protected ReturnWeMediaElement doInBackground(Void... params) {
            // Each getter is read through a fresh XMLocalSetting instance; the trailing true is
            // passed straight through as the third login argument.
            return new APIXMediaWeMedia().login(XMLocalSetting.newInstance().getUserName(),
                    XMLocalSetting.newInstance().getUserPassword(),
                    true);
        }

        @Override
        protected void onPostExecute(ReturnWeMediaElement returnWeMediaElement) {
            // Hidden before any branching, so every outcome clears the indicator, including a null
            // result, which otherwise does nothing.
            showLoading(false);

            if (returnWeMediaElement != null) {
                if (returnWeMediaElement.resultCode == 0) {
                    XMLocalSetting setting = XMLocalSetting.newInstance();
                    /** 这里处理开通套餐的问题 */
                    String validPackage = returnWeMediaElement.userInfo.validPackage;
                    // Cuts at the last colon, e.g. "a:b:c" becomes "a:b"; a value with no colon,
                    // or an empty or null value, is stored unchanged.
                    if (!TextUtils.isEmpty(validPackage)) {
                        int npos = validPackage.lastIndexOf(":");
                        if (npos >= 0)
                            validPackage = validPackage.substring(0, npos);
                    }
                    // Status 1 is written together with the token and every profile field from
                    // userInfo, so a successful login overwrites all of them at once.
                    setting.setUserStatus(1);
                    setting.setToken(returnWeMediaElement.token);
                    setting.setUserBalance(returnWeMediaElement.userInfo.balance);
                    setting.setUserID(returnWeMediaElement.userInfo.userid);
                    setting.setUserName(returnWeMediaElement.userInfo.name);
                    setting.setNickname(returnWeMediaElement.userInfo.nickName);
                    setting.setUserSex(returnWeMediaElement.userInfo.sex);
                    setting.setUserBirthday(returnWeMediaElement.userInfo.birthday);
                    setting.setUserIntroduction(returnWeMediaElement.userInfo.signature);
                    setting.setUserMobile(returnWeMediaElement.userInfo.phone);
                    setting.setUserAvater(returnWeMediaElement.userInfo.avatar);
                    setting.setUserIsMedia(returnWeMediaElement.userInfo.isMedia);
                    setting.setUserPacakge(validPackage);

                    // Same removal pair as the close button, so both registration screens go away
                    // once the login data is stored.
                    AppManager.getInstance().removeActivity(PersonRegisterSecondActivity.this);
                    AppManager.getInstance().removeActivity(PersonRegisterActivity.class);
                    super.onPostExecute(returnWeMediaElement);
                    return;
                } else {

                    // A non-zero login code is mapped to a toast; the loading indicator was
                    // already hidden above.
                    CheckErrorCodeUtils.showToast(PersonRegisterSecondActivity.this, returnWeMediaElement.resultCode);
                }
            }

        }
    }

    private void setTextChangeListener() {

        // 验证码不为空时才允许点击“完成”
        etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background image changes to show the enabled state; the button stays
                // clickable, and onClick re-checks the text itself.
                if (!TextUtils.isEmpty(s)) {
                    btnFinishRegister.setBackgroundResource(R.mipmap.sj_login_btn_pressed);
                    okToFinish = true;
                } else {
                    btnFinishRegister.setBackgroundResource(R.mipmap.sj_login_btn_default);
                    okToFinish = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
