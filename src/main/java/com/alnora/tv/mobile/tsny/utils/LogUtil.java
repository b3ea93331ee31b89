/*
 * Sends all log output through android.util.Log under the fixed tag "XMediaTV", with the caller's
 * tag put in front of each message as "tag:msg". Debug and error output depend on the DEBUG and
 * ERROR_DEBUG flags, while info, verbose and warning always log.
 */
package com.alnora.tv.mobile.tsny.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "XMediaTV";
    /**
     * The TAG parameter shadows the class constant, so the body refers to the constant as
     * LogUtil.TAG.
     */
    public static void d(String TAG, String msg) {
        if (DEBUG)
            Log.d(LogUtil.TAG, TAG + ":" + msg);
    }
    private static boolean DEBUG = true;
    private static boolean ERROR_DEBUG = true;
    public static void e(String TAG, String msg) {
        if (ERROR_DEBUG)
            Log.e(LogUtil.TAG, TAG + ":" + msg);
    }
    public static void i(String TAG, String msg) {
        Log.i(LogUtil.TAG, TAG + ":" + msg);
    }
    public static void v(String TAG, String msg) {
        Log.v(LogUtil.TAG, TAG + ":" + msg);
    }
    public static void w(String TAG, String msg) {
        Log.w(LogUtil.TAG, TAG + ":" + msg);
    }
}
