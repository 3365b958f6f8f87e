/*
 * Loads banner and native ads from two ad networks into a caller-supplied RelativeLayout, through
 * a lazily created shared instance. showBanner reads per-network weights via SPHelper and picks
 * the GDT banner or the Toutiao express banner at random. showNative loads a GDT native express ad
 * only for listed channels. Each path hides or clears the container first and shows it again from
 * an SDK load or render callback. The GDT listeners report through bannerCallback, which only
 * showNative2 sets and releaseNative clears.
 */
package com.jalvino.adcommon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.biyun.util.DisplayUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Random;

public class AdHelper1 {
    private static final String SKIP_TEXT = "跳过 %d";
    public static final String BASE_IMG_URL = "http://book.vendor.example/doukou/";

    /**
     * Receives ad events as a source tag such as gdt_banner or gdt_native, an event name such as
     * show, click or close, and a code; every call in this class passes -1024.
     */
    public interface IAdCallback {
        void onCallback(String channel, Object data, int code);
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static AdHelper1 getInstance() {
        if (instance == null) {
            instance = new AdHelper1();
        }
        return instance;
    }

    private ViewGroup layoutAd;

    private static AdHelper1 instance;

    ///////////////banner///////////////////////////////////////////////////////////////////////////////////
    private IAdCallback bannerCallback;

    private IAdCallback callback;

    private TTNativeExpressAd mTTAd;


    /**
     * Later GDT listener events skip their callback calls, because each listener checks
     * bannerCallback for null first.
     */
    public void releaseNative() {
        bannerCallback = null;
        mADManager = null;
    }

    public void unLoadBanner(RelativeLayout layoutAd) {

    }


    /**
     * Chooses one network per call by weight, reading the first character of each stored channel
     * string as a digit; a missing value counts as zero. When both weights are zero nothing is
     * loaded, and a non-digit first character makes Integer.parseInt throw.
     */
    public void showBanner(RelativeLayout layoutAd, int dp) {
        String gdt_banner_channel_temp = SPHelper.getString(layoutAd.getContext(), "gdt_banner_channel");
        int gdt_banner_channel = 0;
        if (!TextUtils.isEmpty(gdt_banner_channel_temp)) {
            gdt_banner_channel = Integer.parseInt(gdt_banner_channel_temp.substring(0, 1));
        }
        String tou_banner_channel_temp = SPHelper.getString(layoutAd.getContext(), "tou_banner_channel");

        int tou_banner_channel = 0;
        if (!TextUtils.isEmpty(tou_banner_channel_temp)) {
            tou_banner_channel = Integer.parseInt(tou_banner_channel_temp.substring(0, 1));
        }
        int totalChannel = gdt_banner_channel + tou_banner_channel;
        if (totalChannel != 0) {
            Random random = new Random();
            // value falls in 1..totalChannel*10 and GDT takes the lowest gdt_banner_channel*10 of
            // them; for example weights 3 and 1 give 1..40, where 1..30 picks GDT, so GDT wins
            // three times in four.
            int value = random.nextInt(totalChannel * 10) + 1;
            if (value <= gdt_banner_channel * 10) {
                showGDTBanner(layoutAd, dp);
            } else {
                showToutiaoBanner(layoutAd, dp);
            }
        }

    }

    /**
     * The container's context is cast to Activity, so the layout must belong to an Activity; the
     * banner is pinned to the bottom with the given dp height converted to pixels.
     */
    private void showGDTBanner(RelativeLayout layoutAd, int dp) {
        if (layoutAd == null) {
            return;
        }
        Context context = layoutAd.getContext();
        UnifiedBannerView bannerView = new UnifiedBannerView((Activity) context, AdHelper.gdt_banner_id, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
            }

            @Override
            public void onADReceive() {
                if (bannerCallback != null) {
                    bannerCallback.onCallback("gdt_banner", "show", -1024);
                }
                layoutAd.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(context, "gdt_banner_show");
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {
                if (bannerCallback != null) {
                    bannerCallback.onCallback("gdt_banner", "close", -1024);
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onADClicked() {

            }
        });
        bannerView.setRefresh(30);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(dp));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutAd.addView(bannerView, layoutParams);
        // Hidden before loadAD so the empty slot stays invisible until onADReceive makes it
        // visible and logs the show to analytics.
        layoutAd.setVisibility(View.GONE);
        bannerView.loadAD();
    }

    /**
     * Requests up to three Toutiao express banners, full screen width in dp by 50, and renders the
     * first; the container is filled only when rendering succeeds.
     */
    public void showToutiaoBanner(RelativeLayout layoutAd, int dp) {
        if (layoutAd == null) {
            return;
        }
        TTAdNative bannerExpressAdNative = TTAdManagerHolder.get().createAdNative(layoutAd.getContext());
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)layoutAd.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in density-independent units: for example 1080 pixels at density 3.0 gives
        // 360.
        float displayWidth = metrics.widthPixels / metrics.density;
        // Falls back to 500 when the metrics report zero width, so the slot never asks for a
        // zero-width view.
        if (displayWidth == 0) {
            displayWidth = 500;
        }
        bannerExpressAdNative.loadBannerExpressAd(new AdSlot.Builder()
                .setCodeId(AdHelper.toutiao_banner_id) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(displayWidth, 50)
                .setImageAcceptedSize(640, 320)
                .build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                layoutAd.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // The listener is bound before render so its onRenderSuccess, which puts the view
                // into the container, is in place when rendering completes.
                bindAdListener(mTTAd, layoutAd);
                mTTAd.render();
                mTTAd.setDislikeCallback((Activity) layoutAd.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // When the user dismisses the ad through the dislike dialog, the container
                        // is emptied and hidden.
                        layoutAd.removeAllViews();
                        layoutAd.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * On render success the container's old views are removed and the rendered view is added and
     * made visible; clicks, shows and render failures are ignored.
     */
    private void bindAdListener(TTNativeExpressAd ad, RelativeLayout layoutAd) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                layoutAd.removeAllViews();
                layoutAd.setVisibility(View.VISIBLE);
                layoutAd.addView(view);
            }
        });
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
        }
    }


    /**
     * Loads the GDT native ad only when the stored gdt_banner_channel string contains
     * CommonData.channelId; otherwise nothing happens and the callback is never invoked.
     */
    public void showNative(RelativeLayout layoutAd, IAdCallback callback) {
        String gdt_banner_channel = SPHelper.getString(layoutAd.getContext(), "gdt_banner_channel");
        if (gdt_banner_channel.contains(CommonData.channelId)) {
            showNative2(layoutAd, callback);
        }
    }

    private NativeExpressAD mADManager;

    /**
     * Stores the callback in the shared field, then builds a native express manager for one
     * full-width, wrap-height ad on the GDT banner id, hides the container and starts loading.
     */
    public void showNative2(RelativeLayout layoutAd, IAdCallback callback) {
        bannerCallback = callback;

        String appPackage = layoutAd.getContext().getPackageName();
        ADSize adSize = new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mADManager = new NativeExpressAD(layoutAd.getContext(), adSize, AdHelper.gdt_banner_id, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.e("AdDebug", "code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // Only the first loaded view is used; it replaces whatever the container held, is
                // rendered, and the show is logged to analytics before the callback is told.
                if (adList != null && adList.size() > 0) {
                    NativeExpressADView adView = adList.get(0);
                    layoutAd.removeAllViews();
                    layoutAd.addView(adView);
                    adView.render();
                    MobclickAgent.onEvent(layoutAd.getContext(), "gdt_native_show");

                    if (bannerCallback != null) {
                        bannerCallback.onCallback("gdt_native", "show", -1024);
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                if (bannerCallback != null) {
                    bannerCallback.onCallback("gdt_native", "click", -1024);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                if (bannerCallback != null) {
                    bannerCallback.onCallback("gdt_native", "close", -1024);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });
        layoutAd.setVisibility(View.GONE);
        mADManager.loadAD(1);
    }

}
