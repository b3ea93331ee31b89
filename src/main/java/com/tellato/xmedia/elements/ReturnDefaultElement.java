/*
 * Carries a catch-all server reply: a result code and description plus optional fields for login
 * and user data, channels and schedules, playback URLs, products, orders and payment, content
 * categories, recommendations, menus, apps, addresses, specials, the payment result, a startup
 * animation, area and system configuration and a TCP server entry. The code that builds it sets
 * only the fields a given reply uses and leaves the rest at their defaults. Strings start empty,
 * lists and single objects start null, pageCount and currPage start at -1, fee at 0 and
 * isNeedReset at 1. toString walks the fields in a fixed order that differs from the declaration
 * order, and prints mostly the ones moved off their defaults.
 */
package com.tellato.xmedia.elements;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description: 默认返回数据
 */

public class ReturnDefaultElement implements Serializable {
   
    /**
     * Fixed value, so changing it makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = -5520268831230491380L;
    
    /**
     * Stays -1 until a reply sets it. toString always prints it, so an unfilled object dumps as
     * resultCode:-1.
     */
    public int resultCode = -1;
    public String description = "";

    /**
     * pageCount and currPage use -1 to mean not set. toString prints each only when it differs
     * from -1, so a real value of -1 can't be told apart from an absent one.
     */
    public int pageCount = -1;
    public int currPage = -1;
    /**
     * Shows up in the dump only when userInfo is also non-null. A token arriving without user info
     * is left out of the log.
     */
    public String token = "";
    public String avatar = "";
    public ElementUserInfo userInfo = null;
    public ArrayList<ElementChannelInfo> channels = null;
    public ArrayList<ElementScheduleInfo> schedules = null;
    public String addUrl = "";
    public String qrUrl = "";
    public String bindphone = "";
    public String code = "";
    public String title = "";
    public String state = "";
    /**
     * Starts at 1 rather than 0, and toString never reads it, so its value never shows in the
     * dump.
     */
    public int isNeedReset = 1;
    public String contentId = "";
    public String zhContent = "";
    public String enContent = "";
    public String playUrl = "";
    public String playCode = "";
    public String timeShiftUrl = "";
    public String catchUpUrl = "";
    public String expiredTime = "";
    /**
     * Zero means unset here. toString prints fee only when it is not equal to 0.0, so 0 and -0.0
     * are both hidden, while NaN, which never compares equal, is printed.
     */
    public double fee = 0;
    public String orderId = "";
    public String orderInfo = "";
    public String content = "";
    public String payUrl = "";
    public String purchaseType = "";

    public ArrayList<ElementProductInfo> products = null;
    public ArrayList<ElementOrderInfo> orders = null;
    public ArrayList<ElementCategoryInfo> categorys = null;
    public String categoryName = "";
    public ArrayList<ElementContentInfo> contents = null;

    public ElementContentInfo contentInfo = null;
    public ElementChannelInfo channel = null;
    public ArrayList<ElementRecommendInfo> recommends = null;
    public ArrayList<ElementMenuInfo> menus = null;
    public String appUrl = "";
    public ElementAppInfo appInfo = null;
    public ArrayList<ElementAppCategoryInfo> appCategorys = null;
    public ArrayList<ElementAppInfo> apps = null;
    
    /** 联系地址返回参数 */
	public ArrayList<ElementReceiverInfo> addressList = null;
    
    /** 专题参数 */
    public ArrayList<ElementSpecialInfo> specials = null;
    public ElementSpecialInfo special = null;
    
    /** 订单查询参数 */
    public ElementPayResultInfo payResult = null;
    
    /** 开机动画 */
    public ElementStartAnnimationInfo animation = null;
    
    /** 系统配置地区 */
	public ArrayList<ElementAreaInfo> areas = null;
	public ElementConfigInfo sysInfo = null;
	
	public ElementTcpServer tcpserver = null;
	
	/**
	 * Unlike the other strings, toString checks this one only against null. The default empty
	 * value therefore still prints a bare quality: line.
	 */
	public String quality = "";
	
	/**
	 * payment, createTime and payStatus print on every call, right after the description, even
	 * when they are empty.
	 */
	public String payment = "";
	public String createTime = "";
	public String payStatus = "";
    
    /**
     * Built on TextUtils.isEmpty, which treats null and "" alike, so a string field set to null is
     * skipped just like one left empty. Each list entry prints on its own line through its own
     * toString, so a null entry inside a list throws NullPointerException.
     */
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        result.append("resultCode:").append(resultCode).append("\n");
        result.append("description:").append(description).append("\n");
        
        result.append("payment:").append(payment).append("\n");
        result.append("createTime:").append(createTime).append("\n");
        result.append("payStatus:").append(payStatus).append("\n");
        
        // The two checks are nested: token and userInfo print only together. With a token of "abc"
        // and a null userInfo, neither line appears.
        if(!TextUtils.isEmpty(token)){
            if(null != userInfo){
                result.append("token:").append(token).append("\n");
                result.append(userInfo.toString());
            }
        }
        if (!TextUtils.isEmpty(avatar)) {
            result.append("avatar:").append(avatar).append("\n");
        }
        if(null != channels){
            for(ElementChannelInfo entity : channels){
                result.append(entity.toString()).append("\n");
            }
        }
        // Only null suppresses this line; an empty quality is still printed.
        if(null != quality){
            result.append("quality:").append(quality).append("\n");
        }
        if(null != schedules){
            for(ElementScheduleInfo entity : schedules){
                result.append(entity.toString()).append("\n");
            }
        }
        if (!TextUtils.isEmpty(zhContent)) {
            result.append("zhContent:").append(zhContent).append("\n");
        }
        if (!TextUtils.isEmpty(enContent)) {
            result.append("enContent:").append(enContent).append("\n");
        }
        
        if (!TextUtils.isEmpty(addUrl)) {
            result.append("addUrl:").append(addUrl).append("\n");
        }
        if (!TextUtils.isEmpty(qrUrl)) {
            result.append("qrUrl:").append(qrUrl).append("\n");
        }
        if (!TextUtils.isEmpty(code)) {
            result.append("code:").append(code).append("\n");
        }
        if (!TextUtils.isEmpty(title)) {
            result.append("title:").append(title).append("\n");
        }
        if (!TextUtils.isEmpty(bindphone)) {
            result.append("bindphone:").append(bindphone).append("\n");
        }
        if (!TextUtils.isEmpty(state)) {
            result.append("state:").append(state).append("\n");
        }
        
        if (!TextUtils.isEmpty(contentId)) {
            result.append("contentId:").append(contentId).append("\n");
        }
        if (!TextUtils.isEmpty(playUrl)) {
            result.append("playUrl:").append(playUrl).append("\n");
        }
        if (!TextUtils.isEmpty(playCode)) {
            result.append("playCode:").append(playCode).append("\n");
        }
        if (!TextUtils.isEmpty(timeShiftUrl)) {
            result.append("timeShiftUrl:").append(timeShiftUrl).append("\n");
        }
        if (!TextUtils.isEmpty(catchUpUrl)) {
            result.append("catchUpUrl:").append(catchUpUrl).append("\n");
        }
        if (!TextUtils.isEmpty(categoryName)) {
            result.append("categoryName:").append(categoryName).append("\n");
        }

        if (!TextUtils.isEmpty(orderId)) {
            result.append("orderId:").append(orderId).append("\n");
        }
        if (!TextUtils.isEmpty(orderInfo)) {
            result.append("orderInfo:").append(orderInfo).append("\n");
        }
        if (!TextUtils.isEmpty(payUrl)) {
            result.append("payUrl:").append(payUrl).append("\n");
        }
        if (!TextUtils.isEmpty(content)) {
            result.append("content:").append(content).append("\n");
        }
        if (!TextUtils.isEmpty(expiredTime)) {
            result.append("expiredTime:").append(expiredTime).append("\n");
        }
        // Compared exactly with 0.0, so a fee of 0.01 prints as fee:0.01, while 0 prints nothing.
        if (fee != 0.0) {
            result.append("fee:").append(fee).append("\n");
        }
        if (!TextUtils.isEmpty(purchaseType)) {
            result.append("purchaseType:").append(purchaseType).append("\n");
        }
        
        if(null != products){
            for(ElementProductInfo entity : products){
                result.append(entity.toString()).append("\n");
            }
        }
        if(null != orders){
            for(ElementOrderInfo entity : orders){
                result.append(entity.toString()).append("\n");
            }
        }
        
        // Printed only when moved off the -1 sentinel. A reply with pageCount 3 and currPage left
        // alone prints just pageCount:3.
        if(pageCount != -1){
            result.append("pageCount:").append(pageCount).append("\n");
        }
        if(currPage != -1){
            result.append("currPage:").append(currPage).append("\n");
        }
        if(null != categorys){
            for(ElementCategoryInfo entity : categorys){
                result.append(entity.toString()).append("\n");
            }
        }
        if(null != contents){
            for(ElementContentInfo entity : contents){
                result.append(entity.toString()).append("\n");
            }
        }
        // This single contentInfo and the contents list are printed separately, so a reply can
        // show both.
        if(null != contentInfo){
            result.append(contentInfo.toString()).append("\n");
        }
        
        if(null != channel){
            result.append(channel.toString()).append("\n");
        }
        if(null != recommends){
            for(ElementRecommendInfo entity : recommends){
                result.append(entity.toString()).append("\n");
            }
        }
        if(null != menus){
            for(ElementMenuInfo entity : menus){
                result.append(entity.toString()).append("\n");
            }
        }
        
        if(!TextUtils.isEmpty(appUrl)){
            result.append("appUrl:").append(appUrl).append("\n");
        }
        // Single objects such as appInfo carry a label prefix, while list entries print bare.
        if (appInfo != null) {
            result.append("appInfo:").append(appInfo.toString()).append("\n");
        }
        if(null != appCategorys){
            for(ElementAppCategoryInfo entity : appCategorys){
                result.append(entity.toString()).append("\n");
            }
        }
        if(null != apps){
            for(ElementAppInfo entity : apps){
                result.append(entity.toString()).append("\n");
            }
        }
        
        if(null != addressList){
			for(ElementReceiverInfo entity : addressList){
				result.append(entity.toString()).append("\n");
			}
		}
        
        if(null != specials){
            for(ElementSpecialInfo entity : specials){
                result.append(entity.toString()).append("\n");
            }
        }
        if(null != special){
            result.append(special.toString()).append("\n");
        }
        // The label is all lowercase, payresult:, so a search of the dump for the field name
        // payResult won't match it.
        if(null != payResult){
            result.append("payresult:").append(payResult.toString()).append("\n");
        }
        if(null != animation){
            result.append("animation:").append(animation.toString()).append("\n");
        }
        // Unlike every other list here, areas prints on one line through ArrayList.toString. Two
        // entries come out as areas:[first, second], using each entry's own string.
        if(null != areas){
            result.append("areas:").append(areas.toString()).append("\n");
        }
        if(null != sysInfo){
			result.append("sysInfo:").append(sysInfo.toString()).append("\n");
		}
        // tcpserver is the last optional part, so it always ends the dump when set.
        if(null != tcpserver){
        	result.append("tcpserver:").append(tcpserver.toString()).append("\n");
        }
        
        return result.toString();
    }
}
