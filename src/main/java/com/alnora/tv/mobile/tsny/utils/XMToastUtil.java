/*
 * Shows short or long toasts, with one variant centred on the screen.
 */
package com.alnora.tv.mobile.tsny.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short and long toasts.
 */
public class XMToastUtil {

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Takes the text before the context, unlike the first two methods; the zero offsets place the
     * toast exactly at the centre.
     */
    public static void showShortToastCenter(String text, Context context) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The same as showShortToast, with the arguments in this order.
     */
    public static void show(String text, Context context) {
        showShortToast(context, text);
    }
}
