/*
 * Adapts a list of maps to list rows, showing each map's "title" string as the row text. Each
 * title is colored by whether it is a key in CommonData.ceshiMap: titles found there render in
 * font_color and the rest in font_color_black, so refreshing the adapter after that map changes
 * recolors the rows.
 */
package com.jalvino.biyun.ceshi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvino.biyun.R;
import com.jalvino.biyun.common.CommonData;

import java.util.List;
import java.util.Map;

public class MyAdspter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * Held by reference, not copied; getCount and getItem read it each time, so the caller's list
	 * decides the row count.
	 */
	private List<Map<String, Object>> data;
	public MyAdspter(Context context, List<Map<String, Object>> data) {
		this.context = context;
		this.data = data;
        layoutInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row's place in the list rather than
		// its content.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row carries its Zujian holder in its tag, so findViewById runs only when a
		// row is first inflated.
		Zujian zujian=null;
		if (convertView==null) {
			zujian=new Zujian();
			convertView=layoutInflater.inflate(R.layout.list_item, null);
			zujian.title=(TextView)convertView.findViewById(R.id.text_item);
			convertView.setTag(zujian);
		}else {
			zujian=(Zujian)convertView.getTag();
		}
		zujian.title.setText((String)data.get(position).get("title"));//显示标题内容
		// Both branches set a color, because a recycled view may still carry the color of the row
		// it showed before.
		if (CommonData.ceshiMap.containsKey((String)data.get(position).get("title"))) {
			zujian.title.setTextColor(context.getResources().getColor(R.color.font_color));
		}else {
			zujian.title.setTextColor(context.getResources().getColor(R.color.font_color_black));
		}
		return convertView;
	}

	public final class Zujian {
	    public TextView title; 
	}
}
