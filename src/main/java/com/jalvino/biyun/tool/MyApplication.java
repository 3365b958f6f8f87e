package com.jalvino.biyun.tool;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

/**
 * Application entry point: sets up LitePal storage and one shared Volley request queue for the
 * process.
 */
public class MyApplication extends LitePalApplication {
    private RequestQueue requestQueue;
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Static reference set on startup; it stays null until onCreate has run.
        instance = this;
        LitePal.initialize(this);
        requestQueue = Volley.newRequestQueue(this);
    }
}
