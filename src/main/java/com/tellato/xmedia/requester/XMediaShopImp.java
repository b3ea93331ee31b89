/*
 * Wraps a set of shop server requests (pre-orders, cart, favorites, purchases, refunds, points,
 * and goods, category, order and refund queries) as synchronous calls that each return a
 * ReturnShopElement. Every method runs the same sequence. It reads its endpoint address from
 * XMediaApiUtil and builds a JSON body holding the device MAC from XMediaAPIManager plus its own
 * arguments. It then POSTs that body through a new XMediaHttpUtil carrying the current user token
 * and passes non-null reply bytes to XMediaJsonParser.parseShopReturn. If the address is empty,
 * the body cannot be built or the reply is null, the method logs under TAG and returns a freshly
 * constructed element. The class keeps no instance state, so its calls need no particular order.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnShopElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XMediaShopImp {
	/**
	 * Log tag shared by every error message in this class, so all shop request failures can be
	 * filtered together.
	 */
	private final static String TAG = "XMediaShopImp";
	
	/**
	 * Nothing to initialise; any instance behaves like any other because each method reads the
	 * address, MAC and token anew on every call.
	 */
	public XMediaShopImp(){		
	}
	
	/**
	 * 生成预订单
	 */
	public ReturnShopElement genrateShopPreOrder(JSONArray goods){
		// Created first so that every early exit has a non-null value to return; it is replaced
		// only when a reply is parsed.
		ReturnShopElement resultsShop = new ReturnShopElement();
		String api = XMediaApiUtil.getShopPreOrderAPIAddress();
		// isEmpty is true for both null and "", so an unconfigured endpoint stops the call here
		// before any JSON is built or any request is sent.
		if(TextUtils.isEmpty(api)){
			APILogUtil.e(TAG, "getShopPreOrderAPIAddress fail");
			return resultsShop;
		}

		JSONObject postBody = new JSONObject();
		try {
			// The MAC is looked up on each call rather than kept in a field of this class.
			postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			// The goods array is nested as a JSON array, not as a string; org.json removes a key
			// when its value is null, so a null goods list leaves only "mac" in the body.
			postBody.put("goods", goods);
		}catch (JSONException e){
			// put declares the checked JSONException, so building the body must be wrapped; if it
			// throws, the empty element is returned without contacting the server.
			APILogUtil.e(TAG,"Exception:"+e.getMessage());
			return resultsShop;
		}

		// A new HTTP helper is made per request with the token as it stands at this moment, so a
		// token changed between calls is used from the next call on.
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		// toString gives compact JSON such as {"mac":<device MAC>,"goods":[...]}; getBytes with no
		// charset uses the platform default, which is UTF-8 on Android.
		byte[] retData = httpUtil.postJsonToServer(api,postBody.toString().getBytes());
		// A null reply is the only failure checked here; any non-null bytes go to the parser
		// without further checks.
		if (retData != null){
			XMediaJsonParser parser = new XMediaJsonParser();
			// On this path the parser's element is returned and the placeholder from the top is
			// discarded.
			return parser.parseShopReturn(retData);
		} else {
			APILogUtil.e(TAG, "generate preorder fail");
		}		
		// Reached only when the reply was null; callers must tell this unfilled element from a
		// parsed one by its contents.
		return resultsShop;
	}
	
	/**
	 * 删除购物车
	 */
	public ReturnShopElement deleteShopCart(String goodsId){
		ReturnShopElement resultsShop = new ReturnShopElement();
		
		// Same sequence as the pre-order call; only the endpoint and the goodsId key differ.
		String api = XMediaApiUtil.getDelShopCartAPIAddress();
		if(TextUtils.isEmpty(api)){
			APILogUtil.e(TAG, "getDelShopCartAPIAddress fail");
			return resultsShop;
		}

		JSONObject postBody = new JSONObject();
		try {
			postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			// A null goodsId drops the key from the body rather than sending JSON null.
			postBody.put("goodsId", goodsId);
		}catch (JSONException e){
			APILogUtil.e(TAG,"Exception:"+e.getMessage());
			return resultsShop;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		byte[] retData = httpUtil.postJsonToServer(api,postBody.toString().getBytes());
		if (retData != null){
			XMediaJsonParser parser = new XMediaJsonParser();
			return parser.parseShopReturn(retData);
		} else {
			APILogUtil.e(TAG, "delete shop cart fail");
		}

		return resultsShop;
	}

	/**
	 * 删除收藏
	 */
	public ReturnShopElement deleteShopFavorites(String goodsId){
		ReturnShopElement resultsShop = new ReturnShopElement();

		// The body is identical to the one deleteShopCart builds, so only this endpoint lookup
		// separates the two requests.
		String api = XMediaApiUtil.getDeleteShopFavoritesAPIAddress();
		if(TextUtils.isEmpty(api)){
			APILogUtil.e(TAG, "getDeleteShopFavoritesAPIAddress fail");
			return resultsShop;
		}

		JSONObject postBody = new JSONObject();
		try {
			postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			postBody.put("goodsId", goodsId);
		}catch (JSONException e){
			APILogUtil.e(TAG,"Exception:"+e.getMessage());
			return resultsShop;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		byte[] retData = httpUtil.postJsonToServer(api,postBody.toString().getBytes());
		if (retData != null){
			XMediaJsonParser parser = new XMediaJsonParser();
			return parser.parseShopReturn(retData);
		} else {
			APILogUtil.e(TAG, "delete shop favorites fail");
		}

		return resultsShop;
	}

	/**
	 * 退单申请
	 */
	public ReturnShopElement applyShopRefund(String orderId, String reason){
		ReturnShopElement resultsShop = new ReturnShopElement();

		String api = XMediaApiUtil.getApplyShopRefundAPIAddress();
		if(TextUtils.isEmpty(api)){
			APILogUtil.e(TAG, "getApplyShopRefundAPIAddress fail");
			return resultsShop;
		}

		JSONObject postBody = new JSONObject();
		try {
			postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			// Both strings are sent unchecked: an empty reason goes out as "", while a null one
			// removes the "reason" key.
			postBody.put("orderId", orderId);
			postBody.put("reason", reason);
		}catch (JSONException e){
			APILogUtil.e(TAG,"Exception:"+e.getMessage());
			return resultsShop;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		byte[] retData = httpUtil.postJsonToServer(api,postBody.toString().getBytes());
		if (retData != null){
			XMediaJsonParser parser = new XMediaJsonParser();
			return parser.parseShopReturn(retData);
		} else {
			APILogUtil.e(TAG, "apply shop refund fail");
		}

		return resultsShop;
	}

	/**
	 * 增加积分
	 */
	public ReturnShopElement addIntegral(int type){
		ReturnShopElement resultsShop = new ReturnShopElement();
		String api = XMediaApiUtil.getAddShopIntegralAPIAddress();
		if(TextUtils.isEmpty(api)){
			APILogUtil.e(TAG, "getAddShopIntegralAPIAddress fail");
			return resultsShop;
		}

		JSONObject postBody = new JSONObject();
		try {
			postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			// type is sent as a JSON number with no range check, e.g. type 2 yields {"mac":<device
			// MAC>,"type":2}.
			postBody.put("type", type);
		}catch (JSONException e){
			APILogUtil.e(TAG,"Exception:"+e.getMessage());
			return resultsShop;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		byte[] retData = httpUtil.postJsonToServer(api,postBody.toString().getBytes());
		if (retData != null){
			XMediaJsonParser parser = new XMediaJsonParser();
			return parser.parseShopReturn(retData);
		} else {
			APILogUtil.e(TAG, "add integral result fail.");
		}
		return resultsShop;
	}

	/**
	 * 加入收藏
	 */
	public ReturnShopElement addShopFavorites(String goodsId){
		ReturnShopElement resultsShop = new ReturnShopElement();
		// Same body as the favorites delete call; only the endpoint address differs.
		String api = XMediaApiUtil.getAddShopFavoritesAPIAddress();
		if(TextUtils.isEmpty(api)){
			APILogUtil.e(TAG, "getAddShopFavoritesAPIAddress fail");
			return resultsShop;
		}

		JSONObject postBody = new JSONObject();
		try {
			postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			postBody.put("goodsId", goodsId);
		}catch (JSONException e){
			APILogUtil.e(TAG,"Exception:"+e.getMessage());
			return resultsShop;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		byte[] retData = httpUtil.postJsonToServer(api,postBody.toString().getBytes());
		if (retData != null){
			XMediaJsonParser parser = new XMediaJsonParser();
			return parser.parseShopReturn(retData);
		} else {
			APILogUtil.e(TAG, "add shop favorites fail");
		}
		return resultsShop;
	}


	/**
	 * 加入购物车
	 */
	public ReturnShopElement addShopCart(String goodsId){
		ReturnShopElement resultsShop = new ReturnShopElement();
		// Same body shape as deleteShopCart; this endpoint lookup alone decides whether the goods
		// id is added or removed.
		String api = XMediaApiUtil.getAddShopCartAPIAddress();
		if(TextUtils.isEmpty(api)){
			APILogUtil.e(TAG, "getAddShopCartAPIAddress fail");
			return resultsShop;
		}

		JSONObject postBody = new JSONObject();
		try {
			postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			postBody.put("goodsId", goodsId);
		}catch (JSONException e){
			APILogUtil.e(TAG,"Exception:"+e.getMessage());
			return resultsShop;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		byte[] retData = httpUtil.postJsonToServer(api,postBody.toString().getBytes());
		if (retData != null){
			XMediaJsonParser parser = new XMediaJsonParser();
			return parser.parseShopReturn(retData);
		} else {
			APILogUtil.e(TAG, "add shop cart fail");
		}
		return resultsShop;
	}
	
	/**
	 * 购买商品
	 */
	public ReturnShopElement buyShopGoods(JSONArray goods, String addressId, String payType){
		ReturnShopElement resultsShop = new ReturnShopElement();
		String api = XMediaApiUtil.getBuyShopAPIAddress();
		if(TextUtils.isEmpty(api)){
			APILogUtil.e(TAG, "getBuyShopAPIAddress fail");
			return resultsShop;
		}

		JSONObject postBody = new JSONObject();
		try {
			postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			// Four keys go out: goods as a nested array, and addressId and payType as strings, so
			// a caller holding a numeric pay type must convert it first.
			postBody.put("goods", goods);
			postBody.put("addressId", addressId);
			postBody.put("payType", payType);
		}catch (JSONException e){
			APILogUtil.e(TAG,"Exception:"+e.getMessage());
			return resultsShop;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		byte[] retData = httpUtil.postJsonToServer(api,postBody.toString().getBytes());
		if (retData != null){
			XMediaJsonParser parser = new XMediaJsonParser();
			return parser.parseShopReturn(retData);
		} else {
			APILogUtil.e(TAG, "buy shop fail");
		}
		return resultsShop;		
	}
	
	/**
	 * 查询收藏夹
	 */
	public ReturnShopElement queryShopFavorities(){
		ReturnShopElement resultsShop = new ReturnShopElement();
		String api = XMediaApiUtil.getShopFavoritesAPIAddress();
		if(TextUtils.isEmpty(api)){
			APILogUtil.e(TAG, "getShopFavoritesAPIAddress fail");
			return resultsShop;
		}

		JSONObject postBody = new JSONObject();
		try {
			// The body carries only the MAC; no paging or filter values are sent for this query.
			postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		}catch (JSONException e){
			APILogUtil.e(TAG,"Exception:"+e.getMessage());
			return resultsShop;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		byte[] retData = httpUtil.postJsonToServer(api,postBody.toString().getBytes());
		if (retData != null){
			XMediaJsonParser parser = new XMediaJsonParser();
			return parser.parseShopReturn(retData);
		} else {
			APILogUtil.e(TAG, "query shop favorites fail");
		}
		return resultsShop;
	}
	
	/**
	 * 查询购物车
	 */
	public ReturnShopElement queryShopCart(){
		ReturnShopElement resultsShop = new ReturnShopElement();
		String api = XMediaApiUtil.getQueryShopCartAPIAddress();
		if(TextUtils.isEmpty(api)){
			APILogUtil.e(TAG, "getQueryShopCartAPIAddress fail");
			return resultsShop;
		}

		JSONObject postBody = new JSONObject();
		try {
			// As with the favorites query, only the MAC is sent.
			postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		}catch (JSONException e){
			APILogUtil.e(TAG,"Exception:"+e.getMessage());
			return resultsShop;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		byte[] retData = httpUtil.postJsonToServer(api,postBody.toString().getBytes());
		if (retData != null){
			XMediaJsonParser parser = new XMediaJsonParser();
			return parser.parseShopReturn(retData);
		} else {
			APILogUtil.e(TAG, "query shop cart fail");
		}
		return resultsShop;
	}
	
	/**
	 * 查询商品类别
	 */
	public ReturnShopElement queryShopCategories(String categoryId){
		ReturnShopElement resultsShop = new ReturnShopElement();
		String api = XMediaApiUtil.getShopCategoriesAPIAddress();
		if(TextUtils.isEmpty(api)){
			APILogUtil.e(TAG, "getShopCategoriesAPIAddress fail");
			return resultsShop;
		}

		JSONObject postBody = new JSONObject();
		try {
			postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			// If categoryId is null its key is removed, leaving a body with just the MAC.
			postBody.put("categoryId", categoryId);
		}catch (JSONException e){
			APILogUtil.e(TAG,"Exception:"+e.getMessage());
			return resultsShop;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		byte[] retData = httpUtil.postJsonToServer(api,postBody.toString().getBytes());
		if (retData != null){
			XMediaJsonParser parser = new XMediaJsonParser();
			return parser.parseShopReturn(retData);
		} else {
			APILogUtil.e(TAG, "query shop categories fail");
		}
		return resultsShop;
	}
	
	/**
	 * 查询商品信息
	 */
	public ReturnShopElement queryShopGoodInfo(String goodsId){
		ReturnShopElement resultsShop = new ReturnShopElement();
		String api = XMediaApiUtil.getShopGoodInfoAPIAddress();
		if(TextUtils.isEmpty(api)){
			APILogUtil.e(TAG, "getShopGoodInfoAPIAddress fail");
			return resultsShop;
		}

		JSONObject postBody = new JSONObject();
		try {
			postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			// The goods id goes in as a plain string; a null id removes the key.
			postBody.put("goodsId", goodsId);
		}catch (JSONException e){
			APILogUtil.e(TAG,"Exception:"+e.getMessage());
			return resultsShop;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		byte[] retData = httpUtil.postJsonToServer(api,postBody.toString().getBytes());
		if (retData != null){
			XMediaJsonParser parser = new XMediaJsonParser();
			return parser.parseShopReturn(retData);
		} else {
			APILogUtil.e(TAG, "query shop good detail fail");
		}
		return resultsShop;
	}
	
	/**
	 * 查询商品列表
	 */
	public ReturnShopElement queryShopGoods(String categoryId, String type,
			int pageSize, int page){
		ReturnShopElement resultsShop = new ReturnShopElement();
		String api = XMediaApiUtil.getShopGoodsAPIAddress();
		if(TextUtils.isEmpty(api)){
			APILogUtil.e(TAG, "getShopGoodsAPIAddress fail");
			return resultsShop;
		}

		JSONObject postBody = new JSONObject();
		try {
			postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			postBody.put("categoryId", categoryId);
			postBody.put("type", type);
			// Paging values are sent as JSON numbers without validation, e.g. pageSize 20 and page
			// 1 give "pageSize":20,"page":1. This method takes (pageSize, page) while the order
			// queries take (page, pageSize); both are ints, so a swapped call site still compiles.
			postBody.put("pageSize", pageSize);
			postBody.put("page", page);
		}catch (JSONException e){
			APILogUtil.e(TAG,"Exception:"+e.getMessage());
			return resultsShop;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		byte[] retData = httpUtil.postJsonToServer(api,postBody.toString().getBytes());
		if (retData != null){
			XMediaJsonParser parser = new XMediaJsonParser();
			return parser.parseShopReturn(retData);
		} else {
			APILogUtil.e(TAG, "query shop goods fail");
		}
		return resultsShop;
	}	
	
	/**
	 * 查询订单列表
	 */
	public ReturnShopElement queryShopOrders(int page, int pageSize, String startTimes, String endTime){
		ReturnShopElement resultsShop = new ReturnShopElement();
		String api = XMediaApiUtil.getShopOrdersAPIAddress();
		if(TextUtils.isEmpty(api)){
			APILogUtil.e(TAG, "getShopOrdersAPIAddress fail");
			return resultsShop;
		}

		JSONObject postBody = new JSONObject();
		try {
			postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			postBody.put("page", page);
			postBody.put("pageSize", pageSize);
			// Keys must match what the server reads, so keep "startTimes" with its trailing s
			// beside "endTime"; both times pass through as strings with no format check.
			postBody.put("startTimes", startTimes);
			postBody.put("endTime", endTime);
		}catch (JSONException e){
			APILogUtil.e(TAG,"Exception:"+e.getMessage());
			return resultsShop;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		byte[] retData = httpUtil.postJsonToServer(api,postBody.toString().getBytes());
		if (retData != null){
			XMediaJsonParser parser = new XMediaJsonParser();
			return parser.parseShopReturn(retData);
		} else {
			APILogUtil.e(TAG, "query shop orders fail");
		}
		return resultsShop;		
	}

	/**
	 * 查询退单列表
	 */
	public ReturnShopElement queryRefundShops(int page, int pageSize, String startTimes, String endTime){
		ReturnShopElement resultsShop = new ReturnShopElement();
		// Builds the same body as queryShopOrders with the same keys; only the endpoint address
		// differs.
		String api = XMediaApiUtil.getShopRefundAPIAddress();
		if(TextUtils.isEmpty(api)){
			APILogUtil.e(TAG, "getShopRefundAPIAddress fail");
			return resultsShop;
		}

		JSONObject postBody = new JSONObject();
		try {
			postBody.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
			postBody.put("page", page);
			postBody.put("pageSize", pageSize);
			postBody.put("startTimes", startTimes);
			// endTime and startTimes keep the same spelling as in the order query, and null values
			// drop their keys.
			postBody.put("endTime", endTime);
		}catch (JSONException e){
			APILogUtil.e(TAG,"Exception:"+e.getMessage());
			return resultsShop;
		}

		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		byte[] retData = httpUtil.postJsonToServer(api,postBody.toString().getBytes());
		if (retData != null){
			XMediaJsonParser parser = new XMediaJsonParser();
			return parser.parseShopReturn(retData);
		} else {
			APILogUtil.e(TAG, "query refund shops fail");
		}
		// Only the null-reply path reaches this return.
		return resultsShop;
	}
}
