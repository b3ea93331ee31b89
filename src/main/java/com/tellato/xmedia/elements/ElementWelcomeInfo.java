/*
 * Holds a home-page welcome message (appellation, language code, content and signer) as
 * serializable strings preset to empty, and prints them as name:value lines in declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 首页欢迎信息
 * 
 */
public class ElementWelcomeInfo implements Serializable {
	private static final long serialVersionUID = 4291567769945014980L;
	public String appellation = "";
	public String languageCode = "";
	public String content = "";
	public String signer = "";
	
	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("appellation:").append(appellation).append("\n");
		str.append("languageCode:").append(languageCode).append("\n");
		str.append("content:").append(content).append("\n");
		str.append("signer:").append(signer).append("\n");

		return str.toString();
	}
}
