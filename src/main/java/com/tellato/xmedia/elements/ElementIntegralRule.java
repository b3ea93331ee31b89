/*
 * Groups three recharge settings for points, each a string that starts empty, and prints them one
 * per line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementIntegralRule implements Serializable{
	private static final long serialVersionUID = 6005101395066702203L;
	
	/** 充值赠送比例*/
	public String giveRatio = "";
	/** 资源包兑换页面积分充值的基本比例*/
	public String rechargeRatio = "";
	/** 积分充值的基本单位(元)*/
	public String rechargeUnit = "";
	
	@Override
	public String toString(){
		// An unset value prints as a bare label, for example "giveRatio:" followed by a newline.
		StringBuffer buff = new StringBuffer();
		buff.append("giveRatio:").append(giveRatio).append("\n");
		buff.append("rechargeRatio:").append(rechargeRatio).append("\n");
		buff.append("rechargeUnit:").append(rechargeUnit).append("\n");
		return buff.toString();
	}
}
