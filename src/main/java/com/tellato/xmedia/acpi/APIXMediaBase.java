package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaBaseImp;

/**
 * Facade over XMediaBaseImp. Only getTips takes input, and every result is returned unchanged.
 */
public class APIXMediaBase {

	private XMediaBaseImp mBaseImp;
	
	public APIXMediaBase() {
		// Each APIXMediaBase owns a fresh XMediaBaseImp.
		mBaseImp = new XMediaBaseImp();
	}
	
	/**
	 * end 请求NPVR用户协议
	 * @return ReturnDefaultElement Default对象
	 */
	public ReturnDefaultElement getADAgreement (){
		return mBaseImp.getADAgreement();
	}
	
	/**
	 * end 请求开通机顶盒为B端App服务商协议
	 * @return ReturnDefaultElement Default对象
	 */
	public ReturnDefaultElement getBProviderAgreement (){
		return mBaseImp.getBProviderAgreement();
	}
	
	/**
	 * end 请求获取内容反馈协议
	 * @return ReturnDefaultElement Default对象
	 */
	public ReturnDefaultElement getCRAgreement (){
		return mBaseImp.getCRAgreement();
	}
	
	/**
	 * end 请求获取常见问题协议
	 * @return ReturnDefaultElement Default对象
	 */
	public ReturnDefaultElement getFAQAgreement (){
		return mBaseImp.getFAQAgreement();
	}
	
	/**
	 * end 获取可用的播放码率
	 * @return ReturnDefaultElement Default对象
	 */
	public ReturnDefaultElement getQualitys(){
		// This is separate from APIXMediaPlay.getPlayQuality, which goes through XMediaPlayImp
		// instead.
		return mBaseImp.getQualitys();
	}
	
	/**
	 * end 请求图片传输服务器地址
	 * @return ReturnDefaultElement Default对象
	 */
	public ReturnDefaultElement getTcpServerInfo(){
		return mBaseImp.getTcpServerInfo();
	}
	
	/**
	 * 取提示信息(音量设置)
	 * @param voiceType
	 * @return ReturnDefaultElement Default对象
	 */
	public ReturnDefaultElement getTips (int voiceType){
		// voiceType is passed on as given. No range is enforced here.
		return mBaseImp.getTips(voiceType);
	}

	/**
	 * end 请求获取用户需知协议
	 * @return ReturnDefaultElement Default对象
	 */
	public ReturnDefaultElement getUserAgreement () {
		return mBaseImp.getUserAgreement();
	}
	
	/**
	 * end 获取所有地区目录
	 * @return ReturnDefaultElement Default对象
	 */
	public ReturnDefaultElement queryAreas () {
		return mBaseImp.queryAreas();
	}
	
	/**
	 * end 请求系统配置
	 * @return ReturnDefaultElement Default对象
	 */
	public ReturnDefaultElement queryConfig (){
		return mBaseImp.queryConfig();
	}
	
	/**
	 * end 请求开机动画
	 * @return ReturnDefaultElement Default对象
	 */
	public ReturnDefaultElement queryStartAnnimation(){
		return mBaseImp.queryStartAnnimation();
	}
	
}
