/*
 * Shows a fixed analysis text and suggestion text chosen by the score passed in the fragment
 * arguments. The layout is inflated first. The views are then looked up, and the texts are filled
 * in after that lookup, because initData writes into those views.
 */
package com.jalvino.biyun.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalvino.biyun.R;

public class SuggestFragment extends BaseFragment {

	private TextView tvAnalyze, tvSuggestion;
	private int score;;

	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_suggest, container, false);
	}

	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initHolder();
		initData();
		bindListener();

	}

	private void initHolder() {
		tvAnalyze = (TextView) findViewById(R.id.tvAnalyze);
		tvSuggestion = (TextView) findViewById(R.id.tvSuggestion);
	}

	/**
	 * The arguments must exist and hold an int under "score"; Bundle.getInt returns 0 for a
	 * missing key, which lands in the lowest band. The bands are 90 and up, 70 to 89, and below
	 * 70, so every int picks exactly one; for example, 75 fails the first test and matches the
	 * second.
	 */
	private void initData() {
		score = getArguments().getInt("score");
		if (score >= 90) {
			tvAnalyze.setText("经期规律，饮食作息习惯良好，给你点个赞！");
			tvSuggestion.setText("无");
		} else if (score >= 70 && score < 90) {
			tvAnalyze.setText("经期不规律，饮食作息习惯一般，保持良好习惯的你最美丽！");
			tvSuggestion.setText("健康规律的饮食是你的最大帮手，不熬夜，睡前不吃高热量食物。");
		} else if (score < 70) {
			tvAnalyze.setText("经期严重不规律，没有固定的饮食作息时间，我们很为你的健康担忧！");
			tvSuggestion.setText("早睡早起，按时吃饭，少食多餐；忌辛冷食物，多吃瓜果蔬菜，蛋肉鱼类；少吃油炸膨化腌制食物，保持适量运动。");
		}
	}

	private void bindListener() {
		
	}
}
