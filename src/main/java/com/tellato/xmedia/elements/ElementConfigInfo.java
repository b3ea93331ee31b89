package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementConfigInfo implements Serializable 
{
	private static final long serialVersionUID = -3278475532391171122L;

	public String en_logo = "";
	public String zh_logo = "";
	public String phoneNo = "";
	public String email = "";
	public String address = "";
	public String description = "";
	public String loginDescription = "";
	public String userProtocol = "";
	public String serviceProtocol = "";
	public String copyright = "";
	/**
	 * Both durations start at 0 until set, and this class fixes no unit for them.
	 */
	public int pLiveDuration = 0;
	public int pVodDuration = 0;

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("en_logo:").append(en_logo).append("\n");
		buffer.append("zh_logo:").append(zh_logo).append("\n");
		buffer.append("phoneNo:").append(phoneNo).append("\n");
		buffer.append("address:").append(address).append("\n");
		buffer.append("email:").append(email).append("\n");
		buffer.append("loginDescription:").append(loginDescription).append("\n");
		buffer.append("userProtocol:").append(userProtocol).append("\n");
		buffer.append("serviceProtocol:").append(serviceProtocol).append("\n");
		buffer.append("copyright:").append(copyright).append("\n");
		buffer.append("description:").append(description).append("\n");
		buffer.append("pLiveDuration:").append(pLiveDuration).append("\n");
		// The label written here is pVodVDuration, so anything searching the output must use that
		// spelling rather than the field name.
		buffer.append("pVodVDuration:").append(pVodDuration).append("\n");
		return buffer.toString();
	}
}
