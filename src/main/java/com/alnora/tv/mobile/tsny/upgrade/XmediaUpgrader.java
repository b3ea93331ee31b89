/*
 * Checks the server for a newer build of the running app, offers it in a dialog, downloads the
 * package on a worker thread and then starts the system installer. checkUpgrade runs an AsyncTask,
 * and getTopVersion filters its result. A newer entry is posted to mHandler, which shows the
 * dialog, and confirming the dialog calls startDownload. The downloader reports through
 * mDownloadListener, which turns each callback into a message, so dialog updates and install() run
 * on the handler's thread. The mIsChecking and mIsDownloading flags are shared by all these paths
 * and keep a second check from starting while one is pending or a download is running.
 */
package com.alnora.tv.mobile.tsny.upgrade;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.tellato.xmedia.acpi.APIXMediaAppUpgrade;
import com.tellato.xmedia.elements.ElementAppUpgradeInfo;
import com.tellato.xmedia.elements.ReturnAppUpgradeElement;
import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.XMFileUtil;

import java.io.File;
import java.util.ArrayList;

public class XmediaUpgrader {


    private static final String TAG = "XMUpgrader";
    private Context mContext;

    /**
     * Name of the downloaded package. checkUpgrade deletes it through the downloader's save path,
     * and install() opens it through the default file path.
     */
    public static final String UPGRADE_FILE = "netupdate.apk";

    private static final int REQUEST_CODE_PERMISSIONS = 4;
    /**
     * Message codes for mHandler. Apart from MSG_UPGRADE they are negative, and they are also
     * passed to the dialog as its status; a progress update passes the progress value in that same
     * slot instead.
     */
    private static final int MSG_UPGRADE = 0;
    public static final int MSG_DOWNLOAD_URL_FAIL = -2;
    public static final int MSG_DOWNLOAD_FAIL = -3;
    public static final int MSG_INSTALL = -4;
    public static final int MSG_INSTALL_FAIL = -5;
    public static final int MSG_INSTALL_SUCCESS = -6;
    public static final int MSG_UPDATE_PROGRESS = -7;
    private XmediaDownLoader mAppDownLoader;
    private boolean mIsDoInBackground = true;
    /**
     * True from checkUpgrade until the check finds nothing, the request fails, a result or install
     * message is handled, or the dialog is cancelled before any download. While it is true,
     * checkUpgrade returns at once.
     */
    private boolean mIsChecking = false;
    private boolean mIsDownloading = false;
    /**
     * When true, progress callbacks are dropped and the installing state is not shown in the
     * dialog.
     */
    private boolean mIsBackgroundDownload = false;
    private XmediaUpgradeDialog mDialogUpgradeStatus;

    public XmediaUpgrader(Context ct) {
        this.mContext = ct;
    }

    /**
     * Newest upgrade found by the last check, or null. download() reuses it, so it only works
     * after a check that found a newer version.
     */
    private ElementAppUpgradeInfo upgrade;
    private final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The handler is built without a looper argument, so it binds to the looper of the thread that
     * constructs this object, and every dialog change and install() runs there. Each failure,
     * install or success case clears both flags so that checkUpgrade can run again.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_UPGRADE:

                    showDialogUpgrade((ElementAppUpgradeInfo) msg.obj);
                    break;
                case MSG_DOWNLOAD_FAIL:
                    mIsChecking = false;
                    mIsDownloading = false;
                    showDialogDownload(R.string.dialog_downloadfail, MSG_DOWNLOAD_FAIL, 0);
                    break;
                // A failed URL lookup shows the same text and status as a failed download; the
                // error code and message carried in arg1 and obj are not read here.
                case MSG_DOWNLOAD_URL_FAIL: {
                    mIsChecking = false;
                    mIsDownloading = false;
                    showDialogDownload(R.string.dialog_downloadfail, MSG_DOWNLOAD_FAIL, 0);
                }
                break;

                // Both flags are cleared before install(), so a later check is not blocked while
                // the system installer is open.
                case MSG_INSTALL:
                    if (!mIsBackgroundDownload)
                        showDialogDownload(R.string.dialog_installing, MSG_INSTALL, 0);

                    mIsChecking = false;
                    mIsDownloading = false;
                    install();
                    break;

                case MSG_INSTALL_FAIL: {
                    mIsChecking = false;
                    mIsDownloading = false;
                    showDialogDownload(R.string.dialog_upgrade_fail, MSG_INSTALL_FAIL, msg.arg1);

                }
                break;
                case MSG_INSTALL_SUCCESS: {
                    mIsChecking = false;
                    mIsDownloading = false;
                    showDialogDownload(R.string.dialog_upgrade_ok, MSG_INSTALL_SUCCESS, 0);

                }
                break;
                // The raw progress value goes where the other cases pass a status code; the max
                // from onUpdate is not forwarded.
                case MSG_UPDATE_PROGRESS: {
                    showDialogDownload(R.string.dialog_downloading, msg.arg1, 0);
                }
                break;
                default:
                    break;
            }

        }

    };

    private void install() {
        File uFile = new File(XMFileUtil.getDefaultFilePath(UPGRADE_FILE));
        if (Build.VERSION.SDK_INT < 23) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + uFile.toString()),
                    "application/vnd.android.package-archive");
            mContext.startActivity(intent);

        } else if (Build.VERSION.SDK_INT >= 24) {

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW); //android.intent.action.VIEW
            Uri uriForFile = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", uFile);
            // 给目标APP一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type is asked of the content resolver for the provider URI instead of being
            // fixed.
            intent.setDataAndType(uriForFile, mContext.getContentResolver().getType(uriForFile));

            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

            }

        } else {
            if (uFile.exists()) {

                openFile(uFile, mContext);
            }

        }

        mDialogUpgradeStatus.dismiss();
    }

    /**
     * Does nothing when no upgrade dialog exists, so a download started through download() without
     * showDialogUpgrade shows no progress or result.
     */
    private void showDialogDownload(int title, int what, int result) {

        if (mDialogUpgradeStatus == null) {

            return;
        }
        mDialogUpgradeStatus.showUpgradeProgress(mContext.getString(title), what, result);
    }

    /**
     * Replaces any earlier dialog and passes !enforce, so a forced upgrade gets false. Confirming
     * marks the download as running before starting it. Cancelling frees the checking flag only if
     * no download began, which lets a later checkUpgrade run.
     */
    private void showDialogUpgrade(final ElementAppUpgradeInfo upgrade) {
        mDialogUpgradeStatus = new XmediaUpgradeDialog(mContext,
                !upgrade.enforce, new XmediaUpgradeDialog.UpgradeOnClickListener() {

            @Override
            public void onClickSure() {
                mIsDownloading = true;
                startDownload(upgrade);

            }

            @Override
            public void onClickCancel() {
                if (!mIsDownloading) {

                    mIsChecking = false;
                }

            }
        });
        mDialogUpgradeStatus.show(upgrade.versionName,
                upgrade.releaseNote);

    }

    /**
     * Callbacks from XmediaDownLoader are turned into handler messages, and the dialog is not
     * touched directly, except for the dismiss after a successful download.
     */
    private XmediaDownLoader.AppDownloadListener mDownloadListener = new XmediaDownLoader.AppDownloadListener() {

        @Override
        public void onUpdate(Object tag, int progress, int max) {

            if (mIsBackgroundDownload) {
                return;
            }
            Message update = new Message();
            update.what = MSG_UPDATE_PROGRESS;
            update.arg1 = progress;

            mHandler.sendMessage(update);

        }

        @Override
        public void onDownload(Object tag, boolean success) {

            // Without a tag the outcome is ignored: neither install nor failure is posted, and
            // both flags stay as they were.
            if (tag == null) {
                return;
            }
            if (success) {
                Message install = new Message();
                install.what = MSG_INSTALL;
                install.obj = tag;
                mHandler.sendMessage(install);
                // The dialog is dismissed here as well as at the end of install().
                mDialogUpgradeStatus.dismiss();
            } else {
                mHandler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);

            }

        }

        @Override
        public void onObtainDownloadUrlFail(Object tag, int errorCode, String errorMessage) {
            Message msg = new Message();
            msg.what = MSG_DOWNLOAD_URL_FAIL;
            msg.arg1 = errorCode;
            msg.obj = errorMessage;
            mHandler.sendMessage(msg);
        }

    };

    // Returns the newest version for this package if it is newer than the installed one, otherwise null
    private ElementAppUpgradeInfo getTopVersion(
            ArrayList<ElementAppUpgradeInfo> allVersion) {
        // Only entries whose packageName matches this app count, and the highest versionCode wins.
        // With installed versionCode 5 and entries for this package at 3 and 7 plus another
        // package at 9, latestCode ends at 7 and that entry is returned.
        ElementAppUpgradeInfo latestVersion = new ElementAppUpgradeInfo();
        int latestCode = 0;
        for (ElementAppUpgradeInfo elementAppUpgradeInfo : allVersion) {

            if (elementAppUpgradeInfo.packageName
                    .equals(mContext.getPackageName())
                    && elementAppUpgradeInfo.versionCode > latestCode) {

                latestVersion = elementAppUpgradeInfo;
                latestCode = elementAppUpgradeInfo.versionCode;
            }
        }
        // If the package lookup fails, the installed version is taken as 1. With no matching
        // entry, latestCode stays 0 and null is returned.
        int version = 1;
        try {
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (latestCode > version) {
            return latestVersion;
        } else {

            return null;
        }
    }


    /**
     * Starts a download with the upgrade found by the last check; upgrade stays null until a check
     * finds a newer version.
     */
    public void download(){

        startDownload(upgrade);
    }

    /**
     * Creates the downloader once and reuses it with the shared listener. It resets the dialog to
     * downloading at 0, then runs the download on a new plain thread, so results arrive only
     * through mDownloadListener.
     */
    private void startDownload(final ElementAppUpgradeInfo upgrade) {

        if (null == mAppDownLoader) {
            mAppDownLoader = new XmediaDownLoader(mDownloadListener);
        }
        showDialogDownload(R.string.dialog_downloading, 0, 0);
        new Thread() {

            @Override
            public void run() {

                mAppDownLoader.startDownloadUpgrade(upgrade, true);
            }
        }.start();

    }


    /**
     * Returns at once while a check or download is pending. Otherwise it deletes any package left
     * from an earlier download, sets mIsChecking and queries the server with this app's package
     * name on an AsyncTask.
     */
    public void checkUpgrade(boolean isDoInBackground) {
        LogUtil.d(TAG, "check Xmedia upgrade");
        LogUtil.d(TAG, "mIsChecking:" + mIsChecking);
        LogUtil.d(TAG, "mIsDownloading:" + mIsDownloading);
        if (mIsChecking || mIsDownloading) {

            return;
        }
        mIsDoInBackground = isDoInBackground;
        XMFileUtil.deleteFile(XmediaDownLoader.getAppSavePath(UPGRADE_FILE));

        mIsChecking = true;
        new upgradeTask().execute(mContext.getApplicationInfo().packageName);
    }

    private class upgradeTask extends
            AsyncTask<String, Void, ReturnAppUpgradeElement> {

        @Override
        protected ReturnAppUpgradeElement doInBackground(String... params) {
            APIXMediaAppUpgrade appUpgrade = new APIXMediaAppUpgrade();
            mIsChecking = true;
            return appUpgrade.checkUpgrade(params[0]);
        }

        @Override
        protected void onPostExecute(ReturnAppUpgradeElement result) {
            // A reply counts only with resultCode 0 and a non-empty version list. Anything else,
            // or no newer version, ends the check by clearing both flags. A newer version is
            // posted to the handler instead of being shown here.
            if (result != null && result.resultCode == 0
                    && result.allVersion != null && !result.allVersion.isEmpty()) {
                upgrade = getTopVersion(result.allVersion);
                if (upgrade == null) {
                    mIsChecking = false;
                    mIsDownloading = false;
                } else {
                    Message msg = new Message();
                    msg.what = MSG_UPGRADE;
                    msg.obj = upgrade;

                    mHandler.sendMessage(msg);

                }
            } else {
                mIsChecking = false;
                mIsDownloading = false;

            }

            if (!mIsDoInBackground) {

            }

            super.onPostExecute(result);
        }
    }

    /**
     * 获取文件MimeType
     *
     * @param f
     * @return
     */

    public String getMIMEType(File f) {
        String type = "";
        // The extension is the text after the last dot, lower-cased: "netupdate.apk" gives "apk".
        // A name with no dot yields the whole name, since lastIndexOf returns -1. MimeTypeMap
        // returns null for an unknown extension, so the result may be null.
        String fName = f.getName();
        // 获取后缀名前的分隔符"."在fName中的位置。
        // 获取文件的后缀名
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        // 在MIME和文件类型的匹配表中找到对应的MIME类型。
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
        return type;
    }

    /**
     * 跳转到文件
     *
     * @param f       文件
     * @param context 上下文
     */
    public void openFile(File f, Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置intent的Action属性
        intent.setAction(Intent.ACTION_VIEW);
        //获取文件file的MIME类型
        String type = getMIMEType(f);
        //设置intent的data和Type属性。
        intent.setDataAndType(Uri.fromFile(f), type);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
