/*
 * Finds the activity behind a context and sizes or clears its screen for the video player. It
 * gives the screen width and height in pixels, and hides or shows the system bars around
 * full-screen playback. hideSystemBar and showSystemBar undo each other, and both do nothing when
 * no activity can be found.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class WindowUtil {

    /**
     * @return the activity that the context is or wraps, or null
     */
    public static Activity scanForActivity(Context context) {
        // Unwraps ContextWrapper layers through getBaseContext until an Activity turns up. A chain
        // that ends without one, such as the application context's, yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @param isIncludeNav whether the height counts the navigation bar
     */
    public static int getScreenHeight(Context context, boolean isIncludeNav) {
        // Without the navigation bar the resource metrics suffice; getRealMetrics measures the
        // whole display, bars included.
        if (!isIncludeNav) return context.getResources().getDisplayMetrics().heightPixels;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /** Full screen for the video: no action bar, status bar or navigation bar. */
    public static void hideSystemBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) return;
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) actionBar.hide();
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Immersive sticky lets a swipe show the bars for a moment, after which they hide again on
        // their own.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void showSystemBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) return;
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) actionBar.show();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears all three flags set in hideSystemBar.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
