/*
 * Describes one piece of media content in serializable public fields: catalog data, episodes,
 * cast, trailers, titbits, screenshots, linked apps, products, provider, playback and bookmark
 * state, channel details and poster variants. The nested static classes hold the repeated
 * sub-records, each with its own toString. The outer toString writes identity and catalog fields
 * as label:value lines, then each non-null list framed by newlines, then the provider, then the
 * remaining fields.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementContentInfo implements Serializable 
{
	private static final long serialVersionUID = 4608561704852731902L;

	public String mediaType = "";
	public String contentId = "";
	public String originalId = "";
	public String guid = "";
	public String name = "";
	/**
	 * sort starts at -1. Values that look numeric, such as score, episodeTotal, hitCount and
	 * duration, are text and start empty.
	 */
	public int sort = -1;
	public String title = "";
	public String type = "";
	public String templateModel = "";
	public String category = "";
	public String score = "";
	public String fee = "";
	public String thumbnailUrl = "";
	/**
	 * Every list field and provider start as null, which toString treats as absent and skips.
	 */
	public ArrayList<ScreenShotInfo> screenShot = null;
	public String classification = "";
	public String poster = "";
	public String episodeTotal = "";
	public ArrayList<ElementEpisodeInfo> episodes = null;
	public String episodeUpdated = "";
	public String onlineyear = "";
	public String hitCount = "";
	public String duration = "";
	public String area = "";
	public ArrayList<ActorInfo> actors = null;
	/**
	 * actor holds a single text value next to the actors list, and toString prints both.
	 */
	public String actor = "";
	public ArrayList<TrailerInfo> Trailers = null;
	public ArrayList<TitbitInfo> Titbits = null;
	public ArrayList<AppContentInfo> appContents = null;
	public ArrayList<ElementProductInfo> products = null;
	public ElementProviderInfo provider = null;
	public String director = "";
	public String description = "";
	public String markUrl = "";
	/**
	 * isFavorites and isPreview are booleans, printed as true or false.
	 */
	public boolean isFavorites = false;
	/**
	 * playTime and playProgress are longs that start at 0 and print as plain numbers.
	 */
	public long playTime = 0;
	public long playProgress = 0;
	public String parentId = "";
	public String favoriteTime = "";
	public String quality = "";
	public String playId = "";
	public String playName = "";
	public String playSort = "";
	public String productId = "";
	public String logo = "";
	public String channelName = "";
	public String channelNumer = "";
	public String channelId = "";
	public String scheduleId = "";
	public String playUrl = "";
	public String markPosition = "";
	public String createTime = "";
	public String updateTime = "";
	public String vPosterTV = "";
	public String hPosterTV = "";
	public String vPosterPhone = "";
	public String hPosterPhone = "";
	public String vPosterPad = "";
	public String hPosterPad = "";
	/**
	 * These flags are text: isTimeShift defaults to no, and isParentLock and isAds default to N,
	 * so callers must compare against those strings.
	 */
	public String isTimeShift = "no";
	public String timeShift = "";
	public String recordDays = "";
	public String background = "";
	public String star = "";
	public String isParentLock = "N";
	public String isAds = "N";
	public String titleDuration = "";
	public String endDuration = "";
	public boolean isPreview = false;
	
	/**
	 * The class is static nested, so its instances can be built and serialized without an outer
	 * ElementContentInfo. The same holds for the other nested classes.
	 */
	public static class ScreenShotInfo implements Serializable
	{
		private static final long serialVersionUID = -8986871004094155807L;
		
		public String url = "";
		
		public String toString()
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append("url:").append(url).append("\n");
			return buffer.toString();
		}
	}
	
	/**
	 * One cast member, with a numeric id, a name and a head value, rendered as three label lines.
	 */
	public static class ActorInfo implements Serializable
	{
		private static final long serialVersionUID = -3234106756702025344L;
		
		public int id = 0;
		public String name = "";
		public String head = "";
		
		public String toString()
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append("id:").append(id).append("\n");
			buffer.append("name:").append(name).append("\n");
			buffer.append("head:").append(head).append("\n");
			return buffer.toString();
		}
	}
	
	/**
	 * Same fields and output as TrailerInfo. Instances are kept in the separate Titbits list.
	 */
	public static class TitbitInfo implements Serializable
	{
		private static final long serialVersionUID = 179897277149268460L;
		
		public int id = 0;
		public String poster = "";
		public String playUrl = "";
		
		public String toString()
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append("id:").append(id).append("\n");
			buffer.append("poster:").append(poster).append("\n");
			buffer.append("playUrl:").append(playUrl).append("\n");
			return buffer.toString();
		}
	}
	
	public static class TrailerInfo implements Serializable
	{
		private static final long serialVersionUID = -7054061230173968706L;
		
		public int id = 0;
		public String poster = "";
		public String playUrl = "";
		
		public String toString()
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append("id:").append(id).append("\n");
			buffer.append("poster:").append(poster).append("\n");
			buffer.append("playUrl:").append(playUrl).append("\n");
			return buffer.toString();
		}
	}

	/**
	 * A linked app entry with an optional polymerics list of source entries.
	 */
	public static class AppContentInfo implements Serializable
	{
		private static final long serialVersionUID = -7441508204758449865L;
		
		public String name = "";
		public String logo = "";
		public String appPackage = "";
		public String playUrl = "";
		public String appClass = "";
		public ArrayList<PolymericsInfo> polymerics = null;
		
		public String toString()
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append("name:").append(name).append("\n");
			buffer.append("logo:").append(logo).append("\n");
			buffer.append("appPackage:").append(appPackage).append("\n");
			buffer.append("appClass:").append(appClass).append("\n");
			buffer.append("playUrl:").append(playUrl).append("\n");
			// When polymerics is set, the entries' texts follow, joined directly with one newline
			// on each side. Each entry must be non-null.
			if((polymerics != null))
			{
				buffer.append("\n");
				for(PolymericsInfo polymeric : polymerics)
				{
					buffer.append(polymeric.toString());
				}
				buffer.append("\n");
			}
			return buffer.toString();
		}
	}
	
	public static class PolymericsInfo implements Serializable
	{
		private static final long serialVersionUID = -7441508204758449865L;
		
		public String sourceId = "";
		public String episodeUpdated = "";
		public String updatedTime = "";
		public String playUrl = "";
		
		public String toString()
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append("sourceId:").append(sourceId).append("\n");
			buffer.append("episodeUpdated:").append(episodeUpdated).append("\n");
			buffer.append("updatedTime:").append(updatedTime).append("\n");
			buffer.append("playUrl:").append(playUrl).append("\n");
			return buffer.toString();
		}
	}
	
	/**
	 * Output order is fixed. Identity and catalog fields come first, then the episodes, actors,
	 * Titbits, Trailers, screenShot, appContents and products lists, then provider, then the
	 * playback, channel and poster fields.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("mediaType:").append(mediaType).append("\n");
		buffer.append("contentId:").append(contentId).append("\n");
		buffer.append("originalId:").append(originalId).append("\n");
		buffer.append("guid:").append(guid).append("\n");
		buffer.append("name:").append(name).append("\n");
		buffer.append("title:").append(title).append("\n");
		buffer.append("sort:").append(sort).append("\n");
		buffer.append("type:").append(type).append("\n");
		buffer.append("templateModel:").append(templateModel).append("\n");
		buffer.append("category:").append(category).append("\n");
		buffer.append("score:").append(score).append("\n");
		buffer.append("thumbnailUrl:").append(thumbnailUrl).append("\n");
		buffer.append("poster:").append(poster).append("\n");
		buffer.append("createTime:").append(createTime).append("\n");
		buffer.append("updateTime:").append(updateTime).append("\n");
		buffer.append("isTimeShift:").append(isTimeShift).append("\n");
		buffer.append("timeShift:").append(timeShift).append("\n");
		buffer.append("recordDays:").append(recordDays).append("\n");
		buffer.append("episodeTotal:").append(episodeTotal).append("\n");
		buffer.append("episodeUpdated:").append(episodeUpdated).append("\n");
		// Each list block is written only when its list is non-null: a newline, each element's
		// text back to back, then a newline. With two episodes the block is "\n" + first + second
		// + "\n", and a non-null empty list still writes "\n\n". A null element would throw,
		// because toString is called on each one.
		if((episodes != null))
		{
			buffer.append("\n");
			for(ElementEpisodeInfo episode : episodes)
			{
				buffer.append(episode.toString());
			}
			buffer.append("\n");
		}
		if((actors != null))
		{
			buffer.append("\n");
			// The loop variable actor hides the String field actor only inside this loop, so the
			// later actor: line still reads the field.
			for(ActorInfo actor : actors)
			{
				buffer.append(actor.toString());
			}
			buffer.append("\n");
		}
		if((Titbits != null))
		{
			buffer.append("\n");
			for(TitbitInfo titbit : Titbits)
			{
				buffer.append(titbit.toString());
			}
			buffer.append("\n");
		}
		if((Trailers != null))
		{
			buffer.append("\n");
			for(TrailerInfo trailer : Trailers)
			{
				buffer.append(trailer.toString());
			}
			buffer.append("\n");
		}
		if((screenShot != null))
		{
			buffer.append("\n");
			// The iterable expression sits outside the loop variable's scope, so it reads the
			// screenShot list field. The loop variable of the same name hides the field only
			// within the body.
			for(ScreenShotInfo screenShot : screenShot)
			{
				buffer.append(screenShot.toString());
			}
			buffer.append("\n");
		}
		if((appContents != null))
		{
			buffer.append("\n");
			for(AppContentInfo content : appContents)
			{
				buffer.append(content.toString());
			}
			buffer.append("\n");
		}
		if((products != null))
		{
			buffer.append("\n");
			for(ElementProductInfo product : products)
			{
				buffer.append(product.toString());
			}
			buffer.append("\n");
		}
		
		// Unlike the lists, provider gets a provider: label and is followed by a single newline.
		if(provider != null)
		{
			buffer.append("provider:").append(provider.toString()).append("\n");
		}
		
		buffer.append("onlineyear:").append(onlineyear).append("\n");
		buffer.append("hitCount:").append(hitCount).append("\n");
		buffer.append("duration:").append(duration).append("\n");
		buffer.append("area:").append(area).append("\n");
		buffer.append("actor:").append(actor).append("\n");
		buffer.append("director:").append(director).append("\n");
		buffer.append("description:").append(description).append("\n");
		buffer.append("markUrl:").append(markUrl).append("\n");
		buffer.append("markPosition:").append(markPosition).append("\n");
		buffer.append("isFavorites:").append(isFavorites).append("\n");
		buffer.append("playTime:").append(playTime).append("\n");
		buffer.append("playProgress:").append(playProgress).append("\n");
		buffer.append("favoriteTime:").append(favoriteTime).append("\n");
		buffer.append("parentId:").append(parentId).append("\n");
		buffer.append("quality:").append(quality).append("\n");
		buffer.append("logo:").append(logo).append("\n");
		buffer.append("channelName:").append(channelName).append("\n");
		buffer.append("channelNumer:").append(channelNumer).append("\n");
		buffer.append("channelId:").append(channelId).append("\n");
		buffer.append("scheduleId:").append(scheduleId).append("\n");
		buffer.append("playUrl:").append(playUrl).append("\n");
		// Poster variants are written in pairs, vertical then horizontal, for TV, phone and pad in
		// turn.
		buffer.append("vPosterTV:").append(vPosterTV).append("\n");
		buffer.append("hPosterTV:").append(hPosterTV).append("\n");
		buffer.append("vPosterPhone:").append(vPosterPhone).append("\n");
		buffer.append("hPosterPhone:").append(hPosterPhone).append("\n");
		buffer.append("vPosterPad:").append(vPosterPad).append("\n");
		buffer.append("hPosterPad:").append(hPosterPad).append("\n");
		buffer.append("isParentLock:").append(isParentLock).append("\n");
		buffer.append("isAds:").append(isAds).append("\n");
		buffer.append("titleDuration:").append(titleDuration).append("\n");
		buffer.append("endDuration:").append(endDuration).append("\n");
		buffer.append("isPreview:").append(isPreview).append("\n");
		return buffer.toString();
	}
}
