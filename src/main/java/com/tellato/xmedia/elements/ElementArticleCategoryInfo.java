/*
 * Holds one article category, with its parent id, icon and sort position, in serializable public
 * fields. toString renders them as label:value lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementArticleCategoryInfo implements Serializable
{
	private static final long serialVersionUID = -7289523056058934495L;

	public String categoryId = "";
	public String categoryName = "";
	/**
	 * parentId and sort start at -1 until the fields are filled.
	 */
	public int parentId = -1;
	public String icon = "";
	public int sort = -1;

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("categoryId:").append(categoryId).append("\n");
		buffer.append("categoryName:").append(categoryName).append("\n");
		buffer.append("parentId:").append(parentId).append("\n");
		buffer.append("icon:").append(icon).append("\n");
		buffer.append("sort:").append(sort).append("\n");
		return buffer.toString();
	}
}
