/*
 * Holds the catalog details of one app in serializable public fields. toString turns them into
 * label:value lines, one per field, followed by any screenshot entries.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementAppInfo implements Serializable
{
	private static final long serialVersionUID = 2025031557154291542L;

	public String appId = "";
	public String appName = "";
	/**
	 * categoryId is an int here, unlike the String categoryId of ElementAppCategoryInfo, so
	 * matching the two needs a conversion.
	 */
	public int categoryId = 0;
	public String packageName = "";
	public String tag = "";
	public String versionCode = "";
	public String systemReq = "";
	public String version = "";
	public String icon = "";
	public String poster = "";
	public String language = "";
	public String enName = "";
	public String developer = "";
	public String price = "";
	public String averageScore = "";
	public String scoreNumber = "";
	public String downloadTimes = "";
	public String updateTime = "";
	public String fileSize = "";
	public String description = "";
	public String productId = "";
	/**
	 * screenShots is null until assigned, and toString skips it while it is null.
	 */
	public String[] screenShots = null;

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("appId:").append(appId).append("\n");
		buffer.append("appName:").append(appName).append("\n");
		buffer.append("categoryId:").append(categoryId).append("\n");
		buffer.append("packageName:").append(packageName).append("\n");
		buffer.append("tag:").append(tag).append("\n");
		buffer.append("versionCode:").append(versionCode).append("\n");
		buffer.append("systemReq:").append(systemReq).append("\n");
		buffer.append("version:").append(version).append("\n");
		buffer.append("icon:").append(icon).append("\n");
		buffer.append("poster:").append(poster).append("\n");
		buffer.append("language:").append(language).append("\n");
		buffer.append("enName:").append(enName).append("\n");
		buffer.append("developer:").append(developer).append("\n");
		buffer.append("price:").append(price).append("\n");
		buffer.append("averageScore:").append(averageScore).append("\n");
		buffer.append("scoreNumber:").append(scoreNumber).append("\n");
		buffer.append("downloadTimes:").append(downloadTimes).append("\n");
		buffer.append("updateTime:").append(updateTime).append("\n");
		buffer.append("fileSize:").append(fileSize).append("\n");
		buffer.append("description:").append(description).append("\n");
		// Screenshot entries carry no label: each is written between two newlines. With entries
		// "a" and "b" the tail is "\na\n\nb\n". Every entry must be non-null, because toString is
		// called on each one.
		if ((screenShots != null))
		{
			for(int i = 0; i < screenShots.length; i++)
			{
				buffer.append("\n");
				buffer.append(screenShots[i].toString());
				buffer.append("\n");
			}
		}
		return buffer.toString();
	}
}
