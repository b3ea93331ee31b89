/*
 * Holds a user's profile as serializable public fields preset to empty strings, false or small
 * ints: account ids, contact details, points, balance, VIP state and self-media fields. toString
 * prints name:value lines in its own order, not declaration order. vip comes before email, sex
 * comes after validPackage, and mail and isComment are left out of the output.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 用户信息
 * 
 */
public class ElementUserInfo implements Serializable {
	private static final long serialVersionUID = 5476412728947266994L;
	public String userid = ""; // 用户userid
	public String name = ""; // 用户名
	public String nickName = ""; // 用户昵称
	public String integral = ""; // 积分，来自用户积分
	public String phone = ""; // 手机，来自用户
	public String balance = ""; // 余额，来自用户
	/**
	 * Starts at 2, not 0, so an unfilled record keeps a value distinct from 0.
	 */
	public int sex = 2; // 性别，来自用户
	public String avatar = ""; // 用户头像
	public String email = ""; // 邮箱，来自用户
	public String validPackage = ""; // 有效的VIP套餐
	/**
	 * vip is an int, not a boolean; nothing here limits it to 0 and 1.
	 */
	public int vip = 0; // 是否VIP
	public boolean isMedia = false; // 是否是自媒体
	/**
	 * birthday and birth are separate fields filled from the different sources their notes name;
	 * neither is derived from the other here.
	 */
	public String birthday = ""; // 自媒体生日，来自自媒体
	public String birth = ""; // 生日(2000-01-01)，来自用户
	public String signature = ""; // 自媒体签名
	public String subscribeCount = ""; // 订阅
	public boolean isSubscribe = false; // 是否订阅
	public String mail = ""; // 收货地址，来自用户
	public boolean isComment = false; // 是否禁言，来自用户
	public String aboutMe = ""; // 关于我，保密，成为自媒体后有效
	public String openId = "";

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("userid:").append(userid).append("\n");
		str.append("name:").append(name).append("\n");
		str.append("nickName:").append(nickName).append("\n");
		str.append("integral:").append(integral).append("\n");
		str.append("phone:").append(phone).append("\n");
		str.append("balance:").append(balance).append("\n");
		str.append("avatar:").append(avatar).append("\n");
		str.append("vip:").append(vip).append("\n");
		str.append("email:").append(email).append("\n");
		str.append("validPackage:").append(validPackage).append("\n");
		str.append("sex:").append(sex).append("\n");
		str.append("isMedia:").append(isMedia).append("\n");
		str.append("birthday:").append(birthday).append("\n");
		str.append("birth:").append(birth).append("\n");
		str.append("signature:").append(signature).append("\n");
		str.append("subscribeCount:").append(subscribeCount).append("\n");
		str.append("isSubscribe:").append(isSubscribe).append("\n");
		str.append("aboutMe:").append(aboutMe).append("\n");
		str.append("openId:").append(openId).append("\n");
		
		return str.toString();
	}
}
