/*
 * Carries the outcome of a payment: time, fee, purchase type, result and description, all as
 * strings that start empty. toString prints all five as labelled lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementPayResultInfo implements Serializable{
	private static final long serialVersionUID = -6753287180558693267L;
	
	public String expiredTime = ""; //对应orderedTime字段
	/**
	 * A string here, unlike the double fee in ElementOrderInfo, so it prints exactly as received.
	 */
	public String fee = "";
	public String purchaseType = ""; //对应展现形式：APP_Product(0)、资源包产品(1)、NapTV点播——包月(2)、NapTV点播——VIP(3)、
                                           //NapTV点播—— 先登后看-挂起(4)、 NapTV 点播(5)、ix和cx点播引擎有效次数产品(6)、Media
                                           //Genius 鲁大师(7)、Games 游戏强智(8)、Market 应用市场(9)、Media 数云媒体点播(10)、
                                           //Music 咪咕音乐 MOTV(11)、Movie 咪咕点播影片(12)、PCS 电脑管家(13)、BBRTV 百事通(14)、
                                           //BBROTT百事通OTT(15)、图文点播(16)
	public String result = "";
	public String description = "";
	
	@Override
	public String toString(){
		StringBuffer buff = new StringBuffer();
		buff.append("expiredTime:").append(expiredTime).append("\n");
		buff.append("fee:").append(fee).append("\n");
		buff.append("purchaseType:").append(purchaseType).append("\n");
		buff.append("result:").append(result).append("\n");
		buff.append("description:").append(description).append("\n");
		return buff.toString();
	}
}
