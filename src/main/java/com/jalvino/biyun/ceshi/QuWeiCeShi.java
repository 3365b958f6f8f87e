/*
 * Shows a fixed list of quiz titles in a fragment and opens the chosen quiz. onCreateView inflates
 * the layout, and onActivityCreated then binds a MyAdspter over maps that getData builds from the
 * text array. The click listener records a first visit in CommonData.ceshiMap and through
 * YeSqliteUtil, then launches QuWei_Content with the row index. Because the adapter colors rows by
 * ceshiMap, the refresh after recording makes a newly visited row change color.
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

public class QuWeiCeShi extends BaseFragment{

	ListView listView;
	/**
	 * Array order is the row position used by the click switch and sent to QuWei_Content, so
	 * reordering or inserting entries changes which content each row opens.
	 */
	String text[] = {"测一测你到底放不下的是什么","测一测你能一夜变成明星额几率有多大？","测一测你是不是也是未来的大老板？","测一测看看你是否清纯",
	        			"测一测你上辈子是什么神","测一测你身上到底有哪些优点？","测一测你像赵默笙吗，测试看看","测一测你愿意做朋友的出气筒分忧解难吗？",
	        			"测一测朋友到底对你印象如何？","测一测下半年招桃花还是财运？","测一测下辈子你还能遇见他吗","测一测这一生你注定是富贵命还是穷人命？"};
	
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                             Bundle savedInstanceState) {
	        return inflater.inflate(R.layout.ceshi, container, false);
	    }

	 @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so getView() returns the inflated R.layout.ceshi that holds the
		// listView.
		listView=(ListView)this.getView().findViewById(R.id.listView);
		List<Map<String, Object>> data = getData(); // 获取数据
        MyAdspter adapter = new MyAdspter(getActivity(), data); // 构造适配器
        listView.setAdapter(adapter); // 设置适配器
        listView.setOnItemClickListener(itemOnclic);	 // 绑定监听器
	}
	
	AdapterView.OnItemClickListener itemOnclic = new AdapterView.OnItemClickListener() {
		// One Intent is created with the listener and reused for every click; each click
		// overwrites its "str" extra and its target class.
		Intent intent=new Intent();
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// 判断指定的键是否存在
			if (!CommonData.ceshiMap.containsKey(text[position])) {
				// Only the first click on a title records it: the key goes into the shared map
				// with an empty value, a CeshiModel carrying the title goes to addCeshi, and the
				// list is refreshed so MyAdspter recolors that row. Later clicks skip this block
				// and only navigate.
				CommonData.ceshiMap.put(text[position], "");
				CeshiModel cModel=new CeshiModel();
				cModel.title=text[position];
				YeSqliteUtil.getInstance(mContext).addCeshi(cModel);
				(((BaseAdapter)listView.getAdapter())).notifyDataSetChanged();
			}
			
			// Sends the position as a string: the fourth row (position 3) puts "3" under "str".
			// The twelve cases cover every index of text, and any other position starts nothing.
			switch (position) {
			case 0:
				intent.putExtra("str", "0");
				startActivity(intent.setClass(mContext, QuWei_Content.class));
				break;
			case 1:
				intent.putExtra("str", "1");
				startActivity(intent.setClass(mContext, QuWei_Content.class));
				break;
			case 2:
				intent.putExtra("str", "2");
				startActivity(intent.setClass(mContext, QuWei_Content.class));
				break;
			case 3:
				intent.putExtra("str", "3");
				startActivity(intent.setClass(mContext, QuWei_Content.class));
				break;
			case 4:
				intent.putExtra("str", "4");
				startActivity(intent.setClass(mContext, QuWei_Content.class));
				break;
			case 5:
				intent.putExtra("str", "5");
				startActivity(intent.setClass(mContext, QuWei_Content.class));
				break;
			case 6:
				intent.putExtra("str", "6");
				startActivity(intent.setClass(mContext, QuWei_Content.class));
				break;
			case 7:
				intent.putExtra("str", "7");
				startActivity(intent.setClass(mContext, QuWei_Content.class));
				break;
			case 8:
				intent.putExtra("str", "8");
				startActivity(intent.setClass(mContext, QuWei_Content.class));
				break;
			case 9:
				intent.putExtra("str", "9");
				startActivity(intent.setClass(mContext, QuWei_Content.class));
				break;
			case 10:
				intent.putExtra("str", "10");
				startActivity(intent.setClass(mContext, QuWei_Content.class));
				break;
			case 11:
				intent.putExtra("str", "11");
				startActivity(intent.setClass(mContext, QuWei_Content.class));
				break;
			}
			
		}
	};
	
    /**
     * Wraps each title in its own map under the "title" key, the key MyAdspter reads, giving one
     * row per text entry in array order.
     */
    public List<Map<String, Object>> getData() {
        List<Map<String, Object>> listd = new ArrayList<Map<String, Object>>();
        // 循环添加数据到集合
        for (int i = 0; i < text.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", text[i]);
            listd.add(map);
        }
        return listd;
    }
}
