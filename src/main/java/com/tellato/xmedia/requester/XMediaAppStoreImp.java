/*
 * Wraps the app-store endpoints. Each method reads its endpoint address from XMediaApiUtil at call
 * time and builds a JSON body holding the device MAC from XMediaAPIManager plus its own fields. It
 * posts that body through a new XMediaHttpUtil carrying the current user token and hands the
 * response bytes to XMediaJsonParser.parse. The class holds no state, so methods may be called in
 * any order. On every failure path (an empty address, a JSON error or a null response) a method
 * logs through APILogUtil and returns a freshly built empty ReturnDefaultElement.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaAppStoreImp {
	private static final String TAG = "XMediaAppStoreImp";

	public ReturnDefaultElement search(String keyword) {
		// Returned unchanged on each failure path below, so callers get an empty element here
		// rather than null. Only the log line tells the causes apart.
		ReturnDefaultElement results = new ReturnDefaultElement();
		String appStoreSearchAPIAddress = XMediaApiUtil
				.getAppStoreSearchAPIAddress();
		// TextUtils.isEmpty treats null and the empty string alike, so an unconfigured address
		// skips the request entirely and drops to the log below.
		if (!TextUtils.isEmpty(appStoreSearchAPIAddress)) {
			JSONObject jsonData = new JSONObject();
			try {
				// The MAC is fetched anew for each request. With org.json, putting a null value
				// removes the key, so a null keyword is left out of the body.
				jsonData.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				jsonData.put("keyword", keyword);
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
				return results;
			}

			// For example, keyword "news" produces a body holding "mac" set to the device MAC and
			// "keyword":"news".
			String json = jsonData.toString();
			// A new helper is built per call with the token read at this moment, so a token change
			// takes effect on the next request.
			XMediaHttpUtil mainHttpUtil = new XMediaHttpUtil(
					XMediaApiUtil.getUserToken());
			// getBytes() uses the platform default charset, which is UTF-8 on Android, so
			// non-ASCII keywords go out as UTF-8.
			byte[] responseByte = mainHttpUtil.postJsonToServer(
					appStoreSearchAPIAddress, json.getBytes());
			// Only a null response counts as failure here. Any non-null bytes, even an error body,
			// are left to the parser to interpret.
			if (responseByte != null) {
				return new XMediaJsonParser().parse(responseByte);
			} else {
				APILogUtil
						.e(TAG, "get appstore search result fail.");
				return results;
			}
		}
		APILogUtil.e(TAG, "getAppStoreSearchAPIAddress fail");
		return results;
	}

	/**
	 * Same flow as search, with paging added. pageNo and pageCount are sent unchecked as JSON
	 * numbers, so 2 and 20 give "page":2,"pageSize":20. categoryId is a string here and serializes
	 * quoted, unlike the int categoryId of queryAppStoreList.
	 */
	public ReturnDefaultElement searchByCategoryId(String keyword,
			String categoryId, int pageNo, int pageCount) {
		ReturnDefaultElement results = new ReturnDefaultElement();
		String appStoreSearchByCategoryIdAPIAddress = XMediaApiUtil
				.getAppStoreSearchByCategoryIdAPIAddress();
		if (!TextUtils.isEmpty(appStoreSearchByCategoryIdAPIAddress)) {
			JSONObject jsonData = new JSONObject();
			try {
				jsonData.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				jsonData.put("keyword", keyword);
				jsonData.put("categoryId", categoryId);
				jsonData.put("page", pageNo);
				jsonData.put("pageSize", pageCount);
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
				return results;
			}

			String json = jsonData.toString();
			XMediaHttpUtil mainHttpUtil = new XMediaHttpUtil(
					XMediaApiUtil.getUserToken());
			byte[] responseByte = mainHttpUtil.postJsonToServer(
					appStoreSearchByCategoryIdAPIAddress, json.getBytes());
			if (responseByte != null) {
				return new XMediaJsonParser().parse(responseByte);
			} else {
				APILogUtil.e(TAG,
						"get appstore search by categoryId result fail.");
				return results;
			}
		}
		APILogUtil
				.e(TAG, "getAppStoreSearchByCategoryIdAPIAddress fail");
		return results;
	}

	/**
	 * Sends appId as a JSON number alongside the MAC. The body has the same shape as the one
	 * getAppInfo sends; only the endpoint differs.
	 */
	public ReturnDefaultElement getDownloadUrl(int appId) {
		ReturnDefaultElement results = new ReturnDefaultElement();
		String appStoreDownloadUrlAPIAddress = XMediaApiUtil
				.getAppStoreDownloadUrlAPIAddress();
		if (!TextUtils.isEmpty(appStoreDownloadUrlAPIAddress)) {
			JSONObject jsonData = new JSONObject();
			try {
				jsonData.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				jsonData.put("appId", appId);
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
				return results;
			}

			String json = jsonData.toString();
			XMediaHttpUtil mainHttpUtil = new XMediaHttpUtil(
					XMediaApiUtil.getUserToken());
			byte[] responseByte = mainHttpUtil.postJsonToServer(
					appStoreDownloadUrlAPIAddress, json.getBytes());
			if (responseByte != null) {
				return new XMediaJsonParser().parse(responseByte);
			} else {
				APILogUtil
						.e(TAG, "get appstore download url result fail.");
				return results;
			}
		}
		APILogUtil.e(TAG,
				"getAppStoreDownloadUrlAPIAddress fail");
		return results;
	}

	/**
	 * Mirrors getDownloadUrl, but against the app-info endpoint.
	 */
	public ReturnDefaultElement getAppInfo(int appId) {
		ReturnDefaultElement results = new ReturnDefaultElement();
		String appStoreAppInfoAPIAddress = XMediaApiUtil
				.getAppStoreAppInfoAPIAddress();
		if (!TextUtils.isEmpty(appStoreAppInfoAPIAddress)) {
			JSONObject jsonData = new JSONObject();
			try {
				jsonData.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				jsonData.put("appId", appId);
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
				return results;
			}

			String json = jsonData.toString();
			XMediaHttpUtil mainHttpUtil = new XMediaHttpUtil(
					XMediaApiUtil.getUserToken());
			byte[] responseByte = mainHttpUtil.postJsonToServer(
					appStoreAppInfoAPIAddress, json.getBytes());
			if (responseByte != null) {
				return new XMediaJsonParser().parse(responseByte);
			} else {
				APILogUtil.e(TAG,
						"get appstore detail info result fail.");
				return results;
			}
		}
		APILogUtil.e(TAG,
				"getAppStoreAppInfoAPIAddress fail");
		return results;
	}

	/**
	 * The pid argument is sent under the key "categoryId".
	 */
	public ReturnDefaultElement queryAppStoreCategories(int pid) {
		ReturnDefaultElement results = new ReturnDefaultElement();
		String appStoreCategoriesAPIAddress = XMediaApiUtil
				.getAppStoreCategoriesAPIAddress();
		if (!TextUtils.isEmpty(appStoreCategoriesAPIAddress)) {
			JSONObject jsonData = new JSONObject();
			try {
				jsonData.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				jsonData.put("categoryId", pid);
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
				return results;
			}

			String json = jsonData.toString();
			XMediaHttpUtil mainHttpUtil = new XMediaHttpUtil(
					XMediaApiUtil.getUserToken());
			byte[] responseByte = mainHttpUtil.postJsonToServer(
					appStoreCategoriesAPIAddress, json.getBytes());
			if (responseByte != null) {
				return new XMediaJsonParser().parse(responseByte);
			} else {
				APILogUtil.e(TAG,
						"get appstore categories result fail.");
				return results;
			}
		}
		APILogUtil.e(TAG, "queryAppCategories fail");
		return results;
	}

	/**
	 * Adds paging and sorting to the category. sortType and sortRule are passed through as given,
	 * and a null one is omitted from the body rather than sent as null.
	 */
	public ReturnDefaultElement queryAppStoreList(int categoryId, int page,
			int pageSize, String sortType, String sortRule) {
		ReturnDefaultElement results = new ReturnDefaultElement();
		String appStoreListAPIAddress = XMediaApiUtil
				.getAppStoreListAPIAddress();
		if (!TextUtils.isEmpty(appStoreListAPIAddress)) {
			JSONObject jsonData = new JSONObject();
			try {
				jsonData.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				jsonData.put("categoryId", categoryId);
				jsonData.put("page", page);
				jsonData.put("pageSize", pageSize);
				jsonData.put("sortType", sortType);
				jsonData.put("sortRule", sortRule);
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
				return results;
			}

			String json = jsonData.toString();
			XMediaHttpUtil mainHttpUtil = new XMediaHttpUtil(
					XMediaApiUtil.getUserToken());
			byte[] responseByte = mainHttpUtil.postJsonToServer(
					appStoreListAPIAddress, json.getBytes());
			if (responseByte != null) {
				return new XMediaJsonParser().parse(responseByte);
			} else {
				APILogUtil.e(TAG, "get appstore list result fail.");
				return results;
			}
		}
		APILogUtil.e(TAG, "queryAppStoreList fail");
		return results;
	}

	/**
	 * Sends a body of mac and menuId to the menus endpoint. getAppStoreHome sends the same body
	 * shape to the home endpoint.
	 */
	public ReturnDefaultElement queryMenuList(int menuId){
		ReturnDefaultElement results = new ReturnDefaultElement();
		String appStoreMenusAPIAddress = XMediaApiUtil.getAppStoreMenusAPIAddress();
		if (!TextUtils.isEmpty(appStoreMenusAPIAddress)){
			JSONObject jsonData = new JSONObject();
			try {
				jsonData.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
				jsonData.put("menuId", menuId);
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
				return results;
			}

			String json = jsonData.toString();
			XMediaHttpUtil mainHttpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
			byte[] responseByte = mainHttpUtil.postJsonToServer(appStoreMenusAPIAddress, json.getBytes());
			if (responseByte != null){
				return new XMediaJsonParser().parse(responseByte);
			} else {
				APILogUtil.e(TAG, "query menu list result fail");
				return results;
			}
		}
		APILogUtil.e(TAG, "getAppStoreMenusAPIAddress fail");
		return results;
	}

	/**
	 * Differs from queryMenuList only in the endpoint address and the log messages.
	 */
	public ReturnDefaultElement getAppStoreHome(int menuId) {
		ReturnDefaultElement results = new ReturnDefaultElement();
		String appStoreHomeAPIAddress = XMediaApiUtil
				.getAppStoreHomeAPIAddress();
		if (!TextUtils.isEmpty(appStoreHomeAPIAddress)) {
			JSONObject jsonData = new JSONObject();
			try {
				jsonData.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				jsonData.put("menuId", menuId);
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
				return results;
			}

			String json = jsonData.toString();
			XMediaHttpUtil mainHttpUtil = new XMediaHttpUtil(
					XMediaApiUtil.getUserToken());
			byte[] responseByte = mainHttpUtil.postJsonToServer(
					appStoreHomeAPIAddress, json.getBytes());
			if (responseByte != null) {
				return new XMediaJsonParser().parse(responseByte);
			} else {
				APILogUtil.e(TAG, "get appstore home info result fail.");
				return results;
			}
		}
		APILogUtil.e(TAG, "getAppStoreHomeAPIAddress fail");
		return results;
	}
}
