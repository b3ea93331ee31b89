/*
 * Holds one comment on self-media content and, through children, the replies under it as a tree of
 * the same type. Counts and statuses are text, the id is an int and createTime is a boxed Long.
 * toString prints the comment's fields and then, when children is set, the whole reply list in
 * ArrayList's bracketed, comma-separated form. That form calls each child's toString and so
 * descends the tree.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 自媒体评论信息
 * 
 */
public class ElementWMComment implements Serializable {
	private static final long serialVersionUID = -4436007028390442390L;
	public int id = 0; // 索引id
	public String type = ""; // 点播、直播
	public String assetId = ""; // 媒资id/节目Id
	public String listSort = ""; // 排序规则 创建时间+点赞数
	public String content = ""; // 内容
	public String parentId = ""; // 父级评论
	public String level = ""; // 等级 用于判断是否为楼主、最大楼层-1
	public String memberId = ""; // 用户id
	public String nickName = ""; // 用户昵称
	public String avatar = ""; // 头像
	public String replyCount = ""; // 回复数
	public String thumbUp = ""; // 点赞数
	public String thumbDown = ""; // 贬数
	public String thumbUpStatus = ""; // 点赞状态
	public String thumbDownStatus = ""; // 贬状态
	/**
	 * null means no replies are held; an empty list prints as children:[].
	 */
	public ArrayList<ElementWMComment> children = null; // 子级评论列表
	/**
	 * Boxed Long: if it is set to null, append prints null rather than failing.
	 */
	public Long createTime = 0L; // 创建时间
	
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("id:").append(id).append("\n");
		str.append("type:").append(type).append("\n");
		str.append("assetId:").append(assetId).append("\n");
		str.append("listSort:").append(listSort).append("\n");
		str.append("content:").append(content).append("\n");
		str.append("parentId:").append(parentId).append("\n");
		str.append("level:").append(level).append("\n");
		str.append("memberId:").append(memberId).append("\n");
		str.append("nickName:").append(nickName).append("\n");
		str.append("avatar:").append(avatar).append("\n");
		str.append("replyCount:").append(replyCount).append("\n");
		str.append("thumbUp:").append(thumbUp).append("\n");
		str.append("thumbDown:").append(thumbDown).append("\n");
		str.append("thumbUpStatus:").append(thumbUpStatus).append("\n");
		str.append("thumbDownStatus:").append(thumbDownStatus).append("\n");
		str.append("createTime:").append(createTime).append("\n");
		if (children != null) {
			str.append("children:").append(children.toString()).append("\n");
		}
		
		return str.toString();
	}
}
