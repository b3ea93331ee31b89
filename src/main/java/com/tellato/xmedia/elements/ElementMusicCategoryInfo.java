/*
 * Holds one music category as serializable public fields, with ints defaulting to 0 and strings to
 * empty, and prints them as "name:value" lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementMusicCategoryInfo implements Serializable{
	private static final long serialVersionUID = 8252472948966226812L;
	
	public int categoryId = 0;//分类id
	public String categoryName = "";//分类名称
	/**
	 * Both id fields default to 0, so a fresh instance has a parentId equal to its own categoryId
	 * until one of them is set.
	 */
	public int parentId = 0;//父分类id
	public int sort = 0;//排序
	public String poster = "";//海报地址
	public String icon = "";//图标
	
	@Override
	public String toString(){
		StringBuffer buff = new StringBuffer();
		buff.append("categoryId:").append(categoryId).append("\n");
		buff.append("categoryName:").append(categoryName).append("\n");
		buff.append("parentId:").append(parentId).append("\n");
		buff.append("sort:").append(sort).append("\n");
		buff.append("poster:").append(poster).append("\n");
		buff.append("icon:").append(icon).append("\n");
		return buff.toString();
	}
}
