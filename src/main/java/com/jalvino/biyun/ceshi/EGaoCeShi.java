/*
 * Shows a fixed list of seven quiz titles; tapping one records it as taken and opens EGao_Content
 * for it. onActivityCreated wraps each title in a row map for the list adapter. On the first tap
 * of a title, the click listener marks it in CommonData.ceshiMap and the database. It then sends
 * the row position as the "str" extra, which selects that screen's question data.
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

public class EGaoCeShi extends BaseFragment {
	/**
	 * Order matters: a row's index is the key sent to EGao_Content, so entry i must match that
	 * screen's title[i], content[i] and choices arrays.
	 */
	String[] text= {"测一测你的嫉妒心有多强？","测一测你发疯之后会变成什么样子？","测一测你和你的王子会在哪些地方偶遇呢？","测一测你让人产生性冲动的指数"
			,"测一测你嘴贱的指数有多高","测一测有思想的段子手是你可以担当的吗？","测一测最近你会被人抢走什么？" };
	ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.ceshi, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		listView=(ListView)getView().findViewById(R.id.listView);
		List<Map<String, Object>> data = getData();
		MyAdspter adapter = new MyAdspter(getActivity(), data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemOnclic);

	}
	// 生成动态数组，并且转载数据
	public List<Map<String, Object>> getData() {
		// Each row is a one-entry map under "title", so the list always has text.length rows.
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		for (int i = 0; i < text.length; i++) {
			Map<String, Object> map=new HashMap<>();
			map.put("title" , text[i]);
			list.add(map);
		}
		return list;
	}

	AdapterView.OnItemClickListener itemOnclic=new AdapterView.OnItemClickListener() {

		// One Intent serves every click; each click overwrites the same "str" key before
		// launching.
		Intent intent = new Intent();
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {

			// The in-memory map stops the same title from being saved twice; only its first tap
			// inserts a record and refreshes the list.
			if(!CommonData.ceshiMap.containsKey(text[position])){
				CommonData.ceshiMap.put(text[position],"");
				CeshiModel ceshiModel=new CeshiModel();
				ceshiModel.title=text[position];
				YeSqliteUtil.getInstance(mContext).addCeshi(ceshiModel);
				((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
			}

			// Each case sends the position as a string, e.g. the fourth row sends "3"; a position
			// outside 0–6 starts nothing.
			switch (position) {
				case 0:
					intent.putExtra("str","0");
					startActivity(intent.setClass(mContext, EGao_Content.class));
					break;
				case 1:
					intent.putExtra("str","1");
					startActivity(intent.setClass(mContext, EGao_Content.class));
					break;
				case 2:
					intent.putExtra("str","2");
					startActivity(intent.setClass(mContext, EGao_Content.class));
					break;
				case 3:
					intent.putExtra("str","3");
					startActivity(intent.setClass(mContext, EGao_Content.class));
					break;
				case 4:
					intent.putExtra("str","4");
					startActivity(intent.setClass(mContext, EGao_Content.class));
					break;
				case 5:
					intent.putExtra("str","5");
					startActivity(intent.setClass(mContext, EGao_Content.class));
					break;
				case 6:
					intent.putExtra("str","6");
					startActivity(intent.setClass(mContext, EGao_Content.class));
					break;
			}
		}
	};
}
