/*
 * Decides what happens when the user asks to leave the app: either a confirmation dialog that
 * embeds a native express ad, or a press-twice-to-exit toast. popExitDialog shows the dialog only
 * when both ad unit ids and exit_chance are set and the date saved under "last_exit_time" differs
 * from today. showExitAd then picks one of two ad networks with a random roll. Each loader falls
 * back once to the other network before reporting failure through the callback. An ad shown while
 * its container is attached stores today's date, so the dialog does not appear again until the
 * next calendar day.
 */
package com.jalvino.adcommon;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.biyun.App;
import com.jalvino.biyun.R;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.util.DisplayUtil;
import com.jalvino.biyun.util.RhythmUtil;
import com.jalvino.adcommon.util.ToastTool;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ExitAdHelper {

    /**
     * Ad unit id for one of the two networks; if either id is empty, no exit ad and no dialog is
     * shown.
     */
    public static String gdt_exit_id;
    public static String toutiao_exit_id;
    /**
     * Share, in percent, of exit ads that try the Toutiao loader first; AdSplashView.INVALID turns
     * the exit dialog off.
     */
    public static int exit_chance = AdSplashView.INVALID;//百分比
    /**
     * Milliseconds the confirm button stays disabled after the dialog is built; zero or less
     * leaves it enabled from the start, though the re-enable task is still scheduled.
     */
    public static int exit_enable_delay = 1000;



    public static void popExitDialog(Activity context, Runnable confirmAction) {
        //是否显示退出广告
        if (!TextUtils.isEmpty(gdt_exit_id) && !TextUtils.isEmpty(toutiao_exit_id)
                && ExitAdHelper.exit_chance != AdSplashView.INVALID
                && !RhythmUtil.getValue(context, "last_exit_time").equals(sdf.format(new Date()))) {

            // Ten dp converted to pixels, used as the corner radius of the three rounded
            // backgrounds below.
            int dp10 = DisplayUtil.dip2px(10);
            Dialog dialog = new Dialog(context, R.style.FullHeightDialog);
            dialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_exit_app, null);
            dialog.setContentView(view);

            TextView dialog_text1 = (TextView) view.findViewById(R.id.text1);
            // Corner radii come in pairs for top-left, top-right, bottom-right and bottom-left, so
            // the title rounds its two top corners. Cancel rounds only the bottom-left and confirm
            // only the bottom-right, so the three pieces form one rounded card.
            dialog_text1.setBackground(getRoundColorBg(0xFFF1F1F1, new float[]{dp10, dp10, dp10, dp10, 0, 0, 0, 0}));
            TextView dialog_cancel = (TextView) view.findViewById(R.id.cancel);
            dialog_cancel.setBackground(getRoundColorBg(0xFFF1F1F1, new float[]{0, 0, 0, 0, 0, 0, dp10, dp10}));
            TextView dialog_confirm = (TextView) view.findViewById(R.id.confirm);
            dialog_confirm.setBackground(getRoundColorBg(0xFFF1F1F1, new float[]{0, 0, 0, 0, dp10, dp10, 0, 0}));

            // Disabling the button and re-enabling it after exit_enable_delay (1000 ms by default)
            // keeps taps in that window from running confirmAction.
            if(exit_enable_delay > 0) dialog_confirm.setEnabled(false);
            App.runOnUiThreadDelay(() -> dialog_confirm.setEnabled(true), exit_enable_delay);
            dialog_cancel.setOnClickListener((v) -> dialog.dismiss());

            // The dialog is dismissed before confirmAction runs, so it is closed whatever the
            // action does.
            dialog_confirm.setOnClickListener((v) -> {
                dialog.dismiss();
                confirmAction.run();
            });
            RelativeLayout ad2 = (RelativeLayout) view.findViewById(R.id.ad2);
            // Its body is empty, so load failures and ad events are ignored here and the dialog
            // shows with or without an ad.
            AdHelper.IAdCallback callback = new AdHelper.IAdCallback() {
                @Override
                public void onCallback(String source, Object value, int code) {

                }
            };

            showExitAd(ad2, callback);

            // Sets the dialog window to the full screen width with content height, overriding the
            // layout's own width.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = CommonData.screenWidth;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(lp);

            context.runOnUiThread(() -> dialog.show());

        } else {
            //2次返回事件

            if (System.currentTimeMillis() - mExitTime > 2000) {
                ToastTool.showToast("再按一次返回桌面");
                mExitTime = System.currentTimeMillis();
            } else {
                confirmAction.run();
            }
        }
    }

    private static long mExitTime;

    private static void showExitAd(RelativeLayout ad2, AdHelper.IAdCallback callback) {
        if (TextUtils.isEmpty(gdt_exit_id) || TextUtils.isEmpty(toutiao_exit_id)){
            callback.onCallback("no Code Id", "没有设置退出id", -1024);
            return;
        }
        if (ExitAdHelper.exit_chance == AdSplashView.INVALID) {
            callback.onCallback("关闭退出广告", "chaping_chance == -1", -1024);
            return;
        }
        // nextInt(100) gives 0 to 99 and the test is inclusive, so Toutiao goes first for
        // exit_chance + 1 rolls out of 100. A value of 30 gives 31, 0 still gives 1, and 99 or
        // more always picks Toutiao.
        if(new Random().nextInt(100) <= ExitAdHelper.exit_chance){
            showToutiaoExitAd(ad2, 0, callback);
        }else {
            showGDTExitAd(ad2, 0, callback);
        }
    }

    /**
     * Requests one express ad at 300x300 and adds it to ad2 only once rendering succeeds. flag 1
     * marks the fallback attempt, so a load error goes to the callback instead of trying GDT
     * again, which limits the chain to two requests.
     */
    private static void showToutiaoExitAd(RelativeLayout ad2, int flag, AdHelper.IAdCallback callback) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(ad2.getContext());
        adNative.loadNativeExpressAd(new AdSlot.Builder().setCodeId(toutiao_exit_id).setSupportDeepLink(true)
                .setAdCount(1).setExpressViewAcceptedSize(300, 300).setAdLoadType(TTAdLoadType.PRELOAD)
                .build(), new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        if (flag == 1){
                            callback.onCallback("toutiao_exit_ad", message, code);
                        }else {
                            showGDTExitAd(ad2, 1, callback);
                        }
                    }
                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // A null or empty list is dropped without a word: neither the callback nor
                        // the fallback runs.
                        if (list != null && list.size() > 0) {
                            TTNativeExpressAd expressAd = list.get(0);
                            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                                    ad2.removeAllViews();
                                    ad2.setVisibility(View.VISIBLE);
                                    ad2.addView(view);
                                    // Today's date is stored only if the container is on screen,
                                    // and that stored date is what stops the dialog for the rest
                                    // of the day.
                                    if (ad2.isAttachedToWindow()) {
                                        RhythmUtil.saveValue(view.getContext(), "last_exit_time", sdf.format(new Date()));
                                    }
                                    return;
                                }
                            });
                            //dislike设置
                            expressAd.setDislikeCallback((Activity) ad2.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onShow() {
                                }
                                @Override
                                public void onSelected(int position, String value, boolean enforce) {
                                    // A dislike choice removes the ad and collapses the container.
                                    ad2.removeAllViews();
                                    ad2.setVisibility(View.GONE);
                                }
                                @Override
                                public void onCancel() {
                                }
                            });
                            //渲染
                            expressAd.render();
                        }
                    }
                });
    }

    /**
     * Loads one GDT express ad at full width and automatic height. flag works as in
     * showToutiaoExitAd, so a failed fallback passes the GDT error code and message to the
     * callback.
     */
    private static void showGDTExitAd(RelativeLayout ad2, int flag, AdHelper.IAdCallback callback) {
        // MATCH_PARENT width and WRAP_CONTENT height request full width with automatic height.
        ADSize size = new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(ad2.getContext(), size, gdt_exit_id
                , new NativeExpressAD.NativeExpressADListener() {
                    /**
                     * 加载成功的回调
                     */
                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        // The date is saved before the list is checked, so a load result with no
                        // views still stops the dialog for today if ad2 is attached.
                        if (ad2.isAttachedToWindow()) {
                            RhythmUtil.saveValue(ad2.getContext(), "last_exit_time", sdf.format(new Date()));
                        }
                        App.runOnUiThread(() -> {
                            // Only the first ad is shown; it is rendered after being added to ad2,
                            // then an analytics event and a "show" callback follow.
                            if (adList != null && adList.size() > 0) {
                                ad2.setVisibility(View.VISIBLE);
                                NativeExpressADView adView = adList.get(0);
                                ad2.removeAllViews();
                                ad2.addView(adView);
                                adView.render();
                                MobclickAgent.onEvent(ad2.getContext(), "gdt_native_show");
                                if (callback != null) callback.onCallback("gdt_native", "show", -1024);
                            }
                        });
                    }

                    /**
                     * 加载失败的回调
                     */
                    @Override
                    public void onNoAD(AdError error) {
                        if (flag == 1) {
                            callback.onCallback("gdt_exit_ad", error.getErrorMsg(), error.getErrorCode());
                        } else {
                            showToutiaoExitAd(ad2, 1, callback);
                        }
                    }

                    @Override
                    public void onADClicked(NativeExpressADView view) {
                        if (callback != null)
                            callback.onCallback("gdt_native", "click", -1024);
                    }

                    @Override
                    public void onADExposure(NativeExpressADView view) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView view) {
                        if (callback != null)
                            callback.onCallback("gdt_native", "close", -1024);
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

                    @Override
                    public void onRenderFail(NativeExpressADView view) {
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView view) {
                    }
                });
        // ad2 stays hidden while loading so an empty container takes no space; onADLoaded makes it
        // visible again.
        ad2.setVisibility(View.GONE);
        nativeExpressAD.loadAD(1);
    }

    /**
     * The format keeps only the day, so the stored last_exit_time equals sdf.format(new Date())
     * only on the same calendar day.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Builds a solid rectangle with a radius for each corner; corners must hold eight values, two
     * per corner, as in popExitDialog.
     */
    public static GradientDrawable getRoundColorBg(int colorValue, float[] corners) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(colorValue);
        gd.setCornerRadii(corners);
        return gd;
    }

    /**
     * Rectangle with a 0.5 dp outline in the given color and no fill color set.
     */
    private static GradientDrawable getRectStrokeBg(int colorValue) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setStroke(DisplayUtil.dip2px(0.5f), colorValue);
        return gd;
    }

}
