/*
 * Holds a viewing-record reply: a result code, a description, a page count and a list of record
 * entries. toString prints these as a newline-separated dump.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description:点播记录
 */


public class ReturnRecordElement implements Serializable {
   
    /**
     * Fixed value, so changing it makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = -5862729195656354898L;

    public int resultCode = -1;
    public String description = "";
    
    /**
     * -1 stands for no page count, and toString skips it then.
     */
    public int pageCount = -1;
    
    public ArrayList<ElementRecordInfo> contents = null;
    
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        result.append("resultCode:").append(resultCode).append("\n");
        result.append("description:").append(description).append("\n");
        
        if(pageCount != -1){
            result.append("pageCount:").append(pageCount).append("\n");
        }
        
        // Each record prints on its own line prefixed with contents:. A null entry throws
        // NullPointerException when its toString is called.
        if(null != contents){
            for(ElementRecordInfo entity : contents){
                result.append("contents:").append(entity.toString()).append("\n");
            }
        }
        
        return result.toString();
    }
}
