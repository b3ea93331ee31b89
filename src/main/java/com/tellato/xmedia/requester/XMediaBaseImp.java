/*
 * Fetches server data for one device: tips, quality options, a TCP server list, areas, system
 * config, a start animation, and five further endpoints. Each method gets its endpoint address
 * from XMediaApiUtil and builds a JSON body holding the device MAC from XMediaAPIManager, plus a
 * position for tips. It posts that body with the current user token through XMediaHttpUtil and
 * hands the raw reply bytes to XMediaJsonParser.parse. The methods share no mutable state, need no
 * call order and each builds its own HTTP and parser objects. Any failure before parsing is logged
 * and returns a freshly constructed ReturnDefaultElement.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础模块
 */
public class XMediaBaseImp {
    /**
     * Log tag passed to every APILogUtil.e call in this class, so all of its error lines share one
     * label.
     */
    private static final String TAG = "XMediaBaseImp";

    /**
     * 获取tips
     *
     * @param position 位置
     */
    public ReturnDefaultElement getTips(int position) {
        // Built up front so every exit path, including the early return from the catch block,
        // hands back a non-null element; it is replaced only when a reply arrives and is parsed.
        ReturnDefaultElement dataElement = new ReturnDefaultElement();
        // TextUtils.isEmpty treats null and "" alike, so either one skips the request entirely and
        // only logs.
        String apiAddress = XMediaApiUtil.getTipsAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            JSONObject obj = new JSONObject();
            try {
                // The device MAC goes into every request body in this class; position is added
                // only here, e.g. position 2 sends a body with "mac" and "position":2.
                obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                obj.put("position", position);
            } catch (JSONException e) {
                // A JSONException aborts before any network call, so the caller gets the blank
                // element and cannot tell this case from a failed request.
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return dataElement;
            }
            String jsonArgs = obj.toString();
            // A new helper is built per call with the token read at that moment, so a token
            // changed between calls is used by the next request.
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // String.getBytes() with no argument encodes with the platform default charset; a null
            // reply is the only failure signal checked.
            byte[] result = httpUtil.postJsonToServer(apiAddress, jsonArgs.getBytes());
            if (null != result) {
                XMediaJsonParser parser = new XMediaJsonParser();
                // Whatever parse returns replaces the placeholder as-is and is what the caller
                // receives.
                dataElement = parser.parse(result);
            } else {
                APILogUtil.e(TAG, "get tips result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getTipsAPIAddress fail");
        }
        return dataElement;
    }

    /**
     * 获取清晰度
     */
    public ReturnDefaultElement getQualitys() {
        // Same flow as getTips, but the body carries only the MAC, so every call from one device
        // sends an identical request.
        ReturnDefaultElement dataElement = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getQualitysAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return dataElement;
            }
            String jsonArgs = obj.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(apiAddress, jsonArgs.getBytes());
            if (null != result) {
                XMediaJsonParser parser = new XMediaJsonParser();
                dataElement = parser.parse(result);
            } else {
                APILogUtil.e(TAG, "get qualitys result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getQualitysAPIAddress fail");
        }
        return dataElement;
    }
    
    /**
     * 获取所有服务器地址
     */
    public ReturnDefaultElement getTcpServerInfo() {
        ReturnDefaultElement dataElement = new ReturnDefaultElement();
        // The reply goes through the same generic parse as the other methods, so reading the
        // server entries out of the element is left to the caller.
        String apiAddress = XMediaApiUtil.getTCPServerAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return dataElement;
            }
            String jsonArgs = obj.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(apiAddress, jsonArgs.getBytes());
            if (null != result) {
                XMediaJsonParser parser = new XMediaJsonParser();
                dataElement = parser.parse(result);
            } else {
                APILogUtil.e(TAG, "get tcp server result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getTCPServerAPIAddress fail");
        }
        return dataElement;
    }

    /**
     * 获取区域
     */
    public ReturnDefaultElement queryAreas() {
        ReturnDefaultElement dataElement = new ReturnDefaultElement();
        // MAC-only body posted to the areas address; failures are logged with area-specific
        // messages so they can be told apart in the log.
        String apiAddress = XMediaApiUtil.getAreasAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return dataElement;
            }
            String jsonArgs = obj.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());

            byte[] result = httpUtil.postJsonToServer(apiAddress, jsonArgs.getBytes());
            if (null != result) {
                XMediaJsonParser parser = new XMediaJsonParser();
                dataElement = parser.parse(result);
            } else {
                APILogUtil.e(TAG, "get areas result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getAreasAPIAddress fail");
        }
        return dataElement;
    }

    /**
     * 查询系统配置
     */
    public ReturnDefaultElement queryConfig() {
        // Same MAC-only request against the config address; a missing address or null reply leaves
        // the caller with the default element.
        ReturnDefaultElement dataElement = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getConfigAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return dataElement;
            }
            String jsonArgs = obj.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(apiAddress, jsonArgs.getBytes());
            if (null != result) {
                XMediaJsonParser parser = new XMediaJsonParser();
                dataElement = parser.parse(result);
            } else {
                APILogUtil.e(TAG, "get config result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getConfigAPIAddress fail");
        }
        return dataElement;
    }

    /**
     * 查询启动动画
     */
    public ReturnDefaultElement queryStartAnnimation() {
        // Same MAC-only request against the start-animation address; the parsed element is
        // returned unchanged.
        ReturnDefaultElement dataElement = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getStartAnnimationAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return dataElement;
            }
            String jsonArgs = obj.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(apiAddress, jsonArgs.getBytes());
            if (null != result) {
                XMediaJsonParser parser = new XMediaJsonParser();
                dataElement = parser.parse(result);
            } else {
                APILogUtil.e(TAG, "get start annimation result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getStartAnnimationAPIAddress fail");
        }
        return dataElement;
    }
    
    /**
     * Posts the MAC-only body to the address from getBProviderAPIAddress and parses the reply
     * generically.
     */
    public ReturnDefaultElement getBProviderAgreement() {
        ReturnDefaultElement dataElement = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getBProviderAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return dataElement;
            }
            String jsonArgs = obj.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(apiAddress, jsonArgs.getBytes());
            if (null != result) {
                XMediaJsonParser parser = new XMediaJsonParser();
                dataElement = parser.parse(result);
            } else {
                // This log text is shared by the five methods from here down, so on a null reply
                // only the method's name, not the log line, tells them apart.
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getBProviderAPIAddress fail");
        }
        return dataElement;
    }
    
    /**
     * Same MAC-only request and generic parse, against the address from
     * getUserAgreementAPIAddress.
     */
    public ReturnDefaultElement getUserAgreement() {
        ReturnDefaultElement dataElement = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getUserAgreementAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return dataElement;
            }
            String jsonArgs = obj.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(apiAddress, jsonArgs.getBytes());
            if (null != result) {
                XMediaJsonParser parser = new XMediaJsonParser();
                dataElement = parser.parse(result);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getUserAgreementAPIAddress fail");
        }
        return dataElement;
    }
    
    /**
     * Same MAC-only request and generic parse, against the address from getADAgreementAPIAddress.
     */
    public ReturnDefaultElement getADAgreement() {
        ReturnDefaultElement dataElement = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getADAgreementAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return dataElement;
            }
            String jsonArgs = obj.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(apiAddress, jsonArgs.getBytes());
            if (null != result) {
                XMediaJsonParser parser = new XMediaJsonParser();
                dataElement = parser.parse(result);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getADAgreementAPIAddress fail");
        }
        return dataElement;
    }
    
    /**
     * Despite the method name, the address comes from getFAQContentAPIAddress; the body and parse
     * step match the other methods.
     */
    public ReturnDefaultElement getFAQAgreement() {
        ReturnDefaultElement dataElement = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getFAQContentAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return dataElement;
            }
            String jsonArgs = obj.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(apiAddress, jsonArgs.getBytes());
            if (null != result) {
                XMediaJsonParser parser = new XMediaJsonParser();
                dataElement = parser.parse(result);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getFAQContentAPIAddress fail");
        }
        return dataElement;
    }
    
    /**
     * Address comes from getCopyRightContentAPIAddress; request body, token handling and failure
     * handling match the methods above.
     */
    public ReturnDefaultElement getCRAgreement() {
        ReturnDefaultElement dataElement = new ReturnDefaultElement();
        String apiAddress = XMediaApiUtil.getCopyRightContentAPIAddress();
        if (!TextUtils.isEmpty(apiAddress)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return dataElement;
            }
            String jsonArgs = obj.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(apiAddress, jsonArgs.getBytes());
            if (null != result) {
                XMediaJsonParser parser = new XMediaJsonParser();
                dataElement = parser.parse(result);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getCopyRightContentAPIAddress fail");
        }
        return dataElement;
    }
}
