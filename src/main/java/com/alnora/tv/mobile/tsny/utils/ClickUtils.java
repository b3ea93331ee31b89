/*
 * Detects rapid repeated clicks using an array of uptime stamps that the caller keeps.
 */
package com.alnora.tv.mobile.tsny.utils;

import android.os.SystemClock;

public class ClickUtils {

    /**
     * 在规定时间内连续点击
     */
    public static boolean isClick2Event(long[] mHits, int time) {
        //System.arraycopy(源数组，从源数组哪里开始拷贝，目标数组，拷贝多少位）
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //实现左移，然后最后一个位置更新距离开机的时间，如果最开始的时间在规定时间内，即连续点击
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // Shifts the stamps left and records now. With a 2-element array and time 500, true means
        // the previous click was under 500 ms ago. The array length is the number of clicks
        // required.
        if (mHits[0] >= (SystemClock.uptimeMillis() - time)) {

            return true;
        }
        return false;
    }

}
