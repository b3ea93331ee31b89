/*
 * Static helper that returns WindowUtil's screen width in pixels unchanged.
 */
package com.alnora.tv.mobile.tsny.vod_player;

import android.content.Context;

import com.alnora.tv.mobile.tsny.smallvideomodule.util.WindowUtil;

public class PlayerUtils {

    /**
     * The screen width in px.
     */
    public static int getScreenWidth(Context context) {
        return WindowUtil.getScreenWidth(context);
    }
}
