/*
 * Shared constant pool: server result codes, handler message codes, list and display type ids,
 * menu, search and favourites types, and the key names used in Firebase payloads. The int
 * constants are compared by value, and several groups reuse the same small numbers.
 */
package com.alnora.tv.mobile.tsny.utils;

public class XMConstant {
  public static final String DEFAULT_API_ADDRESS = " http://api.tvservice.example/v1/";

  public static final String LANGUAGE_TZ = "sw-TZ";
  public static final String LANGUAGE_EN = "US_en";

  public static final String EXTRA_BUNDLE = "bundle";

  /**
   * A generic failure value, kept apart from the positive server result codes below.
   */
  public static final int CODE_FAILURE = -1;

  //登录相关常量(注册 登录)
  public static final int USER_IS_EXISTS = 1000; // 用户已经存在
  public static final int USER_NOT_EXISTS = 1001; // 用户不存在
  public static final int USER_PASSWORD_FAIL = 1002; // 密码不匹配
  public static final int USER_IS_LOCK = 1003; //用户被锁定
  public static final int USER_REGISTER_FAIL = 1004; // 用户注册失败
  public static final int CODE_PACKAGE_BUY = 2006; //套餐已购买
  /**
   * 跳转视频详情，详情列表类型 电影、电视剧
   */
  public static final int VIDEO = 0;
  public static final int EPISODES = 1;
  public static final int VARIETY = 2;
  public static final int DETAILS = 3;

  //电话、邮箱占用
  public static final int TELPHONE_IS_USED = 1011;
  public static final int EMAIL_IS_USED = 1012;
  /**
   * Result codes run from 1000 to 1012, and MSG_LOAD_MORE and MSG_REFRESH continue at 1013 and
   * 1014, so the two sets never share a value.
   */
  public static final int USER_NOT_LOGIN = 1009;
  //加载更多
  public static final int MSG_LOAD_MORE = 1013;
  //刷新
  public static final int MSG_REFRESH = 1014;

  //在线
  public static final int USER_STATUS_ONLINE = 1;
  //离线
  public static final int USER_STATUS_OFFLINE = 0;

  /*VIDEO_RECOMMEND_STYLE_H -- 视频信息是横向显示*/
  public static final int VIDEO_RECOMMEND_STYLE_H = 0;
  /*VIDEO_RECOMMEND_STYLE_V -- 视频信息是竖向显示*/
  public static final int VIDEO_RECOMMEND_STYLE_V = 1;
  /*VIDEO_RECOMMEND_STYLE_NORMAL -- 正常显示.*/
  public static final int VIDEO_RECOMMEND_STYLE_NORMAL = 2;
  /*VIDEO_RECOMMEND_STYLE_AD - 广告.*/
  public static final int VIDEO_RECOMMEND_STYLE_AD = 3;


  /**
   * Sits in its own 3000 range, apart from the user result codes and the 2006 package code.
   */
  public static final int MSG_SERVICE_ERROR = 3000;



  // MENU TYPE
  public static final String MENU_TYPE_USER = "user";
  public static final String MENU_TYPE_WEMEDIA = "wemedia";
  public static final String MENU_TYPE_LIVE = "live";
  public static final String MENU_TYPE_VOD = "vod";

  // Subscribe information.
  /**
   * 我订阅的频道类型
   */
  public static final int WEMEDIA_SUBSCRIBE_MY_ADD = 0;
  /**
   * 订阅我的频道类型
   */
  public static final int WEMEDIA_SUBSCRIBE_ADD_ME = 1;

  // Firebase information
  public static final String FIREBASE_TYPE = "type";
  public static final String FIREBASE_FROM = "from";
  public static final String FIREBASE_SORT = "sort";
  /**
   * The key text here is "childMenuId", while the deep-link key below uses "channelId"; a payload
   * reader must choose the key that matches its source.
   */
  public static final String FIREBASE_CHANNELID = "childMenuId";
  public static final String FIREBASE_CONTENT_ID = "contentId";
  public static final String FIREBASE_SCHEDULEID = "scheduleId";
  public static final String FIREBASE_VIDEO_NAME = "videoName";
  public static final String FIREBASE_DEEPLINK_CHANNELID = "channelId";
  public static final String FIREBASE_ACCOUNT = "account";
  public static final String FIREBASE_HOME = "home";
  public static final String FIREBASE_VIDEO = "video";
  public static final String FIREBASE_LIVE = "live";
  public static final String FIREBASE_VOD = "vod";
  public static final String FIREBASE_SUBSCRIPTION = "subscription";

  // Search type
  public static final String SEARCH_TYPE_USER = "member";

  // Collection type
  public static final int FAVVORITES_ALL = 0;
  /**
   * The values 0 to 3 repeat those of the detail-list types and the recommend styles, so a number
   * only has meaning together with the field it came from.
   */
  public static final int FAVVORITES_LIVE = 1;
  public static final int FAVVORITES_VIDEO = 2;
  public static final int FAVVORITES_UDAMBWI = 3;

  /*SEX_FEMALE -- 女*/
  public static final int SEX_FEMALE = 0;
  /*SEX_MALE -- 男*/
  public static final int SEX_MALE = 1;
}
