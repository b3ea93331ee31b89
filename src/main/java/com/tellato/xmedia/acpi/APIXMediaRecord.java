package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnRecordElement;
import com.tellato.xmedia.requester.XMediaRecordImp;

/**
 * Facade over XMediaRecordImp that returns each ReturnRecordElement unchanged.
 */
public class APIXMediaRecord {

	private XMediaRecordImp mRecordImp;
	
	public APIXMediaRecord() {
		mRecordImp = new XMediaRecordImp();
	}
	
	/**
	 * 添加收藏或取消收藏
	 * @param contentType 内容类型
	 * @param contentId 内容ID
	 * @param actionType 操作类型
	 * @return
	 */
	public ReturnRecordElement actionFavorites(String contentType, String contentId,
			int actionType) {
		// actionType is an int chosen by the caller. This class does not restrict its values.
		return mRecordImp.actionFavorites(contentType, contentId, actionType);
	}
	
	/**
	 * 添加播放记录
	 * @param contentId
	 * @param other
	 * @param playTime
	 * @param totalTime
	 * @param contentType
	 * @param extra
	 * @return
	 */
	public ReturnRecordElement actionPlayHistory(String contentId, String other,
			String playTime, String totalTime, String contentType, String extra) {
		// Six Strings are passed on by position. playTime and totalTime are neither parsed nor
		// compared here.
		return mRecordImp.actionPlayHistory(contentId, other, playTime, totalTime, contentType, extra);
	}
	
	/**
	 * 删除播放记录
	 * @param contentType
	 * @param contentId
	 * @param isDeleteAll
	 * @return
	 */
	public ReturnRecordElement deletePlayHistoryList(String contentType,
			String contentId, String isDeleteAll) {
		// isDeleteAll is a String, not a boolean, and is passed on as is together with contentType
		// and contentId.
		return mRecordImp.deletePlayHistoryList(contentType, contentId, isDeleteAll);
	}
	
	/**
	 * 取收藏列表(分页)
	 * @param contentType
	 * @param startId
	 * @param count
	 * @return
	 */
	public ReturnRecordElement getFavorites(String contentType, int startId,
			int count) {
		// Paging is by a start ID and a count, not by a page index.
		return mRecordImp.getFavorites(contentType, startId, count);
	}
	
	/**
	 * 取播放记录列表(分页)
	 * @param contentType
	 * @param startId
	 * @param count
	 * @return
	 */
	public ReturnRecordElement getPlayHistorys(String contentType, int startId, int count) {
		return mRecordImp.getPlayHistorys(contentType, startId, count);
	}
	
}
