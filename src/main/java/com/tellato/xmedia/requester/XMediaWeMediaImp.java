/*
 * Each method wraps one remote call for content, subscriptions, comments or login in the same
 * steps. It reads an endpoint address from XMediaApiUtil, builds a JSON object of request fields,
 * and posts it as bytes through a new XMediaHttpUtil created with the current user token. The
 * reply bytes go to XMediaJsonParser.parseWeMediaReturn. Nothing is kept between calls: each
 * method creates its own request object, HTTP helper and parser. Every path returns a
 * ReturnWeMediaElement: the parsed reply on success, or the freshly built default element when the
 * address is empty, a field cannot be stored or the post yields null.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnWeMediaElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields other than the log tag, so one instance can serve any number of
 * requests. Each method uses the value returned by postJsonToServer directly, so it waits for that
 * value before returning.
 */
public class XMediaWeMediaImp {
    /**
     * Tag passed to APILogUtil.e for every failure message written by the methods below.
     */
    private static final String TAG = "XMediaWeMediaImp";

    /**
     * Fields go into the body under the same names as the parameters; page and pageSize use the
     * int overload of put and are sent as JSON numbers, not strings.
     */
    public ReturnWeMediaElement getAutoRecommends(String type, String orderType, int page, int pageSize) {
        // Created first so every exit, early or not, returns a non-null element; it is replaced
        // only when the post returns bytes.
        ReturnWeMediaElement weMediaUserLogin = new ReturnWeMediaElement();
        // TextUtils.isEmpty is true for both null and "", so either value skips the request
        // entirely and no network call is made.
        String system = XMediaApiUtil.getWMRecommendContentsAPIAddress();
        if (!TextUtils.isEmpty(system)) {
            JSONObject userLoginInfo = new JSONObject();
            try {
                userLoginInfo.put("type", type);
                userLoginInfo.put("orderType", orderType);
                userLoginInfo.put("page", page);
                userLoginInfo.put("pageSize", pageSize);
            } catch (JSONException e) {
                // If a field cannot be stored, the request is abandoned before any post and the
                // default element is returned.
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return weMediaUserLogin;
            }
            // getBytes() with no charset uses the platform default, UTF-8 on Android, so non-ASCII
            // text in type or orderType is sent as UTF-8.
            String postData = userLoginInfo.toString();
            // A new helper is built per request from the token XMediaApiUtil holds at that moment,
            // so a token that changes between calls is used by the next call without re-creating
            // this object.
            byte[] bytes = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(system,
                    postData.getBytes());
            // Null is the only reply treated as a failure here; any non-null array, even an empty
            // one, is handed to the parser as is.
            if (null != bytes) {
                weMediaUserLogin = (new XMediaJsonParser())
                        .parseWeMediaReturn(bytes);
            } else {
                // In this case the caller receives the default element, and this log line is the
                // only record of which step failed.
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getWMRecommendContentsAPIAddress fail");
        }
        return weMediaUserLogin;
    }

    /**
     * Same flow as getAutoRecommends, with a body of categoryId, page and pageSize; for example,
     * ("7", 1, 20) posts categoryId "7", page 1 and pageSize 20.
     */
    public ReturnWeMediaElement getCategoryContents(String categoryId, int page, int pageSize) {
        ReturnWeMediaElement weMediaUserLogin = new ReturnWeMediaElement();
        String system = XMediaApiUtil.getWMCategoryContentsAPIAddress();
        if (!TextUtils.isEmpty(system)) {
            JSONObject userLoginInfo = new JSONObject();
            try {
                // With Android's org.json, a null categoryId makes put remove the key instead of
                // storing null, so the body would hold only page and pageSize.
                userLoginInfo.put("categoryId", categoryId);
                userLoginInfo.put("page", page);
                userLoginInfo.put("pageSize", pageSize);
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return weMediaUserLogin;
            }
            String postData = userLoginInfo.toString();
            byte[] bytes = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(system,
                    postData.getBytes());
            if (null != bytes) {
                weMediaUserLogin = (new XMediaJsonParser())
                        .parseWeMediaReturn(bytes);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getWMCategoryContentsAPIAddress fail");
        }
        return weMediaUserLogin;
    }

    /**
     * Only the paging pair is sent; no user id is in the body, and the only caller identity passed
     * along is the token given to XMediaHttpUtil.
     */
    public ReturnWeMediaElement getSubscribeUpdateContents(int page, int pageSize) {
        ReturnWeMediaElement weMediaUserLogin = new ReturnWeMediaElement();
        String system = XMediaApiUtil.getWMSubcribeUpdatesAPIAddress();
        if (!TextUtils.isEmpty(system)) {
            JSONObject userLoginInfo = new JSONObject();
            try {
                userLoginInfo.put("page", page);
                userLoginInfo.put("pageSize", pageSize);
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return weMediaUserLogin;
            }
            String postData = userLoginInfo.toString();
            byte[] bytes = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(system,
                    postData.getBytes());
            if (null != bytes) {
                weMediaUserLogin = (new XMediaJsonParser())
                        .parseWeMediaReturn(bytes);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getWMSubcribeUpdatesAPIAddress fail");
        }
        return weMediaUserLogin;
    }

    /**
     * Posts a body with a single action field to the subscribed-users address; no paging values
     * are sent.
     */
    public ReturnWeMediaElement getSubscribes(int action) {
        ReturnWeMediaElement weMediaUserLogin = new ReturnWeMediaElement();
        String system = XMediaApiUtil.getWMSubcribeUsersAPIAddress();
        if (!TextUtils.isEmpty(system)) {
            JSONObject userLoginInfo = new JSONObject();
            try {
                // Only 0 sends "subscribe"; any other value, negatives included, sends
                // "subscribed". Note that this is the opposite test from subscribeUser, where only
                // 1 is special.
                if (action != 0) {
                    userLoginInfo.put("action", "subscribed");
                } else {
                    userLoginInfo.put("action", "subscribe");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return weMediaUserLogin;
            }
            String postData = userLoginInfo.toString();
            byte[] bytes = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(system,
                    postData.getBytes());
            if (null != bytes) {
                weMediaUserLogin = (new XMediaJsonParser())
                        .parseWeMediaReturn(bytes);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getWMSubcribeUsersAPIAddress fail");
        }
        return weMediaUserLogin;
    }

    /**
     * title is sent unchanged and subscribeId goes out under the key memberId. For example, ("",
     * "42", 2, 10) posts title "", memberId "42", page 2 and pageSize 10, while a null title would
     * be dropped from the body.
     */
    public ReturnWeMediaElement getSubscribeAllContents(String title, String subscribeId, int page, int pageSize) {
        ReturnWeMediaElement weMediaUserLogin = new ReturnWeMediaElement();
        String system = XMediaApiUtil.getWMSubcribeAllContentsAPIAddress();
        if (!TextUtils.isEmpty(system)) {
            JSONObject userLoginInfo = new JSONObject();
            try {
                userLoginInfo.put("title", title);
                // The parameter name and the wire key differ here; change the key only together
                // with whatever reads memberId on the receiving side.
                userLoginInfo.put("memberId", subscribeId);
                userLoginInfo.put("page", page);
                userLoginInfo.put("pageSize", pageSize);
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return weMediaUserLogin;
            }
            String postData = userLoginInfo.toString();
            byte[] bytes = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(system,
                    postData.getBytes());
            if (null != bytes) {
                weMediaUserLogin = (new XMediaJsonParser())
                        .parseWeMediaReturn(bytes);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getWMSubcribeAllContentsAPIAddress fail");
        }
        return weMediaUserLogin;
    }

    /**
     * The id is sent under the key subscribeId, unlike getSubscribeAllContents, which sends the
     * same kind of parameter as memberId.
     */
    public ReturnWeMediaElement getSubscribeUserInfo(String subscribeId) {
        ReturnWeMediaElement weMediaUserLogin = new ReturnWeMediaElement();
        String system = XMediaApiUtil.getSubscribeUserInfoAPIAddress();
        if (!TextUtils.isEmpty(system)) {
            JSONObject userLoginInfo = new JSONObject();
            try {
                userLoginInfo.put("subscribeId", subscribeId);
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return weMediaUserLogin;
            }
            String postData = userLoginInfo.toString();
            byte[] bytes = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(system,
                    postData.getBytes());
            if (null != bytes) {
                weMediaUserLogin = (new XMediaJsonParser())
                        .parseWeMediaReturn(bytes);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getSubscribeUserInfoAPIAddress fail");
        }
        return weMediaUserLogin;
    }


    /**
     * Posts to the subscribe-action address with the target id and one of two literal action
     * strings.
     */
    public ReturnWeMediaElement subscribeUser(String memberId, int action) {
        ReturnWeMediaElement weMediaUserLogin = new ReturnWeMediaElement();
        String system = XMediaApiUtil.getWMSubcribeActionAPIAddress();
        if (!TextUtils.isEmpty(system)) {
            JSONObject userLoginInfo = new JSONObject();
            try {
                // memberId travels under the key subscribeId, the reverse of the naming in
                // getSubscribeAllContents.
                userLoginInfo.put("subscribeId", memberId);
                // Only action 1 sends "subscribe"; 0, 2 or any other value sends "unsubscribe", so
                // a caller must pass exactly 1 to subscribe.
                if (action != 1) {
                    userLoginInfo.put("action", "unsubscribe");
                } else {
                    userLoginInfo.put("action", "subscribe");
                }
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return weMediaUserLogin;
            }
            String postData = userLoginInfo.toString();
            byte[] bytes = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(system,
                    postData.getBytes());
            if (null != bytes) {
                weMediaUserLogin = (new XMediaJsonParser())
                        .parseWeMediaReturn(bytes);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getWMSubcribeActionAPIAddress fail");
        }
        return weMediaUserLogin;
    }

    /**
     * Besides assetId, the body carries the device MAC, so the same asset requested from two
     * devices produces different request bodies.
     */
    public ReturnWeMediaElement getContentDetail(String assetId) {
        ReturnWeMediaElement weMediaUserLogin = new ReturnWeMediaElement();
        String system = XMediaApiUtil.getWMContentDetailsAPIAddress();
        if (!TextUtils.isEmpty(system)) {
            JSONObject userLoginInfo = new JSONObject();
            try {
                // The MAC comes from a fresh XMediaAPIManager.newInstance() call on each request;
                // if getDeviceMac returns null, org.json leaves the mac key out.
                userLoginInfo
                        .put("mac", XMediaAPIManager
                                .newInstance().getDeviceMac());
                userLoginInfo.put("assetId", assetId);
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return weMediaUserLogin;
            }
            String postData = userLoginInfo.toString();
            byte[] bytes = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(system,
                    postData.getBytes());
            if (null != bytes) {
                weMediaUserLogin = (new XMediaJsonParser())
                        .parseWeMediaReturn(bytes);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getWMContentDetailsAPIAddress fail");
        }
        return weMediaUserLogin;
    }

    /**
     * Parameters are renamed on the wire: assetId becomes contentId, sort becomes type and op
     * becomes action. All three are sent as strings exactly as given, with no local check of
     * allowed values.
     */
    public ReturnWeMediaElement contentThumbup(String assetId, String sort, String op) {
        ReturnWeMediaElement weMediaUserLogin = new ReturnWeMediaElement();
        String system = XMediaApiUtil.getWMContentThumbupAPIAddress();
        if (!TextUtils.isEmpty(system)) {
            JSONObject userLoginInfo = new JSONObject();
            try {
                userLoginInfo.put("contentId", assetId);
                userLoginInfo.put("type", sort);
                userLoginInfo.put("action", op);
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return weMediaUserLogin;
            }
            String postData = userLoginInfo.toString();
            byte[] bytes = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(system,
                    postData.getBytes());
            if (null != bytes) {
                weMediaUserLogin = (new XMediaJsonParser())
                        .parseWeMediaReturn(bytes);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getWMContentThumbupAPIAddress fail");
        }
        return weMediaUserLogin;
    }

    /**
     * Here sort is an int stored as a JSON number, while the sort parameter of contentThumbup is a
     * String sent under type; type here is passed through unchanged.
     */
    public ReturnWeMediaElement getComments(String assetId, String type, int sort, int page, int pageSize) {
        ReturnWeMediaElement weMediaUserLogin = new ReturnWeMediaElement();
        String system = XMediaApiUtil.getWMCommentsAPIAddress();
        if (!TextUtils.isEmpty(system)) {
            JSONObject userLoginInfo = new JSONObject();
            try {
                userLoginInfo.put("assetId", assetId);
                userLoginInfo.put("type", type);
                // For example, ("a1", "video", 0, 1, 20) posts assetId "a1", type "video", sort 0,
                // page 1 and pageSize 20, with the last three as numbers.
                userLoginInfo.put("sort", sort);
                userLoginInfo.put("page", page);
                userLoginInfo.put("pageSize", pageSize);
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return weMediaUserLogin;
            }
            String postData = userLoginInfo.toString();
            byte[] bytes = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(system,
                    postData.getBytes());
            if (null != bytes) {
                weMediaUserLogin = (new XMediaJsonParser())
                        .parseWeMediaReturn(bytes);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getWMCommentsAPIAddress fail");
        }
        return weMediaUserLogin;
    }

    /**
     * commentId is a String here, as in commentThumbup and deleteComment, so it is sent as a JSON
     * string. commentReply takes it as an int and sends it as a number.
     */
    public ReturnWeMediaElement getCommentDetail(String commentId) {
        ReturnWeMediaElement weMediaUserLogin = new ReturnWeMediaElement();
        String system = XMediaApiUtil.getWMCommentDetailAPIAddress();
        if (!TextUtils.isEmpty(system)) {
            JSONObject userLoginInfo = new JSONObject();
            try {
                userLoginInfo.put("commentId", commentId);
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return weMediaUserLogin;
            }
            String postData = userLoginInfo.toString();
            byte[] bytes = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(system,
                    postData.getBytes());
            if (null != bytes) {
                weMediaUserLogin = (new XMediaJsonParser())
                        .parseWeMediaReturn(bytes);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getWMCommentDetailAPIAddress fail");
        }
        return weMediaUserLogin;
    }

    /**
     * Posts commentId and op to the comment-thumbup address; op is written under action unchanged.
     */
    public ReturnWeMediaElement commentThumbup(String commentId, String op) {
        ReturnWeMediaElement weMediaUserLogin = new ReturnWeMediaElement();
        String system = XMediaApiUtil.getWMCommentThumbupAPIAddress();
        if (!TextUtils.isEmpty(system)) {
            JSONObject userLoginInfo = new JSONObject();
            try {
                userLoginInfo.put("commentId", commentId);
                userLoginInfo.put("action", op);
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return weMediaUserLogin;
            }
            String postData = userLoginInfo.toString();
            byte[] bytes = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(system,
                    postData.getBytes());
            if (null != bytes) {
                weMediaUserLogin = (new XMediaJsonParser())
                        .parseWeMediaReturn(bytes);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getWMCommentThumbupAPIAddress fail");
        }
        return weMediaUserLogin;
    }

    /**
     * Sends the content context (assetId, type, sort) together with the target commentId and the
     * reply text. A caller holding a String id must convert it first, for example "15" to 15.
     */
    public ReturnWeMediaElement commentReply(String assetId, String type, int sort, int commentId, String comment) {
        ReturnWeMediaElement weMediaUserLogin = new ReturnWeMediaElement();
        String system = XMediaApiUtil.getWMCommentReplyAPIAddress();
        if (!TextUtils.isEmpty(system)) {
            JSONObject userLoginInfo = new JSONObject();
            try {
                userLoginInfo.put("assetId", assetId);
                userLoginInfo.put("type", type);
                userLoginInfo.put("sort", sort);
                userLoginInfo.put("commentId", commentId);
                // The reply text is stored as a string value; JSONObject escapes quotes and
                // control characters when toString builds the body, so the text cannot break the
                // JSON.
                userLoginInfo.put("comment", comment);
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return weMediaUserLogin;
            }
            String postData = userLoginInfo.toString();
            byte[] bytes = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(system,
                    postData.getBytes());
            if (null != bytes) {
                weMediaUserLogin = (new XMediaJsonParser())
                        .parseWeMediaReturn(bytes);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getWMCommentReplyAPIAddress fail");
        }
        return weMediaUserLogin;
    }

    /**
     * Same single-field body as getCommentDetail, posted to the comment-delete address instead.
     */
    public ReturnWeMediaElement deleteComment(String commentId) {
        ReturnWeMediaElement weMediaUserLogin = new ReturnWeMediaElement();
        String system = XMediaApiUtil.getWMCommentDeleteAPIAddress();
        if (!TextUtils.isEmpty(system)) {
            JSONObject userLoginInfo = new JSONObject();
            try {
                userLoginInfo.put("commentId", commentId);
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return weMediaUserLogin;
            }
            String postData = userLoginInfo.toString();
            byte[] bytes = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(system,
                    postData.getBytes());
            if (null != bytes) {
                weMediaUserLogin = (new XMediaJsonParser())
                        .parseWeMediaReturn(bytes);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getWMCommentDeleteAPIAddress fail");
        }
        return weMediaUserLogin;
    }

    /**
     * Sends the credentials plus device details taken from XMediaAPIManager; isForce is stored
     * under force as a JSON boolean, true or false.
     */
    public ReturnWeMediaElement login(String username, String password, boolean isForce) {
        ReturnWeMediaElement weMediaUserLogin = new ReturnWeMediaElement();
        String system = XMediaApiUtil.getUserLoginAPIAddress();
        if (!TextUtils.isEmpty(system)) {
            JSONObject userLoginInfo = new JSONObject();
            try {
                // XMediaAPIManager.newInstance() is called separately for each of the four device
                // fields rather than held in a local variable.
                userLoginInfo.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                userLoginInfo.put("username", username);
                userLoginInfo.put("password", password);
                userLoginInfo.put("version", XMediaAPIManager.newInstance().getAppVersion());
                userLoginInfo.put("deviceType", XMediaAPIManager.newInstance().getDeviceType());
                userLoginInfo.put("deviceName", XMediaAPIManager.newInstance().getDeviceName());
                // For example, ("u", "p", false) posts username "u", password "p", force false,
                // plus mac, version, deviceType and deviceName from the device.
                userLoginInfo.put("force", isForce);
            } catch (JSONException e) {
                APILogUtil.e(TAG, "Exception:" + e.getMessage());
                return weMediaUserLogin;
            }
            String postData = userLoginInfo.toString();
            // Login builds its helper from XMediaApiUtil.getUserToken() like every other call, so
            // whatever token is held before login goes along with this request.
            byte[] bytes = new XMediaHttpUtil(XMediaApiUtil.getUserToken()).postJsonToServer(system,
                    postData.getBytes());
            if (null != bytes) {
                // The parsed reply is only returned; this method stores nothing from it, so
                // keeping any value it carries is left to the caller.
                weMediaUserLogin = (new XMediaJsonParser())
                        .parseWeMediaReturn(bytes);
            } else {
                APILogUtil.e(TAG, "get http result fail.");
            }
        } else {
            APILogUtil.e(TAG, "getUserLoginAPIAddress fail");
        }
        return weMediaUserLogin;
    }


}
