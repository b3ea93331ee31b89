/*
 * Holds one content provider's name, code, logo and poster as strings that start empty, and prints
 * them as labelled lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementProviderInfo implements Serializable{
	private static final long serialVersionUID = 8274780407969572806L;
	
	public String providerName = "";
	public String providerCode = "";
	public String logo = "";
	public String poster = "";
	
	@Override
	public String toString(){
		// Writes the four fields in declaration order, each followed by a newline.
		StringBuffer buff = new StringBuffer();
		buff.append("providerName:").append(providerName).append("\n");
		buff.append("providerCode:").append(providerCode).append("\n");
		buff.append("logo:").append(logo).append("\n");
		buff.append("poster:").append(poster).append("\n");
		return buff.toString();
	}
}
