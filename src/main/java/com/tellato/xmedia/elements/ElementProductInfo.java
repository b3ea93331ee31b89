/*
 * Describes one purchasable product: identity, currency, prices, billing cycle, images, purchase
 * type, expiry, description, billing point, weight, code and type. Most fields are strings that
 * default to empty. price and fee are doubles and weight is an int starting at -1. toString lists
 * the fields as "name:value" lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementProductInfo implements Serializable{
	
	private static final long serialVersionUID = 8274780407969572806L;
	
	/** 产品ID*/
	public String productId = "";
	/** 产品名称*/
	public String productName = "";
	/** 币种RMB GBP*/
	public String currency = "";
	/** 优惠价格*/
	public String discountPrice = "";
	/** 原价*/
	public double price = 0.0;
	/** 计费周期(待续定)*/
	public String cycle = ""; 
	/** 优惠后计费额度 */
	public double fee = 0.0;
	/** 展示图标*/
	public String icon = "";
	/** 展示海报*/
	public String poster = "";
	/** 订购方式*/
	public String purchaseType = "";
	
	/**
	 * The only field without a doc note. toString prints it third, right after productName.
	 */
	public String expiredTime = "";
	/** 产品描述*/
	public String description = "";
	/** 计费点名称 */
	public String payType = "";
	/** 权重*/
	public int weight = -1;
	/** productCode*/
	public String productCode = "";
	/** 类型*/
	public String type = "";
	
	@Override
	public String toString(){
		// price and fee are doubles and print in decimal form such as "12.0", while discountPrice
		// is a string and prints as received.
		StringBuffer buff = new StringBuffer();
		buff.append("productId:").append(productId).append("\n");
		buff.append("productName:").append(productName).append("\n");
		buff.append("expiredTime:").append(expiredTime).append("\n");
		buff.append("currency:").append(currency).append("\n");
		buff.append("discountPrice:").append(discountPrice).append("\n");
		buff.append("price:").append(price).append("\n");
		buff.append("cycle:").append(cycle).append("\n");
		buff.append("fee:").append(fee).append("\n");
		buff.append("icon:").append(icon).append("\n");
		buff.append("poster:").append(poster).append("\n");
		buff.append("purchaseType:").append(purchaseType).append("\n");
		buff.append("description:").append(description).append("\n");
		buff.append("payType:").append(payType).append("\n");
		buff.append("weight:").append(weight).append("\n");
		buff.append("productCode:").append(productCode).append("\n");
		buff.append("type:").append(type).append("\n");
		return buff.toString();
	}
	
}
