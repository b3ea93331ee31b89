/*
 * Holds one self-media subscription entry (member id, nickname, avatar, signature and creation
 * time) and prints all five as name:value lines in declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 自媒体订阅信息
 * 
 */
public class ElementWMSubscribe implements Serializable {
	private static final long serialVersionUID = 5412098834737257736L;
	public String memberId = ""; // 用户Id
	public String nickName = ""; // 昵称
	public String avatar = ""; // 头像
	public String signature = ""; // 签名
	/**
	 * Boxed Long preset to 0L, so an unfilled entry prints createTime:0.
	 */
	public Long createTime = 0L; // 创建时间
	
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("memberId:").append(memberId).append("\n");
		str.append("nickName:").append(nickName).append("\n");
		str.append("avatar:").append(avatar).append("\n");
		str.append("signature:").append(signature).append("\n");
		str.append("createTime:").append(createTime).append("\n");
		
		return str.toString();
	}
}
