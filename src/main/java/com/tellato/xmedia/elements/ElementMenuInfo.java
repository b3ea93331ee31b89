/*
 * Models a tree of menus. Each ElementMenuInfo can hold a list of MenuRecommendInfo slots, each
 * slot a list of MenuRecommendContentInfo items, and each item an optional
 * MenuRecommendContentAppInfo. Every level is Serializable, so a whole tree serializes in one
 * piece. toString walks down the tree: each level appends its own fields and then the text of its
 * children, which gives one nested dump. The child lists and the app info start as null, not
 * empty, and are skipped while null.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementMenuInfo implements Serializable{
	private static final long serialVersionUID = -7977276759486224648L;
	
	public int menuId = 0;			//栏目Id(首页的0栏目也包含在列表中)
	public String menuName = "";	//栏目名称(中文)
	public String categoryId = "";	//栏目的内容类型(1栋；2分片；3-综艺;4-电视剧；5-动漫)
	public String icon = "";		//应用图标地址(中文)
	public String poster = "";		//海报图像
	public String type = "";		//栏目对应的资源类型：0: appstore 1: native URL 2: h5 URL
	public int sort = -1;			//栏目排序（数值越小，优先级越大）
	public String description = "";	//栏目说明(中文)
	public String style = "";		//栏目样式（列表样式1=图片+多分类、列表样式2=图片+列表、列表样式3=ICON轮播、 banner样式、列表样式4=图片+列表、列表样式5=文字+列表、列表样式6=ICON轮播列表样式、列表样式7、列表样式8横向滚屏+列表、列表样式9=上下推荐区、列表样式10=一号一菜单、列表样式11=上包围轮播推荐区）
	public int home = 0;	//是否主页栏目(1-是 0-否)
	public int move = 0;	//是否是动图栏目0不是;1-是
	public int isDefault = 1; //是否默认栏目：1:默认, 0:非默认
	
	/**
	 * Null until filled, and no empty list is ever created here, so any reader must check for null
	 * as toString does.
	 */
	public ArrayList<MenuRecommendInfo> recommend = null;
	
	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("menuId:").append(menuId).append("\n");
		buff.append("menuName:").append(menuName).append("\n");
		buff.append("categoryId:").append(categoryId).append("\n");
		buff.append("icon:").append(icon).append("\n");
		buff.append("poster:").append(poster).append("\n");
		buff.append("type:").append(type).append("\n");
		buff.append("sort:").append(sort).append("\n");
		buff.append("description:").append(description).append("\n");
		buff.append("style:").append(style).append("\n");
		buff.append("home:").append(home).append("\n");
		buff.append("move:").append(move).append("\n");
		buff.append("isDefault:").append(isDefault).append("\n");
		
		// A null list is skipped and an empty one adds nothing. Each child's text already ends in
		// a newline, so the extra newline after it leaves a blank line between "rec:" blocks.
		if(recommend != null){
			for(MenuRecommendInfo rec : recommend){
				buff.append("rec:").append(rec.toString()).append("\n");
			}
		}
		return buff.toString();
	}
	
	/**
	 * 栏目推荐节点
	 */
	public static class MenuRecommendInfo implements Serializable{
		private static final long serialVersionUID = 5203644954092362941L;
		
		/**
		 * One recommendation slot inside a menu. Its own content items live in rContent.
		 */
		public String title = "";		//列表推荐位标题
		public int sort = -1;			//排序值
		public String style = "";		//列表样式:列表样式1=图片+多分类、列表样式2=图片+列表、列表样式3=ICON轮播、banner样式、列表样式4=图片+列表、 列表样式5=文字+列表、列表样式6=ICON轮播列表样式
		public String poster = "";		//海报图像
		public String type = "";		//列表类型:0:collection、1:native URL、2:h5 URL、3:Enterprise APP 
		public String description = "";	//描述
		public String isDisplayTitle = "";	//是否展示二级列表标题：1展示；0不展示
		public String maxDisplayCount = "";	//二级列表最多展示item数限制
		public String url = "";
		
		/**
		 * Null by default. toString only walks it when it is set.
		 */
		public ArrayList<MenuRecommendContentInfo> rContent = null;

		@Override
		public String toString() {
			StringBuffer buff = new StringBuffer();
			buff.append("title:").append(title).append("\n");
			buff.append("sort:").append(sort).append("\n");
			buff.append("style:").append(style).append("\n");
			buff.append("poster:").append(poster).append("\n");
			buff.append("type:").append(type).append("\n");
			buff.append("url:").append(url).append("\n");
			buff.append("description:").append(description).append("\n");
			buff.append("isDisplayTitle:").append(isDisplayTitle).append("\n");
			buff.append("maxDisplayCount:").append(maxDisplayCount).append("\n");
			// The same pattern one level down: each item gets a "content:" label and its
			// multi-line dump, and a blank line follows it.
			if(rContent != null){
				for(MenuRecommendContentInfo content : rContent){
					buff.append("content:").append(content.toString()).append("\n");
				}
			}
			return buff.toString();
		}		
	}

	/**
	 * 栏目推荐详细内容
	 */
	public static class MenuRecommendContentInfo implements Serializable{
		private static final long serialVersionUID = -8007680290695571214L;
		
		/**
		 * Accepts codes 4 and 5 beyond the four listed for the slot-level type field, so an item
		 * can carry values that a slot never uses.
		 */
		public String type = "";            	//列表类型:0:collection、1:native URL、2:h5 URL、3:Enterprise APP 、4:icat ID、5:数字媒体内容栏目ID
		public String templateModel = "";	//等效于style:列表样式1=图片+多分类、列表样式2=图片+列表、列表样式3=ICON轮播、 banner样式、列表样式4=图片+列表、列表样式5=文字+列表、列表样式6=ICON轮播列表样式、列表样式7=1A+2*2 H 4、列表样式8横向滚屏+列表、列表样式9=上下推荐区、列表样式10=一号一菜单、列表样式11=上包围轮播推荐区
		public String title = "";   			//列表推荐位标题		
		public int sort = -1;              	//排序值
		public String style = "";           	//列表样式
		public String poster = "";        	//海报图像
		public String appId = "";         	//应用id
		public String url = "";           	//URL
		public String episodeUpdated = "";	//已更新集数
		public String episodeTotal = "";	    //总集数
		public long  duration = 0 ; 	            //播放时长
		public String subtitle = "";          //副标题
		public String description = "";      //描述	
		public String productId = "";//商品编号
		public String markUrl = "";//角标文件地址
		public String markPosition = "";//角标位置（0左上角、1右上角、2左下角 、3右下角 、4居中）
		public String resAssetId = "";//资源assetId
		public String icon = "";//app图标
		public String channelId = "";//二级、三级目录的channelId

		/**
		 * Optional app details. They stay null when absent and are then left out of toString, so a
		 * dump with no "appInfo:" line means no app was set.
		 */
		public MenuRecommendContentAppInfo appInfo = null;

		@Override
		public String toString() {
			StringBuffer buff = new StringBuffer();

			buff.append("title:").append(title).append("\n");
			buff.append("sort:").append(sort).append("\n");
			buff.append("style:").append(style).append("\n");
			buff.append("poster:").append(poster).append("\n");
			buff.append("type:").append(type).append("\n");
			buff.append("templateModel:").append(templateModel).append("\n");
			buff.append("appId:").append(appId).append("\n");
			buff.append("url:").append(url).append("\n");
			buff.append("episodeUpdated:").append(episodeUpdated).append("\n");
			buff.append("episodeTotal:").append(episodeTotal).append("\n");
			buff.append("duration:").append(duration).append("\n");
			buff.append("subtitle:").append(subtitle).append("\n");
			buff.append("productId:").append(productId).append("\n");
			buff.append("markUrl:").append(markUrl).append("\n");
			buff.append("markPosition:").append(markPosition).append("\n");
			buff.append("resAssetId:").append(resAssetId).append("\n");
			buff.append("description:").append(description).append("\n");
			// The if has no braces and guards only the single append below it.
			if(appInfo != null)
			buff.append("appInfo:").append(appInfo.toString()).append("\n");
			return buff.toString();
		}

	}

	/**
	 * 栏目推荐内容的app信息
	 */
	public static class MenuRecommendContentAppInfo implements Serializable{
		private static final long serialVersionUID = -7480402213959337118L;
		/**
		 * App details attached to one content item. All six fields default to empty strings.
		 */
		public String id = ""; //APPid
		public String name = "";//APP名称
		public String packageName = "";//包名
		public String poster = "";//海报图像 地址
		public String icon = "";//海报图标 地址
		public String productId = "";

		@Override
		public String toString() {
			StringBuffer buff = new StringBuffer();
			buff.append("id:").append(id).append("\n");
			buff.append("name:").append(name).append("\n");
			buff.append("packageName:").append(packageName).append("\n");
			buff.append("poster:").append(poster).append("\n");
			buff.append("icon:").append(icon).append("\n");
			buff.append("productId:").append(productId).append("\n");
			return buff.toString();
		}

	}

}
