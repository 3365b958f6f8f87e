/*
 * Shows a web page, taken from the news_detail_url extra, in an X5WebView with a progress bar.
 * Links that ADFilterTool accepts stay in the view, and all others go to an external ACTION_VIEW
 * intent. The web view stays hidden until the first load reaches 100%, and network images are
 * blocked while a page loads. Connection, host lookup and timeout errors replace the page with an
 * error panel whose button reloads the last known URL.
 */
package com.jalvino.biyun;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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
import com.jalvino.biyun.view.X5WebView;

public class NewsDetailActivity extends BaseActivity {
    private ImageView imgBack;
    private TextView tvTitle;
    private ProgressBar progressBar;
    private X5WebView webShop;
    /**
     * Starts as the intent URL and is replaced by the view's current URL after each successful
     * full load, so Refresh reloads the page that was last shown.
     */
    private String detailUrl = "";
    private MyClickListener myClickListener = new MyClickListener();
    /**
     * Set by showErrorWebview; while it is set, a finished load keeps the web view hidden and does
     * not update detailUrl.
     */
    private boolean isWebError = false;
    private LinearLayout detail_webview_error;
    private Button detail_error_refresh;

    /**
     * False until the first load reaches 100%; until then each progress update hides the web view.
     */
    private boolean isLoadJSSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.tvShare).setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webShop = (X5WebView) findViewById(R.id.x5WebView);
        detail_webview_error = (LinearLayout) findViewById(R.id.detail_webview_error);
        detail_error_refresh = (Button) findViewById(R.id.detail_error_refresh);
    }

    private void initData() {
        detailUrl = getIntent().getStringExtra("news_detail_url");
        webShop.loadUrl(detailUrl);
        isLoadJSSuccess = false;
    }

    private void bindListener() {
        webShop.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Only these three network error codes show the error panel; other errors leave
                // the page as it is.
                if (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_HOST_LOOKUP ||
                        errorCode == WebViewClient.ERROR_TIMEOUT) {
                    showErrorWebview();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isOpenPage = ADFilterTool.isOpenPage(mContext, url);
                // Accepted links keep the default handling inside the web view. Others are handed
                // to the system and return true, so the web view does not load them itself.
                if (isOpenPage) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });
        webShop.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Image blocking is turned on at every progress step and off only at 100%, so
                // images load once the page itself has finished.
                webShop.getSettings().setBlockNetworkImage(true);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (!isLoadJSSuccess) {
                    webShop.setVisibility(View.GONE);
                }
                if (newProgress == 100) {
                    isLoadJSSuccess = true;
                    webShop.getSettings().setBlockNetworkImage(false);
                    if (!isWebError) {
                        webShop.setVisibility(View.VISIBLE);
                        detailUrl = view.getUrl();
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String url = view.getUrl();
                // A title beginning with "http" is ignored, and the previous header text stays.
                if (title.startsWith("http")) {
                    return;
                }
                // Cuts the title at the first separator, whichever comes first. For
                // "News-Site_Home" the '-' (index 4) comes before the '_' (index 9), giving
                // "News"; for "A_B-C" the cut is at '_', giving "A".
                if (title.contains("-") && title.contains("_")) {
                    if (title.indexOf("-") > title.indexOf("_")) {
                        tvTitle.setText(title.substring(0, title.indexOf("_")));
                    } else {
                        tvTitle.setText(title.substring(0, title.indexOf("-")));
                    }
                } else if (title.contains("_")) {
                    tvTitle.setText(title.substring(0, title.indexOf("_")));
                } else if (title.contains("--")) {
                    tvTitle.setText(title.substring(0, title.indexOf("--")));
                } else if (title.contains("-")) {
                    tvTitle.setText(title.substring(0, title.indexOf("-")));
                } else {
                    tvTitle.setText(title);
                }
            }
        });
        imgBack.setOnClickListener(myClickListener);
    }

    private class MyClickListener extends NoDoubleViewClickListener {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == imgBack) {
                finish();
            }
        }
    }

    private void showErrorWebview() {
        // The error panel is shown only for web URLs; for other schemes the error is ignored.
        if (detailUrl.startsWith("http:") || detailUrl.startsWith("https:")) {
            isWebError = true;
            webShop.setVisibility(View.GONE);
            detail_webview_error.setVisibility(View.VISIBLE);
            detail_error_refresh.setVisibility(View.VISIBLE);
            detail_error_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the error flag before reloading, so the web view becomes visible
                    // again when the new load reaches 100%.
                    isWebError = false;
                    detail_webview_error.setVisibility(View.GONE);
                    webShop.loadUrl(detailUrl);
                }
            });
        }
    }
}
