/*
 * A full-screen web view loads the URL from the url extra and decides, for each navigation,
 * whether to load it in place or hand it to another app. shouldOverrideUrlLoading is the router:
 * app-scheme links and certain shopping links leave through intents after an installed-package
 * check, and other URLs load in the same view. Back presses walk the web history before leaving
 * the screen. Public helpers report network state, back history and installed packages.
 */
package com.jalvino.biyun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.jalvino.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WebActivity extends BaseActivity{
	private String url;
	public WebView webView;
	
	boolean isFirst = true;
	public boolean isTaobao = false;
	Boolean isConnectionFail = false ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		webView = new WebView(this);
		setContentView(webView);
		// JavaScript is on for the loaded pages, and the cache mode bypasses the cache so each
		// load fetches fresh content.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links containing the first shopping address go to whatever app handles VIEW for
				// them; the return true at the end keeps the web view from loading them too.
				if (url.contains("http://ai.taobao.com/")) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					WebActivity.this.startActivity(intent);
				}else if(isAlipayScheme(url)){
					// If the payment app is missing, a toast shows and false lets the web view try
					// the link itself.
					if (!(isAlipayInstalled()))  
					{
						Toast.makeText(getActivity(), "未安装支付宝", 1000).show();
						return false;
					}
					try {
						if (webView.canGoBack()) {
							webView.goBack();
						}
						// The URL is parsed as an intent URI, given the browsable category and
						// stripped of any explicit component before starting; a parse or start
						// failure returns true and blocks the load.
						Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						intent.addCategory("android.intent.category.BROWSABLE");
						intent.setComponent(null);
						startActivity(intent);
						return false;
					} catch (Exception e) {
						return true;
					}				
				}else if (url.contains("taobao://")||url.contains("tmall://")) {
					// 淘宝、天猫协议不处理
				} else if (url.startsWith("weixin://")) {
					// Same flow as the payment link, but checked by exact package name and opened
					// with a plain VIEW intent.
					if (!isAppInstalled("com.tencent.mm")) {
						Toast.makeText(getActivity(), "未安装微信", 1000).show();
						return false;
					}
					try {
						if (webView.canGoBack()) {
							webView.goBack();
						}
						Uri uri = Uri.parse(url);
						Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
						getActivity().startActivity(intent2);
						return false;
					} catch (Exception e) {
						e.printStackTrace();
						return true;
					}
				} else if (url.contains("uland.taobao.com") && isAppInstalled("com.taobao.taobao")) {
					Intent triggerApp = new Intent();// 生成Intent对象
					triggerApp.setAction("android.intent.action.VIEW");// 设置Intent的Action属性
					Uri content_url = Uri.parse(url);// 解析url生成url对象
					triggerApp.setData(content_url);// 设置Intent的data属性，表示url
					// 指定激活哪个应用
					triggerApp.setClassName("com.taobao.taobao",
							"com.taobao.browser.BrowserActivity");
					WebActivity.this.startActivity(triggerApp);// 调用应用
				} else {
					// Loads every other URL in this same view; returning true tells the web view
					// not to load it again itself.
					view.loadUrl(url);
					return true;
				}
				return true;
			}



		});
		Intent intent=getIntent();
		webView.loadUrl(intent.getStringExtra("url"));
	}
	
	
	/**
	 * Returns true as soon as any network reports CONNECTED, printing each one's state and type
	 * along the way; no connectivity service or no networks gives false.
	 */
	public boolean isNetworkAvailable(Activity activity)
	{
		Context context = activity.getApplicationContext();// 获取应用上下文
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null)
		{
			return false;
		}
		else
		{
			// 获取NetworkInfo对象
			NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
		
			if (networkInfo != null && networkInfo.length > 0)
			{
				for (int i = 0; i < networkInfo.length; i++)
				{
					System.out.println(i + "===状态===" + networkInfo[i].getState());
					System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
					// 判断当前网络状态是否为连接状态
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	

	/**
	 * Not an override of the framework key method, since the signature differs; callers pass the
	 * key code, and only the back key moves the web view back.
	 */
	public void onKeyDown(int keyCode) {
		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((webView != null) && webView.canGoBack()) {
				webView.goBack();
			}
		}
	}

	public boolean isBack() {
		if (webView == null) {
			return false;
		} else {
			return webView.canGoBack();
		}
	}
	/**
	 * Collects every installed package name and checks for an exact, case-sensitive match.
	 */
	public boolean isAppInstalled(String packageName) {
		PackageManager pm = getPackageManager();
		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}

	public boolean isAlipayInstalled()
	{
	// Stops at the first case-insensitive match on the fixed package name.
	PackageManager pm = getActivity().getPackageManager();
	List<PackageInfo> pinfo = pm.getInstalledPackages(0);
	boolean isExist=false;
	for (int j = 0; j < pinfo.size(); j++)
	{
	String pn = pinfo.get(j).packageName;
	if (pn.equalsIgnoreCase("com.eg.android.AlipayGphone"))
	{
	isExist=true;
	break;
	}
	else
	{
	isExist=false;
	}
	}
	return isExist;
	}
	
	public boolean isAlipayScheme(String url) {
		// Matches the payment platform scheme anywhere in the URL, not only at its start.
		if (url.contains("alipays://platformapi")) {
			return true;
		}
		return false;
	}
	@Override
	public void onBackPressed() {
		// Back first walks the web history and leaves the screen only when none is left.
		if((webView!=null)&&webView.canGoBack())
			webView.goBack();
		else {
			super.onBackPressed();
		}
	}
	/**
	 * Returns this activity, so code in the anonymous client gets the activity as its Context.
	 */
	private Context getActivity(){
		return this;
	}
}
