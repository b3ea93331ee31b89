/*
 * Wraps a set of video-on-demand server calls, each an instance method that posts one JSON request
 * and returns the parsed reply. Every method follows the same path. It creates a default
 * ReturnDefaultElement and resolves its endpoint through an XMediaApiUtil getter; some getters
 * take an address supplied by the caller. It then builds a JSON body that starts with the device
 * "mac" from XMediaAPIManager, adds the method's own fields, posts it with an XMediaHttpUtil built
 * from the current user token, and parses the reply bytes with XMediaJsonParser. An empty
 * endpoint, a JSON error or a null reply is logged through APILogUtil, and the method then returns
 * the default element unchanged.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields, so results never depend on earlier calls or their order, and one
 * instance can be reused for any number of requests.
 */
public class XMediaVodImp {
    /**
     * Passed as the first argument to every APILogUtil.e call below, so all failure lines from
     * these requests can be filtered under one tag.
     */
    private static final String TAG = "XMediaVodImp";

    /**
     * 添加用户最近浏览的影片
     * 
     * @param contentId
     *            影片内容 ID
     * @param historyAPIAddress
     *            接口调用地址
     * 
     * @return 请求结果
     */
    public ReturnDefaultElement addBrowsingHistory(String contentId,
            String historyAPIAddress) {

        // Created first so every early return below hands back this same default object. It is
        // replaced only when a non-null reply is parsed.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // The endpoint is derived from the caller's historyAPIAddress rather than fixed. The log
        // line below appends that address so a bad input can be traced from the log alone.
        String postUrl = XMediaApiUtil
                .getAddBrowsingHistoryAPIAddress(historyAPIAddress);
        // TextUtils.isEmpty is true for both null and "", so either result stops the method before
        // any body is built or request is sent.
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getAddBrowsingHistoryAPIAddress fail "
                    + historyAPIAddress);
            return result;
        }

        // The body carries mac, contentId and terminalType. If contentId is null, org.json's put
        // removes the key instead of storing a null, so the server would receive a body with no
        // contentId at all.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("contentId", contentId);
            jsonObject.put("terminalType",
                    XMediaAPIManager.newInstance().getDeviceType());
        } catch (JSONException e) {
            // JSONObject.put declares the checked JSONException, so this catch is needed to
            // compile. When it runs, the method logs the message and returns the default result
            // without posting anything.
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // A new XMediaHttpUtil is built for each call with the token read at this moment, so a
        // token change takes effect on the next request. The body is the JSON text turned into
        // bytes by String.getBytes(), which uses the platform default charset.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // A null reply is the only failure checked here. Any non-null array, even an empty one,
        // goes to the parser, and its result replaces the default.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "add browsing history fail");

        // Returns either the parsed reply or the untouched default element. Both have the same
        // type, so callers must inspect the element's contents to tell the two cases apart.
        return result;

    }

    /**
     * 添加收藏
     * 
     * @param contentId
     *            电影ID
     * @param favorityType
     *            收藏类型
     * @param favorityAPIAddress
     *            收藏接口URL
     */
    public ReturnDefaultElement addFavority(int favorityType,
            String favorityAPIAddress, String contentId
    ) {

        // Every exit before parsing returns this default object, as in addBrowsingHistory.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // The endpoint comes from the caller-supplied favorityAPIAddress. Unlike the
        // browsing-history methods, the failure log below does not include that address.
        String postUrl = XMediaApiUtil.getFavorityAPIAddress(favorityAPIAddress);
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getFavorityAPIAddress fail");
            return result;
        }

        // favorityType is an int, so it is written as a JSON number under the key "type". For
        // example, favorityType 2 with contentId "a1" gives "type":2 and "contentId":"a1"
        // alongside "mac".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("type", favorityType);
            jsonObject.put("contentId", contentId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // The reply is requested with the token current at this call. The parameter order of the
        // method has no effect on the body, since JSON keys are named.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // Only a non-null reply is parsed. Otherwise the failure is logged and the default result
        // stays in place.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "add favority fail");

        return result;

    }

    /**
     * 添加推荐位点击记录
     * 
     * 通过传入推荐位 ID，保存用户主动点击行为
     * 
     * @param menuId
     *            推荐位 ID
     * 
     */
    public ReturnDefaultElement addMenuClickRecord(String menuId) {

        // Returned unchanged if the endpoint is empty or the body cannot be built.
        ReturnDefaultElement result = new ReturnDefaultElement();
        // This getter takes no address argument, so this request cannot be pointed elsewhere by
        // the caller.
        String postUrl = XMediaApiUtil.getMenuClickRecordAPIAddress();
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getMenuClickRecordAPIAddress fail");
            return result;
        }

        // menuId is a String here, so it goes out as a JSON string, e.g. "menuId":"12".
        // queryMenuList and queryMenuRecommends take an int menuId and send it as a JSON number
        // instead.
        JSONObject json = new JSONObject();
        try {
            json.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            json.put("menuId", menuId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // Posted with the user token read at call time, like every request in this class.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, json.toString()
                        .getBytes());

        // A null reply leaves the default result, and only the log line marks the failure.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "add menu click record result fail");

        return result;

    }

    /**
     * 增加播放记录
     * 
     * @param contentId
     *            影片内容 ID
     * @param playId
     *            子视频内容 ID
     * @param playName
     *            子视频名称
     * @param playSort
     *            子视频排序
     * @param playProgress
     *            子视频观看进度
     * 
     */
    public ReturnDefaultElement addPlayHistory(String contentId, String playId,
            String playName, String playSort, String playProgress) {

        // The default result is returned if the endpoint or the body step fails.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // The play-record endpoint getter takes no argument, so the caller cannot choose the
        // address.
        String postUrl = XMediaApiUtil.getPlayRecordAPIAddress();
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getPlayRecordAPIAddress fail");
            return result;
        }

        // All five values are Strings and are written as JSON strings. For example, playSort "3"
        // and playProgress "120" appear as "playSort":"3" and "playProgress":"120", not as
        // numbers. A null among them drops that key, because put removes a key whose value is
        // null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("contentId", contentId);
            jsonObject.put("playId", playId);
            jsonObject.put("playName", playName);
            jsonObject.put("playSort", playSort);
            jsonObject.put("playProgress", playProgress);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // The body is sent as bytes of the JSON text, with the current user token.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // Parsing runs only for a non-null reply. Otherwise the default element is returned after
        // logging.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "add play histtory fail");

        return result;

    }

    /**
     * 删除播放记录
     * 
     * @param contentId
     *            影片内容 ID
     * 
     */
    public ReturnDefaultElement deletePlayHistory(String contentId) {

        // The default result covers every exit that happens before parsing.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // Uses a separate delete endpoint getter, not the one addPlayHistory posts to.
        String postUrl = XMediaApiUtil.getPlayRecordDelAPIAddress();
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getPlayRecordDelAPIAddress fail");
            return result;
        }

        // The record is identified only by mac and contentId. No playId is sent, so the body
        // cannot name a single sub-video.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("contentId", contentId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // Sent with the token current at this call.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // A null reply is logged and leaves the default element as the result.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "delete play histtory fail");

        return result;

    }

    /**
     * 获取最近浏览
     * 
     * 获取用户最近浏览的 N 条影片。
     * 
     * @param historyAPIAddress
     *            接口调用地址
     * 
     * @param pageSize
     *            页条数
     * 
     */
    public ReturnDefaultElement queryBrowsingHistory(String historyAPIAddress,
            int pageSize) {

        // Returned as is if any step before parsing fails.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // Uses the same caller-supplied historyAPIAddress as addBrowsingHistory but passes it to a
        // different XMediaApiUtil getter. The failure log again appends the address.
        String postUrl = XMediaApiUtil
                .getBrowsingHistoryAPIAddress(historyAPIAddress);
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getBrowsingHistoryAPIAddress fail "
                    + historyAPIAddress);
            return result;
        }

        // Only mac and pageSize are sent, with no page field, unlike queryFavorityList and
        // queryPlayHistoryList. pageSize is not range-checked, so 0 or a negative value is posted
        // as given.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // The token is read fresh for this request.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // Only a non-null reply replaces the default result.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "query browsing history fail");

        return result;

    }

    /**
     * 查询点播节目单
     * 
     * @param pageSize
     *            页条数
     * 
     * @param page
     *            页码
     * 
     * @param mediaType
     *            视频类型
     * 
     * @param categoryId
     *            栏目 ID
     * 
     */
    public ReturnDefaultElement queryCategoryContentList(int pageSize, int page,
            String mediaType, String categoryId) {

        // The default result is returned on an empty endpoint or a JSON error.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // Fixed endpoint getter with no caller-supplied address.
        String postUrl = XMediaApiUtil.getCategoryContentListAPIAddress();
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getCategoryContentListAPIAddress fail");
            return result;
        }

        // The two ints go out as JSON numbers and the two Strings as JSON strings. For example,
        // pageSize 20, page 1, mediaType "m" and categoryId "c9" give
        // "pageSize":20,"page":1,"mediaType":"m","categoryId":"c9". Neither int is range-checked.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("page", page);
            jsonObject.put("mediaType", mediaType);
            jsonObject.put("categoryId", categoryId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // Posted with the current user token.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // A null reply leaves the default element in place.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "query category content list fail");

        return result;

    }

    /**
     * 查询栏目的栏目列表
     * 
     * 该接口返回栏目下的子栏目列表。
     * 
     * @param mediaType
     *            视频类型
     * 
     * @param categoryId
     *            栏目 ID
     * 
     */
    public ReturnDefaultElement queryCategoryList(String mediaType,
            String categoryId) {

        // Every exit before parsing returns this default element.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // Fixed endpoint, separate from the one queryCategoryContentList uses.
        String postUrl = XMediaApiUtil.getCategoryListAPIAddress();
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getCategoryListAPIAddress fail");
            return result;
        }

        // Uses the same mediaType and categoryId keys as queryCategoryContentList but sends no
        // paging fields. A null categoryId removes that key from the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("mediaType", mediaType);
            jsonObject.put("categoryId", categoryId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // Sent with the token read at call time.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // Parsing happens only when a reply was returned.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "query category list fail");

        return result;

    }

    /**
     * 查询内容详情信息
     * 
     * @param contentId
     *            影片内容 ID
     * 
     */
    public ReturnDefaultElement queryContentDetailInfo(String contentId) {

        // The default result covers failure to resolve the endpoint or build the body.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // Fixed detail endpoint, with no address argument.
        String postUrl = XMediaApiUtil.getContentDetailAPIAddress();
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getContentDetailAPIAddress fail");
            return result;
        }

        // Only mac and contentId are sent. A null contentId is dropped from the body rather than
        // sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("contentId", contentId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // The token is read fresh for this request.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // A null reply is logged and the default element is returned.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "query content detail info fail");

        return result;

    }

    /**
     * 查询收藏影片列表
     * 
     * @param pageSize
     *            页条数
     * 
     * @param page
     *            页码
     * 
     * @param favorityAPIAddress
     *            接口调用地址
     * 
     */
    public ReturnDefaultElement queryFavorityList(int pageSize, int page,
            String favorityAPIAddress) {

        // Returned unchanged if the endpoint or body step fails.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // The endpoint comes from the caller's favorityAPIAddress through a getter different from
        // the one addFavority uses. Unlike the browsing-history methods, the address is not logged
        // here.
        String postUrl = XMediaApiUtil
                .getFavorityListAPIAddress(favorityAPIAddress);
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getFavorityListAPIAddress fail");
            return result;
        }

        // Sends paging only. No "type" key is added, unlike addFavority, so the request names no
        // favorite type.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // Posted with the current user token.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // Only a non-null reply is parsed.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "query favority list result fail");

        return result;

    }

    /**
     * 获取home菜单
     * 
     * @param menuId
     *            首页菜单id
     * 
     * @param language
     *            语言
     * 
     * @param serviceType
     *            服务类型
     */
    public ReturnDefaultElement queryMenuList(int menuId, String language, String serviceType) {

        // The default result covers every exit before parsing.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // Fixed home-menu endpoint getter.
        String postUrl = XMediaApiUtil.getHomeMenuAPIAddress();
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getHomeMenuAPIAddress fail");
            return result;
        }

        // serviceType is sent under the key "type", not "serviceType", and the int menuId becomes
        // a JSON number. For example, menuId 5, language "en" and serviceType "s" give
        // "menuId":5,"language":"en","type":"s".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("menuId", menuId);
            jsonObject.put("language", language);
            jsonObject.put("type", serviceType);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // Sent with the token read at call time.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // A null reply leaves the default element as the result.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "query menu list result fail");

        return result;

    }

    /**
     * 获取首页菜单推荐
     * 
     * @param menuId
     *            首页菜单id
     * 
     */
    public ReturnDefaultElement queryMenuRecommends(int menuId) {

        // Returned as is if the endpoint or body step fails.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // Fixed endpoint, separate from the one queryMenuList uses.
        String postUrl = XMediaApiUtil.getHomeMenuRecommendAPIAddress();
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getHomeMenuRecommendAPIAddress fail");
            return result;
        }

        // The int menuId is written as a JSON number, e.g. "menuId":5. addMenuClickRecord sends
        // its menuId as a string instead.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("menuId", menuId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // The token is read fresh for this call.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // Parsing runs only on a non-null reply.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "query menu recommend list result fail");

        return result;

    }

    /**
     * 获取观看记录列表
     * 
     * @param pageSize
     *            页条数
     * 
     * @param page
     *            页码
     * 
     */
    public ReturnDefaultElement queryPlayHistoryList(int pageSize, int page) {

        // The default result covers every early exit.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // Fixed play-record list endpoint, with no caller-supplied address.
        String postUrl = XMediaApiUtil.getPlayRecordListAPIAddress();
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getPlayRecordListAPIAddress fail");
            return result;
        }

        // Paging values are posted as given, with no check that page or pageSize is positive.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // Posted with the current user token.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // A null reply is logged and leaves the default result.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "query play history list result fail");

        return result;

    }

    /**
     * 获取随机推荐内容
     * 
     * @param pageSize
     *            页条数
     * 
     * @param page
     *            页码
     * 
     * @param categoryId
     *            栏目 ID
     * 
     */
    public ReturnDefaultElement queryRandomContentList(int pageSize, int page,
            String categoryId) {

        // Returned unchanged if the endpoint or body step fails.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // The endpoint getter takes no argument, so the caller cannot choose the address.
        String postUrl = XMediaApiUtil.getRandomeContentListAPIAddress();
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getRandomeContentListAPIAddress fail");
            return result;
        }

        // Sends paging plus categoryId. A null categoryId drops that key, leaving only mac,
        // pageSize and page.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("page", page);
            jsonObject.put("categoryId", categoryId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // Sent with the token read at call time.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // On a null reply the logged text is "query http list fail", which does not name this
        // method, so search the logs for that exact string.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "query http list fail");

        return result;

    }

    /**
     * 获取推荐列表
     * 
     * @param positionId
     *            推荐位id
     *  
     */
    public ReturnDefaultElement queryRecommendListByCategoryID(String positionId) {

        // The default result covers every exit before parsing.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // The request is keyed by position: the body below carries positionId, and no category id
        // is sent.
        String postUrl = XMediaApiUtil
                .getRecommendByPositionIDAPIAddress();
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getRecommendByPositionIDAPIAddress fail");
            return result;
        }

        // Only mac and positionId are included. A null positionId removes its key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("positionId", positionId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // Posted with the current user token.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // Only a non-null reply replaces the default element.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "query recommend list fail");

        return result;

    }

    /**
     * 查询相似内容列表
     * 
     * 始终请求第 0 页。
     * 
     * @param contentId
     *            内容 ID
     * 
     * @param recommendAPIAddress
     *            接口调用地址
     * 
     * @param mediaType
     *            推荐内容类型
     * 
     * @param pageSize
     *            页条数
     * 
     */
    public ReturnDefaultElement querySimilarContentList(String contentId,
            String recommendAPIAddress, String mediaType, int pageSize
    ) {

        // Returned as is on any failure before parsing.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // The endpoint comes from the caller's recommendAPIAddress, and only the getter name
        // appears in the failure log, not the address.
        String postUrl = XMediaApiUtil
                .getRecommendSimilarAPIAddress(recommendAPIAddress);
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getRecommendSimilarAPIAddress fail");
            return result;
        }

        // Sends contentId, mediaType and pageSize alongside mac. Null String values drop their
        // keys.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("contentId", contentId);
            jsonObject.put("mediaType", mediaType);
            jsonObject.put("pageSize", pageSize);
            // Because page is a constant, repeated calls with the same arguments send identical
            // bodies. A caller can get more items only by raising pageSize, e.g. 8 to 16.
            jsonObject.put("page", 0);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // Sent with the token read at call time.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // A null reply leaves the default result.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "query similar content list fail");

        return result;

    }

    /**
     * 获取专题详情
     * 
     * 通过 specialId查询专题详情列表。
     * 
     * @param pageSize
     *            页条数
     * 
     * @param page
     *            页码
     * 
     * @param specialId
     *            专题ID
     * 
     */
    public ReturnDefaultElement querySpecialDetail(int pageSize, int page,
            String specialId) {

        // The default result covers every early exit.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // Fixed endpoint, with no address argument.
        String postUrl = XMediaApiUtil.getSpecialDetailAPIAddress();
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getSpecialDetailAPIAddress fail");
            return result;
        }

        // Sends paging plus specialId, e.g. pageSize 10, page 2 and specialId "s1" give
        // "pageSize":10,"page":2,"specialId":"s1". Neither int is range-checked.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("page", page);
            jsonObject.put("specialId", specialId);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // Posted with the current user token.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // Parsing happens only when a reply came back.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "query special content result fail");

        return result;

    }

    /**
     * 查询专题列表
     * 
     * @param pageSize
     *            页条数
     * 
     * @param page
     *            页码
     * 
     */
    public ReturnDefaultElement querySpecialList(int pageSize, int page) {

        // Returned unchanged if the endpoint or body step fails.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // Fixed endpoint, separate from the one querySpecialDetail uses.
        String postUrl = XMediaApiUtil.getSpecialListAPIAddress();
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getSpecialListAPIAddress fail");
            return result;
        }

        // Sends paging only, with no special id, so it requests the list rather than one entry.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // The token is read fresh for this request.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // A null reply is logged and the default element is returned.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "query special list result fail");

        return result;

    }

    /**
     * 根据关键字查询内容
     * 
     * @param mediaType
     *            视频类型
     * 
     * @param categoryId
     *            栏目ID
     * 
     * @param keyword
     *            关键词
     * 
     */
    public ReturnDefaultElement searchContentByKeyword(String mediaType,
            String categoryId, String keyword) {

        // The default result covers every exit before parsing.
        ReturnDefaultElement result = new ReturnDefaultElement();

        String postUrl = XMediaApiUtil.getSearchContentByKeywordAPIAddress();
        if (TextUtils.isEmpty(postUrl)) {
            // This log text names getSearchContentAPIAddress while the getter called is
            // getSearchContentByKeywordAPIAddress, so search the logs for the text as written.
            APILogUtil.e(TAG, "getSearchContentAPIAddress fail");
            return result;
        }

        // keyword is sent exactly as given, with no trimming or empty check. An empty keyword is
        // posted as "keyword":"", while a null keyword drops the key entirely.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("mediaType", mediaType);
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("keyword", keyword);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // Sent with the token read at call time.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // Only a non-null reply is parsed.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "search content by keyword fail");

        return result;

    }

    /**
     * 根据标签筛选影片
     * 
     * 根据传入的标签筛选影片
     * 
     * @param label
     *            标签名
     * 
     */
    public ReturnDefaultElement searchContentByLabel(String label) {

        // Returned as is on an empty endpoint or a JSON error.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // Fixed label-search endpoint.
        String postUrl = XMediaApiUtil.getSearchContentByLabelAPIAddress();
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getSearchContentByLabelAPIAddress fail");
            return result;
        }

        // label is sent verbatim. A null label removes the key, leaving a body with only mac.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("label", label);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // Posted with the current user token.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // A null reply leaves the default element as the result.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "search content by label fail");

        return result;

    }

    /**
     * 根据明星查询相关节目
     * 
     * @param starName
     *            明星名称
     * 
     */
    public ReturnDefaultElement searchContentByStar(String starName) {

        // The default result covers every early exit.
        ReturnDefaultElement result = new ReturnDefaultElement();

        // Fixed star-search endpoint, with no address argument.
        String postUrl = XMediaApiUtil.getSearchContentByStarAPIAddress();
        if (TextUtils.isEmpty(postUrl)) {
            APILogUtil.e(TAG, "getSearchContentByStarAPIAddress fail");
            return result;
        }

        // starName is sent exactly as given. Null drops the key, and an empty string is sent as
        // "starName":"".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
            jsonObject.put("starName", starName);
        } catch (JSONException e) {
            APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return result;
        }

        // The token is read fresh for this call.
        byte[] value = new XMediaHttpUtil(XMediaApiUtil.getUserToken())
                .postJsonToServer(postUrl, jsonObject.toString()
                        .getBytes());

        // Parsing runs only on a non-null reply.
        if (null != value) {
            result = new XMediaJsonParser()
                    .parse(value);
        } else
            APILogUtil.e(TAG, "search content by star fail");

        // Returns the parsed reply, or the default element after any logged failure.
        return result;

    }
}
