/*
 * Shared key strings, so writer and reader use the same spelling for action, url, position and
 * enable_cache.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.util;

public class KeyUtil {
    public static final String ACTION = "action";
    public static final String URL = "url";
    public static final String POSITION = "position";
    public static final String ENABLE_CACHE = "enable_cache";
}
