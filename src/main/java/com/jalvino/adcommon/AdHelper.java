/*
 * Shows a splash ad from one of two ad networks inside the given layout and reports the outcome
 * through an IAdCallback. showSplash reads two channel lists from SPHelper and the static ids, and
 * picks the first network whose list contains the current channel and whose id is set. Each
 * network then loads one ad, puts its view into the layout in place of any earlier children, and
 * renders it. Load errors, render failures, clicks and closes all end up in the same callback,
 * tagged with the network's source name. The Toutiao path uses the SDK manager from
 * TTAdManagerHolder, whose init reads toutiao_app_key.
 */
package com.jalvino.adcommon;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.tool.SPHelper;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * The splash ad, from the network that the ad config names for this channel ("gdt_channel" or
 * "tou_channel"). The callback hears "click", "closed", or another event that ends the splash.
 */
public class AdHelper {
    /**
     * The ids start empty. showSplash reads gdt_splash_native_id and toutiao_splash_id at call
     * time, and an empty id rules that network out.
     */
    public static String gdt_appkey = "";
    public static String gdt_splash_id = "";
    public static String gdt_splash_native_id = "";
    public static String gdt_banner_id = "";
    public static String toutiao_app_key = "";
    public static String toutiao_splash_id = "";
    public static String toutiao_banner_id = "";
    public static int skip_percent = 0;
    public static int area_skip_percent = 0;
    public static boolean force_city = false;

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static AdHelper instance;

    /**
     * source is "gdt_splash", "toutiao_splash" or "none". event is "click", "closed", "no_ad",
     * "render_fail" or the SDK's message. code is 0 for click and closed, -1 for this class's own
     * failures, or otherwise the SDK's error code.
     */
    public interface IAdCallback {
        void onCallback(String source, Object event, int code);
    }

    public static AdHelper getInstance() {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }

    public void showSplash(RelativeLayout layoutAd, IAdCallback callback) {
        // Matching is by substring. With channel "xiaomi" and gdt_channel "huawei,xiaomi",
        // contains is true, so GDT is chosen. Because every string contains "", a null or empty
        // channelId matches any non-empty list.
        String channel = CommonData.channelId == null ? "" : CommonData.channelId;
        String gdt = SPHelper.getString(layoutAd.getContext(), "gdt_channel");
        String tou = SPHelper.getString(layoutAd.getContext(), "tou_channel");
        // GDT is checked first, so it wins when both lists name the channel.
        if (!TextUtils.isEmpty(gdt) && gdt.contains(channel) && !TextUtils.isEmpty(gdt_splash_native_id)) {
            showGDTSplash(layoutAd, callback);
        } else if (!TextUtils.isEmpty(tou) && tou.contains(channel) && !TextUtils.isEmpty(toutiao_splash_id)) {
            showToutiaoSplash(layoutAd, callback);
        } else {
            // When no network qualifies, the callback fires right away, so the caller is never
            // left waiting.
            callback.onCallback("none", "no_ad", -1);
        }
    }

    private void showGDTSplash(final RelativeLayout layoutAd, final IAdCallback callback) {
        // The ad fills the layout's width, and its height follows its content.
        ADSize size = new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        new NativeExpressAD(layoutAd.getContext(), size, gdt_splash_native_id, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                callback.onCallback("gdt_splash", error.getErrorMsg(), error.getErrorCode());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // A null or empty list is reported like a failed load, with "no_ad" and -1.
                if (adList == null || adList.isEmpty()) {
                    callback.onCallback("gdt_splash", "no_ad", -1);
                    return;
                }
                // Only the first ad is used. It is added before render(), and the result of
                // render() arrives in onRenderFail or onRenderSuccess.
                layoutAd.removeAllViews();
                layoutAd.addView(adList.get(0));
                adList.get(0).render();
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                callback.onCallback("gdt_splash", "render_fail", -1);
            }

            // Nothing more is needed on success, because the view is already in the layout.
            @Override
            public void onRenderSuccess(NativeExpressADView view) {
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                callback.onCallback("gdt_splash", "click", 0);
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                callback.onCallback("gdt_splash", "closed", 0);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView view) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView view) {
            }
        }).loadAD(1);
    }

    private void showToutiaoSplash(final RelativeLayout layoutAd, final IAdCallback callback) {
        // Asks for exactly one express ad under toutiao_splash_id.
        TTAdManagerHolder.get().createAdNative(layoutAd.getContext()).loadNativeExpressAd(new AdSlot.Builder()
                .setCodeId(toutiao_splash_id)
                .setAdCount(1)
                .build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onCallback("toutiao_splash", message, code);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    callback.onCallback("toutiao_splash", "no_ad", -1);
                    return;
                }
                // Extra ads in the list are ignored.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(android.view.View view, int type) {
                        callback.onCallback("toutiao_splash", "click", 0);
                    }

                    @Override
                    public void onAdShow(android.view.View view, int type) {
                    }

                    @Override
                    public void onRenderFail(android.view.View view, String msg, int code) {
                        callback.onCallback("toutiao_splash", msg, code);
                    }

                    @Override
                    public void onRenderSuccess(android.view.View view, float width, float height) {
                        // Unlike the GDT path, the view goes into the layout only once it has
                        // rendered, and the view added is the one handed to this callback.
                        layoutAd.removeAllViews();
                        layoutAd.addView(view);
                    }

                    @Override
                    public void onAdDismiss() {
                        callback.onCallback("toutiao_splash", "closed", 0);
                    }
                });
                // render() is called only after the listener is set, so that render results and
                // later clicks reach it.
                ad.render();
            }
        });
    }
}
