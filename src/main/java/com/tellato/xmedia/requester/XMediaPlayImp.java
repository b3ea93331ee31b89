/*
 * Sends playback requests to the server and returns each parsed reply as a ReturnDefaultElement.
 * Each public method gets an endpoint address from XMediaApiUtil and builds a JSON body. It posts
 * that body through an XMediaHttpUtil built from the current user token, then hands the reply
 * bytes to XMediaJsonParser. The class keeps no instance state, so the methods share nothing and
 * can be called in any order. An empty address, a JSONException or a null reply is logged under
 * TAG and returns a newly constructed ReturnDefaultElement instead of throwing.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaPlayImp {
    private static final String TAG = "XMediaPlayImp";

    /**
     * Requests play quality with a body holding only the device MAC. On every failure path shown,
     * the caller still gets a non-null default element, so it has to inspect the element's
     * contents rather than test for null.
     */
    public ReturnDefaultElement getPlayQuality() {
        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getPlayQualityAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getPlayQualityAPIAddress fail");
            return ele;
        }

        JSONObject json1 = new JSONObject();
        try {
            json1.put("mac", XMediaAPIManager.newInstance().getDeviceMac());

        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }

        XMediaHttpUtil tt = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        // String.getBytes() with no charset uses the platform default, which on Android is UTF-8,
        // so non-ASCII field values are posted as UTF-8.
        byte[] response = tt.postJsonToServer(url, json1.toString().getBytes());
        if (response != null) {
            return new XMediaJsonParser().parse(response);
        } else {
            APILogUtil.e(TAG, "get play duration result fail.");
            return ele;
        }
    }


    /**
     * Asks whether the device may play contentId, sending the MAC, contentId, type and a quality
     * value. Android's JSONObject.put removes the key when the value is null, so a null contentId
     * or type is left out of the body instead of raising an error.
     */
    public ReturnDefaultElement playAuth(String contentId, String type, String quality) {
        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getPlayAuthorityAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getPlayAuthorityAPIAddress fail");
            return ele;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            json.put("contentId", contentId);
            json.put("type", type);
            // A null or empty quality becomes "auto"; for example, quality "" posts
            // "quality":"auto", while "hd" is sent unchanged.
            json.put("quality", TextUtils.isEmpty(quality) ? "auto" : quality);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }

        XMediaHttpUtil tt = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] response = tt.postJsonToServer(url, json.toString().getBytes());
        if (response != null) {
            return new XMediaJsonParser().parse(response);
        } else {
            APILogUtil.e(TAG, "get play auth result fail.");
            return ele;
        }
    }

    /**
     * Reports how long something was played. playDuration and playCode are strings and are written
     * as JSON strings, so a duration of "120" goes out as "120", not 120.
     */
    public ReturnDefaultElement playDurationRecord(String contentId, String type, String playCode, String playDuration) {
        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getPlayDurationAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getPlayDurationAPIAddress fail");
            return ele;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            json.put("contentId", contentId);
            json.put("type", type);
            json.put("playCode", playCode);
            json.put("playDuration", playDuration);

        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }

        XMediaHttpUtil tt = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] response = tt.postJsonToServer(url, json.toString().getBytes());
        if (response != null) {
            return new XMediaJsonParser().parse(response);
        } else {
            APILogUtil.e(TAG, "get play duration result fail.");
            return ele;
        }
    }

    /**
     * Unlike the other requests in this class, the body has no mac field; only contentId and type
     * are sent.
     */
    public ReturnDefaultElement playNoAuth(String contentId, String type) {

        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getPlayNoAuthorityAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getPlayNoAuthorityAPIAddress fail");
            return ele;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("contentId", contentId);
            json.put("type", type);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }

        // The request still carries the user token through XMediaHttpUtil, even though the body
        // omits the MAC.
        XMediaHttpUtil tt = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] response = tt.postJsonToServer(url, json.toString().getBytes());
        if (response != null) {
            return new XMediaJsonParser().parse(response);
        } else {
            APILogUtil.e(TAG, "get play auth result fail.");
            return ele;
        }
    }

}
