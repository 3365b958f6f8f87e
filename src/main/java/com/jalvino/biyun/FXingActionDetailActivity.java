/*
 * Shows the page named by the f_xing_detail_url extra in an X5WebView and decides, link by link,
 * whether it opens in the view or in another app. Routing depends on whether one particular
 * shopping app is installed. If it is, only shop index pages stay in the view, and other links go
 * to that app or to any app for their scheme; if it is not, every link loads in the view.
 * detailUrl holds the page to reload or return to. Loading hides the view until complete and
 * injects scripts that hide parts of the page, and connection errors swap in an error panel with a
 * refresh button.
 */
package com.jalvino.biyun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.util.ADFilterTool;
import com.jalvino.biyun.util.DisplayUtil;
import com.jalvino.biyun.view.X5WebView;

public class FXingActionDetailActivity extends BaseActivity {
    private ImageView imgBack;
    private TextView tvTitle;
    private ProgressBar progressBar;
    private X5WebView webShop;
    private String detailUrl = "";
    private String content = "更多优惠商品，就在";

    /**
     * isLoadError is set to true for every link and cleared only for http or https links when the
     * app is absent, and showErrorWebview acts only while it is true. isWebError keeps the view
     * hidden at full progress while the error panel is up.
     */
    private boolean isLoadError = true;
    private boolean isWebError = false;
    private Button detail_error_refresh;
    private LinearLayout detail_webview_error;
    private InputMethodManager imm;

    private MyClickListener listener = new MyClickListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_5xing_shop);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webShop = (X5WebView) findViewById(R.id.webShop);

        detail_webview_error = (LinearLayout) findViewById(R.id.detail_webview_error);
        detail_error_refresh = (Button) findViewById(R.id.detail_error_refresh);
    }

    private void initData() {
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        detailUrl = getIntent().getStringExtra("f_xing_detail_url");
        webShop.loadUrl(detailUrl);
    }

    private void bindListener() {
        webShop.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only host lookup, connection and timeout failures bring up the error panel.
                // Other error codes leave the page as the WebView shows it.
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                    showErrorWebview();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                isLoadError = true;
                if (DisplayUtil.isApkInstalled(FXingActionDetailActivity.this, "com.taobao.taobao")) {
                    // Shop index pages stay in the WebView, since returning false lets it load
                    // them. The URL becomes detailUrl so later reloads come back here.
                    if (url.contains("5xing.shop/index.php")) {
                        detailUrl = url;
                        return false;
                    }
                    // An http or https link for which isOpenTaobao returns anything but -1 is sent
                    // to the installed app instead.
                    int openType = ADFilterTool.isOpenTaobao(mContext, url);
                    if (openType != -1
                            && (url.startsWith("http:") || url.startsWith("https:"))) {
                        String taobaoUrl = "taobao";
                        // For an http or https link, only the part before // is swapped for the
                        // app's scheme. With openType 2, the WebView also reloads detailUrl behind
                        // the launched app.
                        taobaoUrl += ":" + url.substring(url.indexOf("//"), url.length());
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(taobaoUrl);
                        intent.setData(content_url);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        if (openType == 2) {
                            webShop.loadUrl(detailUrl);
                        }
                        return true;

                    } else if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Any remaining link is blocked, and the WebView reloads the last accepted
                    // page instead.
                    webShop.loadUrl(detailUrl);
                    return true;
                } else {
                    // Without the app, every link loads in the view and becomes detailUrl. For
                    // http and https links isLoadError is cleared, so a later connection error
                    // there does not show the error panel.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        isLoadError = false;
                    }
                    detailUrl = url;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                handler.useHttpAuthUsernamePassword();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webShop.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Until progress reaches 100, the page is hidden behind the progress bar.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                webShop.setVisibility(View.INVISIBLE);
                // From 50 percent on, every progress callback injects the scripts again. They hide
                // the first element with class weex-scroller and the elements with id header and
                // footer, so parts that load later are hidden too.
                if (newProgress >= 50) {
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"weex-scroller\")[0].style.display = 'none'})()");
                    view.loadUrl("javascript:(function(){document.getElementById(\"header\").style.display = 'none'})()");
                    view.loadUrl("javascript:(function(){document.getElementById(\"footer\").style.display = 'none'})()");
                }
                if (newProgress == 100) {
                    // At 100 the view is shown again unless the error panel is up.
                    if (!isWebError) {
                        webShop.setVisibility(View.VISIBLE);
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Cuts the title at whichever separator comes first. For "A_B-C" the underscore at
                // index 1 precedes the hyphen at 3, giving "A"; for "Shoes - Shop" the result is
                // "Shoes " with its trailing space. A title with neither separator is used whole.
                if (title.contains("_") && title.contains("-")) {
                    if (title.indexOf("_") > title.indexOf("-")) {
                        tvTitle.setText(title.substring(0, title.indexOf("-")));
                    } else {
                        tvTitle.setText(title.substring(0, title.indexOf("_")));
                    }
                } else {
                    if (title.contains("_")) {
                        tvTitle.setText(title.substring(0, title.indexOf("_")));
                    } else if (title.contains("-")) {
                        tvTitle.setText(title.substring(0, title.indexOf("-")));
                    } else if (title.contains("--")) {
                        tvTitle.setText(title.substring(0, title.indexOf("--")));
                    } else {
                        tvTitle.setText(title);
                    }
                }
            }
        });
        imgBack.setOnClickListener(listener);
    }

    private void showErrorWebview() {
        // Acts only when detailUrl is http or https and isLoadError is still set. Otherwise the
        // failing page is left as it is.
        if ((detailUrl.startsWith("http:") || detailUrl.startsWith("https:")) && isLoadError) {
            isWebError = true;
            webShop.setVisibility(View.GONE);
            detail_webview_error.setVisibility(View.VISIBLE);
            detail_error_refresh.setVisibility(View.VISIBLE);
            detail_error_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refresh clears the error flag, hides the panel and reloads detailUrl, and
                    // the view reappears once progress reaches 100.
                    isWebError = false;
                    detail_webview_error.setVisibility(View.GONE);
                    webShop.loadUrl(detailUrl);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the WebView history. Only when there is no earlier page does the
            // key reach the activity's default handling.
            if (webShop != null && webShop.canGoBack()) {
                webShop.goBack();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyClickListener extends NoDoubleViewClickListener {

        @Override
        public void onNoDoubleClick(View v) {
            if (v == imgBack) {
                finish();
            }
        }
    }
}
