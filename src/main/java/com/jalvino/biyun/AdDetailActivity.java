/*
 * Builds a detail page from an asset file named after the AD_TAG intent extra and read as a JSON
 * array of strings. Each string starts with a keyword that picks the widget: TITLE sets the header
 * text, IMG adds an asset image, TEXT adds a plain, bold or HTML text view, and BUTTON adds a
 * button that opens a store page. Views are added to layoutAd in array order.
 */
package com.jalvino.biyun;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.adcommon.util.ToastTool;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;

public class AdDetailActivity extends BaseActivity{

	private Context mContext;
	private TextView tvTitle;
	private ImageView imgBack;
	private LinearLayout layoutAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_ad_detail);
		// initHolder must run before initDatas, because building the content writes into tvTitle
		// and layoutAd.
		initHolder();
		initDatas();
		bindListener();
	}

	private void initHolder() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		imgBack = (ImageView) findViewById(R.id.imgBack);
		layoutAd = (LinearLayout) findViewById(R.id.layoutAd);
	}

	public void initDatas() {
		String tag = getIntent().getStringExtra("AD_TAG");
		buildAdText(tag);
	}

	public void bindListener() {
		imgBack.setOnClickListener(new NoDoubleViewClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				AdDetailActivity.this.finish();
			}
		});
	}

	private void buildAdText(String tag) {
		try {
			// A tag of "x" reads ad/ad_x.txt. Any exception from reading or parsing ends the loop
			// and leaves the items already added on screen.
			String ret = readAssets(mContext,"ad/ad_" + tag + ".txt");
			JSONArray jsonArray = new JSONArray(ret);
			for(int i=0;i<jsonArray.length();i++) {
				String item = jsonArray.getString(i);
				if(item.startsWith("TITLE")) {
					// Each offset skips the keyword plus one separator character: substring(6)
					// after TITLE, 4 after IMG, 5 after TEXT.
					tvTitle.setText(item.substring(6));
				}else if(item.startsWith("IMG")) {
					ImageView imageView = (ImageView)LayoutInflater.from(mContext).inflate(R.layout.image_ad, null, false);
					layoutAd.addView(imageView);
					// IMG names an asset without its extension, so "IMG:logo" loads ad/logo.png
					// from the assets.
					Glide.with(mContext)
					.load("file:///android_asset/ad/" + item.substring(4) + ".png")
					.into(imageView);
				}else if(item.startsWith("TEXT")) {
					TextView textView = (TextView)LayoutInflater.from(mContext).inflate(R.layout.textview_ad_text, null, false);
					// A TEXT item containing "Step" is set in bold. One containing "font" is
					// parsed as HTML, and if it also contains "img", its image sources are looked
					// up as drawable names in the CommonData.PACKAGENAME package.
					if(item.contains("Step")) {
						textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					}
					if(item.contains("font")) {
						if(item.contains("img")) {
							final Resources res = mContext.getResources();
							Html.ImageGetter imageGetter = new Html.ImageGetter() {
								@Override
								public Drawable getDrawable(String source) {
									Drawable drawable = res.getDrawable(res.getIdentifier(source, "drawable", CommonData.PACKAGENAME));
									drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
									return drawable;
								}
							};
							textView.setText(Html.fromHtml(item.substring(5), imageGetter, null));
						}else {
							textView.setText(Html.fromHtml(item.substring(5)));
						}
					}else {
						textView.setText(item.substring(5));
					}
					layoutAd.addView(textView);
				}else if(item.startsWith("BUTTON")){
					Button button = (Button)LayoutInflater.from(mContext).inflate(R.layout.button_ad, null, false);
					String buttonName = item.substring(7, item.indexOf("PACKAGE")-1);
					button.setText(buttonName);
					layoutAd.addView(button);
					button.setOnClickListener(new NoDoubleViewClickListener(){
						@Override
						public void onNoDoubleClick(View v) {
							try {
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");    
								String value="market://details?id=" + item.substring(item.indexOf("PACKAGE")+7+1);
								Uri content_url = Uri.parse(value);
								intent.setData(content_url);
								startActivity(intent);
							} catch (Exception e) {
								ToastTool.showToast("您的手机上没有安装Android应用市场");
								e.printStackTrace();
							}
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sizes the buffer from available(), reads once and decodes as UTF-8; returns null if opening
	 * or reading throws IOException.
	 */
	private String readAssets(Context context,String fileName) {
		AssetManager assetMgr = context.getAssets();
		try {
			InputStream in = assetMgr.open(fileName);
			int size = in.available();
			byte[] buffer = new byte[size];
			in.read(buffer);
			String result = new String(buffer, "utf-8");
			in.close();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
