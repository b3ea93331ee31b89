/*
 * Forwards article category and article list queries to one XMediaArticleImp and returns its
 * ReturnArticleElement without changing it.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnArticleElement;
import com.tellato.xmedia.requester.XMediaArticleImp;

/**
 * 文件名：APIXMediaArticle.java
 * 类描述 : 文章业务接口类
 */
public class APIXMediaArticle {
	
	/**
	 * Set once in the constructor, so every call on one facade instance uses the same requester.
	 */
	private XMediaArticleImp mArticleImp;
	
	public APIXMediaArticle() {
		mArticleImp = new XMediaArticleImp();
	}

	/**
	 * 获取文章分类
	 * @param typePId
	 * @return
	 */
	public ReturnArticleElement queryArticleCategories(String typePId) {
		return mArticleImp.queryArticleCategories(typePId);
	}

	/**
	 * 请求文章列表
	 * @param typeId
	 * @return
	 */
	public ReturnArticleElement queryArticles(String typeId) {
		return mArticleImp.queryArticles(typeId);
	}
	
	
}
