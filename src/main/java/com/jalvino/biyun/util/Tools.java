package com.jalvino.biyun.util;

import android.content.Context;
import android.webkit.WebSettings;

public class Tools {

    /**
     * The user agent of the system's WebView, or of the HTTP stack when there is none.
     */
    public static String getCurrentUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
    }
}
