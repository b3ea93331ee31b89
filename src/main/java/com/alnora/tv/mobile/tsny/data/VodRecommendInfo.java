package com.alnora.tv.mobile.tsny.data;

import com.tellato.xmedia.elements.ElementMenuInfo;

import java.util.ArrayList;

/**
 * One recommend row of the VOD page: its title, style ("b_vertical", "b_horizontal", "ad" or a
 * normal row), type, the category that "more" opens and the items shown.
 */
public class VodRecommendInfo {
    public String mTitle;
    public String mStyle;
    public String mType;
    public String mCategoryId;
    public String mUrl;
    public ArrayList<ElementMenuInfo.MenuRecommendContentInfo> mRecommendInfoList;
}
