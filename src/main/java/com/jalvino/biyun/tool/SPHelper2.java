/*
 * Holds string sets in a private prefs file of its own, kept apart from SPHelper's file.
 */
package com.jalvino.biyun.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * A second string-set store in a prefs file of its own.
 */
public class SPHelper2 {
    private static final String NAME = "sp_helper2";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Set<String> getStringSet(Context context, String key) {
        // Returns a copy that callers may change, since the stored instance must not be modified.
        return new HashSet<>(prefs(context).getStringSet(key, new HashSet<String>()));
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        prefs(context).edit().putStringSet(key, value).commit();
    }
}
