/*
 * Groups a list of global content entries under one type string in a serializable holder, and
 * toString renders both as label lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementGlobalContentsInfo implements Serializable 
{
	private static final long serialVersionUID = 883681685620299416L;

	public String type = "";
	public ArrayList<ElementGlobalContentInfo> content = null;

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("type:").append(type).append("\n");
		if ((content != null))
		{
			// ArrayList.toString puts the entries' own texts in square brackets, separated by a
			// comma and a space. With a null list only the type line is written.
			buffer.append("content:").append(content.toString()).append("\n");
		}
		return buffer.toString();
	}
}
