/*
 * Holds one shop item: its identity, pricing, stock and sale window, plus optional image arrays.
 * Stock values are ints while prices stay text, and the two arrays and description start as null
 * instead of empty. toString walks the scalar fields, then adds one thumbnail: line per thumbnail
 * entry and one detailImages: line per detail image, skipping either array when it is null.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 商城内容
 * 
 */
public class ElementShopContentInfo implements Serializable {
	private static final long serialVersionUID = 3270493712149833554L;
	public String goodsId = ""; // 商品id
	public String goodsName = ""; // 商品名称
	public String type = ""; // 商品分类Id 商品类型([dic_type](ORDER_GOODS_TYPE))
	public String resAssetId = ""; // 资源包AssetId
	public String img = ""; // 商品图片
	public int integral = 0; // 所需积分
	public String price = ""; // 实际现金
	public String marketPrice = ""; // 市场价
	public String postage = ""; // 邮费
	/**
	 * repertory and restrict start at -1 instead of 0, so a record that was never filled shows -1
	 * rather than a zero stock or limit.
	 */
	public int repertory = -1; // 库存
	public int restrict = -1; // 限购数量
	public String startTime = ""; // 开售时间 yyyyMMdd HH:mm:ss
	public String overTime = ""; // 下架时间 yyyyMMdd HH:mm:ss
	public String createTime = ""; // 创建时间 yyyyMMdd HH:mm:ss
	public String[] thumbnail = null; // 缩略图
	public String[] detailImages = null; // 详细图
	/**
	 * Unlike the other text fields this starts as null, and StringBuffer.append prints a null
	 * String as the word null.
	 */
	public String description = null; // 商品描述
	public int quantity = 0; // 商品数量
	
	public class ShopContentParam {
		public String name = "";
		public String value = "";
	}

	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("goodsId:").append(goodsId).append("\n");
		str.append("goodsName:").append(goodsName).append("\n");
		str.append("type:").append(type).append("\n");
		str.append("resAssetId:").append(resAssetId).append("\n");
		str.append("img:").append(img).append("\n");
		str.append("integral:").append(integral).append("\n");
		str.append("price:").append(price).append("\n");
		str.append("marketPrice:").append(marketPrice).append("\n");
		str.append("postage:").append(postage).append("\n");
		str.append("repertory:").append(repertory).append("\n");
		str.append("restrict:").append(restrict).append("\n");
		str.append("startTime:").append(startTime).append("\n");
		str.append("createTime:").append(createTime).append("\n");
		str.append("overTime:").append(overTime).append("\n");
		str.append("description:").append(description).append("\n");
		str.append("quantity:").append(quantity).append("\n");
		// A null array is skipped and an empty array adds no lines; a null element prints as null.
		if (thumbnail != null) {
			for (int i = 0; i < thumbnail.length; i++) {
				str.append("thumbnail:").append(thumbnail[i]).append("\n");
			}
		}
		if (detailImages != null) {
			for (int i = 0; i < detailImages.length; i++) {
				str.append("detailImages:").append(detailImages[i]).append("\n");
			}
		}
		
		return str.toString();
	}
}
