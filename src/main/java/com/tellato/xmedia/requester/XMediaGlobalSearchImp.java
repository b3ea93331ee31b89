/*
 * Runs server searches for one device: a paged keyword search filtered by content type, a keyword
 * search within one label, and a lookup of available labels. Each method gets its endpoint from
 * XMediaApiUtil. It sends a JSON body holding the device MAC and its own parameters through a
 * fresh XMediaHttpUtil carrying the current user token. It then parses the reply with
 * parseGlobalSearchReturn, so all three return the same ReturnGlobalSearchElement type. Failures
 * are logged and return an unpopulated element.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnGlobalSearchElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索模块
 */
public class XMediaGlobalSearchImp {
    /**
     * Log tag used by every error line in this class.
     */
    private static final String TAG = "XMediaGlobalSearchImp";

    /**
     * 全局搜索
     *
     * @param types
     *            内容类型
     * @param pageSize
     *            每页显示条数
     * @param page
     *            页码
     * @param keyword
     *            关键字
     */
    public ReturnGlobalSearchElement search(String types, int pageSize, int page, String keyword) {
        // Non-null placeholder returned on every failure path; it is replaced only by the parser's
        // result.
        ReturnGlobalSearchElement ret = new ReturnGlobalSearchElement();
        String apiAddress = XMediaApiUtil.getGlobalSearchAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The types argument is sent under the singular key "type", unchanged.
                obj.put("type", types);
                // pageSize and page are sent unchanged with no range check here, e.g. page 3 with
                // pageSize 20 reaches the server as exactly those numbers, and zero or negative
                // values pass through as given.
                obj.put("pageSize", pageSize);
                obj.put("page", page);
                obj.put("keyword", keyword);
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return ret;
            }
            String jsonArgs = obj.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(apiAddress, jsonArgs.getBytes());
            if (null != result) {
                XMediaJsonParser parser = new XMediaJsonParser();
                // Parsing goes through parseGlobalSearchReturn rather than the generic parse, so
                // the caller gets search-specific fields.
                ret = parser.parseGlobalSearchReturn(result);
            } else {
                APILogUtil.e(TAG, "global search fail");
            }
        } else {
            APILogUtil.e(TAG, "getGlobalSearchAPIAddress fail");
        }
        return ret;
    }

    /**
     * 全局查询按标签搜索
     *
     * @param keyword
     *            关键字
     * @param labelId
     *            标签索引
     */
    public ReturnGlobalSearchElement search(String keyword, String labelId) {
        // Overload told apart from the paged search by its two-String signature; it sends no
        // paging fields, only the keyword and label.
        ReturnGlobalSearchElement ret = new ReturnGlobalSearchElement();
        String apiAddress = XMediaApiUtil.getGlobalSearchByLabelAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                obj.put("keyword", keyword);
                // labelId is sent as a string, as passed in.
                obj.put("labelId", labelId);
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return ret;
            }
            String jsonArgs = obj.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(apiAddress, jsonArgs.getBytes());
            if (null != result) {
                XMediaJsonParser parser = new XMediaJsonParser();
                ret = parser.parseGlobalSearchReturn(result);
            } else {
                APILogUtil.e(TAG, "global search by label fail");
            }
        } else {
            APILogUtil.e(TAG, "getGlobalSearchByLabelAPIAddress fail");
        }
        return ret;
    }

    /**
     * 查询可用标签
     */
    public ReturnGlobalSearchElement searchLabel() {
        // Uses the same parse method and return type as the searches, so the label list arrives in
        // a ReturnGlobalSearchElement.
        ReturnGlobalSearchElement ret = new ReturnGlobalSearchElement();
        String apiAddress = XMediaApiUtil.getGlobalSearchLabelAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            JSONObject obj = new JSONObject();
            try {
                // The body carries only the MAC, so every call from one device sends an identical
                // request.
                obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return ret;
            }
            String jsonArgs = obj.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(apiAddress, jsonArgs.getBytes());
            if (null != result) {
                XMediaJsonParser parser = new XMediaJsonParser();
                ret = parser.parseGlobalSearchReturn(result);
            } else {
                APILogUtil.e(TAG, "global search label fail");
            }
        } else {
            APILogUtil.e(TAG, "getGlobalSearchLabelAPIAddress fail");
        }
        return ret;
    }
}
