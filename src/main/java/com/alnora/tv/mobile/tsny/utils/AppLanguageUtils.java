/*
 * Maps stored language keys to the two supported locales and applies the chosen locale to app
 * resources. On Android N and later it returns a new configuration context; otherwise it updates
 * the current resources in place. An unknown key falls back to the system locale if its language
 * is supported, and to English if not.
 */
package com.alnora.tv.mobile.tsny.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class AppLanguageUtils {

    /**
     * Keys are the stored language codes "US_en" and "sw-TZ"; only these two count as supported.
     */
    private static HashMap<String, Locale> mAllLanguages = new HashMap<String, Locale>(2) {
        {
            put("US_en", Locale.ENGLISH);
            put("sw-TZ", new Locale("sw","TZ"));
        }
    };

    /**
     * Below N the context is returned unchanged, so on older versions only changeAppLanguage
     * applies a language.
     */
    public static Context attachBaseContext(Context context, String language){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return updateResources(context, language);

        return context;
    }

    /**
     * 切换应用语言
     *
     * @param language
     */
    public static void changeAppLanguage(Context context, String language) {

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getLocaleByLanguage(language);

        // setLocale exists from API 17; older versions assign the public locale field.
        if (Build.VERSION.SDK_INT >= 17) {

            configuration.setLocale(locale);
        } else {

            configuration.locale = locale;
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * get locale by language
     *
     * @param language
     *
     * @return
     */
    public static Locale getLocaleByLanguage(String language) {

        if (isSupportLanguage(language))
            return mAllLanguages.get(language);

        // Example: key "fr" with system default sw_KE. "fr" is not a key, but "sw" matches the
        // language of the sw-TZ entry, so sw_KE itself is returned, not sw-TZ.
        Locale locale = Locale.getDefault();
        Set<String> keys = mAllLanguages.keySet();

        for (String tempLanguage : keys) {

            Locale templocale = mAllLanguages.get(tempLanguage);
            if (TextUtils.equals(templocale.getLanguage(), locale.getLanguage())) {
                return locale;
            }
        }

        // 如果系统不支持SDK中的任何一种语言，默认切换为英文
        return Locale.ENGLISH;
    }


    /**
     * An unknown or null key maps to "US_en".
     */
    public static String getSupportLanguage(String language){
        if (isSupportLanguage(language))
            return language;
        return "US_en";
    }

    private static boolean isSupportLanguage(String language) {

        return mAllLanguages.containsKey(language);
    }
    /**
     * 返回使用指定语言配置的Context
     *
     * @param context
     * @param language
     * @return
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = getLocaleByLanguage(language);

        Configuration configuration = resources.getConfiguration();
        // Both the single locale and a one-entry LocaleList are set before the new context is
        // built.
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));

        return context.createConfigurationContext(configuration);

    }


}
