package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnShopElement;
import com.tellato.xmedia.requester.XMediaShopImp;

import org.json.JSONArray;

/**
 * 文件名：APIXMediaShop.java
 * 类描述 : 商城业务接口类
 */
public class APIXMediaShop {
	
	private XMediaShopImp mShopImp;
	
	public APIXMediaShop() {
		// Each facade owns its own XMediaShopImp, and every result is returned unchanged.
		mShopImp = new XMediaShopImp();
	}

	/**
	 * 送积分
	 * @param nums 分数
	 * @return
	 */
	public ReturnShopElement addIntegral(int nums) {
		// nums is passed on as given. Zero or negative values are not rejected here.
		return mShopImp.addIntegral(nums);
	}
	
	/**
	 * 增加购物车
	 * @param mall_id 商品 ID
	 * @return
	 */
	public ReturnShopElement addShopCart(String mall_id) {
		return mShopImp.addShopCart(mall_id);
	}
	
	/**
	 * 添加收藏
	 * @param mall_id
	 * @return
	 */
	public ReturnShopElement addShopFavorites(String mall_id) {
		return mShopImp.addShopFavorites(mall_id);
	}
	
	/**
	 * 申请退款
	 * @param tradeId 商品ID
	 * @param remark 备注信息
	 * @return
	 */
	public ReturnShopElement applyShopRefund(String tradeId, String remark) {
		return mShopImp.applyShopRefund(tradeId, remark);
	}
	
	/**
	 * 购买商品
	 * @param jsonArray 商品列表
	 * @param UserName
	 * @param ContactWay
	 * @return
	 */
	public ReturnShopElement buyShopGoods(JSONArray jsonArray, String UserName, String ContactWay) {
		// The caller's own JSONArray is passed on; no copy is made in this class.
		return mShopImp.buyShopGoods(jsonArray, UserName, ContactWay);
	}
	
	/**
	 * 删除购物车
	 * @param val 多个商品值&并分割
	 * @return
	 */
	public ReturnShopElement deleteShopCart(String val) {
		// val is passed on whole. This class does not split it on '&'.
		return mShopImp.deleteShopCart(val);
	}
	
	/**
	 * 删除收藏
	 * @param mall_id 商品 ID
	 * @return
	 */
	public ReturnShopElement deleteShopFavorites(String mall_id) {
		return mShopImp.deleteShopFavorites(mall_id);
	}
	
	/**
	 * 生成预订单
	 * @param jsonArray 商品列表
	 * @return
	 */
	public ReturnShopElement genrateShopPreOrder(JSONArray jsonArray) {
		return mShopImp.genrateShopPreOrder(jsonArray);
	}
	
	/**
	 * 取可退款商品列表
	 * @param count
	 * @param pageIndex
	 * @param keyWord
	 * @param sort
	 * @return
	 */
	public ReturnShopElement queryRefundShops(int count,
			int pageIndex, String keyWord, String sort) {
		// The order here is count then pageIndex, the reverse of queryShopGoods. Swapping two int
		// arguments still compiles.
		return mShopImp.queryRefundShops(count, pageIndex, keyWord, sort);
	}
	
	/**
	 * 取购物列表
	 * @return
	 */
	public ReturnShopElement queryShopCart() {
		return mShopImp.queryShopCart();
	}
	
	/**
	 * 查询商品分类列表
	 * @param typePId
	 * @return
	 */
	public ReturnShopElement queryShopCategories(String typePId) {
		return mShopImp.queryShopCategories(typePId);
	}
	
	/**
	 * 商品收藏夹
	 * @return
	 */
	public ReturnShopElement queryShopFavorities() {
		return mShopImp.queryShopFavorities();
	}
	
	/**
	 * 取商品详情信息
	 * @param mall_id
	 * @return
	 */
	public ReturnShopElement queryShopGoodInfo(String mall_id) {
		return mShopImp.queryShopGoodInfo(mall_id);
	}
	
	/**
	 * 取商品列表
	 * @param typeId
	 * @param keyWord
	 * @param pageIndex
	 * @param count
	 * @return
	 */
	public ReturnShopElement queryShopGoods(String typeId, 
			String keyWord, int pageIndex, int count) {
		// Here pageIndex comes before count, unlike queryRefundShops.
		return mShopImp.queryShopGoods(typeId, keyWord, pageIndex, count);
	}
	
	/**
	 * 历史订单列表
	 * @param pageIndex 页码
	 * @param pageSize 请求数量
	 * @param user_id 用户ID
	 * @param keyWord
	 * @return
	 */
	public ReturnShopElement queryShopOrders(int pageIndex, 
			int pageSize, String user_id, String keyWord) {
		// user_id is passed on as given, and a null or empty keyWord is not checked here.
		return mShopImp.queryShopOrders(pageIndex, pageSize, user_id, keyWord);
	}
	
}
