/*
 * Serializable holder of one delivery address: its id, the receiver, phone, address and post code.
 * All five are strings that start empty.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * A delivery address of the member.
 */
public class ElementReceiverInfo implements Serializable {
	private static final long serialVersionUID = 8490539026135319669L;

	public String addressId = "";
	public String receiver = "";
	public String phone = "";
	public String address = "";
	public String postCode = "";

	@Override
	public String toString() {
		// Writes the five fields as "name:value" lines in declaration order, each ending in a
		// newline.
		StringBuffer str = new StringBuffer();
		str.append("addressId:").append(addressId).append("\n");
		str.append("receiver:").append(receiver).append("\n");
		str.append("phone:").append(phone).append("\n");
		str.append("address:").append(address).append("\n");
		str.append("postCode:").append(postCode).append("\n");
		return str.toString();
	}
}
