package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaPlayImp;

/**
 * 文件名：APIXMediaPlay.java
 * 类描述 : 播放业务接口类
 */
public class APIXMediaPlay {
	
	private XMediaPlayImp mPlayImp;
	
	public APIXMediaPlay() {
		mPlayImp = new XMediaPlayImp();
	}

	/**
	 * 获取播放码率
	 * @return
	 */
	public ReturnDefaultElement getPlayQuality() {
		return mPlayImp.getPlayQuality();
	}
	/**
	 * 播放鉴权
	 * @param auid 订单ID
	 * @param puid 节目ID
	 * @param duid
	 * @return
	 */
	public ReturnDefaultElement playAuth(String auid, String puid, String duid) {
		// auid, puid and duid pass in this exact order. Swapping them changes which ID the
		// requester treats as order and which as programme.
		return mPlayImp.playAuth(auid, puid, duid);
	}
	
	/**
	 * 播放时长记录
	 * @param productId 产品ID
	 * @param useType 使用类型
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @return
	 */
	public ReturnDefaultElement playDurationRecord(String productId, String useType,
			String startTime, String endTime) {
		// startTime and endTime are Strings. Neither their format nor their order relative to each
		// other is checked here.
		return mPlayImp.playDurationRecord(productId, useType, startTime, endTime);
	}
	
	/**
	 * 播放鉴权(不需订单)
	 * @param cpuid 计费点ID
	 * @param cduid 计费点下的COMMDITY ID
	 * @return
	 */
	public ReturnDefaultElement playNoAuth(String cpuid, String cduid) {
		// Unlike playAuth, this takes no order ID.
		return mPlayImp.playNoAuth(cpuid, cduid);
	}
	
}
