/*
 * Holds one goods category's id, name, icon and sort position in serializable public fields, and
 * toString renders them as label:value lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementGoodsCategoryInfo implements Serializable
{

	private static final long serialVersionUID = -6597667600324511834L;
	
	public String categoryId = "";
	public String categoryName = "";
	public String icon = "";
	/**
	 * sort starts at -1 until it is set.
	 */
	public int sort = -1;
	
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("categoryId:").append(categoryId).append("\n");
		buffer.append("categoryName:").append(categoryName).append("\n");
		buffer.append("icon:").append(icon).append("\n");
		buffer.append("sort:").append(sort).append("\n");
		return buffer.toString();
	}

}
