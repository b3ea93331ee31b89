/*
 * Downloads one file over HTTP into local storage, resuming partial files, retrying failed
 * attempts and reporting progress every second through an AppDownloadListener. startDownload or
 * startDownloadUpgrade resolves a download URL through an API when none is cached, probes the
 * total size, then starts the timer and runs download, which calls downloadTask up to three times
 * and checks the saved length against that size. The instance fields hold the state of the current
 * download and are shared with the timer thread, which reads the byte counters while the calling
 * thread writes them. Every start call blocks its caller until the download ends, including
 * ten-second sleeps between attempts.
 */
package com.alnora.tv.mobile.tsny.upgrade;

import com.tellato.xmedia.acpi.APIXMediaAppStore;
import com.tellato.xmedia.acpi.APIXMediaAppUpgrade;
import com.tellato.xmedia.elements.ElementAppUpgradeInfo;
import com.tellato.xmedia.elements.ReturnAppUpgradeElement;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.alnora.tv.mobile.tsny.utils.LogUtil;
import com.alnora.tv.mobile.tsny.utils.XMFileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class XmediaDownLoader {


    private final String TAG = "XMAppDownLoader";

    private String mDownloadUri = "";
    private AppDownloadListener mDownloadlistener;

    /**
     * Bytes present in the save file, including any part resumed from an earlier run; downloadTask
     * writes it and the timer thread reads it for progress.
     */
    private long mDownloadSize = 0;
    /**
     * Updated on each timer tick, so the next tick's speed is the growth since then.
     */
    private long mLastTempDownloadSize = 0;//上一次下载的大小。
    /**
     * Expected byte count from getNetFileSize; the start methods only proceed when it is positive,
     * and accessFile, checkDonwloadedFile and downloadTask compare file lengths against it.
     */
    private long mFileTotalSize = 0;
    /**
     * Counts download attempts in download() and size-probe retries in the start methods; the loop
     * in download resets it to zero.
     */
    private int mRetryTimes = 0;

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    /**
     * Milliseconds to sleep after a failed attempt in download(); the two timeouts below are also
     * in milliseconds.
     */
    private static final int RECONNECT_WAIT = 10000;
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * The content passed to the last start call, handed back in listener callbacks.
     */
    private Object mContent;

    /**
     * Set true on entry to either start method and set false again on each of their exit paths or
     * at the end of download.
     */
    public boolean isDownloading = false;

    private String mSavePath = "";

    public XmediaDownLoader(AppDownloadListener listener) {
        mDownloadlistener = listener;
    }

    /**
     * Opens the save file read-write, first deleting a leftover longer than mFileTotalSize because
     * it cannot be resumed; a shorter file is kept so the download can resume. Returns null when
     * the file can't be created or opened, and downloadTask treats that as a failed attempt.
     */
    private RandomAccessFile accessFile(String filePath) {
        RandomAccessFile result = null;
        File file = new File(filePath);
        if (file.exists()) {//清除无用文件
            //当已经下载的大小大于服务端获取文件的大小，删除重新下载
            if (file.length() > mFileTotalSize) {
                file.delete();
            }

        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage());
                return result;
            }
        }
        // Readable and executable by all users, writable only by the owner.
        file.setReadable(true, false);
        file.setWritable(true, true);
        file.setExecutable(true, false);
        try {
            result = new RandomAccessFile(file, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stops the progress timer and drops both references; a cancelled java.util.Timer can't take
     * new tasks, so initTimer builds a fresh one each time. The null checks make repeated calls
     * harmless.
     */
    private void cancelTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
        }

    }

    /**
     * True only for an existing, non-empty file whose length equals mFileTotalSize. A length
     * mismatch deletes the file so the next attempt starts from byte zero; an empty file is left
     * in place.
     */
    private boolean checkDonwloadedFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        if (file.length() <= 0) {
            return false;
        }

        //获取文件总大小，比较文件大小
        if (file.length() != mFileTotalSize) {
            file.delete();
            return false;
        }

        return true;
    }

    /**
     * Runs up to three attempts on the calling thread, each a downloadTask plus a length check,
     * and sleeps RECONNECT_WAIT after every failed attempt including the third, so a complete
     * failure blocks at least 30 seconds beyond the network timeouts.
     */
    private void download() {
        LogUtil.d(TAG, "mSavePath==>" + mSavePath);
        boolean isDownloadSuccess = false;
        for (mRetryTimes = 0; mRetryTimes < 3; mRetryTimes++) {
            // The length check catches a stream that ended early, because downloadTask still
            // returns true in that case.
            if (downloadTask() && this.checkDonwloadedFile(mSavePath))//下载成功
            {
                LogUtil.d(TAG, "isDownloadSuccess==>" + mFileTotalSize);
                isDownloadSuccess = true;
                break;

            } else {
                try {
                    Thread.sleep(RECONNECT_WAIT);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }

        // The listener must be non-null here, and isDownloading is still true while onDownload
        // runs.
        if (isDownloadSuccess) {
            cancelTimer();
            mDownloadlistener.onDownload(mContent, true);
        } else {
            LogUtil.e(TAG, "download 3 times and all fail." + mDownloadUri);
            cancelTimer();
            mDownloadlistener.onDownload(mContent, false);
        }

        isDownloading = false;
    }

    /**
     * One resumable attempt that appends to whatever is already saved, using an HTTP Range
     * request, and returns false on a bad response code or any I/O error. A true result only means
     * the stream ended; download then checks the length.
     */
    private boolean downloadTask() {
        HttpURLConnection conn = null;
        InputStream is = null;
        RandomAccessFile downlodedFile = accessFile(mSavePath);
        if (downlodedFile == null) {
            return false;
        }
        try {
            mDownloadSize = 0;
            long downloadedSize = 0;
            try {
                downloadedSize = downlodedFile.length();
                // Positioning at the end makes the writes below append to the partial file.
                downlodedFile.seek(downloadedSize);
                mDownloadSize = downloadedSize;
            } catch (IOException e) {
                e.printStackTrace();
            }

            //获取文件总大小，比较完整性
            if (mDownloadSize == mFileTotalSize) {
                return true;
            }

            URL url = new URL(mDownloadUri);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", "NetFox");
            // For example, with 400 of 1000 bytes on disk this sends bytes=400-1000, asking only
            // for the missing tail.
            conn.setRequestProperty("Range", "bytes=" + mDownloadSize + "-" + mFileTotalSize);
            conn.connect();
            int responseCode = conn.getResponseCode();
            LogUtil.d(TAG, "responseCode:" + responseCode);
            if (responseCode == HttpURLConnection.HTTP_PARTIAL || responseCode == HttpURLConnection.HTTP_OK) {
                // A 200 answer to a ranged request means the whole file is coming, so the partial
                // data is discarded and writing restarts at zero; appending would duplicate the
                // first bytes.
                if (responseCode == HttpURLConnection.HTTP_OK && mDownloadSize > 0) {
                    downlodedFile.setLength(0);
                    downlodedFile.seek(0);
                    mDownloadSize = 0;
                }
                is = conn.getInputStream();
                // mDownloadSize grows with each chunk of at most 64 KiB, so the timer thread sees
                // live progress.
                byte[] buffer = new byte[64 * 1024];
                int offset = 0;
                while ((offset = is.read(buffer)) != -1) {
                    downlodedFile.write(buffer, 0, offset);
                    mDownloadSize += offset;
                }
                downlodedFile.close();
                is.close();
            } else {
                return false;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing again after the close in the try block has no effect, so this covers the
            // early-return and exception paths.
            try {
                downlodedFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return true;
    }

    public static String getAppSavePath(String fileName) {
        return XMFileUtil.getDefaultFilePath(fileName);
    }

    /**
     * Returns the Content-Length of strUrl, or -1 when the server sends none or it exceeds
     * Integer.MAX_VALUE, and 0 on a malformed URL or I/O error; callers treat any value of zero or
     * less as a failure.
     */
    private long getNetFileSize(String strUrl) {
        HttpURLConnection conn = null;
        long fileSize = 0;
        try {
            URL url = new URL(strUrl);
            conn = (HttpURLConnection) url.openConnection();
            fileSize = conn.getContentLength();//根据响应获取文件大小
            conn.disconnect();


        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileSize;
    }

    /*每秒检测下载速度*/
    private void initTimer() {

        // Replaces any running timer, then reports progress every second after a one-second delay;
        // the callbacks run on the Timer's own background thread, not the caller's.
        cancelTimer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Bytes gained since the last tick divided by 1000: going from 300,000 to 500,000
                // bytes gives 200, and 500,000 of 2,000,000 bytes gives a progress of 25. Callers
                // set mFileTotalSize above zero before starting the timer.
                int downloadSpeed = (int) ((mDownloadSize - mLastTempDownloadSize) / 1000);

                int curProgress = (int) (mDownloadSize * 100.0 / mFileTotalSize);

                mDownloadlistener.onUpdate(mContent, curProgress, downloadSpeed);

                mLastTempDownloadSize = mDownloadSize;
            }
        };
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * Blocking entry point for an app download; content must be an XMContentInfo with a non-null
     * appInfo, and a null content reports onDownload(null, false) and returns. Passing isResetUri
     * as true discards the cached URL so a new one is fetched from the app store.
     */
    public void startDownload(Object content, boolean isResetUri) {

        if (isResetUri) {
            mDownloadUri = "";
        }

        isDownloading = true;
        //取消下载
        if (content == null) {
            if (mDownloadlistener != null) {
                mDownloadlistener.onDownload(content, false);

            }

            isDownloading = false;
            return;
        }

        LogUtil.d(TAG, "startDownload " + ((XMContentInfo) content).appInfo.id);

        this.mContent = content;
        // The app id names the save file, so downloading the same app again resumes its partial
        // file.
        mSavePath = getAppSavePath(((XMContentInfo) content).appInfo.id);

        if (mDownloadUri.isEmpty()) {
            // The id string must parse as an int, or Integer.valueOf throws NumberFormatException.
            ReturnDefaultElement returnDefaultElement = (new APIXMediaAppStore()).getDownloadUrl(Integer.valueOf(((XMContentInfo) content).appInfo.id));
            // A failed lookup reports both onDownload(false) and onObtainDownloadUrlFail, the
            // latter with code 0 and empty text when no element came back.
            if (returnDefaultElement == null || returnDefaultElement.appUrl.isEmpty()) {
                if (mDownloadlistener != null) {
                    mDownloadlistener.onDownload(mContent, false);
                    if (returnDefaultElement!=null) {
                        mDownloadlistener.onObtainDownloadUrlFail(mContent, returnDefaultElement.resultCode, returnDefaultElement.description);
                    }else {
                        mDownloadlistener.onObtainDownloadUrlFail(mContent,0,"");
                    }

                }
                isDownloading = false;
                return;
            }
            mDownloadUri = returnDefaultElement.appUrl;
        }

        mFileTotalSize = getNetFileSize(mDownloadUri);
        if (mFileTotalSize > 0) {
            initTimer();
            download();
            cancelTimer();
            return;
        }

        // Retries the probe recursively with the cached URL. The counter is shared with download's
        // loop; starting from 0 it probes five times in all (counters 0 to 3 pass the check, 4
        // doesn't) before reporting failure.
        if (mFileTotalSize <= 0 && mRetryTimes <= 3) {
            mRetryTimes++;
            startDownload(content, false);
        } else {
            mRetryTimes = 0;
            cancelTimer();
            isDownloading = false;
            mDownloadlistener.onDownload(mContent, false);
        }
    }

    /**
     * Same flow as startDownload but for a self-upgrade: content must be an ElementAppUpgradeInfo,
     * the URL comes from the upgrade API, and every upgrade saves to the same netupdate.apk file.
     */
    public void startDownloadUpgrade(Object content, boolean isResetUri) {

        if (isResetUri) {
            mDownloadUri = "";
        }

        isDownloading = true;
        //取消下载
        if (content == null) {
            if (mDownloadlistener != null) {
                mDownloadlistener.onDownload(content, false);
            }

            isDownloading = false;
            return;
        }

        this.mContent = content;
        mSavePath = getAppSavePath("netupdate" + ".apk");
        if (mDownloadUri.isEmpty()) {

            APIXMediaAppUpgrade apiXMediaAppUpgrade = new APIXMediaAppUpgrade();
            ReturnAppUpgradeElement appUpgradeElement = null;
            appUpgradeElement = apiXMediaAppUpgrade.obtainDownloadAddress(((ElementAppUpgradeInfo) content).id);
            // Unlike startDownload, a failed lookup here reports only onObtainDownloadUrlFail,
            // with no onDownload call.
            if (appUpgradeElement == null || appUpgradeElement.downloadUrl.isEmpty()) {
                if (mDownloadlistener != null) {
                    if (appUpgradeElement!=null) {
                        mDownloadlistener.onObtainDownloadUrlFail(mContent, appUpgradeElement.resultCode, appUpgradeElement.description);
                    }else {
                        mDownloadlistener.onObtainDownloadUrlFail(mContent,0,"");
                    }


                }
                isDownloading = false;
                return;
            }
            mDownloadUri = appUpgradeElement.downloadUrl;
        }

        LogUtil.d(TAG, "startDownloadUpgrade:" + mDownloadUri);
        mFileTotalSize = getNetFileSize(mDownloadUri);
        if (mFileTotalSize > 0) {
            initTimer();
            download();
            cancelTimer();
            return;
        }

        if (mFileTotalSize <= 0 && mRetryTimes <= 3) {
            mRetryTimes++;
            startDownloadUpgrade(content, false);
        } else {
            mRetryTimes = 0;
            cancelTimer();
            isDownloading = false;
            mDownloadlistener.onDownload(mContent, false);
        }
    }

    /**
     * onUpdate arrives each second on the timer thread with progress in percent and speed in
     * thousands of bytes per tick.
     */
    interface AppDownloadListener {
        void onUpdate(Object content, int progress, int speed);

        void onDownload(Object content, boolean isSuccess);

        void onObtainDownloadUrlFail(Object content, int resultCode, String description);
    }

}
