/*
 * Holds a music reply: a result code, a description, a page count, a track id, a play URL, and
 * optional lists of menus, categories, singers, albums and tracks. The code that builds it fills
 * only what a given request returns. toString prints the set parts as a newline-separated dump.
 */
package com.tellato.xmedia.elements;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description: 音乐相关
 */


public class ReturnMusicElement implements Serializable {


    /**
     * Fixed value, so changing it makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = 5250203368531970501L;
    
    public int resultCode = -1;
    public String description = "";
    
    /**
     * pageCount and musicId default to 0, and 0 is what toString treats as unset, unlike the -1
     * sentinel used by the other reply types. A reply that truly has zero pages therefore shows no
     * pageCount line, while -1 would be printed.
     */
    public int pageCount = 0;
    public int musicId = 0;
    public String playUrl = "";
    
    public ArrayList<ElementMusicMenuInfo> menus = null;
    public ArrayList<ElementMusicCategoryInfo> categorys = null;
    public ArrayList<ElementMusicSingerInfo> singers = null;
    public ArrayList<ElementMusicAlbumInfo> albums = null;
    public ArrayList<ElementMusicInfo> musics = null;
    
    
    /**
     * The order is fixed: musicId, playUrl and pageCount, then menus, categories, singers, albums
     * and tracks. Each list entry gets one line, and a null list is skipped.
     */
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        result.append("resultCode:").append(resultCode).append("\n");
        result.append("description:").append(description).append("\n");

        // Only 0 is hidden here; a negative id is printed as is.
        if(0 != musicId){
            result.append("musicId:").append(musicId).append("\n");
        }
        
        if(!TextUtils.isEmpty(playUrl)){
            result.append("playUrl:").append(playUrl).append("\n");
        }
        
        if(pageCount != 0){
            result.append("pageCount:").append(pageCount).append("\n");
        }
        
        if(null != menus){
            for(ElementMusicMenuInfo entity : menus){
                result.append(entity.toString()).append("\n");
            }
        }
        
        if(null != categorys){
            for(ElementMusicCategoryInfo entity : categorys){
                result.append(entity.toString()).append("\n");
            }
        }
        
        if(null != singers){
            for(ElementMusicSingerInfo entity : singers){
                result.append(entity.toString()).append("\n");
            }
        }
        
        if(null != albums){
            for(ElementMusicAlbumInfo entity : albums){
                result.append(entity.toString()).append("\n");
            }
        }
        
        if(null != musics){
            for(ElementMusicInfo entity : musics){
                result.append(entity.toString()).append("\n");
            }
        }
        
        return result.toString();
    }
}
