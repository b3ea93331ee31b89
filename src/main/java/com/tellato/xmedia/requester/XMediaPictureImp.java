/*
 * Requests picture data: albums of a given category and the album categories themselves. Both
 * methods post a JSON body with the device MAC and a category Id to an endpoint from
 * XMediaApiUtil, via a new XMediaHttpUtil holding the user token. They turn the reply into a
 * ReturnPictureElement with XMediaJsonParser.parsePictureReturn. Errors are logged under TAG, and
 * the empty element made at the start is returned.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnPictureElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:图片相关接口
 */
public class XMediaPictureImp {
    private static final String TAG = "XMediaPictureImp";

    /**
     * 根据专辑类型，获取图片专辑列表
     *
     * @param pTypeId 专辑类型Id
     * @return 专辑列表
     */
    public ReturnPictureElement queryPictures(String pTypeId) {
        // Returned as is if the address is empty, the post gives null or a JSONException occurs.
        // Other exceptions are not caught.
        ReturnPictureElement tReturnElement = new ReturnPictureElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getPicturesAPIAddress();
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                // pTypeId is a String here, so "5" is sent as the quoted string "5", whereas the
                // music queries send categoryId as a JSON number. A null Id leaves the key out.
                tParam.put("categoryId", pTypeId);
                String tSendSrt = tParam.toString();
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parsePictureReturn(tLastResult);
                } else {
                    APILogUtil.e(TAG, "query picture list fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getPicturesAPIAddress fail");
        }
        return tReturnElement;
    }

    /**
     * 查询图片专辑分类
     *
     * @param pTypeId 类别Id
     * @return 图片分类信息
     */
    public ReturnPictureElement queryPictureCategories(String pTypeId) {
        ReturnPictureElement tReturnElement = new ReturnPictureElement();
        // 获取对应的API地址
        String tAddress = XMediaApiUtil.getPictureCategoriesAPIAddress();
        if (!TextUtils.isEmpty(tAddress)) {
            JSONObject tParam = new JSONObject();
            String tMac;
            try {
                tMac = XMediaAPIManager.newInstance().getDeviceMac();
                // 设置参数
                tParam.put("mac", tMac);
                // Same body as queryPictures; only the address, taken from
                // getPictureCategoriesAPIAddress, differs.
                tParam.put("categoryId", pTypeId);
                String tSendSrt = tParam.toString();
                byte[] tLastResult = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(tAddress, tSendSrt.getBytes());
                if (tLastResult != null) {
                    // 进行数据解析
                    XMediaJsonParser tXMediaJsonParser = new XMediaJsonParser();
                    tReturnElement = tXMediaJsonParser.parsePictureReturn(tLastResult);
                } else {
                    APILogUtil.e(TAG, "query picture categories fail");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
            }
        } else {
            APILogUtil.e(TAG, "getPictureCategoriesAPIAddress fail");
        }
        return tReturnElement;
    }
}
