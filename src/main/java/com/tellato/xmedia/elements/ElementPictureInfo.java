/*
 * Serializable holder of a picture's id, name and url, all starting as empty strings.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * A picture of a picture category.
 */
public class ElementPictureInfo implements Serializable {
	private static final long serialVersionUID = 5475270654777870840L;

	public String pictureId = "";
	public String name = "";
	public String url = "";

	@Override
	public String toString() {
		// Writes one "name:value" line per field, in declaration order.
		StringBuffer str = new StringBuffer();
		str.append("pictureId:").append(pictureId).append("\n");
		str.append("name:").append(name).append("\n");
		str.append("url:").append(url).append("\n");
		return str.toString();
	}
}
