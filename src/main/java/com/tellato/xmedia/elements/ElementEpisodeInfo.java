/*
 * Holds one episode of a content item, with its own optional product list, in serializable public
 * fields. toString renders it as label:value lines followed by the products' texts.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementEpisodeInfo implements Serializable 
{
	private static final long serialVersionUID = 22713645286002762L;

	public String contentId = "";
	public String name = "";
	/**
	 * sort, duration, score and hitCount are text rather than numbers, and they start empty.
	 */
	public String sort = "";
	public String duration = "";
	public String description = "";
	public String actor = "";
	public String score = "";
	public String hitCount = "";
	public String fee = "";
	public String markUrl = "";
	public String poster = "";
	public String productId = "";
	/**
	 * products stays null until assigned, in which case toString writes no product block.
	 */
	public ArrayList<ElementProductInfo> products = null;

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("contentId:").append(contentId).append("\n");
		buffer.append("name:").append(name).append("\n");
		buffer.append("sort:").append(sort).append("\n");
		buffer.append("duration:").append(duration).append("\n");
		buffer.append("description:").append(description).append("\n");
		buffer.append("actor:").append(actor).append("\n");
		buffer.append("score:").append(score).append("\n");
		buffer.append("hitCount:").append(hitCount).append("\n");
		buffer.append("fee:").append(fee).append("\n");
		buffer.append("markUrl:").append(markUrl).append("\n");
		buffer.append("productId:").append(productId).append("\n");
		buffer.append("poster:").append(poster).append("\n");
		// Products are written only when the list is non-null, framed by a newline on each side
		// with the texts joined directly. A non-null empty list yields "\n\n", and each element
		// must be non-null.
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
