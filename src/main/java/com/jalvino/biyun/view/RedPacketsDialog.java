/*
 * Shows a web page as a full-screen overlay inside a given parent layout, then animates it away
 * toward a target spot when it is closed or the page navigates. show and showAgain both inflate
 * the same layout and keep the content hidden until the page finishes loading. Both also filter
 * which requests the WebView may fetch and hand close requests to translate. translate moves the
 * content toward the target while shrinking it, then removes the overlay. Screen coordinates and a
 * display counter are kept in SPHelper storage, and showAgain relies on the end point that an
 * earlier close through show saved.
 */
package com.jalvino.biyun.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.jalvino.biyun.R;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.biyun.util.ADFilterTool;
import com.jalvino.calendar.DateUtils;
import com.jalvino.biyun.util.DisplayUtil;

public class RedPacketsDialog {
    /**
     * 显示红包弹窗
     */
    public static void show(final ViewGroup parent, final View endView) {
        // Needs a non-null endView for the closing animation to aim at; that view's position is
        // saved for later showAgain calls. Returns at once when parent is null.
        if (parent == null) return;
        final Context ctx = parent.getContext();
        final View contentView = LayoutInflater.from(ctx).inflate(R.layout.dialog_mainpage_notification, null);
        final RelativeLayout content = contentView.findViewById(R.id.layoutConntent);
        // Kept hidden until onProgressChanged reports 100, so a half-loaded page is never seen.
        content.setVisibility(View.GONE);
        final AdWebView webView = contentView.findViewById(R.id.webHB);
        // The w and h parameters carry the 240 by 308 dp box converted to pixels for this screen.
        String url = "http://a.redpacket.example/201812/tkhongbao.html" + "?" + "w=" + DisplayUtil.dip2px(240)
                + "&h=" + DisplayUtil.dip2px(308);
        webView.loadUrl(url);

        //添加监听，判断广告和文章加载
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation out of the page closes the overlay first, whichever branch
                // follows.
                translate(content, endView, contentView, parent);
                if (url.startsWith("alipays://")) {
                    // Sets the counter to "3"; show increments this same value on each later
                    // display.
                    SPHelper.putString(ctx, "pocket_times", "3");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    try {
                        ctx.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Returning true stops the WebView from trying to load this non-http scheme
                    // itself.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            @Deprecated
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Lowercased so the filter check ignores case; the lowercased URL is also what
                // super receives.
                url = url.toLowerCase();
                if (ADFilterTool.isOpenRedbag(url)) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    // Any request the filter rejects is answered with an empty response, so the
                    // WebView does not fetch it from the network.
                    return new WebResourceResponse(null, null, null);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    // Consuming every touch stops taps from reaching views under the overlay once
                    // the content is visible.
                    contentView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    // The 0x55 alpha gives a black dim at about one third opacity (85 of 255).
                    contentView.setBackgroundColor(0x55000000);
                    content.setVisibility(View.VISIBLE);
                }

            }
        });

        // Fills the parent so the overlay covers it fully and catches the touches set above.
        RelativeLayout.LayoutParams fp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fp.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(contentView, fp);
        View deleteView = contentView.findViewById(R.id.delete);
        deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                translate(content, endView, contentView, parent);
            }
        });
        // "pocket_times" counts displays: empty becomes "1", otherwise "2" becomes "3" and so on.
        // A non-numeric value makes parseInt throw, which is caught and leaves the stored value
        // unchanged.
        try {
            String times = SPHelper.getString(ctx, "pocket_times");
            if (!TextUtils.isEmpty(times)) {
                SPHelper.putString(ctx, "pocket_times", (Integer.parseInt(times) + 1) + "");
            } else {
                SPHelper.putString(ctx, "pocket_times", "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both the millisecond timestamp and the formatted date of this display are stored, under
        // separate keys.
        SPHelper.putString(ctx, "pocket_time", System.currentTimeMillis() + "");
        SPHelper.putString(ctx, "pocket_date", DateUtils.longToDate(System.currentTimeMillis()));
    }

    /**
     * 再次显示红包弹窗
     */
    public static void showAgain(final ViewGroup parent) {
        // Same flow as show, with id=4 in the query but no target view. translate then reads the
        // end_x and end_y values saved by an earlier show, so show must have closed once before
        // this call. parent must not be null here. The display counter and dates are not updated.
        final Context ctx = parent.getContext();
        final View contentView = LayoutInflater.from(ctx).inflate(R.layout.dialog_mainpage_notification, null);
        final RelativeLayout content = contentView.findViewById(R.id.layoutConntent);
        content.setVisibility(View.GONE);
        final AdWebView webView = contentView.findViewById(R.id.webHB);
        String url = "http://a.redpacket.example/201812/tkhongbao.html" + "?id=4" + "&w=" + DisplayUtil.dip2px(240)
                + "&h=" + DisplayUtil.dip2px(308);
        webView.loadUrl(url);

        //添加监听，判断广告和文章加载
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null endView makes translate use the stored end point.
                translate(content, null, contentView, parent);
                if (url.startsWith("alipays://")) {
                    SPHelper.putString(ctx, "pocket_times", "3");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    try {
                        ctx.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            @Deprecated
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                url = url.toLowerCase();
                if (ADFilterTool.isOpenRedbag(url)) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    return new WebResourceResponse(null, null, null);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    contentView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    contentView.setBackgroundColor(0x55000000);
                    content.setVisibility(View.VISIBLE);
                }

            }
        });

        RelativeLayout.LayoutParams fp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fp.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(contentView, fp);
        View deleteView = contentView.findViewById(R.id.delete);
        deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                translate(content, null, contentView, parent);
            }
        });
    }

    /**
     * Moves content from its current spot to the end point while shrinking it, then detaches
     * contentView from parent when the 500 ms animation ends.
     */
    private static void translate(final View content, View endView, final View contentView, final ViewGroup parent) {
        int[] sl = new int[2];
        content.getLocationOnScreen(sl);
        // The start point is content's screen position offset by 120 dp and 184 dp. For example,
        // with dip2px doubling, content at (100, 400) px gives a start of (340, 768).
        int startX = sl[0] + DisplayUtil.dip2px(120);
        int startY = sl[1] + DisplayUtil.dip2px(184);
        // Zero values are not saved, so an earlier non-zero value is kept.
        if (startX != 0) {
            SPHelper.putString(parent.getContext(), "start_x", "" + startX);
        }
        if (startY != 0) {
            SPHelper.putString(parent.getContext(), "start_y", "" + startY);
        }
        int endX = 0, endY = 0;
        if (endView != null) {
            int[] tl = new int[2];
            endView.getLocationOnScreen(tl);
            // The end point is 12 dp into endView. For example, endView at (900, 60) px with a
            // factor of 2 gives (924, 84), so from the start above toXDelta is 584 and toYDelta is
            // -684.
            endX = tl[0] + DisplayUtil.dip2px(12);
            endY = tl[1] + DisplayUtil.dip2px(12);
            if (endX != 0) {
                SPHelper.putString(parent.getContext(), "end_x", "" + endX);
            }
            if (endY != 0) {
                SPHelper.putString(parent.getContext(), "end_y", "" + endY);
            }
        } else {
            // Without endView, this relies on an end point saved by an earlier call that had one.
            endX = Integer.parseInt(SPHelper.getString(parent.getContext(), "end_x"));
            endY = Integer.parseInt(SPHelper.getString(parent.getContext(), "end_y"));
        }

        float toYDelta = (float) (endY - startY);//初始位置到目标位置
        float toXDelta = (float) (endX - startX);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(content, "translationY", 0, toYDelta);
        ObjectAnimator moveX = ObjectAnimator.ofFloat(content, "translationX", 0, toXDelta);
        // Shrinks to 0.109 of full size around the view's default centre pivot while it moves.
        ObjectAnimator sX = ObjectAnimator.ofFloat(content, "scaleX", 1, 0.109f);
        ObjectAnimator sY = ObjectAnimator.ofFloat(content, "scaleY", 1, 0.109f);

        AnimatorSet mAnimatorSet = new AnimatorSet();
        // No before or after ordering is set, so the move pair and the scale pair all start
        // together and share the 500 ms duration.
        mAnimatorSet.play(moveY).with(moveX);
        mAnimatorSet.play(sX).with(sY);

        mAnimatorSet.setDuration(500);
        mAnimatorSet.start();
        mAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden and then removed, so the overlay and its WebView leave the parent only
                // after the shrink finishes.
                contentView.setVisibility(View.GONE);
                parent.removeView(contentView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

    }

}
