/*
 * Holds one self-media video or album item with its uploader, tags, categories, counters and the
 * yes/no flags for comment, favourite, like and subscribe. Counters, tags and ids are text, while
 * id is an int and createTime a boxed Long. toString prints every field as a name:value line in
 * declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 自媒体内容信息
 * 
 */
public class ElementWMContent implements Serializable {
	private static final long serialVersionUID = 4170368469808298854L;
	public int id = 0; // 索引ID
	public String assetId = ""; // 视频发布id/AssetId、专辑ID
	public String price = ""; // 价位
	public String fileSize = ""; // 文件大小
	public String duration = ""; // 时长
	public String poster = ""; // 海报
	public String description = ""; // 描述
	public String title = ""; // 标题
	public String markUrl = ""; // 图标水印
	public String markPosition = ""; // 图标位置
	/**
	 * tags and tagIds, like category and categoryIds, are separate strings; nothing here keeps
	 * names and ids aligned or defines a separator between entries.
	 */
	public String tags = ""; // 标签
	public String tagIds = ""; // 标签id
	public String category = ""; // 分类
	public String categoryIds = ""; // 分类id
	public String memberId = ""; // 用户id/VID
	public String nickName = ""; // 用户昵称
	public String avatar = ""; // 用户头像
	public String comments = ""; // 发表评论数
	public String favourites = ""; // 收藏用户数
	public String hitCount = ""; // 观看人数
	/**
	 * Boxed Long preset to 0L. If it is set to null, toString prints createTime:null, and
	 * auto-unboxing it would throw NullPointerException.
	 */
	public Long createTime = 0L; // 创建时间
	
	/**
	 * Each flag is independent of its matching counter: setting isLikes does not change likes.
	 */
	public boolean isComment = false; // 是否评论
	public boolean isFavourits = false; // 是否收藏
	public boolean isLikes = false; // 是否点赞
	public String likes = ""; // 点赞用户数
	
	public boolean isSubscribe = false; // 是否订阅

	@Override
	public String toString() {
		// Booleans append as true or false, and the Long appends through its own toString.
		StringBuffer str = new StringBuffer();
		str.append("id:").append(id).append("\n");
		str.append("assetId:").append(assetId).append("\n");
		str.append("price:").append(price).append("\n");
		str.append("fileSize:").append(fileSize).append("\n");
		str.append("duration:").append(duration).append("\n");
		str.append("poster:").append(poster).append("\n");
		str.append("description:").append(description).append("\n");
		str.append("title:").append(title).append("\n");
		str.append("markUrl:").append(markUrl).append("\n");
		str.append("markPosition:").append(markPosition).append("\n");
		str.append("tags:").append(tags).append("\n");
		str.append("tagIds:").append(tagIds).append("\n");
		str.append("category:").append(category).append("\n");
		str.append("categoryIds:").append(categoryIds).append("\n");
		str.append("memberId:").append(memberId).append("\n");
		str.append("nickName:").append(nickName).append("\n");
		str.append("avatar:").append(avatar).append("\n");
		str.append("comments:").append(comments).append("\n");
		str.append("favourites:").append(favourites).append("\n");
		str.append("hitCount:").append(hitCount).append("\n");
		str.append("createTime:").append(createTime).append("\n");
		str.append("isComment:").append(isComment).append("\n");
		str.append("isFavourits:").append(isFavourits).append("\n");
		str.append("isLikes:").append(isLikes).append("\n");
		str.append("likes:").append(likes).append("\n");
		str.append("isSubscribe:").append(isSubscribe).append("\n");
		
		return str.toString();
	}
}
