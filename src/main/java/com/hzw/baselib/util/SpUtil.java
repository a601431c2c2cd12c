package com.hzw.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Strings in the SharedPreferences file of the given name. init is called once by the app. */
public class SpUtil {

    private static Context appContext;

    /**
     * Must run before any get or put, or appContext is null.
     */
    public static void init(Context context) {
        // The application context keeps no activity alive.
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences sp(String file) {
        return appContext.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(String file, String key, String defValue) {
        return sp(file).getString(key, defValue);
    }

    public static void putString(String file, String key, String value) {
        // apply writes to disk later; a getString right after already sees the value.
        sp(file).edit().putString(key, value).apply();
    }
}
