/*
 * Holds a shop reply: a result code, a description, a page count, a price, an order id, a pay URL,
 * a single goods detail, and lists of shop categories, goods and orders. toString prints only the
 * result fields, the page count and the three lists.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnShopElement implements Serializable {

    /**
     * Fixed value, so changing it makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = -5693087283054551661L;

    public int resultCode = -1;
    public String description = "";

    /**
     * -1 means not set, and toString omits it in that case.
     */
    public int pageCount = -1;
    public String price = "";
    public String orderId = "";
    public String payUrl = "";
    
    public ArrayList<ElementShopCategoryInfo> categorys = null;
    public ArrayList<ElementShopContentInfo> goodsList = null;
    public ElementShopContentInfo goodsDetail = null;
    public ArrayList<ElementShopOrderInfo> orders = null;

    /**
     * price, orderId, payUrl and goodsDetail are never read here, so they don't appear in the dump
     * even when set.
     */
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();

        result.append("resultCode:").append(resultCode).append("\n");
        result.append("description:").append(description).append("\n");

        if (pageCount != -1) {
            result.append("pageCount:").append(pageCount).append("\n");
        }

       
        // Lists print in the order categories, orders, goods, not in declaration order. Each entry
        // gets one line, and a null list is skipped.
        if (null != categorys) {
            for (ElementShopCategoryInfo entity : categorys) {
                result.append(entity.toString()).append("\n");
            }
        }
        
        if (null != orders) {
            for (ElementShopOrderInfo entity : orders) {
                result.append(entity.toString()).append("\n");
            }
        }
        
        if (null != goodsList) {
            for (ElementShopContentInfo entity : goodsList) {
                result.append(entity.toString()).append("\n");
            }
        }

        return result.toString();
    }

}
