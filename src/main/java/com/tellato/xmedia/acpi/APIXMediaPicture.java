/*
 * Forwards picture category and picture list queries to one XMediaPictureImp and returns its
 * ReturnPictureElement unchanged.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnPictureElement;
import com.tellato.xmedia.requester.XMediaPictureImp;

/**
 * 文件名：APIXMediaPicture.java
 * 类描述 : 图片业务接口类
 */
public class APIXMediaPicture {
	
	private XMediaPictureImp mPictureImp;
	
	public APIXMediaPicture() {
		mPictureImp = new XMediaPictureImp();
	}

	/**
	 * 获取图片分类
	 * @param typePId
	 * @return
	 */
	public ReturnPictureElement queryPictureCategories(String typePId) {
		// typePId here, and typeId below, are Strings that are passed through without parsing or
		// validation.
		return mPictureImp.queryPictureCategories(typePId);
	}

	/**
	 * 请求图片列表
	 * @param typeId
	 * @return
	 */
	public ReturnPictureElement queryPictures(String typeId) {
		return mPictureImp.queryPictures(typeId);
	}
	
}
