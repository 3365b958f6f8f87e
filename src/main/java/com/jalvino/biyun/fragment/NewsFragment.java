/*
 * Shows the page stored under "action_url" in a web view that stays hidden until loading reaches
 * 100 percent, with a progress bar while it loads. On host-lookup, connect or timeout errors it
 * shows an error panel with a retry button instead. Every navigation the page attempts is passed
 * to NewsDetailActivity rather than loaded in place. A stored "last_time" timestamp decides
 * whether this opening may be served from the cache. onActivityCreated calls initView, initData
 * and initOnclick in that order, because the later two use the views the first one finds.
 */
package com.jalvino.biyun.fragment;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalvino.biyun.NewsDetailActivity;
import com.jalvino.biyun.R;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.biyun.util.DisplayUtil;
import com.jalvino.biyun.view.X5WebView;

public class NewsFragment extends BaseFragment implements View.OnClickListener {

    private ProgressBar progressBar;
    private X5WebView webNovel;
    /**
     * Kept so the retry button can reload the same address.
     */
    private String mUrl = "";

    private LinearLayout detail_webview_error;
    private Button detail_error_refresh;

    /**
     * Gates progress bar updates; the retry handler sets it back to true before reloading.
     */
    private boolean isHide = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initOnclick();
    }


    private void initView() {
        progressBar = findViewById(R.id.progressBar);
        webNovel = findViewById(R.id.webNovel);

        detail_webview_error = findViewById(R.id.detail_webview_error);
        detail_error_refresh = findViewById(R.id.detail_error_refresh);
    }

    private void initData() {
        // Starts hidden; onProgressChanged reveals it at 100 percent unless the error panel is
        // showing.
        webNovel.setVisibility(View.GONE);

        String last_time = SPHelper.getString(mContext, "last_time");
        long current_time = System.currentTimeMillis();
        // prefer the cache when the page was loaded within the last ten minutes
        if (!TextUtils.isEmpty(last_time) && (current_time - Long.parseLong(last_time)) <= 10 * 60 * 1000) {
            webNovel.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Rewritten on every opening, so the ten-minute window is measured from the latest visit.
        SPHelper.putString(mContext, "last_time", "" + current_time);

        mUrl = SPHelper.getString(mContext, "action_url");
        webNovel.loadUrl(mUrl);
    }

    private void initOnclick() {
        webNovel.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("news_detail_url", url);
                mContext.startActivity(intent);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only these three network failures swap in the error panel; other errors leave
                // the view as it is.
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                    showErrorWebview();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default handling cancels the load
                super.onReceivedSslError(view, handler, error);
            }
        });
        webNovel.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //将图片下载放到最后
                webNovel.getSettings().setBlockNetworkImage(true);
                if (isHide) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (newProgress == 100) {
                    //加载完网页进度条消失
                    webNovel.getSettings().setBlockNetworkImage(false);
                    // Not while the error panel stands in for the page.
                    if (webNovel.getVisibility() == View.GONE && detail_webview_error.getVisibility() != View.VISIBLE) {
                        webNovel.setVisibility(View.VISIBLE);
                        // Offsets the page by 30 dp, converted to pixels through
                        // DisplayUtil.dip2px.
                        webNovel.scrollTo(0, DisplayUtil.dip2px(30));
                    }

                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });

    }


    /**
     * Re-creates the retry listener on each error, replacing the previous one.
     */
    private void showErrorWebview() {
        webNovel.setVisibility(View.GONE);
        detail_webview_error.setVisibility(View.VISIBLE);
        detail_error_refresh.setVisibility(View.VISIBLE);

        detail_error_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHide = true;
                // Hiding the panel lets the next 100 percent progress reveal the web view again,
                // because the reveal condition checks this panel's visibility.
                detail_webview_error.setVisibility(View.GONE);
                webNovel.loadUrl(mUrl);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
