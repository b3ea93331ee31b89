/*
 * Forwards the hotel lookups for background music, room details, weather and welcome text to one
 * XMediaIndustryImp. Each method takes no arguments and returns that object's
 * ReturnIndustryElement unchanged.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnIndustryElement;
import com.tellato.xmedia.requester.XMediaIndustryImp;

/**
 * 文件名：APIXMediaIndustry.java
 * 类描述 : 酒店业务接口类
 */
public class APIXMediaIndustry {
	
	/**
	 * Built in the constructor and never reassigned, so all four calls share this instance.
	 */
	private XMediaIndustryImp mIndustryImp;
	
	public APIXMediaIndustry() {
		mIndustryImp = new XMediaIndustryImp();
	}

	/**
	 * 获取背景音乐
	 * @return
	 */
	public ReturnIndustryElement getBackgroundMusic() {
		return mIndustryImp.getBackgroundMusic();
	}
	
	/**
	 * 获取包房信息
	 * @return
	 */
	public ReturnIndustryElement getRoomInfo() {
		return mIndustryImp.getRoomInfo();
	}
	
	/**
	 * 获取天气信息
	 * @return
	 */
	public ReturnIndustryElement getWeatherInfo() {
		return mIndustryImp.getWeatherInfo();
	}

	/**
	 * 获取欢迎语
	 * @return
	 */
	public ReturnIndustryElement getWelcomeInfo() {
		return mIndustryImp.getWelcomeInfo();
	}
	
}
