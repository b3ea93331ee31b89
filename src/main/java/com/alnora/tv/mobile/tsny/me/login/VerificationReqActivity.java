/*
 * Resets a forgotten password using a code sent to the user's phone, then logs the user in with
 * the new password. Tapping the send icon runs GetVerifyTask. Tapping the login button starts a
 * chain in which each task starts the next from its onPostExecute: CheckVerifyTask, then
 * ChangePwTask, then LoginTask. The fields mPhoneNum, mPassword and mVerifyCode are filled on the
 * UI thread at click time, and the background tasks read them later. The loading view stays up
 * across the whole chain and is hidden at the first failure or when the login result arrives.
 */
package com.alnora.tv.mobile.tsny.me.login;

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
 * @Desc 验证码重设密码
 */

public class VerificationReqActivity extends SJBaseActivity implements View.OnClickListener {

    public static final String TAG = VerificationReqActivity.class.getSimpleName();
    private ImageView ivVerfyClose, ivVerfySend, ivPwEye;
    private Button btnLogin;
    private EditText etPhone, etPw, etVerification;
    /**
     * isMgSend becomes true only after a code request succeeds, and nothing resets it.
     * isEnableLogin is kept current by the text watchers. isShowPw records whether the password is
     * shown as plain text.
     */
    private boolean isShowPw, isMgSend, isEnableLogin;
    /**
     * These hold the click-time snapshot that the tasks read, so editing the inputs while a task
     * runs does not change what it sends.
     */
    private String mPhoneNum, mPassword, mVerifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_req;
    }

    @Override
    protected int getToolBarBg() {
        return R.color.colorPlayerWhite;
    }

    @Override
    protected void initData() {
        // Keeps the regular typeface while the characters are masked, so the password box looks
        // like the other inputs.
        etPw.setTypeface(Typeface.DEFAULT);
        etPw.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    protected void initListener() {
        ivVerfyClose.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        ivVerfySend.setOnClickListener(this);
        ivPwEye.setOnClickListener(this);
        // Every listener here uses the view fields, so initView must already have run.
        setTextChangeListener();
    }

    @Override
    protected void initView() {
        ivVerfyClose = (ImageView) findViewById(R.id.verification_close);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etVerification = (EditText) findViewById(R.id.et_verification);
        etPw = (EditText) findViewById(R.id.et_pw);
        ivVerfySend = (ImageView) findViewById(R.id.iv_verfication_send);
        ivPwEye = (ImageView) findViewById(R.id.iv_pw_eye);
        btnLogin = (Button) findViewById(R.id.btn_login);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verification_close:
                AppManager.getInstance().removeActivity(this);
                AppManager.getInstance().removeActivity(PersonLoginActivity.class);
                break;
            case R.id.iv_verfication_send:
                // Because isMgSend is never cleared, once a code has been sent, later taps on the
                // send icon do nothing.
                if (!isMgSend) {
                    mPhoneNum = etPhone.getText().toString();
                    // The number is normalized to the 255 form before the request, because the
                    // task sends mPhoneNum as it is.
                    formatPhone();
                    // A visible loading view means a request is already running, so a second tap
                    // is ignored instead of starting a duplicate task.
                    if (mLoading.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    showLoading(true);
                    new GetVerifyTask().execute();
                }
                break;
            case R.id.btn_login:
                // isEnableLogin only changes the button's look and this flag; the button itself
                // stays clickable, so the check happens here.
                if (isEnableLogin) {
                    if (isMgSend) {
                        mPhoneNum = etPhone.getText().toString();
                        mPassword = etPw.getText().toString();
                        mVerifyCode = etVerification.getText().toString();
                        // The same normalization as the send path, so the code is checked, and the
                        // password updated, for the same number form the code was sent to.
                        formatPhone();
                        if (mLoading.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        showLoading(true);
                        new CheckVerifyTask().execute();
                    } else {
                        XMToastUtil.showShortToast(this, getString(R.string.ts_not_verify_remind));
                    }
                }
                break;
            case R.id.iv_pw_eye:
                // HideReturnsTransformationMethod shows the password as plain text, and the icon
                // switches to the opposite action.
                if (!isShowPw) {
                    etPw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwEye.setBackgroundResource(R.mipmap.sj_register_pw_hide);
                } else {
                    etPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwEye.setBackgroundResource(R.mipmap.sj_register_pw_show);
                }
                isShowPw = !isShowPw;
                break;
        }
    }

    /**
     * Prefixes the 255 country code and removes one leading zero. For example, "0712" becomes
     * "255712" and "712" also becomes "255712". Only one zero is removed, so "00712" becomes
     * "2550712", and empty input becomes just "255".
     */
    private void formatPhone() {
        if (mPhoneNum.startsWith("0")) {
            mPhoneNum = "255" + mPhoneNum.substring(1, mPhoneNum.length());
        } else {
            mPhoneNum = "255" + mPhoneNum;
        }
    }

    /**
     * All three watchers use the same rule: login is enabled only when the edited field
     * (charSequence) and the other two fields are all non-empty. Clearing any one field disables
     * it again.
     */
    private void setTextChangeListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence) &&
                        !TextUtils.isEmpty(etVerification.getText().toString()) &&
                        !TextUtils.isEmpty(etPw.getText().toString())) {
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_pressed);
                    isEnableLogin = true;
                } else {
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_default);
                    isEnableLogin = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence) &&
                        !TextUtils.isEmpty(etVerification.getText().toString()) &&
                        !TextUtils.isEmpty(etPhone.getText().toString())) {
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_pressed);
                    isEnableLogin = true;
                } else {
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_default);
                    isEnableLogin = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence) &&
                        !TextUtils.isEmpty(etPw.getText().toString()) &&
                        !TextUtils.isEmpty(etPhone.getText().toString())) {
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_pressed);
                    isEnableLogin = true;
                } else {
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_default);
                    isEnableLogin = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 获取验证码
     */
    private class GetVerifyTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(Void... voids) {
            APIXMediaUser user = new APIXMediaUser();
            // Reads mPhoneNum as it was normalized when the send icon was tapped.
            return user.getPhoneOrEmailCode(mPhoneNum, 0);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            showLoading(false);
            // Only resultCode 0 counts as sent, and only then is the icon changed and isMgSend
            // set. A null result just hides the loading view with no message, and the user can tap
            // send again.
            if (returnDefaultElement != null && returnDefaultElement.resultCode == 0) {
                ivVerfySend.setBackgroundResource(R.mipmap.sj_login_iv_msg_send);
                isMgSend = true;
                XMToastUtil.showToast(VerificationReqActivity.this, getString(R.string.ts_verification_send));
                super.onPostExecute(returnDefaultElement);
            } else if (returnDefaultElement != null) {
                CheckErrorCodeUtils.showToast(VerificationReqActivity.this, returnDefaultElement.resultCode);
                LogUtil.e(TAG, "onVerifyPostExecute: " + returnDefaultElement.resultCode);
            }
        }
    }

    /**
     * 验证验证码
     */
    private class CheckVerifyTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(Void... voids) {
            APIXMediaUser user = new APIXMediaUser();
            // Sends the code and number captured at the login click.
            return user.checkPhoneOrEmailCode(mPhoneNum, mVerifyCode);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            // On success the loading view is left visible because the chain continues into
            // ChangePwTask. Both failure paths hide it, and only a non-null result shows an error
            // toast.
            if (returnDefaultElement != null && returnDefaultElement.resultCode == 0) {
                //验证成功后修改密码
                new ChangePwTask().execute();
                super.onPostExecute(returnDefaultElement);
            } else {
                showLoading(false);
                if (returnDefaultElement != null) {
                    CheckErrorCodeUtils.showToast(VerificationReqActivity.this, returnDefaultElement.resultCode);
                }
            }
        }
    }

    /**
     * 验证码验证成功后用来修改用户密码
     */
    private class ChangePwTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(Void... voids) {
            APIXMediaUser user = new APIXMediaUser();
            // Sets the new password to mPassword for the same normalized number that passed the
            // code check.
            return user.updatePswByPhoneOrEmail(mPhoneNum, mPassword);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement) {

            if (returnDefaultElement != null && returnDefaultElement.resultCode == 0) {
                // The new credentials are saved before the login call, so they remain stored even
                // if LoginTask then fails.
                XMLocalSetting.newInstance().setUserName(mPhoneNum);
                XMLocalSetting.newInstance().setUserPassword(mPassword);
                //修改成功后登录
                new LoginTask().execute();
                super.onPostExecute(returnDefaultElement);
            } else {
                if (returnDefaultElement != null) {
                    CheckErrorCodeUtils.showToast(VerificationReqActivity.this, returnDefaultElement.resultCode);
                    LogUtil.e(TAG, "onChangePwPostExecute: " + returnDefaultElement.resultCode);
                }
                // Ends the chain on failure; for a null result the loading view is hidden with no
                // toast.
                showLoading(false);
            }
        }
    }

    /**
     * 登录任务
     */
    private class LoginTask extends AsyncTask<Void, Void, ReturnWeMediaElement> {
        @Override
        protected ReturnWeMediaElement doInBackground(Void... voids) {
            APIXMediaWeMedia xMediaWeMedia = new APIXMediaWeMedia();
            // Logs in with the password just set, so success shows that the reset took effect.
            return xMediaWeMedia.login(mPhoneNum, mPassword, true);
        }

        @Override
        protected void onPostExecute(ReturnWeMediaElement returnWeMediaElement) {
            // The loading view is hidden before the result is checked, which ends the chain
            // whatever the outcome.
            showLoading(false);
            if (returnWeMediaElement != null && returnWeMediaElement.resultCode == 0) {
                XMLocalSetting setting = XMLocalSetting.newInstance();
                //用户登录成功
                //去掉validPackage最后一个冒号及其后的部分
                String pkg = returnWeMediaElement.userInfo.validPackage;
                String pacName = pkg;
                if (!TextUtils.isEmpty(pkg)) {
                    int index = pkg.lastIndexOf(":");
                    pacName = index >= 0 ? pkg.substring(0, index) : pkg;
                }

                // Status 1 is written together with the token and profile fields taken from the
                // login response.
                setting.setUserStatus(1);
                // The later setUserName call with userInfo.name replaces the phone number stored
                // here.
                setting.setUserName(mPhoneNum);
                setting.setUserPassword(mPassword);
                setting.setToken(returnWeMediaElement.token);
                setting.setUserBalance(returnWeMediaElement.userInfo.balance);
                setting.setUserPacakge(pacName);
                setting.setUserID(returnWeMediaElement.userInfo.userid);
                setting.setUserName(returnWeMediaElement.userInfo.name);
                setting.setNickname(returnWeMediaElement.userInfo.nickName);
                setting.setUserSex(returnWeMediaElement.userInfo.sex);
                setting.setUserBirthday(returnWeMediaElement.userInfo.birthday);
                setting.setUserIntroduction(returnWeMediaElement.userInfo.signature);
                setting.setUserMobile(returnWeMediaElement.userInfo.phone);//手机号
                setting.setUserAvater(returnWeMediaElement.userInfo.avatar);
                setting.setUserIsMedia(returnWeMediaElement.userInfo.isMedia);
                // The screen closes only after a successful login. On failure it stays open, and
                // because isMgSend is still true, the login button reruns the whole chain from the
                // code check.
                VerificationReqActivity.this.finish();
                super.onPostExecute(returnWeMediaElement);
            } else if (returnWeMediaElement != null) {
                // A null login result shows nothing, and the loading view is already hidden.
                CheckErrorCodeUtils.showToast(VerificationReqActivity.this, returnWeMediaElement.resultCode);
            }
        }
    }
}
