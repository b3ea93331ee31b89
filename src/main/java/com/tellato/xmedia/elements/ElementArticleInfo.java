/*
 * Holds one article's text and metadata in serializable public fields. toString writes every field
 * as a label:value line, including the full content body.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementArticleInfo implements Serializable
{
	private static final long serialVersionUID = -4392587679090803539L;

	/**
	 * The toString label uses the same spelling as this field, aricleId, so output and field name
	 * match.
	 */
	public String aricleId = "";
	public String title = "";
	public String subTitle = "";
	public String icon = "";
	public String resource = "";
	public String summary = "";
	public String content = "";
	public String createTime = "";

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("aricleId:").append(aricleId).append("\n");
		buffer.append("title:").append(title).append("\n");
		buffer.append("subTitle:").append(subTitle).append("\n");
		buffer.append("icon:").append(icon).append("\n");
		buffer.append("resource:").append(resource).append("\n");
		buffer.append("summary:").append(summary).append("\n");
		buffer.append("content:").append(content).append("\n");
		buffer.append("createTime:").append(createTime).append("\n");
		return buffer.toString();
	}
}
