/*
 * Carries one goods order with number codes for order and after-sales status and string fields
 * that default to empty. It can be serialized or printed field by field.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementGoodsOrderInfo implements Serializable {
	private static final long serialVersionUID = 2367228456039812439L;
	
	public String orderId = "";
	public String goodsName = "";
	public int integral = 0;
	public String price = "";	//RMB
	public String expressNo = "";
	public String expressName = "";
	public int status = 0;	//0 订单生成，1 付款成功/待发货，2已发货/待收货，3已签收,4已评论，5超时自动签收 
	public int serviceStatus = 0;	//0 无售后，1 售后提交成功，2 售后到款,3 售后拒绝
	public String createTime = "";
	
	@Override
	public String toString(){
		// Each field is written in declaration order as "name:value" plus a newline, so the result
		// always ends in a trailing newline.
		StringBuffer buff = new StringBuffer();
		buff.append("orderId:").append(orderId).append("\n");
		buff.append("goodsName:").append(goodsName).append("\n");
		buff.append("integral:").append(integral).append("\n");
		buff.append("price:").append(price).append("\n");
		buff.append("expressNo:").append(expressNo).append("\n");
		buff.append("expressName:").append(expressName).append("\n");
		buff.append("status:").append(status).append("\n");
		buff.append("serviceStatus:").append(serviceStatus).append("\n");
		buff.append("createTime:").append(createTime).append("\n");
		return buff.toString();
	}
	
}
