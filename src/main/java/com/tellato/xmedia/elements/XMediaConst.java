/*
 * Gathers fixed int and String codes as static finals, with no methods and no state. Constants
 * sharing a name prefix form one group of choices for a single value. Groups mix int and String
 * codes, and many String values repeat across groups, such as vod or center, so a raw value only
 * has meaning next to the group it belongs to. String codes must be matched with equals, which is
 * case sensitive, so Y and y are different values.
 */
package com.tellato.xmedia.elements;

public class XMediaConst {

	/**
	 * Picks which flow a verification code belongs to: 0 for registration, 1 for password reset.
	 */
	public static final int CODE_TYPE_REGISTER = 0;
	public static final int CODE_TYPE_RESETPSW = 1;
	
	/**
	 * Add is 1 and cancel is 0, so the value works as a yes/no flag.
	 */
	public static final int FAVORITY_ADD = 1;
	public static final int FAVORITY_CANCEL = 0;
	
	/**
	 * Once is 2 and month is 1; no constant in this group uses 0.
	 */
	public static final int PURCHASE_TYPE_ONCE = 2;
	public static final int PURCHASE_TYPE_MONTH = 1;
	
	/**
	 * These yes/no flags are lower-case words, unlike the upper-case Y and N flags in
	 * XMEDIA_STATUS and similar groups, so comparing against the wrong form fails.
	 */
	public static final String NEED_VIP_YES = "yes";
	public static final String NEED_VIP_NO = "no";
	
	/**
	 * MEDIA_TYPE values are lower case, while the DRAMA_TYPE values further down are upper case,
	 * for example youtube here versus YOUTUBE in DRAMA_TYPE_YOUTUBE, so the two groups cannot be
	 * swapped.
	 */
	public static final String MEDIA_TYPE_VOD = "vod";
	public static final String MEDIA_TYPE_LIVE = "live";
	public static final String MEDIA_TYPE_PREVIEW = "preview";
	public static final String MEDIA_TYPE_ADS = "ads";
	public static final String MEDIA_TYPE_YOUTUBE = "youtube";
	public static final String MEDIA_TYPE_YOUTUBE_DETAILS = "youtubedetail";
	public static final String MEDIA_TYPE_WEMEDIA = "wemedia";
	public static final String MEDIA_TYPE_MEMBER = "member";
	
	public static final String XMEDIA_STATUS_Y = "Y";
	public static final String XMEDIA_STATUS_N = "N";
	
	public static final String POSTER_STYLE_VER = "vertical";
	public static final String POSTER_STYLE_HORI = "horizontal";
	
	public static final String APP_NEED_PAY_YES = "yes";
	public static final String APP_NEED_PAY_NO = "no";
	
	public static final String APP_UPGRADE_SUCCESS = "success";
	public static final String APP_UPGRADE_FAIL = "fail";
	public static final String APP_UPGRADE_DOWNLOAD = "download";
	
	/**
	 * APPSTORE_SORT_DOWNLOAD holds the same string, download, as APP_UPGRADE_DOWNLOAD above, so
	 * the value alone does not tell which group it came from.
	 */
	public static final String APPSTORE_SORT_DEFAULT = "sort";
	public static final String APPSTORE_SORT_DOWNLOAD = "download";
	public static final String APPSTORE_SORT_DESC = "desc";
	public static final String APPSTORE_SORT_ASC = "acs";
	public static final String APPSTORE_SORT_CREATETIME = "createTime";

	/**
	 * PAY_TYPE_BALANCE holds offline-pay rather than a word matching its name, so code must use
	 * the constant, not a guessed literal.
	 */
	public static final String PAY_TYPE_WECHAT = "wechat";
	public static final String PAY_TYPE_ALIPAY = "alipay";
	public static final String PAY_TYPE_BALANCE = "offline-pay";
	public static final String PAY_TYPE_INTEGRAL = "integral";
	public static final String PAY_TYPE_PAYPAL = "paypal";
	public static final String PAY_TYPE_IPAY88 = "ipay88";
	
	public static final String INTEGRAL_TYPE_RECHARGE = "recharge";
	public static final String INTEGRAL_TYPE_CONSUME = "consume";
	
	/**
	 * Same 0/1 split as SHOP_STATUS_NOT_SHIPPED and SHOP_STATUS_SHIPPED below.
	 */
	public static final int ORDER_STATUS_NOT_SHIPPED = 0;
	public static final int ORDER_STATUS_ALREADY_SHIPPED = 1;
	
	public static final String CONTENT_TYPE_VOD = "vod";
	public static final String CONTENT_TYPE_SERIES = "series";
	public static final String CONTENT_TYPE_SVOD = "svod";
	
	
	/**
	 * The int goods kinds 0, 1 and 2 line up with the String SHOP_TYPE codes "0", "1" and "2"
	 * below; converting between them needs Integer.parseInt or String.valueOf, since an int never
	 * equals a String.
	 */
	public static final int GOODS_TYPE_COUPON = 0;
	public static final int GOODS_TYPE_KIND = 1;
	public static final int GOODS_TYPE_VIRTUAL = 2;
	
	public static final int SERVICE_STATUS_NOT_COMPLETE = 0;
	public static final int SERVICE_STATUS_COMPLETE = 1;
	public static final int SERVICE_STATUS_CANCEL = 2;

	/**
	 * String forms of XMediaErrorCode.CODE_SUCCESS (0) and CODE_FAILURE (-1); a text result is
	 * matched with "0".equals(value), while an int result is compared with the error codes.
	 */
	public static final String PAY_RESULT_SUCCESS = "0";
	public static final String PAY_RESULT_FAIL = "-1";
	
	public static final int SHOP_STATUS_NOT_SHIPPED = 0;
	public static final int SHOP_STATUS_SHIPPED = 1;
	public static final int SHOP_SERVICE_STATUS_NOT_COMPLETE = 1;
	public static final int SHOP_SERVICE_STATUS_COMPLETE = 1;
	public static final int SHOP_SERVICE_STATUS_CANCEL = 1;
	
	public static final String SHOP_TYPE_COUPON = "0";
	public static final String SHOP_TYPE_REAL = "1";
	public static final String SHOP_TYPE_VIRTUAL = "2";
	
	/**
	 * MESSAGE_SHOW_POS_CENTER and MARK_POS_CENTER share the value center.
	 */
	public static final String MESSAGE_SHOW_POS_TOP = "top";
	public static final String MESSAGE_SHOW_POS_CENTER = "center";
	public static final String MESSAGE_SHOW_POS_BOTTOM = "bottom";
	
	/**
	 * Marquee is 0 and dialog is 1 here, whereas SMS_TYPE below uses 2 for marquee and 1 for
	 * dialog, so the two groups cannot be swapped.
	 */
	public static final int MESSAGE_SHOW_TYPE_MARQUEE = 0;
	public static final int MESSAGE_SHOW_TYPE_DIALOG = 1;
	
	/**
	 * NOT_ALPHA is the only negative value, so value >= 0 separates HALF_ALPHA and FULL_ALPHA from
	 * NOT_ALPHA.
	 */
	public static final int MESSAGE_TEXT_BG_HALF_ALPHA = 0;
	public static final int MESSAGE_TEXT_BG_FULL_ALPHA = 1;
	public static final int MESSAGE_TEXT_BG_NOT_ALPHA = -1;


	public static final int SMS_STATUS_READ = 1;
	public static final int SMS_STATUS_UNREAD = 0;
	/**
	 * SMS_TYPE_NORMAL is 0, so an int field left at Java's default of 0 reads as normal.
	 */
	public static final int SMS_TYPE_DIALOG = 1;
	public static final int SMS_TYPE_MARQUEE = 2;
	public static final int SMS_TYPE_NORMAL = 0;
	
	/**
	 * Female is 0 here but WEMEDIA_SEX_FEMALE is 2; male is 1 in both groups.
	 */
	public static final int SINGER_SEX_MALE = 1;
	public static final int SINGER_SEX_FEMALE = 0;
	
	/**
	 * The sign gives the direction: 1 up, -1 down, 0 unchanged, so comparing with 0 is enough to
	 * pick the case.
	 */
	public static final int MUSIC_STATUS_UP = 1;
	public static final int MUSIC_STATUS_DOWN = -1;
	public static final int MUSIC_STATUS_NO_CHANGE = 0;
	
	/**
	 * Unlike most 0/1 flags here, 0 means yes: 0 means a reset is needed, 1 means it is not, and
	 * -1 covers a user that does not exist.
	 */
	public final static int NEED_RESET_USER_NOT_EXIST = -1;
	public final static int NEED_RESET_NO = 1;
	public final static int NEED_RESET_YES = 0;

	/**
	 * Seven of the eight values equal their SPECIAL_TYPE counterparts below, but the article
	 * entries differ, so the two groups cannot be matched by value alone.
	 */
	public static final String BROWSINIG_TYPE_MUSIC = "music";
	public static final String BROWSINIG_TYPE_PICTURE = "picture";
	public static final String BROWSINIG_TYPE_ARTICLE = "article";
	public static final String BROWSINIG_TYPE_SINGER = "singer";
	public static final String BROWSINIG_TYPE_ACTOR = "actor";
	public static final String BROWSINIG_TYPE_APP = "app";
	public static final String BROWSINIG_TYPE_VOD = "vod";
	public static final String BROWSINIG_TYPE_LIVE = "live";
	
	public static final String SPECIAL_TYPE_MUSIC = "music";
	public static final String SPECIAL_TYPE_PICTURE = "picture";
	public static final String SPECIAL_TYPE_ARTICLE = "文章";
	public static final String SPECIAL_TYPE_SINGER = "singer";
	public static final String SPECIAL_TYPE_ACTOR = "actor";
	public static final String SPECIAL_TYPE_APP = "app";
	public static final String SPECIAL_TYPE_VOD = "vod";
	public static final String SPECIAL_TYPE_LIVE = "live";
	
	/**
	 * These tags put the region first, then the language, as in CN_zh.
	 */
	public static final String MENU_LANGUAGE_ZH = "CN_zh";
	public static final String MENU_LANGUAGE_EN = "US_en";
	
	/**
	 * Values join two lower-case side words with an underscore, horizontal side first, as in
	 * left_top.
	 */
	public static final String MARK_POS_LEFT_TOP = "left_top";
	public static final String MARK_POS_LEFT_BOTTOM = "left_bottom";
	public static final String MARK_POS_RIGHT_TOP = "right_top";
	public static final String MARK_POS_RIGHT_BOTTOM = "right_bottom";
	public static final String MARK_POS_CENTER = "center";
	
	public static final String PACKAGE_TYPE_VOD = "vod";
	public static final String PACKAGE_TYPE_LIVE = "live";
	public static final String PACKAGE_TYPE_APP = "app";
	
	/**
	 * The purchase status codes are the strings "1" and "0", not ints.
	 */
	public static final String PURCHASE_STATUS_OK = "1";
	public static final String PURCHASE_STATUS_NULL = "0";
	
	/**
	 * ADSENSE_VODPAUSE holds pause, not vodPause, while VODSTART holds the camel-case vodStart, so
	 * exact spelling and case matter in equals.
	 */
	public static final String ADSENSE_VODSTART = "vodStart";
	public static final String ADSENSE_VODPAUSE = "pause";
	public static final String ADSENSE_EPG = "epg";
	
	public static final String ADTYPE_IMAGE = "image";
	public static final String ADTYPE_VIDEO = "video";
	
	/**
	 * Eight link targets; vod, live and app also appear in PACKAGE_TYPE and RECOMMEND_TYPE, and
	 * google_play equals RECOMMEND_TYPE_GOOGLEPLAY.
	 */
	public static final String ADLINKTYPE_VOD = "vod";
	public static final String ADLINKTYPE_LIVE = "live";
	public static final String ADLINKTYPE_APP = "app";
	public static final String ADLINKTYPE_URL = "url";
	public static final String ADLINKTYPE_CATEGORY = "category";
	public static final String ADLINKTYPE_SPECIAL = "special";
	public static final String ADLINKTYPE_SHOP = "shop";
	public static final String ADLINKTYPE_GOOGLE_PLAY = "google_play";
	
	public static final String IS_PLAY_AD_Y = "Y";
	public static final String IS_PLAY_AD_N = "N";
	
	public static final String IS_OPEN_PARENT_LOCK_Y = "Y";
	public static final String IS_OPEN_PARENT_LOCK_N = "N";
	
	/**
	 * Seventeen menu kinds; MENU_TYPE_SHOP has the same value, shop, as ADLINKTYPE_SHOP and
	 * RECOMMEND_TYPE_SHOPPING.
	 */
	public static final String MENU_TYPE_DEFAULT = "default";
	public static final String MENU_TYPE_LIVE = "live";
	public static final String MENU_TYPE_LINK = "link";
	public static final String MENU_TYPE_USER = "user";
	public static final String MENU_TYPE_MENU = "menu";
	public static final String MENU_TYPE_SETTING = "setting";
	public static final String MENU_TYPE_VOD = "vod";
	public static final String MENU_TYPE_PICTURE = "picture";
	public static final String MENU_TYPE_MUSIC = "music";
	public static final String MENU_TYPE_NEWS = "news";
	public static final String MENU_TYPE_APP = "app";
	public static final String MENU_TYPE_SPECIAL = "special";
	public static final String MENU_TYPE_APPSTORE = "appstore";
	public static final String MENU_TYPE_RADIO = "radio";
	public static final String MENU_TYPE_ROOT = "root";
	public static final String MENU_TYPE_DVB = "dvb";
	public static final String MENU_TYPE_SHOP = "shop";
	
	
	public static final String QUALITY_AUTO = "auto";
	
	/**
	 * Both 0/1 flag pairs here use 0 for no and 1 for yes.
	 */
	public static final int MENU_DEFAULT_NO = 0;
	public static final int MENU_DEFAULT_YES = 1;
	
	public static final int MENU_HOME_NO = 0;
	public static final int MENU_HOME_YES = 1;
	
	public static final String SUPPORT_TIMESHIFT_YES = "yes";
	public static final String SUPPORT_TIMESHIFT_NO = "no";
	
	public static final String DEVICE_TYPE_TV = "tv";
	public static final String DEVICE_TYPE_PAD = "pad";
	public static final String DEVICE_TYPE_PC = "pc";
	public static final String DEVICE_TYPE_PHONE = "phone";
	
	/**
	 * The schedule types are the strings "0" and "1", not ints.
	 */
	public static final String SCHEDULE_TYPE_CHANNEL = "0";
	public static final String SCHEDULE_TYPE_BRODCAST = "1";
	
	public static final int MENU_MOVE_YES = 1;
	public static final int MENU_MOVE_NO = 0;
	
	/**
	 * MENU_STYLE values are camel case, as in styleA, while RECOMMEND_STYLE values use
	 * underscores, as in style_A, so the groups share no strings.
	 */
	public static final String MENU_STYLE_DEFAULT = "default";
	public static final String MENU_STYLE_A = "styleA";
	public static final String MENU_STYLE_B = "styleB";
	public static final String MENU_STYLE_C = "styleC";
	public static final String MENU_STYLE_D = "styleD";
	public static final String MENU_STYLE_AD = "styleAD";
	
	/**
	 * Most values start with style_, but AD is ad and the big styles are b_horizontal and
	 * b_vertical, so a prefix test on style_ misses those three.
	 */
	public static final String RECOMMEND_STYLE_A = "style_A";
	public static final String RECOMMEND_STYLE_AD = "ad";
	public static final String RECOMMEND_STYLE_HOT = "style_hot";
	public static final String RECOMMEND_STYLE_NEWS = "style_news";
	public static final String RECOMMEND_STYLE_REC = "style_rec";
	public static final String RECOMMEND_STYLE_SPECIAL_A = "style_special_A";
	public static final String RECOMMEND_STYLE_VOD = "style_vod";
	public static final String RECOMMEND_STYLE_VODHALL = "style_vod_hall";
	public static final String RECOMMEND_STYLE_B = "style_B";
	public static final String RECOMMEND_STYLE_SPECIAL = "style_special";
	public static final String RECOMMEND_STYLE_C = "style_C";
	public static final String RECOMMEND_STYLE_CATEGORY = "style_category";
	public static final String RECOMMEND_STYLE_BIG_HORI = "b_horizontal";
	public static final String RECOMMEND_STYLE_BIG_VER = "b_vertical";
	public static final String RECOMMEND_STYLE_LIVE_NORMAL = "style_live_normal";
	public static final String RECOMMEND_STYLE_LIVE_EPG = "style_live_EPG";
	public static final String RECOMMEND_STYLE_LIVE_LIST = "style_live_list";
	public static final String RECOMMEND_STYLE_YOUTUBE_C = "style_youtube_category";
	public static final String RECOMMEND_STYLE_YOUTUBE_H = "style_youtube_hori";
	public static final String RECOMMEND_STYLE_YOUTUBE_V = "style_youtube_ver";
	public static final String RECOMMEND_STYLE_YOUTUBE_M = "style_youtube_menu";
	public static final String RECOMMEND_STYLE_STATIC_LIVE = "style_static_live";
	
	/**
	 * Sixteen recommendation content types; SHOPPING holds shop, not shopping.
	 */
	public static final String RECOMMEND_TYPE_SPECIAL = "special";
	public static final String RECOMMEND_TYPE_VOD = "vod";
	public static final String RECOMMEND_TYPE_APP = "app";
	public static final String RECOMMEND_TYPE_URL = "url";
	public static final String RECOMMEND_TYPE_LIVE = "live";
	public static final String RECOMMEND_TYPE_CATEGORY = "category";
	public static final String RECOMMEND_TYPE_NEWS = "news";
	public static final String RECOMMEND_TYPE_AIQIYI = "aiqiyi";
	public static final String RECOMMEND_TYPE_SHOPPING = "shop";
	public static final String RECOMMEND_TYPE_APPSTORE = "appstore";
	public static final String RECOMMEND_TYPE_WAVIDEO = "wavideo";
	public static final String RECOMMEND_TYPE_WAVIDEO_CATEGORY = "wavideo_category";
	public static final String RECOMMEND_TYPE_KARAOKE = "karaoke";
	public static final String RECOMMEND_TYPE_GOOGLEPLAY = "google_play";
	public static final String RECOMMEND_TYPE_YOUTUBE_CATEGORY = "youtube_category";
	public static final String RECOMMEND_TYPE_YOUTUBE_CONTENT = "youtube_content";
	
	public static final String RECOMMEND_TITLE_SHOW = "Y";
	public static final String RECOMMEND_TITLE_HIDE = "N";
	
	/**
	 * These are upper-case counterparts of the MEDIA_TYPE names; YOUTUBE_DETAILS holds
	 * YOUTUBEDETAIL with no trailing S, matching MEDIA_TYPE_YOUTUBE_DETAILS.
	 */
	public static final String DRAMA_TYPE_MOVIES = "MOVIES";
	public static final String DRAMA_TYPE_TVSERIES = "TVSERIES";
	public static final String DRAMA_TYPE_NEWS = "NEWS";
	public static final String DRAMA_TYPE_ADS = "ADS";
	public static final String DRAMA_TYPE_VARIETY = "VARIETY";
	public static final String DRAMA_TYPE_CLIPS = "CLIPS";
	public static final String DRAMA_TYPE_YOUTUBE = "YOUTUBE";
	public static final String DRAMA_TYPE_YOUTUBE_DETAILS = "YOUTUBEDETAIL";
	
	/**
	 * Male is 1 and female is 2, so 0, Java's default for an int field, matches neither.
	 */
	public static final int WEMEDIA_SEX_MALE = 1;
	public static final int WEMEDIA_SEX_FEMALE = 2;
	
	
	public static final String WEMEDIA_RECOMMEND_HOT = "hot";
	public static final String WEMEDIA_RECOMMEND_LATEST = "latest";
	
	public static final String WEMEDIA_STATUS_Y = "Y";
	public static final String WEMEDIA_STATUS_N = "N";

	/**
	 * Each vote direction has an add value and a cancel value formed with an un prefix: up and
	 * unup, down and undown.
	 */
	public static final String WEMEDIA_THUMBUP_ADD = "up";
	public static final String WEMEDIA_THUMBUP_CANCEL = "unup";
	public static final String WEMEDIA_THUMBDOWN_ADD = "down";
	public static final String WEMEDIA_THUMBDOWN_CANCEL = "undown";
	
	/**
	 * Add is 1 and cancel is 0, the same split as FAVORITY_ADD and FAVORITY_CANCEL.
	 */
	public static final int WEMEDIA_SUBSCRIBE_ADD = 1;
	public static final int WEMEDIA_SUBSCRIBE_CANCEL = 0;
	
	public static final int WEMEDIA_SUBSCRIBE_ADD_ME = 1;
	public static final int WEMEDIA_SUBSCRIBE_MY_ADD = 0;

	/**
	 * Normal users are 0 and VIP users are 1, so an unset int field counts as normal.
	 */
	public static final int USER_TYPE_NORMAL = 0;
	public static final int USER_TYPE_VIP = 1;
	
	// color define.
	public static final String COLOR_BLUE = "BLUE";
	/**
	 * Every color value is an upper-case name, including DKGRAY and LTGRAY, so lower-case input
	 * must be upper-cased before an equals check.
	 */
	public static final String COLOR_BLACK = "BLACK";
	public static final String COLOR_YELLOW = "YELLOW";
	public static final String COLOR_GRAY = "GRAY";
	public static final String COLOR_DKGRAY = "DKGRAY";
	public static final String COLOR_LTGRAY = "LTGRAY";
	public static final String COLOR_RED = "RED";
	public static final String COLOR_WHITE = "WHITE";
	public static final String COLOR_GREEN = "GREEN";
	public static final String COLOR_MAGENTA = "MAGENTA";
	public static final String COLOR_CYAN = "CYAN";

	// tips's position
	public static final int TIPS_POSITION_LOGIN = 0;
	public static final int TIPS_POSITION_REGISTER = 1;
	public static final int TIPS_POSITION_LIVE = 2;
	public static final int TIPS_POSITION_RESET_PSW = 3;

	// center add integral type
	public static final int ADD_INTEGRAL_TYPE_VIEW_VIDEO = 0;// view video
	public static final int ADD_INTEGRAL_TYPE_SHARE = 1;// share
	/**
	 * Online time is 3, and no constant in this group uses 2.
	 */
	public static final int ADD_INTEGRAL_TYPE_ONLINE_TIME = 3;// Online time
}
