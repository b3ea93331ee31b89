/*
 * Holds a push-message reply: a result code, a description and an optional list of messages.
 * toString prints these as a newline-separated dump.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description: 消息推送
 */
public class ReturnMessageElement implements Serializable {

    /**
     * Fixed value, so changing it makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = -1524424748651743128L;
    
    public int resultCode = -1;
	public String description = "";
	
	public ArrayList<ElementMessageInfo> messages = null;
    
    @Override
	public String toString() {
		StringBuffer result = new StringBuffer();

		result.append("resultCode:").append(resultCode).append("\n");
		result.append("description:").append(description).append("\n");
		
		// Each message prints on its own line prefixed with message:. A null list adds nothing.
		if(null != messages){
            for(ElementMessageInfo entity : messages){
                result.append("message:").append(entity.toString()).append("\n");
            }
        }

		return result.toString();
	}
}
