/*
 * Holds one shop category (id, name, icon address and sort key) as serializable strings preset to
 * empty, and prints them as name:value lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 商城分类
 * 
 */
public class ElementShopCategoryInfo implements Serializable {
	private static final long serialVersionUID = 3270493712149833554L;
	public String categoryId = ""; // 分类id
	public String categoryName = ""; // 分类名
	public String icon = ""; // 图标地址
	/**
	 * sort is text, so ordering by it as a string puts "10" before "9".
	 */
	public String sort = ""; // 排序
	
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("categoryId:").append(categoryId).append("\n");
		str.append("categoryName:").append(categoryName).append("\n");
		str.append("icon:").append(icon).append("\n");
		str.append("sort:").append(sort).append("\n");
		
		return str.toString();
	}
}
