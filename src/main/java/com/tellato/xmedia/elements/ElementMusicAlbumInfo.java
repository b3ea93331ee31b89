/*
 * Holds one music album as serializable public fields, with the id defaulting to 0 and the text
 * fields to empty.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementMusicAlbumInfo implements Serializable{
	private static final long serialVersionUID = -4418796111981600123L;
	
	public int albumsId = 0;//专辑id
	public String albumsName = "";//专辑名字
	public String singer = "";//歌手
	public String poster = "";//海报地址
	public String publicationTime = "";//发行时间
	public String description = "";//描述
	
	@Override
	public String toString(){
		// Prints every field in declaration order, one "name:value" line each.
		StringBuffer buff = new StringBuffer();
		buff.append("albumsId:").append(albumsId).append("\n");
		buff.append("albumsName:").append(albumsName).append("\n");
		buff.append("singer:").append(singer).append("\n");
		buff.append("poster:").append(poster).append("\n");
		buff.append("publicationTime:").append(publicationTime).append("\n");
		buff.append("description:").append(description).append("\n");
		return buff.toString();
	}
}
