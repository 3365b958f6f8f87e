/*
 * Shows a product detail page from an intent-supplied URL in a WebView and decides, for each
 * navigation, whether to keep it in the page or hand it to an installed app through an ACTION_VIEW
 * intent. initData reads the URL and starts the load. bindListener then wires a WebViewClient,
 * which rewrites and dispatches links, and a WebChromeClient, which drives the progress bar, hides
 * page elements with injected script and sets the header title. detailUrl, isLoadError and
 * isWebError are shared by these callbacks and showErrorWebview; the last URL kept in the view is
 * what the retry button and several fallback branches reload.
 */
package com.jalvino.biyun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.util.ADFilterTool;
import com.jalvino.biyun.util.DisplayUtil;
import com.jalvino.biyun.view.X5WebView;

public class FXingDetailActivity extends BaseActivity {

    private ImageView imgBack;
    private TextView tvTitle;
    private LinearLayout detail_webview_error;
    private Button detail_error_refresh;
    private ProgressBar progressBar;
    private X5WebView webShop;
    /**
     * Last URL kept in the WebView. It starts as the intent extra, is updated by
     * shouldOverrideUrlLoading, and is reused for fallback reloads and the retry button.
     */
    private String detailUrl = "";
    private String from = "";
    /**
     * Gates showErrorWebview. It starts true, so an error on the first load can show the error
     * view, and it is set true again at the start of every intercepted navigation.
     */
    private boolean isLoadError = true;
    /**
     * Set while the error view is showing, so that onProgressChanged keeps the WebView hidden at
     * 100; the retry button clears it.
     */
    private boolean isWebError = false;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_5xing_shop);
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
        imm = (InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        detailUrl = getIntent().getStringExtra("f_xing_detail_url");
        from = getIntent().getStringExtra("from");
        // A URL with an id= parameter but no cid= gets a 45dp top margin. cid= is excluded
        // separately because it also contains the text id=.
        if (!TextUtils.isEmpty(detailUrl) && detailUrl.contains("id=") && !detailUrl.contains("cid=")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webShop.getLayoutParams();
            params.topMargin = DisplayUtil.dip2px(45);
        }
        webShop.loadUrl(detailUrl);
    }

    private void bindListener() {
        webShop.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only connection, timeout and host-lookup failures switch to the error view;
                // other error codes leave the page as it is.
                switch (errorCode) {
                    case WebViewClient.ERROR_CONNECT:
                    case WebViewClient.ERROR_TIMEOUT:
                    case WebViewClient.ERROR_HOST_LOOKUP:
                        //页面加载失败
                        showErrorWebview();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Re-armed on each navigation. Only the branch taken when the checked package is
                // absent clears it again, and only for http(s) URLs, which suppresses the error
                // view for those loads.
                isLoadError = true;
                // All hand-off logic runs only when the package checked here is installed;
                // otherwise the URL is recorded and loaded in the WebView.
                if (DisplayUtil.isApkInstalled(FXingDetailActivity.this, "com.taobao.taobao")) {
                    // Site index pages without pdd in the URL load in place and become the retry
                    // URL.
                    if (url.contains("5xing.shop/index.php") && !url.contains("pdd")) {
                        detailUrl = url;
                        return false;
                    }
                    // A result other than -1 sends the link to the external app; a result of 2
                    // also reloads the remembered page behind it.
                    int type = ADFilterTool.isOpenTaobao(mContext, url);
                    if (type != -1 && (url.startsWith("http:") || url.startsWith("https:"))) {
                        String taobaoUrl = "taobao:" + url.substring(url.indexOf("//"), url.length());
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(taobaoUrl));
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        if (type == 2) {
                            webShop.loadUrl(detailUrl);
                        }
                        return true;
                    }

                    // An https: URL does not start with http:, so this branch takes every https
                    // link and every custom scheme as well as links matching the host test. A
                    // failed launch is caught and falls through to the checks below.
                    if (!url.startsWith("http:") || url.contains("jd.com")) {
                        try {
                            if (url.contains("jd.com")) {
                                // Wraps the original link as the url field of the deep link's
                                // params JSON, so the target app receives that page.
                                url = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"m\",\"url\":\"" + url +
                                        "\",\"keplerID\":\"0\",\"keplerFrom\":\"1\",\"kepler_param\":{\"source\":\"kepler-open\",\"channel\":\"\"},\"union_open\":\"union_cps\"}" + url.substring(url.indexOf("//"));
                            }
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // With component and selector cleared, the system resolves the intent
                            // from its action, category and data alone.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            intent.setData(Uri.parse(url));
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Builds the other app's deep link from the id query parameter; when that
                    // parameter is absent, string concatenation puts the text null in its place.
                    // The navigation is cancelled even if the launch throws.
                    if (url.contains("pdd")) {
                        try {
                            Uri uri = Uri.parse(url);
                            String id = uri.getQueryParameter("id");
                            String pddUrl = "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id=" + id + "&pid=YOUR_PDD_PID&t=YOUR_PDD_TOKEN";
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(pddUrl));
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    // Any other link is cancelled and the remembered page is reloaded, which keeps
                    // the user on it.
                    webShop.loadUrl(detailUrl);
                    return true;
                }
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    isLoadError = false;
                }
                detailUrl = url;
                // Deferring to the base client lets the WebView load the URL itself.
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
                // The WebView is hidden on every progress update and shown again only at 100, so
                // partly loaded pages are not visible.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                webShop.setVisibility(View.GONE);

                //隐藏页面中的标题、红包和搜索栏
                if (newProgress >= 50) {
                    // This runs on each update at 50 or above, so the same scripts can be injected
                    // several times during one load. Each script hides only the first element with
                    // its class.
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"main-title\")[0].style.display = 'none'})()");
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"hongbao_hd\")[0].style.display = 'none'})()");
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"search___2wq9t\")[0].style.display = 'none'})()");
                }

                if (newProgress == 100) {
                    // A load that reached the error view stays hidden even after it reports 100.
                    if (!isWebError) {
                        webShop.setVisibility(View.VISIBLE);
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is cut at whichever of _ or - comes first. For example, Shoe-Red_Shop
                // has - at 4 and _ at 8, giving Shoe, and Shoe_Red-Shop gives Shoe as well.
                if (title.contains("_") && title.contains("-")) {
                    if (title.indexOf("_") > title.indexOf("-")) {
                        tvTitle.setText(title.substring(0, title.indexOf("-")));
                    } else {
                        tvTitle.setText(title.substring(0, title.indexOf("_")));
                    }
                } else {
                    // With only one separator present, the title is cut at its first occurrence; a
                    // title with neither is shown whole.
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

        imgBack.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history, and only when no history remains does the activity
        // handle the key and close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webShop != null && webShop.canGoBack()) {
                webShop.goBack();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //显示加载错误页面
    private void showErrorWebview() {
        // Only http(s) URLs can show the error view. The retry listener is attached anew on each
        // call and reloads the remembered URL.
        if (detailUrl.startsWith("http:") || detailUrl.startsWith("https:")) {
            if (isLoadError) {
                isWebError = true;
                webShop.setVisibility(View.GONE);
                detail_webview_error.setVisibility(View.VISIBLE);
                detail_error_refresh.setVisibility(View.VISIBLE);
                detail_error_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the flag before reloading lets onProgressChanged show the
                        // WebView again once the reload reaches 100.
                        isWebError = false;
                        detail_webview_error.setVisibility(View.GONE);
                        webShop.loadUrl(detailUrl);
                    }
                });
            }
        }
    }

}
