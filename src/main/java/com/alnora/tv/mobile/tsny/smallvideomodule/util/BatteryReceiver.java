/*
 * Turns each received battery broadcast into a whole-number percentage and swaps the icon on the
 * image view given at construction. The icon changes in ten-point bands. A broadcast without
 * extras leaves the icon as it is.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.alnora.tv.mobile.tsny.R;

public class BatteryReceiver extends BroadcastReceiver {

    /**
     * The caller's image view; every broadcast this receiver gets rewrites its image.
     */
    private ImageView pow;

    public BatteryReceiver(ImageView view) {
        this.pow = view;
    }

    @Override public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (null == extras) {
            return;
        }
        // Bundle.getInt returns 0 when a key is absent.
        int level = extras.getInt("level");
        int scale = extras.getInt("scale");
        // Integer division truncates, so level 37 with scale 50 gives 3700 / 50 = 74, which falls
        // in the below-75 band and shows the 70 icon.
        int i = level * 100 / scale;
        // Each branch covers a ten-point band around its icon's number: below 15 shows 10, 15 to
        // 24 shows 20, and so on; 95 and above shows the full icon.
        if (i < 15) {
            pow.setImageResource(R.mipmap.small_video_ic_action_battery_10);
        } else if (i < 25) {
            pow.setImageResource(R.mipmap.small_video_ic_action_battery_20);
        } else if (i < 35) {
            pow.setImageResource(R.mipmap.small_video_ic_action_battery_30);
        } else if (i < 45) {
            pow.setImageResource(R.mipmap.small_video_ic_action_battery_40);
        } else if (i < 55) {
            pow.setImageResource(R.mipmap.small_video_ic_action_battery_50);
        } else if (i < 65) {
            pow.setImageResource(R.mipmap.small_video_ic_action_battery_60);
        } else if (i < 75) {
            pow.setImageResource(R.mipmap.small_video_ic_action_battery_70);
        } else if (i < 85) {
            pow.setImageResource(R.mipmap.small_video_ic_action_battery_80);
        } else if (i < 95) {
            pow.setImageResource(R.mipmap.small_video_ic_action_battery_90);
        } else {
            pow.setImageResource(R.mipmap.small_video_ic_action_battery);
        }
    }
}
