/*
 * Wraps the video-on-demand requests (history, favourites, menus, categories, specials, search and
 * recommendations) behind one facade whose methods each forward to a single XMediaVodImp owned by
 * this object and return its ReturnDefaultElement. No method validates or transforms its
 * arguments; page and count values, ids and tags go through exactly as given. A few public names
 * differ from the requester method they call, which matters when searching for the code behind a
 * call.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaVodImp;

public class APIXMediaVod {

	/**
	 * One requester per facade object; it is never replaced.
	 */
	private XMediaVodImp mVodImp = new XMediaVodImp();
	
	/**
	 * 添加浏览记录
	 */
	public ReturnDefaultElement addBrowsingHistory(String contentid,String sourceid){
		return mVodImp.addBrowsingHistory(contentid, sourceid);
	}
	
	/**
	 * 添加收藏记录
	 */
	public ReturnDefaultElement addFavority(int contenttype,String contentid,String sourceid){
		return mVodImp.addFavority(contenttype, contentid, sourceid);
	}
	
	/**
	 * 添加菜单点击记录
	 */
	public ReturnDefaultElement addMenuClickRecord( String sourceid){
		return mVodImp.addMenuClickRecord(sourceid);
	}
	
	/**
	 * 添加播放记录
	 */
	public ReturnDefaultElement addPlayHistory(String contentid,String episodeid,String sourceid,String breakpoint,String total_duration){
		// breakpoint and total_duration are strings here, so any numeric formatting is left to the
		// caller.
		return mVodImp.addPlayHistory(contentid, episodeid, sourceid, breakpoint, total_duration);
	}
	
	/**
	 * 批量删除播放记录
	 */
	public ReturnDefaultElement deletePlayHistoryList(String ids){
		// Forwards to deletePlayHistory; ids is one string carrying every id of the batch, passed
		// without splitting or checking.
		return mVodImp.deletePlayHistory(ids);
	}

	/**
	 * 获取浏览记录
	 */
	public ReturnDefaultElement queryBrowsingHistory(String sourceid,int count){
		return mVodImp.queryBrowsingHistory(sourceid, count);
	}
	
	public ReturnDefaultElement queryCategoryContentList(int page, int count,String categoryID, String sort){
		return mVodImp.queryCategoryContentList(page, count, categoryID, sort);
	}
	
	/**
	 * 获取子栏目信息
	 */
	public ReturnDefaultElement queryCategoryListByID(String catid,String rootid){
		// Forwards to queryCategoryList, passing both the category id and the root id.
		return mVodImp.queryCategoryList(catid, rootid);
	}
	
	/**
	 * 查询节目详情
	 */
	public ReturnDefaultElement queryContentDetailInfo(String contentid){
		return mVodImp.queryContentDetailInfo(contentid);
	}
	
	/**
	 * 获取收藏记录信息
	 */
	public ReturnDefaultElement queryFavorityList(int page, int count, String type){
		return mVodImp.queryFavorityList(page, count, type);
	}
	
	public ReturnDefaultElement queryMenuList(int id,String target_id,String type){
		return mVodImp.queryMenuList(id, target_id, type);
	}
	
	/**
	 * 获取菜单推荐信息
	 */
	public ReturnDefaultElement queryMenuRecommends(int id){
		return mVodImp.queryMenuRecommends(id);
	}
	
	/**
	 * 获取播放记录信息
	 */
	public ReturnDefaultElement queryPlayHistoryList(int page, int count){
		// No bounds are applied to page or count; zero or negative values reach the requester
		// unchanged.
		return mVodImp.queryPlayHistoryList(page, count);
	}
	
	public ReturnDefaultElement queryRandomContentList(int page, int count, String sourceid){
		return mVodImp.queryRandomContentList(page, count, sourceid);
	}

	public ReturnDefaultElement queryRecommendListByCategoryID(String CategoryID){
		return mVodImp.queryRecommendListByCategoryID(CategoryID);
	}
	
	public ReturnDefaultElement querySimilarContentList(String category, String contentID, String tags, int count){
		return mVodImp.querySimilarContentList(category, contentID, tags, count);
	}
	
	/**
	 * 查询专题详情
	 */
	public ReturnDefaultElement querySpecialDetail(int page, int count, String sourceid)
	{
		return mVodImp.querySpecialDetail(page, count, sourceid);
	}
	
	/**
	 * 查询专题列表
	 */
	public ReturnDefaultElement querySpecialList(int page, int count)
	{
		return mVodImp.querySpecialList(page, count);
	}
	
	/**
	 * 关键字查询内容
	 */
	public ReturnDefaultElement searchContentByKeyword(String keyword,String categoryID,String sourceid){
		// categoryID and sourceid travel with the keyword unchanged, so an empty string is sent as
		// empty rather than omitted.
		return mVodImp.searchContentByKeyword(keyword, categoryID,sourceid);
	}
	
	/**
	 * 标签查询内容
	 */
	public ReturnDefaultElement searchContentByLabel(String tag){
		return mVodImp.searchContentByLabel(tag);
	}
	
	/**
	 * 明星查询内容
	 */
	public ReturnDefaultElement searchContentByStar(String star){
		return mVodImp.searchContentByStar(star);
	}
}
