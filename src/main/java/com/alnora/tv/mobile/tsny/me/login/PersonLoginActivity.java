/*
 * Screen that signs a user in with a phone number and password. Two text watchers keep
 * isEnableLogin true only while both fields hold text. A tap on the login button then reads both
 * fields, rewrites the number with the 255 prefix, shows the loading view and runs LoginTask off
 * the main thread. On result code 0 the task copies the account details into XMLocalSetting and
 * closes the screen. A non-null failure shows a toast for its code.
 */
package com.alnora.tv.mobile.tsny.me.login;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.acpi.APIXMediaWeMedia;
import com.tellato.xmedia.elements.ReturnWeMediaElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.SJBaseActivity;
import com.alnora.tv.mobile.tsny.utils.CheckErrorCodeUtils;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;

/**
 * @PackageName com.alnora.tv.mobile.tsny.me.login
 * @ClassName PersonLoginActivity
 */
public class PersonLoginActivity extends SJBaseActivity implements View.OnClickListener {
    private TextView tvRegister;
    private EditText etPhone;
    private EditText etPw;
    private Button btnLogin;
    private TextView tvClick;
    private Button btnRegister;
    private ImageView ivPwEye;
    /**
     * False while the password is masked; only the eye icon flips it, after swapping the
     * transformation.
     */
    private boolean isPwEye;
    /**
     * Written only by the two text watchers, so it is true exactly when both fields were non-empty
     * at the last edit.
     */
    private boolean isEnableLogin;
    /**
     * Captured on the main thread at click time and then read by LoginTask's background thread;
     * holds the number after formatPhone has prefixed it.
     */
    private String mPhoneNum;
    private String mPassword;

    @Override
    protected void initView() {
        tvRegister = (TextView) findViewById(R.id.tv_register);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPw = (EditText) findViewById(R.id.et_pw);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvClick = (TextView) findViewById(R.id.tv_click);
        btnRegister = (Button) findViewById(R.id.btn_register);
        ivPwEye = (ImageView) findViewById(R.id.iv_pw_eye);
        // Underlines the link text by replacing the paint flags.
        tvClick.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initListener() {
        tvRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvClick.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        ivPwEye.setOnClickListener(this);
        setTextChangeListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_login;
    }

    @Override
    protected int getToolBarBg() {
        return R.color.ts_color_4299f6;
    }

    @Override
    protected void initData() {
        // Starts the password masked in the default typeface; the eye toggle later swaps only the
        // transformation and keeps this typeface.
        etPw.setTypeface(Typeface.DEFAULT);
        etPw.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
            case R.id.btn_register:
                startActivity(new Intent(PersonLoginActivity.this, PersonRegisterActivity.class));
                // Closing this screen keeps the login and register screens from stacking when the
                // user switches between them.
                finish();
                break;
            case R.id.iv_pw_eye:
                // Going from masked to visible uses HideReturnsTransformationMethod to show plain
                // text, and the icon changes to the hide image; the other branch restores masking.
                if (!isPwEye) {
                    etPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwEye.setBackgroundResource(R.mipmap.sj_register_pw_hide);
                } else {
                    etPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwEye.setBackgroundResource(R.mipmap.sj_register_pw_show);
                }
                isPwEye = !isPwEye;
                break;
            case R.id.btn_login:
                // When the button is not enabled, the tap does nothing.
                if (isEnableLogin) {
                    mPhoneNum = etPhone.getText().toString();
                    mPassword = etPw.getText().toString();
                    // The number is rewritten before the loading check, so a tap that returns
                    // early still updates mPhoneNum.
                    formatPhone();
                    // A visible loading view means a LoginTask is already running, so the tap is
                    // ignored instead of sending a second request.
                    if (mLoading.getVisibility() == View.VISIBLE)
                        return;
                    showLoading(true);
                    new LoginTask().execute();
                }
                break;
            case R.id.tv_click:
                startActivity(new Intent(PersonLoginActivity.this, VerificationReqActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Runs the login request in the background and applies its result on the main thread.
     */
    private class LoginTask extends AsyncTask<Void, Void, ReturnWeMediaElement> {
        @Override
        protected ReturnWeMediaElement doInBackground(Void... params) {
            APIXMediaWeMedia api = new APIXMediaWeMedia();
            return api.login(mPhoneNum, mPassword, true);
        }

        @Override
        protected void onPostExecute(ReturnWeMediaElement returnWeMediaElement) {
            // The loading view is hidden for every outcome, including a null result, which gets
            // neither a toast nor a stored login.
            showLoading(false);
            if (returnWeMediaElement != null && returnWeMediaElement.resultCode == 0) {
                XMLocalSetting localSetting = XMLocalSetting.newInstance();
                String userPackage = returnWeMediaElement.userInfo.validPackage;
                // Cuts from the last colon onward, so "pkg:1:2" becomes "pkg:1". Empty values and
                // values without a colon are stored unchanged.
                if (!TextUtils.isEmpty(userPackage) && userPackage.contains(":")) {
                    userPackage = userPackage.substring(0, userPackage.lastIndexOf(":"));
                }
                localSetting.setUserStatus(1);
                // setUserName is called again below with userInfo.name, and that later value
                // replaces this one.
                localSetting.setUserName(mPhoneNum);
                localSetting.setUserPassword(mPassword);
                localSetting.setToken(returnWeMediaElement.token);
                localSetting.setUserBalance(returnWeMediaElement.userInfo.balance);
                localSetting.setUserPacakge(userPackage);
                localSetting.setUserID(returnWeMediaElement.userInfo.userid);
                localSetting.setUserName(returnWeMediaElement.userInfo.name);
                localSetting.setNickname(returnWeMediaElement.userInfo.nickName);
                localSetting.setUserSex(returnWeMediaElement.userInfo.sex);
                localSetting.setUserBirthday(returnWeMediaElement.userInfo.birthday);
                localSetting.setUserIntroduction(returnWeMediaElement.userInfo.signature);
                localSetting.setUserMobile(returnWeMediaElement.userInfo.phone);
                localSetting.setUserAvater(returnWeMediaElement.userInfo.avatar);
                localSetting.setUserIsMedia(returnWeMediaElement.userInfo.isMedia);
                // Closes the login screen only after the account is stored.
                finish();
            } else if (returnWeMediaElement != null) {
                CheckErrorCodeUtils.showToast(PersonLoginActivity.this, returnWeMediaElement.resultCode);
            }
            super.onPostExecute(returnWeMediaElement);
        }
    }

    // Prefix the number with country code 255, dropping a leading zero.
    private void formatPhone() {
        // Only one leading zero is dropped: "0712" becomes "255712", while "712" also becomes
        // "255712".
        if (mPhoneNum.startsWith("0")) {
            mPhoneNum = "255" + mPhoneNum.substring(1, mPhoneNum.length());
        } else {
            mPhoneNum = "255" + mPhoneNum;
        }
    }

    /**
     * Each watcher checks its own new text against the other field's current text, so an edit in
     * either field re-decides whether login is enabled.
     */
    private void setTextChangeListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the phone field's text after the change; the button image and isEnableLogin
                // always change together.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etPw.getText().toString())) {
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_pressed);
                    isEnableLogin = true;
                } else {
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_default);
                    isEnableLogin = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etPhone.getText().toString())) {
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_pressed);
                    isEnableLogin = true;
                } else {
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_default);
                    isEnableLogin = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
