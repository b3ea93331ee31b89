/*
 * Holds one app upgrade record, with its version name and number, package, release note and
 * enforce flag, in serializable public fields. toString writes them out as label:value lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementAppUpgradeInfo implements Serializable 
{
	private static final long serialVersionUID = 4621231231022868634L;

	public String id = "";
	public String title = "";
	public String versionName = "";
	/**
	 * versionCode is held as an int, while versionName is free text.
	 */
	public int versionCode = 0;
	public String packageName = "";
	public String releaseNote = "";
	public boolean enforce = false;

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("id:").append(id).append("\n");
		buffer.append("title:").append(title).append("\n");
		buffer.append("versionName:").append(versionName).append("\n");
		buffer.append("versionCode:").append(versionCode).append("\n");
		buffer.append("packageName:").append(packageName).append("\n");
		buffer.append("releaseNote:").append(releaseNote).append("\n");
		// The boolean enforce is appended as the word true or false.
		buffer.append("enforce:").append(enforce).append("\n");
		return buffer.toString();
	}
}
