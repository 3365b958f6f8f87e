package com.quavatra.starts.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The horoscope's own store: the chosen sign (keys starting with "select_stars") and the day's
 * answers of the horoscope server.
 */
public class StarsUtil {
    private static final String NAME = "stars";
    private static final String CHOICE = "select_stars";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * Drops the stored answers; the chosen sign stays.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : prefs(context).getAll().keySet()) {
            if (!key.startsWith(CHOICE)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }
}
