package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaLiveImp;

/**
 * 文件名：APIXMediaLive.java
 * 类描述 : 直播业务接口类
 */
public class APIXMediaLive {
	
	private XMediaLiveImp mLiveImp;
	
	public APIXMediaLive() {
		mLiveImp = new XMediaLiveImp();
	}

	/**
	 * 获取频道列表
	 * @param liveId
	 * @param languageId
	 * @return
	 */
	public ReturnDefaultElement queryAllChannel(int liveId, int languageId) {
		// This calls queryChannelList; the requester has no queryAllChannel. Renaming either side
		// must keep this mapping.
		return mLiveImp.queryChannelList(liveId, languageId);
	}
	
	/**
	 * 获取频道EPG信息
	 * @param channelId
	 * @param epgDate
	 * @return
	 */
	public ReturnDefaultElement queryChannelEpgList(String channelId, String epgDate) {
		return mLiveImp.queryChannelEpgList(channelId, epgDate);
	}
	
	/**
	 * 获取频道详情
	 * @param channelId
	 * @return
	 */
	public ReturnDefaultElement queryContentDetailInfo(String channelId) {
		// channelId goes to queryChannelDetailsInfo, which is the requester's name for this call.
		return mLiveImp.queryChannelDetailsInfo(channelId);
	}
	
}
