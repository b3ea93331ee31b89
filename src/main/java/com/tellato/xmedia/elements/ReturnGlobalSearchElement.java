/*
 * Holds a global search reply: a result code, a description, a page count, a label name and three
 * optional lists of grouped contents, labels and flat global contents. toString turns it into a
 * newline-separated dump for logging.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description: 全局搜索
 */

public class ReturnGlobalSearchElement implements Serializable {
    
    /**
     * Fixed value, so changing it makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = -5497388917494804170L;
    
    public int resultCode = -1;
    public String description = "";
    
    /**
     * -1 means no page count, and toString then leaves it out.
     */
    public int pageCount = -1;
    public String labelName = "";
    
    public ArrayList<ElementGlobalContentsInfo>  contents = null;
    public ArrayList<ElementGlobalContentInfo>  globalContents = null;
    public ArrayList<ElementGlobalLabelInfo>  labels = null;
    
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        result.append("resultCode:").append(resultCode).append("\n");
        result.append("description:").append(description).append("\n");
        
        // labelName prints on every call, with no emptiness check, so an unset label still shows
        // as a bare labelName: line.
        result.append("labelName:").append(labelName).append("\n");
        if(pageCount != -1){
            result.append("pageCount:").append(pageCount).append("\n");
        }
        // The lists print in the order contents, labels, globalContents, not in the order they are
        // declared. Each entry gets one line, and a null list is skipped.
        if(null != contents){
            for(ElementGlobalContentsInfo entity : contents){
                result.append(entity.toString()).append("\n");
            }
        }
        if(null != labels){
            for(ElementGlobalLabelInfo entity : labels){
                result.append(entity.toString()).append("\n");
            }
        }
        if(null != globalContents){
            for(ElementGlobalContentInfo entity : globalContents){
                result.append(entity.toString()).append("\n");
            }
        }
        
        return result.toString();
    }
}
