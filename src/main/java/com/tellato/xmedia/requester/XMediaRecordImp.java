/*
 * Sends play-history and favorites requests to the server and turns each reply into a
 * ReturnRecordElement. Every public method follows the same path: fetch its endpoint address from
 * XMediaApiUtil, build a JSON body from its arguments, post it through a new XMediaHttpUtil
 * carrying the current user token, and pass the reply bytes to XMediaJsonParser.parseRecordReturn.
 * The class keeps no mutable fields, so calls do not depend on each other or on call order. A
 * missing address, a JSONException or a null reply is logged, and the default element built at the
 * start is returned.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnRecordElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏和最近播放请求
 */
public class XMediaRecordImp {
    private static final String TAG = "XMediaRecordImp";

    /*
    * 最近播放记录接口
    * */
    public ReturnRecordElement actionPlayHistory(String asset_id, String asset_type, String play_id, String play_title, String play_sort, String play_progress) {
        // Built before any work so every exit path returns a non-null element; it is the unparsed
        // default whenever no reply is parsed.
        ReturnRecordElement returnRecordElement = new ReturnRecordElement();
        String recordAddAddress = XMediaApiUtil.getPlayRecord2APIAddress();
        // The loop body runs exactly once; each break jumps straight to the return, giving early
        // exits without nested ifs.
        do {
            if (TextUtils.isEmpty(recordAddAddress)) {
                APILogUtil.e(TAG, "getPlayRecord2APIAddress fail");
                break;
            }
            JSONObject param = new JSONObject();
            try {
                // The device MAC is looked up on every call rather than cached here.
                param.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                param.put("assetId", asset_id);
                param.put("type", asset_type);
                param.put("playId", play_id);
                param.put("playName", play_title);
                param.put("playSort", play_sort);
                param.put("playProgress", play_progress);
            } catch (JSONException e) {
                APILogUtil.e(TAG,"Exception:"+e.getMessage());
                break;
            }
            // All history fields are passed as strings, so asset_id "12" and play_progress "300"
            // appear as "assetId":"12" and "playProgress":"300". With org.json, a null argument
            // removes its key, so that key is left out of the body.
            String file_param = param.toString();
            // A fresh helper per call picks up whatever token XMediaApiUtil holds at that moment.
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(recordAddAddress, file_param.getBytes());
            // A null reply is the only failure this method checks; any non-null bytes go to the
            // parser unchanged.
            if (result != null) {
                XMediaJsonParser parser = new XMediaJsonParser();
                // Replaces the default element, so the caller sees the parsed reply only on this
                // branch.
                returnRecordElement = parser.parseRecordReturn(result);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } while (false);
        return returnRecordElement;
    }

    /**
     * 最近播放记录列表
     */
    public ReturnRecordElement getPlayHistorys(String asset_type, int page, int pageSize) {
        ReturnRecordElement returnRecordElement = new ReturnRecordElement();
        String recordListAddress = XMediaApiUtil.getPlayRecord2ListAPIAddress();
        do {
            if (TextUtils.isEmpty(recordListAddress)) {
                APILogUtil.e(TAG, "getPlayRecord2ListAPIAddress fail");
                break;
            }
            JSONObject param = new JSONObject();
            try {
                param.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                param.put("type", asset_type);
                // page and pageSize are added as JSON numbers, not strings; page 2 with pageSize
                // 20 gives "page":2 and "pageSize":20.
                param.put("pageSize", pageSize);
                param.put("page", page);
            } catch (JSONException e) {
                APILogUtil.e(TAG,"Exception:"+e.getMessage());
                break;
            }
            String file_param = param.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // Same post-and-parse path as actionPlayHistory, with the list endpoint and the same
            // record parser.
            byte[] result = httpUtil.postJsonToServer(recordListAddress, file_param.getBytes());
            if (result != null) {
                XMediaJsonParser parser = new XMediaJsonParser();
                returnRecordElement = parser.parseRecordReturn(result);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }

        } while (false);
        return returnRecordElement;
    }

    /**
     * 收藏接口
     */
    public ReturnRecordElement actionFavorites(String asset_id, String asset_type, int actionType) {
        ReturnRecordElement returnRecordElement = new ReturnRecordElement();
        String recordListAddress = XMediaApiUtil.getFavority2AddAPIAddress();
        do {
            if (TextUtils.isEmpty(recordListAddress)) {
                APILogUtil.e(TAG, "getFavority2AddAPIAddress fail");
                break;
            }
            JSONObject param = new JSONObject();
            try {
                // Unlike the history calls, no device MAC is sent; the body carries only the asset
                // id, its type and the action code.
                param.put("assetId", asset_id);
                param.put("type", asset_type);
                // actionType is sent as a JSON number and passed through unchecked; its allowed
                // values are not defined here.
                param.put("action", actionType);
            } catch (JSONException e) {
                APILogUtil.e(TAG,"Exception:"+e.getMessage());
                break;
            }
            String file_param = param.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // The reply goes through parseRecordReturn, the same parser the history calls use.
            byte[] result = httpUtil.postJsonToServer(recordListAddress, file_param.getBytes());
            if (result != null) {
                XMediaJsonParser parser = new XMediaJsonParser();
                returnRecordElement = parser.parseRecordReturn(result);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }

        } while (false);
        return returnRecordElement;
    }

    /**
     * 收藏记录列表
     */
    public ReturnRecordElement getFavorites(String asset_type, int page, int pageSize) {
        ReturnRecordElement returnRecordElement = new ReturnRecordElement();
        String recordListAddress = XMediaApiUtil.getFavority2ListAPIAddress();
        do {
            if (TextUtils.isEmpty(recordListAddress)) {
                APILogUtil.e(TAG, "getFavority2ListAPIAddress fail");
                break;
            }
            JSONObject param = new JSONObject();
            try {
                // Also sent without a MAC, with page and pageSize as JSON numbers like the history
                // list.
                param.put("type", asset_type);
                param.put("page", page);
                param.put("pageSize", pageSize);
            } catch (JSONException e) {
                APILogUtil.e(TAG,"Exception:"+e.getMessage());
                break;
            }
            String file_param = param.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            byte[] result = httpUtil.postJsonToServer(recordListAddress, file_param.getBytes());
            if (result != null) {
                XMediaJsonParser parser = new XMediaJsonParser();
                returnRecordElement = parser.parseRecordReturn(result);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }

        } while (false);
        return returnRecordElement;
    }

    /**
     * 删除列表
     */
    public ReturnRecordElement deletePlayHistoryList(String asset_id, String asset_type, String action_type) {
        ReturnRecordElement returnRecordElement = new ReturnRecordElement();
        String recordListAddress = XMediaApiUtil.getPlayRecord2DelAPIAddress();
        do {
            if (TextUtils.isEmpty(recordListAddress)) {
                APILogUtil.e(TAG, "getPlayRecord2DelAPIAddress fail");
                break;
            }
            JSONObject param = new JSONObject();
            try {
                // Deletion targets the play-history endpoint and includes the device MAC, like the
                // other history calls.
                param.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                param.put("assetId", asset_id);
                param.put("type", asset_type);
                // Here the action is a string field named actionType, whereas the favorites call
                // sends an int under the key action.
                param.put("actionType", action_type);
            } catch (JSONException e) {
                APILogUtil.e(TAG,"Exception:"+e.getMessage());
                break;
            }
            String file_param = param.toString();
            XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
            // The reply is parsed like every other record call, so callers read deletion results
            // from the same element type.
            byte[] result = httpUtil.postJsonToServer(recordListAddress, file_param.getBytes());
            if (result != null) {
                XMediaJsonParser parser = new XMediaJsonParser();
                returnRecordElement = parser.parseRecordReturn(result);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }

        } while (false);
        return returnRecordElement;
    }
}
