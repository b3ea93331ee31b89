/*
 * Fronts the self-media requests (login, subscriptions, video lists, likes and comments) by
 * forwarding each call to one XMediaWeMediaImp held by this object. Unlike the user and VOD
 * facades, every method here returns a ReturnWeMediaElement. Arguments, including page and
 * pagesize, pass through without checks.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnWeMediaElement;
import com.tellato.xmedia.requester.XMediaWeMediaImp;

public class APIXMediaWeMedia {

	/**
	 * Each facade object builds its own requester at construction.
	 */
	private XMediaWeMediaImp mWeMediaImp = new XMediaWeMediaImp();
	
	/**
	 * 回复评论
	 */
	public ReturnWeMediaElement commentReply(String commentId,String user,int page,int pagesize,String comment){
		// Replying takes the comment id plus page and pagesize, all forwarded unchanged with the
		// reply text.
		return mWeMediaImp.commentReply(commentId, user, page, pagesize, comment);
	}
	
	/**
	 * 评论点赞
	 */
	public ReturnWeMediaElement commentThumbup(String commentid,String userid){
		return mWeMediaImp.commentThumbup(commentid, userid);
	}
	
	/**
	 * 视频点赞
	 */
	public ReturnWeMediaElement contentThumbup(String content,String user,String type){
		return mWeMediaImp.contentThumbup(content, user, type);
	}
	
	/**
	 * 删除评论
	 */
	public ReturnWeMediaElement deleteComment(String commentid){
		return mWeMediaImp.deleteComment(commentid);
	}
	
	/**
	 * 取推荐视频列表
	 */
	public ReturnWeMediaElement getAutoRecommends(String ids,String count,int page,int pagesize){
		// count is a String while page and pagesize are ints; all four go through as given.
		return mWeMediaImp.getAutoRecommends(ids, count, page, pagesize);
	}

	/**
	 * 取自媒体某栏目视频列表
	 */
	public ReturnWeMediaElement getCategoryContents(String cateid,int page,int pagesize){
		return mWeMediaImp.getCategoryContents(cateid, page, pagesize);
	}
	
	/**
	 * 取评论详情
	 */
	public ReturnWeMediaElement getCommentDetail(String commentid){
		return mWeMediaImp.getCommentDetail(commentid);
	}
	
	/**
	 * 取评论列表
	 */
	public ReturnWeMediaElement getComments(String commentid,String userid,int page,int pagesize,int type){
		// type is forwarded as an int with no range check here.
		return mWeMediaImp.getComments(commentid, userid, page, pagesize, type);
	}
	
	/**
	 * 取视频详情
	 */
	public ReturnWeMediaElement getContentDetail(String contentid){
		return mWeMediaImp.getContentDetail(contentid);
	}
	
	/**
	 * 取某订阅用户的视频列表
	 */
	public ReturnWeMediaElement getSubscribeAllContents(String userid,String cateid,int page,int pagesize){
		return mWeMediaImp.getSubscribeAllContents(userid, cateid, page, pagesize);
	}
	
	/**
	 * 取订阅的内容列表
	 */
	public ReturnWeMediaElement getSubscribeContents(int page,int pagesize){
		// Delegates to getSubscribeUpdateContents, so the public name and the requester name
		// differ.
		return mWeMediaImp.getSubscribeUpdateContents(page, pagesize);
	}
	
	/**
	 * 取某订阅用户信息
	 */
	public ReturnWeMediaElement getSubscribeUserInfo(String userid){
		return mWeMediaImp.getSubscribeUserInfo(userid);
	}
	
	/**
	 * 取订阅的用户列表
	 */
	public ReturnWeMediaElement getSubscribes(int page){
		return mWeMediaImp.getSubscribes(page);
	}
	
	/**
	 * 登录
	 */
	public ReturnWeMediaElement login(String user,String passwd, boolean flag){
		return mWeMediaImp.login(user, passwd, flag);
	}
	
	/**
	 * 订阅用户
	 */
	public ReturnWeMediaElement subscribeUser(String userid,int type){
		// type is passed through unchanged; this layer gives it no meaning.
		return mWeMediaImp.subscribeUser(userid, type);
	}
}
