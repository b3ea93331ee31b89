/*
 * Holds a reply for a hospitality-style screen: a result code, a description, a play URL, a list
 * of welcome entries, a weather object and room information. toString renders it as a labelled,
 * newline-separated dump.
 */
package com.tellato.xmedia.elements;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnIndustryElement implements Serializable {

    /**
     * Fixed value, so changing it makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = -1259022466751084892L;
    
    
    public int resultCode = -1;
	public String description = "";
	
	public String playUrl = "";
	
	public ArrayList<ElementWelcomeInfo> welcomes = null;
	
	public ElementWeather weather = null;
	
	public ElementRoomInfo roomInfo = null;
    
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        result.append("resultCode:").append(resultCode).append("\n");
        result.append("description:").append(description).append("\n");
        
        if(!TextUtils.isEmpty(playUrl)){
            result.append("playUrl:").append(playUrl).append("\n");
        }
        
        // Entries go through append(Object), which uses String.valueOf. A null entry therefore
        // prints as welcome:null instead of throwing NullPointerException.
        if(null != welcomes){
            for(ElementWelcomeInfo entity : welcomes){
                result.append("welcome:").append(entity).append("\n");
            }
        }
        
        // weather and roomInfo are appended the same way, so their own toString supplies the text
        // after each label.
        if(null != weather){
            result.append("weather:").append(weather).append("\n");
        }
        
        if(null != roomInfo){
            result.append("roomInfo:").append(roomInfo).append("\n");
        }
        
        return result.toString();
    }
}
