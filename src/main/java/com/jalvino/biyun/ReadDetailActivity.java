/*
 * Shows one novel page, passed in as the "read_detail_url" intent extra, in an X5WebView, and
 * keeps the toolbar title, progress bar and error panel in step with it. The WebViewClient records
 * each in-place navigation in detailUrl and shows the error panel on host-lookup, connect or
 * timeout errors. The WebChromeClient hides the page until the first load reaches 100 and trims
 * the page title into tvTitle. detailUrl is the state they share: the share button sends it and
 * the refresh button reloads it.
 */
package com.jalvino.biyun;

import android.content.Intent;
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
import com.jalvino.biyun.util.MenuTool;
import com.jalvino.biyun.view.X5WebView;

/**
 * 小说详情界面
 */
public class ReadDetailActivity extends BaseActivity {
	private ImageView imgBack;//返回键
	private TextView tvShare;//分享
	private TextView tvTitle;//标题
	private ProgressBar progressBar;//进度条
	private X5WebView webShop;//网页

	private Button detail_error_refresh;//刷新按钮
	private LinearLayout detail_webview_error;//加载出错
	private String detailUrl = "";
	private String chapterTitle = "小说";   //章节标题
	private String chapterContent = "更多你喜欢的小说";   //章节内容
	/**
	 * Set when the error panel is shown; while true, a finished load keeps the web view hidden,
	 * and only the refresh button clears it.
	 */
	private boolean isWebError = false;
	/**
	 * False until the first load reaches 100; before that every progress step hides the web view,
	 * after that later loads leave it visible while they run.
	 */
	private boolean isLoadJSSuccess = false;
	private MyClickListener myClickListener = new MyClickListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		// Views are looked up first because initData and bindListener both dereference them.
		initHolder();
		initData();
		bindListener();
	}

	private void initHolder() {
		imgBack = findViewById(R.id.imgBack);
		tvShare = findViewById(R.id.tvShare);
		tvTitle = findViewById(R.id.tvTitle);

		progressBar = findViewById(R.id.progressBar);
		webShop = findViewById(R.id.x5WebView);

		detail_webview_error = findViewById(R.id.detail_webview_error);
		detail_error_refresh = findViewById(R.id.detail_error_refresh);
	}

	private void initData() {
		detailUrl = getIntent().getStringExtra("read_detail_url");
		webShop.loadUrl(detailUrl);
		isLoadJSSuccess = false;
	}

	private void bindListener() {
		webShop.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Only these three network failures switch to the error panel; other error codes
				// leave the page as it is.
				if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
					showErrorWebview();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A URL containing the listed host is not loaded; the login screen opens instead,
				// and returning true tells the WebView the load is handled.
				if (url.contains("sj.qq.com")){
					Intent intent = new Intent(mContext, BookLoginActivity.class);
					mContext.startActivity(intent);
					return true;
				} else {
					// Any other URL loads in place and becomes the URL that share and refresh use.
					detailUrl = url;
				}
				return false;
			}
		});

		webShop.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Network images are blocked on every progress step and unblocked only at 100, so
				// text is shown before pictures are fetched.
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
						// A completed load replaces detailUrl with the URL actually shown, which
						// can differ from the requested one after a redirect.
						detailUrl = view.getUrl();
					}
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

				view.getUrl();
				// A title that is just a URL is ignored, so tvTitle keeps its previous text.
				if (title.startsWith("http")){
					return;
				}
				if (title.contains("无弹窗")){
					title = title.replaceAll("无弹窗","");
				}
				if (title.contains("小说全文阅读")){
					title = title.replaceAll("小说全文阅读","");
				}
				if (title.contains("最新章节，免费")){
					title = title.replaceAll("最新章节，免费","");
				}
				if (title.contains("最新章节,免费")){
					title = title.replaceAll("最新章节,免费","");
				}
				// With both separators present, the text before whichever comes first is kept:
				// "Book_Site-Name" gives "Book".
				if(title.contains("-") && title.contains("_")){
					if (title.indexOf("-") > title.indexOf("_")){
						tvTitle.setText(title.substring(0,title.indexOf("_")));
					} else {
						tvTitle.setText(title.substring(0,title.indexOf("-")));
					}
				} else if (title.contains("_")){
					tvTitle.setText(title.substring(0,title.indexOf("_")));
				} else if (title.contains("--")){
					tvTitle.setText(title.substring(0,title.indexOf("--")));
				} else if (title.contains("-")){
					tvTitle.setText(title.substring(0,title.indexOf("-")));
				} else {
					tvTitle.setText(title);
				}
			}
		});

		imgBack.setOnClickListener(myClickListener);
		tvShare.setOnClickListener(myClickListener);
	}

	private void showErrorWebview() {
		// Only http and https pages get the error panel; other schemes leave the view unchanged.
		if (detailUrl.startsWith("http:") || detailUrl.startsWith("https:")) {
			isWebError = true;
			webShop.setVisibility(View.GONE);
			detail_webview_error.setVisibility(View.VISIBLE);
			detail_error_refresh.setVisibility(View.VISIBLE);
			// The refresh handler clears the error flag and reloads the last recorded URL; the
			// view reappears when that load reaches 100.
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

	private void share(){
		// Sends detailUrl, so the shared link follows in-page navigation rather than the URL the
		// screen was opened with.
		MenuTool.shareMsg(mContext,"快速分享",getString(R.string.app_name),detailUrl,null);
	}

	/**
	 * One listener serves both toolbar views, told apart by identity; clicks arrive through
	 * onNoDoubleClick.
	 */
	private class MyClickListener extends NoDoubleViewClickListener {
		@Override
		public void onNoDoubleClick(View v) {
			if (v == imgBack){
				finish();
			} else if (v == tvShare){
				share();
			}
		}
	}
}
