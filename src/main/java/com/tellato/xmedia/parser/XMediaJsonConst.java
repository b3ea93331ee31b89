/*
 * Holds the string keys used when building or reading JSON bodies, kept in one place so every
 * caller uses the same spelling for a field. Each key is a public constant, and the class has no
 * methods or state. Some constants share one string even though their Java names differ, so a
 * lookup made with either of them reaches the same JSON member.
 */
package com.tellato.xmedia.parser;

/**
 * json常量类
 *
 */
public class XMediaJsonConst {

    /**
     * Each field is a static final String set from a literal, so Java copies the value into every
     * class that reads it when that class is compiled. After a value changes here, the classes
     * that use it must be recompiled, or they keep sending and reading the old string.
     */
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_GOODS = "goods";
    public static final String KEY_GOODS_ID = "goodsId";
    public static final String KEY_PRODUCT_CODE = "productCode";
    public static final String KEY_PRODUCT_ID = "productId";

    public static final String KEY_ADSENSE = "adsense";
    public static final String KEY_POSITION = "position";
    public static final String KEY_POSITION_ID = "positionId";


    public static final String KEY_STARNAME = "starName";

    public static final String KEY_CODE = "code";
    public static final String KEY_ERROR_MESSAGE = "errorMessage";

    public static final String KEY_PAYTYPE = "payType";


    public static final String KEY_APP_ID = "appId";
    public static final String KEY_CATEGORY_ID = "categoryId";
    public static final String KEY_SINGER_ID = "singerId";
    public static final String KEY_SPECIAL_ID = "specialId";


    public static final String KEY_FORCE = "force";
    public static final String KEY_OLD_VERSION = "oldVersion";


    /**
     * The value is "startTimes", with a trailing s that the "endTime" of KEY_ENDTIME lacks. JSON
     * keys match only by the exact string, so the literal decides which member is read or written,
     * not the constant name.
     */
    public static final String KEY_STARTTIME = "startTimes";
    public static final String KEY_ENDTIME = "endTime";
    public static final String KEY_DEVICE_TYPE = "deviceType";


    public static final String KEY_LABEL = "label";
    public static final String KEY_ISCOMMENT = "isComment";

    public static final String KEY_PRODUCT_NAME = "productName";
    public static final String KEY_PRODUCT_PRICE = "productPrice";
    public static final String KEY_SN = "sn";
    public static final String KEY_TERMINAL_TYPE = "terminalType";
    public static final String KEY_UUID = "uuid";

    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_BIRTHDAY = "birthday";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_IP = "ip";
    public static final String KEY_MAC = "mac";
    public static final String KEY_NICKNAME = "nickName";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_SEX = "sex";
    /**
     * 我的签名
     */
    public static final String KEY_SIGNATURE = "signature";


    public static final String KEY_AREACODE = "areaCode";
    public static final String KEY_BIND = "bind";
    public static final String KEY_UNBIND = "unbind";
    public static final String KEY_INITAL = "inital";
    public static final String KEY_OPENID = "openId";
    public static final String KEY_ORDERID = "orderId";
    public static final String KEY_STATE = "state";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_USETYPE = "useType";


    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_LABELID = "labelId";


    public static final String KEY_MANUFACTURER = "manufacturer";
    public static final String KEY_MODELNAME = "modelName";

    public static final String KEY_ADDRESSID = "addressId";
    public static final String KEY_POSTCODE = "postCode";
    public static final String KEY_RECEIVER = "receiver";

    public static final String KEY_MENUID = "menuId";
    public static final String KEY_SORTTYPE = "sortType";


    public static final String KEY_REASON = "reason";
    public static final String KEY_RESULT = "result";
    /**
     * 音频id
     */
    public static final String KEY_MUSIC_ID = "musicId";

    public static final String KEY_QUALITY = "quality";
    public static final String KEY_SORTRULE = "sortRule";
    public static final String KEY_TEXT = "text";
    public static final String KEY_TO = "to";

    /**
     * 起始位
     */
    public static final String KEY_PAGE = "page";

    public static final String KEY_PAGE_SIZE = "pageSize";

    /**
     * 节目单id
     */
    public static final String KEY_EPG_SCHEDULE_ID = "scheduleId";
    /**
     * 节目单类型
     */
    public static final String KEY_EPG_SCHEDULE_TYPE = "scheduleType";
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_COUNT = "count";

    public static final String KEY_ISMEDIA = "isMedia";
    public static final String KEY_PLAYCODE = "playCode";
    public static final String KEY_PLAYDURATION = "playDuration";
    public static final String KEY_STATUS = "status";
    public static final String KEY_TYPE = "type";

    /**
     * mac地址
     */
    public static final String KEY_DEVICE_MAC = "deviceMac";

    public static final String KEY_DEVICE_NAME = "deviceName";

    public static final String KEY_PACKAGE_NAME = "packageName";
    public static final String KEY_VERSION = "version";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_ID = "id";


    /**
     * This value equals the one in KEY_CATEGORY_ID, so both constants name a single JSON member.
     * If one value is changed without the other, code that treats them as the same field will
     * split across two keys.
     */
    public static final String KEY_WM_CATEGORYID = "categoryId";
    public static final String KEY_WM_SORT = "sort";

    /**
     * KEY_TYPE, KEY_WM_TYPE and KEY_VOD_TYPE all hold "type". A body that needs two of these
     * meanings at the same level cannot tell them apart by key.
     */
    public static final String KEY_WM_TYPE = "type";
    public static final String KEY_WM_COMMENTID = "commentId";
    public static final String KEY_WM_COMMENT = "comment";
    public static final String KEY_WM_ORDER_TYPE = "orderType";

    /**
     * The WM_ prefix exists only in the Java names. The values are bare camelCase field names,
     * such as "memberId", with nothing in the string that sets them apart from keys without the
     * prefix.
     */
    public static final String KEY_WM_MEMBER_ID = "memberId";
    public static final String KEY_WM_ACTION = "action";
    public static final String KEY_WM_ACTION_TYPE = "actionType";
    public static final String KEY_WM_TITLE = "title";
    public static final String KEY_WM_ASSETID = "assetId";
    public static final String KEY_WM_SUBSCRIBEID = "subscribeId";
    /**
     * 点播类型
     */
    public static final String KEY_VOD_TYPE = "type";
    /**
     * The VOD_ prefix is likewise only in the constant names. "playId" and "contentId" are plain
     * member names like any other key here.
     */
    public static final String KEY_VOD_PLAY_SORT = "playSort";
    public static final String KEY_VOD_PLAY_ID = "playId";
    public static final String KEY_VOD_PLAY_PROGRESS = "playProgress";
    public static final String KEY_VOD_PLAY_NAME = "playName";
    public static final String KEY_VOD_CONTENT_ID = "contentId";
    public static final String KEY_VOD_MEDIA_TYPE = "mediaType";
}
