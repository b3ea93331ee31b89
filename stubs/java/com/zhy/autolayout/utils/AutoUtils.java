package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the AutoLayout library's size helper: a layout size given in pixels of the design
 * size (manifest meta-data design_width and design_height) becomes pixels of the real screen.
 */
public class AutoUtils {

    private static int sDesignWidth;
    private static int sDesignHeight;
    private static int sScreenWidth;
    private static int sScreenHeight;

    private static void init(Context context) {
        if (sDesignWidth > 0) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        sScreenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        sScreenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            sDesignWidth = info.metaData.getInt("design_width");
            sDesignHeight = info.metaData.getInt("design_height");
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            throw new IllegalStateException("the manifest needs meta-data design_width and design_height", e);
        }
    }

    /**
     * Scales the view's size, margins, padding and text size once; later calls leave it as it is.
     */
    public static void autoSize(View view) {
        if (view.getTag(R_ID_SCALED) != null) {
            return;
        }
        init(view.getContext());
        view.setTag(R_ID_SCALED, Boolean.TRUE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = scaleWidth(params.width);
            }
            if (params.height > 0) {
                params.height = scaleWidth(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.leftMargin = scaleWidth(margins.leftMargin);
                margins.topMargin = scaleWidth(margins.topMargin);
                margins.rightMargin = scaleWidth(margins.rightMargin);
                margins.bottomMargin = scaleWidth(margins.bottomMargin);
            }
            view.setLayoutParams(params);
        }
        view.setPadding(scaleWidth(view.getPaddingLeft()), scaleWidth(view.getPaddingTop()),
                scaleWidth(view.getPaddingRight()), scaleWidth(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth((int) textView.getTextSize()));
        }
    }

    private static int scaleWidth(int designPx) {
        return designPx == 0 ? 0 : Math.max(1, designPx * sScreenWidth / sDesignWidth);
    }

    /**
     * A width in design pixels as screen pixels, rounded up.
     */
    public static int getPercentWidthSizeBigger(int designPx) {
        init(sContext());
        return (designPx * sScreenWidth + sDesignWidth - 1) / sDesignWidth;
    }

    /**
     * A height in design pixels as screen pixels, rounded up.
     */
    public static int getPercentHeightSizeBigger(int designPx) {
        init(sContext());
        return (designPx * sScreenHeight + sDesignHeight - 1) / sDesignHeight;
    }

    /**
     * One design pixel of height on the screen, at least 1.
     */
    public static int getPercentHeight1px() {
        return getPercentHeightSizeBigger(1);
    }

    /**
     * The key of the tag that marks a view as scaled: an id outside the app's and the
     * framework's resource ids.
     */
    private static final int R_ID_SCALED = 0x7e0a0001;

    private static Context sContext() {
        return android.app.ActivityThread.currentApplication();
    }
}
