/*
 * Stand-in for the Tencent ad SDK (com.qq.e, not served by any registry here). It loads no ad:
 * every load answers "no ad" through the listener on the main thread.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        AdError.noAd(() -> listener.onNoAD(AdError.noFill()));
    }

    /** Nothing to show: no ad is ever loaded here. */
    public void show() {
    }
}
