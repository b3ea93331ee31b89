/*
 * Holds one app category, with its parent id, sort position and an optional list of its apps, in
 * serializable public fields. toString renders these as label:value lines for logging.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementAppCategoryInfo implements Serializable
{
	private static final long serialVersionUID = 7973682425116894925L;

	public String categoryId = "";
	public String categoryName = "";
	public int pageCount = -1;
	/**
	 * parentId and sort start at -1, and stay there until a caller assigns them.
	 */
	public int parentId = -1;
	public int sort = -1;
	public String poster = "";
	public String menu = "";
	public ArrayList<ElementAppInfo> apps = null;

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("categoryId:").append(categoryId).append("\n");
		buffer.append("categoryName:").append(categoryName).append("\n");
		buffer.append("parentId:").append(parentId).append("\n");
		buffer.append("sort:").append(sort).append("\n");
		buffer.append("poster:").append(poster).append("\n");
		buffer.append("menu:").append(menu).append("\n");
		// apps is null until assigned. When it is set, ArrayList.toString wraps the apps' own
		// texts in square brackets, separated by a comma and a space.
		if ((apps != null))
		{
			buffer.append("apps:").append(apps.toString()).append("\n");
		}
		return buffer.toString();
	}
}
