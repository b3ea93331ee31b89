/*
 * Describes one message to show on screen: its text, display type, time window, cache duration and
 * caption styling. Unlike most records here, the styling fields start with set values ("bottom",
 * size 30, "WHITE", speed 3) rather than zero or empty. toString gives a labelled text dump.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementMessageInfo implements Serializable{
	private static final long serialVersionUID = -4998750144564699394L;
	
	public int id = 0;//Id
	public String title = "";//标题
	public String content = "";//内容
	public String starttime = "";//开始时间
	public String expiretime = "";//到期时间
	public int showtype = 0;//1全屏;2系统通知(全屏mp4);3系统通知2(滚动字幕);4其他应用通知(全屏Image);5其他应用通知(滚动字幕);6其他应用通知2(重要通知应用盒子通知);7其他应用通知3(云直播PPT APP通知)
	public int duration = 0;//缓存更新时间(s)
	public String position = "bottom";//top:上部  buttom:底部
	public int textsize = 30;//滚动字幕大小
	public String textcolor = "WHITE";//滚动字幕颜色
	public int bgalpha = 0;//滚动字幕背景色(1-255)
	public int scrollspeed = 3;//滚动字幕滚动速度(1-100)
	
	@Override
	public String toString() {
		// Each entry is written as a "name:value" line ending in a newline.
		StringBuffer buff = new StringBuffer();
		buff.append("id:").append(id).append("\n");
		buff.append("title:").append(title).append("\n");
		buff.append("content:").append(content).append("\n");
		buff.append("starttime:").append(starttime).append("\n");
		buff.append("expiretime:").append(expiretime).append("\n");
		buff.append("showtype:").append(showtype).append("\n");
		buff.append("duration:").append(duration).append("\n");
		buff.append("position:").append(position).append("\n");
		buff.append("textcolor:").append(textcolor).append("\n");
		buff.append("bgalpha:").append(bgalpha).append("\n");
		buff.append("scrollspeed:").append(scrollspeed).append("\n");
		return buff.toString();
	}
	
}
