/*
 * Holds a self-media user's profile together with account fields such as points, balance and VIP
 * state, as serializable public fields. toString prints them in three groups that follow the
 * declaration blocks; phone is the one field it leaves out.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 自媒体用户个人信息
 * 
 */
public class ElementWMUserInfo implements Serializable {
	private static final long serialVersionUID = -7786934561802855153L;
	public String memberId = ""; // 用户id
	public String nickName = ""; // 昵称
	public String avatar = ""; // 头像
	/**
	 * The default of 2 lies outside the 0 and 1 codes noted here, so an unfilled record matches
	 * neither.
	 */
	public int sex = 2; // 性别0：男，1：女
	public boolean isMedia = false; // 是否自媒体达人
	public String birthday = ""; // 生日
	public String birth = ""; // 生日(2000-01-01)
	public String signature = ""; // 签名
	public String subscribeCount = ""; // 订阅
	public boolean isSubscribe = false; // 是否订阅
	
	public String name = ""; // 用户名
	/**
	 * userid and memberId are separate fields; nothing here keeps them equal.
	 */
	public String userid = ""; // 用户id
	/**
	 * Here mail is labelled as email, while ElementUserInfo uses mail for a delivery address and
	 * has a separate email field; copying between the two classes should map fields by meaning,
	 * not by name.
	 */
	public String mail = ""; // 邮箱
	public String integral = ""; // 积分
	public String phone = ""; // 电话
	public String balance = ""; // 余额
	public int vip = 0; // vip
	public boolean isComment = false; // 是否禁言
	
	public String validPackage = ""; // 有效的VIP套餐
	public String aboutMe = ""; // 关于我

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("memberId:").append(memberId).append("\n");
		str.append("nickName:").append(nickName).append("\n");
		str.append("sex:").append(sex).append("\n");
		str.append("isMedia:").append(isMedia).append("\n");
		str.append("avatar:").append(avatar).append("\n");
		str.append("birthday:").append(birthday).append("\n");
		str.append("birth:").append(birth).append("\n");
		str.append("signature:").append(signature).append("\n");
		str.append("subscribeCount:").append(subscribeCount).append("\n");
		str.append("isSubscribe:").append(isSubscribe).append("\n");
		
		str.append("name:").append(name).append("\n");
		str.append("userid:").append(userid).append("\n");
		str.append("mail:").append(mail).append("\n");
		str.append("integral:").append(integral).append("\n");
		str.append("balance:").append(balance).append("\n");
		str.append("vip:").append(vip).append("\n");
		str.append("isComment:").append(isComment).append("\n");
		
		str.append("validPackage:").append(validPackage).append("\n");
		str.append("aboutMe:").append(aboutMe).append("\n");
		
		return str.toString();
	}
}
