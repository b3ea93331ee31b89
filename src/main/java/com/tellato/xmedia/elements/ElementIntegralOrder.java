/*
 * Describes one order paid with points, keeping every value, fee and points amount included, as a
 * string that defaults to empty. toString prints each value as a labelled line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementIntegralOrder implements Serializable{
	private static final long serialVersionUID = 495240462887520954L;
	
	public String productId = "";
	public String productName = "";
	/**
	 * The points amount is text, so any sum must parse it first and must handle the empty default,
	 * which is not a number.
	 */
	public String intergral = "";
	public String purchaseType = "";
	public String description = "";
	public String orderedTime = "";
	public String expiredTime = "";
	public String effectiveTime = "";
	public String cycle = "";
	public String orderNo = "";
	public String fee = "";
	public String rechargeRatio = "";
	public String paymentMethod ="";
	public String isGive = "";
	
	@Override
	public String toString(){
		// Lines come out in a different order from the fields, with fee right after the points
		// value and description near the end.
		StringBuffer buff = new StringBuffer();
		buff.append("productId:").append(productId).append("\n");
		buff.append("productName:").append(productName).append("\n");
		buff.append("intergral:").append(intergral).append("\n");
		buff.append("fee:").append(fee).append("\n");
		buff.append("purchaseType:").append(purchaseType).append("\n");
		buff.append("orderedTime:").append(orderedTime).append("\n");
		buff.append("effectiveTime:").append(effectiveTime).append("\n");
		buff.append("expiredTime:").append(expiredTime).append("\n");
		buff.append("cycle:").append(cycle).append("\n");
		buff.append("description:").append(description).append("\n");
		buff.append("rechargeRatio:").append(rechargeRatio).append("\n");
		buff.append("paymentMethod:").append(paymentMethod).append("\n");
		buff.append("isGive:").append(isGive).append("\n");
		return buff.toString();
	}
}
