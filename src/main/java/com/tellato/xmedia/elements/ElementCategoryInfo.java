/*
 * Holds one media category in serializable public fields. Every field is a string, including the
 * ids, sort and contentCount, and toString renders each one as a label:value line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementCategoryInfo implements Serializable 
{
	private static final long serialVersionUID = 7265010975180310932L;

	public String categoryId = "";
	public String categoryName = "";
	public String mediaType = "";
	public String parentId = "";
	public String categoryIcon = "";
	public String icon = "";
	public String sort = "";
	/**
	 * style is the only field with a non-empty default: it reads vertical until it is set.
	 */
	public String style = "vertical";
	public String relationPackage = "";
	public String relationContent = "";
	public String poster = "";
	/**
	 * contentCount, sort and parentId are text, so a caller needing a number must parse them.
	 * Integer.parseInt throws NumberFormatException on the empty default.
	 */
	public String contentCount = "";

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("categoryId:").append(categoryId).append("\n");
		buffer.append("categoryName:").append(categoryName).append("\n");
		buffer.append("mediaType:").append(mediaType).append("\n");
		buffer.append("parentId:").append(parentId).append("\n");
		buffer.append("categoryIcon:").append(categoryIcon).append("\n");
		buffer.append("icon:").append(icon).append("\n");
		buffer.append("sort:").append(sort).append("\n");
		buffer.append("style:").append(style).append("\n");
		buffer.append("relationPackage:").append(relationPackage).append("\n");
		buffer.append("relationContent:").append(relationContent).append("\n");
		buffer.append("poster:").append(poster).append("\n");
		buffer.append("contentCount:").append(contentCount).append("\n");
		return buffer.toString();
	}
}
