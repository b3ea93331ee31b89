package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnMusicElement;
import com.tellato.xmedia.requester.XMediaMusicImp;

/**
 * Facade over XMediaMusicImp. Each call passes its int or String arguments untouched and returns
 * the ReturnMusicElement as given.
 */
public class APIXMediaMusic {

	private XMediaMusicImp mMusicImp;
	
	public APIXMediaMusic() {
		// There is one requester per facade instance.
		mMusicImp = new XMediaMusicImp();
	}
	
	/**
	 * 取音乐播放地址接口
	 * @param programId 音乐ID
	 * @return
	 */
	public ReturnMusicElement getMusicPlayUrl(int programId) {
		return mMusicImp.getMusicPlayUrl(programId);
	}
	
	/**
	 * 查询音乐专辑或排行列表接口
	 * @param rankId 榜单 ID
	 * @return
	 */
	public ReturnMusicElement queryAlbumList(int rankId) {
		// This and queryMusicRankMusics both take a rankId, but they call different requester
		// methods.
		return mMusicImp.queryAlbumList(rankId);
	}
	
	/**
	 * 查询音乐列表根据分类id
	 * @param typeId 分类ID
	 * @return
	 */
	public ReturnMusicElement queryMusicByTypeID(int typeId) {
		return mMusicImp.queryMusicByTypeID(typeId);
	}
	
	/**
	 * 查询音乐分类列表
	 * @param typePId
	 * @return
	 */
	public ReturnMusicElement queryMusicCategories(int typePId) {
		return mMusicImp.queryMusicCategories(typePId);
	}
	
	/**
	 * 查询音乐一级菜单
	 * @return
	 */
	public ReturnMusicElement queryMusicMenus() {
		return mMusicImp.queryMusicMenus();
	}
	
	/**
	 * 取音乐榜单分类列表接口
	 * @param typePId 分类ID
	 * @return
	 */
	public ReturnMusicElement queryMusicRankCategories(int typePId) {
		return mMusicImp.queryMusicRankCategories(typePId);
	}
	
	/**
	 * 获得音乐榜单下的歌曲
	 * @param rankId 榜单 ID
	 * @return ReturnMusicElement
	 *         Music对象
	 */
	public ReturnMusicElement queryMusicRankMusics(int rankId) {
		return mMusicImp.queryMusicRankMusics(rankId);
	}
	
	/**
	 * 获取歌手的类别列表
	 * @param singerId 歌手 ID
	 * @return ReturnMusicElement
	 *         MusicSingerCategory对象
	 */
	public ReturnMusicElement queryMusicSingerCategories(int singerId) {
		return mMusicImp.queryMusicSingerCategories(singerId);
	}
	
	/**
	 * 获取歌手列表接口
	 * @param singerId 歌手 ID
	 * @param keyWord 搜索关键字
	 * @return ReturnMusicElement
	 *         MusicSinger对象
	 */
	public ReturnMusicElement queryMusicSingerList(int singerId, String keyWord) {
		// singerId is not checked, and a null or empty keyWord is passed on as is.
		return mMusicImp.queryMusicSingerList(singerId, keyWord);
	}
	
}
