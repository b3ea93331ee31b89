/*
 * Holds a host, port and heartbeat interval for a TCP server, and prints them as name:value lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementTcpServer implements Serializable {
	private static final long serialVersionUID = 1708245730012453494L;
	
	public String host = ""; // IP地址
	public String port = ""; // 端口号
	/**
	 * Read with the five-minute note, 300 is in seconds: 300 / 60 = 5.
	 */
	public int interval = 300; // 心跳间隔(默认5分钟)
	
	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("host:").append(host).append("\n");
		str.append("port:").append(port).append("\n");
		str.append("interval:").append(interval).append("\n");

		return str.toString();
	}
}
