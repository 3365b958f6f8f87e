/*
 * Shows a book page in an X5WebView, starting from the "book_detail_url" intent extra. The
 * WebViewClient routes navigation: links matching a fixed host open BookLoginActivity, and links
 * with "/book/" but no "exposure=" open ReadDetailActivity. Every other link loads in place and is
 * remembered in detailUrl, which the retry button, share and the back key all read. The
 * WebChromeClient hides the page behind a progress bar until loading completes. It also strips
 * site boilerplate from the page title before showing it.
 */
package com.jalvino.biyun;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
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
import com.jalvino.biyun.util.MenuTool;
import com.jalvino.biyun.view.X5WebView;

public class BookDetailActivity extends BaseActivity {
    private TextView tvTitle, tvShare;
    private ImageView imgBack;
    private ProgressBar progressBar;
    private X5WebView webShop;
    /**
     * Last URL allowed to load in place, so it tracks the current page rather than the starting
     * one.
     */
    private String detailUrl = "";

    private Button detail_error_refresh;
    private LinearLayout detail_webview_error;
    /**
     * Set while the error panel is shown, so a finished load does not reveal the web view over it.
     * The retry button clears it.
     */
    private boolean isWebError = false;

    private MyClickListener listener = new MyClickListener();
    /**
     * Delays revealing the web view after loading completes.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_news_detail);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        tvShare = (TextView) findViewById(R.id.tvShare);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webShop = (X5WebView) findViewById(R.id.x5WebView);
        detail_webview_error = (LinearLayout) findViewById(R.id.detail_webview_error);
        detail_error_refresh = (Button) findViewById(R.id.detail_error_refresh);
    }

    private void initData() {
        detailUrl = getIntent().getStringExtra("book_detail_url");
        webShop.loadUrl(detailUrl);
    }

    @JavascriptInterface
    public void bindListener() {
        webShop.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //connect: 网页无法打开
                //host: 找不到服务器
                //timeout: 连接超时
                if (errorCode == ERROR_CONNECT ||
                        errorCode == ERROR_HOST_LOOKUP ||
                        errorCode == ERROR_TIMEOUT) {
                    showErrorWebview();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after starting the activity keeps the web view on its current
                // page.
                if (url.contains("sj.qq.com")) {
                    Intent intent = new Intent(mContext, BookLoginActivity.class);
                    mContext.startActivity(intent);
                    return true;
                }
                // Book links that carry "exposure=" load in place instead of opening the reader.
                if (url.contains("/book/") && !url.contains("exposure=")) {
                    Intent intent = new Intent(mContext, ReadDetailActivity.class);
                    intent.putExtra("read_detail_url", url);
                    mContext.startActivity(intent);
                    return true;
                }
                // Recorded before loading so a later retry, share or back press uses the newest
                // page.
                detailUrl = url;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                // The load of any page with a certificate error is cancelled, and no error panel
                // is shown for it.
                handler.cancel();
            }
        });

        webShop.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // Runs on every progress step, so the view stays hidden and network images stay
                // blocked until progress reaches 100.
                webShop.getSettings().setBlockNetworkImage(true);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                webShop.setVisibility(View.GONE);
                if (progress == 100) {
                    webShop.getSettings().setBlockNetworkImage(false);
                    if (!isWebError) {
                        // The 1500 ms reveal is scheduled only when no error was reported. The
                        // progress bar is hidden either way.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webShop.setVisibility(View.VISIBLE);
                            }
                        }, 1500);
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                view.getUrl();
                // A title starting with http is skipped, so the previous title stays shown.
                if (title.startsWith("http"))
                    return;
                if (title.contains("无弹窗")) {
                    title = title.replaceAll("无弹窗","");
                }
                if (title.contains("小说全文阅读")) {
                    title = title.replaceAll("小说全文阅读","");
                }
                if (title.contains("最新章节，免费")) {
                    title = title.replaceAll("最新章节，免费","");
                }
                if (title.contains("最新章节,免费")) {
                    title = title.replaceAll("最新章节,免费","");
                }
                // Cuts at whichever separator comes first. "A-B_C" has the dash at 1 and the
                // underscore at 3, so the title becomes "A"; "A_B-C" also becomes "A", cut at the
                // underscore.
                if (title.contains("-") && title.contains("_")) {
                    int dashIndex = title.indexOf("-");
                    int underscoreIndex = title.indexOf("_");
                    if (dashIndex > underscoreIndex) {
                        tvTitle.setText(title.substring(0, title.indexOf("_")));
                    } else {
                        tvTitle.setText(title.substring(0, title.indexOf("-")));
                    }
                } else {
                    if (title.contains("-")) {
                        tvTitle.setText(title.substring(0, title.indexOf("-")));
                    } else if (title.contains("--")) {
                        tvTitle.setText(title.substring(0, title.indexOf("--")));
                    } else if (title.contains("_")) {
                        tvTitle.setText(title.substring(0, title.indexOf("_")));
                    } else {
                        tvTitle.setText(title);
                    }
                }
            }
        });

        imgBack.setOnClickListener(listener);
        tvShare.setOnClickListener(listener);
    }

    private void showErrorWebview() {
        // Only http and https URLs get the error panel; for other schemes the failure is ignored.
        if (detailUrl.startsWith("http:") || detailUrl.startsWith("https:")) {
            isWebError = true;
            webShop.setVisibility(View.GONE);
            detail_webview_error.setVisibility(View.VISIBLE);
            detail_error_refresh.setVisibility(View.VISIBLE);

            // Retry clears the flag first so the finished reload can reveal the web view again.
            detail_error_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isWebError = false;
                    detail_webview_error.setVisibility(View.GONE);
                    webShop.loadUrl(detailUrl);
                }
            });
        }
    }

    private void share() {
        String shareTitle = "快速分享";
        String shareContent = getString(R.string.app_name);
        // Shares detailUrl, which is the page currently open.
        MenuTool.shareMsg(mContext, shareTitle, shareContent, detailUrl, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // With no URL, or on pages whose URL contains /Home/ or /Class/, Back gets the default
            // activity handling. Elsewhere it steps back through the web view history when there
            // is any.
            if (TextUtils.isEmpty(detailUrl) || detailUrl.contains("/Home/") || detailUrl.contains("/Class/")) {
                return super.onKeyDown(keyCode, event);
            } else if (webShop != null && webShop.canGoBack()) {
                webShop.goBack();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyClickListener extends NoDoubleViewClickListener {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == imgBack) {
                finish();
            } else if (v == tvShare) {
                share();
            }
        }
    }

}
