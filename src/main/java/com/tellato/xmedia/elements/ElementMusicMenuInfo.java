/*
 * Serializable holder of a menu's id and name, both starting as empty strings.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * A music menu entry.
 */
public class ElementMusicMenuInfo implements Serializable {
	private static final long serialVersionUID = 968196408185819179L;

	public String menuId = "";
	public String menuName = "";

	@Override
	public String toString() {
		// Writes one "name:value" line per field, each ending in a newline.
		StringBuffer str = new StringBuffer();
		str.append("menuId:").append(menuId).append("\n");
		str.append("menuName:").append(menuName).append("\n");
		return str.toString();
	}
}
