/*
 * Holds one channel's identity, logos, playback address, time-shift settings, linked products and
 * provider in serializable public fields. toString writes the scalar fields as label:value lines,
 * then appends each product's own text.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementChannelInfo implements Serializable 
{
	
	private static final long serialVersionUID = -5946041652062332831L;
	
	public String channelId = "";
	public String scheduleId = "";
	public String channelName = "";
	public String logo = "";
	public String pcLogo = "";
	public String phoneLogo = "";
	public String padLogo = "";
	public String channelNumer = "";
	public String playUrl = "";
	public String description = "";
	public String quality = "";
	public String productId = "";
	/**
	 * The time-shift flag is text that defaults to no, not a boolean, so checks on it must compare
	 * strings.
	 */
	public String isTimeShift = "no";
	public String timeShift = "";
	public String recordDays = "";
	/**
	 * isFavourits and isPreview are booleans, and toString prints them as true or false.
	 */
	public boolean isFavourits = false;
	/**
	 * products and provider both stay null until assigned, and toString checks products for null
	 * before walking it.
	 */
	public ArrayList<ElementProductInfo> products = null;
	public ElementProviderInfo provider = null;
	public String classification = "";
	public String star = "";
	public boolean isPreview = false;
	
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("channelId:").append(channelId).append("\n");
		buffer.append("scheduleId:").append(scheduleId).append("\n");
		buffer.append("channelName:").append(channelName).append("\n");
		buffer.append("logo:").append(logo).append("\n");
		buffer.append("channelNumer:").append(channelNumer).append("\n");
		buffer.append("playUrl:").append(playUrl).append("\n");
		buffer.append("quality:").append(quality).append("\n");
		buffer.append("productId:").append(productId).append("\n");
		buffer.append("isTimeShift:").append(isTimeShift).append("\n");
		buffer.append("timeShift:").append(timeShift).append("\n");
		buffer.append("recordDays:").append(recordDays).append("\n");
		buffer.append("description:").append(description).append("\n");
		buffer.append("isFavourits:").append(isFavourits).append("\n");
		buffer.append("pcLogo:").append(pcLogo).append("\n");
		buffer.append("phoneLogo:").append(phoneLogo).append("\n");
		buffer.append("padLogo:").append(padLogo).append("\n");
		buffer.append("classification:").append(classification).append("\n");
		buffer.append("star:").append(star).append("\n");
		buffer.append("isPreview:").append(isPreview).append("\n");
		// A non-null product list gets one newline before and one after, with the product texts
		// joined directly. An empty list therefore adds just "\n\n". Every element must be
		// non-null, because toString is called on each.
		if((products != null))
		{
			buffer.append("\n");
			for(ElementProductInfo product : products)
			{
				buffer.append(product.toString());
			}
			buffer.append("\n");
		}
		return buffer.toString();
	}
}
