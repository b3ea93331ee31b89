/*
 * Module-wide mutable statics for screen size and playback flags, plus the two command strings.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.util;

public class Constants {
    /**
     * Both are 0 until some other code assigns them.
     */
    public static int SCREEN_WIDTH, SCREEN_HEIGHT;
    public static boolean IS_START_FLOAT_WINDOW = false;
    public static boolean IS_PLAY_ON_MOBILE_NETWORK = false;
    public static final String COMMAND_START = "start";
    public static final String COMMAND_STOP = "stop";
}
