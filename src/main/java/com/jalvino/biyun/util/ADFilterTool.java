package com.jalvino.biyun.util;

import android.content.Context;

import com.jalvino.biyun.App;
import com.jalvino.biyun.tool.SPHelper;

/**
 * Decides what the web pages do with a link or a request, from the host lists the configs store
 * in SPHelper (comma-separated parts of URLs): taobao_config and taobao_load_config (links for the
 * Taobao app), dns_config (what the shop pages may load) and action_config (the ad config's pages).
 */
public class ADFilterTool {

    /**
     * -1 when the link is not for the Taobao app; 2 when the page should also be reloaded
     * (taobao_load_config); 1 otherwise.
     */
    public static int isOpenTaobao(Context context, String url) {
        if (!isListed(context, "taobao_config", url)) {
            return -1;
        }
        return isListed(context, "taobao_load_config", url) ? 2 : 1;
    }

    /**
     * Whether a shop page's request may load; false answers it with an empty response.
     */
    public static boolean isNoAd(Context context, String url) {
        return isListed(context, "dns_config", url);
    }

    /**
     * Whether a news link loads in the WebView; false hands it to the system.
     */
    public static boolean isOpenPage(Context context, String url) {
        return isListed(context, "action_config", url);
    }

    /**
     * Whether a request of the red packet page may load; false answers it with an empty response.
     */
    public static boolean isOpenRedbag(String url) {
        return isListed(App.getInstance(), "action_config", url);
    }

    private static boolean isListed(Context context, String key, String url) {
        String lower = url.toLowerCase();
        for (String part : SPHelper.getString(context, key).split(",")) {
            if (!part.trim().isEmpty() && lower.contains(part.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
