/*
 * Queries live-channel data: a paged channel list, the programme schedule (EPG) of one channel,
 * and the details of one channel. Each method resolves its endpoint through XMediaApiUtil and
 * builds a JSON body from the device MAC and its arguments. It posts the body with a fresh
 * XMediaHttpUtil holding the user token, and parses the reply with the generic
 * XMediaJsonParser.parse into a ReturnDefaultElement. Calls share no state besides the log tag.
 * Failures are only logged, and the caller then receives the empty element built at the start of
 * the method.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:直播相关接口
 */
public class XMediaLiveImp {
    private static final String TAG = "XMediaLiveImp";

    /**
     * 查询所有直播频道列表
     *
     * @param pPageNo   页码
     * @param pPageSize 每页大小
     * @return 结果
     */
    public ReturnDefaultElement queryChannelList(int pPageNo, int pPageSize) {
        // Default result, returned unchanged if the address is empty, the post yields null or a
        // JSONException is thrown. Only JSONException is caught, so runtime exceptions from the
        // MAC lookup, HTTP helper or parser reach the caller.
        ReturnDefaultElement tReturnElement = new ReturnDefaultElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getChannelAPIAddress();
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                // Paging values are sent as JSON numbers, so page 1 with pageSize 30 becomes
                // "page":1 and "pageSize":30.
                tParam.put("page", pPageNo);
                tParam.put("pageSize", pPageSize);
                String tSendSrt = tParam.toString();
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parse(tLastResult);
                } else {
                    APILogUtil.e(TAG, "get channel list result fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getChannelAPIAddress fail");
        }
        return tReturnElement;
    }

    /**
     * 根据频道ID获取频道的EPG列表
     *
     * @param pChannelId 频道Id
     * @param pType      查询类型
     * @return 返回EPG信息
     */
    public ReturnDefaultElement queryChannelEpgList(String pChannelId, String pType) {
        ReturnDefaultElement tReturnElement = new ReturnDefaultElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getChannelEPGAPIAddress();
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                // The query type goes under the key "scheduleType". A null pType or pChannelId
                // leaves its key out of the body, because org.json removes keys set to null.
                tParam.put("scheduleType", pType);
                tParam.put("channelId", pChannelId);
                String tSendSrt = tParam.toString();
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parse(tLastResult);
                } else {
                    APILogUtil.e(TAG, "query channel epg list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getChannelEPGAPIAddress fail");
        }
        return tReturnElement;
    }

    /**
     * 单一频道查询详细信息
     *
     * @param pChannelId 频道Id
     * @return 包含频道详细信息的返回值
     */
    public ReturnDefaultElement queryChannelDetailsInfo(String pChannelId) {
        ReturnDefaultElement tReturnElement = new ReturnDefaultElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getChannelDetailsAPIAddress();
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                // The channel Id is sent under "contentId" here, unlike the "channelId" key used
                // by queryChannelEpgList.
                tParam.put("contentId", pChannelId);
                String tSendSrt = tParam.toString();
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    tReturnElement = new XMediaJsonParser().parse(tLastResult);
                } else {
                    APILogUtil.e(TAG, "query channel epg list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getChannelDetailsAPIAddress fail");
        }
        return tReturnElement;
    }
}
