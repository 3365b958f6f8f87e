/*
 * Hosts a web page in an X5WebView with pull-to-refresh, a progress bar and an error panel with a
 * retry button. The constructor inflates the layout, initHolder finds the views, initData chooses
 * a cache mode and loads the URL, and bindListener installs the refresh listener and both WebView
 * clients. Link taps either stay inside the WebView or open one of three activities. The flags
 * isHide and isWebError are shared between the client callbacks, the retry button and onRefresh,
 * and decide whether the progress bar and the WebView are shown.
 */
package com.jalvino.biyun.fragment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvino.biyun.BookDetailActivity;
import com.jalvino.biyun.BookLoginActivity;
import com.jalvino.biyun.R;
import com.jalvino.biyun.ReadDetailActivity;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.biyun.view.X5WebView;

public class NovelView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code passed with the BookDetailActivity launch, so its result reaches the hosting
     * Activity.
     */
    public static int REQUEST_CODE = 1001;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private X5WebView webNovel;
    private LinearLayout detail_webview_error;
    private Button detail_error_refresh;
    private String url = "";
    private String content = "";
    /**
     * isWebError keeps the WebView hidden after loading finishes; isHide gates the progress bar
     * and turns false once a link opens another activity.
     */
    private boolean isWebError = false, isHide = true;
    private Context mContext;

    /**
     * The context must be an Activity, because the book-detail branch casts it to start an
     * activity for a result.
     */
    public NovelView(Context context, String url) {
        super(context);
        this.mContext = context;
        this.url = url;
        LayoutInflater.from(mContext).inflate(R.layout.view_novel, this);

        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.view);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webNovel = (X5WebView) findViewById(R.id.webNovel);
        detail_webview_error = (LinearLayout) findViewById(R.id.detail_webview_error);
        detail_error_refresh = (Button) findViewById(R.id.detail_error_refresh);
    }

    private void initData() {
        webNovel.setScrollControl(swipeRefreshLayout);
        webNovel.setVisibility(GONE);
        String lastTime = SPHelper.getString(mContext,"last_time");
        // The page is served from cache when this view was last created within 10 * 60 * 1000 =
        // 600000 ms; for example, 5 minutes ago gives 300000 <= 600000, so LOAD_CACHE_ELSE_NETWORK
        // is used, otherwise the default mode applies.
        if (!TextUtils.isEmpty(lastTime) && System.currentTimeMillis() - Long.parseLong(lastTime) <= 10 * 60 * 1000) {
            webNovel.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Written after the check, so the next creation compares against this one.
        SPHelper.putString(mContext,"last_time",System.currentTimeMillis() + "");
        webNovel.loadUrl(url);
    }

    private void bindListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        webNovel.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Branches are tested in order, so a URL matching an earlier test never reaches a
                // later one.
                if (url.contains("sj.qq.com")) {
                    Intent intent = new Intent(mContext, BookLoginActivity.class);
                    mContext.startActivity(intent);
                    return true;
                } else if (url.contains("/ranking?") || url.contains("/category?") || url.contains("/monthly?") || url.contains("m.zhuishushenqi.com/?pageSource=1")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.contains("/book/") && !url.contains("exposure=")) {
                    isHide = false;
                    Intent intent = new Intent(mContext, ReadDetailActivity.class);
                    intent.putExtra("read_detail_url", url);
                    mContext.startActivity(intent);
                    return true;
                } else {
                    isHide = false;
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    intent.putExtra("book_detail_url", url);
                    ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
                    return true;
                }
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only host-lookup, connect and timeout failures replace the page with the error
                // panel; other errors leave it as is.
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                    showErrorWebview();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default implementation cancels the load
                super.onReceivedSslError(view, handler, error);
            }
        });
        webNovel.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // images are only loaded once the page has finished
                webNovel.getSettings().setBlockNetworkImage(true);
                // Progress is drawn only while isHide is true.
                if (isHide) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(VISIBLE);
                }
                // At full progress images are unblocked, the refresh spinner stops and the WebView
                // is first shown, since it starts hidden, unless the error panel replaced it.
                if (newProgress == 100) {
                    webNovel.getSettings().setBlockNetworkImage(false);
                    swipeRefreshLayout.setRefreshing(false);
                    if (webNovel.getVisibility() == GONE && !isWebError)
                        webNovel.setVisibility(VISIBLE);
                    progressBar.setVisibility(INVISIBLE);
                }
            }
        });
    }

    //显示刷新按钮
    private void showErrorWebview() {
        isWebError = true;
        webNovel.setVisibility(GONE);
        detail_webview_error.setVisibility(VISIBLE);
        detail_error_refresh.setVisibility(VISIBLE);
        detail_error_refresh.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isWebError = false;
                isHide = true;
                detail_webview_error.setVisibility(View.GONE);
                webNovel.loadUrl(url);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Turning isHide back on lets the progress bar show again during a reload that follows a
        // link into another activity.
        isHide = true;
        webNovel.loadUrl(url);
    }
}
