/*
 * Fetches one of five server-held texts on a background thread through APIXMediaBase and reports
 * the content, or a failure, to a WebResult callback. All getters share the one static mResult, so
 * each call replaces the callback, and any fetch still running reports to the newest one. A flag
 * for each kind keeps a second thread of the same kind from starting while one is running.
 * Callbacks run on the worker thread, so any UI work in them must be posted to the main thread.
 */
package com.alnora.tv.mobile.tsny.utils;

import com.tellato.xmedia.acpi.APIXMediaBase;
import com.tellato.xmedia.elements.ReturnDefaultElement;

public class WebTaskUtil {

	/**
	 * Each flag is set at the start of that kind's thread and cleared just before its callback
	 * fires.
	 */
	private static boolean isGetAD = false;
	private static boolean isGetUser = false;
	private static boolean isGetFaq = false;
	private static boolean isGetCR = false;
	private static boolean isGetBProvider = false;
	public static WebResult mResult;

	public interface WebResult {
		void success(String content);

		void fail();
	}

	public static void getADAgreement(WebResult result) {
		mResult = result;
		// While an ad fetch is running, this call only swaps the callback, and the running fetch
		// then delivers its result to the new one.
		if (!isGetAD) {
			new ADThread().start();
		}
	}

	public static void getUserAgreement(WebResult result) {
		mResult = result;
		if (!isGetUser) {
			new UserThread().start();
		}
	}

	public static void getFAQ(WebResult result) {
		mResult = result;
		if (!isGetFaq) {
			new FAQThread().start();
		}
	}

	public static void getCopyRight(WebResult result) {
		mResult = result;
		if (!isGetCR) {
			new CopyrightThread().start();
		}
	}

	public static void getBecomeProvider(WebResult result) {
		mResult = result;
		if (!isGetBProvider) {
			new BecomeProviderThread().start();
		}
	}

	/**
	 * Success needs a non-null element with resultCode 0, and element.content is passed on
	 * unchanged; the other four threads follow this pattern, differing only in their flag and API
	 * method.
	 */
	private static class ADThread extends Thread {
		@Override
		public void run() {
			isGetAD = true;
			APIXMediaBase base = new APIXMediaBase();
			ReturnDefaultElement element = base.getADAgreement();
			if (element != null && element.resultCode == 0) {
				if (mResult != null) {
					isGetAD = false;
					mResult.success(element.content);
				}
			} else {
				isGetAD = false;
				mResult.fail();
			}
		}

	}

	private static class UserThread extends Thread {
		@Override
		public void run() {
			isGetUser = true;
			APIXMediaBase base = new APIXMediaBase();
			ReturnDefaultElement element = base.getUserAgreement();
			if (element != null && element.resultCode == 0) {
				if (mResult != null) {
					isGetUser = false;
					mResult.success(element.content);
				}
			} else {
				isGetUser = false;
				mResult.fail();
			}
		}

	}

	private static class FAQThread extends Thread {
		@Override
		public void run() {
			isGetFaq = true;
			APIXMediaBase base = new APIXMediaBase();
			ReturnDefaultElement element = base.getFAQAgreement();
			if (element != null && element.resultCode == 0) {
				if (mResult != null) {
					isGetFaq = false;
					mResult.success(element.content);
				}
			} else {
				isGetFaq = false;
				mResult.fail();
			}
		}
	}

	private static class CopyrightThread extends Thread {
		@Override
		public void run() {
			isGetCR = true;
			APIXMediaBase base = new APIXMediaBase();
			ReturnDefaultElement element = base.getCRAgreement();
			if (element != null && element.resultCode == 0) {
				if (mResult != null) {
					isGetCR = false;
					mResult.success(element.content);
				}
			} else {
				isGetCR = false;
				mResult.fail();
			}
		}
	}

	private static class BecomeProviderThread extends Thread {
		@Override
		public void run() {
			isGetBProvider = true;
			APIXMediaBase base = new APIXMediaBase();
			ReturnDefaultElement element = base.getBProviderAgreement();
			if (element != null && element.resultCode == 0) {
				if (mResult != null) {
					isGetBProvider = false;
					mResult.success(element.content);
				}
			} else {
				isGetBProvider = false;
				mResult.fail();
			}
		}
	}

	/**
	 * Wraps the content in a minimal HTML page with a viewport meta tag and a 15px body font.
	 */
	private static String appendStr(String content) {
		String html = "<html>\n" + "    <head> \n"
				+ "        <meta name=\\\"viewport\\\" content=\\\"user-scalable=no, "
				+ "width=device-width, initial-scale=1.0\\\" />\n"
				+ "        <style type=\\\"text/css\\\"> \n"
				+ "            body {font-size:15px;}\n"
				+ "        </style> \n" + "    </head> \n" + "    <body>\n"
				+ content + "</body>\n" + "</html>";
		return html;
	}
}
