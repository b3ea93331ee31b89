/*
 * Sends library log output to Android's Log under one fixed tag and prefixes each message with the
 * caller's tag, so i("Foo","bar") logs "Foo : bar". One static switch silences every level at
 * once.
 */
package com.tellato.xmedia.requester;

import android.util.Log;

public class APILogUtil {
	private static final String TAG = "XMedia_API";
	/**
	 * Shared across the whole process and true at start, so logging stays on until
	 * setLogIsOpen(false) is called.
	 */
	private static boolean mIsOpen = true;

	public static void setLogIsOpen(boolean isOpen) {
		mIsOpen = isOpen;
	}

	public static void i(String tag, String msg) {
		if (mIsOpen) {
			Log.i(TAG, tag + " : " + msg);
		}
	}

	public static void d(String tag, String msg) {
		if (mIsOpen) {
			Log.d(TAG, tag + " : " + msg);
		}
	}

	public static void w(String tag, String msg) {
		if (mIsOpen) {
			Log.w(TAG, tag + " : " + msg);
		}
	}

	public static void e(String tag, String msg) {
		if (mIsOpen) {
			Log.e(TAG, tag + " : " + msg);
		}
	}

	public static void e(String tag, String msg, Throwable throwable) {
		if (mIsOpen) {
			Log.e(TAG, tag + " : " + msg, throwable);
		}
	}
}
