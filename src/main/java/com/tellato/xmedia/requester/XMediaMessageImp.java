/*
 * Reads and answers server messages. getMessages fetches the message list for this device, and
 * postMessageResult reports the outcome of a task by its Id. Both post a JSON body holding the
 * device MAC to an address from XMediaApiUtil, using a new XMediaHttpUtil built with the current
 * user token. Both parse the reply with XMediaJsonParser.parseMessageReturn. On a missing address,
 * a null reply or a JSONException they log under TAG and return an empty ReturnMessageElement.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnMessageElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:消息相关接口
 */
public class XMediaMessageImp {
    private static final String TAG = "XMediaMessageImp";

    /**
     * 获取消息列表
     *
     * @return 获取的消息列表
     */
    public ReturnMessageElement getMessages() {
        // Fallback result when the address is missing, the HTTP call gives null or building the
        // body throws JSONException.
        ReturnMessageElement tReturnElement = new ReturnMessageElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getMessagesAPIAddress();
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                String tSendSrt = tParam.toString();
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parseMessageReturn(tLastResult);
                } else {
                    APILogUtil.e(TAG, "get messages result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getMessagesAPIAddress fail");
        }
        return tReturnElement;
    }

    /**
     * 提交任务操作的结果
     *
     * @param pId     任务Id
     * @param pResult 执行结果
     * @return 提交结果
     */
    public ReturnMessageElement postMessageResult(int pId, String pResult) {
        ReturnMessageElement tReturnElement = new ReturnMessageElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getMessageResultAPIAddress();
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                // pResult is a free string and pId an int, so Id 7 with result "ok" becomes "id":7
                // and "result":"ok". A null result drops the "result" key entirely.
                tParam.put("result", pResult);
                tParam.put("id", pId);
                String tSendSrt = tParam.toString();
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parseMessageReturn(tLastResult);
                } else {
                    APILogUtil.e(TAG, "post message result fail.");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getMessageResultAPIAddress fail");
        }
        return tReturnElement;
    }
}
