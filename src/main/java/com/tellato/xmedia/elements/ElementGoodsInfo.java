/*
 * Holds one goods item as public fields, each preset to an empty string or a number so that no
 * field starts as null. It can be serialized, and toString turns every field into a "name:value"
 * line for logging.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementGoodsInfo implements Serializable {
	private static final long serialVersionUID = 1226083306982171285L;

	public String goodsId = "";		//商品编号
	public String goodsName = "";		//商品名称
	public int type = 0;		//商品类型 :0金币商品  1荣退币商品
	public String img = "";		//商品图片
	/**
	 * Starts at -1 rather than 0 like the other int fields, so an instance whose cost was never
	 * set differs from one that costs nothing.
	 */
	public int integral = -1;	//消耗积分
	public String price = "";		//价格
	public String marketPrice = "";	//市场价
	public String postage = "";		//邮费
	public int repertory = 0;	//库存
	public int restrict = 0;	//限购数量
	public String startTime = "";		//活动开始时间
	public String overTime = "";		//活动结束时间
	
	@Override
	public String toString(){
		StringBuffer buff = new StringBuffer();
		buff.append("goodsId:").append(goodsId).append("\n");
		buff.append("goodsName:").append(goodsName).append("\n");
		buff.append("type:").append(type).append("\n");
		buff.append("img:").append(img).append("\n");
		buff.append("integral:").append(integral).append("\n");
		buff.append("price:").append(price).append("\n");
		buff.append("marketPrice:").append(marketPrice).append("\n");
		buff.append("postage:").append(postage).append("\n");
		buff.append("repertory:").append(repertory).append("\n");
		buff.append("restrict:").append(restrict).append("\n");
		buff.append("startTime:").append(startTime).append("\n");
		buff.append("overTime:").append(overTime).append("\n");
		return buff.toString();
	}
}
