/*
 * Shows a shopping site in a web view with pull-to-refresh, a category overlay and an error panel,
 * and opens links other than the site's home page on a separate detail screen. The constructor
 * inflates the layout, looks up the child views, builds the category buttons and attaches the web
 * clients, in that order. Page progress drives what is visible: each progress callback hides the
 * page behind the progress bar and injects scripts that hide or close page elements, and at 100
 * percent the page is shown unless a network error has set isWebError. The host wires its own
 * buttons through the do methods, calls loadUrl to set the page that pull-to-refresh reloads, and
 * calls onResume so that a link already opened can open again.
 */
package com.jalvino.biyun.fragment.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvino.biyun.FXingDetailActivity;
import com.jalvino.biyun.R;
import com.jalvino.biyun.ShopSearchActivity;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.util.ADFilterTool;
import com.jalvino.biyun.util.DisplayUtil;
import com.jalvino.biyun.view.WarpLinearLayout;
import com.jalvino.biyun.view.X5WebView;

public class FXingShopView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {

	private Context mContext;

	private SwipeRefreshLayout swipeRefreshLayout;
	private ProgressBar progressBar;
	private X5WebView webShop;
	private FrameLayout layoutCategory;
	private WarpLinearLayout layoutCategorys;
	private LinearLayout detail_webview_error;
	private Button detail_error_refresh;
	/**
	 * Set only by loadUrl when it gets a non-empty URL, and reloaded by onRefresh; until then it
	 * stays empty.
	 */
	private String baseShoppingUrl = "";
	/**
	 * titles and cid are read in pairs by index in initData, so cid needs at least as many entries
	 * as titles; for example, index 1 pairs 男装 with category 9.
	 */
	private String[] titles = {"女装", "男装", "内衣", "母婴", "化妆品", "居家", "箱包配饰", "美食", "文体车品", "数码家电"};
	private int[] cid = {1, 9, 10, 2, 3, 4, 5, 6, 7, 8};
	/**
	 * Set by showErrorWebview and cleared only by the retry button; while it is set, a load that
	 * reaches 100 percent leaves the page hidden.
	 */
	private boolean isWebError = false;
	private String lastUrl = "";

	public FXingShopView(Context context) {
		super(context);
		mContext = context;
		// Inflation has to come first because initHolder finds the inflated children, and initData
		// and bindListener use the views that initHolder stores.
		LayoutInflater.from(mContext).inflate(R.layout.view_5xing_shop, this);
		initHolder();
		initData();
		bindListener();
	}

	private void initHolder() {
		swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.view);
		progressBar = findViewById(R.id.progressBar);
		webShop = findViewById(R.id.webShop);
		layoutCategory = findViewById(R.id.layoutCategory);
		layoutCategorys = findViewById(R.id.layoutCategorys);
		detail_webview_error = findViewById(R.id.detail_webview_error);
		detail_error_refresh = findViewById(R.id.detail_error_refresh);
	}

	private void initData() {
		for (int i = 0; i < titles.length; i++) {
			String title = titles[i];
			final TextView text = new TextView(mContext);
			// The tag carries the category id that the click handler reads back: the 男装 button
			// carries 9, so its detail URL ends in cid=9 followed by the user parameter. The
			// overlay is closed before the detail screen starts.
			text.setTag(cid[i]);
			text.setText(title);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			text.setTextColor(getResources().getColor(R.color.black));
			text.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(5), DisplayUtil.dip2px(15), DisplayUtil.dip2px(5));
			text.setBackgroundResource(R.drawable.bg_category);
			layoutCategorys.addView(text);
			text.setOnClickListener(new NoDoubleViewClickListener() {
				@Override
				public void onNoDoubleClick(View view) {
					layoutCategory.setVisibility(GONE);
					Intent intent = new Intent(mContext, FXingDetailActivity.class);
					intent.putExtra("f_xing_detail_url", "https://www.5xing.shop/index.php?r=index/cat&cid=" + text.getTag().toString() + "&u=YOUR_USER_ID");
					mContext.startActivity(intent);
				}
			});
		}

		webShop.setScrollControl(swipeRefreshLayout);
		// The page stays hidden until onProgressChanged reaches 100 percent.
		webShop.setVisibility(INVISIBLE);
	}

	private void bindListener() {
		swipeRefreshLayout.setOnRefreshListener(this);
		webShop.setWebViewClient(new WebViewClient() {
			//让WebView自己处理HTTP认证请求
			@Override
			public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler,
			                                      String host, String realm) {
				handler.useHttpAuthUsernamePassword();
			}

			//非http链接不加载，首页以外的新链接在详情页打开
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the web view from loading schemes such as tel: or intent:.
				if (!url.startsWith("http")) {
					return true;
				}

				// lastUrl drops a repeat of the same URL, so a second override call for one link
				// does not open a second detail screen; onResume clears it so that link works
				// again.
				if (!url.equals(lastUrl)) {
					lastUrl = url;
					// Only the home page loads inside this view (false). Every other new http URL
					// opens the detail screen, and returning true keeps this view on its current
					// page.
					if (url.equals("https://www.5xing.shop/index.php?r=index/wap")) {
						return false;
					}
					Intent intent = new Intent(mContext, FXingDetailActivity.class);
					intent.putExtra("f_xing_detail_url", url);
					mContext.startActivity(intent);
				}
				return true;
			}

			//广告拦截
			@Deprecated
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
				// The lowercased URL is used both for the ad check and for the default handling.
				String lowercase = url.toLowerCase();
				//非广告正常加载，广告返回空响应
				if (ADFilterTool.isNoAd(mContext, lowercase)) {
					return super.shouldInterceptRequest(webView, lowercase);
				} else {
					// A blocked request gets a response with no mime type, encoding or data
					// instead of the real resource.
					return new WebResourceResponse(null, null, null);
				}
			}

			@Override
			public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
				// Only host lookup, connect and timeout errors bring up the error panel; other
				// error codes leave the page as it is.
				if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
					showErrorWebview();
				}
			}

		});

		webShop.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView webView, int currentProgress) {
				super.onProgressChanged(webView, currentProgress);
				// Each update hides the page again, so the page only becomes visible in the 100
				// percent branch below.
				progressBar.setVisibility(VISIBLE);
				progressBar.setProgress(currentProgress);
				webShop.setVisibility(INVISIBLE);
				// From 50 percent on, four page blocks are hidden by class name. Each script runs
				// on its own, so if one element is missing the other scripts still run.
				if (currentProgress >= 50) {
					webView.loadUrl("javascript:(function(){document.getElementsByClassName(\"main-title\")[0].style.display = 'none'})()");
					webView.loadUrl("javascript:(function(){document.getElementsByClassName(\"hongbao_hd\")[0].style.display = 'none'})()");
					webView.loadUrl("javascript:(function(){document.getElementsByClassName(\"bottomNav\")[0].style.display = 'none'})()");
					webView.loadUrl("javascript:(function(){document.getElementsByClassName(\"ui_bot_tab\")[0].style.display = 'none'})()");
				}
				// This script runs on every progress update, whatever the percentage.
				webView.loadUrl("javascript:(function(){document.getElementsByClassName(\"ggw_fm_close ggw_fm_close_box\")[0].click()})()");
				if (currentProgress == 100) {
					// The finished load also ends any pull-to-refresh spinner that onRefresh
					// started.
					swipeRefreshLayout.setRefreshing(false);
					if (!isWebError) {
						webShop.setVisibility(VISIBLE);
					}
					progressBar.setVisibility(GONE);
				}
			}
		});

		layoutCategory.setOnClickListener(new NoDoubleViewClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				// A tap on the overlay outside the category grid closes the overlay.
				if (layoutCategory.getVisibility() == VISIBLE) {
					layoutCategory.setVisibility(GONE);
				}
			}
		});
		// The empty handler makes the grid clickable, so taps on it stop there and do not reach
		// the overlay's close handler.
		layoutCategorys.setOnClickListener(new NoDoubleViewClickListener() {
			@Override
			public void onNoDoubleClick(View view) {

			}
		});

	}

	private void showErrorWebview() {
		isWebError = true;
		webShop.setVisibility(GONE);
		detail_webview_error.setVisibility(VISIBLE);
		detail_error_refresh.setVisibility(VISIBLE);
		// The retry handler is set again each time an error appears. It reloads the fixed home
		// page, not baseShoppingUrl, and the page reappears through onProgressChanged at 100
		// percent now that isWebError is false.
		detail_error_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isWebError = false;
				detail_webview_error.setVisibility(GONE);
				webShop.loadUrl("https://www.5xing.shop/index.php?r=index/wap");
			}
		});
	}

	/**
	 * The do methods attach handlers to views that the host owns, and a null view is ignored.
	 */
	public void doSearch(View view) {
		if (view != null) {
			view.setOnClickListener(new NoDoubleViewClickListener() {
				@Override
				public void onNoDoubleClick(View view) {
					Intent intent = new Intent(mContext, ShopSearchActivity.class);
					mContext.startActivity(intent);
				}
			});
		}
	}

	/**
	 * Each tap on the given view shows the category overlay or hides it.
	 */
	public void doCategory(View view) {
		if (view != null) {
			view.setOnClickListener(new NoDoubleViewClickListener() {
				@Override
				public void onNoDoubleClick(View view) {
					if (layoutCategory.getVisibility() == VISIBLE) {
						layoutCategory.setVisibility(GONE);
					} else {
						layoutCategory.setVisibility(VISIBLE);
					}
				}
			});
		}

	}

	/**
	 * Each of the three action methods opens the detail screen on one fixed page of the site.
	 */
	public void doAction1(View view) {
		if (view != null) {
			view.setOnClickListener(new NoDoubleViewClickListener() {
				@Override
				public void onNoDoubleClick(View view) {
					Intent intent = new Intent(mContext, FXingDetailActivity.class);
					intent.putExtra("f_xing_detail_url", "https://www.5xing.shop/index.php?r=index/e");
					mContext.startActivity(intent);
				}
			});
		}
	}

	public void doAction2(View view) {
		if (view != null) {
			view.setOnClickListener(new NoDoubleViewClickListener() {
				@Override
				public void onNoDoubleClick(View view) {
					Intent intent = new Intent(mContext, FXingDetailActivity.class);
					intent.putExtra("f_xing_detail_url", "https://www.5xing.shop/index.php?r=index/r");
					mContext.startActivity(intent);
				}
			});
		}
	}

	public void doAction3(View view) {
		if (view != null) {
			view.setOnClickListener(new NoDoubleViewClickListener() {
				@Override
				public void onNoDoubleClick(View view) {
					Intent intent = new Intent(mContext, FXingDetailActivity.class);
					intent.putExtra("f_xing_detail_url", "https://www.5xing.shop/index.php?r=every/e");
					mContext.startActivity(intent);
				}
			});
		}
	}

	/**
	 * Clearing lastUrl on return lets the same link open a detail screen again.
	 */
	public void onResume() {
		lastUrl = "";
	}

	/**
	 * A null or empty URL is ignored, so the last good URL stays in place for refresh.
	 */
	public void loadUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			baseShoppingUrl = url;
			webShop.loadUrl(url);
		}
	}

	@Override
	public void onRefresh() {
		// This reloads the last URL given to loadUrl. The refresh spinner is stopped when progress
		// reaches 100 percent.
		webShop.loadUrl(baseShoppingUrl);
	}

}
