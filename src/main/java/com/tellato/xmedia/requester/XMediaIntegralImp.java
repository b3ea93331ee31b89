/*
 * Fetches points data from the server. Each public method resolves its endpoint with
 * XMediaApiUtil, builds a JSON body holding the device MAC from XMediaAPIManager plus its own
 * arguments, posts it through a new XMediaHttpUtil carrying the current user token, and passes the
 * raw reply bytes to XMediaJsonParser.parseIntegralReturn. The methods share no state besides the
 * log tag, so they can be called in any order. If the address is empty, the reply is null or a
 * JSONException is thrown, the method logs the problem and returns the empty ReturnIntegralElement
 * it created first.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnIntegralElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:积分相关接口
 */
public class XMediaIntegralImp {
    private static final String TAG = "XMediaIntegralImp";

    /**
     * 获取积分规则
     *
     * @return 规则信息
     */
    public ReturnIntegralElement getIntegralRule() {
        // Created up front so that the caller still gets this default element when the request is
        // skipped or fails before parsing.
        ReturnIntegralElement tReturnElement = new ReturnIntegralElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getIntegralRuleAPIAddress();
        // TextUtils.isEmpty treats both null and "" as missing, so no request is sent without an
        // address.
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                String tSendSrt = tParam.toString();
                // A new HTTP helper is built for each call, so the token read at this moment is
                // the one used. The body is the JSON text encoded with the platform default
                // charset.
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parseIntegralReturn(tLastResult);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getIntegralRuleAPIAddress fail");
        }
        return tReturnElement;
    }

    /**
     * 获取积分订单列表信息
     *
     * @param pType     获取的类型
     * @param pPageNo   要查询的页码
     * @param pPageSize 每页大小
     * @return 兑换或者获取的订单
     */
    public ReturnIntegralElement getOrders(String pType, int pPageNo, int pPageSize) {
        ReturnIntegralElement tReturnElement = new ReturnIntegralElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getIntegralOrdersAPIAddress();
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                tParam.put("type", pType);
                // Page values are put as ints, so page 2 with size 20 serialize as the JSON
                // numbers 2 and 20, while pType stays a quoted string.
                tParam.put("page", pPageNo);
                tParam.put("pageSize", pPageSize);
                String tSendSrt = tParam.toString();
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parseIntegralReturn(tLastResult);
                } else {
                    APILogUtil.e(TAG, "get http result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getIntegralOrdersAPIAddress fail");
        }
        return tReturnElement;
    }
}
