/*
 * Shows the titles in `text` as a list and opens a test when a row is tapped. `onCreateView`
 * inflates the layout, then `onActivityCreated` finds the `ListView`, fills it from `getData` and
 * attaches `itemOnclic`. On a title's first tap, the click handler adds it to
 * `CommonData.ceshiMap` and stores a `CeshiModel` through `YeSqliteUtil`. It then starts
 * `ZhiShang_Content` with the row position as the "str" extra.
 */
package com.jalvino.biyun.ceshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jalvino.biyun.R;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.data.YeSqliteUtil;
import com.jalvino.biyun.fragment.BaseFragment;
import com.jalvino.biyun.model.CeshiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhiShangCeShi extends BaseFragment {

	ListView listView;
	/**
	 * Row positions index this array, so its order decides which "str" value each title sends. A
	 * new title needs a matching case in the switch below.
	 */
	String[] text = { "测一测别人跟你沟通真的是头疼", "测一测你的逻辑缜密程度", "测一测丢三落四_你的健忘程度有多惨？", "测一测你的才能在什么时候会被激发", "测一测你的反应判断力如何",
			"测一测你的生活理智消费还是感性消费？", "测一测你是真聪明还是小精明", "测一测你是真傻还是装傻？", "测一测以你的头脑适合创业吗" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		return inflater.inflate(R.layout.ceshi, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after `onCreateView` has returned the inflated layout, which is what
		// `getView()` gives back here.
		listView = (ListView) getView().findViewById(R.id.listView);
		List<Map<String, Object>> data = getData();
		MyAdspter adapter = new MyAdspter(getActivity(), data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemOnclic);
	}

	AdapterView.OnItemClickListener itemOnclic = new AdapterView.OnItemClickListener() {
		// One `Intent` serves every click; each tap overwrites its "str" extra and target class
		// before starting it.
		Intent intent = new Intent();

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// record the test as taken the first time it is opened
			if(!CommonData.ceshiMap.containsKey(text[position])){
				// While `ceshiMap` holds the title, later taps on the same row skip the database
				// insert.
				CommonData.ceshiMap.put(text[position], "");
				CeshiModel model = new CeshiModel();
				model.title=text[position];
				YeSqliteUtil.getInstance(mContext).addCeshi(model);
				((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
			}
			// Each case sends its own position as a string, so tapping the third row sends "2". A
			// position above 8 starts nothing.
			switch (position) {
			case 0:
				intent.putExtra("str", "0");
				startActivity(intent.setClass(mContext,ZhiShang_Content.class));
				break;
			case 1:
				intent.putExtra("str", "1");
				startActivity(intent.setClass(mContext,ZhiShang_Content.class));
				break;
			case 2:
				intent.putExtra("str", "2");
				startActivity(intent.setClass(mContext,ZhiShang_Content.class));
				break;

			case 3:
				intent.putExtra("str","3");
				startActivity(intent.setClass(mContext,ZhiShang_Content.class));
				break;

			case 4:
				intent.putExtra("str", "4");
				startActivity(intent.setClass(mContext,ZhiShang_Content.class));
				break;
			case 5:
				intent.putExtra("str", "5");
				startActivity(intent.setClass(mContext,ZhiShang_Content.class));
				break;
			case 6:
				intent.putExtra("str","6");
				startActivity(intent.setClass(mContext,ZhiShang_Content.class));
				break;
			case 7:
				intent.putExtra("str","7");
				startActivity(intent.setClass(mContext,ZhiShang_Content.class));
				break;
			case 8:
				intent.putExtra("str","8");
				startActivity(intent.setClass(mContext,ZhiShang_Content.class));
				break;

			}

		}

	};
	public List<Map<String, Object>> getData() {
		// The list has one map per title under the key "title", in array order, so entry i matches
		// `text[i]` and the click position.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	
		for(int i=0;i<text.length;i++){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", text[i]);
			list.add(map);
		
		}
		return list;
	}

}
