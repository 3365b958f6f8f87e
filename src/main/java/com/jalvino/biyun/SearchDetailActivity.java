/*
 * Hosts a shop search page, given as the "search_detail_url" intent extra, in an X5WebView and
 * decides for each tapped link whether it loads in place or goes out to another app. The
 * WebViewClient keeps the search URL and, when the checked shopping app package is installed, shop
 * pages in the WebView, turns other links into app deep links started as intents, and shows a
 * refresh panel on failed network loads. The WebChromeClient hides the view while loading, runs
 * scripts that hide page headers once progress reaches 50, and shows it again at 100. detailUrl,
 * isLoadError and isWebError are shared by these callbacks and the refresh button.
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

/**
 * 自定义搜索界面
 */
public class SearchDetailActivity extends BaseActivity {
	private ImageView imgBack;//返回键
	private TextView tvTitle;//标题
	private ProgressBar progressBar;//进度条
	private X5WebView webShop;//网页

	private Button detail_error_refresh;//刷新按钮
	private LinearLayout detail_webview_error;//加载出错
	private String detailUrl = "";
	/**
	 * Set to this activity before super.onCreate; the WebViewClient uses it to start intents and
	 * casts it to Activity for the transition animations.
	 */
	private Context mContext;
	/**
	 * Starts true and is set true again on each non-search navigation; it turns false only when
	 * the app is not installed and the URL is http or https. showErrorWebview acts only while it
	 * is true.
	 */
	private boolean isLoadError = true;//是否显示加载出错
	/**
	 * True while the error panel is up; it stops a finished load from showing the web view until
	 * refresh clears it.
	 */
	private boolean isWebError = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_5xing_shop);
		initHolder();
		initData();
		bindListener();
	}

	private void initHolder() {
		imgBack = findViewById(R.id.imgBack);
		tvTitle = findViewById(R.id.tvTitle);

		progressBar = findViewById(R.id.progressBar);
		webShop = findViewById(R.id.webShop);

		detail_webview_error = findViewById(R.id.detail_webview_error);
		detail_error_refresh = findViewById(R.id.detail_error_refresh);
	}

	private void initData() {
		detailUrl = getIntent().getStringExtra("search_detail_url");
		// The "cid=" test is needed because "cid=" also contains "id=": "?id=7" gets a 55dp top
		// margin, "?cid=7" 25dp. A null or empty extra takes the 25dp branch.
		if (!TextUtils.isEmpty(detailUrl) && detailUrl.contains("id=") && !detailUrl.contains("cid=")){
			((RelativeLayout.LayoutParams)webShop.getLayoutParams()).topMargin = DisplayUtil.dip2px(55f);
		} else {
			((RelativeLayout.LayoutParams)webShop.getLayoutParams()).topMargin = DisplayUtil.dip2px(25f);
		}
		webShop.loadUrl(detailUrl);
	}

	private void bindListener() {
		webShop.setWebViewClient(new WebViewClient() {
									 @Override
									 public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
										 if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
											 showErrorWebview();
										 }
									 }

									 @Override
									 public boolean shouldOverrideUrlLoading(WebView view, String url) {
										 // The search page always loads in place and changes
										 // neither isLoadError nor detailUrl.
										 if (url.startsWith("https://www.shop.example/index.php?r=index/search")){
											 return false;
										 } else {
											 isLoadError = true;
											 // All the rerouting below happens only when this
											 // package is installed; otherwise the URL loads in
											 // the WebView.
											 if (DisplayUtil.isApkInstalled(mContext,"com.taobao.taobao")){
												 // Shop pages without "pdd" stay in the WebView and
												 // become detailUrl.
												 if (url.contains("shop.example/index.php") && !url.contains("pdd")){
													 detailUrl = url;
													 return false;
												 }
												 // A result of -1 means the URL is not handed to the
												 // app; any other value starts it there, and 2 also
												 // reloads detailUrl in the WebView.
												 int openType = ADFilterTool.isOpenTaobao(mContext,url);
												 if (openType != -1 && (url.startsWith("http:") || url.startsWith("https:"))) {
													 String taobao = "taobao:" + url.substring(url.indexOf("//"));
													 try{
														 Intent intent = new Intent(Intent.ACTION_VIEW,
																 Uri.parse(taobao));
														 mContext.startActivity(intent);
														 ((Activity)mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
														 if (openType == 2){
															 webShop.loadUrl(detailUrl);
														 }
													 } catch (Exception e){
														 // If no activity takes the link, the error is logged
														 // and the URL is still consumed by the return true
														 // below.
														 e.printStackTrace();
													 }
												 } else {
													 // An "https:" URL does not start with "http:", so it
													 // takes this branch too, as do links on the listed
													 // retail domain.
													 if (!url.startsWith("http:") || url.contains("jd.com")){
														 try {
															 if (url.contains("jd.com")){
																 url = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"m\",\"url\":\"" + url +
																		 "\",\"keplerID\":\"0\",\"keplerFrom\":\"1\",\"kepler_param\":{\"source\":\"kepler-open\",\"channel\":\"\"},\"union_open\":\"union_cps\"}"
																		 + url.substring(url.indexOf("//"));
															 }
															 Intent intent = new Intent(Intent.ACTION_VIEW,
																	 Uri.parse(url));
															 intent.addCategory(Intent.CATEGORY_BROWSABLE);
															 // With component and selector cleared, the intent
															 // resolves by action, data and the browsable
															 // category only.
															 intent.setComponent(null);
															 intent.setSelector(null);
															 mContext.startActivity(intent);
															 ((Activity)mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
															 // When the intent starts, the WebView does not load
															 // the URL; if startActivity throws, control falls
															 // through to the check below.
															 return true;
														 } catch (Exception e) {
															 e.printStackTrace();
														 }
													 }
													 // Links marked "pdd" without "kw" open the goods
													 // page in that app, taking goods_id from the "id"
													 // query parameter, so "?id=42" gives goods_id=42;
													 // other links reload the last in-place URL.
													 if (url.contains("pdd") && !url.contains("kw")){
														 try {
															 String pdd = "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id="
																	 + Uri.parse(url).getQueryParameter("id") + "&pid=YOUR_PDD_PID&t=YOUR_PDD_TOKEN";
															 Intent intent = new Intent(Intent.ACTION_VIEW,
																	 Uri.parse(pdd));
															 mContext.startActivity(intent);
															 ((Activity)mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
														 } catch (Exception e) {
															 e.printStackTrace();
														 }
													 } else {
														 webShop.loadUrl(detailUrl);
													 }
												 }
												 // With the app installed, every URL reaching this
												 // point is consumed here, whatever happened above.
												 return true;
											 } else if (url.startsWith("http:") || url.startsWith("https:")){
												 isLoadError = false;
											 }
											 detailUrl = url;
											 // Without the app, the URL is recorded and passed to
											 // default handling, which returns false and lets the
											 // WebView load it.
											 return super.shouldOverrideUrlLoading(view, url);
										 }
									 }

									 @Override
									 public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
										 handler.useHttpAuthUsernamePassword();
									 }
								 }
		);

		webShop.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
				// The view is hidden on every progress step, including those of later navigations,
				// and shown again only at 100.
				webShop.setVisibility(View.GONE);
				// From 50 on, each progress step injects three scripts, each hiding the first
				// element with the listed class name; a missing element makes that script throw
				// inside the page, and nothing is hidden.
				if (newProgress >= 50){
					view.loadUrl("javascript:(function(){" +
							"document.getElementsByClassName(\"main-title\")[0].style.display = 'none'" +
							"})()");
					view.loadUrl("javascript:(function(){" +
							"document.getElementsByClassName(\"header_pr header_red search_header_new search-animation-header\")[0].style.display = 'none'" +
							"})()");
					view.loadUrl("javascript:(function(){" +
							"document.getElementsByClassName(\"header_pr header_goods\")[0].style.display = 'none'" +
							"})()");
				}
				if (newProgress == 100) {
					if (!isWebError){
						webShop.setVisibility(View.VISIBLE);
					}
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (title.contains("示例公司")){
					title = title.replaceAll("示例公司","");
				}
				// With both separators present the earlier one wins: "Item-Shop_Site" keeps
				// "Item".
				if(title.contains("_") && title.contains("-")){
					if (title.indexOf("_") > title.indexOf("-")){
						tvTitle.setText(title.substring(0,title.indexOf("-")));
					} else {
						tvTitle.setText(title.substring(0,title.indexOf("_")));
					}
				} else if (title.contains("_")){
					tvTitle.setText(title.substring(0,title.indexOf("_")));
				} else if (title.contains("-")){
					tvTitle.setText(title.substring(0,title.indexOf("-")));
				} else if (title.contains("--")){
					tvTitle.setText(title.substring(0,title.indexOf("--")));
				} else {
					tvTitle.setText(title);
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

	private void showErrorWebview() {
		// The panel needs both an http(s) detailUrl and isLoadError still true, so a failure after
		// a plain http(s) navigation with the app absent leaves the view as it is.
		if ((detailUrl.startsWith("http:") || detailUrl.startsWith("https:")) && isLoadError) {
			isWebError = true;
			webShop.setVisibility(View.GONE);
			detail_webview_error.setVisibility(View.VISIBLE);
			detail_error_refresh.setVisibility(View.VISIBLE);
			// The refresh handler clears the error flag and reloads the last recorded URL; the
			// view is shown again when that load reaches 100.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history first; only when there is none does the default
		// back handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webShop!=null && webShop.canGoBack()){
				webShop.goBack();
				return false;
			} else {
				return super.onKeyDown(keyCode,event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
