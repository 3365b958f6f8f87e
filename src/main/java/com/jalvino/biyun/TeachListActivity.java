/*
 * Tutorial menu: four rows each carry a string tag, and tapping one opens TeachDetailActivity with
 * that tag as TEACH_TAG, which picks the asset file the detail page renders.
 */
package com.jalvino.biyun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvino.BaseActivity;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;

public class TeachListActivity extends BaseActivity {

	private ImageView imgBack;
	private LinearLayout layoutTeach2, layoutTeach3, layoutTeach4, layoutTeach5;

	private MyClickListener listener = new MyClickListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_list);

		initHolder();
		initData();
		bindListener();
	}

	private void initHolder() {
		imgBack = (ImageView) findViewById(R.id.imgBack);
		layoutTeach2 = (LinearLayout) findViewById(R.id.layoutTeach2);
		layoutTeach3 = (LinearLayout) findViewById(R.id.layoutTeach3);
		layoutTeach4 = (LinearLayout) findViewById(R.id.layoutTeach4);
		layoutTeach5 = (LinearLayout) findViewById(R.id.layoutTeach5);
	}

	private void initData() {
		// Tags "2" to "5" select teach_2.txt to teach_5.txt on the detail page; changing a tag
		// changes which tutorial opens.
		layoutTeach2.setTag("2");
		layoutTeach3.setTag("3");
		layoutTeach4.setTag("4");
		layoutTeach5.setTag("5");
	}

	private void bindListener() {
		imgBack.setOnClickListener(listener);
		layoutTeach2.setOnClickListener(listener);
		layoutTeach3.setOnClickListener(listener);
		layoutTeach4.setOnClickListener(listener);
		layoutTeach5.setOnClickListener(listener);
	}

	private final class MyClickListener extends NoDoubleViewClickListener {

		@Override
		public void onNoDoubleClick(View v) {
			// One listener serves all five views and tells them apart by identity; the tag is read
			// from the clicked row itself.
			if (v == imgBack) {
				finish();
			} else if (v == layoutTeach2 || v == layoutTeach3
					|| v == layoutTeach4 || v == layoutTeach5) {
				String tag = v.getTag().toString();
				Intent intent = new Intent(mContext, TeachDetailActivity.class);
				intent.putExtra("TEACH_TAG", tag);
				startActivity(intent);
			}
		}
	}
}
