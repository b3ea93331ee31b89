/*
 * Talks to the app-upgrade endpoints using the same request path as the app-store calls. Each
 * method reads its address from XMediaApiUtil, posts a JSON body with the device MAC and its own
 * fields through an XMediaHttpUtil holding the user token, and parses the bytes with
 * parseUpgradeReturn. On an empty address, a JSON error or a null response it logs and returns a
 * new empty ReturnAppUpgradeElement instead of null. No state is kept between calls.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnAppUpgradeElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaAppUpgradeImp {
	private static final String TAG = "XMediaAppUpgradeImp";

	public XMediaAppUpgradeImp() {
	}

	/**
	 * The body is mac plus packageName. A null packageName is left out of the body, since org.json
	 * drops null values.
	 */
	public ReturnAppUpgradeElement checkUpgrade(String packageName) {
		ReturnAppUpgradeElement results = new ReturnAppUpgradeElement();
		String appUpgradeCheckAPIAddress = XMediaApiUtil
				.getAppUpgradeCheckAPIAddress();
		if (!TextUtils.isEmpty(appUpgradeCheckAPIAddress)) {
			JSONObject jsonData = new JSONObject();
			try {
				jsonData.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				jsonData.put("packageName", packageName);
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
				return results;
			}

			String json = jsonData.toString();
			XMediaHttpUtil mainHttpUtil = new XMediaHttpUtil(
					XMediaApiUtil.getUserToken());
			// getBytes() encodes with the platform default charset, which is UTF-8 on Android.
			byte[] responseByte = mainHttpUtil.postJsonToServer(
					appUpgradeCheckAPIAddress, json.getBytes());
			if (responseByte != null) {
				return new XMediaJsonParser().parseUpgradeReturn(responseByte);
			} else {
				APILogUtil.e(TAG, "check upgrade result fail.");
				return results;
			}
		}
		APILogUtil.e(TAG, "getAppUpgradeCheckAPIAddress fail");
		return results;
	}

	/**
	 * Parameter names differ from the JSON keys: versionName is sent as "version" and message as
	 * "errorMessage", while packageName, oldVersion and status keep their names. Any null argument
	 * is omitted from the body.
	 */
	public ReturnAppUpgradeElement postUpgradeStatus(String packageName,
			String versionName, String oldVersion, String status,
			String message) {
		ReturnAppUpgradeElement results = new ReturnAppUpgradeElement();
		String appUpgradePostStatusAPIAddress = XMediaApiUtil
				.getAppUpgradePostStatusAPIAddress();
		if (!TextUtils.isEmpty(appUpgradePostStatusAPIAddress)) {
			JSONObject jsonData = new JSONObject();
			try {
				jsonData.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				jsonData.put("packageName", packageName);
				jsonData.put("version", versionName);
				jsonData.put("oldVersion", oldVersion);
				jsonData.put("status", status);
				jsonData.put("errorMessage", message);
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
				return results;
			}

			String json = jsonData.toString();
			XMediaHttpUtil mainHttpUtil = new XMediaHttpUtil(
					XMediaApiUtil.getUserToken());
			byte[] responseByte = mainHttpUtil.postJsonToServer(
					appUpgradePostStatusAPIAddress, json.getBytes());
			// The reply to a status report goes through the same upgrade parser as checkUpgrade
			// uses.
			if (responseByte != null) {
				return new XMediaJsonParser().parseUpgradeReturn(responseByte);
			} else {
				APILogUtil.e(TAG, "post upgrade status fail.");
				return results;
			}
		}
		APILogUtil.e(TAG, "getAppUpgradePostStatusAPIAddress fail");
		return results;
	}

	/**
	 * The id is sent as a JSON string, not a number, unlike the int appId used by the app-store
	 * download call.
	 */
	public ReturnAppUpgradeElement obtainDownloadAddress(String id) {
		ReturnAppUpgradeElement results = new ReturnAppUpgradeElement();
		String appUpgradeDownloadUrlAPIAddress = XMediaApiUtil
				.getAppUpgradeDownloadUrlAPIAddress();
		if (!TextUtils.isEmpty(appUpgradeDownloadUrlAPIAddress)) {
			JSONObject jsonData = new JSONObject();
			try {
				jsonData.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				jsonData.put("id", id);
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
				return results;
			}

			String json = jsonData.toString();
			XMediaHttpUtil mainHttpUtil = new XMediaHttpUtil(
					XMediaApiUtil.getUserToken());
			byte[] responseByte = mainHttpUtil.postJsonToServer(
					appUpgradeDownloadUrlAPIAddress, json.getBytes());
			if (responseByte != null) {
				return new XMediaJsonParser().parseUpgradeReturn(responseByte);
			} else {
				APILogUtil.e(TAG, "get download address fail.");
				return results;
			}
		}
		APILogUtil.e(TAG, "getAppUpgradeDownloadUrlAPIAddress fail");
		return results;
	}

}
