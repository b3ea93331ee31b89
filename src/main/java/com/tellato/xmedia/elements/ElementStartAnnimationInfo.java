package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * The start-up animation: an image url shown for duration seconds.
 */
public class ElementStartAnnimationInfo implements Serializable {
	private static final long serialVersionUID = 545363681616962640L;

	public String url = "";
	public int duration = 0;

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("url:").append(url).append("\n");
		str.append("duration:").append(duration).append("\n");
		return str.toString();
	}
}
