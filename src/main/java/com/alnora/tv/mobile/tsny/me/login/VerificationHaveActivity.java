/*
 * Verification screen where the user enters both a phone number and a code. Two text watchers keep
 * okToFinish and the finish button's background in step, so the button is highlighted only while
 * both fields are non-empty. On finish, formatPhone normalizes the number, and CheckVerifyTask
 * then sends number and code to APIXMediaUser off the main thread. Result code 0 removes this
 * screen and PersonRegisterActivity via AppManager and opens PersonLoginActivity. Any other
 * non-null result shows an error toast.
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

import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.AppManager;
import com.alnora.tv.mobile.tsny.me.SJBaseActivity;
import com.alnora.tv.mobile.tsny.utils.CheckErrorCodeUtils;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;

/**
 * 填写手机号和验证码进行校验
 */
public class VerificationHaveActivity extends SJBaseActivity implements View.OnClickListener {

    public static final String TAG = VerificationHaveActivity.class.getSimpleName();


    ImageView vertificationClose;
    EditText etPhone;
    EditText etVerification;
    Button btnFinishRegister;
    private String mVerifyCode;
    private String mPhoneNum;

    /**
     * Shared by both watchers and onClick; its last written value decides whether tapping finish
     * submits.
     */
    boolean okToFinish = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_have;
    }

    @Override
    protected int getToolBarBg() {
        return R.color.colorPlayerWhite;
    }

    @Override
    protected void initView() {
        vertificationClose = findViewById(R.id.verification_close);
        etPhone = findViewById(R.id.et_phone);
        etVerification = findViewById(R.id.et_verification);
        btnFinishRegister = findViewById(R.id.btn_finish_register);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        vertificationClose.setOnClickListener(this);
        btnFinishRegister.setOnClickListener(this);
        setTextChangeListener();
    }

    private void setTextChangeListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher tests its own new text plus the other field's current text, so
                // clearing either field turns the flag off and restores the default background.
                if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etVerification.getText().toString())){
                    btnFinishRegister.setBackgroundResource(R.mipmap.sj_login_btn_pressed);
                    okToFinish = true;
                }else{
                    btnFinishRegister.setBackgroundResource(R.mipmap.sj_login_btn_default);
                    okToFinish = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etPhone.getText().toString())){
                    btnFinishRegister.setBackgroundResource(R.mipmap.sj_login_btn_pressed);
                    okToFinish = true;
                }else{
                    btnFinishRegister.setBackgroundResource(R.mipmap.sj_login_btn_default);
                    okToFinish = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verification_close:
                AppManager.getInstance().removeActivity(this);
                AppManager.getInstance().removeActivity(PersonRegisterActivity.class);
                break;
            case R.id.btn_finish_register:
                mVerifyCode = etVerification.getText().toString();
                // okToFinish may already be true from the watchers; a non-empty code and phone
                // also force it true here.
                if (!mVerifyCode.isEmpty() && !etPhone.getText().toString().isEmpty())
                    okToFinish = true;
                if (okToFinish) {
                    // Phone text is read fresh at click time. formatPhone rewrites mPhoneNum in
                    // place, so it must run after this assignment and before the task reads the
                    // field.
                    mPhoneNum = etPhone.getText().toString();

                    // 号码拼接, 去0加255
                    formatPhone();

                    // Formatting happens before this check, so a repeated tap during loading still
                    // reformats mPhoneNum from the field text but starts no new task.
                    if (mLoading.getVisibility() == View.VISIBLE)
                        return;
                    showLoading(true);

                    new CheckVerifyTask().execute();
                }
                break;
        }
    }

    /**
     * 进行必要的操作, 去0添255
     */
    private void formatPhone() {
        if (mPhoneNum.startsWith("0")) {
            // The int 255 concatenated with a String yields a String; only one leading zero is
            // dropped, so "0712" becomes "255712" and "00712" becomes "2550712".
            mPhoneNum = 255 + mPhoneNum.substring(1,mPhoneNum.length());
        }else {
            // Numbers without a leading zero get the prefix unchanged, e.g. "712" becomes
            // "255712".
            mPhoneNum = 255 + mPhoneNum;
        }
    }

    /**
     * 检验验证码
     * 即填写好手机号和验证码之后点击“完成”
     *
     * @see APIXMediaUser#checkPhoneOrEmailCode(String, String)
     */
    private class CheckVerifyTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            // Sends the formatted number, not the raw field text, together with the code captured
            // at click time.
            return new APIXMediaUser().checkPhoneOrEmailCode(mPhoneNum, mVerifyCode);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefault) {
            // Hidden first for every outcome; a null result then shows no toast and leaves the
            // user on this screen.
            showLoading(false);
            if (returnDefault != null && returnDefault.resultCode == 0) {
                // 校验通过，直接跳转到登录界面
                AppManager.getInstance().removeActivity(VerificationHaveActivity.this);
                AppManager.getInstance().removeActivity(PersonRegisterActivity.class);

                // The login screen is started after both removal requests, so the registration
                // screens do not remain behind it.
                StartActivityTool.intentToActivity(VerificationHaveActivity.this, PersonLoginActivity.class);
                super.onPostExecute(returnDefault);
            } else if (returnDefault != null) {
                CheckErrorCodeUtils.showToast(VerificationHaveActivity.this, returnDefault.resultCode);
            }
        }
    }
}
