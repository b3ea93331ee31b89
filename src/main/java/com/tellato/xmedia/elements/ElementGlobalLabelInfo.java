/*
 * Serializable holder of a label's id and name, both starting as empty strings.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * A search label.
 */
public class ElementGlobalLabelInfo implements Serializable {
	private static final long serialVersionUID = 7674918311415852851L;

	public String labelId = "";
	public String labelName = "";

	@Override
	public String toString() {
		// Writes one "name:value" line per field, each ending in a newline.
		StringBuffer str = new StringBuffer();
		str.append("labelId:").append(labelId).append("\n");
		str.append("labelName:").append(labelName).append("\n");
		return str.toString();
	}
}
