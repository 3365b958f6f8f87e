/*
 * Shows one web page, taken from the launching intent's "url" extra, under a title bar whose text
 * comes from the "title" extra, and closes at once when no URL is given. onCreate looks up the
 * views, then initData adds a user-agent suffix and blocks long presses. buildWebview then
 * installs the clients and the "local_obj" JavaScript bridge and starts the load; it runs again
 * each time the error panel's retry button is pressed. While the page loads, the chrome client
 * keeps hiding the page's header and footer. At full progress it hands the body HTML to
 * InJavaScriptLocalObj, which keeps a whitespace-free text copy in content.
 */
package com.jalvino.biyun;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.view.X5WebView;

public class WebH5Activity extends BaseActivity {
    private ImageView imgBack;
    private TextView tvTitle;
    private String detailUrl;
    private X5WebView webView;
    private String title;
    private ProgressBar progressBar;
    /**
     * Error panel and its retry button, shown in place of the WebView by showErrorWebview and
     * hidden again at the start of buildWebview.
     */
    private LinearLayout detail_webview_error;
    private Button detail_error_refresh;
    /**
     * Plain text of the last page that reached full progress, written by
     * InJavaScriptLocalObj.showSource on the JavaScript bridge thread rather than the UI thread;
     * it starts empty.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailUrl = getIntent().getStringExtra("url");
        // A missing or empty "url" extra ends the activity before setContentView, so no view is
        // looked up and the later setup calls never run.
        if (TextUtils.isEmpty(detailUrl)) {
            finish();
            return;
        }
        // May be null when the extra is absent; the title bar then shows no text.
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_web_detail);
        // Views must be bound before initData reads the WebView settings and sets the title, and
        // before bindListener.
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        webView = (X5WebView) findViewById(R.id.x5StarsDetailwebView);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        detail_webview_error = (LinearLayout) findViewById(R.id.detail_webview_error);
        detail_error_refresh = (Button) findViewById(R.id.detail_error_refresh);
    }

    private void initData() {
        imgBack.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        // Example: an agent "Mozilla/5.0 ..." becomes "Mozilla/5.0 ... quavatra" here and
        // "Mozilla/5.0 ... quavatra xm" once buildWebview runs; an empty default becomes
        // "quavatra", then "quavatra xm".
        String userAgent = webView.getSettings().getUserAgentString();
        // The " quavatra" suffix is appended here, and buildWebview appends " xm" after it. Each
        // retry from the error page adds another " xm".
        userAgent = !TextUtils.isEmpty(userAgent) ? userAgent + " quavatra" : "quavatra";
        webView.getSettings().setUserAgentString(userAgent);
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes every long press, so the WebView does no long-press
                // handling of its own, such as text selection.
                return true;
            }
        });
        buildWebview();
    }

    /**
     * Hides the first element with class "header", then the first with class "footer". Each runs
     * as its own script, so a page with no header still gets its footer hidden; a missing element
     * makes only its own script throw. It is called on every progress update, not just once.
     */
    protected void hideBottom() {
        webView.loadUrl("javascript:(function(){" +
                "document.getElementsByClassName(\"header\")[0].style.display = 'none'" +
                "})()");
        webView.loadUrl("javascript:(function(){" +
                "document.getElementsByClassName(\"footer\")[0].style.display = 'none'" +
                "})()");
    }

    private void bindListener() {
        // The back icon closes the activity outright and does not walk the web history the way the
        // hardware back key does.
        imgBack.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    /**
     * build webview
     */
    private void buildWebview() {
        // Every retry from the error page runs this whole method again. That resets the layout,
        // reloads the URL and installs fresh clients; the user agent is extended once.
        webView.setVisibility(View.VISIBLE);
        // 重置大小
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Fills the parent below the title bar; the same layout is applied again at each page
        // start and after a delay once each page finishes.
        params.addRule(RelativeLayout.BELOW, R.id.layoutTitle);
        webView.setLayoutParams(params);
        detail_webview_error.setVisibility(View.GONE);
        String userAgent = webView.getSettings().getUserAgentString();
        // The endsWith check keeps the suffix from being doubled when a retry runs this method
        // again: "... quavatra xm" stays as it is, while an empty agent becomes just "xm".
        userAgent = !TextUtils.isEmpty(userAgent) ? (userAgent.endsWith(" xm") ? userAgent : userAgent + " xm") : "xm";
        webView.getSettings().setUserAgentString(userAgent);
        // Cached copies are used whenever present, even if stale, and the network only when
        // nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is shown on every progress report and hidden again only at 100.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                //网页隐藏顶部标题
                hideBottom();
                // At 100, three scripts run in order: declare a global content, fill it with the
                // body's innerHTML, then pass it to the "local_obj" bridge. The third reads the
                // global the second one set, so the order matters.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                    view.loadUrl("javascript:var content = '';");
                    view.loadUrl("javascript:(function(){" +
                            "var classobj= new Array();" +
                            "var classint=0;" +
                            "var tags=document.body;" +
                            "content=tags.innerHTML;" +
                            "})()");
                    view.loadUrl("javascript:" + "window.local_obj.showSource(content);");
                }
            }
        });
        // A fresh client and bridge object are installed on each build, replacing the ones from
        // the previous attempt.
        webView.setWebViewClient(new MyWebViewClient());
        // Registers InJavaScriptLocalObj as window.local_obj, the name the progress handler's
        // script calls showSource on.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(),
                "local_obj");//用于回调js方法
        // The load starts after the clients and the "local_obj" bridge are set, so the first page
        // has them too.
        webView.loadUrl(detailUrl);
    }

    /**
     * Swaps the WebView for the error panel. The retry listener is set again on each call,
     * replacing the previous one, and reruns buildWebview, which hides the panel and reloads
     * detailUrl.
     */
    private void showErrorWebview() {
        webView.setVisibility(View.GONE);
        detail_webview_error.setVisibility(View.VISIBLE);
        detail_error_refresh.setVisibility(View.VISIBLE);
        detail_error_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildWebview();
            }
        });
    }

    /**
     * Sends two URL prefixes out of the WebView, keeps the WebView sized below the title bar
     * around each load, and switches to the error panel on some network failures.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // Left to the base class; in the platform WebViewClient the request form forwards to
            // the string form below, which does the routing.
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For this prefix the URL goes to an external viewer, and is consumed.
            if (url.startsWith("https://mclient.alipay.com/h")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                return true;
            } else if (url.startsWith("wtloginmqq://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // Login-scheme URLs go out with request code 1001, so a result can come back to
                // this activity.
                startActivityForResult(intent, 1001);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Reapplies the fill-below-title layout through App.runOnUiThreadDelay with a delay
            // argument of 600 after each finished page.
            App.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    // 重置大小
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.BELOW, R.id.layoutTitle);
                    WebH5Activity.this.webView.setLayoutParams(params);
                }
            }, 600);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // 重置大小
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Same layout reset as in buildWebview, applied as each navigation begins, including
            // links followed inside the page.
            params.addRule(RelativeLayout.BELOW, R.id.layoutTitle);
            WebH5Activity.this.webView.setLayoutParams(params);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only host lookup, connect and timeout failures show the error panel; any other error
            // code leaves the WebView as it is.
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                showErrorWebview();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history while there is any; only at the first page does it
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack(); return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bridge exposed to page scripts as local_obj; only its methods marked with
     * JavascriptInterface can be called from JavaScript.
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(final String html) {
            // Removes anything shaped like a tag, then every whitespace character. Example: "<p>Hi
            // there</p>\n" becomes "Hi there" after the first step and "Hithere" after the second.
            String content1 = html.replaceAll("</?[^<]+>", "").trim();
            content = content1.replaceAll("\\s*|\t", "");//去掉内容中多余的空格和换行
            // Whitespace is already gone at this point, so this fragment is matched in its
            // space-free form.
            content = content.replace("varwrite_sceen_time=(+newDate());", "");
        }

    }
}
