/*
 * Builds explicit Intents for app screens, or an implicit ACTION_VIEW Intent for a URL, fills them
 * with extras under the shared key constants, and starts them at once from the given Context.
 * Target screens read the extras back with these same keys, so renaming a key means changing every
 * reader of it.
 */
package com.alnora.tv.mobile.tsny.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class StartActivityTool {
    /**
     * The key strings are the contract with the receiving screens; the literal here is
     * "cagetoryname", so readers should use this constant and not retype the text.
     */
    public static final String CATEGORY_NAME="cagetoryname";
    public static final String PLAY_SORT="playsort";
    public static final String CONTENT_ID = "contentId";
    public static final String CHANNEL_ID = "channelId";
    public static final String QUALITY = "quality";
    public static final String TITLE = "title";
    public static final String IS_URL = "url";
    public static final String PLAY_PROGRESS = "play_progress";
    public static final String INFOS = "infos";
    public static final String PRODUCT_ID = "productId";
    public static final String MEMBER_Id = "memberId";

    /**
     * Starting an Activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, which none of
     * these methods add, so callers should pass an Activity.
     */
    public static void intentToActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    public static void intentToActivity(Context context, Class<? extends Activity> cls,String contentID) {
      Intent intent = new Intent(context, cls);
      intent.putExtra(CONTENT_ID, contentID);
      context.startActivity(intent);
    }

    public static void intentToActivity(Context context, Class<? extends Activity> cls, String contentID, String cateName) {
      Intent intent = new Intent(context, cls);
      intent.putExtra(CONTENT_ID, contentID);
      intent.putExtra(CATEGORY_NAME, cateName);
      context.startActivity(intent);
    }

    public static void intentToActivity(Context context, Class<? extends Activity> cls, String contentID, String channelId, String cateName) {
      Intent intent = new Intent(context, cls);
      intent.putExtra(CONTENT_ID, contentID);
      intent.putExtra(CHANNEL_ID, channelId);
      intent.putExtra(CATEGORY_NAME, cateName);
      context.startActivity(intent);
    }

    /**
     * This is the fullest variant; a null quality or productId is still stored and reads back as
     * null in the target.
     */
    public static void intentToActivity(Context context, Class<? extends Activity> cls, String contentID, String channelId, String cateName, String quality, String productId) {
      Intent intent = new Intent(context, cls);
      intent.putExtra(CONTENT_ID, contentID);
      intent.putExtra(CHANNEL_ID, channelId);
      intent.putExtra(CATEGORY_NAME, cateName);
      intent.putExtra(QUALITY, quality);
      intent.putExtra(PRODUCT_ID, productId);
      context.startActivity(intent);
    }

    public static void intentToActivityProgress(Context context, Class<? extends Activity> cls, String contentID, String play_progress, String playsort) {
      Intent intent = new Intent(context, cls);
      intent.putExtra(CONTENT_ID, contentID);
      intent.putExtra(PLAY_PROGRESS, play_progress);
      intent.putExtra(PLAY_SORT, playsort);
      context.startActivity(intent);
    }

    /**
     * The playsort argument is stored under the PLAY_PROGRESS key, not PLAY_SORT, so the target
     * reads it as "play_progress".
     */
    public static void intentToSmallVideoActivity(Context context, Class<? extends Activity> cls, String contentId, String cateName, String playsort) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(CONTENT_ID, contentId);
        intent.putExtra(CATEGORY_NAME, cateName);
        intent.putExtra(PLAY_PROGRESS, playsort);
        context.startActivity(intent);
    }

    /**
     * IS_URL holds a boolean extra, so the target must read it with getBooleanExtra; CONTENT_ID
     * holds whatever id or address the caller passes.
     */
    public static void intentToWebActivity(Context context, Class<? extends Activity> cls,String id, String title, boolean isUrl) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(CONTENT_ID, id);
        intent.putExtra(TITLE, title);
        intent.putExtra(IS_URL, isUrl);
        context.startActivity(intent);
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it; Uri.parse does no validation, and
     * startActivity throws ActivityNotFoundException if no app can handle it.
     */
    public static void intentToWebActivity(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }
}
