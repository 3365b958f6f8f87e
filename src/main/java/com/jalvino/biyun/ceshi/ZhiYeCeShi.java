/*
 * Shows a fixed list of twelve quiz titles and opens a content screen for the tapped one.
 * onCreateView inflates the layout, then onActivityCreated finds the ListView, gives it the rows
 * from getData() and attaches the click listener. The first tap on a title in this process records
 * it in CommonData.ceshiMap, saves it through YeSqliteUtil.addCeshi and redraws the list. Every
 * tap then starts ZhiYe_Content with the row position as the "str" extra.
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

/**
 * 小测试
 */
public class ZhiYeCeShi extends BaseFragment {

	ListView listView;
	/**
	 * Row order matters: the tapped position indexes back into this array, and that index, as
	 * text, is what ZhiYe_Content receives.
	 */
	String []text = {"测一测别人喜欢你的为人处事方法吗？", "测一测测你的职场贵人会是谁？", "测一测工作中做这些你就是在招人厌",
			"测一测你的事业前景怎么样", "测一测你靠什么吃饭，测试看看", "测一测你是工作中的小贱人还是小天使？",
			"测一测你适合做一个领导吗", "测一测你在公司混得怎么样，测试下就知道",
			"测一测女强人_爱情还是事业你选择哪种？", "测一测上司到底是怎样看你的？", "测一测事业的黄金期在什么时候",
			"测一测这些星座和你在职场中永远不会是朋友"};
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

		return inflater.inflate(R.layout.ceshi, container, false);
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);

		// getView() is non-null here because onCreateView has already returned the inflated
		// layout.
		listView = (ListView) getView().findViewById(R.id.listView);
		List<Map<String, Object>> data = getData();
		listView.setAdapter(new MyAdspter(getActivity(), data));
		listView.setOnItemClickListener(itemOnclic);
	}

	AdapterView.OnItemClickListener itemOnclic = new AdapterView.OnItemClickListener() {
		// One Intent is reused for every click; putExtra replaces the previous "str" value, so
		// each launch carries only the current position.
		Intent intent = new Intent();
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// ceshiMap works as a set of opened titles, so the database write and redraw happen
			// only on the first tap of each title. addCeshi keys on the title, so a repeat would
			// update the row rather than add one.
			if(!CommonData.ceshiMap.containsKey(text[position])){
				CommonData.ceshiMap.put(text[position], "");
				CeshiModel model = new CeshiModel();
				model.title = text[position];
				YeSqliteUtil.getInstance(mContext).addCeshi(model);
				((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
			}
			// Each case sends its own position as a string. For example, the fourth row (position
			// 3) sends "3". Positions run 0 to 11, matching the twelve entries in text.
			switch (position) {  
            case 0:  
            	intent.putExtra("str", "0");
    			startActivity(intent.setClass(mContext, ZhiYe_Content.class));
                break;  
            case 1:  
            	intent.putExtra("str", "1");
    			startActivity(intent.setClass(mContext, ZhiYe_Content.class));
                break;  
            case 2:  
            	intent.putExtra("str", "2");
    			startActivity(intent.setClass(mContext, ZhiYe_Content.class));
                break;  
            case 3:  
            	intent.putExtra("str", "3");
    			startActivity(intent.setClass(mContext, ZhiYe_Content.class));
                break;  
            case 4:  
            	intent.putExtra("str", "4");
    			startActivity(intent.setClass(mContext, ZhiYe_Content.class));
                break;  
            case 5:  
            	intent.putExtra("str", "5");
    			startActivity(intent.setClass(mContext, ZhiYe_Content.class));
                break;  
            case 6:  
            	intent.putExtra("str", "6");
    			startActivity(intent.setClass(mContext, ZhiYe_Content.class));
                break;  
            case 7:  
            	intent.putExtra("str", "7");
    			startActivity(intent.setClass(mContext, ZhiYe_Content.class));
                break;  
            case 8:  
            	intent.putExtra("str", "8");
    			startActivity(intent.setClass(mContext, ZhiYe_Content.class));
                break;  
            case 9:  
            	intent.putExtra("str", "9");
    			startActivity(intent.setClass(mContext, ZhiYe_Content.class));
                break;  
            case 10:  
            	intent.putExtra("str", "10");
    			startActivity(intent.setClass(mContext, ZhiYe_Content.class));
                break;  
            case 11:  
            	intent.putExtra("str", "11");
    			startActivity(intent.setClass(mContext, ZhiYe_Content.class));
                break;  
			}
		}
	};

	public List<Map<String, Object>> getData() {
		// One map per title under the key "title", in array order, so the list index equals the
		// text index.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for(int i = 0; i<text.length; i++){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", text[i]);
			list.add(map);
		}
		return list;
	}
}
