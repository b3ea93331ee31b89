/*
 * Holds one decoded reply for the we-media features: a result code and description, paging values,
 * optional single items or lists of comments, subscriptions and contents, user info and a token.
 * The constructor sets every field to a sentinel, and toString prints only the parts that differ
 * from those sentinels.
 */
package com.tellato.xmedia.elements;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnWeMediaElement implements Serializable {

	private static final long serialVersionUID = -4657218841855465700L;
	public String page;
	public String pageSize;
	public int resultCode;
	public int pageCount;
	public String description;
	public ArrayList<ElementWMComment> comments;
	public ElementWMComment comment;
	public ArrayList<ElementWMSubscribe> subscribes;
	public ArrayList<ElementWMContent> contents;
	public ElementWMContent contentInfo;
	public ElementWMUserInfo userInfo;
	
	public String token;

	/**
	 * resultCode starts at -1, the same value as XMediaErrorCode.CODE_FAILURE, so an unfilled
	 * reply never reads as success (0); lists, single items and token start as null.
	 */
	public ReturnWeMediaElement() {
		page = "";
		pageSize = "";
		pageCount = -1;
		resultCode = -1;
		description = "";
		comments = null;
		comment = null;
		subscribes = null;
		contents = null;
		contentInfo = null;
		userInfo = null;
		token = null;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("resultCode:").append(this.resultCode).append("\n");
		buffer.append("description:").append(this.description).append("\n");
		buffer.append("page:").append(this.page).append("\n");
		buffer.append("pageSize:").append(this.pageSize).append("\n");
		
		// pageCount is left out while it still holds the constructor's -1; a reply with pageCount
		// 3 adds the line pageCount:3.
		if (pageCount != -1) {
			buffer.append("pageCount:").append(this.pageCount).append("\n");	
		}
		
		// TextUtils.isEmpty is true for both null and "", so the token line appears only once a
		// non-empty token is set.
		if (!TextUtils.isEmpty(token)) {
			buffer.append("token:").append(this.token).append("\n");
		}
		
		if (comments != null) {
			// Each element gets its own line with the same label, so a list of three comments
			// yields three lines starting comments:.
			for (ElementWMComment comment : comments) {
				buffer.append("comments:").append(comment.toString()).append("\n");
			}
		}
		
		if (comment != null) {
			buffer.append("comment:").append(comment.toString()).append("\n");
		}
		
		if (subscribes != null) {
			for (ElementWMSubscribe subscribe : subscribes) {
				buffer.append("subscribe:").append(subscribe.toString()).append("\n");
			}
		}
		
		if (contents != null) {
			for (ElementWMContent content : contents) {
				buffer.append("contents:").append(content.toString()).append("\n");
			}
		}
		
		if (contentInfo != null) {
			buffer.append("content:").append(contentInfo.toString()).append("\n");
		}
		
		if (userInfo != null) {
			buffer.append("userInfo:").append(userInfo.toString()).append("\n");
		}
		
		return buffer.toString();
	}
	
}
