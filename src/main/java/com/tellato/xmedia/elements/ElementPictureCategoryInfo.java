/*
 * Holds one picture category with a string id, a name, an icon, a parent link and a sort value,
 * and can be serialized and printed.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementPictureCategoryInfo implements Serializable{
	private static final long serialVersionUID = 2965386238990728234L;
	
	public String categoryId = "";//分类id
	public String categoryName = "";//分类名称
	/**
	 * parentId and sort both start at -1 rather than 0, so an unset value prints as "-1".
	 */
	public int parentId = -1;//父分类id
	public String icon = "";//图标
	public int sort = -1;//排序
	
	@Override
	public String toString(){
		StringBuffer buff = new StringBuffer();
		buff.append("categoryId:").append(categoryId).append("\n");
		buff.append("categoryName:").append(categoryName).append("\n");
		buff.append("parentId:").append(parentId).append("\n");
		buff.append("icon:").append(icon).append("\n");
		buff.append("sort:").append(sort).append("\n");
		return buff.toString();
	} 
}
