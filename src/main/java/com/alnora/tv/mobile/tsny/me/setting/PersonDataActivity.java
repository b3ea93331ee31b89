/*
 * Shows and edits the signed-in user's profile (avatar, nickname, gender, birthday, introduction),
 * starting from values held in XMLocalSetting. Nickname, gender and birthday edits only change the
 * on-screen text and set needToPost. When the user leaves by the back icon or Back key,
 * getDataChange copies the texts into fields and UpdateUserInfoTask sends them, saves them locally
 * and closes the screen on success. A new avatar follows its own path: chooser dialog, camera or
 * gallery, crop, then UpdateUserIconTask uploads it at once. onActivityResult routes each step by
 * its request code.
 */
package com.alnora.tv.mobile.tsny.me.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellato.xmedia.acpi.APIXMediaUser;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.CircleImageView;
import com.alnora.tv.mobile.tsny.me.SJBaseActivity;
import com.alnora.tv.mobile.tsny.timepop.TimePop;
import com.alnora.tv.mobile.tsny.utils.CheckErrorCodeUtils;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.XMFileUtil;
import com.alnora.tv.mobile.tsny.utils.XMImageLoader;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;
import com.alnora.tv.mobile.tsny.utils.XMTimeUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class PersonDataActivity extends SJBaseActivity {
    private static final String TAG = SJBaseActivity.class.getName();


    /**
     * Request code for PersonNameActivity; it must differ from 1, 2 and 3, which onActivityResult
     * uses for gallery, camera and crop.
     */
    private static final int PERSONAL_NAME_REQUEST = 1001;      // 昵称更改
    private View mPersonView;
    private ImageView ivBack;

    // 头像
    private RelativeLayout mPortraitView;
    private TextView mPortrait;
    private CircleImageView mIvPortrait;

    // 昵称
    private RelativeLayout mNameView;
    private TextView mName;
    private TextView mtvName;

    // 性别
    private RelativeLayout mGenderView;
    private TextView mGender;
    private TextView mtvGender;

    // 生日
    private RelativeLayout mBirthdayView;
    private TextView mBirthday;
    private TextView mtvBirthday;

    // 个人介绍
    private EditText etPersonalIntroduction;
    private TextView tvTextNum;

    /**
     * picUri is the camera photo handed to the crop; resultUri is where the crop writes its output
     * (tempFile), read back when request 3 returns.
     */
    private Uri picUri;
    private Uri resultUri;
    /**
     * Set by camera() and read in onActivityResult case 2, so the camera result depends on
     * camera() having run in this instance.
     */
    private File file;
    private File tempFile;

    /**
     * Filled by getDataChange just before UpdateUserInfoTask runs; the task reads them on its
     * background thread and again in onPostExecute. isMale is 1 for male, 0 otherwise.
     */
    private int isMale;
    private String nickName = "";
    private String birthday = "";
    private String introduction = "";

    /**
     * Last date picked in TimePop during this screen's life; empty until the first pick, then used
     * to prefill the picker on reopen.
     */
    private String mSelecteYear = "";
    private String mSelecteMonth = "";
    private String mSelecteDay = "";

    // 是否要上传信息的标志位
    private boolean needToPost;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data_layout;
    }

    @Override
    protected void initView() {
        mPersonView = findViewById(R.id.activity_root);
        ivBack = (ImageView) $(R.id.iv_person_data_back);

        // 头像
        mPortraitView = (RelativeLayout) findViewById(R.id.portrait_item);
        mPortrait = (TextView) mPortraitView.findViewById(R.id.setting_text);
        mIvPortrait = (CircleImageView) mPortraitView.findViewById(R.id.iv_value);

        // 姓名
        mNameView = (RelativeLayout) findViewById(R.id.name_item);
        mName = (TextView) mNameView.findViewById(R.id.setting_text);
        mtvName = (TextView) mNameView.findViewById(R.id.tv_value);

        // 性别
        mGenderView = (RelativeLayout) findViewById(R.id.gender_item);
        mGender = (TextView) mGenderView.findViewById(R.id.setting_text);
        mtvGender = (TextView) mGenderView.findViewById(R.id.tv_value);

        // 生日
        mBirthdayView = (RelativeLayout) findViewById(R.id.birthday_item);
        mBirthday = (TextView) mBirthdayView.findViewById(R.id.setting_text);
        mtvBirthday = (TextView) mBirthdayView.findViewById(R.id.tv_value);

        // 个人介绍
        etPersonalIntroduction = (EditText) findViewById((R.id.et_personal_introduction));
        tvTextNum = (TextView) findViewById(R.id.tv_text_num);
    }

    @Override
    protected int getToolBarBg() {
        return R.color.ts_color_4299f6;
    }

    @Override
    protected void initListener() {
        mPortraitView.setOnClickListener(this);
        mNameView.setOnClickListener(this);
        mGenderView.setOnClickListener(this);
        mBirthdayView.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        etPersonalIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 400, e.g. 25 characters gives "25/400"; nothing
                // here stops input past 400.
                tvTextNum.setText(s.toString().length() + "/400");
            }
        });
    }

    @Override
    protected void initData() {
        mIvPortrait.setVisibility(View.VISIBLE);

        mPortrait.setText(getString(R.string.portrait));
        mName.setText(getString(R.string.name));
        mGender.setText(getString(R.string.gender));
        mBirthday.setText(getString(R.string.birthday));

        XMLocalSetting localSetting = XMLocalSetting.newInstance();
        String name = localSetting.getNickname();
        boolean isMan = localSetting.isMale();
        String stampDateTime = localSetting.getUserBirthday();
        String userIntroduction = localSetting.getUserIntroduction();

        // With no stored nickname a placeholder string is shown; getDataChange later reads
        // whatever text this view holds.
        if (TextUtils.isEmpty(name)) {
            mtvName.setText(getString(R.string.wanda));
        } else {
            mtvName.setText(name);
        }
        if (!TextUtils.isEmpty(userIntroduction)) {
            etPersonalIntroduction.setText(userIntroduction);
            etPersonalIntroduction.setSelection(userIntroduction.length());
        }
        // A stored false shows female, so the gender row always shows one of the two strings.
        if (isMan) {
            mtvGender.setText(getString(R.string.male));
        } else {
            mtvGender.setText(getString(R.string.female));
        }
        // The stored birthday is seconds with a fraction; without a "." the prompt string is shown
        // instead of a date.
        if (TextUtils.isEmpty(stampDateTime) || stampDateTime.indexOf(".") == -1) {
            mtvBirthday.setText(getString(R.string.choice));
        } else {
            // Drops the fraction and appends "000" to turn seconds into milliseconds, e.g.
            // "1234.0" becomes "1234000".
            String regDateTime = stampDateTime.substring(0, stampDateTime.indexOf(".")) + "000";
            // This text is later split on "-" in showBirthDialog and parsed back in getDataChange,
            // so its format has to match the "year-month-day" text the picker writes.
            mtvBirthday.setText(XMTimeUtil.stampToDateNoMliis(regDateTime));
        }

        mtvName.setVisibility(View.VISIBLE);
        mtvGender.setVisibility(View.VISIBLE);
        mtvBirthday.setVisibility(View.VISIBLE);

        XMImageLoader.getInstance().loadBitmap(mIvPortrait, localSetting.getUserAvater(), R.mipmap.ts_me_avatar_icon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.portrait_item:
                // 头像
                showPortraitDialog();
                break;
            case R.id.name_item:
                // 昵称
                Intent mIntent = new Intent(PersonDataActivity.this, PersonNameActivity.class);
                // Passes the name as currently shown; PersonNameActivity returns the edited name
                // under the same key.
                mIntent.putExtra("personal_name", mtvName.getText().toString());
                startActivityForResult(mIntent, PERSONAL_NAME_REQUEST);
                break;
            case R.id.gender_item:
                // 性别
                showGenderDialog();
                break;
            case R.id.birthday_item:
                // 生日
                showBirthDialog();
                break;
            case R.id.iv_person_data_back:
                // 返回
                if (needToPost) {
                    getDataChange();
                    // The screen closes only in onPostExecute after a successful update; on a
                    // failed one it stays open.
                    new UpdateUserInfoTask().execute();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e(TAG, "requestCode :" + requestCode + " resultCode :" + resultCode);

        // Only RESULT_OK is handled, so a cancelled name edit, pick, photo or crop changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PERSONAL_NAME_REQUEST:
                    // 刷新昵称
                    mtvName.setText(data.getStringExtra("personal_name"));
                    needToPost = true;
                    break;
                case 1:
                    // 相册
                    Uri gallery = data.getData();
                    beginCropImg(gallery);
                    break;
                case 2:
                    // 拍照
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        picUri = FileProvider.getUriForFile(PersonDataActivity.this, getPackageName() + ".provider", file);
                    } else {
                        picUri = Uri.fromFile(file);
                    }
                    if (picUri != null) {
                        beginCropImg(picUri);
                    }
                    break;
                case 3:
                    // 剪裁图片
                    String filePath = XMFileUtil.getRealFilePathFromUri(getApplicationContext(), resultUri);
                    LogUtil.e(TAG, filePath);
                    BitmapFactory.decodeFile(filePath);
                    new UpdateUserIconTask().execute(filePath);
                    break;
            }
        }
    }

    /**
     * Starts the system crop for the given image and asks for the result under request code 3.
     */
    private void beginCropImg(Uri mUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // One fixed temp.jpg under /image/ on external storage is reused for every crop.
        tempFile = new File(XMFileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), "temp.jpg");
        if (!tempFile.exists()) {
            try {
                // A failed create is only printed; the crop is still started with this output URI.
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        resultUri = Uri.fromFile(tempFile);

        intent.setDataAndType(mUri, "image/*");
        intent.putExtra("crop", true);
        // crop output size and aspect ratio
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-date", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, resultUri);
        // Grants read and write on the source URI to every activity that can handle the crop
        // intent, so a content URI from FileProvider can be opened by the cropper.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, mUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, 3);
    }

    /**
     * Copies the on-screen values into the fields UpdateUserInfoTask sends.
     */
    private void getDataChange() {
        // An empty name keeps the previous nickName, which starts as "".
        if (!TextUtils.isEmpty(mtvName.getText().toString())) {
            nickName = mtvName.getText().toString();
        }

        // Gender is read back from the shown text: only the male string gives 1.
        if (mtvGender.getText().toString().equals(getString(R.string.male))) {
            isMale = 1;
        } else {
            isMale = 0;
        }

        try {
            String mtvStr = mtvBirthday.getText().toString();
            // Turns the shown "year-month-day" text into a millisecond string; if parsing throws,
            // birthday keeps its previous value, and when that is "" the task sends -1.
            birthday = XMTimeUtil.stampDateToMliisStr(mtvStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        introduction = etPersonalIntroduction.getText().toString();
    }

    /**
     * Opens an image picker; its result comes back as request code 1.
     */
    public void gallery() {
        Intent gallery = new Intent(Intent.ACTION_PICK);
        gallery.setType("image/*");
        gallery.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(gallery, 1);
    }

    public void camera() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each photo goes to a new file named by the current time in milliseconds under /image/.
        file = new File(XMFileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");

        Uri outUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            camera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            outUri = FileProvider.getUriForFile(PersonDataActivity.this, getPackageName() + ".provider", file);
        } else {
            outUri = Uri.fromFile(file);
        }
        camera.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        startActivityForResult(camera, 2);
    }

    private void showPortraitDialog() {
        final PersonDataBottomDialog personDataBottomDialog = new PersonDataBottomDialog(this, R.style.cartdialog, R.layout.dialog_personal_portrait_bottom);
        personDataBottomDialog.setCanceledOnTouchOutside(true);
        personDataBottomDialog.setCancelable(true);
        personDataBottomDialog.show();

        personDataBottomDialog.setBottomDialogImp(new PersonDataBottomDialog.BottomDialogImp() {
            @Override
            public void dialogOk() {
                // The dialog's flag defaults to true, so OK without choosing an option opens the
                // camera.
                if (personDataBottomDialog.getIsPhotograph()) {
                    // 拍照
                    camera();
                } else {
                    // 相册
                    gallery();
                }
                personDataBottomDialog.dismiss();
            }

            @Override
            public void dialogCancel() {
                personDataBottomDialog.dismiss();
            }
        });
    }

    /**
     * Reuses the two-option dialog with the gender layout; here the flag's true option means male.
     */
    private void showGenderDialog() {
        final PersonDataBottomDialog personDataBottomDialog = new PersonDataBottomDialog(this, R.style.cartdialog, R.layout.dialog_personal_gender_bottom);
        personDataBottomDialog.setCanceledOnTouchOutside(true);
        personDataBottomDialog.setCancelable(true);
        personDataBottomDialog.show();

        personDataBottomDialog.setBottomDialogImp(new PersonDataBottomDialog.BottomDialogImp() {
            @Override
            public void dialogOk() {
                XMLocalSetting.newInstance();

                // true selects male, false female; the change is only shown and marked for
                // posting.
                if (personDataBottomDialog.getIsPhotograph()) {
                    mtvGender.setText(getString(R.string.male));
                } else {
                    mtvGender.setText(getString(R.string.female));
                }
                needToPost = true;
                personDataBottomDialog.dismiss();
            }

            @Override
            public void dialogCancel() {
                personDataBottomDialog.dismiss();
            }
        });
    }

    private void showBirthDialog() {
        TimePop timePop = new TimePop(this);
        timePop.showAtLocation(mPersonView, Gravity.BOTTOM, 0, 0);

        XMLocalSetting localSetting = XMLocalSetting.newInstance();
        String stampDateTime = localSetting.getUserBirthday();
        String time = "";
        // 未设置生日时不预填日期
        if (!TextUtils.isEmpty(stampDateTime) && stampDateTime.indexOf(".") != -1) {
            String regDateTime = stampDateTime.substring(0, stampDateTime.indexOf(".")) + "000";
            time = XMTimeUtil.stampToDateNoMliis(regDateTime);
        }
        // The stored birthday prefills the picker only until a date has been picked here; after
        // that the last pick wins. With neither, the picker keeps its own default.
        if (!time.isEmpty() && mSelecteDay.isEmpty()) {
            String[] timeArr = time.split("-");
            // Expects the formatted date to split into at least three parts: year, month, day.
            timePop.setDate(timeArr[0], timeArr[1], timeArr[2]);
        } else {
            if (!mSelecteMonth.isEmpty()) {
                timePop.setDate(mSelecteYear, mSelecteMonth, mSelecteDay);
            }
        }
        timePop.showView();

        timePop.setBirthdayListener(new TimePop.OnBirthListener() {

            @Override
            public void onClick(String year, String month, String day) {
                StringBuilder birthSb = new StringBuilder();
                // Keeps the pick so the next opening of the picker starts from it.
                mSelecteYear = year;
                mSelecteMonth = month;
                mSelecteDay = day;
                // Builds "year-month-day", the form getDataChange parses back.
                birthSb.append(year).append("-").append(month).append("-").append(day);
                mtvBirthday.setText(birthSb.toString());

                needToPost = true;
            }
        });
    }

    /**
     * 手机 Back 时候触发
     *
     * @param keyCode 按键值
     * @param event   按键事件
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same flow as the back icon. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (needToPost) {
                // 需要 post 的时候post
                getDataChange();
                new UpdateUserInfoTask().execute();
            } else {
                // 不需要 post 直接有finish
                finish();
            }
        }
        return false;
    }


    private class UpdateUserInfoTask extends AsyncTask<Void, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            // Runs off the main thread; the update call's return value is passed to onPostExecute.
            APIXMediaUser service = new APIXMediaUser();
            XMLocalSetting localSetting = XMLocalSetting.newInstance();
            // The new nickname is saved locally before the request, so the last argument below
            // already carries it.
            if (!TextUtils.isEmpty(nickName)) {
                localSetting.setNickname(nickName);
            }

            // Long.valueOf requires birthday to be a numeric string. With no birthday stored or
            // picked, -1 leaves it out of the request.
            ReturnDefaultElement result = service.update(
                    localSetting.getUserName(),
                    "",
                    localSetting.getUserMobile(),
                    localSetting.getUserEmail(),
                    localSetting.getUserAvater(),
                    isMale, TextUtils.isEmpty(birthday) ? -1L : Long.valueOf(birthday),
                    introduction,
                    "1",
                    "",
                    localSetting.getNickname());
            return result;
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement result) {
            // resultCode 0 means success: values are saved locally and the screen closes. Any
            // other code shows a toast and leaves the screen open; a null result does nothing.
            if (result != null && result.resultCode == 0) {
                // 更改账户信息成功
                XMLocalSetting localSetting = XMLocalSetting.newInstance();
                localSetting.setNickname(nickName);
                localSetting.setUserSex(isMale);
                // Stored as the server gives it, seconds with a fraction, which initData reads.
                if (!TextUtils.isEmpty(birthday)) {
                    // Converts milliseconds back to the stored seconds form, e.g. "1234000"
                    // becomes "1234.0", which initData turns back into "1234000".
                    localSetting.setUserBirthday(Long.valueOf(birthday) / 1000 + ".0");
                }
                localSetting.setUserIntroduction(introduction);

                finish();
            } else if (result != null) {
                // 更改账户信息失败
                CheckErrorCodeUtils.showToast(PersonDataActivity.this, result.resultCode);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Uploads the cropped avatar as soon as the crop returns; it does not depend on needToPost or
     * on leaving the screen.
     */
    private class UpdateUserIconTask extends AsyncTask<String, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(String... params) {
            APIXMediaUser service = new APIXMediaUser();
            // params[0] is the cropped file's path from onActivityResult.
            ReturnDefaultElement result = service.updateUserIcon(params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement result) {
            if (result != null && result.resultCode == 0) {

                XMLocalSetting localSetting = XMLocalSetting.newInstance();
                // Stores the avatar address from the server's reply and reloads the view from it,
                // with the default icon as placeholder.
                localSetting.setUserAvater(result.avatar);
                XMImageLoader.getInstance().loadBitmap(mIvPortrait, localSetting.getUserAvater(),
                        R.mipmap.ts_me_avatar_icon);
            } else if (result != null) {
                CheckErrorCodeUtils.showToast(PersonDataActivity.this, result.resultCode);
            }
            super.onPostExecute(result);
        }
    }
}
