/*
 * Screen that signs a user up with a phone number, a password typed twice and an agreement toggle.
 * Three text watchers and the agreement icon keep isEnableRegister true only while all three
 * fields hold text and the agreement is selected. A button tap with matching passwords prefixes
 * the number with 255 and runs RegisterTask. On success that task starts GetVerifyTask, which
 * requests a code for the number, saves the number and password to XMLocalSetting and opens
 * PersonRegisterSecondActivity with the number under "user_phone". The agreement link fetches an
 * address through WebTaskUtil and shows it in WebActivity.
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

import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.activity.WebActivity;
import com.alnora.tv.mobile.tsny.me.SJBaseActivity;
import com.alnora.tv.mobile.tsny.utils.CheckErrorCodeUtils;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.alnora.tv.mobile.tsny.utils.WebTaskUtil;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.utils.XMToastUtil;

/**
 * @PackageName com.alnora.tv.mobile.tsny.me.login
 * @ClassName PersonRegisterActivity
 */
public class PersonRegisterActivity extends SJBaseActivity implements View.OnClickListener {
    public static final String TAG = PersonRegisterActivity.class.getSimpleName();
    private TextView tvLogin;
    private EditText etPhone;
    private EditText etPwFirst;
    private EditText etPwSecond;
    private Button btnLogin;
    private ImageView ivPwEyeFirst;
    private ImageView ivPwEyeSecond;
    private ImageView ivPermit;
    private TextView tvVerificationClick;
    private TextView tvAcceptClick;
    /**
     * Starts true, so the agreement counts as accepted until the icon is tapped.
     */
    private boolean isSelectPermit = true;
    private boolean isShowPwFirst = false;
    private boolean isShowPwSecond = false;
    /**
     * Written by the watchers and the agreement icon; the register button acts only while it is
     * true.
     */
    private boolean isEnableRegister = false;
    private String mPhoneNum;
    private String mPassword;

    /**
     * Callback for WebTaskUtil.getUserAgreement. A non-empty address opens WebActivity under the
     * legal-settings title, while an empty address or a failure does nothing.
     */
    private WebTaskUtil.WebResult mWebResult = new WebTaskUtil.WebResult() {
        @Override
        public void success(String address) {
            if (!address.isEmpty()) {
                StartActivityTool.intentToWebActivity(PersonRegisterActivity.this, WebActivity.class, address, getString(R.string.ts_setting_legal), false);
            }
        }

        @Override
        public void fail() {

        }
    };

    @Override
    protected void initView() {
        tvLogin = (TextView) findViewById(R.id.tv_login);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPwFirst = (EditText) findViewById(R.id.et_pw_first);
        etPwSecond = (EditText) findViewById(R.id.et_pw_second);
        btnLogin = (Button) findViewById(R.id.btn_login);
        ivPwEyeFirst = (ImageView) findViewById(R.id.iv_pw_eye_first);
        ivPwEyeSecond = (ImageView) findViewById(R.id.iv_pw_eye_second);
        ivPermit = (ImageView) findViewById(R.id.iv_permit);
        tvVerificationClick = (TextView) findViewById(R.id.tv_verification_click);
        tvAcceptClick = (TextView) findViewById(R.id.tv_accept_click);
        // Both link texts are underlined by replacing their paint flags.
        tvAcceptClick.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvVerificationClick.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initListener() {
        tvLogin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        ivPwEyeFirst.setOnClickListener(this);
        ivPwEyeSecond.setOnClickListener(this);
        ivPermit.setOnClickListener(this);
        tvAcceptClick.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvVerificationClick.setOnClickListener(this);
        setTextChangeListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_register;
    }

    @Override
    protected int getToolBarBg() {
        return R.color.colorPlayerWhite;
    }

    @Override
    protected void initData() {
        // Both password fields start masked in the default typeface; the eye toggles later swap
        // only the transformation.
        etPwFirst.setTypeface(Typeface.DEFAULT);
        etPwSecond.setTypeface(Typeface.DEFAULT);
        etPwFirst.setTransformationMethod(new PasswordTransformationMethod());
        etPwSecond.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Enablement is checked first, then both passwords are compared. A mismatch shows
                // a toast and sends nothing.
                if (isEnableRegister) {
                    // Exact string comparison, so "abc" and "abc " count as different.
                    if (etPwFirst.getText().toString().equals(etPwSecond.getText().toString())) {
                        mPhoneNum = etPhone.getText().toString();
                        mPassword = etPwFirst.getText().toString();
                        // The number is prefixed before the loading check, so a tap that returns
                        // early still updates mPhoneNum.
                        formatPhone();
                        // A visible loading view means a RegisterTask is in flight, so the tap is
                        // ignored.
                        if (mLoading.getVisibility() == View.VISIBLE)
                            return;
                        showLoading(true);
                        new RegisterTask().execute();
                    } else {
                        XMToastUtil.showShortToast(PersonRegisterActivity.this, getString(R.string.ts_verify_password));
                    }
                }
                break;
            case R.id.tv_login:
                startActivity(new Intent(PersonRegisterActivity.this, PersonLoginActivity.class));
                // Closing this screen keeps the register and login screens from stacking when the
                // user switches between them.
                finish();
                break;
            case R.id.iv_pw_eye_first:
                // Same masking toggle as the second field, each with its own flag, so the two
                // fields can be shown or hidden independently.
                if (!isShowPwFirst) {
                    etPwFirst.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwEyeFirst.setBackgroundResource(R.mipmap.sj_register_pw_hide);
                } else {
                    etPwFirst.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwEyeFirst.setBackgroundResource(R.mipmap.sj_register_pw_show);
                }
                isShowPwFirst = !isShowPwFirst;
                break;
            case R.id.iv_pw_eye_second:
                if (!isShowPwSecond) {
                    etPwSecond.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPwEyeSecond.setBackgroundResource(R.mipmap.sj_register_pw_hide);
                } else {
                    etPwSecond.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPwEyeSecond.setBackgroundResource(R.mipmap.sj_register_pw_show);
                }
                isShowPwSecond = !isShowPwSecond;

                break;
            case R.id.iv_permit:
                // Unselecting always disables the button. Selecting enables it only if all three
                // fields already hold text; otherwise it stays disabled until a watcher sees all
                // three filled.
                if (isSelectPermit) {
                    ivPermit.setBackgroundResource(R.mipmap.sj_register_permit_default);
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_default);
                    isEnableRegister = false;
                } else {
                    ivPermit.setBackgroundResource(R.mipmap.sj_register_permit_pressed);
                    if (!TextUtils.isEmpty(etPhone.getText().toString())
                            && !TextUtils.isEmpty(etPwFirst.getText().toString())
                            && !TextUtils.isEmpty(etPwSecond.getText().toString())) {
                        btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_pressed);
                        isEnableRegister = true;
                    }
                }
                // The flag flips after the branches because they must read its old value.
                isSelectPermit = !isSelectPermit;
                break;
            case R.id.tv_accept_click:
                // The address arrives later through mWebResult, not here.
                WebTaskUtil.getUserAgreement(mWebResult);
                break;
            case R.id.tv_verification_click:
                startActivity(new Intent(PersonRegisterActivity.this, VerificationHaveActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Sends the sign-up request in the background and, on success, chains the verification-code
     * request.
     */
    private class RegisterTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            APIXMediaUser api = new APIXMediaUser();
            // mPhoneNum is passed twice alongside the fixed "255" code; both hold the
            // already-prefixed number.
            return api.register(mPhoneNum, mPassword, "255", "", "", mPhoneNum, "",
                    null);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            // Loading is hidden before GetVerifyTask starts, so the code request runs without the
            // loading view and a second tap is not blocked by it.
            showLoading(false);
            if (returnDefaultElement != null && returnDefaultElement.resultCode == 0) {
                // The code request is made only after the server accepts the sign-up with code 0.
                new GetVerifyTask().execute();
            } else if (returnDefaultElement != null) {
                CheckErrorCodeUtils.showToast(PersonRegisterActivity.this, returnDefaultElement.resultCode);
            }
            super.onPostExecute(returnDefaultElement);
        }
    }

    /**
     * Requests a verification code for the prefixed number, then moves to the next sign-up step.
     */
    private class GetVerifyTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            APIXMediaUser api = new APIXMediaUser();
            return api.getPhoneOrEmailCode(mPhoneNum, 0);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            // A null result shows nothing; a non-null failure shows the toast for its code.
            if (returnDefaultElement != null && returnDefaultElement.resultCode == 0) {
                XMLocalSetting localSetting = XMLocalSetting.newInstance();
                // Only the number and password are stored at this point; no token or user status
                // is saved.
                localSetting.setUserName(mPhoneNum);
                localSetting.setUserPassword(mPassword);
                Intent intent = new Intent(PersonRegisterActivity.this, PersonRegisterSecondActivity.class);
                intent.putExtra("user_phone", mPhoneNum);
                // This screen is not finished, so it stays underneath the next step.
                startActivity(intent);
            } else if (returnDefaultElement != null) {
                CheckErrorCodeUtils.showToast(PersonRegisterActivity.this, returnDefaultElement.resultCode);
            }
            super.onPostExecute(returnDefaultElement);
        }
    }

    // Prefix the number with country code 255, dropping a leading zero.
    private void formatPhone() {
        // Only one leading zero is dropped: "0712" becomes "255712", and "712" also becomes
        // "255712".
        if (mPhoneNum.startsWith("0")) {
            mPhoneNum = "255" + mPhoneNum.substring(1, mPhoneNum.length());
        } else {
            mPhoneNum = "255" + mPhoneNum;
        }
    }

    /**
     * Each watcher requires its own new text, text in the other two fields and isSelectPermit, so
     * any edit re-decides enablement using the current agreement state.
     */
    private void setTextChangeListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is this field's text after the change; the button image and isEnableRegister
                // always change together.
                if (!TextUtils.isEmpty(s)
                        && !TextUtils.isEmpty(etPwFirst.getText().toString())
                        && !TextUtils.isEmpty(etPwSecond.getText().toString())
                        && isSelectPermit) {
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_pressed);
                    isEnableRegister = true;
                } else {
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_default);
                    isEnableRegister = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPwFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone watcher, with this field's new text in place of the first
                // field's.
                if (!TextUtils.isEmpty(s)
                        && !TextUtils.isEmpty(etPhone.getText().toString())
                        && !TextUtils.isEmpty(etPwSecond.getText().toString())
                        && isSelectPermit) {
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_pressed);
                    isEnableRegister = true;
                } else {
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_default);
                    isEnableRegister = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPwSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing any one field disables the button, even if the agreement is selected.
                if (!TextUtils.isEmpty(s)
                        && !TextUtils.isEmpty(etPhone.getText().toString())
                        && !TextUtils.isEmpty(etPwFirst.getText().toString())
                        && isSelectPermit) {
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_pressed);
                    isEnableRegister = true;
                } else {
                    btnLogin.setBackgroundResource(R.mipmap.sj_login_btn_default);
                    isEnableRegister = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
