/*
 * Holds one album or topic entry (id, name, artwork, mark, click count and description) as
 * serializable public fields, and prints them as name:value lines in declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 专辑，专题基类
 * 
 */
public class ElementSpecialInfo implements Serializable {
	private static final long serialVersionUID = 4886553091091732229L;
	public String specialId = ""; // Id
	public String specialName = ""; // 名称
	public String subTitle = ""; // 副标题
	/**
	 * The only int field. It starts at -1, so an unfilled entry prints sort:-1 and, when sorted
	 * ascending, comes before any entry with a sort of 0 or more.
	 */
	public int sort = -1; // 顺序
	public String poster = ""; // 海报
	public String markUrl = ""; // 角标
	public String markPosition = ""; // 角标位置
	public String hitCount = ""; // 点击数
	public String background = ""; // 背景图
	public String description = ""; // 描述

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("specialId:").append(specialId).append("\n");
		str.append("specialName:").append(specialName).append("\n");
		str.append("subTitle:").append(subTitle).append("\n");
		str.append("sort:").append(sort).append("\n");
		str.append("poster:").append(poster).append("\n");
		str.append("markUrl:").append(markUrl).append("\n");
		str.append("markPosition:").append(markPosition).append("\n");
		str.append("hitCount:").append(hitCount).append("\n");
		str.append("background:").append(background).append("\n");
		str.append("description:").append(description).append("\n");

		return str.toString();
	}
}
