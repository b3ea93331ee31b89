/*
 * Builds the full request addresses for a remote HTTP API and holds a few session and device
 * values for the rest of the app. Every address method asks
 * XMediaAPIManager.newInstance().getAPIAddress() for the base address and appends a fixed relative
 * path. Some methods also splice a caller value into that path. Three methods pick their path from
 * an int code, using the USER_TYPE_, PRODUCT_TYPE_ and RECEIVER_TYPE_ constants. The static token,
 * version, device and area fields are only stored and handed back through setters and getters. No
 * address method reads them, so callers must attach them to requests themselves.
 */
package com.tellato.xmedia.requester;

import com.tellato.xmedia.acpi.XMediaAPIManager;

public class XMediaApiUtil {
    /**
     * The five s-prefixed fields are class-wide static state shared by every caller in the
     * process. Each starts as an empty string and keeps the value from its most recent setter
     * call. The last write wins, and nothing here resets them.
     */
    private static String sUserToken = "";
    private static String sAppVersion = "";
    private static String sDeviceType = "";
    private static String sDeviceMac = "";
    private static String sAreaCode = "";
    /**
     * The user codes run from 0 to 11 without gaps, and only getUserAPIAddress reads them here.
     * Their values overlap the product and receiver codes, so a code from another group still
     * matches a case. For example, PRODUCT_TYPE_ALREADY_ORDER (2) passed to getUserAPIAddress
     * selects the USER_TYPE_LOGOUT path.
     */
    public static final int USER_TYPE_REGISTER = 0;
    public static final int USER_TYPE_LOGIN = 1;
    public static final int USER_TYPE_LOGOUT = 2;
    public static final int USER_TYPE_QUERY = 3;
    public static final int USER_TYPE_UPDATE = 4;
    public static final int USER_TYPE_UPDATE_PSW = 5;
    public static final int USER_TYPE_GET_CODE = 6;
    public static final int USER_TYPE_CHECK_CODE = 7;
    public static final int USER_TYPE_CHECK_PSW = 8;
    public static final int USER_TYPE_WECHAT_LOGIN = 9;
    public static final int USER_TYPE_WECHAT_LOGIN_REL = 10;
    public static final int USER_TYPE_UPDATE_ICON = 11;
    /**
     * The product codes run from 0 to 4 and are read only by getProductAPIAddress. Any other int
     * gets the initial empty url back from that method.
     */
    public static final int PRODUCT_TYPE_ORDER = 0;
    public static final int PRODUCT_TYPE_CAN_ORDER = 1;
    public static final int PRODUCT_TYPE_ALREADY_ORDER = 2;
    public static final int PRODUCT_TYPE_VALID_ORDER = 3;
    public static final int PRODUCT_TYPE_VOD_ORDER = 4;
    /**
     * The receiver codes run from 0 to 3 and are read only by getReceiverAPIAddress. That method
     * uses the same fallback to the initial empty url for codes outside the range.
     */
    public static final int RECEIVER_TYPE_ADD = 0;
    public static final int RECEIVER_TYPE_EDIT = 1;
    public static final int RECEIVER_TYPE_DELETE = 2;
    public static final int RECEIVER_TYPE_QUERY = 3;

    /**
     * The setters store the given reference exactly as passed, with no check. A null is accepted,
     * and the matching getter later returns that null instead of the initial empty string.
     */
    public static void setDeviceType(String deviceType){
        sDeviceType = deviceType;
    }

    public static void setAreaCode(String areaCode){
        sAreaCode = areaCode;
    }

    public static void setAppVersion(String appVersion){
        sAppVersion = appVersion;
    }

    public static void setDeviceMac(String deviceMac){
        sDeviceMac = deviceMac;
    }

    /**
     * The token is kept only in memory, in a static field, so it lasts only as long as this class
     * stays loaded in the process. No address method here adds it to a URL.
     */
    public static void setUserToken(String userToken){
        sUserToken = userToken;
    }

    /**
     * Each getter returns the current static value. Before any setter runs, that value is the
     * initial empty string.
     */
    public static String getDeviceType(){
        return sDeviceType;
    }

    public static String getAreaCode(){
        return sAreaCode;
    }

    public static String getAppVersion(){
        return sAppVersion;
    }

    public static String getDeviceMac(){
        return sDeviceMac;
    }

    public static String getUserToken(){
        return sUserToken;
    }

    public static String getUserLoginAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "auth/login";
    }

    public static String getWeatherAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "weather/current";
    }

    public static String getPlayRecordAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "play/record";
    }

    public static String getPlayDurationAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "play/duration";
    }

    public static String getRecommendByPositionIDAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "recommend/content";
    }

    /**
     * Picks one of five product paths by code. For example, type 2 (PRODUCT_TYPE_ALREADY_ORDER)
     * matches the third case and returns the base plus "product/order". Type 4 returns the base
     * plus "product/single/effective".
     */
    public static String getProductAPIAddress(int type){
        // The url starts empty and the switch has no default. Any code other than 0 to 4 therefore
        // skips every case and returns this initial value without throwing.
        String url = "";
        switch (type){
            case PRODUCT_TYPE_ORDER:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "product/purchase";
                break;
            case PRODUCT_TYPE_CAN_ORDER:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "product/list";
                break;
            case PRODUCT_TYPE_ALREADY_ORDER:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "product/order";
                break;
            case PRODUCT_TYPE_VALID_ORDER:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "product/effective/list";
                break;
            case PRODUCT_TYPE_VOD_ORDER:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "product/single/effective";
                break;
        }
        return url;
    }

    /**
     * This is a separate fixed path, not one of the switch cases above. No product code reaches
     * "product/check" through getProductAPIAddress.
     */
    public static String getProductCheckAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "product/check";
    }

    public static String getPlayAuthorityAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "play/auth";
    }

    public static String getStartAnnimationAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "startup/animation";
    }

    public static String getGoodsCategoriesAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "integral/goods/category";
    }

    public static String getGoodsListAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "integral/goods/list";
    }

    public static String getIntegralRuleAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "integral/rule";
    }

    public static String getGoodsOrdersAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "integral/order";
    }

    public static String getIntegralOrdersAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "integral/product/order";
    }

    public static String getPurchaseGoodsAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "integral/buy";
    }

    public static String getProductContentAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "product/byid";
    }

    public static String getMessageResultAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "message/callback";
    }

    /**
     * Picks one of four address-book paths by code. For example, type 3 (RECEIVER_TYPE_QUERY)
     * returns the base plus "member/address/list". Type 0 returns the base plus
     * "member/address/add".
     */
    public static String getReceiverAPIAddress(int type){
        // Here too, with no default case, a code outside 0 to 3 leaves this initial value as the
        // result.
        String url = "";
        switch (type){
            case RECEIVER_TYPE_ADD:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "member/address/add";
                break;
            case RECEIVER_TYPE_EDIT:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "member/address/edit";
                break;
            case RECEIVER_TYPE_DELETE:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "member/address/del";
                break;
            case RECEIVER_TYPE_QUERY:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "member/address/list";
                break;
        }
        return url;
    }

    public static String getShopGoodsAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "shop/goods/list";
    }

    public static String getShopGoodInfoAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "shop/goods/detail";
    }

    /**
     * This path sits outside the "shop/" group even though it is declared among the shop
     * addresses.
     */
    public static String getRoomInfoAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "room/message";
    }

    public static String getShopPreOrderAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "shop/goods/preorder";
    }

    public static String getBuyShopAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "shop/buy";
    }

    public static String getShopOrdersAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "shop/order/list";
    }

    /**
     * This path is under "integral/", not "shop/". Its neighbors beside it start with "shop/".
     */
    public static String getAddShopIntegralAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "integral/add";
    }

    public static String getShopRefundAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "shop/order/refund";
    }

    /**
     * Maps the twelve user codes to paths. The cases are listed out of numeric order, but a switch
     * matches by value, so the order has no effect. For example, type 9 (USER_TYPE_WECHAT_LOGIN)
     * returns the base plus "wechat/qr", and type 10 returns the base plus "wechat/login/check".
     */
    public static String getUserAPIAddress(int type){
        // Codes below 0 or above 11 match no case, so this initial value is returned to the
        // caller.
        String url = "";
        switch (type){
            case XMediaApiUtil.USER_TYPE_QUERY:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "member/info";
                break;
            case XMediaApiUtil.USER_TYPE_LOGIN:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "auth/login";
                break;
            case XMediaApiUtil.USER_TYPE_REGISTER:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "auth/register";
                break;
            case XMediaApiUtil.USER_TYPE_LOGOUT:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "auth/logout";
                break;
            case XMediaApiUtil.USER_TYPE_UPDATE:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "member/update";
                break;
            case XMediaApiUtil.USER_TYPE_UPDATE_ICON:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "auth/avatar/upload";
                break;
            case XMediaApiUtil.USER_TYPE_UPDATE_PSW:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "member/update/password";
                break;
            case XMediaApiUtil.USER_TYPE_GET_CODE:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "generate/verificationCode";
                break;
            case XMediaApiUtil.USER_TYPE_CHECK_CODE:
                // This path is joined directly to the base with no directory segment, unlike the
                // other user paths.
                url = XMediaAPIManager.newInstance().getAPIAddress() + "checkCode";
                break;
            case XMediaApiUtil.USER_TYPE_CHECK_PSW:
                // This is a different path from the one built by getCheckPasswordAPIAddress
                // ("auth/password"), even though both constant names mention password checking.
                url = XMediaAPIManager.newInstance().getAPIAddress() + "auth/password/isNeedReset";
                break;
            case USER_TYPE_WECHAT_LOGIN:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "wechat/qr";
                break;
            case USER_TYPE_WECHAT_LOGIN_REL:
                url = XMediaAPIManager.newInstance().getAPIAddress() + "wechat/login/check";
                break;
        }
        return url;
    }

    public static String getMenuClickRecordAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "menu/click/record";
    }

    public static String getShopCategoriesAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "shop/goods/category";
    }

    public static String getChannelAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "channel/list";
    }

    public static String getChannelDetailsAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "channel/detail";
    }

    public static String getChannelEPGAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "channel/schedules";
    }

    public static String getBindDeviceAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "device/binding";
    }

    public static String getUnbindDeviceAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "device/unbinding";
    }

    public static String getPlayNoAuthorityAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "play/noauth";
    }

    public static String getUserAgreementAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "user/agreement";
    }

    public static String getAreasAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "area/list";
    }

    public static String getGlobalSearchAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "global/search";
    }

    public static String getGlobalSearchLabelAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "search/label";
    }

    public static String getGlobalSearchByLabelAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "global/search/label";
    }

    /**
     * The "global/quality" path returned here differs from the "sys/quality" path built by
     * getPlayQualityAPIAddress.
     */
    public static String getQualitysAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "global/quality";
    }

    public static String getRandomeContentListAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "content/list/new";
    }

    public static String getPlayQualityAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "sys/quality";
    }

    /**
     * The order number goes straight after the base and before "/callback", with no encoding. For
     * example, "A1" gives the base plus "A1/callback". A value containing "/" adds extra path
     * segments, and a null argument appears as the text "null" through Java string concatenation.
     */
    public static String getMobilePayResultAPIAddress(String orderNum){
        return XMediaAPIManager.newInstance().getAPIAddress() + orderNum + "/callback";
    }

    /**
     * Builds the same way as the callback address but ends in "/check". For example, "A1" gives
     * the base plus "A1/check".
     */
    public static String getPayResultAPIAddress(String orderNum){
        return XMediaAPIManager.newInstance().getAPIAddress() + orderNum + "/check";
    }

    public static String getCategoryListAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "content/category";
    }

    public static String getMusicCategoriesAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "music/category";
    }

    public static String getMusicAlbumsAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "music/album";
    }

    public static String getMusicPlayAuthAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "music/play/auth";
    }

    public static String getContentDetailAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "content/detail";
    }

    public static String getCategoryContentListAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "content/list";
    }

    public static String getSearchContentByKeywordAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "content/search/keyword";
    }

    public static String getSearchContentByLabelAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "content/search/label";
    }

    public static String getSearchContentByStarAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "content/search/star";
    }

    public static String getHomeMenuAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "menu/list";
    }

    public static String getHomeMenuRecommendAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "menu/recommend";
    }

    public static String getBindDeviceCheckAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "device/checkbinding";
    }

    public static String getProsByAppAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "app/product";
    }

    public static String getFeedbackAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "feedback/record";
    }

    public static String getCheckPasswordAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "auth/password";
    }

    public static String getMessagesAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "message/content";
    }

    public static String getAppStoreHomeAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "app/home";
    }

    public static String getAppStoreCategoriesAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "app/category";
    }

    public static String getAppStoreDownloadUrlAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "app/download";
    }

    public static String getAppStoreAppInfoAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "app/info";
    }
    public static String getAppStoreListAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "app/list";
    }
    public static String getAppStoreSearchAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "app/search";
    }
    /**
     * The path ends in "pageno" even though the method name mentions a category id. It takes no
     * parameter, so any category or page value must travel outside the URL.
     */
    public static String getAppStoreSearchByCategoryIdAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "app/search/pageno";
    }

    public static String getAppStoreMenusAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "app/menu/list";
    }

    /**
     * This method and the next two share the "mpesa/" prefix. Their paths are fixed and take no
     * order data, so an order id must be sent in the request itself.
     */
    public static String getSendSMSAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "mpesa/sendSms";
    }

    public static String getSaveOrderAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "mpesa/localMpesaPay";
    }

    public static String getQueryOrderRecordByOrderIdAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "mpesa/queryOrderRecordByOrderId";
    }
    public static String getBindDeviceQRAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "device/bind/qr";
    }

    public static String getIsBindPhoneAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "device/checkbinding/phone";
    }

    public static String getSubscribeUserInfoAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "subscribe/userInfo";
    }

    /**
     * The phone value is appended last, unescaped. For example, "123" gives the base plus
     * "device/phone/123". A null phone is rendered as "null".
     */
    public static String getBindDeviceByPhoneAPIAddress(String phone){
        return XMediaAPIManager.newInstance().getAPIAddress() + "device/phone/" + phone;
    }

    public static String getTipsAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "sys/tips";
    }

    public static String getAddShopCartAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "shop/goods/cartadd";
    }

    public static String getDelShopCartAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "shop/goods/cartdel";
    }

    public static String getQueryShopCartAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "shop/goods/cartlist";
    }

    public static String getAddShopFavoritesAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "shop/goods/favoritesadd";
    }

    public static String getDeleteShopFavoritesAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "shop/goods/favoritesdel";
    }

    public static String getShopFavoritesAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "shop/goods/favoriteslist";
    }

    /**
     * The type is inserted between "favorites/" and "/record". For example, "x" gives the base
     * plus "favorites/x/record". Any "/" inside type would split it into more path segments.
     */
    public static String getFavorityAPIAddress(String type){
        return XMediaAPIManager.newInstance().getAPIAddress() + "favorites/" + type + "/record";
    }

    /**
     * Built like the favorite record address, but it ends in "/list". For example, "x" gives the
     * base plus "favorites/x/list".
     */
    public static String getFavorityListAPIAddress(String type){
        return XMediaAPIManager.newInstance().getAPIAddress() + "favorites/" + type + "/list";
    }

    /**
     * Unlike the typed "favorites/" addresses above, the "favorites2" paths take no type argument
     * and are fixed strings.
     */
    public static String getFavority2AddAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "favorites2/record";
    }

    public static String getFavority2ListAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "favorites2/list";
    }

    public static String getPlayRecordListAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "play/list";
    }
    /**
     * The "play2" addresses parallel the "play" ones, with list, delete and record each present in
     * both. They differ only in the first path segment.
     */
    public static String getPlayRecord2ListAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "play2/list";
    }

    public static String getPlayRecordDelAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "play/delete";
    }

    public static String getPlayRecord2DelAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "play2/delete";
    }

    public static String getPlayRecord2APIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "play2/record";
    }

    /**
     * The type is placed before "/list". For example, "x" gives the base plus
     * "browsing/history/x/list".
     */
    public static String getBrowsingHistoryAPIAddress(String type){
        return XMediaAPIManager.newInstance().getAPIAddress() + "browsing/history/" + type + "/list";
    }

    /**
     * The type ends the path here, with nothing after it. For example, "x" gives the base plus
     * "browsing/history/x".
     */
    public static String getAddBrowsingHistoryAPIAddress(String type){
        return XMediaAPIManager.newInstance().getAPIAddress() + "browsing/history/" + type;
    }

    public static String getMusicRankCategoriesAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "music/rank/category";
    }

    public static String getMusicRanksAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "music/rank";
    }

    public static String getMusicSingerCategoriesAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "music/singer/category";
    }

    public static String getMusicSingerListAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "music/singer";
    }

    public static String getMusicMenusAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "music/menu";
    }

    /**
     * The int id is written in decimal through string concatenation. For example, 42 gives the
     * base plus "music/42/list", and -1 gives the base plus "music/-1/list".
     */
    public static String getMusicsAPIAddress(int id){
        return XMediaAPIManager.newInstance().getAPIAddress() + "music/" + id + "/list";
    }

    public static String getBGMusicAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "background/music";
    }

    public static String getWelcomeAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "welcome/message";
    }

    public static String getConfigAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "sys/info";
    }

    public static String getADContentsAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "ad/content";
    }

    /**
     * Only the address of the "tcpserver/message" endpoint is built here. No socket or connection
     * is opened by this class.
     */
    public static String getTCPServerAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "tcpserver/message";
    }

    public static String getWechatBindAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "wechat/bind";
    }

    public static String getWechatUnBindAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "wechat/unbind";
    }

    public static String getPictureCategoriesAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "picture/category";
    }

    public static String getPicturesAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "picture/list";
    }

    public static String getArticleCategoriesAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "article/category";
    }

    public static String getArticlesAPIAddress(){
        return XMediaAPIManager.newInstance().getAPIAddress() + "article/list";
    }


    /**
     * This method and the next three differ only in the segment before "/agreement". The user
     * agreement instead uses "user/agreement" in getUserAgreementAPIAddress.
     */
    public static String getCopyRightContentAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "cr/agreement";
    }

    public static String getBProviderAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "bp/agreement";
    }

    public static String getFAQContentAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "faq/agreement";
    }

    public static String getADAgreementAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "ad/agreement";
    }

    /**
     * Three upgrade addresses share the "upgrade/" prefix: "versions", "download" and "log".
     * Whatever steps a caller follows with them, none of them is enforced by this class.
     */
    public static String getAppUpgradeCheckAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "upgrade/versions";
    }
    public static String getAppUpgradeDownloadUrlAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "upgrade/download";
    }
    public static String getAppUpgradePostStatusAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "upgrade/log";
    }

    public static String getWMContentDetailsAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "wemedia/detail";
    }

    /**
     * This is the root-level "thumbup" path. It is distinct from "comment/thumbup", which
     * getWMCommentThumbupAPIAddress uses for comments.
     */
    public static String getWMContentThumbupAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "thumbup";
    }
    /**
     * The comment list, reply, detail, delete and thumbup addresses share the "comment/" prefix
     * and differ only in the last segment.
     */
    public static String getWMCommentsAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "comment/list";
    }
    public static String getWMCommentReplyAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "comment/reply";
    }
    public static String getWMCommentDetailAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "comment/detail";
    }
    public static String getWMCommentDeleteAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "comment/delete";
    }
    public static String getWMCommentThumbupAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "comment/thumbup";
    }

    public static String getWMCategoryContentsAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "wemedia/category/contentList";
    }

    public static String getWMRecommendContentsAPIAddress() {
        // This path is "auto/recommend", not under "wemedia/" like the neighboring WM content
        // addresses.
        return XMediaAPIManager.newInstance().getAPIAddress() + "auto/recommend";
    }

    public static String getWMSubcribeAllContentsAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "wemedia/videolist";
    }

    /**
     * The WM subscribe users, updates and action addresses use the "subscribe/" prefix.
     * getSubscribeUserInfoAPIAddress uses the same prefix.
     */
    public static String getWMSubcribeUsersAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "subscribe/userList";
    }

    public static String getWMSubcribeUpdatesAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "subscribe/updateContentList";
    }

    public static String getWMSubcribeActionAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "subscribe/action";
    }

    /**
     * The content id sits between "recommend/" and "/like". For example, "c9" gives the base plus
     * "recommend/c9/like". A null id appears as "null".
     */
    public static String getRecommendSimilarAPIAddress(String contentId) {
        return XMediaAPIManager.newInstance().getAPIAddress() + "recommend/" + contentId + "/like";
    }

    public static String getSMSAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "sms/list";
    }

    public static String getSMSShowAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "sms/show";
    }

    /**
     * Only the address of the "sms/new/count" endpoint is built here. Nothing in this class parses
     * the response.
     */
    public static String getSMSUnReadAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "sms/new/count";
    }

    /**
     * This path, "shop/order/apply/refund", differs from "shop/order/refund" built by
     * getShopRefundAPIAddress, so the two are separate endpoints.
     */
    public static String getApplyShopRefundAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "shop/order/apply/refund";
    }

    public static String getSpecialListAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "special/list";
    }

    /**
     * Built like getSpecialListAPIAddress, and ends in "detail" instead of "list".
     */
    public static String getSpecialDetailAPIAddress() {
        return XMediaAPIManager.newInstance().getAPIAddress() + "special/detail";
    }
}
