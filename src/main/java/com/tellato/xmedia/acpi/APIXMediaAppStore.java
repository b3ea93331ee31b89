package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaAppStoreImp;

/**
 * Thin facade: each method passes its arguments unchanged to XMediaAppStoreImp and returns that
 * result as is, with no checks of its own.
 */
public class APIXMediaAppStore {

	private XMediaAppStoreImp mAppStoreImp;
	
	public APIXMediaAppStore() {
		// Each facade instance creates its own XMediaAppStoreImp, so instances share no requester.
		mAppStoreImp = new XMediaAppStoreImp();
	}
	
	/**
	 * 查询应用信息
	 * @param appId 应用ID
	 * @return
	 */
	public ReturnDefaultElement getAppInfo(int appId) {
		return mAppStoreImp.getAppInfo(appId);
	}
	
	/**
	 * 应用首页信息
	 * @param loadNumber 每个专题每个大分类要返回的应用个数
	 * @return
	 */
	public ReturnDefaultElement getAppStoreHome(int loadNumber) {
		return mAppStoreImp.getAppStoreHome(loadNumber);
	}
	
	/**
	 * 取应用下载地址
	 * @param appId 应用ID
	 * @return
	 */
	public ReturnDefaultElement getDownloadUrl(int appId) {
		return mAppStoreImp.getDownloadUrl(appId);
	}
	
	/**
	 * 查询应用分类列表接口
	 * @param typePId 分类ID
	 * @return
	 */
	public ReturnDefaultElement queryAppStoreCategories(int typePId) {
		return mAppStoreImp.queryAppStoreCategories(typePId);
	}

	/**
	 * 获取应用列表
	 * @param specialId 类型ID
	 * @param pageIndex 分页页码
	 * @param pageSize 分页行数
	 * @param type
	 * @param keyWord
	 * @return
	 */
	public ReturnDefaultElement queryAppStoreList(int specialId,
			int pageIndex, int pageSize, String type, String keyWord) {
		// Arguments keep the order they arrive in. A null type or keyWord is passed on untouched.
		return mAppStoreImp.queryAppStoreList(specialId, pageIndex, pageSize, type, keyWord);
	}
	
	/**
	 * 获取应用分类层级菜单接口
	 * @param appId 应用ID
	 * @return
	 */
	public ReturnDefaultElement queryMenuList(int appId) {
		return mAppStoreImp.queryMenuList(appId);
	}
	
	/**
	 * 搜索接口
	 * @param keyword 搜索关键字
	 * @return
	 */
	public ReturnDefaultElement search(String keyword) {
		return mAppStoreImp.search(keyword);
	}
	
	/**
	 * 用CT分类搜索
	 * @param keyword 搜索关键字
	 * @param typeId 分类ID
	 * @param startId 起始ID
	 * @param count 请求数量
	 * @return
	 */
	public ReturnDefaultElement searchByCategoryId(String keyword, String typeId, int startId, int count) {
		// typeId is a String here, while the other calls in this class take int IDs.
		return mAppStoreImp.searchByCategoryId(keyword, typeId, startId, count);
	}
	
}
