/*
 * Stand-in for LitePal's entry point (LitePal is not served by any registry here): keeps the
 * context whose SQLite database the org.litepal.crud replacement uses.
 */
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
