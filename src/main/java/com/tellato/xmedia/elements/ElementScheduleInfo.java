/*
 * Holds one entry of a channel's programme schedule as serializable text fields preset to empty
 * strings, and prints them as name:value lines in declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 频道节目表信息
 * 
 */
public class ElementScheduleInfo implements Serializable {
	private static final long serialVersionUID = -2410760062940217950L;
	public String channelId = "";
	public String scheduleId = "";
	public String scheduleName = "";
	public String poster = "";
	/**
	 * date, startTime and endTime are plain strings with no format enforced here, so comparing or
	 * ordering entries needs parsing by the caller.
	 */
	public String date = "";
	public String startTime = "";
	public String endTime = "";
	public String description = "";
	
	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("channelId:").append(channelId).append("\n");
		str.append("scheduleId:").append(scheduleId).append("\n");
		str.append("scheduleName:").append(scheduleName).append("\n");
		str.append("poster:").append(poster).append("\n");
		str.append("date:").append(date).append("\n");
		str.append("startTime:").append(startTime).append("\n");
		str.append("endTime:").append(endTime).append("\n");
		str.append("description:").append(description).append("\n");
		
		return str.toString();
	}
}
