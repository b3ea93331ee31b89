/*
 * Plain mutable holder for one content entry; XmediaDownLoader.startDownload reads its appInfo id.
 */
package com.alnora.tv.mobile.tsny.upgrade;

import com.tellato.xmedia.elements.ElementMenuInfo;

public class XMContentInfo {
    public int sort = 0;//排序
    public String title = "";
    public String type = "";
    public String poster = "";
    public String url = "";
    public int index = 0;
    public ElementMenuInfo.MenuRecommendContentAppInfo appInfo = null;
}
