/*
 * Holds one shop order: its id, points, price, delivery details, order and service status codes,
 * and the items it contains as ElementShopContentInfo records. toString prints the order fields
 * first, then each item's full toString.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商城订单
 * 
 */
public class ElementShopOrderInfo implements Serializable {
	private static final long serialVersionUID = -4921193059681937524L;
	public String orderId = ""; // 订单ID
	public String goodsName = ""; // 商品名称
	public int integral = 0; // 积分
	public String price = ""; // 价格
	public String expressNo = ""; // 物流单号
	public String expressName = ""; // 物流名称
	/**
	 * status and serviceStatus are bare ints; the codes listed beside them are not checked here,
	 * so any int can be stored.
	 */
	public int status = 0; // 订单状态(0:待下单，1:待支付，2:已取消，3:已接单，4:已发货，5:已完成，6:已退货，7:已换货，8:已退款)
	public int serviceStatus = 0; // 服务状态(0:正常订单，1:仅退款(待审核)，2:仅退款(审核失败)，3:仅退款(审核成功)，4:仅退款(退款失败)，5:仅退款(退款成功)
	// 6:退货退款(待审核)，7:退货退款(审核失败)，8:退货退款(审核成功)，9:退货退款(退货失败)，10:退货退款(退货成功)，11:退货退款(退款失败)，12:退货退款(退款成功)
	// 13:换货(待审核)，14:换货(审核失败)，15:换货(审核成功)，16:换货(换货失败)，17:换货(换货成功)
	public String createTime = ""; // 创建时间 格式yyyy-MM-dd HH:mm:ss

	public ArrayList<ElementShopContentInfo> goodsList = null; // 商品列表

	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("orderId:").append(orderId).append("\n");
		str.append("goodsName:").append(goodsName).append("\n");
		str.append("integral:").append(integral).append("\n");
		str.append("price:").append(price).append("\n");
		str.append("expressNo:").append(expressNo).append("\n");
		str.append("expressName:").append(expressName).append("\n");
		str.append("status:").append(status).append("\n");
		str.append("serviceStatus:").append(serviceStatus).append("\n");
		str.append("createTime:").append(createTime).append("\n");
		
		// A null list adds nothing. Each item's text already ends in a newline, so the extra
		// newline leaves a blank line between items.
		if (goodsList != null) {
			for (ElementShopContentInfo c : goodsList) {
				str.append(c.toString()).append("\n");
			}
		}
		
		return str.toString();
	}
}
