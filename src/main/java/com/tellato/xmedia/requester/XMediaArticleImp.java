/*
 * Fetches article data. Both methods read an endpoint from XMediaApiUtil, post mac and categoryId
 * through an XMediaHttpUtil carrying the user token, and parse the reply with parseArticleReturn.
 * An empty address, a JSON error or a null response is logged and yields a new empty
 * ReturnArticleElement. The class keeps no state.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnArticleElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaArticleImp {

	private static final String TAG = "XMediaArticleImp";

	public XMediaArticleImp() {
	}

	/**
	 * The userid argument is sent as a string under the key "categoryId". A null value drops that
	 * key from the body.
	 */
	public ReturnArticleElement queryArticleCategories(String userid) {
		ReturnArticleElement results = new ReturnArticleElement();
		String articleCategoriesAPIAddress = XMediaApiUtil
				.getArticleCategoriesAPIAddress();
		if (!TextUtils.isEmpty(articleCategoriesAPIAddress)) {
			JSONObject jsonData = new JSONObject();
			try {
				jsonData.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				jsonData.put("categoryId", userid);
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
				return results;
			}

			String json = jsonData.toString();
			XMediaHttpUtil mainHttpUtil = new XMediaHttpUtil(
					XMediaApiUtil.getUserToken());
			byte[] responseByte = mainHttpUtil.postJsonToServer(
					articleCategoriesAPIAddress, json.getBytes());
			if (responseByte != null) {
				return new XMediaJsonParser().parseArticleReturn(responseByte);
			} else {
				APILogUtil.e(TAG, "query article categories fail");
				return results;
			}
		}
		APILogUtil.e(TAG, "getArticleCategoriesAPIAddress fail");
		return results;
	}

	/**
	 * Builds the same body as queryArticleCategories, so the two calls differ only in endpoint
	 * address and log text.
	 */
	public ReturnArticleElement queryArticles(String userid) {
		ReturnArticleElement results = new ReturnArticleElement();
		String articlesAPIAddress = XMediaApiUtil.getArticlesAPIAddress();
		if (!TextUtils.isEmpty(articlesAPIAddress)) {
			JSONObject jsonData = new JSONObject();
			try {
				jsonData.put("mac", XMediaAPIManager.newInstance()
						.getDeviceMac());
				jsonData.put("categoryId", userid);
			} catch (JSONException e) {
				APILogUtil.e(TAG, "Exception:" + e.getMessage());
				return results;
			}
			String json = jsonData.toString();
			XMediaHttpUtil mainHttpUtil = new XMediaHttpUtil(
					XMediaApiUtil.getUserToken());
			byte[] responseByte = mainHttpUtil.postJsonToServer(
					articlesAPIAddress, json.getBytes());
			// Any non-null reply, including an error body, is handed to the parser. Only a null
			// one is treated as failure here.
			if (responseByte != null) {
				return new XMediaJsonParser().parseArticleReturn(responseByte);
			} else {
				APILogUtil.e(TAG, "query article list fail");
				return results;
			}
		}
		APILogUtil.e(TAG, "getArticlesAPIAddress fail");
		return results;
	}

}
