/*
 * Shows a short centered toast for a known server result code by mapping it to a string resource;
 * -1 and 3000 share the verify-failure text.
 */
package com.alnora.tv.mobile.tsny.utils;

import android.content.Context;

import com.alnora.tv.mobile.tsny.R;

public class CheckErrorCodeUtils {

    /**
     * 根据code显示相应的Toast
     */
    public static void showToast(Context context, int code) {
        // There is no default branch, so a success code 0 or any unlisted code produces no toast.
        switch (code) {
            case -1:
                XMToastUtil.showShortToastCenter(context.getString(R.string.user_verify_fail), context);
                break;
            case 1000:
                XMToastUtil.showShortToastCenter(context.getString(R.string.user_is_exists), context);
                break;
            case 1001:
                XMToastUtil.showShortToastCenter(context.getString(R.string.user_not_exists), context);
                break;
            case 1002:
                XMToastUtil.showShortToastCenter(context.getString(R.string.ts_username_or_pw_error), context);
                break;
            case 1003:
                XMToastUtil.showShortToastCenter(context.getString(R.string.user_is_locked), context);
                break;
            case 1004:
                XMToastUtil.showShortToastCenter(context.getString(R.string.user_register_fail), context);
                break;
            case 1011:
                XMToastUtil.showShortToastCenter(context.getString(R.string.telphone_is_used), context);
                break;
            case 1012:
                XMToastUtil.showShortToastCenter(context.getString(R.string.email_is_used), context);
                break;
            case 3000:
                XMToastUtil.showShortToastCenter(context.getString(R.string.user_verify_fail), context);
                break;
        }
    }

}
