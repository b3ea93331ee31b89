/*
 * Serializable record of one search hit. All eleven fields are strings that start empty, and which
 * of them a hit fills depends on its type.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * One search hit inside an ElementGlobalContentsInfo group: a vod, live or wemedia item, or a member.
 */
public class ElementGlobalContentInfo implements Serializable {
	private static final long serialVersionUID = 8842514861359412280L;

	public String id = "";
	public String assetId = "";
	public String type = "";
	public String name = "";
	public String title = "";
	public String poster = "";
	public String createTime = "";
	public String memberId = "";
	public String avatar = "";
	public String nickName = "";
	public String signature = "";

	@Override
	public String toString() {
		// Lists all eleven fields in declaration order, one "name:value" line each ending in a
		// newline. An unset field therefore prints as just "name:", as in "avatar:".
		StringBuffer str = new StringBuffer();
		str.append("id:").append(id).append("\n");
		str.append("assetId:").append(assetId).append("\n");
		str.append("type:").append(type).append("\n");
		str.append("name:").append(name).append("\n");
		str.append("title:").append(title).append("\n");
		str.append("poster:").append(poster).append("\n");
		str.append("createTime:").append(createTime).append("\n");
		str.append("memberId:").append(memberId).append("\n");
		str.append("avatar:").append(avatar).append("\n");
		str.append("nickName:").append(nickName).append("\n");
		str.append("signature:").append(signature).append("\n");
		return str.toString();
	}
}
