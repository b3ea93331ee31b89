/*
 * Wraps the server's product, order, payment and SMS requests as calls that each return a
 * ReturnDefaultElement once the reply comes back or fails. Every method follows the same sequence:
 * resolve an endpoint from XMediaApiUtil (some pass an argument that picks the address), build a
 * JSON body that usually begins with the device MAC from XMediaAPIManager, post it through an
 * XMediaHttpUtil built from the current user token, and parse the reply with XMediaJsonParser. TAG
 * is the only field, so the methods share no state and need no call order. An empty address, a
 * JSONException or a null reply is logged and returned as a newly constructed
 * ReturnDefaultElement.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaProductImp {
    /**
     * Log entries from every method here appear under the text "XMediaPayImp", so that is the
     * string to filter logs by.
     */
    private static final String TAG = "XMediaPayImp";

    /**
     * Checks a mobile payment. The order id is passed to the address builder rather than placed in
     * the body, and the body carries only the MAC.
     */
    public ReturnDefaultElement checkMobilePayResult(String orderId) {
        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getMobilePayResultAPIAddress(orderId);
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getMobilePayResultAPIAddress fail");
            return ele;
        }

        JSONObject postBody = new JSONObject();
        try {
            postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }
        // A fresh XMediaHttpUtil is built on each call with the token read at that moment, so a
        // token that changes between calls takes effect on the next request.
        XMediaHttpUtil ht = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        // getBytes() with no charset uses the Android default, UTF-8, for the JSON text.
        byte[] result_json = ht.postJsonToServer(url, postBody.toString().getBytes());
        if (result_json != null) {
            return new XMediaJsonParser().parse(result_json);
        } else {
            APILogUtil.e(TAG, "query mobile pay result fail");
            return ele;
        }
    }

    /**
     * Here payType picks the endpoint, and orderId travels in the body next to the MAC. For
     * example, payType "p" and orderId "42" post {"mac":…,"orderId":"42"} to whatever address
     * payType "p" resolves to.
     */
    public ReturnDefaultElement checkPayResult(String orderId, String payType) {
        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getPayResultAPIAddress(payType);
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getPayResultAPIAddress fail");
            return ele;
        }

        JSONObject postBody = new JSONObject();
        try {
            postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            postBody.put("orderId", orderId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }
        XMediaHttpUtil ht = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] result_json = ht.postJsonToServer(url, postBody.toString().getBytes());
        if (result_json != null) {
            return new XMediaJsonParser().parse(result_json);
        } else {
            APILogUtil.e(TAG, "query pay result fail");
            return ele;
        }
    }

    /**
     * Asks whether the device is permitted for an item. id and type are forwarded unchanged, and a
     * null value drops its key, because Android's JSONObject.put removes the mapping on null.
     */
    public ReturnDefaultElement isPermission(String id, String type) {
        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getProductCheckAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getProductCheckAPIAddress fail");
            return ele;
        }

        JSONObject postBody = new JSONObject();
        try {
            postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            postBody.put("id", id);
            postBody.put("type", type);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }
        XMediaHttpUtil ht = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] result_json = ht.postJsonToServer(url, postBody.toString().getBytes());
        if (result_json != null) {
            return new XMediaJsonParser().parse(result_json);
        } else {
            APILogUtil.e(TAG, "get permisssion fail");
            return ele;
        }
    }

    /**
     * Places an order at the address for selector 0. productId and payType are always put, so a
     * null value leaves that key out. contentId and amount are added only when non-empty.
     */
    public ReturnDefaultElement purchase(String productId, String contentId, String payType, String amount) {
        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getProductAPIAddress(0);
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getProductAPIAddress fail");
            return ele;
        }

        JSONObject postBody = new JSONObject();
        try {
            postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            postBody.put("productId", productId);
            postBody.put("payType", payType);
            // For example, contentId "" and amount "9.9" give a body with mac, productId, payType
            // and amount but no contentId key, so optional fields never reach the server as empty
            // strings.
            if (!TextUtils.isEmpty(contentId))
                postBody.put("contentId", contentId);
            if (!TextUtils.isEmpty(amount))
                postBody.put("amount", amount);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }
        XMediaHttpUtil ht = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] result_json = ht.postJsonToServer(url, postBody.toString().getBytes());
        if (result_json != null) {
            return new XMediaJsonParser().parse(result_json);
        } else {
            APILogUtil.e(TAG, "buy product fail");
            return ele;
        }
    }

    /**
     * queryOrderList, queryProductList and queryValidProductList all use getProductAPIAddress and
     * send only the MAC; they differ just in the selector passed: 2, 1 and 3. Changing a selector
     * changes which endpoint is called.
     */
    public ReturnDefaultElement queryOrderList() {
        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getProductAPIAddress(2);
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getProductAPIAddress fail");
            return ele;
        }

        JSONObject postBody = new JSONObject();
        try {
            postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }

        XMediaHttpUtil ht = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] result_json = ht.postJsonToServer(url, postBody.toString().getBytes());
        if (result_json != null) {
            return new XMediaJsonParser().parse(result_json);
        } else {
            APILogUtil.e(TAG, "query order list fail");
            return ele;
        }
    }

    /**
     * Looks up one order. The address is fixed and the order id goes in the body, unlike
     * checkMobilePayResult, which hands the id to the address builder.
     */
    public ReturnDefaultElement queryOrderRecordByOrderId(String orderId) {
        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getQueryOrderRecordByOrderIdAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getQueryOrderRecordByOrderIdAddress fail");
            return ele;
        }

        JSONObject postBody = new JSONObject();
        try {
            postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            postBody.put("orderId", orderId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }

        XMediaHttpUtil ht = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] result_json = ht.postJsonToServer(url, postBody.toString().getBytes());
        if (result_json != null) {
            return new XMediaJsonParser().parse(result_json);
        } else {
            APILogUtil.e(TAG, "getQueryOrderRecordByOrderId fail");
            return ele;
        }
    }


    /**
     * Uses getProductContentAPIAddress rather than the numbered getProductAPIAddress, and sends
     * productId and type alongside the MAC.
     */
    public ReturnDefaultElement queryProductByID(String productId, String type) {
        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getProductContentAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getProductAPIAddress fail");
            return ele;
        }

        JSONObject postBody = new JSONObject();
        try {
            postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            postBody.put("productId", productId);
            postBody.put("type", type);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }


        XMediaHttpUtil ht = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] result_json = ht.postJsonToServer(url, postBody.toString().getBytes());
        if (result_json != null) {
            return new XMediaJsonParser().parse(result_json);
        } else {
            APILogUtil.e(TAG, "get product content fail");
            return ele;
        }
    }

    /**
     * Selector 1, with a body holding only the MAC.
     */
    public ReturnDefaultElement queryProductList() {
        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getProductAPIAddress(1);
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getProductAPIAddress fail");
            return ele;
        }

        JSONObject postBody = new JSONObject();
        try {
            postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }

        XMediaHttpUtil ht = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] result_json = ht.postJsonToServer(url, postBody.toString().getBytes());
        if (result_json != null) {
            return new XMediaJsonParser().parse(result_json);
        } else {
            APILogUtil.e(TAG, "query product list fail");
            return ele;
        }
    }

    /**
     * Lists the products linked to packageName. The name is sent as given next to the MAC, with no
     * empty check, so an empty string is posted as is.
     */
    public ReturnDefaultElement queryProductsByApp(String packageName) {
        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getProsByAppAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getProsByAppAPIAddress fail");
            return ele;
        }

        JSONObject postBody = new JSONObject();
        try {
            postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            postBody.put("packageName", packageName);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }

        XMediaHttpUtil ht = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] result_json = ht.postJsonToServer(url, postBody.toString().getBytes());
        if (result_json != null) {
            return new XMediaJsonParser().parse(result_json);
        } else {
            APILogUtil.e(TAG, "get products by package name fail");
            return ele;
        }
    }

    /**
     * Selector 3, with a body holding only the MAC.
     */
    public ReturnDefaultElement queryValidProductList() {
        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getProductAPIAddress(3);
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getProductAPIAddress fail");
            return ele;
        }

        JSONObject postBody = new JSONObject();
        try {
            postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }

        XMediaHttpUtil ht = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] result_json = ht.postJsonToServer(url, postBody.toString().getBytes());
        if (result_json != null) {
            return new XMediaJsonParser().parse(result_json);
        } else {
            APILogUtil.e(TAG, "query valid product list fail");
            return ele;
        }
    }

    /**
     * Uses selector 4. The body holds only contentId with no MAC, so apart from contentId, only
     * the token given to XMediaHttpUtil accompanies this request.
     */
    public ReturnDefaultElement queryVodProductList(String contentId) {
        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getProductAPIAddress(4);
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getProductAPIAddress fail");
            return ele;
        }

        JSONObject postBody = new JSONObject();
        try {
            postBody.put("contentId", contentId);

        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }

        XMediaHttpUtil ht = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] result_json = ht.postJsonToServer(url, postBody.toString().getBytes());
        if (result_json != null) {
            return new XMediaJsonParser().parse(result_json);
        } else {
            APILogUtil.e(TAG, "query valid product list fail");
            return ele;
        }
    }

    /**
     * Saves an order record on the server. All six arguments are copied into the body with the
     * MAC, none checked for emptiness, and each is sent as a string; a productPrice of "12.50"
     * goes out as "12.50", not as a number.
     */
    public ReturnDefaultElement saveLocalOrder(String orderId, String productName, String productPrice, String phone, String type, String productCode) {
        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getSaveOrderAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getSaveOrderAPIAddress fail");
            return ele;
        }

        JSONObject postBody = new JSONObject();
        try {
            postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            postBody.put("orderId", orderId);
            postBody.put("productName", productName);
            postBody.put("productPrice", productPrice);
            postBody.put("phone", phone);
            postBody.put("type", type);
            postBody.put("productCode", productCode);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }

        XMediaHttpUtil ht = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] result_json = ht.postJsonToServer(url, postBody.toString().getBytes());
        if (result_json != null) {
            return new XMediaJsonParser().parse(result_json);
        } else {
            APILogUtil.e(TAG, "save order fail");
            return ele;
        }
    }

    /**
     * Asks the server to send a text message. The recipient and text go in the body with the MAC,
     * with no checks on format or length here, and the reply is parsed like every other response.
     */
    public ReturnDefaultElement sendSMS(String to, String text) {
        ReturnDefaultElement ele = new ReturnDefaultElement();
        String url = XMediaApiUtil.getSendSMSAPIAddress();
        if (TextUtils.isEmpty(url)) {
            APILogUtil.e(TAG, "getSendSMSAPIAddress fail");
            return ele;
        }
        JSONObject postBody = new JSONObject();
        try {
            postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            postBody.put("to", to);
            postBody.put("text", text);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ele;
        }
        XMediaHttpUtil ht = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte[] result_json = ht.postJsonToServer(url, postBody.toString().getBytes());
        if (result_json != null) {
            return new XMediaJsonParser().parse(result_json);
        } else {
            APILogUtil.e(TAG, "get http result fail");
            return ele;
        }
    }
}
