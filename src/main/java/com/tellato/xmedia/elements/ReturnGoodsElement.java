/*
 * Holds a goods reply: a result code, a description, a single good's name, image, integral value
 * and price, plus optional lists of goods categories, goods and goods orders. toString renders it
 * as a newline-separated dump.
 */
package com.tellato.xmedia.elements;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnGoodsElement implements Serializable {

    /**
     * Fixed value, so changing it makes previously serialized instances fail to load.
     */
    private static final long serialVersionUID = 739460072352813656L;
    
    public int resultCode = -1;
    public String description = "";
   
    public String goodsName = "";
    public String img = "";
    /**
     * -1 marks an unset integral. toString omits it in that case, so a real value of -1 never
     * appears in the dump.
     */
    public int integral = -1;
    /**
     * Kept as a String, so toString tests it with TextUtils.isEmpty rather than a numeric
     * sentinel; both null and "" are skipped.
     */
    public String price = "";
    
    public ArrayList<ElementGoodsCategoryInfo> categorys = null;
    public ArrayList<ElementGoodsInfo> goodsList = null;
    public ArrayList<ElementGoodsOrderInfo> orders = null;

    /**
     * Only resultCode and description print unconditionally. Each scalar then appears only when it
     * is set, followed by categories, goods and orders, one entry per line.
     */
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();

        result.append("resultCode:").append(resultCode).append("\n");
        result.append("description:").append(description).append("\n");

        if (!TextUtils.isEmpty(goodsName)) {
            result.append("goodsName:").append(goodsName).append("\n");
        }

        if (!TextUtils.isEmpty(img)) {
            result.append("img:").append(img).append("\n");
        }

        if (integral != -1) {
            result.append("integral:").append(integral).append("\n");
        }

        if (!TextUtils.isEmpty(price)) {
            result.append("price:").append(price).append("\n");
        }

        // A null list is skipped, but a null entry inside a list throws NullPointerException when
        // its toString is called.
        if (null != categorys) {
            for (ElementGoodsCategoryInfo entity : categorys) {
                result.append(entity.toString()).append("\n");
            }
        }

        if (null != goodsList) {
            for (ElementGoodsInfo entity : goodsList) {
                result.append(entity.toString()).append("\n");
            }
        }

        if (null != orders) {
            for (ElementGoodsOrderInfo entity : orders) {
                result.append(entity.toString()).append("\n");
            }
        }
        return result.toString();
    }

}
