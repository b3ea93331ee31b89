/*
 * Forwards points-rule and order-list requests to a single XMediaIntegralImp and returns its
 * ReturnIntegralElement unchanged.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnIntegralElement;
import com.tellato.xmedia.requester.XMediaIntegralImp;

/**
 * 文件名：APIXMediaIntegral.java
 * 类描述 : 积分服务器业务接口类
 */
public class APIXMediaIntegral {
	
	private XMediaIntegralImp mIntegralImp;
	
	public APIXMediaIntegral() {
		mIntegralImp = new XMediaIntegralImp();
	}

	/**
	 * 获取积分规则
	 * @return
	 */
	public ReturnIntegralElement getIntegralRule() {
		return mIntegralImp.getIntegralRule();
	}
	
	/**
	 * 订单列表
	 * @param startId
	 * @param count
	 * @param languageId
	 * @return
	 */
	public ReturnIntegralElement getOrders(String startId, int count, int languageId) {
		// startId, count and languageId are passed through exactly as given, and no range or null
		// check is made at this layer.
		return mIntegralImp.getOrders(startId, count, languageId);
	}
	
}
