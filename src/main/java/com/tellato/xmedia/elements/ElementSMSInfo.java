/*
 * Serializable holder of one inbox message: id, text and creation time. All three are strings that
 * start empty, so the timestamp needs parsing before any arithmetic.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * One message of the inbox; createTime is a millisecond timestamp.
 */
public class ElementSMSInfo implements Serializable {
	private static final long serialVersionUID = 3741603982383516983L;

	public String id = "";
	public String content = "";
	public String createTime = "";

	@Override
	public String toString() {
		// Writes one "name:value" line per field, in declaration order.
		StringBuffer str = new StringBuffer();
		str.append("id:").append(id).append("\n");
		str.append("content:").append(content).append("\n");
		str.append("createTime:").append(createTime).append("\n");
		return str.toString();
	}
}
