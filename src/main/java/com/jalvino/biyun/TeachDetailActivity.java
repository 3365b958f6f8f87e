/*
 * Builds a tutorial page from a JSON array of strings in assets under teach/, chosen by the
 * TEACH_TAG extra sent from the list screen. Entries are handled in array order. A TITLE entry
 * sets the header, IMG entries append a resizable image loaded from assets, and TEXT entries
 * append a text row, while entries with any other prefix are skipped. readAssets supplies the file
 * text, and a read or parse failure ends the build with the page left as far as it got.
 */
package com.jalvino.biyun;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.view.ResizableImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;

/**
 * 教程-详情页面
 * 
 */
public class TeachDetailActivity extends BaseActivity {

	private TextView tvTitle;
	private ImageView imgBack;
	private LinearLayout layoutTeach;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_detail);

		initHolder();
		initData();
		bindListener();
	}

	private void initHolder() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		imgBack = (ImageView) findViewById(R.id.imgBack);
		layoutTeach = (LinearLayout) findViewById(R.id.layoutTeach);
	}

	private void initData() {
		Intent intent = getIntent();
		String teachTag = intent.getStringExtra("TEACH_TAG");
		buildTeach(teachTag);
	}

	private void bindListener() {
		imgBack.setOnClickListener(new NoDoubleViewClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				finish();
			}
		});
	}

	private void buildTeach(String teachTag) {
		try {
			// The tag picks the file, e.g. tag "3" reads teach/teach_3.txt; if readAssets returns
			// null the JSONArray constructor throws and the catch below ends the build.
			String json = readAssets("teach/teach_" + teachTag + ".txt");
			JSONArray array = new JSONArray(json);

			for (int i = 0; i < array.length(); i++) {
				String itemStr = array.getString(i);
				if (itemStr.startsWith("TITLE")) { // 标题
					// substring(6) drops the five-letter prefix plus one separator character, so
					// the title is the text after it.
					tvTitle.setText(itemStr.substring(6));
				} else if (itemStr.startsWith("IMG")) { // 图片
					ResizableImageView imgView = new ResizableImageView(
							mContext);
					// The image view is added before its image is requested, so it keeps its place
					// in the page order whenever the image arrives.
					layoutTeach.addView(imgView);
					// Drops the three-letter prefix plus one character; the rest names a .jpg
					// under assets/teach.
					String imgName = itemStr.substring(4);
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage("assets://teach/" + imgName
							+ ".jpg", imgView);
				} else if (itemStr.startsWith("TEXT")) { // 文字
					TextView itemTV = (TextView) LayoutInflater.from(mContext)
							.inflate(R.layout.view_teach_text, null, false);
					// Any text entry containing Step anywhere, not only at its start, is shown
					// bold.
					if (itemStr.contains("Step")) {
						itemTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					}
					// Drops the four-letter prefix plus one separator character.
					itemTV.setText(itemStr.substring(5));
					layoutTeach.addView(itemTV);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取assets下的文件，返回utf-8 String
	 * 
	 * @param fileName assets下的文件路径
	 * @return 文件内容，读取失败时返回null
	 */
	private String readAssets(String fileName) {
		AssetManager assetManager = mContext.getAssets();
		try {
			InputStream is = assetManager.open(fileName);
			// available() is taken as the file size and one read fills the buffer, which is then
			// decoded as UTF-8.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			String content = new String(buffer, "utf-8");
			is.close();
			return content;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
