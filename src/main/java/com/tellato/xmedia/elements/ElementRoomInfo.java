/*
 * Holds a room number with the Wi-Fi network name and password as serializable text fields preset
 * to empty strings; toString prints all three as name:value lines in declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 房间号信息
 * 
 */
public class ElementRoomInfo implements Serializable {
	private static final long serialVersionUID = 4991025789815734890L;
	public String roomNumber = "";
	public String wifiSSID = "";
	public String wifiPassword = "";

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("roomNumber:").append(roomNumber).append("\n");
		str.append("wifiSSID:").append(wifiSSID).append("\n");
		str.append("wifiPassword:").append(wifiPassword).append("\n");

		return str.toString();
	}
}
