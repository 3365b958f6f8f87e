/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served by any registry here).
 * It loads no ad: every load answers an error through the listener on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    String appId;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            private void noAd(NativeExpressAdListener listener) {
                final String message = appId == null ? "sdk not initialised" : "no ad";
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(20001, message));
            }

            @Override
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                noAd(listener);
            }

            @Override
            public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                noAd(listener);
            }

            @Override
            public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                noAd(listener);
            }
        };
    }
}
