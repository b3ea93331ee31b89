/*
 * Maps stored language keys to Locale objects. init must run before getUserLocale, which otherwise
 * throws, and a key missing from the map returns null.
 */
package com.alnora.tv.mobile.tsny.utils;

import java.util.HashMap;
import java.util.Locale;

public class XMLocaleUtil
{

    private static HashMap<String, Locale> sMapLocale = null;

    public static Locale getUserLocale()
    {
        return sMapLocale.get(XMLocalSetting.newInstance().getLanguage());
    }

    public static void init()
    {
        if (sMapLocale == null) sMapLocale = new HashMap<String, Locale>();
        sMapLocale.clear();

        sMapLocale.put("sw-TZ", new Locale("sw", "TZ"));

        sMapLocale.put("US_en", Locale.ENGLISH);
    }
}
