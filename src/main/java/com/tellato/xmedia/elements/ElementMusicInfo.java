/*
 * Holds one song: names, image and playback addresses, plus number fields for popularity, lyric
 * file, ranking and order status. All of them default to 0 or empty. It can be serialized and
 * printed line by line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementMusicInfo implements Serializable{
	private static final long serialVersionUID = 4490520972271044126L;
	
	public int musicId = 0;//music id
	public String musicName = "";//歌名
	public String albumName = "";//专辑名称
	public String singer = "";//歌手
	public String poster = "";//海报图像
	public String palyUrl = "";//播放地址
	public String mvUrl = "";
	public int hot = 0;//热度
	public int lyric = 0;//lrc文件的id
	public int rankId = 0;//分类id（得到歌曲的分类id）
	public int rankName = 0;//排行榜id
	public int status = 0;//订购状态
	
	@Override
	public String toString(){
		// mvUrl is printed after rankName instead of in its declared place, so the dump order
		// differs from the field order.
		StringBuffer buff = new StringBuffer();
		buff.append("musicId:").append(musicId).append("\n");
		buff.append("musicName:").append(musicName).append("\n");
		buff.append("albumName:").append(albumName).append("\n");
		buff.append("singer:").append(singer).append("\n");
		buff.append("poster:").append(poster).append("\n");
		buff.append("palyUrl:").append(palyUrl).append("\n");
		buff.append("hot:").append(hot).append("\n");
		buff.append("lyric:").append(lyric).append("\n");
		buff.append("rankId:").append(rankId).append("\n");
		buff.append("rankName:").append(rankName).append("\n");
		buff.append("mvUrl:").append(mvUrl).append("\n");
		buff.append("status:").append(status).append("\n");
		return buff.toString();
	}
}
