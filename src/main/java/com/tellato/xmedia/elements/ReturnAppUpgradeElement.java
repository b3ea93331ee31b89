/*
 * Holds the result of a version query: a result code, a description, a download address and a list
 * of ElementAppUpgradeInfo versions.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 版本信息(SSP)的返回结果
 * 
 */
public class ReturnAppUpgradeElement implements Serializable {
	private static final long serialVersionUID = 1126429427453479776L;
	
	/**
	 * Starts at -1, so an unfilled result prints resultCode:-1.
	 */
	public int resultCode = -1; // 操作结果
	public String description = ""; // 结果描述
	public ArrayList<ElementAppUpgradeInfo> allVersion = null;
	public String downloadUrl = ""; // 下载地址
	
	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("resultCode:").append(resultCode).append("\n");
		str.append("description:").append(description).append("\n");
		str.append("downloadUrl:").append(downloadUrl).append("\n");

		// allVersion is printed last, and only when it is not null, in ArrayList's bracketed form.
		if (allVersion != null)
		{
			str.append("allVersion:").append(allVersion.toString()).append("\n");
		}
		return str.toString();
	}
}
