/*
 * Serializable holder of an area's id and name, both starting as empty strings.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * An area of the area list.
 */
public class ElementAreaInfo implements Serializable {
	private static final long serialVersionUID = 892723338049442008L;

	public String areaId = "";
	public String areaName = "";

	@Override
	public String toString() {
		// Writes one "name:value" line per field, each ending in a newline.
		StringBuffer str = new StringBuffer();
		str.append("areaId:").append(areaId).append("\n");
		str.append("areaName:").append(areaName).append("\n");
		return str.toString();
	}
}
