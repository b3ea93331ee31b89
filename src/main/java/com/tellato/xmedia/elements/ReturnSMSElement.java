/*
 * Holds an SMS reply: a result code, a description, a count and an optional list of messages.
 * toString renders these as a newline-separated dump.
 */
package com.tellato.xmedia.elements;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description: 短信相关
 */

public class ReturnSMSElement implements Serializable {

    /**
     * Fixed value, so changing it makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = -3014928461828039347L;
    
    public int resultCode = -1;
    public String description = "";
    
    /**
     * The count is a String, so toString skips it through TextUtils.isEmpty when it is null or "".
     * A count of "0" is still printed.
     */
    public String count = "";
    
    public ArrayList<ElementSMSInfo> messages = null;

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();

        result.append("resultCode:").append(resultCode).append("\n");
        result.append("description:").append(description).append("\n");
        
        if(!TextUtils.isEmpty(count)){
            result.append("count:").append(count).append("\n");
        }
        
        // Each message gets one line prefixed with message:. A null list adds nothing.
        if(null != messages){
            for(ElementSMSInfo entity : messages){
                result.append("message:").append(entity.toString()).append("\n");
            }
        }
        
        return result.toString();
    }
}
