/*
 * Holds a points reply: a result code, a description, an optional integral rule, a category id and
 * name, a page count and a list of integral orders. toString prints whichever parts are set as a
 * newline-separated dump.
 */
package com.tellato.xmedia.elements;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnIntegralElement implements Serializable {

	/**
	 * Fixed value, so changing it makes previously serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1748708014859543578L;

	public int											resultCode		= -1;
	public String										description		= "";
	
	public ElementIntegralRule	integralRule = null;
	public String	categoryId = "";
	public String	categoryName = "";
	/**
	 * -1 means not set, and toString then omits it. Any other value, including 0, is printed.
	 */
	public int	pageCount = -1;
	public ArrayList<ElementIntegralOrder> orders = null;
	

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();

		result.append("resultCode:").append(resultCode).append("\n");
		result.append("description:").append(description).append("\n");
		
		if(integralRule != null){
			result.append("integralRule:").append(integralRule.toString()).append("\n");
		}
		if(!TextUtils.isEmpty(categoryId)){
			result.append("categoryId:").append(categoryId).append("\n");
		}
		if(!TextUtils.isEmpty(categoryName)){
			result.append("categoryName:").append(categoryName).append("\n");
		}
		if(pageCount != -1){
			result.append("pageCount:").append(pageCount).append("\n");
		}
		if(orders != null){
			// Each order gets its own line, prefixed with orders:. A null entry throws
			// NullPointerException when its toString is called.
			for(ElementIntegralOrder item : orders){
				result.append("orders:").append(item.toString()).append("\n");
			}
		}
		
		return result.toString();
	}
}
