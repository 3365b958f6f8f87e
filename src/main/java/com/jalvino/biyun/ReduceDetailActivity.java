/*
 * Shows a text article whose string resource ID and title arrive in the "tag" and "title" intent
 * extras. The text is turned into simple HTML, with newlines becoming line breaks and tabs four
 * non-breaking spaces, and everything before the first "wtf" marker is shown in large type above
 * the rest. The back button finishes the activity.
 */
package com.jalvino.biyun;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 详情界面
 */
public class ReduceDetailActivity extends BaseActivity {
	private RelativeLayout layoutAd;//广告布局
	private TextView tvTitle;//标题
	private ImageView imgBack;//返回键
	private TextView tvReduceDetail;//详情内容
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conmetology_detail);
		initHolder();
		initData();
		bindListener();
	}
    
	private void initHolder() {
		tvTitle = findViewById(R.id.tvTitle);
		imgBack = findViewById(R.id.imgBack);

		tvReduceDetail = findViewById(R.id.tvReduceDetail);

		layoutAd = findViewById(R.id.layoutAd);
    }
    
	private void initData() {
		// Defaults to 0 when the extra is missing; getString then throws
		// Resources.NotFoundException, which the catch below logs, and no content is set.
		int resID = getIntent().getIntExtra("tag",0);//文本资源ID
		String title = getIntent().getStringExtra("title");//标题
		tvTitle.setText(title);
		try {
			String content = getResources().getString(resID);
			// These replacements run before Html.fromHtml, which would otherwise collapse raw
			// newlines and tabs into single spaces.
			content = content.replaceAll("\n","<br>");
			content = content.replaceAll("\t","&nbsp;&nbsp;&nbsp;&nbsp;");
			// "wtf" 之前的部分以大字显示
			String heading = "";
			String body = content;
			// For "Intro wtf text", heading is "Intro " and body " text"; the +3 skips the marker.
			// Without a marker the heading is empty and everything is body.
			if (content.contains("wtf")){
				heading = content.substring(0,content.indexOf("wtf"));
				body = content.substring(content.indexOf("wtf") + 3,content.length());
			}
			tvReduceDetail.setText(Html.fromHtml("<big>" + heading + "</big>"  + body));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	private void bindListener() {
		imgBack.setOnClickListener(new NoDoubleViewClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				finish();
			}
		});
    }
    
	/**
	 * The whole stream is decoded at once with the platform default charset, so a multibyte
	 * character split across two 4096-byte reads stays whole.
	 */
	public String inputStream2String(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// Each read appends only the n bytes it filled, so short reads are handled; the loop ends
		// when read returns -1.
		for (int n; (n = in.read(b)) != -1;) {
			out.write(b, 0, n);
		}
		return out.toString();
	}
}
