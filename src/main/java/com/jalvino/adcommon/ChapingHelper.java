/*
 * Shows one interstitial ad from either Toutiao or GDT, falling back to the other network when
 * loading or rendering fails. showChaping checks the ids and chaping_chance, then picks the first
 * network at random. Flag 0 marks an attempt that may still fall back, and flag 1 marks one whose
 * failure is reported to the callback. Closing a shown ad is reported with code 0 from either
 * network.
 */
package com.jalvino.adcommon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Random;

public class ChapingHelper {
    /**
     * Percentage threshold for trying Toutiao first; -1 turns interstitials off, and AdNetManager
     * sets it from remote config.
     */
    public static int chaping_chance = AdSplashView.INVALID;

    public static String toutiao_id;
    public static String gdt_id;

    /**
     * callback is invoked without a null check, so it must not be null.
     */
    public static void showChaping(Activity activity, AdHelper.IAdCallback callback) {
        if (TextUtils.isEmpty(toutiao_id) || TextUtils.isEmpty(gdt_id)) {
            callback.onCallback("no Code Id", "没有设置插屏id", -1024);
            return;
        }
        if (chaping_chance == AdSplashView.INVALID) {
            callback.onCallback("关闭插屏广告", "chaping_chance == -1", -1024);
            return;
        }
        // value is 0..99 and Toutiao goes first when value <= chaping_chance: a chance of 30 gives
        // 31 of 100 outcomes, 0 still gives one in 100, and 99 or more always picks Toutiao.
        int value = new Random().nextInt(100);
        if (value <= chaping_chance) {
            // Starting with Toutiao at flag 0 can mean three attempts: Toutiao, then GDT still at
            // flag 0, then Toutiao at flag 1, whose failure reaches the callback; starting with
            // GDT gives at most GDT then Toutiao.
            showToutiaoChaping(activity, 0, callback);
        } else {
            showGDTChaping(activity, 0, callback);
        }
    }

    /**
     * Requests one 300 by 300 Toutiao interstitial with the PRELOAD load type and shows it over
     * the activity only after rendering succeeds. Load errors, an empty result and render failures
     * fall back to GDT with the same flag, or at flag 1 go to the callback.
     */
    private static void showToutiaoChaping(final Activity activity, final int flag, final AdHelper.IAdCallback callback) {
        TTAdSdk.getAdManager().createAdNative(activity).loadInteractionExpressAd(new AdSlot.Builder()
                        .setCodeId(toutiao_id) //广告位id
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(300, 300)
                        .setAdLoadType(TTAdLoadType.PRELOAD)
                        .build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        if (flag == 1) {
                            callback.onCallback("toutiao_chaping", message, code);
                        } else {
                            showGDTChaping(activity, flag, callback);
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.size() <= 0) {
                            if (flag == 1) {
                                callback.onCallback("toutiao_chaping", "未获取到广告", -1024);
                            } else {
                                showGDTChaping(activity, flag, callback);
                            }
                            return;
                        }
                        final TTNativeExpressAd ad = ads.get(0);
                        // Set before render so onRenderSuccess, which shows the ad, and
                        // onRenderFail, which falls back, are both in place when rendering
                        // finishes.
                        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                            }

                            @Override
                            public void onAdShow(View view, int type) {

                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                if (flag == 1) {
                                    callback.onCallback("toutiao_chaping", msg, code);
                                } else {
                                    showGDTChaping(activity, flag, callback);
                                }
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                ad.showInteractionExpressAd(activity);
                            }

                            @Override
                            public void onAdDismiss() {
                                callback.onCallback("toutiao_chaping", "close", 0);
                            }
                        });
                        ad.render();
                    }
                });
    }

    /**
     * Creates a GDT unified interstitial, attaches an empty media listener and starts loading; the
     * ad is shown from onRenderSuccess. No ad or a failed render passes to Toutiao at flag 1, or
     * at flag 1 goes to the callback with the GDT error code or -1.
     */
    private static void showGDTChaping(final Activity activity, final int flag, final AdHelper.IAdCallback callback) {
        iad = new UnifiedInterstitialAD(activity, gdt_id, new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError error) {
                if (flag == 1) {
                    callback.onCallback("GDTVideo", error.getErrorMsg(), error.getErrorCode());
                } else {
                    showToutiaoChaping(activity, 1, callback);
                }
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                callback.onCallback("GDTVideo", "close", 0);
            }

            @Override
            public void onRenderSuccess() {
                // Shows through the static iad field rather than a captured local, so it shows
                // whichever interstitial was created last.
                iad.show();

            }

            @Override
            public void onRenderFail() {
                if (flag == 1) {
                    callback.onCallback("GDTVideo", "render fail", -1);
                } else {
                    showToutiaoChaping(activity, 1, callback);
                }
            }
        });
        iad.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoReady(long videoDuration) {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError(AdError adError) {

            }

            @Override
            public void onVideoPageOpen() {

            }

            @Override
            public void onVideoPageClose() {

            }
        });

        iad.loadAD();
    }

    /**
     * Holds the GDT interstitial being loaded or shown; each showGDTChaping call replaces it.
     */
    private static UnifiedInterstitialAD iad;
}
