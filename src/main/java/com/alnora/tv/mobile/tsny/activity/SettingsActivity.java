/*
 * Settings screen that reads stored preferences and the login state from XMLocalSetting into its
 * views, and writes them back when a toggle is tapped. mIsOnline is set in initData and refreshed
 * in onRestart. It decides whether the personal item opens the profile or offers a login dialog,
 * and whether the bottom button logs out or opens the login screen. Logging out shows a confirm
 * dialog; its sure callback starts LogoutTask, then at once clears the stored user fields and
 * finishes. The legal item fetches the agreement address through WebTaskUtil and opens it in
 * WebActivity.
 */
package com.alnora.tv.mobile.tsny.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.login.PersonLoginActivity;
import com.alnora.tv.mobile.tsny.me.setting.PersonDataActivity;
import com.alnora.tv.mobile.tsny.utils.StartActivityTool;
import com.alnora.tv.mobile.tsny.utils.WebTaskUtil;
import com.alnora.tv.mobile.tsny.utils.XMDeviceUtil;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.view.DialogUtils;

public class SettingsActivity extends BaseActivity
{
    private TextView mTopTxt;
    private View mTopView;

    private View mPersonalView;
    private TextView mPersonal;
    private View mLanguageView;
    private TextView mLanguage;
    private View mLegalView;
    private TextView mLegal;

    private ImageView mPlayContinuously;
    private ImageView mSkip;
    private ImageView mMessage;
    private TextView mVersion;
    private TextView mSignView;

    /**
     * Set in initData and onRestart; it decides what the personal item and the sign button do.
     */
    private boolean mIsOnline = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_layout;
    }

    @Override
    protected void initView() {
        mTopView = findViewById(R.id.top_layout);
        mTopTxt = mTopView.findViewById(R.id.base_title);

        mPersonalView = findViewById(R.id.person_item);
        mPersonal = mPersonalView.findViewById(R.id.setting_text);

        mLanguageView = findViewById(R.id.language_item);
        mLanguage = mLanguageView.findViewById(R.id.setting_text);

        mLegalView = findViewById(R.id.legal_item);
        mLegal = mLegalView.findViewById(R.id.setting_text);

        mPlayContinuously = findViewById(R.id.play_continuously_icon);
        mSkip = findViewById(R.id.skip_icon);
        mMessage = findViewById(R.id.message_icon);

        mVersion = findViewById(R.id.version);
        mSignView = findViewById(R.id.setting_sign);
    }

    @Override
    protected void initData() {
        mTopTxt.setText(getString(R.string.setting));
        mPersonal.setText(getString(R.string.ts_setting_personal));
        mLanguage.setText(getString(R.string.language));
        mLegal.setText(getString(R.string.ts_setting_legal));

        mVersion.setText(XMDeviceUtil.getAppVersionName(this));

        // The same stored user check sets both mIsOnline and the sign button label, so the label
        // and the click behaviour agree.
        if (XMLocalSetting.newInstance().isUserActive())
        {
            mIsOnline = true;
            mSignView.setText(getString(R.string.ts_setting_exit));
        }
        else
        {
            mIsOnline = false;
            mSignView.setText(getString(R.string.ts_me_login));
        }

        // Each icon's selected state mirrors a stored boolean. onClick flips both together so they
        // stay in step.
        if (XMLocalSetting.newInstance().getPlayContinuously())
        {
            mPlayContinuously.setSelected(true);
        }
        else
        {
            mPlayContinuously.setSelected(false);
        }

        if (XMLocalSetting.newInstance().getSkipChange())
        {
            mSkip.setSelected(true);
        }
        else
        {
            mSkip.setSelected(false);
        }

        if (XMLocalSetting.newInstance().getMessageChange())
        {
            mMessage.setSelected(true);
        }
        else
        {
            mMessage.setSelected(false);
        }
    }

    @Override
    protected void initListener()
    {
        mPersonalView.setOnClickListener(this);
        mLanguageView.setOnClickListener(this);
        mLegalView.setOnClickListener(this);

        mPlayContinuously.setOnClickListener(this);
        mSkip.setOnClickListener(this);
        mMessage.setOnClickListener(this);

        mSignView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            //个人中心，需要先登录
            case R.id.person_item:

                // Personal data needs a login. When offline, a dialog is shown whose confirm
                // button opens the login screen; its cancel does nothing.
                if (mIsOnline)
                {
                    StartActivityTool.intentToActivity(this,PersonDataActivity.class);
                }
                else
                {
                    // A new dialog is made on each tap here, unlike the sign-out dialog, which is
                    // kept in mDialog.
                    DialogUtils dialog = new DialogUtils(this);
                    dialog.showLoginDialog(getString(R.string.player_not_login_prompt),getString(R.string.ts_me_login),getString(R.string.dialog_cancel));

                    dialog.setonDialogCallback(new DialogUtils.DialogCallback()
                    {
                        @Override
                        public void sure(String str)
                        {
                            startActivity(new Intent(SettingsActivity.this, PersonLoginActivity.class));
                        }

                        @Override
                        public void cancel()
                        {

                        }
                    });
                }
                break;
            case R.id.language_item:
                StartActivityTool.intentToActivity(this,LanguageActivity.class);
                break;
            case R.id.play_continuously_icon:
                // Each toggle reads the stored value again, not the icon state, then writes the
                // opposite and updates the icon. A stored true becomes false and the icon is
                // deselected.
                if (XMLocalSetting.newInstance().getPlayContinuously())
                {
                    XMLocalSetting.newInstance().setPlayContinuouslyChange(false);
                    mPlayContinuously.setSelected(false);
                }
                else
                {
                    XMLocalSetting.newInstance().setPlayContinuouslyChange(true);
                    mPlayContinuously.setSelected(true);
                }
                break;
            case R.id.skip_icon:
                if (XMLocalSetting.newInstance().getSkipChange())
                {
                    XMLocalSetting.newInstance().setSkipChange(false);
                    mSkip.setSelected(false);
                }
                else
                {
                    XMLocalSetting.newInstance().setSkipChange(true);
                    mSkip.setSelected(true);
                }
                break;
            case R.id.message_icon:
                if (XMLocalSetting.newInstance().getMessageChange())
                {
                    XMLocalSetting.newInstance().setMessageChange(false);
                    mMessage.setSelected(false);
                }
                else
                {
                    XMLocalSetting.newInstance().setMessageChange(true);
                    mMessage.setSelected(true);
                }
                break;
            case R.id.legal_item:
                // The address arrives later through mWebResult; nothing else happens on this tap.
                WebTaskUtil.getUserAgreement(mWebResult);
                break;
            case R.id.setting_sign: //退出或登录
                // When online, the sign button asks for confirmation before logging out; when
                // offline, it opens the login screen directly.
                if (mIsOnline)
                {
                    // The dialog and its callback are built on the first sign-out tap and reused
                    // on later taps.
                    if (mDialog == null)
                    {
                        mDialog = new DialogUtils(this);
                        mDialog.setonDialogCallback(mDialogCallback);
                    }
                    mDialog.AlertDialogShow(getString(R.string.ts_sign_out_message));
                }
                else
                {
                    StartActivityTool.intentToActivity(this, PersonLoginActivity.class);
                }
                break;
        }
    }

    private WebTaskUtil.WebResult mWebResult = new WebTaskUtil.WebResult()
    {
        @Override
        public void success(String url)
        {
            // An empty address is ignored, so the tap has no visible effect.
            if (!url.isEmpty())
            {
                //协议
                StartActivityTool.intentToWebActivity(SettingsActivity.this,WebActivity.class,url,getString(R.string.ts_setting_legal),false);
            }
        }

        @Override
        public void fail()
        {

        }
    };

    private DialogUtils mDialog;
    private DialogUtils.DialogCallback mDialogCallback = new DialogUtils.DialogCallback()
    {
        @Override
        public void sure(String str)
        {
            // LogoutTask runs in the background while setLogout clears local data and finishes
            // right away, so the local logout does not wait for the server reply.
            new LogoutTask().execute();
            setLogout();
        }

        @Override
        public void cancel() {

        }
    };


    private class LogoutTask extends AsyncTask<Void, Void, ReturnDefaultElement>
    {
        @Override
        protected ReturnDefaultElement doInBackground(Void... voids) {
            return new APIXMediaUser().logout();
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement returnDefaultElement)
        {
            // A null reply or a non-zero resultCode is ignored. The local data has already been
            // cleared by then, because setLogout ran before this callback.
            if (returnDefaultElement != null && returnDefaultElement.resultCode == 0)
            {
                super.onPostExecute(returnDefaultElement);
            }
        }
    }

    private void setLogout()
    {
        //清除本地登录信息
        XMLocalSetting setting = XMLocalSetting.newInstance();
        // Status, ids, token, account, profile and contact fields are reset. Text fields become
        // empty, the status becomes 0 and the sex field is set to 1.
        setting.setUserStatus(0);
        setting.setUserID("");
        setting.setToken("");

        setting.setUserBalance("");
        setting.setUserPacakge("");

        setting.setUserName("");
        setting.setNickname("");
        setting.setUserSex(1);
        setting.setUserBirthday("");
        setting.setUserIntroduction("");

        setting.setUserMobile("");
        setting.setUserAvater("");

        // Finishing after the clearing means that reopening settings builds a new instance, whose
        // initData reads the cleared state.
        finish();
    }


    /**
     * Back from another screen, the label and mIsOnline are refreshed, and only toward sign-out.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a logged-in state is applied here. If the stored state is not active, mIsOnline and
        // the label keep their earlier values.
        if (XMLocalSetting.newInstance().isUserActive())
        {
            mIsOnline = true;
            mSignView.setText(getString(R.string.ts_setting_exit));
        }
    }
}
