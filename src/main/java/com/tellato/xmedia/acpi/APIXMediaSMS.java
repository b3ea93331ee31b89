/*
 * Forwards inbox, unread-count and feedback requests to one XMediaSMSImp built in the constructor,
 * and returns its ReturnSMSElement unchanged.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnSMSElement;
import com.tellato.xmedia.requester.XMediaSMSImp;

/**
 * 文件名：APIXMediaSMS.java
 * 类描述 : 短信服务器业务接口类
 */
public class APIXMediaSMS {
	
	/**
	 * Holds the XMediaSMSImp that all three methods delegate to. It is set once, in the
	 * constructor.
	 */
	private XMediaSMSImp mMessageImp;
	
	public APIXMediaSMS() {
		mMessageImp = new XMediaSMSImp();
	}

	/**
	 * 收件箱信息
	 * @return
	 */
	public ReturnSMSElement getMessages() {
		return mMessageImp.getMessages();
	}
	
	/**
	 * 获取未读消息个数
	 * @return
	 */
	public ReturnSMSElement getUnReadMessagesNumber() {
		return mMessageImp.getUnReadMessagesNumber();
	}
	
	/**
	 * 请求回馈
	 * @param contentId
	 * @return
	 */
	public ReturnSMSElement postMessageResult(String contentId) {
		return mMessageImp.postMessageResult(contentId);
	}
	
}
