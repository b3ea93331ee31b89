/*
 * Holds a picture reply: a result code, a description and optional lists of picture categories and
 * pictures. toString renders it as a newline-separated dump.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnPictureElement implements Serializable {

	/**
	 * Fixed value, so changing it makes previously serialized instances fail to load.
	 */
	private static final long serialVersionUID = -5396874701194318936L;
	public int								resultCode								= -1;
	public String							description								= "";
	public ArrayList<ElementPictureCategoryInfo>					categorys								= null;
	public ArrayList<ElementPictureInfo>					pictures								= null;

	/**
	 * Always prints resultCode and description. Each category and then each picture follows on its
	 * own line, and a null list is skipped.
	 */
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();

		result.append("resultCode:").append(resultCode).append("\n");
		result.append("description:").append(description).append("\n");

		if (null != categorys) {
			for (ElementPictureCategoryInfo entity : categorys) {
				result.append(entity.toString()).append("\n");
			}
		}
		if (null != pictures) {
			for (ElementPictureInfo entity : pictures) {
				result.append(entity.toString()).append("\n");
			}
		}

		return result.toString();
	}
}
