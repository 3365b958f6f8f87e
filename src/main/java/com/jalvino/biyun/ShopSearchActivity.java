/*
 * Keyword search screen for the shop site. A panel of fixed hot keywords and saved history sits
 * above an embedded web view that shows the results. Every way into a search (keyword chip, search
 * text or keyboard action) ends in doSearch, which trims the input, saves it through SPHelper
 * under search_history and loads the result page. The chrome client swaps the panel for the web
 * view as loading reaches 100. The view client keeps search-page links in place and sends other
 * links to a detail screen. isWebError links the error handler to the progress handler, so a
 * failed load does not reveal the web view.
 */
package com.jalvino.biyun;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.tool.SPHelper;
import com.jalvino.biyun.view.WarpLinearLayout;
import com.jalvino.biyun.view.X5WebView;

/**
 * 闪购搜索页
 *
 */
public class ShopSearchActivity extends BaseActivity {
    
    private ProgressBar progressBar;
    private EditText  etSearch;
    private ImageView imgSearchBack;
    private RelativeLayout  layoutSearch, layoutShop;
    private LinearLayout layoutHistory, layoutHistoryDelete;
    private TextView tvSearch;
    private WarpLinearLayout  layoutHot, layoutHistorySearch;
    private X5WebView webSearchShop;
    private InputMethodManager imm;

    /**
     * Fixed keywords turned into clickable chips in layoutHot by initData; array order is display
     * order.
     */
    private String[] hotSearch = {"女装", "电热毯", "面膜", "棉拖鞋", "取暖器",  "护手霜",  "小白鞋",  "睡衣", "冬被", "保暖内衣", "羽绒服", "袜子", "保温杯",  "毛衣"};
    private LinearLayout detail_webview_error;
    private Button detail_error_refresh;
    /**
     * Set by showErrorWebview and cleared by the retry button; while true, the 100% progress
     * callback leaves the web view hidden.
     */
    private boolean isWebError = false;

    /**
     * One shared listener for the back icon, search text, clear-history row and input box; it
     * tells them apart by view identity.
     */
    private MyClickListener listener = new MyClickListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);
        
        // Views must be bound before initData and bindListener use them, so these three calls keep
        // this order.
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        imgSearchBack = (ImageView) findViewById(R.id.imgSearchBack);
        layoutHistory = (LinearLayout) findViewById(R.id.layoutHistory);
        layoutHistoryDelete = (LinearLayout) findViewById(R.id.layoutHistoryDelete);
        layoutSearch = (RelativeLayout) findViewById(R.id.layoutSearch);
        layoutHot = (WarpLinearLayout) findViewById(R.id.layoutHot);
        layoutHistorySearch = (WarpLinearLayout) findViewById(R.id.layoutHistorySearch);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        layoutShop = (RelativeLayout) findViewById(R.id.layoutShop);
        etSearch = (EditText) findViewById(R.id.etSearch);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webSearchShop = (X5WebView) findViewById(R.id.webSearchShop);
        detail_webview_error = (LinearLayout) findViewById(R.id.detail_webview_error);
        detail_error_refresh = (Button)findViewById(R.id.detail_error_refresh);
    }

    private void initData() {
        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // 搜索关键词
        for (int i = 0; i < hotSearch.length; i++) {
            // Each chip captures its own final keyword, so a click fills the box, puts the cursor
            // at the end and searches for that word.
            final String keyword = hotSearch[i];
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_search_item, null);
            tv.setText(keyword);
            layoutHot.addView(tv);
            // 给每个搜索关键词绑定事件
            tv.setOnClickListener(new NoDoubleViewClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    etSearch.setText(keyword);
                    etSearch.setSelection(keyword.length());
                    doSearch();
                }
            });
        }
        // 显示历史记录
        showHistory();
    }

    private void bindListener() {
        imgSearchBack.setOnClickListener(listener);
        tvSearch.setOnClickListener(listener);
        layoutHistoryDelete.setOnClickListener(listener);
        etSearch.setOnClickListener(listener);
        // 点击键盘上的搜索按钮，触发搜索
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 隐藏键盘
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                // 键盘的搜索键（没有按键事件）或回车键
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    doSearch();
                }
                // Returns true for every editor action, so the keyboard's default handling never
                // runs, even when no search starts.
                return true;
            }
        });
        webSearchShop.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Runs on every progress step: the bar and result area are shown but the web view
                // stays hidden until the page finishes, so half-loaded content is not seen.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                layoutShop.setVisibility(View.VISIBLE);
                webSearchShop.setVisibility(View.GONE);
                // From 50% on, each callback injects script that hides the first element with
                // class main-title; it repeats on every later progress step.
                if (newProgress >= 50) {
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"main-title\")[0].style.display = 'none'})()");
                }
                // At 100 the keyword panel is hidden, and the web view is shown only when no host,
                // connect or timeout error was recorded.
                if (newProgress == 100) {
                    layoutSearch.setVisibility(View.GONE);
                    if (!isWebError) {
                        layoutShop.setVisibility(View.VISIBLE);
                        webSearchShop.setVisibility(View.VISIBLE);
                    }
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });

        webSearchShop.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links to the site's search page stay in this web view (false lets it load) and
                // close the keyword panel; any other link opens SearchDetailActivity with the URL
                // under search_detail_url and is blocked here.
                if (url.startsWith("https://www.shop.example/index.php?r=index/search")) {
                    layoutSearch.setVisibility(View.GONE);
                    return false;
                }

                Intent intent = new Intent(mContext, SearchDetailActivity.class);
                intent.putExtra("search_detail_url", url);
                mContext.startActivity(intent);
                return true;
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                handler.useHttpAuthUsernamePassword();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only DNS, connection and timeout failures switch to the error view; other error
                // codes leave the page as it is.
                switch (errorCode) {
                    case ERROR_HOST_LOOKUP: // -2
                    case ERROR_CONNECT: // -6
                    case ERROR_TIMEOUT: // -8
                        showErrorWebview();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 显示加载失败页面
     */
    private void showErrorWebview() {
        isWebError = true;
        layoutShop.setVisibility(View.GONE);
        detail_webview_error.setVisibility(View.VISIBLE);
        detail_error_refresh.setVisibility(View.VISIBLE);
        // The retry listener is set again on each error; retry clears the flag, hides the error
        // view and loads the search page, not the classify page that doSearch uses, for the
        // current trimmed input.
        detail_error_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWebError = false;
                detail_webview_error.setVisibility(View.GONE);
                String keyword = etSearch.getText().toString().trim();
                webSearchShop.loadUrl("https://www.shop.example/index.php?r=index/search&kw=" + Uri.encode(keyword));
            }
        });
    }

    /**
     * 显示历史记录
     */
    private void showHistory() {
        // History is one comma-joined string, newest first, as written by addIntoSearchHistory;
        // the chip list is cleared first so rebuilding never duplicates chips.
        String history = SPHelper.getString(this, "search_history");
        layoutHistorySearch.removeAllViews();
        if (!TextUtils.isEmpty(history)) {
            // 有记录时，才显示清除按钮
            String[] split = history.split(",");
            layoutHistoryDelete.setVisibility(View.VISIBLE);
            for (int i = 0; i < split.length; i++) {
                final String keyword = split[i];
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_search_item, null);
                tv.setText(split[i]);
                layoutHistorySearch.addView(tv);
                // 给每个搜索关键词绑定事件
                tv.setOnClickListener(new NoDoubleViewClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        etSearch.setText(keyword);
                        etSearch.setSelection(keyword.length());
                        doSearch();
                    }
                });
            }
        } else {
            // With no history the whole history section is hidden, as happens right after the
            // clear row empties it.
            layoutHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by comparing the clicked view with the bound fields; views that match none are
     * ignored.
     */
    private class MyClickListener extends NoDoubleViewClickListener {

        @Override
        public void onNoDoubleClick(View v) {
            if (v == imgSearchBack) {
                finish();
            } else if (v == tvSearch) {
                doSearch();
            } else if (v == layoutHistoryDelete) { // 清空历史记录
                // 隐藏键盘
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                // 清空历史记录
                SPHelper.putString(ShopSearchActivity.this, "search_history", "");
                // Rebuilding after writing an empty string takes the empty branch and hides the
                // history section.
                showHistory();
            } else if (v == etSearch) {
                // 点击输入框后，重新显示历史搜索和热门搜索列表
                if (layoutSearch.getVisibility() == View.GONE) {
                    layoutSearch.setVisibility(View.VISIBLE);
                    layoutShop.setVisibility(View.GONE);
                    detail_webview_error.setVisibility(View.GONE);
                    detail_error_refresh.setVisibility(View.GONE);
                }
            }
        }
    }
    
    /**
     * 点击搜索，加载搜索结果页
     */
    private void doSearch() {
        // Empty or all-space input shows a prompt and stops, so nothing is saved or loaded.
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(ShopSearchActivity.this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
            return;
        }
        
        imm.hideSoftInputFromWindow(etSearch
        .getWindowToken(), 0);
        // History is saved before loading, but the chips on screen are not rebuilt here; a new
        // keyword appears the next time showHistory runs.
        addIntoSearchHistory(keyword);
        // Uri.encode percent-encodes the keyword so spaces and non-ASCII text fit in the query
        // string.
        webSearchShop.loadUrl("https://www.shop.example/index.php?r=index/classify&kw=" + Uri.encode(keyword));
    }

    /**
     * 将关键字放入历史记录中
     * @param keyword
     */
    private void addIntoSearchHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        
        String history = SPHelper.getString(this, "search_history");
        if (TextUtils.isEmpty(history)) {
            SPHelper.putString(this, "search_history", keyword);
        } else {
            String[] split = history.split(",");
            // Under 10 entries, a keyword already present anywhere is neither added nor moved;
            // otherwise it is prepended, e.g. "b,a" plus "c" gives "c,b,a".
            if (split.length < 10) { // 历史记录在10个以内
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals(keyword)) {
                        // 历史记录已包含，不添加
                        return;
                    }
                }
                
                SPHelper.putString(this, "search_history", keyword + "," + history);
            } else {
                // 历史记录已达10个，取最新的9个历史记录（新的在前），如有重复，不添加
                String newHistory = "";
                // Walks the nine newest entries from index 8 down to 0, prepending each with a
                // comma, so the tenth and any later ones are dropped. A match among those nine
                // returns with history unchanged. E.g. ten entries a..j plus k gives
                // "k,a,b,...,i".
                for (int i = 8; i >= 0; i--) {
                    if (split[i].equals(keyword)) {
                        return;
                    }
                    newHistory = "," + split[i] + newHistory;
                }
                
                SPHelper.putString(this, "search_history", keyword + newHistory);
            }
        } 
    }
}
