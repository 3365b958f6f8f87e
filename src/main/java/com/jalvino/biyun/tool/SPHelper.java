/*
 * Reads and writes strings, longs and string sets in one private prefs file. Each write is
 * committed synchronously before the method returns.
 */
package com.jalvino.biyun.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings store (its own prefs file, apart from "jalvino" that FirstActivity clears).
 * Absent values read as "", 0 or an empty set.
 */
public class SPHelper {
    private static final String NAME = "sp_helper";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // commit() writes to disk on the calling thread.
        prefs(context).edit().putString(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static Set<String> getStringSet(Context context, String key) {
        // Copied, because the set that SharedPreferences returns must not be modified. Callers may
        // change the copy and pass it back to putStringSet.
        return new HashSet<>(prefs(context).getStringSet(key, new HashSet<String>()));
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        prefs(context).edit().putStringSet(key, value).commit();
    }
}
