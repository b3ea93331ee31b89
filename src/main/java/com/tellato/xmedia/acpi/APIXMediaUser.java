/*
 * Exposes account, device-binding, WeChat, address and profile calls as a thin facade: each public
 * method passes its arguments straight to one XMediaUserImp held by this object and returns that
 * call's ReturnDefaultElement unchanged, adding no checks of its own. The only method that
 * supplies its own arguments is unbindDevice(), which reads the serial number and MAC from the
 * XMediaAPIManager singleton, so initAPI must run first or both values are still empty strings.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaUserImp;

public class APIXMediaUser {
	
	
	/**
	 * Created with each facade object, so two APIXMediaUser objects hold separate requesters;
	 * nothing here reassigns it.
	 */
	private XMediaUserImp mUserImp = new XMediaUserImp();
	
	
	public ReturnDefaultElement addReceiverAddress(){
		return mUserImp.addReceiverAddress();
	}

	public ReturnDefaultElement bindDevice(){
		return mUserImp.bindDevice();
	}
	
	public ReturnDefaultElement bindDeviceByPhone(String phone, String code,String device){
		return mUserImp.bindDeviceByPhone(phone, code,device);
	}

	public ReturnDefaultElement bindDeviceCheck(){
		return mUserImp.bindDeviceCheck();
	}
	
	public ReturnDefaultElement bindWechat(String token){
		return mUserImp.bindWechat(token);
	}
	
	public ReturnDefaultElement checkPassword(String pwd){
		return mUserImp.checkPassword(pwd);
	}
	
	public ReturnDefaultElement checkPhoneOrEmailCode(String account,String code){
		return mUserImp.checkPhoneOrEmailCode(account, code);
	}

	public ReturnDefaultElement checkUserValid(String account){
		return mUserImp.checkUserValid(account);
	}

	public ReturnDefaultElement deleteReceiverAddress(String id){
		return mUserImp.deleteReceiverAddress(id);
	}
	
	public ReturnDefaultElement editReceiverAddress(){
		return mUserImp.editReceiverAddress();
	}

	public ReturnDefaultElement feedBack(String content){
		return mUserImp.feedBack(content);
	}

	/**
	 * 取手机或者邮箱验证码
	 */
	public ReturnDefaultElement getPhoneOrEmailCode(String account,int type){
		return mUserImp.getPhoneOrEmailCode(account, type);
	}
	

	public ReturnDefaultElement getWechatLoginResult(String ticket){
		return mUserImp.getWechatLoginResult(ticket);
	}
	
	public ReturnDefaultElement getWechatQRCode(){
		return mUserImp.getWechatQRCode();
	}
	
	public ReturnDefaultElement isBindByPhone(){
		return mUserImp.isBindByPhone();
	}

	public ReturnDefaultElement login(String user,String passwd,boolean vcoding){
		return mUserImp.login(user, passwd, vcoding);
	}

	public ReturnDefaultElement logout(){
		return mUserImp.logout();
	}

	public ReturnDefaultElement queryBindDeviceQR(){
		return mUserImp.queryBindDeviceQR();
	}

	public ReturnDefaultElement queryReceiverAddress(){
		return mUserImp.queryReceiverAddress();
	}

	public ReturnDefaultElement queryUserInfo(){
		return mUserImp.queryUserInfo();
	}

	/**
	 * confirmPwd is forwarded alongside passwd without being compared with it here.
	 */
	public ReturnDefaultElement register(String account, String passwd,
			String confirmPwd, String phoneNumber, String email,
			String verifyCode, String userIconUrl, String sex){
		return mUserImp.register(account, passwd, confirmPwd, phoneNumber, email, verifyCode, userIconUrl, sex);
	}

	/**
	 * Unbinds the device given by id and name; unbindDevice() unbinds this device.
	 */
	public ReturnDefaultElement unBindDevice(String id,String name){
		return mUserImp.unBindDevice(id,name);
	}

	public ReturnDefaultElement unBindWechat(String openid){
		return mUserImp.unBindWechat(openid);
	}

	public ReturnDefaultElement unbindDevice(){
		// newInstance() returns the shared manager, creating it with empty fields if initAPI has
		// never run.
		XMediaAPIManager manager = XMediaAPIManager.newInstance();
		// The serial number goes in as the id and the upper-cased MAC stored by initAPI as the
		// name, so the same requester call as unBindDevice serves both methods.
		return mUserImp.unBindDevice(manager.getSN(), manager.getDeviceMac());
	}
	
	/**
	 * weight is a boxed Long and is passed on as is, so a null value reaches the requester without
	 * being unboxed here.
	 */
	public ReturnDefaultElement update(String nickName,String sex, String birthday,String chinese_zodiac,
			String star, int height, Long weight,String area,String constellation, String userIcon,String signature){
		return mUserImp.update(nickName, sex, birthday, chinese_zodiac, star, height, weight, area, constellation, userIcon, signature);
	}

	public ReturnDefaultElement updatePswByPhoneOrEmail(String passwd,String account){
		return mUserImp.updatePswByPhoneOrEmail(passwd, account);
	}
	
	public ReturnDefaultElement updateUserIcon(String icon){
		return mUserImp.updateUserIcon(icon);
	}
	
}
