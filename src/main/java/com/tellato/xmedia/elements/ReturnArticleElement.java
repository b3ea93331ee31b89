/*
 * Holds one article reply: a result code, a description and optional lists of article categories
 * and articles, all public fields set directly by the code that parses the reply, with toString
 * giving a newline-separated dump for logging.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnArticleElement implements Serializable {


	/**
	 * Fixed value, so changing it makes previously serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1394736203243461745L;
	public int								resultCode								= -1;
	public String							description								= "";
	public ArrayList<ElementArticleCategoryInfo>					categorys								= null;
	public ArrayList<ElementArticleInfo>					articles								= null;

	/**
	 * Always prints resultCode and description, even at their defaults of -1 and empty. Each list
	 * then adds one line per entry, categories before articles. A null list is skipped.
	 */
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();

		result.append("resultCode:").append(resultCode).append("\n");
		result.append("description:").append(description).append("\n");

		if (null != categorys) {
			for (ElementArticleCategoryInfo entity : categorys) {
				result.append(entity.toString()).append("\n");
			}
		}
		if (null != articles) {
			for (ElementArticleInfo entity : articles) {
				result.append(entity.toString()).append("\n");
			}
		}

		return result.toString();
	}
}
