package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnGlobalSearchElement;
import com.tellato.xmedia.requester.XMediaGlobalSearchImp;

/**
 * 文件名：APIXMediaGlobalSearch.java
 * 类描述 : 全局搜索中心业务
 */
public class APIXMediaGlobalSearch {

	private XMediaGlobalSearchImp mGlobalSearchImp;
	
	public APIXMediaGlobalSearch() {
		mGlobalSearchImp = new XMediaGlobalSearchImp();
	}
	
	/**
	 * 搜索
	 * @param keyword 搜索关键字
	 * @param pageIndex 页码
	 * @param pageSize 页面大小
	 * @param version 版本号
	 * @return
	 */
	public ReturnGlobalSearchElement search(String keyword,
			int pageIndex, int pageSize, String version) {
		// All four arguments go through unchanged. No bounds on pageIndex or pageSize are enforced
		// here.
		return mGlobalSearchImp.search(keyword, pageIndex, pageSize, version);
	}
	
	/**
	 * 取搜索全维度，参数不使用
	 * @return
	 */
	public ReturnGlobalSearchElement search(String languageId, String version){
		// This makes the same call as searchLabel(), so any languageId or version, including null,
		// gives the same request.
		return mGlobalSearchImp.searchLabel();
	}

	/**
	 * 取搜索全维度
	 * @return
	 */
	public ReturnGlobalSearchElement searchLabel(){
		return mGlobalSearchImp.searchLabel();
	}
	
}
