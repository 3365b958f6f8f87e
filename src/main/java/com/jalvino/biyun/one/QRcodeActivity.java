/*
 * Shows a fixed web page in an X5WebView under a title, together with follow instructions and a QR
 * code image. A WebViewClient swaps the page for an error panel on network failures, and it
 * answers with an empty response any request that ADFilterTool.isOpenRedbag rejects. A
 * WebChromeClient drives the progress bar. isWebError links the two clients: once it is set, the
 * page stays hidden even at full progress until the refresh button clears it and reloads. A
 * context menu item reports whether a share PNG exists under ALBUM_PATH.
 */
package com.jalvino.biyun.one;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.R;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.util.ADFilterTool;
import com.jalvino.adcommon.util.ToastTool;
import com.jalvino.biyun.view.X5WebView;

import java.io.File;

public class QRcodeActivity extends BaseActivity {

    private ImageView imgBack, imgMenu, imgQrcode;
    private TextView tvTitle, tvAttention;
    private ProgressBar progressBar;
    private X5WebView x5WebView;
    private LinearLayout detail_webview_error;
    private Button detail_error_refresh;

    /**
     * Decoded from bg_qrcode on the first menu click and kept for later clicks.
     */
    private Bitmap shareBitmap = null;
    /**
     * Set by showErrorWebview, cleared by the refresh button, and read in onProgressChanged.
     */
    private boolean isWebError = false;
    private MyClickListener listener = new MyClickListener();
    private String detailUrl = "http://app.example/daily/daily.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        initHolder();
        initData();
        bindListener();

    }

    private void initHolder() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgMenu = (ImageView) findViewById(R.id.imgMenu);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        imgQrcode = (ImageView) findViewById(R.id.imgQrcode);
        tvAttention = (TextView) findViewById(R.id.tvAttention);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        x5WebView = (X5WebView) findViewById(R.id.x5WebView);
        detail_webview_error = (LinearLayout) findViewById(R.id.detail_webview_error);
        detail_error_refresh = (Button) findViewById(R.id.detail_error_refresh);
    }

    private void initData() {
        x5WebView.loadUrl(detailUrl);
        tvTitle.setText("美日签");
        tvAttention.setText(Html.fromHtml("关注方式：<font color=#828282>长按二维码保存手机或分享到微信，在微信中识别二维码关注；或在微信公众号内搜索“美日签”关注。</font>"));
    }

    private void bindListener() {
        imgBack.setOnClickListener(listener);
        imgMenu.setOnClickListener(listener);
        x5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Only these three WebViewClient error codes switch to the error view: host
                // lookup, connect and timeout. Other errors leave the page as it is.
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                    showErrorWebview();
                }
            }

            @Override
            @Deprecated
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The URL is lowercased before the filter check, and the lowercased form is what
                // gets passed to super.
                url = url.toLowerCase();
                if (ADFilterTool.isOpenRedbag(url)) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    // A response with null type, encoding and data is used instead of loading the
                    // resource.
                    return new WebResourceResponse(null, null, null);
                }
            }
        });
        x5WebView.setWebChromeClient(new WebChromeClient() {

            //显示加载的百分比
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is made visible on every progress update and hidden once progress
                // reaches 100.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    // After an error, the page stays hidden even when loading completes.
                    if (!isWebError) {
                        x5WebView.setVisibility(View.VISIBLE);
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

    }

    private void showErrorWebview() {
        // The error panel appears only when detailUrl is an http or https address.
        if (detailUrl.startsWith("http:") || detailUrl.startsWith("https:")) {
            isWebError = true;
            x5WebView.setVisibility(View.GONE);
            detail_webview_error.setVisibility(View.VISIBLE);
            detail_error_refresh.setVisibility(View.VISIBLE);
            // Each error installs a fresh click listener, replacing the previous one.
            detail_error_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the flag before reloading lets onProgressChanged show the page
                    // again when progress reaches 100.
                    isWebError = false;
                    detail_webview_error.setVisibility(View.GONE);
                    x5WebView.loadUrl(detailUrl);
                }
            });
        }
    }

    private class MyClickListener extends NoDoubleViewClickListener {

        @Override
        public void onNoDoubleClick(View v) {
            if (v == imgBack) {
                finish();
            } else if (v == imgMenu) {
                // Only the first click decodes the bitmap, because later clicks find it already
                // set.
                if (shareBitmap == null) {
                    shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_qrcode);
                    String tempFile = CommonData.ALBUM_PATH + "share_img/share_img00000000.png";
                    File file = new File(tempFile);
                }
            }
        }
    }

    /**
     * Item id 0 reports whether the share PNG exists at that fixed path and consumes the event.
     * Other ids go to the default handling.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                File file = new File(CommonData.ALBUM_PATH + "share_img/share_img00000000.png");
                if (file.exists()) {
                    ToastTool.showToast("已保存至" + CommonData.ALBUM_PATH + "share_img/share_img00000000.png", Toast.LENGTH_LONG);
                } else {
                    ToastTool.showToast("保存失败", Toast.LENGTH_SHORT);
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }
}
