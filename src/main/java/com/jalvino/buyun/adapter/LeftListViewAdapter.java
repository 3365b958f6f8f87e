/*
 * Shows a list of KnowledgeModel entries, each as a row with its title and content text. The list
 * is fixed at construction and read directly for the count and for each row.
 */
package com.jalvino.buyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvino.biyun.R;
import com.jalvino.biyun.model.KnowledgeModel;

import java.util.ArrayList;

public class LeftListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<KnowledgeModel> listData;

	public LeftListViewAdapter(Context context, ArrayList<KnowledgeModel> list) {
		this.context = context;
		listData = list;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewTag viewtag;
		// Inflates the row layout only when no recycled view is passed in. The row's two text
		// views are then looked up once and kept in a ViewTag stored as the view's tag, so a
		// reused row skips those lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_left, null);
			viewtag = new ViewTag();
			viewtag.tvTitle = (TextView) convertView
					.findViewById(R.id.item_left_title);
			viewtag.tvContent = (TextView) convertView
					.findViewById(R.id.item_left_content);
			convertView.setTag(viewtag);
		} else {
			viewtag = (ViewTag) convertView.getTag();
		}

		KnowledgeModel knowledge = listData.get(position);
		viewtag.tvTitle.setText(knowledge.getTitle());
		viewtag.tvContent.setText(knowledge.getContent());
		return convertView;
	}

	/**
	 * Holds the row's title and content views between bindings.
	 */
	class ViewTag {
		TextView tvTitle, tvContent;

	}
}
