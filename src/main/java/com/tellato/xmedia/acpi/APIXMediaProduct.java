package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaProductImp;

/**
 * 文件名：APIXMediaProduct.java
 * 类描述 : 订单、产品信息业务接口类
 */
public class APIXMediaProduct {
	
	private XMediaProductImp mProductImp;
	
	public APIXMediaProduct() {
		// Each facade builds its own XMediaProductImp, and every result is returned unchanged.
		mProductImp = new XMediaProductImp();
	}

	/**
	 * 查询手机端支付结果
	 * @param orderId 订单ID
	 * @return
	 */
	public ReturnDefaultElement checkMobilePayResult(String orderId) {
		return mProductImp.checkMobilePayResult(orderId);
	}
	
	/**
	 * 查询支付结果
	 * @param orderId 订单ID
	 * @param productId 商品ID
	 * @return
	 */
	public ReturnDefaultElement checkPayResult(String orderId, String productId) {
		// orderId comes first and productId second, matching the requester's parameter order.
		return mProductImp.checkPayResult(orderId, productId);
	}
	
	/**
	 * 是否点播权限校验
	 * @param cpuid 计费点ID
	 * @param cduid 计费点下的COMMDITY ID
	 * @return
	 */
	public ReturnDefaultElement isPermission(String cpuid, String cduid) {
		return mProductImp.isPermission(cpuid, cduid);
	}
	
	/**
	 * 购买单点
	 * @param cpuid 计费点ID
	 * @param cduid 计费点下的COMMDITY ID
	 * @param productid 商品ID
	 * @param orderType 订单类型
	 * @return
	 */
	public ReturnDefaultElement purchase(String cpuid, String cduid, String productid, String orderType) {
		// Four String IDs go through in a fixed order without checks, so swapping cpuid and cduid
		// reaches the requester unnoticed.
		return mProductImp.purchase(cpuid, cduid, productid, orderType);
	}
	
	/**
	 * 定单列表
	 * @return
	 */
	public ReturnDefaultElement queryOrderList() {
		return mProductImp.queryOrderList();
	}
	
	/**
	 * 取定单详情
	 * @param busiId 订单ID
	 * @return
	 */
	public ReturnDefaultElement queryOrderRecordByOrderId(String busiId) {
		return mProductImp.queryOrderRecordByOrderId(busiId);
	}
	
	/**
	 * 根据产品编号取产品信息
	 * @param productId 产品编号
	 * @param busiId
	 * @return
	 */
	public ReturnDefaultElement queryProductByID(String productId, String busiId) {
		// Here busiId is the second argument, whereas queryOrderRecordByOrderId takes it alone.
		return mProductImp.queryProductByID(productId, busiId);
	}
	
	/**
	 * 取产品列表，全部产品
	 * @return
	 */
	public ReturnDefaultElement queryProductList() {
		return mProductImp.queryProductList();
	}
	
	/**
	 * 根据应用取产品信息
	 * @param appId
	 * @return
	 */
	public ReturnDefaultElement queryProductsByApp(String appId) {
		// appId is a String here, while APIXMediaAppStore takes it as an int.
		return mProductImp.queryProductsByApp(appId);
	}
	
	/**
	 * 取产品列表，取在有效期内的产品
	 * @return
	 */
	public ReturnDefaultElement queryValidProductList() {
		return mProductImp.queryValidProductList();
	}
	
	/**
	 * 取点播产品列表
	 * @param cpuid 计费点ID
	 * @return
	 */
	public ReturnDefaultElement queryVodProductList(String cpuid) {
		return mProductImp.queryVodProductList(cpuid);
	}
	
	/**
	 * 保存客户端订单
	 * @param cpuid 计费点ID
	 * @param cduid 计费点下的COMMDITY ID
	 * @param appKey 
	 * @param userKey 
	 * @param productId 产品ID
	 * @param keyword 关键字
	 * @return
	 */
	public ReturnDefaultElement saveLocalOrder(String cpuid, String cduid,
			String appKey, String userKey, String productId, String keyword) {
		// Six Strings go through in the requester's order. appKey and userKey are passed on as
		// given.
		return mProductImp.saveLocalOrder(cpuid, cduid, appKey, userKey, productId, keyword);
	}
	
	/**
	 * 发送短信用户反馈
	 * @param receiver 接收方
	 * @param msgbody 信息内容
	 * @return
	 */
	public ReturnDefaultElement sendSMS(String receiver, String msgbody) {
		// receiver and msgbody go out unchecked. Empty values are not filtered here.
		return mProductImp.sendSMS(receiver, msgbody);
	}
}
