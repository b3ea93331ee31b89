/*
 * Records one product order: product, currency, fee, purchase type, time stamps, description and
 * payment status. toString prints each field as a labelled line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementOrderInfo implements Serializable{
	private static final long serialVersionUID = -6921758706013716139L;
	
	public String productId = "";
	public String productName = "";
	public String currency = "";
	/**
	 * The only number field. Being a double, it prints with Java's decimal form, so the default
	 * shows as "0.0".
	 */
	public double fee = 0;
	public String purchaseType = "";
	public String orderedTime = "";
	public String expiredTime = "";
	public String effectiveTime = "";
	public String description = "";
	public String payStatus = "";
	
	@Override
	public String toString(){
		// payStatus is printed before description, after the three time fields.
		StringBuffer buff = new StringBuffer();
		buff.append("productId:").append(productId).append("\n");
		buff.append("productName:").append(productName).append("\n");
		buff.append("currency:").append(currency).append("\n");
		buff.append("fee:").append(fee).append("\n");
		buff.append("purchaseType:").append(purchaseType).append("\n");
		buff.append("orderedTime:").append(orderedTime).append("\n");
		buff.append("effectiveTime:").append(effectiveTime).append("\n");
		buff.append("expiredTime:").append(expiredTime).append("\n");
		buff.append("payStatus:").append(payStatus).append("\n");
		buff.append("description:").append(description).append("\n");
		return buff.toString();
	}
}
