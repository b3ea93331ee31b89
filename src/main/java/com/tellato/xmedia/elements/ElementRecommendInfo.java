/*
 * Serializable holder of a recommended item's content id, name and poster, all starting as empty
 * strings.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * A recommended content entry.
 */
public class ElementRecommendInfo implements Serializable {
	private static final long serialVersionUID = 2080241222855773941L;

	public String contentId = "";
	public String name = "";
	public String poster = "";

	@Override
	public String toString() {
		// Writes one "name:value" line per field, in declaration order.
		StringBuffer str = new StringBuffer();
		str.append("contentId:").append(contentId).append("\n");
		str.append("name:").append(name).append("\n");
		str.append("poster:").append(poster).append("\n");
		return str.toString();
	}
}
