/*
 * Holds one favourite, like or play-history entry as a flat set of public fields, preset to empty
 * strings, false or 0 so a freshly constructed record has no null fields. The fields are public
 * with no setters or checks, so any caller may write them directly. Instances can be written with
 * standard Java serialization, and toString lists every field as one name:value line in
 * declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 收藏，赞，播放记录基类
 * 
 */
public class ElementRecordInfo implements Serializable {
	/**
	 * Fixed stream identifier for Java serialization; changing it makes previously serialized
	 * records fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 8757955217887098748L;
	/**
	 * The only int field; it is 0 until assigned, while every other identifier on the record is a
	 * string.
	 */
	public int id = 0;
	public String assetId = ""; // 媒资id
	public String parentAssetId = ""; // 栏目id
	public String title = ""; // 名称
	public String subTitle = ""; // 副标题
	public String type = "";
	public String logo = ""; // 角标
	public String poster = ""; // 海报
	public String posterTvVerpic = ""; // 电视竖版海报
	public String posterTvHorpic = ""; // 电视横版海报
	public String posterPhoneVerpic = ""; // 手机竖版海报
	public String posterPhoneHorpic = ""; // 手机横版海报
	public String posterPcVerpic = ""; // PC 竖版海报
	public String posterPcHorpic = ""; // PC 横版海报
	public String markUrl = ""; // 图标水印
	public String markPosition = ""; // 图标位置
	public String description = ""; // 描述
	/**
	 * Price, size, duration and the counts are kept as text, so sorting or summing them needs
	 * parsing first; an empty string, not 0, marks an unset value.
	 */
	public String price = ""; // 价格
	public String fileSize = ""; // 文件大小
	public String duration = ""; // 时长
	public String hitCount = ""; // 点击数
	public String memberId = ""; // 用户id
	public String nickName = ""; // 用户昵称
	public String avatar = ""; // 用户头像
	/**
	 * Each is* flag pairs with a count field: the flag is a yes/no and the count a number held as
	 * text, and this class does not keep the two in step.
	 */
	public boolean isComment = false; // 是否评论
	public String comments = ""; // 发表评论数
	public boolean isFavourits = false; // 是否收藏
	public String favourites = ""; // 收藏用户数
	public String likes = ""; // 点赞用户数
	public boolean isLikes = false; // 是否点赞
	/**
	 * favoriteTime and palyTime are plain strings with no format enforced here.
	 */
	public String favoriteTime = ""; // 收藏时间
	public String playId = ""; // 播放记录id
	public String playName = ""; // 唯一节目名
	public String playSort = "";
	public String playProgress = ""; // 播放进度
	public String palyTime = ""; // 播放时间
	public String contentId = ""; // 内容Id（专辑）
	public String scheduleId = ""; // scheduleId
	public String name = ""; // 频道名字，非电影
	public String channelName = ""; // 电视台名字

	@Override
	public String toString() {
		// StringBuffer is synchronized; each field ends with its own newline, so the result always
		// ends with a trailing newline.
		StringBuffer str = new StringBuffer();
		str.append("id:").append(id).append("\n");
		str.append("assetId:").append(assetId).append("\n");
		str.append("parentAssetId:").append(parentAssetId).append("\n");
		str.append("title:").append(title).append("\n");
		str.append("subTitle:").append(subTitle).append("\n");
		str.append("type:").append(type).append("\n");
		str.append("logo:").append(logo).append("\n");
		str.append("poster:").append(poster).append("\n");
		str.append("posterTvVerpic:").append(posterTvVerpic).append("\n");
		str.append("posterTvHorpic:").append(posterTvHorpic).append("\n");
		str.append("posterPhoneVerpic:").append(posterPhoneVerpic).append("\n");
		str.append("posterPhoneHorpic:").append(posterPhoneHorpic).append("\n");
		str.append("posterPcVerpic:").append(posterPcVerpic).append("\n");
		str.append("posterPcHorpic:").append(posterPcHorpic).append("\n");
		str.append("markUrl:").append(markUrl).append("\n");
		str.append("markPosition:").append(markPosition).append("\n");
		str.append("description:").append(description).append("\n");
		str.append("price:").append(price).append("\n");
		str.append("fileSize:").append(fileSize).append("\n");
		str.append("duration:").append(duration).append("\n");
		str.append("hitCount:").append(hitCount).append("\n");
		str.append("memberId:").append(memberId).append("\n");
		str.append("nickName:").append(nickName).append("\n");
		str.append("avatar:").append(avatar).append("\n");
		// Booleans append as the words true or false.
		str.append("isComment:").append(isComment).append("\n");
		str.append("comments:").append(comments).append("\n");
		str.append("isFavourits:").append(isFavourits).append("\n");
		str.append("favourites:").append(favourites).append("\n");
		str.append("likes:").append(likes).append("\n");
		str.append("isLikes:").append(isLikes).append("\n");
		str.append("favoriteTime:").append(favoriteTime).append("\n");
		str.append("playId:").append(playId).append("\n");
		str.append("playName:").append(playName).append("\n");
		str.append("playSort:").append(playSort).append("\n");
		str.append("playProgress:").append(playProgress).append("\n");
		str.append("palyTime:").append(palyTime).append("\n");
		str.append("contentId:").append(contentId).append("\n");
		str.append("scheduleId:").append(scheduleId).append("\n");
		str.append("name:").append(name).append("\n");
		str.append("channelName:").append(channelName).append("\n");

		return str.toString();
	}
}
