package com.tellato.xmedia.elements;

/**
 * Codes fall into ranges: 0 is success, -1 failure and 1 a bad parameter. The 1000s cover user and
 * login, the 2000s authentication and purchase, 3000 the server, and the 4000s goods.
 */
public class XMediaErrorCode {

	/**
	 * ReturnWeMediaElement.resultCode starts at -1, so a response nobody set compares equal to
	 * CODE_FAILURE and never to CODE_SUCCESS.
	 */
	public static final int CODE_SUCCESS = 0;
	public static final int CODE_FAILURE = -1;
	public static final int CODE_ILLEGAL_PARAM = 1;
	public static final int CODE_USER_ALREADY_EXIST = 1000; // user already
	// exist.
	public static final int CODE_USER_NOT_EXIST = 1001; // user not exist.
	public static final int CODE_PASSWORD_ERROR = 1002;
	public static final int CODE_USER_LOCKED = 1003;
	public static final int CODE_REGISTER_FAIL = 1004;
	public static final int CODE_TOKEN_EXPIRED = 1005;
	public static final int CODE_TOKEN_INVALID = 1006;
	public static final int CODE_ALREADY_LOGIN_AT_OTHER_PLACE = 1007;// Another
	// place
	// has
	// already
	// logged
	// in
	public static final int CODE_DEVICE_NOT_BIND_USER = 1008;// Logged in, but
	// not bound
	public static final int CODE_USER_NOT_LOGIN = 1009;// Not logged in
	/**
	 * This is a separate value from CODE_USER_LOCKED (1003), so a check against one does not catch
	 * the other.
	 */
	public static final int CODE_USER_IS_LOCK = 1010;
	public static final int CODE_PHONE_IS_USED = 1011;
	public static final int CODE_EMAIL_IS_USED = 1012;

	public static final int CODE_AUTHENTICATION_FAIL = 2000;

	public static final int CODE_NO_RIGHT_TO_PURCHASE = 2001;// Without the
	// purchase
	// qualifications
	// need to buy
	// content, the
	// program does
	// not exist
	public static final int CODE_PURCHASE_FAIL = 2002;// Purchase failure
	public static final int CODE_PRO_NOT_EXIST = 2003;// The program does not
	// exist
	public static final int CODE_PRO_ALREADY_PURCHASED = 2004;// Program has
	// been
	// bought
	public static final int CODE_NO_MONEY = 2005;// Insufficient account
	// balance, cannot
	// buy

	public static final int CODE_SERVER_ERROR = 3000;
	public static final int CODE_GOODS_NOT_EXIST = 4000;
	public static final int CODE_BUY_NUMBER_OVER_LIMIT = 4001;// Number of
	// purchases is
	// limited
	public static final int CODE_INVALID_GOODS = 4002;// Purchase of goods are
	// not within the
	// aging
	public static final int CODE_INSUFFICIENT_INTEGRATION = 4003;// Insufficient
	// points
	// can not
	// buy
	public static final int CODE_UNDER_STOCK = 4004;// Inventory of goods less
	// than the number you
	// purchased
}
