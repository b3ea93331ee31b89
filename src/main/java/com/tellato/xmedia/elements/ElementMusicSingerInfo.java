/*
 * Holds one singer as serializable public fields: text for id, name, image, birthday, area and
 * initial, and ints for sex and popularity.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementMusicSingerInfo implements Serializable{
	private static final long serialVersionUID = -402111655723420415L;
	
	public String singerId = "";//歌手id
	public String singerName = "";//歌手名字
	public String poster = "";//海报图像地址
	/**
	 * Defaults to 0, which matches neither listed code.
	 */
	public int sex = 0;//性别 1是男 2是女
	public String birthday = "";//生日
	public String area = "";//国家地区(中文)
	public int hot = 0;//热度
	public String inital = "";//歌手首字母
	
	
	@Override
	public String toString(){
		// Each field becomes a "name:value" line, in declaration order.
		StringBuffer buff = new StringBuffer();
		buff.append("singerId:").append(singerId).append("\n");
		buff.append("singerName:").append(singerName).append("\n");
		buff.append("poster:").append(poster).append("\n");
		buff.append("sex:").append(sex).append("\n");
		buff.append("birthday:").append(birthday).append("\n");
		buff.append("area:").append(area).append("\n");
		buff.append("hot:").append(hot).append("\n");
		buff.append("inital:").append(inital).append("\n");
		return buff.toString();
	}
}
