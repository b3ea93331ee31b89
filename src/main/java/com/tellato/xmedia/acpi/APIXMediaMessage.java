/*
 * Forwards message-list and read-receipt requests to one XMediaMessageImp created at construction,
 * and returns its ReturnMessageElement as is.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnMessageElement;
import com.tellato.xmedia.requester.XMediaMessageImp;

/**
 * 文件名：APIXMediaMessage.java
 * 类描述 : 消息服务器业务接口类
 */
public class APIXMediaMessage {
	
	private XMediaMessageImp mMessageImp;
	
	public APIXMediaMessage() {
		mMessageImp = new XMediaMessageImp();
	}

	/**
	 * 消息列表
	 * @return
	 */
	public ReturnMessageElement getMessages() {
		return mMessageImp.getMessages();
	}
	
	/**
	 * 设置消息回执
	 * @param messageId 消息ID
	 * @param isRead
	 * @return
	 */
	public ReturnMessageElement postMessageResult(int messageId, String isRead) {
		// isRead is a String rather than a boolean and is passed exactly as the caller supplies
		// it.
		return mMessageImp.postMessageResult(messageId, isRead);
	}
	
}
