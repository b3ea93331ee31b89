/*
 * Reads and updates the device's server-side messages, returning each reply as a ReturnSMSElement.
 * Each of the three methods fetches its own endpoint from XMediaApiUtil, posts a JSON body holding
 * the device MAC (plus a message id when reporting read status) through a new XMediaHttpUtil with
 * the user token, and parses the reply with parseSMSReturn. A missing address, a JSONException or
 * a null reply is logged, and the default element is returned.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnSMSElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信请求
 */
public class XMediaSMSImp {
    private static final String TAG = "XMediaMessageImp";
    /**
     * 获取消息信息
     */
    public ReturnSMSElement getMessages() {
        // Created first so a failed lookup or request still returns a non-null element.
        ReturnSMSElement returnSMSElement = new ReturnSMSElement();
        String smsApiAddess = XMediaApiUtil.getSMSAPIAddress();
        // Single-pass loop; each break skips to the return as an early exit.
        do {
            if (TextUtils.isEmpty(smsApiAddess)) {
                APILogUtil.e(TAG, "getSMSAPIAddress fail");
                break;
            }
            JSONObject param = new JSONObject();
            try {
                // The MAC is the only field in the body.
                param.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            } catch (JSONException e) {
                APILogUtil.e(TAG,"Exception:"+e.getMessage());
                break;
            }
            String file_param = param.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(smsApiAddess, file_param.getBytes());
            // Only a null reply counts as failure here; non-null bytes are parsed as they are.
            if (result != null) {
                XMediaJsonParser parser = new XMediaJsonParser();
                returnSMSElement = parser.parseSMSReturn(result);
            } else {
                APILogUtil.e(TAG, "get messages result fail.");
            }

        } while (false);
        return returnSMSElement;
    }

    /*
    * 获取未读的消息数量
    * */
    public  ReturnSMSElement getUnReadMessagesNumber() {
        ReturnSMSElement returnSMSElement = new ReturnSMSElement();
        // The body and parser match getMessages; only the endpoint address differs.
        String smsApiAddess = XMediaApiUtil.getSMSUnReadAPIAddress();
        do {
            if (TextUtils.isEmpty(smsApiAddess)) {
                APILogUtil.e(TAG, "getSMSUnReadAPIAddress fail");
                break;
            }
            JSONObject param = new JSONObject();
            try {
                param.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            } catch (JSONException e) {
                APILogUtil.e(TAG,"Exception:"+e.getMessage());
                break;
            }
            String file_param = param.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(smsApiAddess, file_param.getBytes());
            if (result != null) {
                XMediaJsonParser parser = new XMediaJsonParser();
                // The parsed result uses the same element type as the message list.
                returnSMSElement = parser.parseSMSReturn(result);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }

        } while (false);
        return returnSMSElement;
    }

    /*
    * post当前消息的已读状态
    * */
    public ReturnSMSElement postMessageResult(String sms_id) {
        ReturnSMSElement returnSMSElement = new ReturnSMSElement();
        String smsShowAPIAddress = XMediaApiUtil.getSMSShowAPIAddress();
        do {
            if (TextUtils.isEmpty(smsShowAPIAddress)) {
                APILogUtil.e(TAG, "getSMSShowAPIAddress fail");
                break;
            }
            JSONObject param = new JSONObject();
            try {
                param.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                // The message id is sent as a string; with org.json a null sms_id removes the key,
                // leaving only the MAC in the body.
                param.put("id", sms_id);
            } catch (JSONException e) {
                APILogUtil.e(TAG,"Exception:"+e.getMessage());
                break;
            }
            String file_param = param.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(smsShowAPIAddress, file_param.getBytes());
            if (result != null) {
                XMediaJsonParser parser = new XMediaJsonParser();
                // The read-status reply is parsed with the same parseSMSReturn as the other two
                // methods.
                returnSMSElement = parser.parseSMSReturn(result);
            } else {
                APILogUtil.e(TAG, "post message result fail.");
            }
        } while (false);
        return returnSMSElement;
    }
}
